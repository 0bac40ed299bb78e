/*
 * Lets the user write or edit their review of one article, whose id comes from the "articleId"
 * extra (-1 if absent). On create it shows a loading indicator and fills the text box with the
 * user's existing review. Publishing posts the trimmed text, then fetches the user's review again
 * and returns it as JSON under "review" with RESULT_CODE_NEW_ARTICLE_REVIEW_PUBLISHED, which
 * ArticleReviewActivity.onActivityResult checks before reading it. A tap released outside the
 * focused text field hides the soft keyboard.
 */
package com.solvilix.news.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.solvilix.http.DataResponseHandler;
import com.solvilix.http.ModelResponseException;
import com.solvilix.http.ModelResponseHandler;
import com.solvilix.news.R;
import com.solvilix.news.model.ArticleReview;
import com.solvilix.widget.IndicatorWrapper;

public class NewArticleReviewActivity extends NewsActivity {

    /**
     * Request and result codes that ArticleReviewActivity checks before it reads the
     * NEW_ARTICLE_REVIEW_PUBLISH_REVIEW extra.
     */
    public static final int REQUEST_CODE_NEW_ARTICLE_REVIEW_PUBLISH = 101;
    public static final int NEW_ARTICLE_REVIEW_CANCLED = 0;
    public static final int RESULT_CODE_NEW_ARTICLE_REVIEW_PUBLISHED = 1001;
    public static final String NEW_ARTICLE_REVIEW_PUBLISH_REVIEW = "review";

    private long articleId;

    private EditText reviewContent;

    private IndicatorWrapper mIndicatorWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_article_review);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.articleId = this.getIntent().getLongExtra("articleId", -1);

        this.mIndicatorWrapper = (IndicatorWrapper) findViewById(R.id.indicator_wrapper);

        this.reviewContent = (EditText) findViewById(R.id.content);
        this.fetchMyArticleReview();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.actionbar_new_article_review, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The keyboard check runs before normal dispatch and doesn't consume the event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        hideSoftKeyboard(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        if (item.getItemId() == R.id.publish) {
            this.publish();
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    public void fetchMyArticleReview() {
        this.showIndicator();
        this.mClient.myArticleReview(this, this.articleId, new ModelResponseHandler<ArticleReview>(ArticleReview.class) {
            @Override
            public void onSuccess(int status, ArticleReview review) {
                // Existing text is trimmed and the cursor is placed at its end; the indicator is
                // dismissed on success and failure alike.
                if (review != null && review.review != null && review.review.trim().length() > 0) {
                    NewArticleReviewActivity.this.reviewContent.setText(review.review.trim());
                    NewArticleReviewActivity.this.reviewContent.setSelection(review.review.trim().length());
                }
                NewArticleReviewActivity.this.dismissIndicator();
            }

            @Override
            public void onFailure(ModelResponseException e, JsonElement errorResponse) {
                if (!handleCommonException(e)) {
                    NewArticleReviewActivity.this.showToast(e.getMessage());
                }
                NewArticleReviewActivity.this.dismissIndicator();
            }
        });
    }

    /**
     * Called only after publishing succeeds, so the returned review is the one the server now
     * holds. Only a review with non-blank text dismisses the dialog, sets the result, shows the
     * success toast and finishes.
     */
    public void fetchPublishedReview() {
        this.mClient.myArticleReview(this, this.articleId, new ModelResponseHandler<ArticleReview>(ArticleReview.class) {
            @Override
            public void onSuccess(int status, ArticleReview review) {
                if (review != null && review.review != null && review.review.trim().length() > 0) {
                    NewArticleReviewActivity.this.dismissProgressDialog();
                    Intent intent = new Intent();
                    Gson gson = new Gson();
                    String reviewStr = gson.toJson(review);
                    intent.putExtra(NEW_ARTICLE_REVIEW_PUBLISH_REVIEW, reviewStr);
                    NewArticleReviewActivity.this.setResult(RESULT_CODE_NEW_ARTICLE_REVIEW_PUBLISHED, intent);
                    NewArticleReviewActivity.this.showToast(R.string.article_review_publish_success);
                    NewArticleReviewActivity.this.finish();
                }
            }

            @Override
            public void onFailure(ModelResponseException e, JsonElement errorResponse) {
                if (!handleCommonException(e)) {
                    NewArticleReviewActivity.this.showToast(e.getMessage());
                }
                NewArticleReviewActivity.this.dismissProgressDialog();
            }
        });
    }

    /**
     * Empty or whitespace-only text shows a toast and sends no request. Otherwise the trimmed text
     * is posted, with the progress dialog open until fetchPublishedReview or a failure dismisses
     * it.
     */
    private void publish() {
        String content = this.reviewContent.getText().toString();
        if (content != null && content.trim().length() != 0) {
            this.showProgressDialog();
            this.mClient.publishArticleReview(this, this.articleId, content.trim(), new DataResponseHandler() {
                @Override
                public void onSuccess(int status, JsonElement element) {
                    NewArticleReviewActivity.this.fetchPublishedReview();
                }

                @Override
                public void onFailure(ModelResponseException e, JsonElement errorResponse) {
                    NewArticleReviewActivity.this.dismissProgressDialog();
                    if (!handleCommonException(e)) {
                        // Unless handleCommonException has handled it, status 1 or 401 shows the
                        // server's own message and any other status shows the generic failure
                        // string.
                        if (e.getStatusCode() == 1 || e.getStatusCode() == 401) {
                            NewArticleReviewActivity.this.showToast(e.getMessage());
                        } else {
                            NewArticleReviewActivity.this.showToast(R.string.article_review_publish_failure);
                        }
                    }
                }
            });
        } else {
            this.showToast(R.string.content_empty);
        }
    }

    public void showIndicator() {
        this.mIndicatorWrapper.showIndicator();
    }

    public void dismissIndicator() {
        this.mIndicatorWrapper.hideIndicator();
    }

    /**
     * 点击空白位置隐藏软键盘
     */
    private void hideSoftKeyboard(MotionEvent ev) {
        View w = getCurrentFocus();
        if (w != null && w instanceof EditText) {
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            // Converts the raw screen point into the field's parent coordinates: raw position
            // minus the field's screen origin plus its left or top. Example: field at screen x 100
            // with left 20 and a tap at raw x 50 gives x = 50+20-100 = -30, which is left of 20,
            // so it counts as outside.
            float x = ev.getRawX() + w.getLeft() - scrcoords[0];
            float y = ev.getRawY() + w.getTop() - scrcoords[1];

            // Acts only on ACTION_UP, so the keyboard hides once per tap, when the finger is
            // lifted outside the field.
            if (ev.getAction() == MotionEvent.ACTION_UP && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom())) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * Puts the id under "articleId", the key onCreate reads, with -1 as the default there.
     */
    public static Intent createIntent(Context context, long articleId) {
        Intent intent = new Intent(context, NewArticleReviewActivity.class);
        intent.putExtra("articleId", articleId);
        return intent;
    }
}
