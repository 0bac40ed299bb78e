/*
 * Opens BookMarkedListActivity for book bk16 with sticker st1 against a local API server. It
 * checks the book name, the sticker pages and the underlined sentence. The test polls, forcing
 * layout each round, until a TextView with the expected sentence appears anywhere in the window,
 * because ViewPager2 builds its pages only when laid out. findText does the search by exact text.
 */
package com.solvilix.news.reading.underline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.reading.model.biz.Book;
import com.solvilix.news.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.ApiServer;

/**
 * A book's underlines by sticker: one page per sticker the server counts for the book, the page
 * of the sticker asked for is shown, and it lists the book's most underlined sentences.
 */
@RunWith(RobolectricTestRunner.class)
public class BookMarkedListActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The server's base URL goes into both the app.api.url property and SBClient.BASE_API_URL.
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    /**
     * Searches depth-first for a TextView whose whole text equals text. It returns the first one
     * found in child order, or null.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsOnePagePerStickerWithTheUnderlinedSentences() throws Exception {
        AppHolder.init(RuntimeEnvironment.getApplication());
        // A Book parsed from JSON with only its id and names, which is passed into the intent.
        Book book = Model.fromJson("{\"book_id\": \"bk16\", \"name_cn\": \"爱玛\", \"name_en\": \"Emma\"}", Book.class);
        BookMarkedListActivity activity = Robolectric.buildActivity(BookMarkedListActivity.class,
                BookMarkedListActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "bk16", "st1", book, false))
                .setup().get();
        ViewPager2 pager = activity.findViewById(R.id.vp_book_marked);
        View root = activity.getWindow().getDecorView();
        // Runs up to 200 rounds of 25 ms. Each round runs main-thread work, then measures and lays
        // out the window at 1080 by 2000 so the pager's pages are created. The loop ends silently
        // on timeout.
        for (int i = 0; i < 200 && findText(root, "It was the best of times.") == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 2000);
        }
        assertEquals("爱玛", ((TextView) activity.findViewById(R.id.tv_book_name_cn)).getText().toString());
        // the sticker st1 and the underlines without a sticker
        assertEquals(2, pager.getAdapter().getItemCount());
        // The page of the sticker asked for, st1, is the first page.
        assertEquals(0, pager.getCurrentItem());
        // Checked again because the loop does not fail on timeout.
        assertNotNull(findText(root, "It was the best of times."));
    }
}
