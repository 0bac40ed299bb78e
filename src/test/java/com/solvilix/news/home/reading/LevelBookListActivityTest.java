/*
 * Opens the level book screen for group lg1 and polls until its books are listed. It then checks
 * the total text, the tap that opens the detail page and the order switch. The empty-level test
 * first sends a PUT with an empty books body to reading/retrieve/books. It sends a DELETE to the
 * same URL in finally, so the change is undone even when an assert fails.
 */
package com.solvilix.news.home.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;
import com.solvilix.news.reading.detail2.BookDetailActivityV2;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/**
 * Books of a level group: once the group's levels (reading/level_groups/{id}/levels) and the
 * length filters are in, the books (reading/retrieve/books) are listed with their total, and a
 * tapped book opens its detail page; the order switch picks the newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelBookListActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @Test
    public void listsTheGroupsBooksAndOpensOne() throws Exception {
        AppHolder.init(RuntimeEnvironment.getApplication());
        Intent intent = LevelBookListActivity.newIntent(RuntimeEnvironment.getApplication(), "哈利波特 - Level 1", "t3", "lg1");
        LevelBookListActivity activity = Robolectric.buildActivity(LevelBookListActivity.class, intent).setup().visible().get();
        RecyclerView list = ((LoadingRecyclerView) activity.findViewById(R.id.rv_book_list)).getView();
        for (int i = 0; i < 200 && (list.getAdapter().getItemCount() < 2 || list.getChildCount() < 1); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getItemCount());
        // The total text is the count, a space, then 本, so two books give "2 本".
        assertEquals("2 本", ((TextView) activity.findViewById(R.id.tv_book_amount)).getText().toString());

        list.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivityV2.class.getName(), detail.getComponent().getClassName());

        // the order switch: 最新 is the group's choice, which its listener orders by
        View byTime = activity.findViewById(R.id.rb_order_by_time);
        // isShown and a positive width show that the switch is visible and laid out, so the click
        // below is one a user could make.
        assertTrue(byTime.isShown() && byTime.getWidth() > 0);
        byTime.performClick();
        // The RadioGroup's checked id is read rather than the button's state, because the group is
        // what the order listener watches.
        assertEquals(R.id.rb_order_by_time, ((RadioGroup) activity.findViewById(R.id.radio_group)).getCheckedRadioButtonId());
    }

    /** A level with no books shows the empty view. */
    @Test
    public void aLevelWithNoBooksShowsTheEmptyView() throws Exception {
        // The builder is kept so the same URL serves the DELETE in finally.
        okhttp3.Request.Builder books = new okhttp3.Request.Builder().url(SBClient.BASE_API_URL + "reading/retrieve/books");
        // The body carries total 0 and an empty objects array, the shape the screen is expected to
        // receive for a level with no books.
        new okhttp3.OkHttpClient().newCall(books.put(okhttp3.RequestBody.create("{\"total\": 0, \"objects\": []}",
                okhttp3.MediaType.get("application/json"))).build()).execute().close();
        try {
            AppHolder.init(RuntimeEnvironment.getApplication());
            Intent intent = LevelBookListActivity.newIntent(RuntimeEnvironment.getApplication(), "哈利波特 - Level 1", "t3", "lg1");
            LevelBookListActivity activity = Robolectric.buildActivity(LevelBookListActivity.class, intent).setup().visible().get();
            TextView amount = activity.findViewById(R.id.tv_book_amount);
            // The amount view exists before the reply arrives, so the loop waits for its text to
            // be set, at most 200 rounds.
            for (int i = 0; i < 200 && amount.getText().length() == 0; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Zero books give "0 本", and the empty view must be visible.
            assertEquals("0 本", amount.getText().toString());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_empty).getVisibility());
        } finally {
            // Runs whether or not the asserts pass, so later requests to this path no longer get
            // the empty body.
            new okhttp3.OkHttpClient().newCall(books.delete().build()).execute().close();
        }
    }
}
