/*
 * Lets the user write a review for one article and send it to the server, keeping unsent text as a
 * draft per user and article. onCreate fills the input from a stored draft or else from the review
 * passed in the Intent; onStop saves or clears the draft; submitReview posts the text and
 * ReviewSubscriber handles the reply. The submitted flag, set only on success, keeps onStop from
 * writing a draft once the review has gone through.
 */
package com.solvilix.news.article.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.news.R;
import com.solvilix.news.common.BaseActivity;
import com.solvilix.news.common.api.service.NewsApiService;
import com.solvilix.news.common.model.ArticleReview;
import com.solvilix.news.common.storage.ReviewDraftStore;

import org.apache.commons.lang.StringUtils;

public class WriteReviewActivity extends BaseActivity {

    /**
     * Together with articleId this forms the key of the stored draft.
     */
    long userId;
    long articleId;
    boolean submitted = false;
    ReviewDraftStore draftStore = ReviewDraftStore.getInstance();

    @BindView(R.id.write_review_record_input)
    EditText mEtReviewInput;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_write_review_record);
        ButterKnife.bind(this);
        userId = UserHelper.getUserId(this);
        // A missing extra gives -1, which is then used both as the draft key and as the article id
        // sent to the server.
        articleId = getIntent().getLongExtra("article_id", -1);
        String reviewContent = getIntent().getStringExtra("review_content");
        // A locally saved draft takes precedence over the passed-in review
        String localReviewContent = draftStore.getDraft(userId, articleId);
        // isNotBlank treats whitespace-only text as absent, so such a draft falls through to the
        // passed-in review.
        if (StringUtils.isNotBlank(localReviewContent)) {
            mEtReviewInput.setText(localReviewContent);
            mEtReviewInput.setSelection(localReviewContent.length());
        } else if (StringUtils.isNotBlank(reviewContent)) {
            mEtReviewInput.setText(reviewContent);
            mEtReviewInput.setSelection(reviewContent.length());
        } else {
            mEtReviewInput.setText("");
        }
    }

    @Override
    protected void onStop() {
        // Saving at stop means the draft is written whenever the screen leaves view, including
        // when it finishes without sending.
        super.onStop();
        saveDraft();
    }

    private void saveDraft() {
        if (!submitted) {
            String content = mEtReviewInput.getText().toString();
            // Blank input removes any stored draft instead of saving whitespace.
            if (StringUtils.isNotBlank(content)) {
                draftStore.saveDraft(userId, articleId, content);
            } else {
                draftStore.removeDraft(userId, articleId);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_write_review, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        if (item.getItemId() == R.id.send) {
            submitReview();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    private void submitReview() {
        String content = mEtReviewInput.getText().toString();
        // Blank or whitespace-only input is rejected locally with a toast and no request is made.
        if (StringUtils.isBlank(content)) {
            showToast("请输入读后感");
        } else {
            showProgressDialog();
            // The article id is sent as a string; the call runs on an IO thread, delivers on the
            // main thread and is unsubscribed on destroy, so ReviewSubscriber is not called after
            // that.
            NewsApiService.getInstance(this)
                    .createReview(String.valueOf(articleId), content)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                    .subscribe(new ReviewSubscriber(this));
        }
    }

    /**
     * Once the server has the review, the draft goes and the screen closes; a failure keeps both.
     */
    static class ReviewSubscriber extends SBRespHandler<ArticleReview> {
        private final WriteReviewActivity activity;

        ReviewSubscriber(WriteReviewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(ArticleReview review) {
            activity.dismissProgressDialog();
            // Flagged before finish() so the stop that follows does not store the sent text again.
            activity.submitted = true;
            activity.draftStore.removeDraft(activity.userId, activity.articleId);
            activity.showToast("提交成功");
            activity.setResult(RESULT_OK);
            activity.finish();
        }

        @Override
        public void onFailure(com.solvilix.base.http.exception.RespException e) {
            // Leaves submitted false and the draft untouched, so the text stays in the input and
            // is saved again at the next stop.
            activity.dismissProgressDialog();
            activity.showToast(e.getMessage());
        }
    }

    /**
     * reviewContent may be null; onCreate then shows an empty field unless a draft exists.
     */
    public static Intent createIntent(Context context, long articleId, String reviewContent) {
        Intent intent = new Intent(context, WriteReviewActivity.class);
        intent.putExtra("article_id", articleId);
        intent.putExtra("review_content", reviewContent);
        return intent;
    }
}
