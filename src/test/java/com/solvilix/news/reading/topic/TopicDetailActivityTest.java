/*
 * Checks the topic detail screen and its purchase flow against a local API server. Each test
 * builds TopicDetailActivity for topic bd301 and polls the main looper until its list has items.
 * The buy bar's recorded intent is then either checked for its target or used to build
 * TopicPurchaseActivity. On that screen the payment channel dialog is opened and used to switch
 * channels.
 */
package com.solvilix.news.reading.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.ApiServer;

/**
 * The topic (book bundle) detail screen as the home card opens it: TopicDetailActivity.createIntent
 * with the topic id loads reading/bundles/{id} with the user's membership, lists the header, the
 * book count title, the books and the tip, and its buy bar opens the topic purchase screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Both the app.api.url property and SBClient.BASE_API_URL are pointed at the base URL the
        // server returns.
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @Test
    public void showsTheTopicAndItsBuyBarOpensThePurchase() throws Exception {
        AppHolder.init(RuntimeEnvironment.getApplication());
        Intent intent = TopicDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "bd301");
        TopicDetailActivity activity = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.id_recycler_view);
        // Polls up to 200 rounds of 25 ms until the adapter has items. No layout pass is forced,
        // since only counts, the toolbar title and the buy bar are read. A timeout ends silently,
        // and the count assertion then fails.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }

        // header, "套装书籍(2)", two books, tip
        assertEquals(5, list.getAdapter().getItemCount());
        CollapsingToolbarLayout toolbar = activity.findViewById(R.id.id_view_collapsing);
        // The topic's title is shown on the collapsing toolbar.
        assertEquals("经典小说合集", String.valueOf(toolbar.getTitle()));
        View buy = activity.findViewById(R.id.ll_purchase_normal);
        assertEquals(View.VISIBLE, buy.getVisibility());
        // The bar must be visible and enabled for a user to tap it, and performClick below checks
        // neither.
        assertTrue(buy.isEnabled());

        buy.performClick();
        // The click only records the intent, and its target must be the purchase screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(TopicPurchaseActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void thePurchasesChannelDialogNamesEachChannel() throws Exception {
        AppHolder.init(RuntimeEnvironment.getApplication());
        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class,
                TopicDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "bd301")).setup().get();
        RecyclerView list = detail.findViewById(R.id.id_recycler_view);
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        detail.findViewById(R.id.ll_purchase_normal).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        // The recorded intent builds the purchase screen, which, unlike the detail screen, is also
        // made visible.
        TopicPurchaseActivity purchase = Robolectric.buildActivity(TopicPurchaseActivity.class, next).setup().visible().get();
        TextView channel = purchase.findViewById(R.id.id_tv_payment_channel);
        // Polls until the channel label gets text after the purchase screen loads; the default
        // channel is 支付宝.
        for (int i = 0; i < 200 && channel.getText().length() == 0; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("支付宝", channel.getText().toString());

        purchase.findViewById(R.id.id_layout_payment_channel).performClick();
        // Runs posted work so the dialog is shown before ShadowDialog returns the latest one.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup ali = dialog.findViewById(R.id.id_layout_ali);
        ViewGroup wechat = dialog.findViewById(R.id.id_layout_wechat);
        // Both channel rows must be shown and have height, and the 支付宝 row must sit wholly above
        // the 微信 row.
        assertTrue(ali.isShown() && ali.getHeight() > 0 && wechat.isShown() && wechat.getHeight() > 0);
        assertTrue(ali.getBottom() <= wechat.getTop());
        assertEquals("支付宝", ((TextView) ali.getChildAt(0)).getText().toString());
        assertEquals("微信", ((TextView) wechat.getChildAt(0)).getText().toString());
        // The selected mark sits on the current channel.
        assertTrue(dialog.findViewById(R.id.id_ck_ali).isSelected());

        wechat.performClick();
        ShadowLooper.idleMainLooper();
        // Picking a row in the dialog updates the channel label on the purchase screen.
        assertEquals("微信", channel.getText().toString());
    }
}
