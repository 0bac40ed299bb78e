/*
 * Drives the coupon picker for book bk1 with uc2 passed in as the preselected coupon. The list
 * loads from the local server under a head row, a tap on another coupon moves the selection, and
 * the confirm button finishes with RESULT_OK and the chosen coupon as JSON under "key_coupon". The
 * first test waits for both list loads and for laid-out rows before tapping. The second only waits
 * for the items, because it never taps a row.
 */
package com.solvilix.news.reading.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;
import com.solvilix.news.common.readingmodel.biz.Coupon;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import couponholder.CouponListViewHolder;
import server.ApiServer;

/**
 * Choosing a coupon for a purchase: the user's coupons come from the server under a head row,
 * the one passed in is preselected, a tap picks another, and confirm hands the pick back.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponListActivityTest {

    /**
     * Points both the system property and SBClient at the local server once, before either test
     * builds the activity.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @Test
    public void theChosenCouponGoesBackToTheCaller() throws Exception {
        Intent intent = CouponListActivity.createIntent(RuntimeEnvironment.getApplication(), "uc2", "bk1", 1);
        CouponListActivity activity = Robolectric.buildActivity(CouponListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.id_recycler_view);
        // onCreate and onResume each load the list; a tap only holds once both answers are in.
        final int[] loads = {0};
        // Counts onChanged calls on the adapter, one per full data reload, so the loop below can
        // tell when both loads have landed.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                loads[0]++;
            }
        });
        // Stops once two reloads are counted and three child views are laid out, or after 200
        // rounds of 25 ms. Measuring and laying out at 1080×4000 is what makes the RecyclerView
        // create the child views that get tapped.
        for (int i = 0; i < 200 && (loads[0] < 2 || list.getChildCount() < 3); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 4000);
        }
        CouponListAdapter adapter = (CouponListAdapter) list.getAdapter();
        assertEquals(3, list.getChildCount());
        assertEquals(3, adapter.getItemCount());
        // Row 0 is the head row, so the coupons sit at positions 1 and 2.
        assertEquals(CouponListAdapter.ITEM_TYPE_UN_AVAILABLE_LINE, adapter.getItemViewType(0));
        assertFalse(((CouponListViewHolder.Item) adapter.getItem(1)).isSelected());
        // uc2, the coupon passed in, is at position 2 and starts out selected.
        assertTrue(((CouponListViewHolder.Item) adapter.getItem(2)).isSelected());

        // Tapping row 1 moves the single selection from row 2 to row 1.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(((CouponListViewHolder.Item) adapter.getItem(1)).isSelected());
        assertFalse(((CouponListViewHolder.Item) adapter.getItem(2)).isSelected());

        // Confirm sets the result code and result intent on the activity, which the shadow
        // exposes.
        activity.findViewById(R.id.btn_coupons_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Coupon coupon = Model.fromJson(shadowOf(activity).getResultIntent().getStringExtra("key_coupon"), Coupon.class);
        assertEquals("uc1", coupon.userCouponId);
        // Both the id and the value come from the parsed extra, showing the whole coupon object
        // was handed back.
        assertEquals(5, coupon.value);
    }

    @Test
    public void confirmWithoutATapHandsBackThePreselectedCoupon() throws Exception {
        Intent intent = CouponListActivity.createIntent(RuntimeEnvironment.getApplication(), "uc2", "bk1", 1);
        CouponListActivity activity = Robolectric.buildActivity(CouponListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.id_recycler_view);
        // Waits on the adapter's item count only: no layout is needed, since the confirm button is
        // clicked directly and no row is tapped.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() < 3; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(((CouponListViewHolder.Item) ((CouponListAdapter) list.getAdapter()).getItem(2)).isSelected());

        activity.findViewById(R.id.btn_coupons_confirm).performClick();
        Coupon coupon = Model.fromJson(shadowOf(activity).getResultIntent().getStringExtra("key_coupon"), Coupon.class);
        // Without a tap, the coupon passed in through the intent is the one returned.
        assertEquals("uc2", coupon.userCouponId);
    }
}
