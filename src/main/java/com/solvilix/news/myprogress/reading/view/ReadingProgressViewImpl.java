/*
 * Shows progress statistics from the layout_progress_reading layout: the constructor wires the
 * views, a failure retry to the presenter's onRefresh, and the dropdown click. showStats fills
 * four count views and two day-by-day chart series from a StatsRes, then refreshChart draws
 * whichever series wordMode selects. The popup opens with false as its fourth argument, and its
 * callbacks flip wordMode and redraw from the cached lists without a new request. Loading, hidden
 * and failure states go through a LoadingStateHelper wrapped around the root view.
 */
package com.solvilix.news.myprogress.reading.view;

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

import popup.NewsProgressPopup;

import news.progress.ProgressEventListener;

import stats.StatsView;

public class ReadingProgressViewImpl extends SBMvpView<ProgressEventListener>
        implements StatsView, View.OnClickListener {

    private final Activity activity;
    private final View rootView;
    private LoadingStateHelper progressStateController;
    private TextView todayWordsText, totalWordsText, todayArticlesText, totalArticlesText;
    private BarChartView chartView;
    private TextView chartTitleText;
    private View arrowView;
    /**
     * True charts words; false charts the second series, titled 章节数. It starts true, matching
     * showStats.
     */
    private boolean wordMode = true;

    /**
     * showStats fills both lists in step, one entry per day in the same order, so both series
     * share their labels.
     */
    List<BarChartView.ChartEntry> wordChartData = new ArrayList<>();
    /**
     * Holds each day's numArticlesFinished, which refreshChart draws under the second title when
     * wordMode is false.
     */
    List<BarChartView.ChartEntry> articleChartData = new ArrayList<>();

    /**
     * The parser expects yyyy-MM-dd from the server and the formatter yields MM.dd labels;
     * Locale.US keeps both independent of the device locale.
     */
    private SimpleDateFormat dateParser = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private SimpleDateFormat dateFormatter = new SimpleDateFormat("MM.dd", Locale.US);

    public ReadingProgressViewImpl(Activity activity) {
        super(activity);
        this.activity = activity;
        // Inflated without a parent, so the view stays detached until the host attaches the one
        // getView returns.
        rootView = LayoutInflater.from(activity).inflate(R.layout.layout_progress_reading, null);
        progressStateController = LoadingStateHelper.wrap(rootView);
        progressStateController.setOnHandleFailureListener(new OnHandleFailureListener() {
            @Override
            public void onHandleFailure() {
                // Before a presenter is attached, the failure retry does nothing.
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
     * Receives false as the popup opens, turning the arrow to -180 degrees, and true on dismiss,
     * turning it back to 0, each over 300 ms.
     */
    private void rotateArrow(boolean isExpanded) {
        float angle = isExpanded ? 0 : -180;
        arrowView.animate()
                .rotation(angle)
                .setDuration(300)
                .start();
    }

    /**
     * Data and title change in one place so they always match; it runs after each data-bearing
     * showStats and each real mode change.
     */
    private void refreshChart() {
        chartView.setData(wordMode ? wordChartData : articleChartData);
        chartTitleText.setText(wordMode ? "单词量" : "章节数");
    }

    private void showDropdown(View anchor) {
        // Once the activity is finishing, neither the popup nor the arrow rotation happens.
        if (activity.isFinishing()) {
            return;
        }
        // The current wordMode is passed in, and the false fourth argument is where this call
        // differs from the news screen's.
        NewsProgressPopup.showProgressPopup(activity, anchor, wordMode, false, new NewsProgressPopup.ProgressPopupListener() {
            @Override
            public void onWordsSelected() {
                // Choosing the mode already shown is a no-op, so the chart is not redrawn.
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
                // Dismissal turns the arrow back to 0 degrees.
                rotateArrow(true);
            }
        });

        rotateArrow(false);

    }

    @Override
    public void showStats(StatsRes stats) {
        // A null or empty recentStats leaves today's counts and the chart as they were, while the
        // accumulated totals are still applied below.
        List<StatsRes.DailyStats> recentDailyStats = stats.recentStats;
        if (recentDailyStats != null && !recentDailyStats.isEmpty()) {
            // The last entry holds today's numbers.
            StatsRes.DailyStats todayStats = recentDailyStats.get(recentDailyStats.size() - 1);
            todayWordsText.setText(String.valueOf(todayStats.numWordsEncountered));
            todayArticlesText.setText(String.valueOf(todayStats.numArticlesFinished));
            // Clearing first makes each call replace the series: loading seven days twice gives
            // seven bars, not fourteen.
            wordChartData.clear();
            articleChartData.clear();

            for (StatsRes.DailyStats dailyStats : recentDailyStats) {
                String date;
                try {
                    // The label is computed once per day and reused for both entries, so the two
                    // series line up.
                    date = dateFormatter.format(dateParser.parse(dailyStats.date));
                } catch (ParseException e) {
                    e.printStackTrace();
                    // A failed parse still adds both entries with an empty label, keeping both
                    // lists as long as recentStats.
                    date = "";
                }
                BarChartView.ChartEntry wordEntry = new BarChartView.ChartEntry(date, dailyStats.numWordsEncountered);
                BarChartView.ChartEntry articleEntry = new BarChartView.ChartEntry(date, dailyStats.numArticlesFinished);
                wordChartData.add(wordEntry);
                articleChartData.add(articleEntry);
            }
            // Draws the series selected by wordMode, words initially.
            refreshChart();
        }

        // The totals update only when accumulatedStats is present, independently of the daily
        // block.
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
        // Only the dropdown opens the popup, but every click is passed to the analytics auto-track
        // helper.
        if (v.getId() == R.id.id_layout_spinner) {
            showDropdown(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
