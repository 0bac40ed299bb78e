package com.solvilix.news.article.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.solvilix.base.http.SBClient;
import com.solvilix.lib.texas.renderer.TexasView;
import com.solvilix.news.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;

/** The news article screen: it opens an article by id and its pager switches pages with the note panel in step. */
@RunWith(RobolectricTestRunner.class)
public class NewsArticleWebActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @Test
    public void opensArticleAndSwitchesPage() {
        NewsArticleWebActivity activity = Robolectric.buildActivity(NewsArticleWebActivity.class,
                NewsArticleWebActivity.createIntent(RuntimeEnvironment.getApplication(), "1")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = activity.findViewById(R.id.vp_article);
        assertNotNull(pager);
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
    }

    /**
     * An article from the home news list (na1, as NewsFragment opens it) is laid out: its view casts the
     * screen to the ActivityHolder it needs, so the paragraphs reach the reader's text view; a tap on a word
     * opens the word panel.
     */
    @Test
    public void showsTheArticleText() throws Exception {
        NewsArticleWebActivity activity = Robolectric.buildActivity(NewsArticleWebActivity.class,
                NewsArticleWebActivity.createIntent(RuntimeEnvironment.getApplication(), "na1")).setup().visible().get();
        TexasView text = null;
        for (int i = 0; i < 300 && (text == null || text.getDocument() == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            text = activity.findViewById(com.solvilix.biz.reading.R.id.texas_view);
        }
        assertNotNull("the article was laid out", text == null ? null : text.getDocument());
        List<Object> tags = new ArrayList<>();
        for (int i = 0; i < text.getDocument().size(); i++) {
            tags.add(text.getDocument().get(i).getTag());
        }
        assertTrue(tags.toString(), tags.contains("p1") && tags.contains("p2"));
        assertTrue("the text has room on screen", text.getHeight() > 0);
        openWordPanel(activity, text);
    }

    /**
     * A word added from the word panel's record row (tapped in the article, then 添加) shows the record
     * bubble over the row, on screen: the word is in the vocabulary notebook, with the way to it.
     */
    @Test
    public void addedWordShowsTheRecordBubble() throws Exception {
        NewsArticleWebActivity activity = Robolectric.buildActivity(NewsArticleWebActivity.class,
                NewsArticleWebActivity.createIntent(RuntimeEnvironment.getApplication(), "na1")).setup().visible().get();
        TexasView text = null;
        for (int i = 0; i < 300 && (text == null || text.getDocument() == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            text = activity.findViewById(com.solvilix.biz.reading.R.id.texas_view);
        }
        View window = openWordPanel(activity, text).getWindow().getDecorView();
        View add = null;
        for (int i = 0; i < 300 && (add == null || !add.isShown()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            add = window.findViewById(app.reading.res.ViewIds.btn_group_add);
        }
        int[] at = new int[2];
        add.getLocationInWindow(at);
        assertTrue("the add button is on screen", at[1] + add.getHeight() / 2 < window.getHeight());
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + add.getHeight() / 2f, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + 10, at[1] + add.getHeight() / 2f, 0));
        View bubble = null;
        for (int i = 0; i < 300 && (bubble == null || !bubble.isShown()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            bubble = window.findViewById(app.reading.res.ViewIds.cl_bubble);
        }
        assertTrue("the record bubble shows", bubble != null && bubble.isShown());
        assertTrue("the bubble is on screen", bubble.getY() >= 0 && bubble.getY() + bubble.getMeasuredHeight() <= window.getHeight());
        TextView state = bubble.findViewById(app.reading.res.ViewIds.tv_descripe);
        TextView button = bubble.findViewById(app.reading.res.ViewIds.tv_pop_btn);
        assertEquals(activity.getString(app.reading.res.ReadingStringIds.biz_reading_is_added), state.getText().toString());
        assertEquals(activity.getString(app.reading.res.ReadingStringIds.biz_reading_vocabulary_notebook), button.getText().toString());
    }

    /** A tap on the first word, given to the window as a user gives it, opens the word panel. */
    private static Dialog openWordPanel(NewsArticleWebActivity activity, TexasView text) throws Exception {
        // a tap on the first word, given to the window as a user gives it, opens the word panel
        Dialog guide = ShadowDialog.getLatestDialog();
        if (guide != null) {
            guide.dismiss();
        }
        // the window is drawn frame by frame as the screen shows it, so the note panel slides away
        View window = activity.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 40; i++) {
            window.draw(new Canvas(frame));
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        View first = firstParagraph(text);
        int[] at = new int[2];
        first.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 20, at[1] + 15, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + 20, at[1] + 15, 0));
        Dialog panel = null;
        for (int i = 0; i < 300 && (panel == null || panel == guide); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            panel = ShadowDialog.getLatestDialog();
        }
        assertTrue("the word panel opened", panel != null && panel != guide && panel.isShowing());
        return panel;
    }

    private static View firstParagraph(View view) {
        if (view.getClass().getSimpleName().equals("ParagraphView") && view.getHeight() > 0) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            if (at[1] > 60) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstParagraph(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
