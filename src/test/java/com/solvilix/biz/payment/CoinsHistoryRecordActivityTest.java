/*
 * Drives the coins history screen under Robolectric against a local HTTP server that is started
 * once for the class. The test waits for two transaction rows to load and be laid out, checks the
 * amount on the second row, taps that row, and then builds the detail screen from the captured
 * intent to check its note and balance. The server URL goes into both a system property and the
 * client's base URL before any activity is built, so the screens' requests reach it.
 */
package com.solvilix.biz.payment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.R;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.ApiServer;

/**
 * The coins history: the user's transactions come from the server page by page; a tapped row
 * opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinsHistoryRecordActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The returned value is used as the base URL for the HTTP client.
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @Test
    public void transactionsLoadAndATapOpensTheDetail() throws Exception {
        CoinsHistoryRecordActivity activity = Robolectric.buildActivity(CoinsHistoryRecordActivity.class).setup().get();
        RecyclerView list = ((LoadingRecyclerView) activity.findViewById(R.id.loading_recycler_view)).getView();
        View root = activity.getWindow().getDecorView();
        // Rows load asynchronously. Each round sleeps 25 ms, drains the main looper and runs
        // measure and layout again, so the list attaches child views for the loaded items. It
        // gives up after 200 rounds, which is about five seconds.
        for (int i = 0; i < 200 && list.getChildCount() < 2; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 2000);
        }
        // Checks the adapter count, not the child count, so a loop that timed out still fails here
        // with the count it reached.
        assertEquals(2, list.getAdapter().getItemCount());
        // This only returns a holder once position 1 has been laid out, which is why the loop
        // above re-runs layout.
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("-60", ((TextView) second.findViewById(R.id.tv_coins_record_value)).getText().toString());
        second.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CoinsHistoryRecordDetailActivity.class.getName(), detail.getComponent().getClassName());

        // The detail screen gets the exact intent the history screen sent, so its text depends on
        // what that intent carries.
        CoinsHistoryRecordDetailActivity shown = Robolectric.buildActivity(CoinsHistoryRecordDetailActivity.class, detail).setup().get();
        assertEquals("购买短文计划", ((TextView) shown.findViewById(R.id.tv_coins_record_detail_note)).getText().toString());
        assertEquals("0", ((TextView) shown.findViewById(R.id.tv_coins_record_detail_balance)).getText().toString());
    }
}
