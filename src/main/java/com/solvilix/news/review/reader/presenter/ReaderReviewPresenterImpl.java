/*
 * Presenter of the reader review screen, holding the view, the model, the lifecycle provider and
 * the article data given to loadData. Callers set the view, model and lifecycle first. Then init
 * registers this presenter as the view's event listener. loadData then installs a paging listener
 * whose first page rebuilds the list as card, own review, empty marker, then reviews, and later
 * pages extend that list. Each click handler reads the stored data, so it relies on loadData
 * having run, and the network calls are bound to the activity's destroy event.
 */
package com.solvilix.news.review.reader.presenter;

import android.content.Context;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.checkin.sdk.v3.CheckinStatus;
import com.solvilix.biz.common.cview.loading.PagedLoadingListener;
import com.solvilix.news.common.model.DailyTaskRes;
import com.solvilix.news.common.model.UserArticleStats;
import com.solvilix.news.common.readingmodel.api.ArticleReviewInfo;
import com.solvilix.news.common.readingmodel.api.ArticleReviewsRes;
import com.solvilix.news.home.main.adapter.DelegateAdapter;
import com.solvilix.news.review.reader.activity.ReaderReviewActivity;
import com.solvilix.news.review.reader.activity.WriteReaderReviewActivity;
import com.solvilix.news.review.reader.delegate.MockDelegate;
import com.solvilix.news.review.reader.delegate.ReviewDelegate;
import com.solvilix.news.review.reader.delegate.ReviewEmptyDelegate;
import com.solvilix.news.review.reader.delegate.SentenceDelegate;
import com.solvilix.news.review.reader.model.ReaderReviewModel;
import com.solvilix.news.review.reader.view.ReaderReviewView;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows the article card, the user's own review and the other readers' reviews page by page, the
 * next-chapter bar, and today's reading progress on a tap of the card; opens the screens the view's
 * clicks ask for.
 */
public class ReaderReviewPresenterImpl implements ReaderReviewPresenter {

    private ReaderReviewView view;
    private ReaderReviewModel model;
    private ActivityLifecycleProvider lifecycleProvider;
    private ReaderReviewActivity.Data data;
    /**
     * Shared list built by onRefresh and extended by onLoadMore; the view always receives a copy
     * of it.
     */
    private final List<DelegateAdapter.Item> items = new ArrayList<>();

    @Override
    public void setView(ReaderReviewView view) {
        this.view = view;
    }

    @Override
    public void setModel(ReaderReviewModel model) {
        this.model = model;
    }

    @Override
    public void setLifecycleProvider(ActivityLifecycleProvider lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    @Override
    public void init() {
        // Needs setView first, since it calls the view.
        view.setEventListener(this);
    }

    @Override
    public void loadData(Context context, ReaderReviewActivity.Data data) {
        this.data = data;
        view.logReadingEvent(data.articleId, "article_review");
        // A book's last chapter has no next article: the bar then offers the book, unless it is
        // bought already (as ReaderReviewActivity2 does).
        view.showNextChapter(data.nextArticleId, data.purchased);
        view.setLoadingListener(new PagedLoadingListener<ArticleReviewsRes, ArticleReviewInfo>() {
            @Override
            public int getTotal(ArticleReviewsRes res) {
                return res.total;
            }

            @Override
            public int getCount(ArticleReviewsRes res) {
                // A page without an objects list counts as zero reviews.
                return res.objects == null ? 0 : res.objects.size();
            }

            @Override
            public boolean shouldIgnore(ArticleReviewInfo review) {
                // Null entries of a page are skipped rather than shown.
                return review == null;
            }

            @Override
            public String getItemId(ArticleReviewInfo review) {
                return review.id;
            }

            @Override
            public void addSubscription(Subscription subscription) {
            }

            @Override
            public Observable<ArticleReviewsRes> createRequest(int pageIndex) {
                // Reads the data field at request time, and ends the request when the activity is
                // destroyed so no result reaches a finished screen.
                return model.fetchArticleReviews(ReaderReviewPresenterImpl.this.data.articleId, pageIndex)
                        .compose(lifecycleProvider.<ArticleReviewsRes>bindUntilEvent(ActivityEvent.DESTROY));
            }

            @Override
            public void onRefresh(ArticleReviewsRes res) {
                // A refresh starts over: the card always comes first, then the user's own review
                // when the response has one.
                items.clear();
                items.add(toMock(ReaderReviewPresenterImpl.this.data));
                if (res.myReview != null) {
                    SentenceDelegate.Sentence mine = new SentenceDelegate.Sentence();
                    mine.id = res.myReview.id;
                    mine.content = res.myReview.content;
                    items.add(mine);
                }
                // The empty marker depends on this page's own count; for example, a first page
                // with my review and no objects gives card, sentence and empty marker.
                if (getCount(res) == 0) {
                    items.add(new ReviewEmptyDelegate.Empty());
                }
                // Reviews are then appended and the list published by the same path that later
                // pages use.
                onLoadMore(res);
            }

            @Override
            public void onLoadMore(ArticleReviewsRes res) {
                if (res.objects != null) {
                    for (ArticleReviewInfo review : res.objects) {
                        if (!shouldIgnore(review)) {
                            items.add(new ReviewDelegate.Review(review));
                        }
                    }
                }
                // A fresh copy is handed over, so later appends to items don't change what the
                // view already holds.
                view.setReviewItems(new ArrayList<>(items));
            }
        });
        view.reloadReviews();
    }

    private static MockDelegate.Mock toMock(ReaderReviewActivity.Data data) {
        MockDelegate.Mock mock = new MockDelegate.Mock();
        mock.title = data.titleCn;
        mock.readingSpeed = data.readingSpeed;
        mock.usedTime = data.usedTime;
        mock.length = data.length;
        // The card offers sharing only when the share page URL is not blank; null, empty and
        // whitespace all count as blank.
        mock.shareable = StringUtils.isNotBlank(data.sharePageUrl);
        return mock;
    }

    @Override
    public void onWriteReviewClick() {
        // Opens the editor for a new review with the article id, no text and false;
        // onSentenceClick passes the review's own id, its text and true instead.
        view.openWriteReview(new WriteReaderReviewActivity.ReviewArgs(data.articleId, null, false));
    }

    @Override
    public void onNextChapterClick() {
        // A blank next article id, as on a book's last chapter, sends the tap to the book's detail
        // page.
        if (StringUtils.isNotBlank(data.nextArticleId)) {
            view.openArticleDict(data.nextArticleId);
        } else {
            view.openBookDetail(data.bookId);
        }
    }

    @Override
    public void onSentenceClick(SentenceDelegate.Sentence sentence) {
        view.openWriteReview(new WriteReaderReviewActivity.ReviewArgs(sentence.id, sentence.content, true));
    }

    /**
     * Today's task and the check-in status together give the progress the dialog shows.
     */
    @Override
    public void onMockClick(MockDelegate.Mock mock) {
        // zip emits once both requests have answered and fails if either one fails; the check-in
        // counts as done only when its status equals HAVE_CHECKIN, so a null status counts as not
        // done.
        Observable.zip(model.fetchDailyTask(), model.fetchCheckinStatus(), (task, status) -> {
                    UserArticleStats stats = new UserArticleStats();
                    stats.amount = task.amount;
                    stats.requiredAmount = task.requiredAmount;
                    stats.status = task.status;
                    stats.checked = StringUtils.equals("HAVE_CHECKIN", status.status);
                    return stats;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.<UserArticleStats>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<UserArticleStats>() {
                    @Override
                    public void onSuccess(UserArticleStats stats) {
                        // Runs on the main thread because of observeOn, after both requests ran on
                        // the io scheduler.
                        view.showReviewProgress(stats);
                    }

                    @Override
                    public void onFailure(RespException e) {
                    }
                });
    }

    @Override
    public void onArticleDictClick(String articleId) {
        view.openArticleDict(articleId);
    }

    @Override
    public void onShareClick() {
        view.openSharingWeb(data.sharePageUrl);
    }

    @Override
    public void onBookDetailClick() {
        view.openBookDetail(data.bookId);
    }

    @Override
    public void onReviewLongClick(String text) {
        view.showCopyDialog(text);
    }

    @Override
    public void onDialogActionClick() {
        view.openCheckin();
    }
}
