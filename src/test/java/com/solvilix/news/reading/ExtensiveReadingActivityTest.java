/*
 * Opens the paged article reader against a local API server and checks it in three ways: by
 * tapping at computed points on the first page view, by reading the toolbar menu state, and by
 * asking the server what the app sent. open replaces RxJava's IO scheduler with an immediate one,
 * and the @After hook resets it so no other test keeps that scheduler. Taps are built as down and
 * up touch events at pixel positions worked out from the page's padding and measured height. The
 * audio test builds the full-text screen itself from the intent the reader recorded, then hands
 * its result back with receiveResult.
 */
package com.solvilix.news.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;
import com.solvilix.news.review.reader.ReaderReviewActivity2;
import com.solvilix.tools.text.engine.OmniTextView;
import com.solvilix.tools.text.engine.TextStyles;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;

/**
 * The paged article reader, started by its own intent (nothing in the app starts it): the article's
 * title and pages show, a tapped word is looked up, and the button after the last paragraph sends
 * the reading time and opens the review; an article with audio offers its full text to listen to, whose seconds the sent time adds; an article the server lacks shows the failure view.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtensiveReadingActivityTest {

    /**
     * Started once for the class; every test reads and writes articles on this one server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @After
    public void resetHooks() {
        // Undoes the scheduler override made in open, even when a test fails.
        RxJavaHooks.reset();
    }

    /**
     * Builds the reader for articleId with a fixed title and fixed numbers, then waits up to 100
     * rounds of 10 ms, about one second, for the pager to add its first page. For an article the
     * server lacks, the pager stays empty and open returns after the full wait.
     */
    private static ExtensiveReadingActivity open(long articleId) throws InterruptedException {
        // With the immediate scheduler, work the screen subscribes on the IO scheduler runs on the
        // calling thread, so requests complete during setup or the looper idles below instead of
        // on a pool thread.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        AppHolder.init(RuntimeEnvironment.getApplication());
        ExtensiveReadingActivity activity = Robolectric.buildActivity(ExtensiveReadingActivity.class,
                ExtensiveReadingActivity.createIntent(RuntimeEnvironment.getApplication(), "丰收之书", 7, 0, articleId, true)).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        for (int i = 0; i < 100 && pager.getChildCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /**
     * Sends a down and an up at the same point 10 ms apart, far shorter than a long press, then
     * drains the main looper so the click handling runs.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search of the view tree for a TextView that is shown and contains text; isShown
     * is false when the view or any ancestor is hidden, so hidden text does not count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void showsThePagesAndLooksUpATappedWord() throws Exception {
        ExtensiveReadingActivity activity = open(3001);
        assertEquals("山谷里的丰收", ((TextView) activity.findViewById(R.id.article_name)).getText().toString());
        // One page of one: the whole article fits on the first page.
        assertEquals("1/1", ((TextView) activity.findViewById(R.id.page)).getText().toString());

        // "Harvest" is the first word of the first page.
        OmniTextView page = (OmniTextView) ((ViewPager) activity.findViewById(R.id.view_pager)).getChildAt(0);
        // Three pixels inside the content's top-left corner, past the padding, lands on the first
        // word.
        tap(page, page.getPaddingLeft() + 3, page.getPaddingTop() + 3);
        boolean found = false;
        // The lookup result arrives asynchronously, so this polls up to 300 times, 10 ms apart,
        // for the definition text anywhere in the window.
        for (int i = 0; i < 300 && !found; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            found = shows(activity.getWindow().getDecorView(), "收获；收成");
        }
        assertTrue(found);
    }

    @Test
    public void theButtonAfterTheTextSendsTheReadingTimeAndOpensTheReview() throws Exception {
        ExtensiveReadingActivity activity = open(3001);
        OmniTextView page = (OmniTextView) ((ViewPager) activity.findViewById(R.id.view_pager)).getChildAt(0);
        // Measured with no height limit, the page is as tall as its text: the button ends it.
        page.measure(View.MeasureSpec.makeMeasureSpec(page.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Taps 3 px above the bottom padding of the full measured height, on the last line where
        // the finish button sits; for example, a measured height of 2400 with a bottom padding of
        // 40 puts the tap at y = 2357.
        tap(page, page.getPaddingLeft() + 3, page.getMeasuredHeight() - page.getPaddingBottom() - 3);

        // Asks the test server what the app sent for article 3001; the reply is parsed as JSON,
        // and its operation field must be finish.
        String sent = new OkHttpClient().newCall(new Request.Builder()
                .url(SBClient.BASE_API_URL + "api/v2/news/user/articles/3001").build()).execute().body().string();
        assertEquals("finish", JsonParser.parseString(sent).getAsJsonObject().get("operation").getAsString());
        Intent review = shadowOf(activity).getNextStartedActivity();
        assertNotNull(review);
        assertEquals(ReaderReviewActivity2.class.getName(), review.getComponent().getClassName());
        // article_info is a JSON string extra, and in it the id appears as a quoted string
        // although the article was opened with a long.
        assertTrue(review.getStringExtra("article_info").contains("\"article_id\":\"3001\""));
        // The reader closes itself once the review has been started.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNewTextSizeReachesTheButtonAfterTheTextToo() throws Exception {
        ExtensiveReadingActivity activity = open(3001);
        // The paint set is fetched once and read again after the change, so the assertions see the
        // sizes that onTextSizeChanged wrote into these same paint objects.
        TextStyles.PaintSet paints = TextStyles.getInstance().getPaintSet(activity);
        float primary = paints.getPrimaryPaint().getTextSize();
        float secondary = paints.getSecondaryPaint().getTextSize();
        float tertiary = paints.getTertiaryPaint().getTextSize();
        try {
            // Only agreement between the three paints is checked after the change to 20, not their
            // resulting value.
            activity.onTextSizeChanged(20);
            // The finish button draws with the tertiary paint, the words with the primary one.
            assertEquals(paints.getPrimaryPaint().getTextSize(), paints.getTertiaryPaint().getTextSize(), 0f);
            assertEquals(paints.getPrimaryPaint().getTextSize(), paints.getSecondaryPaint().getTextSize(), 0f);
        } finally {
            // The paints are shared by every test in this JVM.
            paints.getPrimaryPaint().setTextSize(primary);
            paints.getSecondaryPaint().setTextSize(secondary);
            paints.getTertiaryPaint().setTextSize(tertiary);
        }
    }

    @Test
    public void anArticleTheServerLacksShowsTheFailureView() throws Exception {
        // With no article, the wait in open runs all 100 rounds, and the pager must still have no
        // pages.
        ExtensiveReadingActivity activity = open(3999);
        assertTrue(activity.findViewById(R.id.reading_failure).isShown());
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.view_pager)).getChildCount());
    }

    @Test
    public void onlyAnArticleWithAudioOffersTheFullTextToListenTo() throws Exception {
        // Article 3001 has no audio, so its listen item stays hidden.
        assertFalse(((Toolbar) open(3001).findViewById(R.id.reading_toolbar)).getMenu().findItem(R.id.listen_all).isVisible());

        ExtensiveReadingActivity activity = open(3002);
        MenuItem listen = ((Toolbar) activity.findViewById(R.id.reading_toolbar)).getMenu().findItem(R.id.listen_all);
        assertTrue(listen.isVisible());
        // The item is selected by calling onOptionsItemSelected directly, since no menu is opened
        // on screen.
        activity.onOptionsItemSelected(listen);
        // The full text is started for a result, so it is read from the for-result queue; the same
        // intent is given to receiveResult below to match the request.
        Intent fullText = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FullTextActivity.class.getName(), fullText.getComponent().getClassName());
        assertEquals(3002, fullText.getLongExtra("article_id", 0));

        // The full text shows the sentences; its back hands the seconds listened back, which the sent time adds.
        FullTextActivity full = Robolectric.buildActivity(FullTextActivity.class, fullText).setup().get();
        LinearLayout rows = full.findViewById(R.id.container);
        // Waits up to about one second for the sentence rows to be added.
        for (int i = 0; i < 100 && rows.getChildCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Rain came to the farm at last.", ((TextView) rows.getChildAt(0).findViewById(R.id.span_view)).getText().toString());
        Thread.sleep(1100); // the screen counts wall-clock seconds
        full.onBackPressed();
        // 100 is the result code this screen returns on back; the same code is passed on to the
        // reader below.
        assertEquals(100, shadowOf(full).getResultCode());
        long listened = shadowOf(full).getResultIntent().getLongExtra("review_second_time", 0);
        // After the sleep of about 1.1 s, at least one whole second must have been counted.
        assertTrue(listened >= 1);
        // Delivers the full text's result to the reader as if that screen had just closed.
        shadowOf(activity).receiveResult(fullText, 100, shadowOf(full).getResultIntent());
        OmniTextView page = (OmniTextView) ((ViewPager) activity.findViewById(R.id.view_pager)).getChildAt(0);
        page.measure(View.MeasureSpec.makeMeasureSpec(page.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Same finish tap as in the earlier test, now on article 3002.
        tap(page, page.getPaddingLeft() + 3, page.getMeasuredHeight() - page.getPaddingBottom() - 3);
        String sent = new OkHttpClient().newCall(new Request.Builder()
                .url(SBClient.BASE_API_URL + "api/v2/news/user/articles/3002").build()).execute().body().string();
        // used_time must be at least the listened seconds; for example, 1 listened second gives a
        // used_time of 1 or more, whatever the reading time was.
        assertTrue(JsonParser.parseString(sent).getAsJsonObject().get("used_time").getAsLong() >= listened);
    }
}
