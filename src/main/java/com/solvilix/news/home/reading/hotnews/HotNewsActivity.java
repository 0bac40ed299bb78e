/*
 * Shows a weekly hot-articles screen opened with a WeeklyArticlesBanner extra. onCreate lays out a
 * collapsing header with the banner image and a date range, wires the HotBookAdapter list and its
 * click callback, then calls loadData. loadData fetches the weekly articles and switches the
 * LoadingStateHelper between loading, content and error. Scrolling the list reports each article's
 * first exposure once, deduplicated through trackedIds. Two event handlers react to other screens:
 * an ArticleEvent updates the finished flag of the matching card in place, and an EventMessage
 * makes the next onResume restart this screen with the same banner.
 */
package com.solvilix.news.home.reading.hotnews;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.news.R;
import com.solvilix.news.article.news.NewsArticleWebActivity;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.api.service.NewsApiService;
import com.solvilix.news.common.model.NewsArticle;
import com.solvilix.news.common.model.WeeklyArticlesBanner;
import com.solvilix.news.home.reading.CategoryNewsActivity;
import com.solvilix.news.home.reading.newscard.NewsCardCallback;
import com.solvilix.news.home.reading.newscard.NewsCardData;
import com.solvilix.news.home.reading.tab.model.FeedbackType;
import com.solvilix.news.misc.image.ImageLoader;
import com.solvilix.news.misc.AppBarStateChangeListener;
import com.trello.rxlifecycle.ActivityEvent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.news.adapter.HotBookAdapter;
import app.analytics2.EventReporter;
import articleevents.ArticleEvent;
import event.EventMessage;
import io.ExposureListener;
import io.ExposureTracker;
import loading.LoadingStateHelper;
import loading.OnHandleFailureListener;
import logging.Logger;
import recycler.ListItem;
import rx.schedulers.Schedulers;
import app.schedule.MainThreadSchedulers;
import tinting.DensityUtil;
import tracking.TrackHelper;

public class HotNewsActivity extends NewsActivity {

    /**
     * Created in onCreate before loadData runs; its failure listener calls loadData again, so
     * retrying from the error state repeats the whole request.
     */
    private LoadingStateHelper loadingHelper;
    private HotBookAdapter bookAdapter;

    private ActionBar actionBar;
    /**
     * Set by any EventMessage and read in onResume; a restarted instance begins with it false.
     */
    private boolean skipRemoteCheck;

    /**
     * Article ids already reported as exposed during this instance's life, so scrolling a card
     * back into view does not report it twice.
     */
    private final Set<String> trackedIds = new HashSet<>();

    /**
     * The banner travels as a parcelable extra under the same key read in onCreate and onResume; a
     * null banner leaves the header image and date unset.
     */
    public static Intent createIntent(Context context, WeeklyArticlesBanner banner) {
        Intent intent = new Intent(context, HotNewsActivity.class);
        intent.putExtra("extra_weekly_banner", banner);
        return intent;
    }

    /**
     * Runs the request on the io scheduler and delivers on the main thread, with the subscription
     * ended on DESTROY so callbacks do not reach a destroyed activity. Success replaces the whole
     * list rather than appending to it.
     */
    private void loadData() {
        loadingHelper.showLoading();
        NewsApiService.getInstance(this).fetchWeeklyArticles()
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<List<NewsArticle>>() {
                    @Override
                    public void onSuccess(List<NewsArticle> data) {
                        bookAdapter.setData(toCardItems(data));
                        loadingHelper.showContent();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        loadingHelper.showError();
                        // The common handler gets the first chance at the error; only when it
                        // returns false is the raw message shown as a toast.
                        if (!handleCommonException(error)) {
                            showToast(error.getMessage());
                        }
                    }
                });
    }

    /**
     * A null response yields an empty list, so the adapter is cleared instead of keeping older
     * cards.
     */
    private List<ListItem> toCardItems(List<NewsArticle> articles) {
        List<ListItem> items = new ArrayList<>();
        if (articles != null) {
            for (NewsArticle article : articles) {
                NewsCardData cardData = new NewsCardData(1);
                cardData.fromArticle(article);
                items.add(cardData);
            }
        }
        return items;
    }

    @Override
    protected Toolbar findToolbarById() {
        return findViewById(R.id.toolbar_white);
    }

    /**
     * Swaps the back arrow and status-bar icon style as the header collapses or expands;
     * intermediate states keep the current look, and nothing happens until actionBar is assigned
     * in onCreate.
     */
    private final AppBarStateChangeListener appBarListener = new AppBarStateChangeListener() {

        @Override
        protected void onOffsetMoved(int verticalOffset) {
        }

        @Override
        public void onStateChanged(AppBarLayout appBarLayout, State state) {
            if (actionBar == null) {
                return;
            }
            // Collapsed switches to the dark back drawable and dark status icons; expanded
            // restores the light ones.
            if (state == State.COLLAPSED) {
                actionBar.setHomeAsUpIndicator(R.drawable.base_icon_back_dark);
                getSoftBar().setDarkIcons();
            } else if (state == State.EXPANDED) {
                actionBar.setHomeAsUpIndicator(R.drawable.base_icon_back);
                getSoftBar().setLightIcons();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_news);
        int statusBarHeight = DensityUtil.getStatusBarHeight(this);
        // get ActionBar height
        TypedArray ta = getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int abh = (int) ta.getDimension(0, 0f);
        ta.recycle();
        CollapsingToolbarLayout ctl = findViewById(R.id.id_view_collapsing);
        // The scrim appears once the visible header height falls below status bar plus action bar
        // plus 20, e.g. 24 + 56 + 20 = 100, so the toolbar colour comes in just before the header
        // fully collapses.
        ctl.setScrimVisibleHeightTrigger(20 + abh + statusBarHeight);
        AppBarLayout appbar = findViewById(R.id.id_view_appbar);
        appbar.addOnOffsetChangedListener(appBarListener);

        actionBar = getSupportActionBar();

        final ImageLoader imageLoader = new ImageLoader(this);
        final ImageView ivWallpaper = findViewById(R.id.id_iv_wallpaper);
        final TextView tvDate = findViewById(R.id.id_tv_date);
        Typeface typeface = FontUtils.getTypeface(this, "Roboto-Regular.otf");
        tvDate.setTypeface(typeface, Typeface.ITALIC);
        bookAdapter = new HotBookAdapter(this);
        RecyclerView recyclerView = findViewById(R.id.hot_news_list);
        recyclerView.setAdapter(bookAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        bookAdapter.setCallback(new NewsCardCallback() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onFeedback(@Nullable String articleId, @NonNull FeedbackType type, int position) {

            }

            // Category and source-tag clicks open CategoryNewsActivity with the last flag false
            // and true respectively; an article click opens the web article by its id alone.
            @Override
            public void onCategoryClick(@Nullable String label, @Nullable String labelId) {
                startActivity(CategoryNewsActivity.createIntent(HotNewsActivity.this, label, labelId, false));
            }

            @Override
            public void onItemClick(@org.jetbrains.annotations.Nullable String articleId, @org.jetbrains.annotations.Nullable String sourceArticleId, boolean isPushRead, int readAmount, boolean isRecommend) {
                HotNewsActivity.this.startActivity(NewsArticleWebActivity.createIntent(HotNewsActivity.this, articleId));
            }

            @Override
            public void onSourceTagClick(String tag, String tagId) {
                startActivity(CategoryNewsActivity.createIntent(HotNewsActivity.this, tag, tagId, true));
            }

            @Override
            public void onFeedbackExpanded(int position, boolean expanded) {

            }

            @Override
            public void onLevelClick(@Nullable String sourceId) {

            }
        });
        loadingHelper = LoadingStateHelper.create(this);
        loadingHelper.setOnHandleFailureListener(new OnHandleFailureListener() {
            @Override
            public void onHandleFailure() {
                loadData();
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            WeeklyArticlesBanner banner = intent.getParcelableExtra("extra_weekly_banner");
            // Start and end are parsed as yyyy-MM-dd and re-formatted with US month abbreviations,
            // e.g. month 3 day 5 becomes "Mar-05", is split on "-" and shown as "Mar.05", so the
            // label reads like "Mar.05 - Mar.12".
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            DateFormat dayFormat = new SimpleDateFormat("MMM-dd", Locale.US);
            if (null != banner) {
                try {
                    imageLoader.loadUrl(banner.thumbnailUrl)
                            .placeholder(R.drawable.bg_shape_placeholder)
                            .into(ivWallpaper);

                    String begin = dayFormat.format(df.parse(banner.startDate));
                    String end = dayFormat.format(df.parse(banner.endDate));
                    String[] beginParts = begin.split("-");
                    String[] endParts = end.split("-");
                    tvDate.setText(String.format("%s.%s - %s.%s", beginParts[0], beginParts[1], endParts[0], endParts[1]));
                } catch (Exception e) {
                    e.printStackTrace();
                    tvDate.setText("00 - 00");
                    Logger.logError(getClass().getSimpleName(), e.getMessage());
                }
            }
        }

        // report each article's first exposure only once
        ExposureTracker tracker = new ExposureTracker();
        tracker.setVisibleRatio(1.0f);
        tracker.attach(recyclerView, new ExposureListener() {
            @Override
            public void onExposure(boolean exposure, int position) {
                // Only entering events count; leaving the screen is ignored.
                if (!exposure) {
                    return;
                }
                ListItem itemAtPosition = bookAdapter.getItem(position);
                if (!(itemAtPosition instanceof NewsCardData)) {
                    return;
                }
                NewsCardData cardData = (NewsCardData) itemAtPosition;
                // Checked and recorded per article id, so each article reports at most once per
                // screen instance, even after a reload.
                if (trackedIds.contains(cardData.articleId)) {
                    return;
                }
                // Missing category, grade or exam objects are sent as empty strings rather than
                // null.
                String category = cardData.category != null ? cardData.category.name : "";
                String grade = cardData.sbayLevel != null ? cardData.sbayLevel.name : "";
                String exam = cardData.examLevel != null ? cardData.examLevel.name : "";
                trackedIds.add(cardData.articleId);
                TrackHelper.getInstance().trackNewsCardExposeDefault(cardData.articleId, cardData.titleEn, cardData.titleCn,
                        cardData.length, grade, category,
                        cardData.date, cardData.sourceName,
                        cardData.freeForMembership, cardData.suitableLevel, cardData.weight, exam,
                        "一周热文页");
            }
        });
        loadData();
        EventReporter.reportCrash(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventReporter.reportLog(this);
    }

    /**
     * Any EventMessage, whatever its content, marks the screen for restart; the restart waits for
     * onResume, so it happens when the user comes back here.
     */
    public void onEventMainThread(EventMessage message) {
        skipRemoteCheck = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Finishing and starting a new instance with the same banner rebuilds the whole screen and
        // reloads the list; the new instance's flag starts false, so it does not loop.
        if (skipRemoteCheck) {
            finish();
            WeeklyArticlesBanner banner = getIntent().getParcelableExtra("extra_weekly_banner");
            Intent intent = createIntent(HotNewsActivity.this, banner);
            startActivity(intent);
        }
    }

    @Override
    public void statusBarModeChange() {
        getSoftBar().reset().applyTo(getToolbar());
    }

    /**
     * Scans rows in order for the first card with the event's article id, copies its finished flag
     * and redraws only that row; no match changes nothing, and events arriving before onCreate
     * sets the adapter are dropped.
     */
    public void onEventMainThread(ArticleEvent event) {
        if (bookAdapter == null) {
            return;
        }
        String articleId = event.articleId;
        int itemCount = bookAdapter.getItemCount();
        for (int i = 0; i < itemCount; i++) {
            ListItem listItem = bookAdapter.getItem(i);
            if (listItem instanceof NewsCardData) {
                NewsCardData cardData = (NewsCardData) listItem;
                if (TextUtils.equals(cardData.articleId, articleId)) {
                    cardData.finished = event.isFinished;
                    bookAdapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }
}
