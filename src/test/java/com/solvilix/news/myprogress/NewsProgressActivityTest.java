/*
 * Robolectric tests for NewsProgressActivity and its BarChartView against a local API server. The
 * page tests start the activity with setup and visible, drain the main looper, and then look
 * inside each child of the ViewPager for the word count, the chart and the dropdown row; one of
 * them also opens the dropdown popup. The chart tests lay a BarChartView out at 700 by 400 through
 * laidOutChart, then check that new data invalidates it and which labels an empty series draws.
 * The RxJava hooks are reset after every test.
 */
package com.solvilix.news.myprogress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;

/**
 * My progress: the screen's two pages load the news stats (GET news/userstats/mine) and the
 * reading stats (GET reading/userstats) through their presenters and show today's word counts.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsProgressActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @After
    public void resetHooks() {
        RxJavaHooks.reset();
    }

    @Test
    public void bothPagesShowTodaysWordsFromTheServer() {
        // Running IO work immediately on the calling thread lets both stats requests finish while
        // the main looper is drained. The @After reset undoes this.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        AppHolder.init(RuntimeEnvironment.getApplication());
        NewsProgressActivity activity = Robolectric.buildActivity(NewsProgressActivity.class).setup().visible().get();
        List<String> todayWords = new ArrayList<>();
        // Each of up to 200 rounds drains the looper and rebuilds the list from scratch, keeping
        // only counts that are not empty and not "0". The loop therefore ends once both pages show
        // a real count.
        for (int i = 0; i < 200 && todayWords.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            todayWords.clear();
            ViewPager pager = activity.findViewById(R.id.id_view_pager);
            for (int p = 0; p < pager.getChildCount(); p++) {
                View words = pager.getChildAt(p).findViewById(R.id.id_tv_today_words_num);
                if (words instanceof TextView && ((TextView) words).getText().length() > 0
                        && !"0".contentEquals(((TextView) words).getText())) {
                    todayWords.add(((TextView) words).getText().toString());
                }
            }
        }
        // 37 and 52 are the today counts this test expects from the two stats endpoints. The
        // collected list becomes the failure message, so a miss shows what was found.
        assertTrue(todayWords.toString(), todayWords.contains("37"));
        assertTrue(todayWords.toString(), todayWords.contains("52"));
    }

    /** On both pages the chart and the dropdown row above it are laid out with a height. */
    @Test
    public void bothPagesGiveTheChartAndItsDropdownRowAHeight() {
        AppHolder.init(RuntimeEnvironment.getApplication());
        NewsProgressActivity activity = Robolectric.buildActivity(NewsProgressActivity.class).setup().visible().get();
        // A single drain is enough here, because only the layout of the two pages is checked and
        // no server data is awaited.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.id_view_pager);
        // Both pages must be children of the pager at the same time, so the loop can index 0 and
        // 1.
        assertEquals(2, pager.getChildCount());
        for (int p = 0; p < 2; p++) {
            assertTrue(pager.getChildAt(p).findViewById(R.id.id_chart_view).getHeight() > 0);
            assertTrue(pager.getChildAt(p).findViewById(R.id.id_layout_spinner).getHeight() > 0);
        }
    }

    /** The dropdown names its words option, so a user can switch the chart back to 单词量. */
    @Test
    public void theDropdownNamesItsWordsOption() {
        AppHolder.init(RuntimeEnvironment.getApplication());
        NewsProgressActivity activity = Robolectric.buildActivity(NewsProgressActivity.class).setup().visible().get();
        ((ViewPager) activity.findViewById(R.id.id_view_pager)).getChildAt(0).findViewById(R.id.id_layout_spinner).performClick();
        TextView words = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.id_tv_words);
        assertEquals("单词量", words.getText().toString());
    }

    /**
     * The chart is measured and laid out before any data is set, so setData always runs on a chart
     * that already has its final size.
     */
    private static BarChartView laidOutChart(List<BarChartView.ChartEntry> data) {
        BarChartView chart = new BarChartView(RuntimeEnvironment.getApplication());
        chart.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 700, 400);
        chart.setData(data);
        return chart;
    }

    /** Switching the series on a chart laid out at the same size draws it again. */
    @Test
    public void newChartDataIsRedrawnAtAnUnchangedSize() {
        BarChartView chart = laidOutChart(Arrays.asList(new BarChartView.ChartEntry("12.01", 3)));
        // Clearing the flag first means that only the second setData, made at the unchanged 700 by
        // 400 size, can mark the chart as invalidated.
        shadowOf(chart).clearWasInvalidated();
        chart.setData(Arrays.asList(new BarChartView.ChartEntry("12.01", 9)));
        assertTrue(shadowOf(chart).wasInvalidated());
    }

    /** A series with no days still labels the y-axis 1 to 5. */
    @Test
    public void anEmptySeriesLabelsTheAxisOneToFive() {
        List<String> drawn = new ArrayList<>();
        // The anonymous Canvas subclass records each drawText call instead of drawing it, so the
        // list holds every label in drawing order. With no entries, exactly the five y-axis labels
        // may appear.
        laidOutChart(new ArrayList<>()).draw(new Canvas(Bitmap.createBitmap(700, 400, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        assertEquals(Arrays.asList("1", "2", "3", "4", "5"), drawn);
    }
}
