/*
 * Shows a note dialog for a selected range of one paragraph and posts the result to the server as
 * a reading note. Only one dialog exists at a time: edit() closes any earlier one, and dismiss()
 * closes and forgets it. The save button sends the trimmed text along with the paragraph id, the
 * range and the public flag. A toast reports the outcome, and nothing else is updated.
 */
package com.solvilix.news.article.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.SBResponse;
import com.solvilix.news.R;
import com.solvilix.news.common.api.ArticleNoteApi;
import com.solvilix.news.common.model.ReadingNote;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The note box of an article: edit() opens it on a paragraph's selected range, and a saved note is
 * sent to the server as the user's note on that paragraph, public or not.
 */
public class NoteEditor {

    private final Activity activity;
    private final String articleId;
    /**
     * The current dialog. It is null before the first edit() and after dismiss(), which the
     * methods below rely on.
     */
    private Dialog dialog;

    public NoteEditor(Activity activity, String articleId) {
        this.activity = activity;
        this.articleId = articleId;
    }

    public void edit(final String paraId, final boolean isPublic, final int start, final int end) {
        // Closes any dialog still open, so repeated calls never stack dialogs.
        dismiss();
        final EditText input = new EditText(activity);
        input.setHint(R.string.note_editor_hint);
        dialog = new AlertDialog.Builder(activity)
                .setView(input)
                .setPositiveButton(R.string.note_editor_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        String content = input.getText().toString().trim();
                        // Text that is empty or only whitespace after trimming closes the dialog
                        // without saving or showing any message.
                        if (StringUtils.isNotBlank(content)) {
                            save(paraId, content, isPublic, start, end);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Every value is sent as a string: isPublic as "true" or "false", and start and end as decimal
     * numbers, for example 12 and 30 as "12" and "30".
     */
    private void save(String paraId, String content, boolean isPublic, int start, int end) {
        Map<String, String> body = new HashMap<>();
        body.put("para_id", paraId);
        body.put("content", content);
        body.put("is_public", String.valueOf(isPublic));
        body.put("start", String.valueOf(start));
        body.put("end", String.valueOf(end));
        SBClient.getInstance(activity).getClient().create(ArticleNoteApi.class)
                .createReadingNote(articleId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SBResponse<ReadingNote>>() {
                    @Override
                    public void onNext(SBResponse<ReadingNote> response) {
                        // A reply that arrives but reports failure shows the server's message. A
                        // failed request, handled in onError, shows a fixed message instead.
                        Toast.makeText(activity, response.isSuccess() ? activity.getString(R.string.note_editor_saved)
                                : response.msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(activity, R.string.note_editor_failed, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    public boolean isShowing() {
        // Also false when the dialog was closed by one of its buttons, since that leaves the
        // object set but no longer showing.
        return dialog != null && dialog.isShowing();
    }

    public boolean isDismissed() {
        return !isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
