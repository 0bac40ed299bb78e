/*
 * Presents an article's review screen together with the user's check-in state. init stores the
 * screen params and activity, then runs loadData, which zips daily task, check-in status, user
 * permission and continuous check-in into a UserArticleStats that decides between the check-in
 * status bar and the check-in dialog. It then attaches pageLoader to the view and refreshes. Page
 * 1 rebuilds the shared header list (stats, own review, up to ten featured reviews, action and
 * footer items), and later pages only append reviews. The shared reviewIds set removes duplicates
 * across all of them. The listener installed in onCreate opens the write and reply screens after
 * permission checks and toggles votes. onDestroy nulls view, which the loadData and vote handlers
 * check before touching it.
 */
package app.galvovio;

import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import news.review2.ArticleStatsViewHolder;
import news.review2.FooterViewHolder;
import news.review2.ReviewActionViewHolder;
import news.review2.ReviewDocumentViewHolder;
import news.review2.ReviewViewHolder;
import news.review2.SpaceViewHolder;
import news.review2.UgcReviewViewHolder;

import base.BasePresenter;

import app.analytics2.EventReporter;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.biz.checkin.sdk.v3.CheckinDaysNum;
import com.solvilix.biz.checkin.sdk.v3.CheckinStatus;
import com.solvilix.biz.checkin.sdk.v3.ContinueCheckin;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.reading.model.api.UgcPermission;
import com.solvilix.biz.reading.model.api.UserPermission;
import com.solvilix.biz.reading.utils.PermissionDialogs;
import com.solvilix.news.common.model.ArticleReview;
import com.solvilix.news.common.model.ArticleReviewPage;
import com.solvilix.news.common.model.DailyTaskRes;
import com.solvilix.news.common.model.StatsRes;
import com.solvilix.news.common.model.UserArticleStats;
import com.solvilix.news.review.news.activity.HotGalvoVioActivity;
import com.solvilix.news.review.news.activity.NewsAchievementActivity;
import com.solvilix.news.review.news.activity.GalvoVioActivity;
import com.solvilix.news.review.news.activity.WriteGalvoVioActivity;

import app.common.ui.ErrorUtils;

import events.ReviewUpdatedEvent;

import rx.functions.Func1;
import rx.functions.Func4;

import errors.ErrorHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import reviewmodel.NewsReviewModel;

import org.apache.commons.lang.StringUtils;

import paging.PagedLoader;

import recycler.ListItem;

import rx.Observable;
import rx.schedulers.Schedulers;

import app.schedule.MainThreadSchedulers;

import app.share2.ShareManager;

import tracking.TrackHelper;

import reviewview.NewsReviewView;

public class GalvoVioPresenter extends BasePresenter<NewsReviewModel, NewsReviewView> implements GalvoVioPresenterContract {

    /**
     * Bound in onCreate and set to null in onDestroy.
     */
    private NewsReviewView view;
    /**
     * Set in init; pageLoader and the listener callbacks read it, so they depend on init having
     * run.
     */
    private GalvoVioActivity.GalvoVioParams reviewParams;
    /**
     * Created in init; the activity-result, permission-result and new-intent calls below are
     * forwarded to it.
     */
    private ShareManager activityResultHandler;
    private BizActivity activity;
    /**
     * Cached by buildStats so onRefreshStats can reopen the check-in dialog; null until the zip in
     * loadData has combined a result.
     */
    private UserArticleStats articleStats;
    /**
     * When true, loadData does not open the check-in dialog for a user who was not auto checked
     * in.
     */
    private boolean suppressAutoCheckin;
    /**
     * Set by buildStats and replaced by checkBoundPhone; passed to PermissionDialogs before
     * writing or replying.
     */
    private UserPermission userPermission;
    /**
     * Taken from the featured page fetched for page 1; a forbidden value stops paging and
     * collapses the list to a placeholder.
     */
    private UgcPermission ugcPermission;
    /**
     * True when the page-1 featured response carried the user's own review; on refresh it hides
     * the write-review entry.
     */
    private boolean hasMyReview;
    /**
     * Ids already placed in the list, so a review that is the user's own, featured, and on a
     * regular page appears only once; cleared on page 1.
     */
    private final Set<String> reviewIds = new HashSet<>();
    /**
     * Header entries built for page 1; showPage puts them at the top on every refresh, and entry 0
     * is always the stats item.
     */
    private final List<ListItem> items = new ArrayList<>();
    /**
     * 0 when the continuous check-in fetch failed or returned nothing.
     */
    private int continuousCheckinDays;

    private void loadData() {
        view.showLoading();
        // zip emits only after all four sources emit. The continuous check-in source maps its
        // error to null, so its failure still lets the zip combine, while a failure of any other
        // source reaches onFailure.
        addSubscription(
                Observable.zip(
                    getModel().fetchDailyTaskStatus(),
                    getModel().fetchCheckinStatus(),
                    getModel().fetchUserPermission("reading_newsarticlereview"),
                    getModel().fetchContinuousCheckin().subscribeOn(Schedulers.io()).onErrorReturn(
                            GalvoVioPresenter::onCheckinError
                    ),
                    this::buildStats
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(MainThreadSchedulers.mainThread())
                        .subscribe(new SBRespHandler<UserArticleStats>() {
                            @Override
                            public void onSuccess(UserArticleStats data) {
                                if (view != null) {
                                    view.showContent();

                                    // An auto-checked-in user sees the streak length and amount;
                                    // otherwise the dialog opens with false, whereas
                                    // onRefreshStats opens it with true.
                                    if (data.isAutoCheckedIn()) {
                                        view.showCheckinStatus(continuousCheckinDays, data.amount);
                                    } else if (!suppressAutoCheckin) {
                                        view.showCheckinDialog(data, false);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(RespException e) {
                                if (view != null) {
                                    // showContent runs on failure too, so the loading state set at
                                    // the start is cleared either way.
                                    view.showContent();
                                    // A toast appears only when ErrorHandler.handle returns false.
                                    if (!ErrorHandler.handle(e)) {
                                        view.showToast(e.getMessage());
                                    }
                                }
                            }
                        })
        );
    }

    /**
     * Pages are numbered from 1. For later pages requestPage returns the article's reviews as they
     * are. Page 1 also resets the shared state and zips in reading progress, check-in days and the
     * featured reviews to rebuild the header list.
     */
    private final PagedLoader<ArticleReviewPage> pageLoader = new PagedLoader<ArticleReviewPage>() {
        @Override
        public Observable<ArticleReviewPage> requestPage(int page) {
            Observable<ArticleReviewPage> reviewObservable = getModel().fetchArticleReviews(
                    reviewParams.articleId,
                    page
            );

            if (page != 1) {
                return reviewObservable;
            }

            // first time loading
            reviewIds.clear();
            // These resets run when requestPage(1) is called, before the zip subscribes, so each
            // refresh starts from an empty header and id set.
            hasMyReview = false;
            items.clear();
            // The featured page is trimmed to ten reviews. A null page, or one with null objects,
            // is passed on as null, so its myReview and total are not used in the zip below.
            Observable<ArticleReviewPage> reviewPagedObservable = getModel().fetchVotedReviews(
                    reviewParams.articleId
            ).flatMap(new Func1<ArticleReviewPage, Observable<ArticleReviewPage>>() {
                @Override
                public Observable<ArticleReviewPage> call(ArticleReviewPage articleReviewPage) {
                    if (articleReviewPage != null) {
                        // ugcPermission is taken only from the featured page, even when objects is
                        // null. apply, isEmpty and showPage all read it.
                        ugcPermission = articleReviewPage.ugcPermission;
                    }
                    if (articleReviewPage != null && articleReviewPage.objects != null) {
                        // Example: 25 featured reviews are cut to the first 10 by subList, and
                        // total stays 25, so the zip below also adds the action item.
                        if (articleReviewPage.objects.size() <= 10) {
                            return Observable.just(articleReviewPage);
                        } else {
                            articleReviewPage.objects = articleReviewPage.objects.subList(0, 10);
                            return Observable.just(articleReviewPage);
                        }
                    }
                    return Observable.just(null);
                }
            });

            // merge review and countDays
            return Observable.zip(
                        getModel().fetchNewsProgress(),
                        getModel().fetchCheckinDaysNum(),
                        reviewPagedObservable,
                        reviewObservable,
                        new Func4<StatsRes, CheckinDaysNum, ArticleReviewPage, ArticleReviewPage, ArticleReviewPage>() {
                            @Override
                            public ArticleReviewPage call(StatsRes statsRes, CheckinDaysNum checkinDaysNum, ArticleReviewPage articleReviewPageFeatured, ArticleReviewPage articleReviewPage) {
                                // The stats item is always the first entry added, which the
                                // forbidden branch of showPage relies on through items.get(0).
                                ArticleStatsViewHolder.ArticleStatsItem result = new ArticleStatsViewHolder.ArticleStatsItem(6);
                                result.avatarUrl = reviewParams.avatar;
                                result.nickname = reviewParams.nickname;
                                result.speed = reviewParams.studiedWords;
                                result.title = reviewParams.title;
                                result.suffix = reviewParams.source;
                                result.spannedText = reviewParams.url;
                                result.coverUrl = reviewParams.tags;
                                result.usedTime = reviewParams.totalWords;
                                result.reviewNum = reviewParams.level;
                                // A null check-in count or null progress shows as 0.
                                result.checkinDays = checkinDaysNum == null ? 0 : checkinDaysNum.checkinDaysTotal;
                                result.readNum = statsRes != null ? statsRes.accumulatedStats.numAccumulatedArticlesFinished : 0;
                                result.permission = ugcPermission;
                                items.add(result);

                                // The user's own review goes directly under the stats item, and
                                // its id is recorded so the featured loop and later pages skip it.
                                if ( articleReviewPageFeatured != null && articleReviewPageFeatured.myReview != null) {
                                    UgcReviewViewHolder.UgcReviewItem item = new UgcReviewViewHolder.UgcReviewItem(2, articleReviewPageFeatured.myReview, reviewParams.studiedWords);
                                    reviewIds.add(articleReviewPageFeatured.myReview.id);
                                    items.add(item);
                                    hasMyReview = true;
                                }

                                if (articleReviewPageFeatured != null && articleReviewPageFeatured.objects != null && !articleReviewPageFeatured.objects.isEmpty()) {
                                    for (ArticleReview articleReview : articleReviewPageFeatured.objects) {
                                        // Skips a featured review whose id is already listed, such
                                        // as the user's own.
                                        if (reviewIds.contains(articleReview.id)){
                                            continue;
                                        }
                                        reviewIds.add(articleReview.id);
                                        items.add(new ReviewViewHolder.ReviewItem(3, articleReview));
                                    }
                                }

                                if (articleReviewPageFeatured != null) {
                                    // More than ten featured reviews exist than the ten shown, so
                                    // an action item is appended after them.
                                    if (articleReviewPageFeatured.total > 10) {
                                        items.add(new ReviewActionViewHolder.ReviewActionItem(4));
                                    }
                                }

                                // Example: total 51 adds the footer and returns the fetched page,
                                // so its reviews follow the header. Total 50 or a null page is
                                // replaced by ArticleReviewPage().empty(), so those first-page
                                // reviews are not appended by onRefresh.
                                if (articleReviewPage != null && articleReviewPage.total > 50) {
                                    items.add(new FooterViewHolder.FooterItem(5));
                                } else {
                                    articleReviewPage = new ArticleReviewPage().empty();
                                }
                                return articleReviewPage;
                            }
                        }
                    );
        }

        @Override
        public void onLoadMore(final ArticleReviewPage data) {
            showPage(data, false);
        }

        // Passes true, so showPage starts the list with the header items built in requestPage(1).
        @Override
        public void onRefresh(final ArticleReviewPage data) {
            showPage(data, true);
        }

        @Override
        protected boolean isEmpty(ArticleReviewPage data) {
            // 没有更多评论，或评论读写被禁用时，停止加载
            return data.objects == null
                    || data.objects.isEmpty()
                    || (ugcPermission != null && ugcPermission.isReviewRWForbidden());
        }
    };

    /**
     * hasPrevious is true for a refresh, which prepends the header items; false only appends the
     * new page's unseen reviews.
     */
    private void showPage(ArticleReviewPage data, boolean hasPrevious) {
        List<ListItem> dataList = new ArrayList<>();
        // When review reading and writing is forbidden, the page data is ignored. The list becomes
        // the stats item plus a document placeholder, and the write entry is hidden.
        if (ugcPermission != null && ugcPermission.isReviewRWForbidden()) {
            view.setWriteReviewHidden(true);
            dataList.add(items.get(0));

            // 用户权限禁用评论加载文档占位符
            ReviewDocumentViewHolder.ReviewDocumentItem documentItem = new ReviewDocumentViewHolder.ReviewDocumentItem(7);
            documentItem.permission = ugcPermission;
            dataList.add(documentItem);
            // Passes true whatever hasPrevious is.
            view.showReviews(dataList, true);
            return;
        }
        // On refresh the write entry is hidden only if the user already has a review here.
        if (hasPrevious) {
            view.setWriteReviewHidden(hasMyReview);
            dataList.addAll(items);
        }
        // Example: if the featured list showed ids a and b and this page holds b and c, only c is
        // appended and recorded.
        if (data != null && data.objects != null && !data.objects.isEmpty()) {
            for (ArticleReview articleReview : data.objects) {
                if (reviewIds.contains(articleReview.id)) {
                    continue;
                }
                reviewIds.add(articleReview.id);
                dataList.add(new ReviewViewHolder.ReviewItem(3, articleReview));
            }
        }

        // A refresh whose list holds only the stats item (no own, featured or page reviews) gets a
        // space item after it.
        if (hasPrevious && dataList.size() == 1) {
            dataList.add(new SpaceViewHolder.SpaceItem(1));
        }
        view.showReviews(dataList, hasPrevious);
    }

    /**
     * Logs the failure and returns null so the zip in loadData still combines; buildStats then
     * uses 0 streak days.
     */
    private static ContinueCheckin onCheckinError(Throwable error) {
        Log.w("GalvoVioPresenter", "fetchContinuousCheckin failed", error);
        return null;
    }

    /**
     * Combiner for the zip in loadData. Besides returning the stats, it caches the stats, the user
     * permission and the streak length in fields that onSuccess and the listener callbacks read
     * later.
     */
    private UserArticleStats buildStats(DailyTaskRes task, CheckinStatus status, UserPermission permission, ContinueCheckin days) {
        UserArticleStats stats = new UserArticleStats();
        stats.amount = task.amount;
        stats.requiredAmount = task.requiredAmount;
        stats.status = task.status;
        // StringUtils.equals is null-safe, so a null status counts as not checked in.
        stats.checked = StringUtils.equals(status.status, "HAVE_CHECKIN");
        stats.autoCheckinEnabled = task.autoCheckinEnabled;
        stats.checkinSource = task.checkinSource;
        this.articleStats = stats;
        this.userPermission = permission;
        this.continuousCheckinDays = days == null ? 0 : days.continuousCheckinDays;
        return stats;
    }

    @Override
    protected void onCreate() {
        view = bindView(NewsReviewView.class);
        // The callbacks read reviewParams, activity and the cached permissions, which are filled
        // by init and the loads it starts.
        view.setEventListener(new GalvoVioListener() {
            @Override
            public void onAchievementClick() {
                activity.startActivity(
                        NewsAchievementActivity.createIntent(
                                activity,
                                reviewParams.articleId
                        )
                );

                TrackHelper.getInstance().trackArticleRecordShare(reviewParams.articleId);
            }

            @Override
            public void onRefreshStats() {
                // Does nothing until loadData has cached stats.
                if (articleStats != null) {
                    view.showCheckinDialog(articleStats, true);
                }
            }

            @Override
            public void onReviewClick(ReviewViewHolder.ReviewItem item) {
                // A null item is ignored; otherwise the report dialog gets its content and report
                // URL.
                if (item != null) {
                    view.showReportDialog(item.content, item.reportUrl);
                }
            }

            @Override
            public void onWriteReviewClick() {
                // A true result from handlePermissions stops the flow before the editor opens.
                if (PermissionDialogs.handlePermissions(activity, userPermission, ugcPermission)) {
                    return;
                }

                // A top-level review targets the article id with an empty reply id and false,
                // whereas a reply passes the review id, replyId and true.
                WriteGalvoVioActivity.ReviewArgs args = new WriteGalvoVioActivity.ReviewArgs(
                        reviewParams.articleId,
                        "", false);
                view.openWriteReview(args);
            }

            @Override
            public void onHotReviewClick() {
                if (reviewParams != null && reviewParams.articleId != null) {
                    HotGalvoVioActivity.ArticleReviewData articleReviewData = new HotGalvoVioActivity.ArticleReviewData();
                    articleReviewData.bookId = reviewParams.articleId;
                    articleReviewData.pageSize = reviewParams.studiedWords;
                    articleReviewData.shareInfo = reviewParams.shareInfo;
                    articleReviewData.timestamp = reviewParams.totalWords;
                    view.openHotNews(articleReviewData);
                }
            }

            @Override
            public void onReplyClick(UgcReviewViewHolder.UgcReviewItem item, String replyId) {
                // A review without an id returns before any permission check.
                if (item.id == null) {
                    return;
                }
                if (PermissionDialogs.handlePermissions(activity, userPermission, ugcPermission)) {
                    return;
                }

                WriteGalvoVioActivity.ReviewArgs args = new WriteGalvoVioActivity.ReviewArgs(
                        item.id,
                        replyId,
                        true);
                view.openWriteReview(args);
            }

            @Override
            public void onPopupClick() {
                // The string passed to openCheckin tells the check-in screen which entry point was
                // used, here the popup and "auto_bar" below.
                view.openCheckin("popup");

                TrackHelper.getInstance().trackArticleReviewCheckin();
            }

            @Override
            public void onAutoBarClick() {
                TrackHelper.getInstance().trackAutoCheckinBarClick();

                view.openCheckin("auto_bar");
            }

            @Override
            public void onCommentVote(int position, UgcReviewViewHolder.UgcReviewItem item) {
                voteComment(position, item);
            }

            @Override
            public void onReviewVote(int position, ReviewViewHolder.ReviewItem item) {
                voteReview(position, item);
            }
        });

        EventReporter.reportCrash(this);
    }

    /**
     * A voted item sends deleteReviewsVote and an unvoted one sends postReviewsVote for the same
     * id. The count and flag change only after the call succeeds, and a failure leaves the item
     * unchanged.
     */
    private void voteComment(final int position, final UgcReviewViewHolder.UgcReviewItem item) {
        if (item == null) {
            return;
        }
        Observable<JsonElement> observable;
        if(item.voted) {
            observable = getModel().deleteReviewsVote(item.id);
        }else{
            observable = getModel().postReviewsVote(item.id);
        }
        addSubscription(observable.subscribeOn(Schedulers.io()).observeOn(MainThreadSchedulers.mainThread()).subscribe(new SBRespHandler<JsonElement>() {
            @Override
            public void onSuccess(JsonElement data) {
                if (view == null) {
                    return;
                }
                // Example: voteUp 3 and unvoted becomes 4 and voted; undoing the vote returns it
                // to 3 and unvoted.
                if(!item.voted){
                    item.voteUp =item.voteUp+1;
                    item.voted=true;
                    view.showToast("点赞成功！");
                }else{
                    item.voteUp =item.voteUp-1;
                    item.voted=false;
                    view.showToast("取消点赞！");
                }
                // Redraws only the row at the position the view passed in with the vote.
                view.refreshItem(position);
            }

            @Override
            public void onFailure(RespException error) {
                if (view == null) {
                    return;
                }
                if (!ErrorHandler.handle(error)) {
                    view.showToast(error.getMessage());
                }
            }
        }));
    }

    /**
     * Same toggle flow as voteComment, applied to a featured or page ReviewItem and using the same
     * vote endpoints.
     */
    private void voteReview(final int position, final ReviewViewHolder.ReviewItem item) {
        if (item == null) {
            return;
        }
        Observable<JsonElement> observable;
        if(item.voted) {
            observable = getModel().deleteReviewsVote(item.id);
        }else{
            observable = getModel().postReviewsVote(item.id);
        }
        addSubscription(observable.subscribeOn(Schedulers.io()).observeOn(MainThreadSchedulers.mainThread()).subscribe(new SBRespHandler<JsonElement>() {
            @Override
            public void onSuccess(JsonElement data) {
                if (view == null) {
                    return;
                }
                if(!item.voted){
                    item.voteUp=item.voteUp+1;
                    item.voted=true;
                    view.showToast("点赞成功！");
                }else{
                    item.voteUp=item.voteUp-1;
                    item.voted=false;
                    view.showToast("取消点赞！");
                }
                view.refreshItem(position);
            }

            @Override
            public void onFailure(RespException error) {
                if (view == null) {
                    return;
                }
                if (!ErrorHandler.handle(error)) {
                    view.showToast(error.getMessage());
                }
            }
        }));
    }


    @Override
    protected void onDestroy() {
        // Releases the loader first, then nulls view so that handlers still pending return early.
        pageLoader.release();
        view = null;

        EventReporter.reportLog(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        activityResultHandler.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        activityResultHandler.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    /**
     * Returns when no permission has been loaded yet or the phone is already bound. Otherwise it
     * refetches the permission and replaces the cached one on success, so later PermissionDialogs
     * checks see the new value.
     */
    @Override
    public void checkBoundPhone() {
        if (this.userPermission == null || this.userPermission.boundPhone) {
            return;
        }

        addSubscription(getModel().fetchUserPermission("reading_newsarticlereview")
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(SBRespController.create(activity, new com.solvilix.base.http.resp.v3.sb.SBRespHandler<UserPermission>() {
                    @Override
                    public void onSuccess(UserPermission userPermission) {
                        GalvoVioPresenter.this.userPermission = userPermission;
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (view == null) {
                            return;
                        }
                        view.showToast(ErrorUtils.getErrorMessage(throwable));
                    }
                })));
    }

    /**
     * Fields are set before loadData and the refresh because pageLoader and the callbacks read
     * reviewParams and activity. view must already be bound by onCreate, and the loader is
     * attached before refresh is called.
     */
    @Override
    public void init(BizActivity activity, @NonNull GalvoVioActivity.GalvoVioParams reviewParams, boolean suppressAutoCheckin) {
        this.reviewParams = reviewParams;
        this.suppressAutoCheckin = suppressAutoCheckin;
        this.activityResultHandler = new ShareManager(activity);
        this.activity = activity;
        loadData();
        view.setLoadMoreListener(pageLoader);
        view.refresh();
    }

    /**
     * Refreshes the list on a ReviewUpdatedEvent, the same call init ends with.
     */
    public void onEventMainThread(ReviewUpdatedEvent event) {
        view.refresh();
    }

    @Override
    public void onNewIntent(Intent intent) {
        activityResultHandler.onNewIntent(intent);
    }
}
