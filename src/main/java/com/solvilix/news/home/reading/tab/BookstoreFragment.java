/*
 * Builds and maintains a scrolling home feed that mixes a check-in card, a reading-day banner, a
 * recommended book, article cards and an embedded web page. A full load runs through pagedLoader:
 * requestPage zips six network streams into one DataVm, and onRefresh hands it to renderDataVm,
 * which flattens it into adapter items. Later resumes patch the existing list in place instead of
 * reloading it: recommendations triggered by the article recorded in ArticleState are inserted
 * after that article, and the day banner, recommended book and user stats are refreshed. Exposure
 * events are deduplicated through DataVm.exposePos, and DataVm is written to a cache file on save
 * so a recreated fragment can redraw without a network call.
 */
package com.solvilix.news.home.reading.tab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity2.ActivityHolder;
import app.analytics.Tracker;
import articleevents.ArticleEvent;
import news.home.model.HomeBannerData;
import bookgroup.GroupBookItem;
import app.analytics2.EventReporter;
import checkin.CheckinEvent;
import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.common.utils.ThemeUtils;
import com.solvilix.biz.common.utils.UrlRouter;
import com.solvilix.biz.reading.model.api.ChapterRecordInfo;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.news.R;
import com.solvilix.news.article.news.NewsArticleWebActivity;
import com.solvilix.news.checkin.NewsCheckinActivity;
import com.solvilix.news.common.api.service.KtNewsV3ApiService;
import com.solvilix.news.common.api.service.NewsApiService;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.model.BannerUser;
import com.solvilix.news.common.model.BayLabel;
import com.solvilix.news.common.model.DailyTaskRes;
import com.solvilix.news.common.model.NewsArticle;
import com.solvilix.news.common.model.UserStatsInfo;
import com.solvilix.news.common.readingmodel.api.Page;
import com.solvilix.news.common.readingmodel.biz.Banner;
import com.solvilix.news.common.web.NewsWebLauncher;
import com.solvilix.news.common.web.NewsWebViewListener;
import com.solvilix.news.home.reading.BookListActivity;
import com.solvilix.news.home.reading.CategoryNewsActivity;
import com.solvilix.news.home.reading.newscard.NewsCardData;
import com.solvilix.news.home.reading.tab.model.FeedbackType;
import com.solvilix.news.home.reading.tab.model.ReadDayUserBanner;
import com.solvilix.news.home.reading.tab.model.RecommendedBook;
import com.solvilix.news.home.reading.tab.recommend.CarouselListActivity;
import com.solvilix.news.home.reading.tab.recommend.renderers.AdBundleRenderer;
import com.solvilix.news.home.reading.tab.recommend.renderers.ArticleRenderer;
import com.solvilix.news.home.reading.tab.recommend.renderers.BundleRenderer;
import com.solvilix.news.home.reading.tab.recommend.renderers.CarouselAdRenderer;
import com.solvilix.news.home.reading.tab.recommend.renderers.CheckinRenderer;
import com.solvilix.news.home.reading.tab.recommend.renderers.ReadingDayRenderer;
import com.solvilix.news.home.reading.tab.recommend.renderers.ReadingWebRenderer;
import com.solvilix.news.home.reading.tab.recommend.renderers.RecommendedBookRenderer;
import com.solvilix.news.home.reading.tab.recommend.renderers.StatsHeaderRenderer;
import com.solvilix.news.home.reading.tab.recommend.renderers.StudyPlanRenderer;
import com.solvilix.news.home.reading.tab.recommend.renderers.TopicListRenderer;
import com.solvilix.news.misc.cview.EasyDialog;
import com.solvilix.news.misc.cview.FloatingHideBehavior;
import com.solvilix.news.misc.cview.NoConflictWebView;
import com.solvilix.news.reading.LauncherHelper;
import com.solvilix.news.reading.topic.TopicListActivity;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;
import com.trello.rxlifecycle.FragmentEvent;

import tinting.DensityUtil;
import app.common.ui.ErrorUtils;
import events.DeskBooksDeletedEvent;
import events.TabSwitchEvent;
import events.TopicEvent;
import event.UserStatsEvent;
import app.widget.util.MediaFileUtils;
import app.reading.home.ReadingHomeAdapter;
import interceptor.UrlInterceptor;
import io.ExposureListener;
import io.ExposureTracker;
import paging.PagedLoader;
import loader.RetryStrategy;
import log.Logger;
import converter.ReadingMapper;
import recycler.ListItem;
import app.schedule.MainThreadSchedulers;
import app.article.ArticleState;
import tracking.TrackHelper;
import app.media.progress.ProgressViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.internal.util.SubscriptionList;
import rx.schedulers.Schedulers;

/**
 * Lifecycle order matters here: onAttach stores context and cacheDir, onCreateView builds every
 * view through initViews, and onActivityCreated either restores the cached snapshot or starts a
 * full refresh. onResume then applies incremental updates. dataVm stays null until the first
 * render; refreshUserStats, loadDayBanner and the ArticleEvent handler check for that, while the
 * exposure code expects a list to have been rendered already.
 */
public class BookstoreFragment extends com.solvilix.base.android.BaseFragment {
    private ReadingHomeAdapter adapter;
    private ReadingMapper readingMapper;
    /**
     * Stored in onAttach and used for intents, dialogs, toasts and dp conversion.
     * showCheckinRuleDialog casts it to Activity.
     */
    private Context context;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Directory that holds the "home_temp" snapshot file, written in onSaveInstanceState and read
     * and deleted in onActivityCreated.
     */
    private String cacheDir;
    /**
     * The most recently rendered data. renderDataVm replaces it as a whole, while
     * refreshUserStats, loadDayBanner, updateRecommendArticle and the event handlers patch its
     * fields in place, so a saved snapshot reflects those patches too.
     */
    private BookstoreFragment.DataVm dataVm;
    private LoadingRecyclerView recyclerView;
    private NoConflictWebView webView;
    private SubscriptionList subscriptions = new SubscriptionList();
    /**
     * Adapter position of the one card whose feedback panel is open, or -1 when none is open.
     * updateExposure is the only method that writes it.
     */
    private int exposedPosition = -1;
    /**
     * Suppresses the incremental refresh in the first onResume after onActivityCreated has already
     * started a full load. onResume resets it to true so later resumes run normally.
     */
    private boolean refreshOnResume = true;
    /**
     * Cached required amounts for the check-in rule dialog: first is the news task amount, second
     * is the reading task amount. It is null until fetchDailyTasks succeeds and is cleared again
     * by CheckinEvent, so the next tap fetches fresh values.
     */
    private Pair<Integer, Integer> dailyTaskAmounts;
    /**
     * Serves as the LoadingRecyclerView listener. recyclerView.refresh() leads to requestPage, and
     * the zipped DataVm reaches onRefresh, which renders it.
     */
    private final PagedLoader<BookstoreFragment.DataVm> pagedLoader = new PagedLoader<BookstoreFragment.DataVm>() {
        @Override
        protected boolean isEmpty(BookstoreFragment.DataVm dataVm) {
            return true;
        }

        @Override
        protected void onLoadMore(BookstoreFragment.DataVm dataVm) {
        }

        @Override
        protected void onRefresh(BookstoreFragment.DataVm dataVm) {
            BookstoreFragment.this.renderDataVm(dataVm);
        }

        @Override
        protected Observable<BookstoreFragment.DataVm> requestPage(int page) {
            // zip emits only after all six sources have emitted. The news list, day banner and
            // recommended book turn their errors into null, but user stats, the tab list and lucky
            // users have no fallback here, so an error in any of those three fails the whole page.
            return Observable.zip(ReadV3ApiService.getInstance().getUserStats().subscribeOn(Schedulers.io()), BookstoreFragment.this.buildNewsObservable(), NewsApiService.getInstance(BookstoreFragment.this.context).fetchPgcTabs(), ReadV3ApiService.getInstance().getLuckyUsers().subscribeOn(Schedulers.io()), BookstoreFragment.this.fetchDayBanner(), BookstoreFragment.this.fetchRecommendedBook(), (info, articles, pgcList, users, banner, book) -> {
                return createDataVm(info, articles, pgcList, users, banner, book);
            });
        }

        // Copies the six zip results into a fresh DataVm. Because exposePos starts empty, every
        // full refresh resets which positions count as already reported.
        private static BookstoreFragment.DataVm createDataVm(UserStatsInfo userStatsInfo, List<NewsArticle> newsArticles, List<String> PGCList, List<BannerUser> bannerUsers, ReadDayUserBanner readDayUserBanner, RecommendedBook recommendedBook) {
            BookstoreFragment.DataVm data = new BookstoreFragment.DataVm();
            data.userStatsInfo = userStatsInfo;
            data.newsArticles = newsArticles;
            data.PGCList = PGCList;
            data.bannerUsers = bannerUsers;
            data.readDayUserBanner = readDayUserBanner;
            data.recommendedBook = recommendedBook;
            return data;
        }
    };
    private ProgressViewModel progressViewModel;
    /**
     * Adapter position of the recommendation card that updateExposureVisible reported first. While
     * it is Integer.MAX_VALUE no position compares greater, so onExposure uses raw positions as
     * exposure keys.
     */
    private int recommendPosition;

    public BookstoreFragment() {
        this.recommendPosition = Integer.MAX_VALUE;
    }

    public static BookstoreFragment newInstance() {
        return new BookstoreFragment();
    }

    /**
     * Shows or hides the feedback panel on a NewsCardData. The "payload" argument asks for a
     * partial rebind of that row instead of a full one. It records the position as open, or resets
     * exposedPosition to -1 when hiding, so callers can close the previous panel before opening
     * another.
     */
    private void updateExposure(int position, boolean isVisible) {
        ListItem item = this.adapter.getItem(position);
        if (item instanceof NewsCardData) {
            ((NewsCardData) item).setFeedbackVisible(isVisible);
            this.adapter.notifyItemChanged(position, "payload");
        }

        this.exposedPosition = isVisible ? position : -1;
    }

    /**
     * Returns a null list when ArticleState has no article id. Otherwise it requests
     * recommendations for that article, defaulting a missing flag to false and a missing count and
     * timestamp to 0. A request error becomes a null page, which attachTriggerArticleId maps to a
     * null list, so the zip in onResume still emits.
     */
    private Observable<List<NewsArticle>> buildTriggerArticlesObservable() {
        final String articleId = ArticleState.INSTANCE.getArticleId();
        if (articleId == null) {
            return Observable.just(null);
        } else {
            boolean flag = ArticleState.INSTANCE.getFlag() != null && ArticleState.INSTANCE.getFlag();
            int count = ArticleState.INSTANCE.getCount() == null ? 0 : ArticleState.INSTANCE.getCount();
            long timestamp = ArticleState.INSTANCE.getTimestamp() == null ? 0L : ArticleState.INSTANCE.getTimestamp();
            return ReadV3ApiService.getInstance().appendRecommendations(articleId, flag, count, timestamp).subscribeOn(Schedulers.io()).onErrorReturn(BookstoreFragment::fallbackPageOnError).map((page) -> {
                return attachTriggerArticleId(articleId, page);
            });
        }
    }

    private static Page<NewsArticle> fallbackPageOnError(Throwable it) {
        return null;
    }

    /**
     * `(empty) ^ true` is the negation, so only a page with at least one object returns a list.
     * Each article is tagged with the trigger id and marked as a recommendation; insertArticle and
     * updateRecommendArticle use those tags to place it right after the trigger article. A null
     * page, a null list or an empty list all give null.
     */
    private static List<NewsArticle> attachTriggerArticleId(String articleId, Page page) {
        if (page != null) {
            List objects = page.objects;
            if ((objects == null || objects.isEmpty()) ^ true) {
                Iterator iterator = page.objects.iterator();

                while(iterator.hasNext()) {
                    NewsArticle item = (NewsArticle)iterator.next();
                    item.trigArticleId = articleId;
                    item.isRecommendationArticle = true;
                }

                return page.objects;
            }
        }

        return null;
    }

    /**
     * Reads the same ArticleState fields as the trigger request. A true flag selects FINISHED and
     * anything else UNFINISHED, and the result is posted as recommendation feedback. With no
     * recorded article it emits null so the zip in onResume still proceeds.
     */
    private Observable<JsonElement> buildFeedbackObservable() {
        String articleId = ArticleState.INSTANCE.getArticleId();
        if (articleId == null) {
            return Observable.just(null);
        } else {
            boolean finished = ArticleState.INSTANCE.getFlag() != null && ArticleState.INSTANCE.getFlag();
            FeedbackType type = finished ? FeedbackType.FINISHED : FeedbackType.UNFINISHED;
            int count = ArticleState.INSTANCE.getCount() == null ? 0 : ArticleState.INSTANCE.getCount();
            long timestamp = ArticleState.INSTANCE.getTimestamp() == null ? 0L : ArticleState.INSTANCE.getTimestamp();
            return fetchFeedbackObservable(articleId, type.getType(), count, timestamp);
        }
    }

    /**
     * Any error becomes a null JsonElement, and the result is delivered on the main thread. As a
     * result, subscribers see onSuccess-style callbacks even for failed posts.
     */
    private Observable<JsonElement> fetchFeedbackObservable(String articleId, int result, int readCount, long duration) {
        return ReadV3ApiService.getInstance().postRecommendFeedback(articleId, result, readCount, duration).onErrorReturn(BookstoreFragment::fallbackJsonOnError).subscribeOn(Schedulers.io()).observeOn(MainThreadSchedulers.mainThread());
    }

    private static JsonElement fallbackJsonOnError(Throwable it) {
        return null;
    }

    /**
     * Builds a new list with the trigger recommendations first and the other news after them,
     * skipping whichever side is null; it returns a list in every case. Example: trigger [A, B]
     * and news [C] give [A, B, C].
     */
    private static List<NewsArticle> mergeFeedList(List<NewsArticle> newsItems, List<NewsArticle> triggerItems, JsonElement feedbackResp) {
        List<NewsArticle> allItems = new ArrayList<>();
        if (triggerItems != null) {
            allItems.addAll(triggerItems);
        }

        if (newsItems != null) {
            allItems.addAll(newsItems);
        }

        return allItems;
    }

    /**
     * In onResume the first argument is the trigger-article list, so the result is that list, or
     * null when nothing was recorded or the request failed.
     */
    private static List<NewsArticle> passThroughList(List<NewsArticle> newsItems, JsonElement feedbackResp) {
        return newsItems;
    }

    /**
     * Errors are replaced with a single null banner so that the page zip and loadDayBanner both
     * still receive a value.
     */
    private Observable<ReadDayUserBanner> fetchDayBanner() {
        return ReadV3ApiService.getInstance().getReadDayUserBanner().subscribeOn(Schedulers.io()).onErrorResumeNext(BookstoreFragment::fallbackBannerOnError);
    }

    private static Observable fallbackBannerOnError(Throwable it) {
        return Observable.just(null);
    }

    /**
     * Reports the first recommendation card that lies between the first and last visible rows, and
     * reports it once per DataVm. Integer.MAX_VALUE in exposePos marks that this has happened, and
     * the recorded position becomes recommendPosition, which onExposure uses to shift its keys.
     */
    private void updateExposureVisible(int position, LinearLayoutManager llm) {
        int startPos = llm.findFirstVisibleItemPosition();
        int endPos = llm.findLastVisibleItemPosition();
        if (position >= startPos) {
            if (position <= endPos) {
                if (!this.dataVm.exposePos.contains(Integer.MAX_VALUE)) {
                    ListItem listItem = this.adapter.getItem(position);
                    if (listItem instanceof NewsCardData) {
                        NewsCardData item = (NewsCardData) listItem;
                        if (item.getRecommendationArticle()) {
                            this.recommendPosition = position;
                            this.dataVm.exposePos.add(Integer.MAX_VALUE);
                            TrackHelper.getInstance().trackNewsCardExposeDefault(item.articleId, item.titleEn, item.titleCn, item.length, item.sbayLevel != null ? item.sbayLevel.name : "", item.category != null ? item.category.name : "", item.date, item.sourceName, item.freeForMembership, item.suitableLevel, item.weight, item.examLevel != null ? item.examLevel.name : "", "首页推荐页");
                        }

                    }
                }
            }
        }
    }

    /**
     * Wires the list, the embedded web view, exposure tracking, the adapter callbacks and the
     * floating button. onCreateView calls it before any data is rendered.
     */
    private void initViews(View v) {
        this.coordinatorLayout = v.findViewById(R.id.coordinator);
        this.recyclerView = v.findViewById(R.id.id_recycler_view);
        this.recyclerView.getView().setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        this.recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = this.recyclerView.getView().getRecycledViewPool();
        // Caps how many recycled views of these two view types the pool keeps.
        viewPool.setMaxRecycledViews(4, 6);
        viewPool.setMaxRecycledViews(10, 8);
        this.adapter = new ReadingHomeAdapter(this.context);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setListener(this.pagedLoader);
        this.recyclerView.getView().setItemAnimator(new FadeSlideItemAnimator());
        // Any change in scroll state hides the open feedback panel so it does not stay open while
        // the row moves.
        this.recyclerView.getView().addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                BookstoreFragment.this.updateExposure(BookstoreFragment.this.exposedPosition, false);
            }
        });
        this.webView = new NoConflictWebView(this.context);
        // Focus is disabled on the raw WebView so the embedded page cannot take focus away from
        // the list.
        this.webView.getRawWebView().setFocusable(false);
        this.webView.getRawWebView().setFocusableInTouchMode(false);
        this.webView.loadUrl("https://web.reading-app.example/reading-next/app/recommend");
        // Page navigations are routed through UrlRouter. Both calls cast the host activity to
        // ActivityHolder, so this fragment needs a host that implements it.
        this.webView.setUrlInterceptor(new UrlInterceptor() {

            @Override
            public boolean onOpenUrl(String url) {
                return UrlRouter.open((ActivityHolder) requireActivity(), url);
            }


            @Override
            public boolean onInterceptUrl(String url) {
                return UrlRouter.route((ActivityHolder) requireActivity(), url);
            }

        });
        // Lets the page ask for the app theme through nightModeObj.getIsNightMode().
        Object nightModeInterface = new Object() {
            @JavascriptInterface
            public boolean getIsNightMode() {
                return ThemeUtils.isNightMode();
            }
        };
        // The page reports its content height in dp through the "android" bridge. Android calls
        // JavascriptInterface methods off the UI thread, so the layout change is posted to the web
        // view before the dp value is converted to pixels and applied.
        Object heightInterface = new Object() {
            @JavascriptInterface
            public void onWebHeightChanged(float height) {
                BookstoreFragment.this.webView.post(() -> {
                    updateHeight(height);
                });
            }

            private void updateHeight(float height) {
                ViewGroup.LayoutParams layoutParams = BookstoreFragment.this.webView.getLayoutParams();
                layoutParams.height = DensityUtil.dpToPx(BookstoreFragment.this.context, height);
                BookstoreFragment.this.webView.setLayoutParams(layoutParams);
            }
        };
        this.webView.addJavascriptInterface(nightModeInterface, "nightModeObj");
        this.webView.addJavascriptInterface(heightInterface, "android");
        ExposureTracker tracker = new ExposureTracker(false);
        tracker.attach(this.recyclerView.getView(), new ExposureListener() {

            @Override
            public void onExposure(boolean visible, int position) {
                // The cast assumes the LinearLayoutManager installed above.
                LinearLayoutManager llm = (LinearLayoutManager) BookstoreFragment.this.recyclerView.getLayoutManager();
                int visibleStartPosition = llm.findFirstCompletelyVisibleItemPosition();
                int visibleEndPosition = llm.findLastCompletelyVisibleItemPosition();
                BookstoreFragment.this.updateExposureVisible(position, llm);
                // When start equals end, including the case where both are -1 because no row is
                // fully visible, every reported position passes. Otherwise only positions inside
                // the fully visible range are tracked.
                if (visibleStartPosition == visibleEndPosition || position >= visibleStartPosition && position <= visibleEndPosition) {
                    // Positions after the inserted recommendation shift back by one; the recommendation itself gets a reserved key
                    int exposurePos;
                    // Example with recommendPosition 5: position 5 gets key MAX_VALUE - 1,
                    // position 7 gets key 6, and position 3 keeps key 3. The key MAX_VALUE - 1
                    // stays distinct from the MAX_VALUE marker used by updateExposureVisible.
                    if (position == BookstoreFragment.this.recommendPosition) {
                        exposurePos = Integer.MAX_VALUE - 1;
                    } else if (position > BookstoreFragment.this.recommendPosition) {
                        exposurePos = position - 1;
                    } else {
                        exposurePos = position;
                    }

                    // Each key is reported at most once per DataVm, so scrolling back over a row
                    // sends nothing new.
                    if (BookstoreFragment.this.dataVm.exposePos.contains(exposurePos)) {
                        return;
                    }

                    ListItem item = BookstoreFragment.this.adapter.getItem(position);
                    // Reaching the last adapter row sends a scrolled-to-bottom event, but only the
                    // first time that row's key is seen.
                    if (position == BookstoreFragment.this.adapter.getItemCount() - 1) {
                        TrackHelper.getInstance().trackRecommendationTabScrollDown("页面底部", "", "");
                    }

                    BookstoreFragment.this.reportExposure(exposurePos, item);
                }
            }
        });
        // The callback names do not always describe what they do; each handler below is described
        // by what its code does.
        this.adapter.setListener(new ReadingHomeAdapter.ReadingHomeView() {
            @Override
            public void setLoading(boolean loading) {
                // true opens the check-in screen. false shows the rule dialog, first loading the
                // task amounts when nothing is cached yet.
                if (loading) {
                    BookstoreFragment.this.startActivity(NewsCheckinActivity.createIntentWithSource(BookstoreFragment.this.context, "home"));
                } else if (BookstoreFragment.this.dailyTaskAmounts == null) {
                    BookstoreFragment.this.fetchDailyTasks();
                } else {
                    BookstoreFragment.this.showCheckinRuleDialog(BookstoreFragment.this.dailyTaskAmounts.first, BookstoreFragment.this.dailyTaskAmounts.second);
                }
            }

            @Override
            public void openBook(String bookId, String bookCoverUrl) {
                BookstoreFragment.this.startActivity(AdListActivity.createIntent(BookstoreFragment.this.context, bookId, bookCoverUrl));
            }

            @Override
            public void openUrl(String url) {
                UrlRouter.open((ActivityHolder) BookstoreFragment.this.requireActivity(), url);
                // Navigation happens before the click event is sent, and the event is sent whether
                // or not UrlRouter handled the URL.
                Tracker.getDefault().createEvent("RDreading_Home_BookSparkmoreClick").send();
            }

            @Override
            public void openBookDetail(String bookId, String cover) {
                BookstoreFragment.this.startActivity(BookListActivity.newIntent(BookstoreFragment.this.context, bookId, cover));
            }

            @Override
            public void onItemClick(int position) {
            }

            @Override
            public void onRefresh() {
                // Opens the carousel list screen; it does not reload this feed.
                BookstoreFragment.this.startActivity(CarouselListActivity.createIntent(BookstoreFragment.this.context));
            }

            @Override
            public void onRetry() {
                // Only posts a tab-switch event and a click event; the list itself is not retried.
                EventReporter.reportEvent(new TabSwitchEvent("短文"));
                TrackHelper.getInstance().trackRecommendationMoreArticleClick();
            }

            @Override
            public void onNextPage() {
                // Opens the free-text feedback dialog, whose submission is handled by
                // onFeedbackSubmitted.
                BookstoreFragment.this.showInputDialog();
            }

            @Override
            public void onSourceTagClick(@Nullable String sourceId, @Nullable String sourceName) {
                JSONObject jsonInfo = new JSONObject();

                try {
                    // With org.json, putting a null value removes the key, so a null sourceId
                    // yields "{}". A JSONException is only logged, and the event is still sent
                    // with whatever the object holds.
                    jsonInfo.put("source_id", sourceId);
                } catch (JSONException e) {
                    Logger.error(BookstoreFragment.this.tag, "onNewsSourceTagClicked JSONException", e);
                }

                EventReporter.reportEvent(new TabSwitchEvent("考试", jsonInfo.toString()));
                TrackHelper.getInstance().trackArticleCategoryClick("首页推荐页", sourceName);
            }

            @Override
            public void onBannerClicked(Banner banner, View itemView) {
                // Only tracks an exposure, with no navigation. The item must be fully visible,
                // since completelyVisible is true, and the shared progress value must be exactly
                // 0.
                if (BookstoreFragment.this.recyclerView.getLayoutManager().isViewPartiallyVisible(itemView, true, false)) {
                    if (BookstoreFragment.this.progressViewModel != null && BookstoreFragment.this.progressViewModel.progress.getValue() != null && BookstoreFragment.this.progressViewModel.progress.getValue().intValue() == 0) {
                        TrackHelper.getInstance().trackBannerAdsExpose(banner.title, banner.userType, "首页编辑精选");
                    }
                }
            }

            @Override
            public void openNews(String url) {
                BookstoreFragment.this.openWebLink(url);
            }

            @Override
            public void openStudyPlan(int position, int type, String bookId, String url, String title) {
                // Type 1 opens the book detail, type 3 opens the URL in the web screen, and type 2
                // starts the sale flow for the book id. Any other type is ignored.
                if (type == 1) {
                    BookstoreFragment.this.openLink(bookId);
                } else if (type == 3) {
                    BookstoreFragment.this.openWebLink(url);
                } else if (type == 2) {
                    LauncherHelper.INSTANCE.startSaleFromObject(BookstoreFragment.this.context, bookId);
                }
            }

            @Override
            public void openArticle(String title) {
                // The argument is passed on as a book id to openLink, which opens a book detail
                // screen.
                BookstoreFragment.this.openLink(title);
            }

            @Override
            public void openTopic(String url) {
                WebIntentBuilder builder = (new WebIntentBuilder(BookstoreFragment.this.context)).listener(DefaultWebViewListener.class).url(url);
                Intent intent = builder.build();
                BookstoreFragment.this.startActivity(intent);
            }

            @Override
            public void onCategoryClick(String categoryId, String categoryName) {
                BookstoreFragment.this.startActivity(CategoryNewsActivity.createIntent(BookstoreFragment.this.context, categoryId, categoryName, false));
                TrackHelper.getInstance().trackArticleCategoryClick("首页推荐页", categoryName);
            }

            @Override
            public void onItemClick(@Nullable String articleId, @Nullable String articleUrl, boolean fixedBanner, int itemType, boolean isFinished) {
                // Only a fixed banner of item type 3 opens its URL directly. Every other click
                // opens the article screen by id, passing on the finished state.
                if (fixedBanner && itemType == 3) {
                    NewsWebLauncher.openUrl(BookstoreFragment.this.context, articleUrl);
                } else {
                    BookstoreFragment.this.startActivity(NewsArticleWebActivity.createIntentFull(BookstoreFragment.this.context, articleId, null, false, isFinished));
                }

            }

            @Override
            public void onWordGroupToggled(String groupId, String groupName, boolean advance) {
                BookstoreFragment.this.startActivity(TopicListActivity.createIntent(BookstoreFragment.this.context, groupId, groupName, advance));
            }

            @Override
            public void onWordsSelected(String ishugoBookUrl, String categoryId, List<String> joinTopics) {
                LauncherHelper.INSTANCE.startSaleFromObject(BookstoreFragment.this.context, ishugoBookUrl);
            }

            @Override
            public void onFeedback(@Nullable String articleId, @NonNull FeedbackType type, int action) {
                // Closes any open panel first, then posts the feedback. action is passed on, and
                // onFeedbackSuccess uses it as the adapter index of the row to remove.
                BookstoreFragment.this.updateExposure(BookstoreFragment.this.exposedPosition, false);
                BookstoreFragment.this.sendFeedback(articleId, type.getType(), action);
                TrackHelper.getInstance().trackHomeRecommendClose(type.getDesc());
            }

            @Override
            public void onFeedbackExpanded(int position, boolean isExposed) {
                // Opening a panel first closes the previous one, so at most one is open. Example:
                // with the panel open at 4, expanding 7 hides 4 and then shows 7, leaving
                // exposedPosition at 7. Collapsing 7 sets it to -1.
                if (isExposed) {
                    BookstoreFragment.this.updateExposure(BookstoreFragment.this.exposedPosition, false);
                }

                BookstoreFragment.this.updateExposure(position, isExposed);
            }

            @Override
            public void addBookToShelf(int position, String bookId, String bookName) {
                BookstoreFragment.this.addBookToShelf(position, bookId);
                Tracker.getDefault().createEvent("RDreading_HomeDailyBook_AddToShelf").put("book_name", bookName).send();
            }

            @Override
            public void onLevelClick(String levelId) {
                // Same JSON handling as onSourceTagClick: a null levelId gives "{}".
                JSONObject jsonInfo = new JSONObject();

                try {
                    jsonInfo.put("level_id", levelId);
                } catch (JSONException e) {
                    Logger.error(BookstoreFragment.this.tag, "onBayLevelClicked JSONException", e);
                }

                EventReporter.reportEvent(new TabSwitchEvent("短文", jsonInfo.toString()));
            }

            @Override
            public void onChapterRecordClicked(String bookId, String bookName, ChapterRecordInfo item) {
                BookstoreFragment.this.openLink(bookId);
                Tracker.getDefault().createEvent("RDreading_HomeDailyBook_BookClick").put("book_name", bookName).send();
            }
        });
        // The floating button's behavior hides it two seconds after the views are built. A tap
        // hides it and scrolls the list to the top. A null behavior only skips the hiding.
        View fabView = v.findViewById(R.id.fab_btn);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) fabView.getLayoutParams();
        FloatingHideBehavior behavior = (FloatingHideBehavior) layoutParams.getBehavior();
        fabView.postDelayed(() -> {
            hideFloatingDelayed(behavior, fabView);
        }, 2000L);
        fabView.setOnClickListener((clicked) -> {
            onFloatingButtonClick(behavior, fabView, clicked);
        });
    }

    private static void hideFloatingDelayed(FloatingHideBehavior behavior, View fabView) {
        if (behavior != null) {
            behavior.hide(fabView);
        }

    }

    /**
     * The annotation and trackViewOnClick send this tap to the auto-track analytics library.
     */
    @SensorsDataInstrumented
    private void onFloatingButtonClick(FloatingHideBehavior behavior, View fabView, View clicked) {
        if (behavior != null) {
            behavior.hide(fabView);
        }

        this.recyclerView.scrollToTop();
        SensorsDataAutoTrackHelper.trackViewOnClick(clicked);
    }

    /**
     * Zips three sources into the main article list. The daily list and the single recommended
     * article turn errors into null. The recommended-articles stream retries through
     * RetryStrategy(5, 500) before falling back to null, so this observable itself emits even when
     * all three fail.
     */
    private Observable<List<NewsArticle>> buildNewsObservable() {
        return Observable.zip(NewsApiService.getInstance(this.context).fetchDailyArticles().subscribeOn(Schedulers.io()).onErrorReturn(BookstoreFragment::fallbackListOnError), KtNewsV3ApiService.getInstance().fetchRecoArticle().subscribeOn(Schedulers.io()).onErrorReturn(BookstoreFragment::fallbackArticleOnError), this.buildRecommendArticlesObservable(), this::mergeFetchedArticles);
    }

    private static List fallbackListOnError(Throwable it) {
        return null;
    }

    private static NewsArticle fallbackArticleOnError(Throwable it) {
        return null;
    }

    /**
     * Uses the daily list itself when it is non-null, appends the recommended articles, and then
     * places the single recommended article with insertArticle. Example: daily [A, B], recommended
     * [C], and a single article D with no trigger give [A, D, B, C].
     */
    private List<NewsArticle> mergeFetchedArticles(List<NewsArticle> dailyArticles, NewsArticle recoArticle, List<NewsArticle> recommendArticles) {
        List<NewsArticle> articles = dailyArticles == null ? new ArrayList<>() : dailyArticles;
        if (recommendArticles != null) {
            articles.addAll(recommendArticles);
        }

        return this.insertArticle(articles, recoArticle);
    }

    /**
     * Each article in a non-empty page is marked as a recommendation, which lets
     * updateExposureVisible recognise it. A null or empty page yields null.
     */
    private Observable<List<NewsArticle>> buildRecommendArticlesObservable() {
        return ReadV3ApiService.getInstance().getRecommendedArticles().subscribeOn(Schedulers.io()).map(BookstoreFragment::extractRecommendArticles).retryWhen(new RetryStrategy(5, 500L)).onErrorResumeNext(BookstoreFragment::fallbackEmptyOnError);
    }

    private static List<NewsArticle> extractRecommendArticles(Page page) {
        if (page != null) {
            List objects = page.objects;
            if ((objects == null || objects.isEmpty()) ^ true) {
                Iterator iterator = page.objects.iterator();

                while (iterator.hasNext()) {
                    NewsArticle article = (NewsArticle) iterator.next();
                    article.isRecommendationArticle = true;
                }

                return page.objects;
            }
        }

        return null;
    }

    /**
     * Works on a copy, so the caller's list is untouched. If an article with the same id exists,
     * the new one replaces it in place. Otherwise it goes right after the first article whose id
     * equals its trigger id, at the end if the list has at most one item or the trigger is last,
     * and at index 1 if no trigger is found. Examples with [A, B, C] and new D: trigger B gives
     * [A, B, D, C], trigger C gives [A, B, C, D], and no trigger gives [A, D, B, C]. An empty list
     * gives [D].
     */
    private List<NewsArticle> insertArticle(List<NewsArticle> articles, NewsArticle recoArticle) {
        List<NewsArticle> newList = new ArrayList<>(articles);
        if (recoArticle == null) {
            return newList;
        }
        int index = -1;
        for (int i = 0; i < newList.size(); ++i) {
            NewsArticle item = newList.get(i);
            if (TextUtils.equals(item.id, recoArticle.id)) {
                newList.remove(i);
                newList.add(i, recoArticle);
                return newList;
            }

            if (index == -1 && TextUtils.equals(item.id, recoArticle.trigArticleId)) {
                index = i;
            }
        }

        if (newList.size() <= 1 || newList.size() == index + 1) {
            newList.add(recoArticle);
            return newList;
        }

        if (index != -1) {
            newList.add(index + 1, recoArticle);
        } else {
            newList.add(1, recoArticle);
        }
        return newList;
    }

    private static Observable fallbackEmptyOnError(Throwable it) {
        return Observable.just(null);
    }

    /**
     * Wraps the single recommended article in a one-item list. An error gives [null], which
     * updateRecommendArticle skips.
     */
    private Observable<List<NewsArticle>> fetchNewsObservable() {
        return KtNewsV3ApiService.getInstance().fetchRecoArticle().subscribeOn(Schedulers.io()).onErrorReturn(BookstoreFragment::fallbackNewsOnError).map(Collections::singletonList);
    }

    private static NewsArticle fallbackNewsOnError(Throwable it) {
        return null;
    }

    /**
     * An error becomes a null book, so loadRecommendedBook and the page zip still receive a value.
     */
    private Observable<RecommendedBook> fetchRecommendedBook() {
        return KtNewsV3ApiService.getInstance().fetchRecommendedBook().subscribeOn(Schedulers.io()).onErrorReturn(BookstoreFragment::fallbackBookOnError);
    }

    private static RecommendedBook fallbackBookOnError(Throwable it) {
        return null;
    }

    /**
     * Runs only after a render. It is bound to DESTROY_VIEW so the callback does not touch a view
     * that has been torn down. It updates dataVm and, when row 0 is the check-in card, copies the
     * new counts into that card and rebinds only that row. renderDataVm puts the check-in card
     * first whenever stats exist.
     */
    private void refreshUserStats() {
        if (this.dataVm != null && this.adapter != null) {
            ReadV3ApiService.getInstance().getUserStats().subscribeOn(Schedulers.io()).compose((this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))).observeOn(MainThreadSchedulers.mainThread()).subscribe(SBRespController.create(null, new SBRespHandler<UserStatsInfo>() {
                @Override
                public void onSuccess(UserStatsInfo data) {
                    BookstoreFragment.this.dataVm.userStatsInfo = data;
                    ListItem item = BookstoreFragment.this.adapter.getItem(0);
                    if (item instanceof CheckinRenderer.CheckinData) {
                        CheckinRenderer.CheckinData checkinData = (CheckinRenderer.CheckinData) item;
                        checkinData.checkinStatus = data.checkinStatus;
                        checkinData.extraText = data.date;
                        checkinData.checkinDays = data.checkinDays;
                        checkinData.totalRead = data.numAccumulatedArticlesFinished;
                        checkinData.todayStudied = data.numArticlesFinished;
                        BookstoreFragment.this.adapter.notifyItemChanged(0);
                    }

                }

                @Override
                public void onFailure(Throwable error) {
                    BookstoreFragment.this.toast(error.getMessage());
                }
            }));
        }

    }

    /**
     * Restores from the snapshot only when the system passed saved state. A parsed snapshot is
     * rendered, the saved nested-scroll axes are restarted, and the network refresh is skipped. A
     * parse failure or a null result falls through to a full refresh.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.readingMapper = new ReadingMapper();
        File file = new File(this.cacheDir, "home_temp");
        boolean shouldRefresh = true;
        if (savedInstanceState != null) {
            int axes = savedInstanceState.getInt("key_axes");
            Logger.info(this.tag, "home cache file parse start");

            try {
                BookstoreFragment.DataVm data = (BookstoreFragment.DataVm) MediaFileUtils.readJson(file, BookstoreFragment.DataVm.class);
                Logger.info(this.tag, "home cache file parse end");
                if (data != null) {
                    this.renderDataVm(data);
                    if (axes > 0) {
                        ViewCompat.startNestedScroll(this.coordinatorLayout, axes);
                    }
                    shouldRefresh = false;
                }
            } catch (Exception e) {
                Logger.error(this.tag, "home cache file parse fail", e);
                e.printStackTrace();
            } finally {
                // The snapshot is deleted whatever the parse result, and again below when there
                // was no saved state, so each snapshot is read at most once and a fresh start
                // never picks up an old one.
                if (file.exists()) {
                    file.delete();
                }

            }
        }

        if (file.exists()) {
            file.delete();
        }

        // Clearing refreshOnResume stops the first onResume from also sending the incremental
        // requests that this full load already covers.
        if (shouldRefresh) {
            this.refreshOnResume = false;
            this.recyclerView.refresh();
        }

    }

    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);
        this.context = context;
        // Resolves the storage directory that holds the home snapshot file.
        this.cacheDir = StorageUtils.getStorageDir(8);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews runs here, so every view field is set before onActivityCreated uses
        // recyclerView and coordinatorLayout.
        View v = inflater.inflate(R.layout.fragment_home_bookstore, container, false);
        this.initViews(v);
        EventReporter.reportCrash(this);
        return v;
    }

    @Override
    public void onDestroyView() {
        EventReporter.reportLog(this);
        // Releases the embedded web view before the base class tears the view down.
        this.webView.release();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        this.pagedLoader.release();
        this.subscriptions.unsubscribe();
        if (this.adapter != null) {
            this.adapter.setListener((ReadingHomeAdapter.ReadingHomeView) null);
        }

        if (this.recyclerView != null) {
            this.recyclerView.setAdapter(null);
        }

        super.onDetach();
    }

    /**
     * Forgets the cached task amounts, so the next rule dialog fetches them again.
     */
    public void onEventMainThread(CheckinEvent event) {
        this.dailyTaskAmounts = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.refreshOnResume) {
            Observable<List<NewsArticle>> obs;
            if (ArticleState.INSTANCE.getEnabled()) {
                obs = Observable.zip(this.fetchNewsObservable(), this.buildTriggerArticlesObservable(), this.buildFeedbackObservable(), (BookstoreFragment::mergeFeedList));
                ArticleState.INSTANCE.setEnabled(true);
            } else {
                obs = Observable.zip(this.buildTriggerArticlesObservable(), this.buildFeedbackObservable(), (BookstoreFragment::passThroughList));
            }

            this.subscribeArticles(obs);
            this.loadDayBanner();
            this.loadRecommendedBook();
            this.updateExposure(this.exposedPosition, false);
        }

        this.refreshOnResume = true;
        this.refreshUserStats();
    }

    /**
     * A null banner, which includes a failed request because fetchDayBanner turns errors into
     * null, removes the first reading-day row. A banner with a different joined state replaces it.
     * Only the first such row is examined, and no row is added when none exists.
     */
    private void loadDayBanner() {
        this.fetchDayBanner().observeOn(MainThreadSchedulers.mainThread()).subscribe(SBRespController.create(null, new SBRespHandler<ReadDayUserBanner>() {
            @Override
            public void onSuccess(ReadDayUserBanner data) {
                if (BookstoreFragment.this.dataVm != null) {
                    BookstoreFragment.this.dataVm.readDayUserBanner = data;
                }
                List items = BookstoreFragment.this.adapter.getItems();

                for (int i = 0; i < items.size(); ++i) {
                    ListItem item = (ListItem) items.get(i);
                    if (item instanceof ReadingDayRenderer.ReadingDayData) {
                        if (data != null) {
                            if (data.getJoined() != ((ReadingDayRenderer.ReadingDayData) item).getJoined()) {
                                items.set(i, new ReadingDayRenderer.ReadingDayData(data.getBannerUrl(), data.getBackgroundImageUrl(), data.getJoined(), data.getLink()));
                                BookstoreFragment.this.adapter.notifyItemChanged(i);
                            }
                        } else {
                            items.remove(i);
                            BookstoreFragment.this.adapter.notifyItemRemoved(i);
                        }

                        return;
                    }
                }

            }
        }));
    }

    /**
     * The result replaces the first recommended-book row through replaceRecommendedBook. Errors
     * are mostly turned into null upstream and passed on as data, so the error callback only logs.
     */
    private void loadRecommendedBook() {
        this.fetchRecommendedBook().observeOn(MainThreadSchedulers.mainThread()).subscribe((data) -> {
            replaceRecommendedBook(data);
        }, (error) -> {
            onRecommendedBookError(error);
        });
    }

    /**
     * Packs the two required amounts: first from the news task status, second from the reading
     * task status.
     */
    private static Pair zipDailyTasks(DailyTaskRes newsTaskRes, DailyTaskRes readTaskRes) {
        return new Pair<>(newsTaskRes.requiredAmount, readTaskRes.requiredAmount);
    }

    /**
     * Caches the amounts so later taps open the dialog without another request.
     */
    private void onDailyTaskLoaded(Pair data) {
        this.dailyTaskAmounts = data;
        this.showCheckinRuleDialog((Integer) data.first, this.dailyTaskAmounts.second.intValue());
    }

    private void onDailyTaskError(Throwable error) {
        Logger.error(this.tag, "fetchDailyTaskStatus error", error);
    }

    /**
     * fetchFeedbackObservable turns errors into null, so this runs with a null result for failed
     * posts as well. It removes the row at index action only when that index is inside the list.
     */
    private void onFeedbackSuccess(int action, JsonElement result) {
        this.showToast("已收到反馈，将为你优化推荐");
        List<ListItem> items = this.adapter.getItems();
        if (items.size() > action) {
            items.remove(action);
            this.adapter.notifyItemRemoved(action);
        }

    }

    private void onFeedbackFailed(Throwable error) {
        Logger.error(this.tag, "postRecommendFeedback error", error);
    }

    /**
     * Marks the book at that position as on the desk and rebinds the row, then posts a TopicEvent.
     * The toast is shown even if that row no longer holds a recommended book.
     */
    private void onBookAddedToShelf(int position, JsonElement result) {
        ListItem item = this.adapter.getItem(position);
        if (item instanceof RecommendedBookRenderer.RecommendedBookData) {
            ((RecommendedBookRenderer.RecommendedBookData) item).getBook().setOnDesk(true);
            this.adapter.notifyItemChanged(position);
        }

        this.toast("已加入「书桌-全部书籍」");
        EventReporter.reportEvent(new TopicEvent());
    }

    private void onAddBookFailed(Throwable error) {
        this.toast(ErrorUtils.getErrorMessage(error));
    }

    private void onFeedbackSubmitted(String content) {
        TrackHelper.getInstance().trackHomeRecommendCollect(content);
        this.showToast("感谢您的反馈，我们会记录并更新!");
    }

    private void onRecommendedBookError(Throwable error) {
        Logger.error(this.tag, "fetchRecommendedBook error", error);
    }

    /**
     * Replaces only the first recommended-book row with a new data object built from the result
     * and rebinds that row. Nothing is inserted when no such row exists.
     */
    private void replaceRecommendedBook(RecommendedBook recommendedBook) {
        for (int i = 0; i < this.adapter.getItems().size(); ++i) {
            if (this.adapter.getItems().get(i) instanceof RecommendedBookRenderer.RecommendedBookData) {
                RecommendedBookRenderer.RecommendedBookData newData = new RecommendedBookRenderer.RecommendedBookData(recommendedBook);
                this.adapter.getItems().remove(i);
                this.adapter.getItems().add(i, newData);
                this.adapter.notifyItemChanged(i);
                return;
            }
        }

    }

    /**
     * The annotation and trackViewOnClick send the confirm tap to the auto-track analytics
     * library.
     */
    @SensorsDataInstrumented
    private static void dismissDialog(EasyDialog dialog, View clicked) {
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(clicked);
    }

    /**
     * Keeps the finished flag in step in two places: the first list row for that article whose
     * flag differs, whether today's article or a news card, and the matching entry in
     * dataVm.newsArticles. The second update means a later snapshot or render shows the same
     * state. Rows whose flag already matches are passed over.
     */
    public void onEventMainThread(ArticleEvent event) {
        if (this.adapter != null && this.dataVm != null) {
            String articleId = event.articleId;
            int itemCount = this.adapter.getItemCount();

            for (int i = 0; i < itemCount; ++i) {
                ListItem item = this.adapter.getItem(i);
                if (item instanceof ArticleRenderer.ArticleData) {
                    ArticleRenderer.ArticleData articleData = (ArticleRenderer.ArticleData) item;
                    if (TextUtils.equals(articleData.articleId, articleId)
                            && articleData.finished != event.isFinished) {
                        articleData.finished = event.isFinished;
                        this.adapter.notifyItemChanged(i);
                        break;
                    }
                } else if (item instanceof NewsCardData) {
                    NewsCardData articleData = (NewsCardData) item;
                    if (TextUtils.equals(articleData.articleId, articleId)
                            && articleData.finished != event.isFinished) {
                        articleData.finished = event.isFinished;
                        this.adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }

            Iterator iterator = this.dataVm.newsArticles.iterator();

            while (iterator.hasNext()) {
                NewsArticle item = (NewsArticle) iterator.next();
                if (TextUtils.equals(item.id, articleId) && item.isFinished != event.isFinished) {
                    item.isFinished = event.isFinished;
                    break;
                }
            }

        }
    }

    public void onEventMainThread(UserStatsEvent event) {
        this.refreshUserStats();
    }

    /**
     * A null or empty id list triggers a full refresh. Otherwise only the first recommended-book
     * row is checked; the loop stops there whether or not that book was among the deleted ones.
     */
    public void onEventMainThread(DeskBooksDeletedEvent event) {
        if (event.bookIds == null || event.bookIds.isEmpty()) {
            this.recyclerView.refresh();
        } else {
            for (int i = 0; i < this.adapter.getItems().size(); ++i) {
                ListItem item = this.adapter.getItems().get(i);
                if (item instanceof RecommendedBookRenderer.RecommendedBookData) {
                    RecommendedBookRenderer.RecommendedBookData data = (RecommendedBookRenderer.RecommendedBookData) item;
                    if (event.bookIds.contains(data.getBook().getBookId())) {
                        data.getBook().setOnDesk(false);
                        this.adapter.notifyItemChanged(i);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("key_axes", this.coordinatorLayout.getNestedScrollAxes());
        MediaFileUtils.writeText(Model.toJson(this.dataVm), this.cacheDir, "home_temp");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.getActivity() == null) {
            return;
        }

        // The ViewModel is scoped to the activity, so its progress value is shared with other
        // screens. onBannerClicked only tracks when that value is 0.
        this.progressViewModel = (new ViewModelProvider(this.getActivity())).get(ProgressViewModel.class);
    }

    /**
     * -2 is WRAP_CONTENT and gravity 17 is CENTER, giving a centered, wrap-sized dialog without
     * dim that closes on outside touches. The two amounts fill the rule string in order. The
     * dialog is only shown while the activity is not finishing.
     */
    private void showCheckinRuleDialog(int totalArticleCount, int readArticleCount) {
        EasyDialog dialog = (new EasyDialog.EasyDialogBuilder(this.context)).width(-2).height(-2).setDim(0).gravity(17).cancelable(true).canceledOnTouchOutside(true).layout(R.layout.dialog_checkin_rule).build();
        TextView textView = dialog.getContentView().findViewById(R.id.tv_text);
        String text = this.getString(R.string.home_reading_user_checkin_rule_tip, totalArticleCount, readArticleCount);
        textView.setText(text);
        dialog.setOnViewClick(R.id.tv_confirm, (view) -> {
            dismissDialog(dialog, view);
        });
        if (!((Activity) this.context).isFinishing()) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Unlike toast(), this centers the message on screen.
     */
    public void showToast(String text) {
        Toast toast = Toast.makeText(this.context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private void showInputDialog() {
        // Submitted text is tracked and acknowledged by onFeedbackSubmitted.
        InputDialogFragment dialogFragment = InputDialogFragment.Factory.create();
        dialogFragment.setListener((text) -> {
            this.onFeedbackSubmitted(text);
        });
        dialogFragment.show(this.getChildFragmentManager(), "InputDialogFragment");
    }

    private void openLink(String link) {
        LauncherHelper.INSTANCE.openBookDetail(this.context, link);
    }

    private void openWebLink(String link) {
        // An empty or null link shows an error toast instead of opening a blank web screen.
        if (TextUtils.isEmpty(link)) {
            this.toast("小贝粗心啦，把链接弄丢了~");
        } else {
            this.startActivity((new WebIntentBuilder(this.context)).listener(NewsWebViewListener.class).url(link).build());
        }
    }

    /**
     * Bound to DESTROY_VIEW. On success ArticleState is cleared, so the same trigger is not sent
     * again on the next resume. On failure it is kept, so the next resume retries. Insertion waits
     * 500 ms before adding the articles one at a time through updateRecommendArticle.
     */
    private void subscribeArticles(Observable<List<NewsArticle>> obs) {
        obs.subscribeOn(Schedulers.io()).observeOn(MainThreadSchedulers.mainThread()).compose((this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))).subscribe(SBRespController.create(null, new SBRespHandler<List<NewsArticle>>() {
            @Override
            public void onSuccess(List<NewsArticle> data) {
                ArticleState.INSTANCE.clear();
                if (data != null && !data.isEmpty()) {
                    (new Handler(Looper.getMainLooper())).postDelayed(() -> {
                        insertArticles(data);
                    }, 500L);
                }

            }

            // Each article is placed independently, so a later one can be placed after a card
            // inserted by an earlier one.
            private void insertArticles(List<NewsArticle> data) {
                Iterator iterator = data.iterator();

                while (iterator.hasNext()) {
                    NewsArticle item = (NewsArticle) iterator.next();
                    BookstoreFragment.this.updateRecommendArticle(item);
                }

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Logger.warn(BookstoreFragment.this.tag, "subscribeRecommendArticles onFailure: " + error.getMessage());
            }
        }));
    }

    /**
     * Updates dataVm with insertArticle so a snapshot matches the screen. If a card with the same
     * id already exists, it stops when the trigger also matches; otherwise it removes that card so
     * it can move. The new card then goes after the card whose id is the trigger. When none
     * matches, it goes after the last today's-article row, since that branch records every row it
     * sees. Example: rows [checkin, day, book, Article X, Card Y, Card Z, footer, web] with
     * trigger Y insert at 5, between Y and Z.
     */
    private void updateRecommendArticle(NewsArticle newsArticle) {
        if (newsArticle == null) {
            return;
        }

        this.dataVm.newsArticles = this.insertArticle(this.dataVm.newsArticles, newsArticle);
        int triggerPosition = -1;
        List<ListItem> items = this.adapter.getItems();

        int i;
        for (i = 0; i < items.size(); ++i) {
            ListItem item = items.get(i);
            if (item instanceof NewsCardData) {
                NewsCardData recommendArticle = (NewsCardData) item;
                if (TextUtils.equals(recommendArticle.articleId, newsArticle.id)) {
                    if (TextUtils.equals(recommendArticle.getTrigArticleId(), newsArticle.trigArticleId)) {
                        return;
                    }
                    triggerPosition = i;

                    break;
                }
            }
        }

        if (triggerPosition > -1 && triggerPosition < items.size()) {
            items.remove(triggerPosition);
            this.adapter.notifyItemRemoved(triggerPosition);
        }

        int insertPosition = -1;
        for (i = 0; i < items.size(); ++i) {
            ListItem item = items.get(i);
            if (item instanceof ArticleRenderer.ArticleData) {
                ArticleRenderer.ArticleData articleData = (ArticleRenderer.ArticleData) item;
                insertPosition = i + 1;
                if (TextUtils.equals(newsArticle.trigArticleId, articleData.articleId)) {
                    break;
                }
            } else if (item instanceof NewsCardData) {
                NewsCardData recommendArticle = (NewsCardData) item;
                if (TextUtils.equals(recommendArticle.articleId, newsArticle.trigArticleId)) {
                    insertPosition = i + 1;
                    break;
                }
            }
        }

        // A card is only inserted in front of an existing row, never appended. When no anchor was
        // found it is dropped. View type 14 matches the news cards built in renderDataVm.
        if (insertPosition >= 0 && insertPosition < this.adapter.getItems().size()) {
            NewsCardData recommendArticle = (new NewsCardData(14)).fromArticle(newsArticle);
            items.add(insertPosition, recommendArticle);
            this.adapter.notifyItemInserted(insertPosition);
        }
    }

    private void submitAdapterList(List<ListItem> items) {
        this.adapter.setItems(items);
    }

    /**
     * Row order: the check-in card when stats exist, the reading-day banner, the recommended book,
     * then the articles. The first article becomes today's article (type 13) with the tab list,
     * the rest become news cards (type 14), followed by a type 15 row. The web view row (type 21)
     * is always last. Example: all parts present with 3 articles give 8 rows.
     */
    private void renderDataVm(BookstoreFragment.DataVm data) {
        this.dataVm = data;
        List<ListItem> itemList = new ArrayList<>();
        CheckinRenderer.CheckinData userStatsData;
        if (data.userStatsInfo != null) {
            userStatsData = new CheckinRenderer.CheckinData(12);
            userStatsData.checkinStatus = data.userStatsInfo.checkinStatus;
            userStatsData.extraText = data.userStatsInfo.date;
            userStatsData.checkinDays = data.userStatsInfo.checkinDays;
            userStatsData.totalRead = data.userStatsInfo.numAccumulatedArticlesFinished;
            userStatsData.todayStudied = data.userStatsInfo.numArticlesFinished;
            List<String> bannerAvatarList = new ArrayList<>();
            List<BannerUser> bannerUsers = data.bannerUsers;

            // Stops after three avatars; fewer users give a shorter list.
            for (BannerUser user : bannerUsers) {
                bannerAvatarList.add(user.getAvatarUrl());
                if (bannerAvatarList.size() >= 3) {
                    break;
                }
            }

            userStatsData.items = bannerAvatarList;
            itemList.add(userStatsData);
        }

        ReadingDayRenderer.ReadingDayData readingDayData;
        if (data.readDayUserBanner != null) {
            readingDayData = new ReadingDayRenderer.ReadingDayData(data.readDayUserBanner.getBannerUrl(), data.readDayUserBanner.getBackgroundImageUrl(), data.readDayUserBanner.getJoined(), data.readDayUserBanner.getLink());
            itemList.add(readingDayData);
        }

        RecommendedBookRenderer.RecommendedBookData recommendedBookData;
        if (data.recommendedBook != null) {
            recommendedBookData = new RecommendedBookRenderer.RecommendedBookData(data.recommendedBook);
            itemList.add(recommendedBookData);
        }

        if (data.newsArticles != null && !data.newsArticles.isEmpty()) {
            int size = data.newsArticles.size();

            for (int i = 0; i < size; ++i) {
                NewsArticle article = data.newsArticles.get(i);
                NewsCardData articleData;
                if (i == 0) {
                    ArticleRenderer.ArticleData todayArticle = new ArticleRenderer.ArticleData(13, article, data.PGCList, "今日短文");
                    itemList.add(todayArticle);
                } else {
                    articleData = (new NewsCardData(14)).fromArticle(article);
                    itemList.add(articleData);
                }
            }

            itemList.add(new ListItem(15));
        }

        ReadingWebRenderer.NewsWebData webData = new ReadingWebRenderer.NewsWebData(21, this.webView);
        itemList.add(webData);
        this.submitAdapterList(itemList);
    }

    private void sendFeedback(String articleId, int feedbackType, int action) {
        // -1 for the read count and duration distinguishes a user feedback tap from the automatic
        // post sent on resume.
        this.fetchFeedbackObservable(articleId, feedbackType, -1, -1L).subscribe((data) -> {
            this.onFeedbackSuccess(action, data);
        }, (error) -> {
            this.onFeedbackFailed(error);
        });
    }

    private void addBookToShelf(int position, String bookId) {
        // The add is tagged with a fixed source string. Success updates the row at the original
        // position, so a list changed in the meantime can update a different row.
        ReadV3ApiService.getInstance().addBookToDeskWithSource(bookId, "推荐书籍").subscribeOn(Schedulers.io()).observeOn(MainThreadSchedulers.mainThread()).subscribe(data -> {
            onBookAddedToShelf(position, data);
        }, error -> {
            onAddBookFailed(error);
        });
    }

    private void fetchDailyTasks() {
        // Both task requests must succeed before the dialog opens; an error in either is only
        // logged, and no dialog appears.
        Observable.zip(NewsApiService.getInstance(this.context).fetchDailyTaskStatus().subscribeOn(Schedulers.io()), ReadV3ApiService.getInstance().getDailyTaskStatus().subscribeOn(Schedulers.io()), (newsTaskRes, readTaskRes) -> zipDailyTasks(newsTaskRes, readTaskRes)).observeOn(MainThreadSchedulers.mainThread()).subscribe(data -> {
            onDailyTaskLoaded(data);
        }, error -> {
            onDailyTaskError(error);
        });
    }

    /**
     * The key is recorded before anything is tracked, so even row types that send no event are
     * counted as seen. News cards and today's article send the card exposure event. A study plan
     * joins its first three titles, for example [P, Q, R, S] gives "P;Q;R;". Book bundles and
     * headers join each book name with ";" and then append the subtitle. A topic list uses only
     * its first topic, and ad bundles join their subtitles.
     */
    private void reportExposure(int exposurePos, ListItem item) {
        this.dataVm.exposePos.add(exposurePos);
        if (item instanceof NewsCardData) {
            NewsCardData articleData = (NewsCardData) item;
            TrackHelper.getInstance().trackNewsCardExposeDefault(articleData.articleId, articleData.titleEn, articleData.titleCn, articleData.length, articleData.sbayLevel != null ? articleData.sbayLevel.name : "", articleData.category != null ? articleData.category.name : "", articleData.date, articleData.sourceName, articleData.freeForMembership, articleData.suitableLevel, articleData.weight, articleData.examLevel != null ? articleData.examLevel.name : "", "首页推荐页");
        } else if (item instanceof ArticleRenderer.ArticleData) {
            ArticleRenderer.ArticleData articleData = (ArticleRenderer.ArticleData) item;
            TrackHelper.getInstance().trackNewsCardExposeDefault(articleData.articleId, articleData.titleEn, articleData.titleCn, articleData.wordCount, articleData.level != null ? articleData.level.name : "", articleData.tag != null ? articleData.tag.name : "", articleData.date, articleData.sourceName, articleData.freeForMembership, articleData.suitableLevel, articleData.weight, articleData.examLevel != null ? articleData.examLevel.name : "", "首页推荐页");
        } else if (item instanceof StudyPlanRenderer.StudyPlanItem) {
            StudyPlanRenderer.StudyPlanItem planData = (StudyPlanRenderer.StudyPlanItem) item;
            StringBuilder jsonBuilder = new StringBuilder();

            for (int i = 0; i < planData.plans.size(); ++i) {
                if (i == 3) {
                    break;
                }

                jsonBuilder.append(planData.plans.get(i).title);
                jsonBuilder.append(";");
            }

            TrackHelper.getInstance().trackRecommendationTabScrollDown("学习计划", jsonBuilder.toString(), "");
        } else {
            String jsonBuilder2;
            Iterator iterator;
            if (item instanceof BundleRenderer.BundleData) {
                BundleRenderer.BundleData bundle = (BundleRenderer.BundleData) item;
                StringBuilder sb = new StringBuilder();
                iterator = bundle.books.iterator();

                while (iterator.hasNext()) {
                    GroupBookItem book = (GroupBookItem) iterator.next();
                    sb.append(book.book.nameCn);
                    sb.append(";");
                }

                sb.append(bundle.subtitle);
                jsonBuilder2 = sb.toString();
                TrackHelper.getInstance().trackRecommendationTabScrollDown(bundle.categoryName, jsonBuilder2, "横版");
            } else if (item instanceof StatsHeaderRenderer.StatsHeaderData) {
                StatsHeaderRenderer.StatsHeaderData headerData = (StatsHeaderRenderer.StatsHeaderData) item;
                StringBuilder sb = new StringBuilder();
                iterator = headerData.books.iterator();

                while (iterator.hasNext()) {
                    GroupBookItem book = (GroupBookItem) iterator.next();
                    sb.append(book.book.nameCn);
                    sb.append(";");
                }

                sb.append(headerData.subtitle);
                jsonBuilder2 = sb.toString();
                TrackHelper.getInstance().trackRecommendationTabScrollDown(headerData.categoryName, jsonBuilder2, "竖版");
            } else if (item instanceof TopicListRenderer.TopicListItem) {
                TopicListRenderer.TopicListItem topicData = (TopicListRenderer.TopicListItem) item;
                // Reads only the first topic, so a topic row needs at least one topic.
                jsonBuilder2 = topicData.topics.get(0).product.productName + ";" + topicData.desc;
                TrackHelper.getInstance().trackRecommendationTabScrollDown(topicData.title, jsonBuilder2, "专题");
            } else if (item instanceof AdBundleRenderer.AdBundleItem) {
                AdBundleRenderer.AdBundleItem bundle = (AdBundleRenderer.AdBundleItem) item;
                StringBuilder sb = new StringBuilder();
                iterator = bundle.items.iterator();

                while (iterator.hasNext()) {
                    HomeBannerData banner = (HomeBannerData) iterator.next();
                    sb.append(banner.subtitle);
                    sb.append(";");
                }

                jsonBuilder2 = sb.toString();
                TrackHelper.getInstance().trackRecommendationTabScrollDown(bundle.title, jsonBuilder2, "分组广告");
            } else if (item instanceof CarouselAdRenderer.CarouselItem) {
            }

        }
    }

    @Keep
    static class DataVm {
        public UserStatsInfo userStatsInfo;
        public List<NewsArticle> newsArticles;
        public ReadDayUserBanner readDayUserBanner;
        public RecommendedBook recommendedBook;
        public List<String> PGCList;
        public List<BannerUser> bannerUsers;
        /**
         * Exposure keys already reported for this data set, including the MAX_VALUE marker and the
         * MAX_VALUE - 1 key for the recommendation. It is part of DataVm, so a new DataVm from a
         * full refresh starts with it empty.
         */
        public Set<Integer> exposePos = new HashSet<>();
    }
}
