/*
 * Lets the user write or edit the review of one article and send it to the server. onCreate reads
 * the article id, the existing review text and the reviewed flag from the intent built by
 * createIntent. It fills the input from a locally stored draft first, or else from the existing
 * review text. The send button is enabled only while the input is non-empty, and tapping it calls
 * submitReview, which picks update or create by the reviewed flag. onStop writes the current text
 * back to the draft store under the user id and article id, unless a submission has already
 * succeeded.
 */
package com.solvilix.news.review.news.activity;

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

import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.common.utils.KeyboardUtils;
import com.solvilix.biz.reading.utils.PermissionDialogs;
import com.solvilix.news.R;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.api.service.NewsApiService;
import com.solvilix.news.common.model.ArticleReview;
import com.trello.rxlifecycle.ActivityEvent;

import events.ReviewUpdatedEvent;

import app.analytics2.EventReporter;
import app.cache2.LockedCache;
import app.common.ui.ErrorUtils;
import app.schedule.MainThreadSchedulers;

import org.apache.commons.lang.StringUtils;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * description: 写短文理解
 */
public class WriteGalvoVioActivity extends NewsActivity {

    @BindView(R.id.write_review_record_input)
    EditText mEtReviewInput;

    @BindView(R.id.tv_send)
    View mSendView;

    /**
     * Shared draft store whose entries are keyed by the pair of user id and article id, so drafts
     * of different users or articles do not overwrite each other.
     */
    private LockedCache draftStore = LockedCache.getInstance();
    private String articleId;
    private boolean isReviewed;
    /**
     * Set only in onSuccess. Once it is true, saveDraft stops writing, so the draft removed on
     * success is not put back when onStop runs during finish.
     */
    private boolean submitted = false;
    private long userId;

    /**
     * The extra keys here must match the ones read in onCreate: "id", "review_content" and
     * "is_reviewed".
     */
    public static Intent createIntent(Context context, ReviewArgs reviewArgs) {
        Intent intent = new Intent(context, WriteGalvoVioActivity.class);
        intent.putExtra("id", reviewArgs.id);
        intent.putExtra("review_content", reviewArgs.reviewContent);
        intent.putExtra("is_reviewed", reviewArgs.isReviewed);
        return intent;
    }

    @Override
    protected Toolbar findToolbarById() {
        return findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_review_record);
        ButterKnife.bind(this);
        userId = UserHelper.getUserId(this);
        articleId = getIntent().getStringExtra("id");
        // Defaults to false when the extra is absent, and the review is then created rather than
        // updated.
        isReviewed = getIntent().getBooleanExtra("is_reviewed", false);
        String reviewContent = getIntent().getStringExtra("review_content");

        // Read before any text is set. A draft that is not blank wins over reviewContent, so
        // unsent edits survive leaving and reopening the screen.
        String draft = draftStore.get(userId, articleId);
        // Disabled up front; the watcher added next re-enables it when the setText call below puts
        // non-empty text in.
        mSendView.setEnabled(false);

        mEtReviewInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks only for emptiness, so whitespace-only text enables the button;
                // submitReview then rejects that text as blank with a toast.
                mSendView.setEnabled(!TextUtils.isEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        if (StringUtils.isNotBlank(draft)) {
            mEtReviewInput.setText(draft);
            // Puts the cursor at the end of the restored text, for example after character 12 of a
            // 12-character draft.
            mEtReviewInput.setSelection(draft.length());
        } else if (StringUtils.isNotBlank(reviewContent)) {
            mEtReviewInput.setText(reviewContent);
            mEtReviewInput.setSelection(reviewContent.length());
        } else {
            // Setting empty text leaves the send button disabled.
            mEtReviewInput.setText("");
        }
        KeyboardUtils.showSoftInput(mEtReviewInput);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs whenever the screen leaves the foreground, including after finish on success; the
        // submitted flag keeps that call from restoring the draft.
        saveDraft();
    }

    private void submitReview() {
        String content = mEtReviewInput.getText().toString();
        // Blank covers whitespace-only text as well as empty text, and no request is sent in
        // either case.
        if (StringUtils.isBlank(content)) {
            showToast("请输入读后感");
            return;
        }
        Observable<ArticleReview> observable;
        // The flag from the intent decides the endpoint: update an existing review or create a new
        // one.
        if (isReviewed) {
            observable = NewsApiService.getInstance(WriteGalvoVioActivity.this).updateReview(articleId, content);
        } else {
            observable = NewsApiService.getInstance(WriteGalvoVioActivity.this).createReview(articleId, content);
        }
        // The request runs on the io scheduler and results return on the main thread. The
        // subscription ends when the activity is destroyed, so the callbacks do not touch a
        // destroyed activity.
        observable
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(SBRespController.create(this, new SBRespHandler<ArticleReview>() {
                @Override
                public void onSuccess(ArticleReview review) {
                    WriteGalvoVioActivity.this.dismissProgressDialog();
                    submitted = true;
                    // The draft is removed before finish, so the next opening starts from the
                    // server's review text rather than the old draft.
                    draftStore.remove(userId, articleId);

                    // Both articleId and objectId carry the article id, and content is the text
                    // that was sent.
                    ReviewUpdatedEvent event = new ReviewUpdatedEvent();
                    event.content = content;
                    event.articleId = articleId;
                    event.objectId = articleId;
                    EventReporter.reportEvent(event);

                    WriteGalvoVioActivity.this.showToast("提交成功");
                    WriteGalvoVioActivity.this.finish();
                }

                @Override
                public void onFailure(Throwable e) {
                    WriteGalvoVioActivity.this.dismissProgressDialog();
                    // A forbidden error that the permission dialog handles shows nothing else; any
                    // other failure shows its error message as a toast. The input is kept, so the
                    // user can retry.
                    if (!PermissionDialogs.handleForbiddenError(WriteGalvoVioActivity.this, e)) {
                        WriteGalvoVioActivity.this.showToast(ErrorUtils.getErrorMessage(e));
                    }
                }
            }));
    }

    private void saveDraft() {
        if (submitted) {
            return;
        }
        String draft = mEtReviewInput.getText().toString();
        // Blank text deletes any stored draft instead of saving whitespace.
        if (StringUtils.isNotBlank(draft)) {
            draftStore.put(userId, articleId, draft);
        } else {
            draftStore.remove(userId, articleId);
        }
    }

    @OnClick({R.id.tv_send})
    public void onViewClicked(View view) {
        // The send view is the only id bound here; the id check keeps the handler correct if more
        // ids are added to OnClick.
        if (view.getId() == R.id.tv_send) {
            submitReview();
        }
    }

    /**
     * Values carried into createIntent: id is the article id, reviewContent is the existing text,
     * and isReviewed selects update over create.
     */
    public static class ReviewArgs {
        public String id;
        public String reviewContent;
        public boolean isReviewed;

        public ReviewArgs(String id, String reviewContent, boolean isReviewed) {
            this.id = id;
            this.reviewContent = reviewContent;
            this.isReviewed = isReviewed;
        }
    }
}
