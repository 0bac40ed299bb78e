/*
 * Shows the user's reading statistics. It fetches a Stats object through BookApi, turns four of
 * its row lists into chart point lists keyed by the types 16, 32, 48 and 64, and shows them as
 * thumbnails in a two-column grid under four header figures. Loading goes through
 * IndicatorWrapper, whose failure callback runs loadStats again. The chart lists are built in
 * doOnNext on the io thread into chartData, and then onSuccess on the main thread hands that same
 * list to the adapter. Tapping a thumbnail passes its points, color and figure to
 * MyProgressDetailActivity.
 */
package com.solvilix.news.myprogress;

import android.graphics.Typeface;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.trello.rxlifecycle.ActivityEvent;
import com.solvilix.base.android.BaseRecyclerAdapter;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.news.R;
import com.solvilix.news.common.BaseActivity;
import com.solvilix.news.common.api.service.BookApi;
import com.solvilix.news.common.model.Stats;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyProgressActivity extends BaseActivity {

    private TextView wordsNumView;
    private TextView articleNumView;
    private TextView readingSpeedView;
    private TextView activeWordsNumView;

    private IndicatorWrapper indicatorWrapper;
    private View progressContainer;
    private View emptyProgressContainer;

    private NewsProgressAdapter progressAdapter;

    /**
     * Built by loadStats in the order 16, 32, 48, 64 and given to the adapter as its item list, so
     * an adapter position indexes the same entry here; each load replaces it with a new list.
     */
    private List<NewsProgressAdapter.Data> chartData = new ArrayList<>();

    /**
     * Server date text in yyyy-MM-dd form is parsed with the first format and printed with the
     * second, so chart labels drop the year; Locale.US keeps parsing and digits independent of the
     * device locale.
     */
    private SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private SimpleDateFormat labelDateFormat = new SimpleDateFormat("MM.dd", Locale.US);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress);

        indicatorWrapper = (IndicatorWrapper) findViewById(R.id.indicator_wrapper);
        // A tap on the failure indicator retries the whole request, which also resets chartData.
        indicatorWrapper.setOnHandleFailureListener(new IndicatorWrapper.OnHandleFailureListener() {
            @Override
            public void onHandleFailure() {
                loadStats();
            }
        });

        progressContainer = findViewById(R.id.progress_container);
        emptyProgressContainer = findViewById(R.id.empty_progress_container);
        findViewById(R.id.go_to_study).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusUtils.post(new GoToStudyEvent());
                finish();
            }
        });

        wordsNumView = (TextView) findViewById(R.id.words_num);
        readingSpeedView = (TextView) findViewById(R.id.reading_speed);
        articleNumView = (TextView) findViewById(R.id.article_num);
        activeWordsNumView = (TextView) findViewById(R.id.active_words_num);

        Typeface typeface = FontUtils.getTypeface(this, "impact_0.otf");
        wordsNumView.setTypeface(typeface);
        readingSpeedView.setTypeface(typeface);
        articleNumView.setTypeface(typeface);
        activeWordsNumView.setTypeface(typeface);

        RecyclerView chartsView = (RecyclerView) findViewById(R.id.thumbnail_list);
        progressAdapter = new NewsProgressAdapter(this);
        chartsView.setLayoutManager(new GridLayoutManager(this, 2));
        chartsView.setAdapter(progressAdapter);
        progressAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions outside chartData are ignored, which also covers taps that arrive
                // after a reload has replaced chartData with an empty list while the adapter still
                // shows the old one.
                if (position < 0 || position > chartData.size() - 1) {
                    return;
                }
                NewsProgressAdapter.Data data = chartData.get(position);
                MyProgressDetailActivity.Data detailData = new MyProgressDetailActivity.Data();
                detailData.dataList = data.dataList;
                // After the reversal in toChartPoints, the last point is the server's first row, as
                // long as that row parsed. It is the same figure firstValue puts in the header. A
                // chart without points opens with the figure 0.
                int last = detailData.dataList.size() - 1;
                detailData.num = last < 0 ? 0 : detailData.dataList.get(last).value;
                // Each case uses the same color as the adapter's thumbnail for that type; a type
                // outside the four opens nothing.
                switch (data.chartType) {
                    case 16:
                        detailData.chartColor = ContextCompat.getColor(MyProgressActivity.this, R.color.color_fc4_orange);
                        detailData.chartType = 16;
                        startActivity(MyProgressDetailActivity.createIntent(MyProgressActivity.this, detailData));
                        break;
                    case 32:
                        detailData.chartColor = ContextCompat.getColor(MyProgressActivity.this, R.color.color_ea9_orange);
                        detailData.chartType = 32;
                        startActivity(MyProgressDetailActivity.createIntent(MyProgressActivity.this, detailData));
                        break;
                    case 48:
                        detailData.chartColor = ContextCompat.getColor(MyProgressActivity.this, R.color.color_ad9_green);
                        detailData.chartType = 48;
                        startActivity(MyProgressDetailActivity.createIntent(MyProgressActivity.this, detailData));
                        break;
                    case 64:
                        detailData.chartColor = ContextCompat.getColor(MyProgressActivity.this, R.color.color_8cd_blue);
                        detailData.chartType = 64;
                        startActivity(MyProgressDetailActivity.createIntent(MyProgressActivity.this, detailData));
                        break;
                }
            }
        });

        loadStats();
    }

    /**
     * Starts a fresh request; showLoading puts up the indicator, which onSuccess clears and
     * onFailure swaps for the failure indicator.
     */
    private void loadStats() {
        // A fresh list keeps a retry from appending a second set of four charts to the entries of
        // an earlier load.
        chartData = new ArrayList<>();
        showLoading();
        BookApi.getInstance(this)
                .fetchStats()
                .doOnNext(new Action1<Stats>() {
                    // Runs before observeOn, so on the io thread, and before onSuccess; when
                    // length is 0 no charts are built and showStats shows the empty state instead.
                    @Override
                    public void call(Stats stats) {
                        // 16: 文章数, 32: 阅读速度, 48: 单词量, 64: 激活单词量
                        if (stats.length != 0) {
                            addChartData(16, stats.finishedArticlesAccumulative);
                            addChartData(32, stats.speed);
                            addChartData(48, stats.encounteredWordsAccumulative);
                            addChartData(64, stats.activatedWordsAccumulative);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<Stats>() {
                    @Override
                    public void onSuccess(Stats stats) {
                        showStats(stats);
                        hideLoading();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        // The failure indicator offers the retry set up in onCreate; errors that
                        // handleCommonException does not take are shown as a toast with their
                        // message.
                        showLoadFailure();
                        if (!handleCommonException(error)) {
                            showToast(error.getMessage());
                        }
                    }
                });
    }

    /**
     * Appends one chart of the given type, so the calling order fixes the adapter position of each
     * chart.
     */
    private void addChartData(int type, List<ArrayList<String>> data) {
        NewsProgressAdapter.Data newProgressData = new NewsProgressAdapter.Data();
        newProgressData.chartType = type;
        newProgressData.dataList = toChartPoints(data);
        chartData.add(newProgressData);
    }

    /**
     * Each row is expected as a date text followed by an integer text. A null list gives no
     * points, and a row that is short, has an unparseable date or has a non-integer value is
     * skipped with its stack trace printed, so three rows with one bad date yield two points.
     */
    private List<ProgressChartView.ChartPoint> toChartPoints(List<ArrayList<String>> data) {
        List<ProgressChartView.ChartPoint> points = new ArrayList<>();
        if (data == null) {
            return points;
        }
        for (ArrayList<String> element : data) {
            try {
                points.add(new ProgressChartView.ChartPoint(labelDateFormat.format(inputDateFormat.parse(element.get(0))), Integer.valueOf(element.get(1)).intValue()));
            } catch (ParseException | NumberFormatException | IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        // Reversing puts the server's first row last; for rows A, B, C the chart receives C, B, A.
        Collections.reverse(points);
        return points;
    }

    /**
     * A null Stats changes nothing, leaving the previous views in place; length 0 swaps in the
     * empty container without touching the figures or charts.
     */
    private void showStats(Stats stats) {
        if (stats == null) {
            return;
        }
        if (stats.length == 0) {
            progressContainer.setVisibility(View.GONE);
            emptyProgressContainer.setVisibility(View.VISIBLE);
        } else {
            progressContainer.setVisibility(View.VISIBLE);
            emptyProgressContainer.setVisibility(View.GONE);
            // Header figures are the raw value text of each list's first row, not parsed, so they
            // appear even where toChartPoints dropped that row.
            wordsNumView.setText(firstValue(stats.encounteredWordsAccumulative));
            articleNumView.setText(firstValue(stats.finishedArticlesAccumulative));
            activeWordsNumView.setText(firstValue(stats.activatedWordsAccumulative));
            readingSpeedView.setText(firstValue(stats.speed));
            progressAdapter.setData(chartData);
        }
    }

    /**
     * Returns "0" for a null or empty list or for a first row with fewer than two entries.
     */
    private String firstValue(List<ArrayList<String>> data) {
        if (data == null || data.isEmpty() || data.get(0).size() < 2) {
            return "0";
        }
        return data.get(0).get(1);
    }

    public void showLoading() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showIndicator();
        }
    }

    public void hideLoading() {
        if (indicatorWrapper != null) {
            indicatorWrapper.hideIndicator();
        }
    }

    private void showLoadFailure() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showFailureIndicator();
        }
    }
}
