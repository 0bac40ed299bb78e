/*
 * Lets the signed-in user write a new review or edit an existing one, then sends it to the server.
 * Callers build the launch Intent with createIntent, and onCreate reads the same extras back.
 * onCreate fills the input from a cached draft or the passed review text. Every onStop saves
 * unsent text to draftCache under the user and review ids. A successful submit clears that draft,
 * posts a ReviewUpdatedEvent and finishes with RESULT_OK.
 */
package com.solvilix.news.review.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.common.utils.KeyboardUtils;
import com.solvilix.biz.reading.utils.PermissionDialogs;
import com.solvilix.news.R;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.trello.rxlifecycle.ActivityEvent;

import app.analytics2.EventReporter;
import app.cache2.LockedCache;
import app.common.ui.ErrorUtils;
import app.schedule.MainThreadSchedulers;
import events.ReviewUpdatedEvent;

import org.apache.commons.lang.StringUtils;

import rx.schedulers.Schedulers;

/**
 * 阅读 review 编辑界面
 */

public class WriteReaderReviewActivity extends NewsActivity {

    /**
     * Holds unsent text per user and review, keyed by (userId, reviewId), so a draft survives
     * leaving and reopening this screen.
     */
    private LockedCache draftCache = LockedCache.getInstance();

    private String reviewId;
    private long userId;
    /**
     * When true, submitReview calls updateReview; otherwise it calls addReview.
     */
    private boolean isReviewed;
    /**
     * Only passed through to ReviewUpdatedEvent; it is -1 when the launcher gave no position.
     */
    private int layoutPos;

    @BindView(R.id.write_review_record_input)
    EditText mEtReviewInput;
    @BindView(R.id.tv_send)
    View     mSendView;

    /**
     * Set only in onSuccess. Because finish() still triggers onStop, saveDraft checks this flag so
     * it does not store the submitted text again.
     */
    private boolean submitted = false;

    public static class ReviewArgs {
        public String  reviewId;
        public String  reviewContent;
        public boolean isReviewed;
        /**
         * Stays -1 when the three-argument constructor is used.
         */
        public int layoutPos = -1;

        public ReviewArgs(String reviewId, String reviewContent, boolean isReviewed) {
            this.reviewId = reviewId;
            this.reviewContent = reviewContent;
            this.isReviewed = isReviewed;
        }

        public ReviewArgs(String reviewId, String reviewContent, boolean isReviewed, int layoutPos) {
            this.reviewId = reviewId;
            this.reviewContent = reviewContent;
            this.isReviewed = isReviewed;
            this.layoutPos = layoutPos;
        }
    }

    /**
     * These extra keys must match the ones read in onCreate, or the values arrive as null, false
     * or -1.
     */
    public static Intent createIntent(Context context, ReviewArgs args) {
        Intent intent = new Intent(context, WriteReaderReviewActivity.class);
        intent.putExtra("id", args.reviewId);
        intent.putExtra("review_content", args.reviewContent);
        intent.putExtra("is_reviewed", args.isReviewed);
        intent.putExtra("layout_pos", args.layoutPos);
        return intent;
    }

    @Override
    protected Toolbar findToolbarById() {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_review_record);
        ButterKnife.bind(this);
        // Read before the draft lookup because it is part of the cache key.
        userId = UserHelper.getUserId(this);

        reviewId = getIntent().getStringExtra("id");
        isReviewed = getIntent().getBooleanExtra("is_reviewed", false);
        layoutPos = getIntent().getIntExtra("layout_pos", -1);

        String review = getIntent().getStringExtra("review_content");
        String draft = draftCache.get(userId, reviewId);

        // The send button starts disabled; onTextChanged then enables it only while the input is
        // non-empty. Whitespace-only text still enables it, but submitReview rejects that.
        mSendView.setEnabled(false);
        mEtReviewInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mSendView.setEnabled(!TextUtils.isEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A draft takes priority over the passed review. With draft "abc" and review "xyz", the
        // input shows "abc" and the caret sits at index 3.
        if (StringUtils.isNotBlank(draft)) {
            mEtReviewInput.setText(draft);
            mEtReviewInput.setSelection(draft.length());
        } else if (StringUtils.isNotBlank(review)) {
            mEtReviewInput.setText(review);
            mEtReviewInput.setSelection(review.length());
        } else {
            mEtReviewInput.setText("");
        }

        KeyboardUtils.showKeyboard(mEtReviewInput);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, including when the app goes to the background, so half-written text
        // is kept.
        saveDraft();
    }

    @OnClick(R.id.tv_send)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send:
                submitReview();
                break;
        }
    }


    private void submitReview() {
        final String content = mEtReviewInput.getText().toString();
        // isBlank also rejects text made only of spaces. The request then runs on the IO
        // scheduler, its result is delivered on the main thread, and it is dropped once the
        // activity is destroyed.
        if (StringUtils.isBlank(content)) {
            showToast("请输入读后感");
            return;
        }

        (isReviewed ?
                ReadV3ApiService.getInstance().updateReview(reviewId, content) :
                ReadV3ApiService.getInstance().addReview(reviewId, content))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(SBRespController.create(this, new SBRespHandler<JsonElement>() {
                    // submitted is set before finish() so that the following onStop leaves the
                    // removed draft deleted.
                    @Override
                    public void onSuccess(JsonElement data) {
                        dismissProgressDialog();
                        submitted = true;
                        draftCache.remove(userId, reviewId);
                        ReviewUpdatedEvent event = new ReviewUpdatedEvent();
                        event.content = content;
                        event.layoutPos = layoutPos;
                        event.reviewId = reviewId;
                        EventReporter.reportEvent(event);
                        showToast("提交成功");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // When PermissionDialogs reports the error as handled, the generic message
                        // toast is skipped. Since submitted stays false, the text is still saved
                        // as a draft on stop.
                        dismissProgressDialog();
                        if (PermissionDialogs.handleForbiddenError(WriteReaderReviewActivity.this, error)) {
                            return;
                        }
                        showToast(ErrorUtils.getErrorMessage(error));
                    }
                }));
    }

    private void saveDraft() {
        if (submitted) {
            return;
        }

        String draftContent = mEtReviewInput.getText().toString();
        // A blank input deletes any stored draft rather than storing whitespace.
        if (StringUtils.isNotBlank(draftContent)) {
            draftCache.put(userId, reviewId, draftContent);
        } else {
            draftCache.remove(userId, reviewId);
        }
    }

}
