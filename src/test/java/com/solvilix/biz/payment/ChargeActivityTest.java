/*
 * Runs PaymentInitializer so the Router holds a PaymentService, builds the charge intent from that
 * service and runs ChargeActivity against a local API server. Once the two packages and the
 * balance have loaded, the first package is checked and the Alipay button clicked. The activity
 * that click starts is then built from the recorded intent. A Recorder registered on the default
 * EventBus collects PurchaseFailEvent posts; exactly one is expected, with code 4000 and the
 * Alipay type, and the payment activity must be finishing. The recorder is unregistered in
 * finally.
 */
package com.solvilix.biz.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solvilix.R;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.payment.activity.AliPaymentActivity;
import com.solvilix.biz.payment.sdk.event.PurchaseFailEvent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.payapi.PaymentService;
import de.greenrobot.event.EventBus;
import payment.PaymentInitializer;
import router.Router;
import server.ApiServer;

/**
 * Charging coins: the payment service the app registers opens the charge screen, which shows the
 * balance and packages from the server; paying a package with Alipay makes the order and its
 * payment on the server and opens the Alipay payment, which answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    /**
     * EventBus finds onEventMainThread by its name and calls it on the main thread for each
     * PurchaseFailEvent. Because delivery is on the main thread, the test idles the main looper
     * while waiting for events.
     */
    public static class Recorder {
        final List<PurchaseFailEvent> failed = new ArrayList<>();

        public void onEventMainThread(PurchaseFailEvent event) {
            failed.add(event);
        }
    }

    /**
     * Polls up to 200 times, 25 ms apart (about 5 s), idling the main looper each round; on
     * timeout it returns without failing.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aPackagePaidWithAlipayGoesToTheServerAndComesBackUnpaid() throws Exception {
        new PaymentInitializer("app_news", "wx-app-id", "news").init(RuntimeEnvironment.getApplication());
        PaymentService payment = Router.getInstance().getService(PaymentService.class);
        assertNotNull(payment);
        Intent charge = payment.createChargeIntent(RuntimeEnvironment.getApplication());
        ChargeActivity activity = Robolectric.buildActivity(ChargeActivity.class, charge).setup().get();

        RadioGroup items = activity.findViewById(R.id.rg_charge_items);
        TextView balance = activity.findViewById(R.id.tv_charge_balance);
        // Both the package list and the balance come from the server, so both conditions are
        // awaited together.
        idleUntil(() -> items.getChildCount() == 2 && balance.getText().length() > 0);
        assertEquals(2, items.getChildCount());
        assertEquals("0", balance.getText().toString());

        // check takes a button id, so the first child's id selects the first package.
        items.check(items.getChildAt(0).getId());
        activity.findViewById(R.id.btn_charge_alipay).performClick();
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent it took. getNextStartedActivity
        // removes the intent from the queue, so calling it again after the loop would return null.
        idleUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(started[0]);
        assertEquals(AliPaymentActivity.class.getName(), started[0].getComponent().getClassName());

        Recorder recorder = new Recorder();
        // Registered before the payment activity is built, so a fail event posted during its setup
        // is not missed.
        EventBus.getDefault().register(recorder);
        try {
            AliPaymentActivity pay = Robolectric.buildActivity(AliPaymentActivity.class, started[0]).setup().get();
            idleUntil(() -> !recorder.failed.isEmpty());
            assertEquals(1, recorder.failed.size());
            assertEquals(4000, recorder.failed.get(0).getErrorCode());
            assertEquals(PurchaseFailEvent.TYPE_ALIPAY, recorder.failed.get(0).getType());
            assertTrue(pay.isFinishing());
        } finally {
            EventBus.getDefault().unregister(recorder);
        }
    }
}
