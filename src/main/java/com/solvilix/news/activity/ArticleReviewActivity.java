/*
 * Shows the reviews of one article, which arrives as a JSON snippet extra, and pins the signed-in
 * user's own review at the top once they publish it. On create it first fetches the user's own
 * review to fill the reading-time header. It then goes on to page 1 of all reviews whether that
 * first call succeeds or fails, and later pages load when the endless scroll listener fires, with
 * a footer shown while loading. mReviewList is the one backing list, and it is handed back to the
 * adapter after every change: a loaded page, a new review or a vote. Vertical swipes seen in
 * dispatchTouchEvent slide a bottom button bar out or back, and the animation callbacks then set
 * the bar's visibility and the list's bottom margin.
 */
package com.solvilix.news.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.solvilix.account.UserCache;
import com.solvilix.community.checkin.CheckinActivity;
import com.solvilix.helper.EndlessScrollListener;
import com.solvilix.http.DataResponseHandler;
import com.solvilix.http.ModelResponseException;
import com.solvilix.http.ModelResponseHandler;
import com.solvilix.model.Model;
import com.solvilix.news.R;
import com.solvilix.news.adapter.ArticleReviewListAdapter;
import com.solvilix.news.model.ArticleReview;
import com.solvilix.news.model.ArticleReviewList;
import com.solvilix.news.model.ArticleSnippet;
import com.solvilix.news.util.AsyncWeixinImageUtil;
import com.solvilix.sns.SocialService;
import com.solvilix.sns.WeixinSharing;

import java.util.Iterator;
import java.util.LinkedList;

import org.apache.commons.lang.StringUtils;

public class ArticleReviewActivity extends NewsActivity implements
        Animation.AnimationListener, View.OnClickListener,
        ArticleReviewListAdapter.Callback {

    private long articleId;
    private String articleShareUrl;
    private ArticleSnippet mArticleSnippet;
    private ListView mReviewListView;
    /**
     * Backing list for the adapter: page results are appended to the end, and a newly published
     * review is inserted at index 0.
     */
    private LinkedList<ArticleReview> mReviewList = new LinkedList<ArticleReview>();
    private ArticleReviewListAdapter mReviewListAdapter;
    private EndlessScrollListener mItemScrollListener;
    /**
     * Last page number requested; it is pre-incremented before each request, so the first request
     * asks for page 1.
     */
    private int page = 0;
    private View mFooterView;
    private View mHeaderView;
    private TextView mFinishTimeView;
    /**
     * Reviews whose user id equals this value are skipped when a page is appended. It is set to -1
     * on creation and to the current user's id once they publish, so their pinned review isn't
     * added again from a later page.
     */
    private long mFilterUserId;
    private long usedTime;
    private LinearLayout bottomBtnContainer;
    private LinearLayout checkinBtn;
    private LinearLayout statsBtn;
    /**
     * Target state of the bottom bar. It flips when a slide animation is started, not when it
     * ends, so the animation callbacks read the state being moved to.
     */
    private boolean mIsBottomBtnHide = false;
    /**
     * Blocks new bar animations in dispatchTouchEvent until onAnimationEnd clears it, so two
     * slides never overlap.
     */
    private boolean mIsAnim = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_review);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.mReviewListView = (ListView) this.findViewById(R.id.review_list);
        bottomBtnContainer = (LinearLayout) findViewById(R.id.bottom_btn_container);
        checkinBtn = (LinearLayout) findViewById(R.id.go_checkin);
        statsBtn = (LinearLayout) findViewById(R.id.go_stats);
        checkinBtn.setOnClickListener(this);
        statsBtn.setOnClickListener(this);
        this.mReviewListAdapter = new ArticleReviewListAdapter(this, this);
        this.mFooterView = LayoutInflater.from(this).inflate(R.layout.item_load_more, null);
        this.mHeaderView = LayoutInflater.from(this).inflate(R.layout.item_article_review_top, null);
        this.mFinishTimeView = (TextView) this.mHeaderView.findViewById(R.id.finish_time);

        // scrollAction loads the next page behind a loading footer, and finishAction and
        // overAction remove that footer. This activity calls finish() after every page response
        // and over() when a page comes back empty or fails.
        this.mItemScrollListener = new EndlessScrollListener() {
            @Override
            protected void scrollAction() {
                ArticleReviewActivity.this.showFooterView();
                ArticleReviewActivity.this.fetchAllArticleReview();
            }

            @Override
            protected void finishAction() {
                ArticleReviewActivity.this.hideFooterView();
            }

            @Override
            protected void overAction() {
                ArticleReviewActivity.this.hideFooterView();
            }
        };
        // Header and footer are added before setAdapter, the order older ListView versions require
        // for header and footer views.
        this.mReviewListView.addHeaderView(this.mHeaderView);
        this.mReviewListView.addFooterView(this.mFooterView);
        this.mReviewListView.setOnScrollListener(this.mItemScrollListener);
        this.mReviewListView.setAdapter(this.mReviewListAdapter);

        // Without this extra nothing is fetched and mArticleSnippet stays null.
        String articleSnippetStr = getIntent().getStringExtra("article_snippet");
        if (! StringUtils.isBlank(articleSnippetStr)) {
            this.mArticleSnippet = Model.fromJson(articleSnippetStr, ArticleSnippet.class);
            this.articleId = mArticleSnippet.id;
            this.articleShareUrl = this.mArticleSnippet.review_url;
            this.mFilterUserId = -1;
            // Starts the chain: the user's own review first, then page 1 of all reviews.
            this.fetchArticleReview();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.actionbar_article_review, menu);
        // Both Weixin share items are hidden when the Weixin app is not installed, so only Weibo
        // sharing stays in the menu.
        if (!WeixinSharing.isWXAppInstalled(this)) {
            menu.findItem(R.id.share_to_contract).setVisible(false);
            menu.findItem(R.id.share_to_zone).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        if (item.getItemId() == R.id.publish) {
            // The editor is opened for a result; the review it publishes comes back through
            // onActivityResult.
            this.startActivityForResult(NewArticleReviewActivity.createIntent(this, this.articleId), NewArticleReviewActivity.REQUEST_CODE_NEW_ARTICLE_REVIEW_PUBLISH);
        } else if (item.getItemId() == R.id.share_to_weibo) {
            weiboShare();
        } else if (item.getItemId() == R.id.share_to_zone) {
            weixinShare(false);
        } else if (item.getItemId() == R.id.share_to_contract) {
            weixinShare(true);
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * The title is title_cn unless it is blank, otherwise title_en, and it replaces {title} in the
     * share template. With a non-empty large thumbnail URL the sharing goes through
     * AsyncWeixinImageUtil, which is given that URL; otherwise the text is shared at once.
     * isContract is true for the share_to_contract item and false for share_to_zone, and it is
     * passed on unchanged.
     */
    private void weixinShare(boolean isContract) {
        WeixinSharing weixin = WeixinSharing.getInstance();
        String title;
        if (StringUtils.isNotBlank(this.mArticleSnippet.title_cn)) {
            title = this.mArticleSnippet.title_cn;
        } else {
            title = this.mArticleSnippet.title_en;
        }
        String shareContent = getResources().getString(R.string.weixin_news_share_content).replace("{title}", title);
        if (this.mArticleSnippet.thumbnail_large != null && this.mArticleSnippet.thumbnail_large.length() > 0) {
            new AsyncWeixinImageUtil(this, shareContent, articleShareUrl, weixin, isContract).execute(this.mArticleSnippet.thumbnail_large);
        } else {
            weixin.share(this, shareContent, shareContent, articleShareUrl, isContract);
        }
    }

    /**
     * Picks the title the same way as weixinShare but uses the Weibo template. The large thumbnail
     * URL and the current share URL are passed as they stand, after a progress dialog is shown.
     */
    private void weiboShare() {
        this.showProgressDialog();
        String title;
        if (StringUtils.isNotBlank(this.mArticleSnippet.title_cn)) {
            title = this.mArticleSnippet.title_cn;
        } else {
            title = this.mArticleSnippet.title_en;
        }
        String shareContent = getResources().getString(R.string.weibo_news_share_content).replace("{title}", title);
        SocialService.share(this,
                shareContent,
                this.mArticleSnippet.thumbnail_large,
                this.articleShareUrl);
    }

    /**
     * The two bottom-bar buttons open the check-in screen and the stats screen.
     */
    @Override
    public void onClick(View v) {
        if (R.id.go_checkin == v.getId()) {
            startActivity(new Intent(this, CheckinActivity.class));
        } else if (R.id.go_stats == v.getId()) {
            startActivity(new Intent(this, NewsStatsActivity.class));
        }
    }

    /**
     * Acts only when the publish request returns the published result code. reviewStr is the JSON
     * that NewArticleReviewActivity.fetchPublishedReview puts in the result. A null review, blank
     * review text or signed-out user changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == NewArticleReviewActivity.REQUEST_CODE_NEW_ARTICLE_REVIEW_PUBLISH) {
            if (resultCode == NewArticleReviewActivity.RESULT_CODE_NEW_ARTICLE_REVIEW_PUBLISHED) {
                String reviewStr = data.getStringExtra(NewArticleReviewActivity.NEW_ARTICLE_REVIEW_PUBLISH_REVIEW);
                Gson gson = new Gson();
                ArticleReview review = gson.fromJson(reviewStr, ArticleReview.class);
                if (review != null && review.review != null && review.review.trim().length() > 0) {
                    if (UserCache.user(this) != null) {
                        // Replace the user's old review with the new one at the top
                        this.mFilterUserId = UserCache.user(this).userId;
                        // Removes only the first entry by the same user, then puts the new review
                        // at index 0. Example: [A by user 5, B by user 9] with user 9 publishing C
                        // gives [C, A].
                        Iterator<ArticleReview> iter = this.mReviewList.iterator();
                        while (iter.hasNext()) {
                            ArticleReview ar = iter.next();
                            if (ar.user.id == this.mFilterUserId) {
                                iter.remove();
                                break;
                            }
                        }
                        this.mReviewList.add(0, review);
                        mReviewListAdapter.setReviewList(this.mReviewList);
                        // Position 0 of this ListView is the header view, so the list scrolls back
                        // to the very top.
                        this.mReviewListView.setSelection(0);
                    }
                }
            }
        }
    }

    /**
     * Does nothing when articleId is -1. On success with a review, usedTime is stored and shown in
     * the header through getReviewCostTime; a null span (usedTime 0 or less) leaves the header
     * text as it was. Both outcomes then request the first page, so the list still loads if this
     * call fails.
     */
    public void fetchArticleReview() {
        if (this.articleId != -1) {
            this.mClient.myArticleReview(this, this.articleId, new ModelResponseHandler<ArticleReview>(ArticleReview.class) {
                @Override
                public void onSuccess(int status, ArticleReview review) {
                    Spannable span;
                    if (review != null) {
                        ArticleReviewActivity.this.usedTime = review.usedTime;
                        span = getReviewCostTime(ArticleReviewActivity.this.usedTime);
                        if (span != null) {
                            ArticleReviewActivity.this.mFinishTimeView.setText(span);
                        }
                    }
                    ArticleReviewActivity.this.fetchAllArticleReview();
                }

                @Override
                public void onFailure(ModelResponseException e, JsonElement errorResponse) {
                    if (!handleCommonException(e)) {
                        ArticleReviewActivity.this.showToast(e.getMessage());
                    }
                    ArticleReviewActivity.this.fetchAllArticleReview();
                }
            });
        }
    }

    private void fetchAllArticleReview() {
        // Also skipped once the activity is finishing. page is incremented before the request
        // whatever its outcome, so a failed page is not requested again; a failure also calls
        // over(), which stops further paging.
        if (this.articleId != -1 && ! this.isFinishing()) this.mClient.articleReviews(this, this.articleId, ++this.page, new ModelResponseHandler<ArticleReviewList>(ArticleReviewList.class) {
            @Override
            public void onSuccess(int status, ArticleReviewList reviewList) {
                if (reviewList != null) {
                    // The share URL is replaced by the server's shareUrl whenever a list object
                    // comes back, even one holding no reviews.
                    ArticleReviewActivity.this.articleShareUrl = reviewList.shareUrl;
                }
                // Reviews by mFilterUserId are dropped. A null or empty page calls over() so
                // scrolling stops requesting pages, and finish() runs in both branches.
                if (reviewList != null && reviewList.reviews != null && reviewList.reviews.size() > 0) {
                    for (ArticleReview review : reviewList.reviews) {
                        if (review.user.id != ArticleReviewActivity.this.mFilterUserId)
                            ArticleReviewActivity.this.mReviewList.add(review);
                    }
                    ArticleReviewActivity.this.mReviewListAdapter.setReviewList(ArticleReviewActivity.this.mReviewList);
                } else {
                    ArticleReviewActivity.this.mItemScrollListener.over();
                }
                ArticleReviewActivity.this.mItemScrollListener.finish();
            }

            @Override
            public void onFailure(ModelResponseException e, JsonElement errorResponse) {
                if (!handleCommonException(e)) {
                    ArticleReviewActivity.this.showToast(e.getMessage());
                }
                ArticleReviewActivity.this.mItemScrollListener.finish();
                ArticleReviewActivity.this.mItemScrollListener.over();
            }
        });
    }

    /**
     * pos indexes mReviewList directly; an out-of-range pos returns at once. The vote toggles: an
     * already-voted review sends "down" and any other sends "up". The count and the flag change
     * only after the server reports success, so a failed call leaves the row as it was. vote is a
     * final copy so the anonymous handler can read it.
     */
    @Override
    public void voteReview(int pos) {
        if (pos < 0 || pos >= this.mReviewList.size()) return;
        final ArticleReview articleReview = this.mReviewList.get(pos);
        String voteType;
        if (articleReview.isVoted) {
            voteType = "down";
        } else {
            voteType = "up";
        }

        final String vote = voteType;
        this.mClient.updateVoteOfArticleReview(this, this.articleId, articleReview.id, voteType, new DataResponseHandler() {
            @Override
            public void onSuccess(int status, JsonElement element) {
                if ("up".equals(vote)) {
                    articleReview.numVote += 1;
                    ArticleReviewActivity.this.showToast("点赞成功！");
                } else {
                    articleReview.numVote -= 1;
                    ArticleReviewActivity.this.showToast("取消点赞！");
                }
                articleReview.isVoted = ! articleReview.isVoted;
                ArticleReviewActivity.this.mReviewListAdapter.setReviewList(ArticleReviewActivity.this.mReviewList);
            }

            @Override
            public void onFailure(ModelResponseException e, JsonElement errorResponse) {
                if (!handleCommonException(e)) {
                    ArticleReviewActivity.this.showToast(e.getMessage());
                }
            }
        });

    }

    /**
     * Formats usedTime seconds as label, " M ", minute unit, " S ", second unit, and makes both
     * numbers green at 1.5× size. It returns null for 0 or less. Example: 125 gives minutes " 2 "
     * and seconds " 5 "; the label is 5 chars, so the first spans cover [5,8), and the second
     * spans start at 5+3+1=9 and end at 13-1=12, which covers " 5 ".
     */
    private Spannable getReviewCostTime(long usedTime) {
        String readingTimeText = "阅读时间：";
        String minutesText = "分";
        String secondsText = "秒";
        StringBuilder sb = new StringBuilder(readingTimeText);
        Spannable mString = null;
        if (usedTime <= 0) return mString;
        String minutes = " " + (int)(usedTime / 60) + " ";
        String seconds = " " + (int)(usedTime % 60) + " ";
        sb.append(minutes + minutesText);
        sb.append(seconds + secondsText);
        mString = new SpannableString(sb);
        mString.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.common_green)), readingTimeText.length(), readingTimeText.length() + ("" + minutes).length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mString.setSpan(new RelativeSizeSpan(1.5f), readingTimeText.length(), readingTimeText.length() + ("" + minutes).length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mString.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.common_green)), readingTimeText.length() + ("" + minutes).length() + minutesText.length(), mString.length() - secondsText.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mString.setSpan(new RelativeSizeSpan(1.5f), readingTimeText.length() + ("" + minutes).length() + minutesText.length(), mString.length() - secondsText.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return mString;
    }

    private void hideFooterView() {
        // The footer-count check keeps removeFooterView from running when the footer is already
        // gone.
        if (this.mReviewListView.getFooterViewsCount() > 0 && this.mFooterView != null) {
            this.mReviewListView.removeFooterView(this.mFooterView);
        }
    }

    private void showFooterView() {
        // The footer is added only when absent, so repeated scroll triggers can't stack duplicate
        // footers.
        if (this.mReviewListView.getFooterViewsCount() < 1 && this.mFooterView != null) {
            this.mReviewListView.addFooterView(this.mFooterView);
        }
    }

    /**
     * Serialises the snippet to JSON under "article_snippet", the key onCreate reads back.
     */
    public static Intent createIntent(Context context, ArticleSnippet articleSnippet) {
        Intent intent = new Intent(context, ArticleReviewActivity.class);
        intent.putExtra("article_snippet", Model.toJson(articleSnippet));
        return intent;
    }

    /**
     * Touch position from the previous DOWN or MOVE event; each MOVE is compared with it, so the
     * deltas are per event, not per gesture.
     */
    private float lastX = 0;
    private float lastY = 0;

    /**
     * The event is always passed to super first so the list scrolls normally, and the method
     * always returns false. Only a MOVE with horizontal change under 8 and vertical change over 8
     * since the last event counts. A finger moving up hides a visible bar, and a finger moving
     * down brings back a hidden one. Example: lastY 300, y 290, dX 2 gives dY 10 and isDown false,
     * so a shown bar slides out.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        super.dispatchTouchEvent(event);

        if (! mIsAnim) {
            boolean isDown = false;
            int action = event.getAction();
            float x = event.getX();
            float y = event.getY();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    this.lastY = y;
                    this.lastX = x;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dY = Math.abs(y - lastY);
                    float dX = Math.abs(x - lastX);
                    // isDown must be computed before lastY is overwritten on the next line.
                    if (y > lastY) isDown = true;
                    lastY = y;
                    lastX = x;
                    Animation anim;
                    if (dX < 8.0f && dY > 8.0f && !mIsBottomBtnHide && !isDown) {
                        anim = AnimationUtils.loadAnimation(this, R.anim.btn_bottom_down);
                        anim.setFillAfter(false);
                        anim.setAnimationListener(this);
                        bottomBtnContainer.startAnimation(anim);
                        mIsBottomBtnHide = true;
                    } else if (dX < 8.0f && dY > 8.0f && mIsBottomBtnHide && isDown) {
                        anim = AnimationUtils.loadAnimation(this, R.anim.btn_bottom_up);
                        anim.setFillAfter(false);
                        anim.setAnimationListener(this);
                        // The bar is made visible before the slide-in, because onAnimationEnd had
                        // set it GONE and a GONE view would not show the animation.
                        bottomBtnContainer.setVisibility(View.VISIBLE);
                        bottomBtnContainer.startAnimation(anim);
                        mIsBottomBtnHide = false;
                    } else {
                        break;
                    }
                    // Reached only when an animation was started, because the else branch breaks
                    // out first.
                    mIsAnim = true;
                    break;
            }
        }
        return false;
    }

    /**
     * fillAfter is false, so the final visibility is set here from the state chosen when the
     * animation started. When the bar is shown again, the list's bottom margin goes back to the
     * bar's height so the bar doesn't cover the last rows. The cast needs the list's layout params
     * to be RelativeLayout params.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        if (mIsBottomBtnHide) {
            bottomBtnContainer.setVisibility(View.GONE);
        } else {
            bottomBtnContainer.setVisibility(View.VISIBLE);
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mReviewListView.getLayoutParams();
        if (! mIsBottomBtnHide) {
            lp.setMargins(0, 0, 0, bottomBtnContainer.getHeight());
            mReviewListView.setLayoutParams(lp);
        }
        mIsAnim = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * When hiding, the margin is cleared as the slide begins, so the list already reaches the
     * screen bottom while the bar moves away.
     */
    @Override
    public void onAnimationStart(Animation animation) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mReviewListView.getLayoutParams();
        if (mIsBottomBtnHide) {
            lp.setMargins(0, 0, 0, 0);
            mReviewListView.setLayoutParams(lp);
        }
    }
}
