/*
 * Lets the user write a review of an article while reading it. The article arrives as JSON in the
 * intent and is shown read-only in a scroll view, while the review editor holds the text. When the
 * data parses, a loading indicator is shown and the editor is filled from a local draft, or else
 * the review is fetched from the server. A handler collects bit flags and hides the indicator only
 * after both the load bit and the save bit have arrived. On each stop the text is saved as a
 * draft, or the draft is removed if blank, unless skipSave is set.
 */
package com.solvilix.news.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.solvilix.account.AccountStore;
import com.solvilix.community.view.SolvilixScrollView;
import com.solvilix.community.word.searching.WordSearchPanel;
import com.solvilix.model.Model;
import com.solvilix.news.R;
import com.solvilix.news.ReviewService;
import com.solvilix.news.editor.ReviewEditor;
import com.solvilix.news.model.ArticleReview;
import com.solvilix.news.model.ContentData;
import com.solvilix.news.storage.ReviewDraftStore;
import com.solvilix.news.view.ReviewView;
import com.solvilix.widget.IndicatorWrapper;

import java.lang.ref.WeakReference;

import org.apache.commons.lang.StringUtils;

public class WriteReviewActivity extends BaseActivity {

    public static final int REQUEST_CODE = 0x23;

    public static final String MY_REVIEW = "my_review";

    /**
     * These values are bit flags merged into pendingMask: 0x1 | 0x10 = 0x11, which equals
     * MSG_ALL_DONE, so the indicator hides only once both have arrived, in either order.
     */
    private static final int MSG_CACHE_LOADED = 0x1;

    private static final int MSG_SAVE_DONE = 0x10;

    private static final int MSG_ALL_DONE = 0x11;

    private static final String EXTRA_CONTENT_DATA = "content_data";

    private ReviewView reviewView;

    ReviewEditor reviewEditor;

    private IndicatorWrapper indicator;

    WordSearchPanel wordSearchPanel;

    /**
     * Both ids stay -1 unless onCreate parses content data, and in that case drafts are read and
     * written under -1.
     */
    long userId = -1;

    long articleId = -1;

    /**
     * 在onStop中若设为true，就不做草稿的保存
     */
    boolean skipSave = false;

    ReviewDraftStore draftStore = ReviewDraftStore.getInstance();

    private SolvilixScrollView.OnScrollChangedListener scrollListener = new ScrollChangeListener(this);

    private Handler handler = new Handler();

    private ReviewEditor.Listener editorListener = new ReviewEditorCallback(this);

    /**
     * Holds the bits received by messageHandler and goes back to 0 once all of them are in.
     */
    private int pendingMask = 0;

    ReviewMessageHandler messageHandler = new ReviewMessageHandler(this);

    private ReviewView.Listener reviewViewListener = new ReviewViewCallback(this);

    public static Intent createIntent(Context context, ContentData content) {
        Intent intent = new Intent(context, WriteReviewActivity.class);
        // The content is carried as JSON and parsed back in onCreate.
        intent.putExtra(EXTRA_CONTENT_DATA, Model.toJson(content));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_review);

        indicator = (IndicatorWrapper) findViewById(R.id.article_indicator_wrapper);
        LinearLayout articleContainer = (LinearLayout) findViewById(R.id.article_container);
        SolvilixScrollView scrollView = (SolvilixScrollView) findViewById(R.id.article_scroll);
        scrollView.setOnScrollChangedListener(scrollListener);

        reviewView = new ReviewView(this);
        reviewView.setEditable(false);
        reviewView.setListener(reviewViewListener);

        wordSearchPanel = new WordSearchPanel(this);

        reviewEditor = new ReviewEditor(this);
        reviewEditor.setListener(editorListener);

        ContentData data = Model.fromJson(getIntent().getStringExtra(EXTRA_CONTENT_DATA), ContentData.class);
        // If parsing gives null, no indicator is shown, no article is attached and nothing is
        // loaded.
        if (data != null) {
            showIndicator();
            userId = AccountStore.getUserId(this);
            articleId = data.getId();
            reviewView.setContentData(data);
            reviewView.attachTo(articleContainer);
            loadReview();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // The Up arrow uses the same back logic, so it also closes an open search panel
                // first.
                onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        if (wordSearchPanel != null && !wordSearchPanel.isHidden()) {
            wordSearchPanel.hide();
            return;
        }

        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, not only on finish, so sending the app to the background also keeps
        // the draft; text that is blank or only whitespace removes the draft instead of storing
        // it.
        if (reviewEditor != null && !skipSave) {
            String content = reviewEditor.getContent();
            if (StringUtils.isNotBlank(content)) {
                draftStore.saveDraft(userId, articleId, content);
            } else {
                draftStore.removeDraft(userId, articleId);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (reviewView != null) {
            reviewView.release();
        }
    }

    private void loadReview() {
        // 加载缓存中草稿
        String cache = draftStore.getDraft(userId, articleId);
        if (StringUtils.isNotBlank(cache)) {
            // Only the load bit is set here; the indicator stays until the save bit also arrives.
            messageHandler.sendEmptyMessage(MSG_CACHE_LOADED);
            reviewEditor.setContent(cache);
        } else {
            // 从服务器上拉取最新数据
            ((ReviewService) apiClient).fetchReview(this, articleId,
                    new ReviewFetchCallback(this, ArticleReview.class));
        }
    }

    private void submitReview(String content) {
        // The text is trimmed first, so whitespace-only input counts as empty and shows a toast
        // instead of sending a request.
        content = StringUtils.trimToEmpty(content);
        if (StringUtils.isBlank(content)) {
            showToast(R.string.text_content_empty);
        } else {
            // 提交至服务器
            showProgressDialog();
            ((ReviewService) apiClient).submitReview(this, articleId, content,
                    new ReviewSubmitCallback(this, ArticleReview.class));
        }
    }

    final void notifyReviewSaved() {
        messageHandler.sendEmptyMessage(MSG_SAVE_DONE);
    }

    final void showWordSearch(String keyword) {
        if (reviewEditor != null) {
            reviewEditor.hideKeyboard();
        }

        if (wordSearchPanel == null) {
            return;
        }

        if (StringUtils.isNotBlank(keyword)) {
            // The panel opens 100 ms later through the posted runnable, after the keyboard has
            // been hidden; a blank keyword hides the panel instead.
            handler.postDelayed(new ShowSearchRunnable(this, keyword), 100);
        } else {
            wordSearchPanel.hide();
        }
    }

    final void resetEditor() {
        if (reviewEditor != null) {
            reviewEditor.hideKeyboard();
        }

        if (wordSearchPanel != null) {
            wordSearchPanel.hide();
        }
    }

    private void showIndicator() {
        if (indicator != null) {
            indicator.showIndicator();
        }
    }

    private void hideIndicator() {
        if (indicator != null) {
            indicator.hideIndicator();
        }
    }

    /**
     * Hides the indicator once both the cached/remote review and the save step have reported.
     */
    static class ReviewMessageHandler extends Handler {

        /**
         * A weak reference lets a finished activity be collected while messages are still queued;
         * messages that arrive after that are ignored.
         */
        private WeakReference<WriteReviewActivity> activityRef;

        public ReviewMessageHandler(WriteReviewActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WriteReviewActivity activity = activityRef.get();
            if (activity != null) {
                // For example, MSG_SAVE_DONE first gives 0x10, then MSG_CACHE_LOADED makes 0x11,
                // which hides the indicator and resets the mask. A repeated flag leaves the mask
                // unchanged.
                activity.pendingMask |= msg.what;
                if (activity.pendingMask == MSG_ALL_DONE) {
                    activity.hideIndicator();
                    activity.pendingMask = 0;
                }
            }
            super.handleMessage(msg);
        }
    }

}
