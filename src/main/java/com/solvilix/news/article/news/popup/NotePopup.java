/*
 * Shows a full-width popup, at a given distance from the window top, listing the notes of one
 * paragraph. The notes are fetched from ArticleNoteApi after the popup is already on screen, and
 * an optional button closes the popup and opens NoteEditor for that paragraph. The window field
 * holds at most one window: show and the button both call dismiss first, and isShowing reads that
 * same field.
 */
package com.solvilix.news.article.news.popup;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.SBResponse;
import com.solvilix.news.R;
import com.solvilix.news.article.helper.NoteEditor;
import com.solvilix.news.common.BaseActivity;
import com.solvilix.news.common.api.ArticleNoteApi;
import com.solvilix.news.common.model.ReadingNote;
import com.solvilix.news.common.model.ReadingNotePage;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The readers' notes on one paragraph of the article, shown over the text at the paragraph's
 * height; where the reader may write, a button opens the note box.
 */
public class NotePopup {

    private final BaseActivity activity;
    private final String articleId;
    /**
     * Null whenever no popup is up; dismiss resets it, so isShowing stays correct after a close.
     */
    private PopupWindow window;

    public NotePopup(BaseActivity activity, String articleId) {
        this.activity = activity;
        this.articleId = articleId;
    }

    /** paraId names the paragraph; offset is the popup's distance from the window's top. */
    public void show(final String paraId, boolean editable, int offset) {
        // Closing any earlier popup first keeps one window per NotePopup, so a second show
        // replaces the first.
        dismiss();
        final LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundResource(R.drawable.bg_news_note_popup);
        // rows is filled later by the notes request; because it is added to content first, the
        // notes sit above the write button.
        final LinearLayout rows = new LinearLayout(activity);
        rows.setOrientation(LinearLayout.VERTICAL);
        content.addView(rows);
        if (editable) {
            Button write = new Button(activity);
            write.setText(R.string.news_note_popup_write);
            write.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is closed before the editor opens, so the two never stack.
                    dismiss();
                    new NoteEditor(activity, articleId).edit(paraId, true, 0, 0);
                }
            });
            content.addView(write);
        }
        window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setOutsideTouchable(true);
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, offset);
        // The request runs on the io scheduler and its rows are added on the main thread. The
        // popup first appears with an empty list and grows as the rows arrive, since its height is
        // WRAP_CONTENT.
        SBClient.getInstance(activity).getClient().create(ArticleNoteApi.class)
                .fetchReadingNotes(1, 20, paraId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<SBResponse<ReadingNotePage>>() {
                    @Override
                    public void onSuccess(SBResponse<ReadingNotePage> response) {
                        // With no data, only the write button shows, if there is one.
                        if (response.data == null) {
                            return;
                        }
                        for (ReadingNote note : response.data.objects) {
                            TextView row = new TextView(activity);
                            // Notes without userInfo get no name prefix; the others read as
                            // nickname: text.
                            String name = note.userInfo == null ? "" : note.userInfo.nickname + ": ";
                            row.setText(name + note.content);
                            rows.addView(row);
                        }
                    }
                });
    }

    public boolean isShowing() {
        return window != null && window.isShowing();
    }

    public void dismiss() {
        if (window != null) {
            window.dismiss();
            window = null;
        }
    }
}
