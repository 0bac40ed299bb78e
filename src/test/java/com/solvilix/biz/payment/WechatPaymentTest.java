/*
 * Checks the WeChat payment path inside one test. The payment module is set up on the Robolectric
 * application, and a recorder on the default EventBus collects three purchase event types. The
 * payment service builds an order intent for WechatPaymentActivity, and then WXPayEntryActivity is
 * fed two hand-made responses. The recorder is unregistered in a finally block so it stays off the
 * shared default bus after this test, even when an assertion fails.
 */
package com.solvilix.biz.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.solvilix.biz.payment.activity.WechatPaymentActivity;
import com.solvilix.biz.payment.event.InternalPurchaseCancelEvent;
import com.solvilix.biz.payment.event.InternalPurchaseConfirmingEvent;
import com.solvilix.biz.payment.sdk.event.PurchaseFailEvent;
import com.solvilix.news.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.BaseResp;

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

/**
 * WeChat pay: without WeChat the payment screen fails at once; the page WeChat answers on (the
 * app's WXPayEntryActivity) hands a paid answer on only as confirming, a cancel as cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class WechatPaymentTest {

    /**
     * EventBus picks these handlers by the method name onEventMainThread and the parameter type,
     * and calls them on the main thread. The main looper is therefore idled before the list is
     * read. The list keeps arrival order, and the assertions index into that order.
     */
    public static class Recorder {
        final List<Object> events = new ArrayList<>();

        public void onEventMainThread(PurchaseFailEvent event) {
            events.add(event);
        }

        public void onEventMainThread(InternalPurchaseConfirmingEvent event) {
            events.add(event);
        }

        public void onEventMainThread(InternalPurchaseCancelEvent event) {
            events.add(event);
        }
    }

    /**
     * An empty subclass lets the test create BaseResp instances and set their public fields
     * directly.
     */
    static class Resp extends BaseResp {
    }

    @Test
    public void withoutWechatThePaymentFailsAndAnswersGoOutAsInternalEvents() {
        // Runs first, so the payment module is set up before its service is fetched from the
        // router below.
        new PaymentInitializer("app_news", "wx-app-id", "news").init(RuntimeEnvironment.getApplication());
        Recorder recorder = new Recorder();
        EventBus.getDefault().register(recorder);
        try {
            Intent intent = Router.getInstance().getService(PaymentService.class).createWechatOrderIntent(
                    RuntimeEnvironment.getApplication(), "{\"appid\":\"wx1\",\"prepayid\":\"p1\"}", true);
            WechatPaymentActivity pay = Robolectric.buildActivity(WechatPaymentActivity.class, intent).setup().get();
            ShadowLooper.idleMainLooper();
            // With no WeChat in the test environment, the screen finishes during setup and posts
            // exactly one fail event, tagged with the WeChat type.
            assertTrue(pay.isFinishing());
            assertEquals(1, recorder.events.size());
            assertEquals(PurchaseFailEvent.TYPE_WECHAT, ((PurchaseFailEvent) recorder.events.get(0)).getType());

            // Only the test makes WeChat answer: paid, then cancelled.
            WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
            Resp paid = new Resp();
            // A paid response is expected to come out as a confirming event, not a success event.
            // Its transaction string becomes the event's payment uuid.
            paid.errCode = BaseResp.ErrCode.ERR_OK;
            paid.transaction = "t1";
            entry.onResp(paid);
            Resp cancelled = new Resp();
            cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            cancelled.transaction = "t2";
            entry.onResp(cancelled);
            ShadowLooper.idleMainLooper();
            // Three events in total: the earlier fail event, then one event for each response, in
            // the order the responses were delivered.
            assertEquals(3, recorder.events.size());
            assertEquals("t1", ((InternalPurchaseConfirmingEvent) recorder.events.get(1)).getPaymentUuid());
            assertEquals("t2", ((InternalPurchaseCancelEvent) recorder.events.get(2)).getPaymentUuid());
            assertTrue(entry.isFinishing());
        } finally {
            EventBus.getDefault().unregister(recorder);
        }
    }
}
