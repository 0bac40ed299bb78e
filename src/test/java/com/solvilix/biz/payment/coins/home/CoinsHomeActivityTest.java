/*
 * Exercises the coins home screen against a local HTTP server. The test waits for the list to
 * reach a header, two campaign rows and a footer, then lays the list out tall enough to bind every
 * row and checks the balance and a campaign's items. Exposure and click logs are read back from
 * the server's last-log endpoint. The test waits for that log to settle before tapping an item, so
 * the click log it then expects is not overwritten. Finally, the header's check-in and charge
 * buttons are tapped to check which screens they start.
 */
package com.solvilix.biz.payment.coins.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.R;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.biz.payment.ChargeActivity;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.news.checkin.NewsCheckinActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.ApiServer;

/**
 * The coins home against the server stand-in: the balance, each campaign with its first items, a
 * tapped item opens its page and is logged as a click, and the ways to earn coins.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinsHomeActivityTest {

    /**
     * Kept so that lastLog can query the same server the app talks to.
     */
    private static String baseUrl;

    @BeforeClass
    public static void startServer() throws Exception {
        baseUrl = ApiServer.start();
        System.setProperty("app.api.url", baseUrl);
        SBClient.BASE_API_URL = baseUrl;
    }

    @Test
    public void showsTheBalanceAndCampaignsAndOpensATappedItem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CoinsHomeActivity activity = Robolectric.buildActivity(CoinsHomeActivity.class,
                new Intent(app, CoinsHomeActivity.class)).setup().visible().get();
        RecyclerView list = ((LoadingRecyclerView) activity.findViewById(R.id.coins_home_recycler_view)).getView();
        // header, two campaigns, footer
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() < 4; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(4, list.getAdapter().getItemCount());
        // With a height of 4000, all four rows are bound. A row outside the laid-out area would
        // have no view holder, and the lookups below would fail.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        View header = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("0", ((TextView) header.findViewById(R.id.coins_home_count)).getText().toString());
        View courses = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("兑换课程", ((TextView) courses.findViewById(R.id.tv_coins_campaign_name)).getText().toString());
        assertEquals(View.GONE, courses.findViewById(R.id.tv_coins_campaign_more).getVisibility());
        ViewGroup items = courses.findViewById(R.id.layout_coins_campaign_items);
        assertEquals(2, items.getChildCount());
        assertEquals("口语课", ((TextView) items.getChildAt(1).findViewById(R.id.tv_coins_campaign_item_title)).getText().toString());

        // The exposure logs post on their own threads; the click is tapped once they have settled, so
        // no late exposure replaces the click log that the server keeps.
        String seen = null;
        // Exits once the same log body has been read on 30 polls in a row, about 300 ms with no
        // change, or after 500 polls. For example, the reads A, A, B, B, … reset the counter at B,
        // and counting starts again from there.
        for (int i = 0, stable = 0; i < 500 && stable < 30; i++) {
            Thread.sleep(10);
            String now = lastLog();
            stable = now.equals(seen) ? stable + 1 : 0;
            seen = now;
        }
        // The second item of this campaign is the one whose page and click log carry the id ad3.
        items.getChildAt(1).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(SolvilixWebPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://web.example/coins/items/ad3", page.getStringExtra("url"));
        String logged = "";
        // Polls for up to 300 rounds until the last log mentions a click. The assertion then
        // passes the log body as its message, so a failure shows what was actually logged.
        for (int i = 0; i < 300 && !logged.contains("click"); i++) {
            Thread.sleep(10);
            logged = lastLog();
        }
        assertTrue(logged, logged.contains("\"ad_id\":\"ad3\"") && logged.contains("\"action\":\"click\""));

        // These header buttons start their screens synchronously, so no waiting is needed before
        // reading the next started activity.
        header.findViewById(R.id.layout_coins_home_charge_checkin).performClick();
        assertEquals(NewsCheckinActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        header.findViewById(R.id.tv_coins_home_charge).performClick();
        assertEquals(ChargeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds a new OkHttpClient for each call and returns the body of a GET on the server's log
     * path. That body is whatever log the server last kept.
     */
    private static String lastLog() throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(baseUrl + "adventure/baylog").build())
                .execute().body().string();
    }
}
