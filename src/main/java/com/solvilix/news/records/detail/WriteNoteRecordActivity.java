/*
 * Edits one note for a paragraph. onCreate shows the paragraph text as HTML and fills the input
 * from a saved draft, or else from the passed note content. Each time the screen stops, unsent
 * input is kept as a draft keyed by user id and paragraph id, and a blank input removes the draft.
 * The send menu item uploads the text on an IO thread. On success it marks the note sent, clears
 * the draft, posts a refresh event for the records screen and finishes, so the onStop that follows
 * saves nothing.
 */
package com.solvilix.news.records.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.UserCache;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.news.R;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.cache.NoteManager;
import com.solvilix.news.common.api.note.NoteApi;
import com.solvilix.news.common.model.ReadingNote;
import com.solvilix.news.misc.event.RecordsRefreshEvent;
import com.solvilix.ui.cview.ExpandableTextView;
import com.trello.rxlifecycle.ActivityEvent;

import org.apache.commons.lang.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WriteNoteRecordActivity extends NewsActivity {

    @BindView(R.id.write_note_article)
    ExpandableTextView mTvArticle;
    @BindView(R.id.write_note_note_input)
    EditText mEtNoteInput;

    /**
     * Together with userId, this is the key for the draft.
     */
    private String paraId;
    /**
     * Id passed to the update call when sending.
     */
    private String noteId;

    private long userId;
    private NoteManager noteManager = NoteManager.getInstance();

    /**
     * Set only after a successful send; it blocks saveNote so the deleted draft is not written
     * back when onStop runs after finish.
     */
    private boolean sent = false;

    public static class WriteNoteArgs {
        // 笔记所属段落id
        public String paraId;
        // 对应note的id
        public String noteId;
        // 文章制定段落的内容
        public String articleContent;
        // 笔记内容
        public String noteContent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_note_record);
        ButterKnife.bind(this);
        paraId = getIntent().getStringExtra("para_id");
        noteId = getIntent().getStringExtra("note_id");
        String target = getIntent().getStringExtra("article_content");
        String content = getIntent().getStringExtra("note_content");

        mTvArticle.setTypeface(FontUtils.getTypeface(this, "NotoSans-Regular.otf"));
        // Trimming before the blank check turns null or whitespace-only content into "" before
        // Html.fromHtml.
        target = StringUtils.trim(target);
        target = StringUtils.isBlank(target) ? "" : target;
        mTvArticle.setContent(Html.fromHtml(target), false);

        userId = UserCache.getUserId(this);
        // A draft wins over the passed content: with draft "abc" and content "xyz", the input
        // shows "abc" and the cursor sits after index 3.
        String noteStr = noteManager.getDraft(userId, paraId);
        if (StringUtils.isNotBlank(noteStr)) {
            mEtNoteInput.setText(noteStr);
            mEtNoteInput.setSelection(noteStr.length());
        } else if (StringUtils.isNotBlank(content)) {
            mEtNoteInput.setText(content);
            mEtNoteInput.setSelection(content.length());
        } else {
            mEtNoteInput.setText("");
        }
    }

    @Override
    protected void onStop() {
        // onStop runs whenever the screen leaves view, not only on destroy, so the input is kept
        // on each leave.
        super.onStop();
        saveNote();
    }

    // 未发送时把输入内容存为草稿，内容为空则删除草稿
    private void saveNote() {
        if (sent) {
            return;
        }
        String noteStr = mEtNoteInput.getText().toString();
        if (StringUtils.isNotBlank(noteStr)) {
            noteManager.saveDraft(userId, paraId, noteStr);
        } else {
            noteManager.deleteDraft(userId, paraId);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_write_note, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item, or a null text, falls through to the default handling.
        if (item.getItemId() == R.id.send && mEtNoteInput.getText() != null) {
            String noteStr = mEtNoteInput.getText().toString();
            showProgressDialog();
            // The call runs on Schedulers.io and its results arrive on the main thread; the
            // subscription ends at DESTROY, so callbacks do not touch a destroyed activity.
            NoteApi.getInstance(this)
                    .updateNote(noteId, noteStr)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new SBRespHandler<ReadingNote>() {
                        @Override
                        public void onSuccess(ReadingNote readingNote) {
                            onNoteSaved(readingNote);
                        }

                        // sent is set before finish so onStop skips saveNote; the refresh event
                        // reaches RecordDetailActivity, which reloads with second argument 0.
                        public void onNoteSaved(ReadingNote note) {
                            sent =true;
                            dismissProgressDialog();
                            showToast("发送成功");
                            noteManager.deleteDraft(userId, paraId);
                            EventBusUtils.post(new RecordsRefreshEvent());
                            finish();
                        }

                        @Override
                        public void onFailure(RespException e) {
                            dismissProgressDialog();
                            // The message is shown only when handleCommonException returns true;
                            // on failure the draft and the open screen both stay, so the user can
                            // send again.
                            if (handleCommonException(e)) {
                                showToast(e.getMessage());
                            }
                        }
                    });
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Keys match those read in onCreate; args must not be null.
     */
    public static Intent createIntent(Context context, WriteNoteArgs args) {
        Intent intent = new Intent(context, WriteNoteRecordActivity.class);
        intent.putExtra("para_id", args.paraId);
        intent.putExtra("note_id", args.noteId);
        intent.putExtra("article_content", args.articleContent);
        intent.putExtra("note_content", args.noteContent);
        return intent;
    }
}
