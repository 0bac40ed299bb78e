/*
 * Shows a statistics screen built from one inflated layout: the constructor finds the views,
 * routes the failure retry to the presenter's onRefresh, and hooks up the dropdown. showStats
 * writes today's and accumulated counts into four text views and turns the daily list into two
 * parallel chart series. The popup callbacks flip wordMode, which picks the series and title that
 * refreshChart draws, so a switch redraws the cached lists without refetching. Loading, hidden and
 * failure states go through the LoadingStateHelper wrapped around the root.
 */
package com.solvilix.news.myprogress.news.view;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.news.R;
import com.solvilix.news.common.model.StatsRes;
import com.solvilix.news.myprogress.BarChartView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import loading.LoadingStateHelper;
import loading.OnHandleFailureListener;

import news.progress.ProgressEventListener;

import stats.StatsView;

import popup.NewsProgressPopup;

public class NewsProgressViewImpl extends SBMvpView<ProgressEventListener> implements StatsView,
        View.OnClickListener {

    private final Activity activity;
    private final View rootView;
    private LoadingStateHelper progressStateController;
    private TextView todayWordsText, totalWordsText, todayArticlesText, totalArticlesText;
    private BarChartView chartView;
    private TextView chartTitleText;
    private View arrowView;
    /**
     * True draws the word series and false the article series; it starts true, so the first
     * showStats draws words.
     */
    private boolean wordMode = true;

    /**
     * Filled in step with articleChartData by showStats, one entry per day in the same order; both
     * keep the last load, so a mode switch can redraw without a new request.
     */
    List<BarChartView.ChartEntry> wordChartData = new ArrayList<>();
    List<BarChartView.ChartEntry> articleChartData = new ArrayList<>();

    /**
     * The parser reads the server's yyyy-MM-dd date and the formatter turns it into an MM.dd axis
     * label; Locale.US keeps both independent of the device locale.
     */
    private SimpleDateFormat dateParser = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private SimpleDateFormat dateFormatter = new SimpleDateFormat("MM.dd", Locale.US);

    public NewsProgressViewImpl(Activity activity) {
        super(activity);
        this.activity = activity;
        // No parent is given, so the view is created detached and getView hands it to the host to
        // attach.
        rootView = LayoutInflater.from(activity).inflate(R.layout.layout_progress_news, null);
        progressStateController = LoadingStateHelper.wrap(rootView);
        progressStateController.setOnHandleFailureListener(new OnHandleFailureListener() {
            @Override
            public void onHandleFailure() {
                // A failure retry does nothing when no presenter is attached yet.
                if (getPresenter() != null) {
                    getPresenter().onRefresh();
                }
            }
        });
        Typeface oswald = FontUtils.getTypeface(activity, "Oswald-Medium.otf");
        todayWordsText = (TextView) rootView.findViewById(R.id.id_tv_today_words_num);
        totalWordsText = (TextView) rootView.findViewById(R.id.id_tv_accumulate_num);
        todayArticlesText = (TextView) rootView.findViewById(R.id.id_tv_today_news_num);
        totalArticlesText = (TextView) rootView.findViewById(R.id.id_tv_accumulate_news_num);
        todayWordsText.setTypeface(oswald);
        totalWordsText.setTypeface(oswald);
        todayArticlesText.setTypeface(oswald);
        totalArticlesText.setTypeface(oswald);

        chartView = (BarChartView) rootView.findViewById(R.id.id_chart_view);
        View dropdown = rootView.findViewById(R.id.id_layout_spinner);
        dropdown.setOnClickListener(this);
        chartTitleText = (TextView) rootView.findViewById(R.id.id_tv_daily_data_name);
        arrowView = rootView.findViewById(R.id.id_iv_arrow);
    }

    /**
     * False turns the arrow to -180 degrees while the popup is open and true returns it to 0, each
     * over 300 ms.
     */
    private void rotateArrow(boolean isExpanded) {
        float angle = isExpanded ? 0 : -180;
        arrowView.animate()
                .rotation(angle)
                .setDuration(300)
                .start();
    }

    /**
     * Swaps data and title together so the chart and its label always match; it runs after each
     * data-bearing showStats and each real mode change.
     */
    private void refreshChart() {
        chartView.setData(wordMode ? wordChartData : articleChartData);
        chartTitleText.setText(wordMode ? "单词量" : "短文数");
    }

    private void showDropdown(View anchor) {
        // Once the activity is finishing, neither the popup nor the arrow turn happens.
        if (activity.isFinishing()) {
            return;
        }
        // The fourth argument is true here and false in ReadingProgressViewImpl, and the current
        // wordMode is passed in as the starting state.
        NewsProgressPopup.showProgressPopup(activity, anchor, wordMode, true, new NewsProgressPopup.ProgressPopupListener() {
            @Override
            public void onWordsSelected() {
                // Picking the mode already shown leaves the state and the chart untouched.
                if (!wordMode) {
                    wordMode = true;
                    refreshChart();
                }
            }

            @Override
            public void onChapterSelected() {
                if (wordMode) {
                    wordMode = false;
                    refreshChart();
                }
            }

            @Override
            public void onDismiss() {
                rotateArrow(true);
            }
        });
        rotateArrow(false);

    }

    @Override
    public void showStats(StatsRes stats) {
        // A null or empty recentStats leaves today's counts and the chart as they were, while the
        // accumulated totals below are still applied.
        List<StatsRes.DailyStats> recentDailyStats = stats.recentStats;
        if (recentDailyStats != null && !recentDailyStats.isEmpty()) {
            // The last entry holds today's numbers.
            StatsRes.DailyStats todayStats = recentDailyStats.get(recentDailyStats.size() - 1);
            todayWordsText.setText(String.valueOf(todayStats.numWordsEncountered));
            todayArticlesText.setText(String.valueOf(todayStats.numArticlesFinished));

            // Clearing first makes each load replace the series rather than append to it: loading
            // seven days twice gives seven bars, not fourteen.
            wordChartData.clear();
            articleChartData.clear();
            for (StatsRes.DailyStats dailyStats : recentDailyStats) {
                String date;
                try {
                    date = dateFormatter.format(dateParser.parse(dailyStats.date));
                } catch (ParseException e) {
                    e.printStackTrace();
                    // An unparseable date still adds both entries with an empty label, so both
                    // lists stay as long as recentStats.
                    date = "";
                }
                BarChartView.ChartEntry wordEntry = new BarChartView.ChartEntry(date, dailyStats.numWordsEncountered);
                BarChartView.ChartEntry articleEntry = new BarChartView.ChartEntry(date, dailyStats.numArticlesFinished);
                wordChartData.add(wordEntry);
                articleChartData.add(articleEntry);
            }
            // Draws the series that wordMode currently selects.
            refreshChart();
        }

        // A null accumulatedStats leaves the totals unchanged, even when the daily part was
        // updated.
        StatsRes.AccumulatedStats accumulatedStats = stats.accumulatedStats;
        if (accumulatedStats != null) {
            totalWordsText.setText(String.valueOf(accumulatedStats.numAccumulatedWordsEncountered));
            totalArticlesText.setText(String.valueOf(accumulatedStats.numAccumulatedArticlesFinished));
        }
    }

    @Override
    public void showLoading() {
        if (progressStateController != null) {
            progressStateController.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (progressStateController != null) {
            progressStateController.hide();
        }
    }

    @Override
    public void showToast(String message) {
        super.showToast(message);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void showFailure() {
        if (progressStateController != null) {
            progressStateController.showFailure();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the dropdown container opens the popup, but every click is passed to the analytics
        // auto-track helper.
        if (v.getId() == R.id.id_layout_spinner) {
            showDropdown(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
