/*
 * Drives the purchased books screen end to end against the API server, keeping its URL so the
 * server's desk state can be undone afterwards. settle polls the main looper with a forced layout
 * so rows get attached and view holders can be looked up. The test checks the list and title, adds
 * the second book to the desk, and reopens the screen to see the change kept. It then taps the row
 * and builds the detail activity from the started intent to see the bought state. The finally
 * block sends a DELETE so the desk change does not carry over to later runs.
 */
package com.solvilix.news.reading.purchased;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.news.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.ApiServer;

/**
 * Purchased books: the list comes from the server with its total in the title; a book not on
 * the desk can be put there (on the server), and is shown there when the list is opened again; a
 * tapped row opens the book's detail, which says the book is bought.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchasedBooksActivityTest {

    /**
     * Kept static so the finally block can reach the server after the test body.
     */
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    private static void settle(PurchasedBooksActivity activity, java.util.function.BooleanSupplier done) throws Exception {
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 2000);
        }
    }

    @Test
    public void booksLoadAndOneGoesOnTheDesk() throws Exception {
        PurchasedBooksActivity activity = Robolectric.buildActivity(PurchasedBooksActivity.class,
                PurchasedBooksActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = ((LoadingRecyclerView) activity.findViewById(R.id.id_recycler_view)).getView();
        try {
            // Waits for two attached rows only, since positions 0 and 1 are the only holders
            // looked up below; the adapter count is checked separately.
            settle(activity, () -> list.getChildCount() >= 2);
            assertEquals(3, list.getAdapter().getItemCount());
            // The number in the title matches the adapter's three items.
            assertEquals("已购书籍 (3)", ((Toolbar) activity.findViewById(R.id.toolbar_white)).getTitle().toString());

            View first = list.findViewHolderForAdapterPosition(0).itemView;
            TextView firstDesk = first.findViewById(R.id.id_tv_desk);
            assertEquals("已加入书桌", firstDesk.getText().toString());
            // A book already on the desk gets a disabled button, so it cannot be added twice.
            assertFalse(firstDesk.isEnabled());

            View second = list.findViewHolderForAdapterPosition(1).itemView;
            assertEquals("海伦，佚名", ((TextView) second.findViewById(R.id.id_tv_author)).getText().toString());
            TextView desk = second.findViewById(R.id.id_tv_desk);
            assertEquals("加入书桌", desk.getText().toString());
            desk.performClick();
            // The holder is fetched again on each check rather than reusing desk, since the row
            // may be rebound into a different holder after the change.
            settle(activity, () -> !((TextView) list.findViewHolderForAdapterPosition(1).itemView
                    .findViewById(R.id.id_tv_desk)).isEnabled());
            TextView added = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.id_tv_desk);
            assertEquals("已加入书桌", added.getText().toString());

            // A second, separate activity loads the list again from the server, so a desk state
            // kept only in the first screen would fail this check.
            PurchasedBooksActivity again = Robolectric.buildActivity(PurchasedBooksActivity.class,
                    PurchasedBooksActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
            RecyclerView reopened = ((LoadingRecyclerView) again.findViewById(R.id.id_recycler_view)).getView();
            settle(again, () -> reopened.getChildCount() >= 2);
            assertEquals("已加入书桌", ((TextView) reopened.findViewHolderForAdapterPosition(1).itemView
                    .findViewById(R.id.id_tv_desk)).getText().toString());

            // The first activity takes the tap, and its started intent must point at the V2 detail
            // screen.
            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            Intent detail = shadowOf(activity).getNextStartedActivity();
            assertNotNull(detail);
            assertTrue(detail.getComponent().getClassName().endsWith("BookDetailActivityV2"));
            // the book's page says it is bought: 开始阅读, no price to buy it at
            android.app.Activity page = Robolectric.buildActivity(com.solvilix.news.reading.detail2.BookDetailActivityV2.class, detail).setup().visible().get();
            View read = page.findViewById(R.id.layout_book_detail_start_read);
            // Polls until the start-reading layout is shown, up to about five seconds.
            for (int i = 0; i < 200 && !read.isShown(); i++) {
                Thread.sleep(25);
                ShadowLooper.idleMainLooper();
            }
            // Being bought means the read layout is shown and the purchase view is not.
            assertTrue(read.isShown() && !page.findViewById(R.id.tv_book_detail_purchase).isShown());
        } finally {
            // Sends DELETE to the user-books path whether the test passed or failed, undoing the
            // desk addition. The response is closed to release the connection.
            new OkHttpClient().newCall(new Request.Builder().url(url + "reading/user/books").delete().build()).execute().close();
        }
    }
}
