/*
 * onCreate reads the order, picks the app id, checks that WeChat is installed, builds a PayReq
 * tagged with this screen's payment id, registers on the event bus and sends the request. The
 * screen then waits, and each of the three handlers ignores events for other ids and turns a match
 * into one public event before closing. fail covers every early exit with a failure event, and
 * onDestroy unregisters if still registered.
 */
package com.solvilix.biz.payment.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.solvilix.base.http.Model;
import com.solvilix.biz.common.utils.EventBusUtil;
import com.solvilix.biz.payment.event.InternalPurchaseCancelEvent;
import com.solvilix.biz.payment.event.InternalPurchaseConfirmingEvent;
import com.solvilix.biz.payment.event.InternalPurchaseFailedEvent;
import com.solvilix.biz.payment.model.WechatOrder;
import com.solvilix.biz.payment.sdk.event.PurchaseCancelEvent;
import com.solvilix.biz.payment.sdk.event.PurchaseConfirmingEvent;
import com.solvilix.biz.payment.sdk.event.PurchaseFailEvent;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.UUID;

/**
 * Pays one order with WeChat. WeChat answers through the app's WXPayEntryActivity, which posts an
 * internal purchase event keyed by this payment's transaction; this screen hands it on as the
 * public purchase event of type WeChat and closes. Without WeChat the payment fails at once.
 */
public class WechatPaymentActivity extends Activity {

    private static final String EXTRA_ORDER = "wechat_order";
    private static final String EXTRA_APP_ID = "app_id";
    private static final String EXTRA_AUTO_CHECK = "auto_check";
    private static final String EXTRA_VIP_EDITION = "vip_edition";

    /**
     * Sent as the request's transaction and compared with each internal event's id, so answers to
     * other payments are ignored.
     */
    private final String paymentUuid = UUID.randomUUID().toString();

    /** wechatPaymentOrder is a WechatOrder as JSON; appId is the app's WeChat id. */
    public static Intent newIntent(Context context, String wechatPaymentOrder, String appId) {
        Intent intent = new Intent(context, WechatPaymentActivity.class);
        intent.putExtra(EXTRA_ORDER, wechatPaymentOrder);
        intent.putExtra(EXTRA_APP_ID, appId);
        return intent;
    }

    /** wechatPaymentOrder is a WechatOrder as JSON, which names the WeChat id itself. */
    public static Intent newOrderIntent(Context context, String wechatPaymentOrder, boolean autoCheck, String vipEdition) {
        Intent intent = new Intent(context, WechatPaymentActivity.class);
        intent.putExtra(EXTRA_ORDER, wechatPaymentOrder);
        intent.putExtra(EXTRA_AUTO_CHECK, autoCheck);
        intent.putExtra(EXTRA_VIP_EDITION, vipEdition);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WechatOrder order = Model.fromJson(getIntent().getStringExtra(EXTRA_ORDER), WechatOrder.class);
        // With no parseable order, the payment fails with code -1 before WeChat is touched.
        if (order == null) {
            fail(-1, "订单信息为空");
            return;
        }
        String appId = getIntent().getStringExtra(EXTRA_APP_ID);
        // An app id from newIntent wins; newOrderIntent carries none, so the order's own appid is
        // used.
        if (TextUtils.isEmpty(appId)) {
            appId = order.getAppid();
        }
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId);
        if (!api.isWXAppInstalled()) {
            fail(-1, "未安装微信");
            return;
        }
        // Registration happens only once WeChat is known to be installed, and the same id goes
        // into the request below.
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = order.getPartnerid();
        req.prepayId = order.getPrepayid();
        req.packageValue = order.getPackageName();
        req.nonceStr = order.getNoncestr();
        req.timeStamp = order.getTimestamp();
        req.sign = order.getSign();
        // Entry screens built on BaseWXPayEntryActivity put resp.transaction into the internal
        // events, so this value is what the handlers below compare against.
        req.transaction = paymentUuid;
        // Registering before sendReq means no answer can arrive before this screen listens; if
        // sending fails, it unregisters and fails at once.
        EventBusUtil.register(this);
        if (!api.sendReq(req)) {
            EventBusUtil.unregister(this);
            fail(-1, "无法打开微信支付");
        }
    }

    /**
     * Posts the failure under this payment's id and closes; each caller returns right after it.
     */
    private void fail(int code, String message) {
        EventBusUtil.post(new PurchaseFailEvent(paymentUuid, PurchaseFailEvent.TYPE_WECHAT, code, message));
        finish();
    }

    public void onEventMainThread(InternalPurchaseConfirmingEvent event) {
        // Only events carrying this screen's own id are acted on; an event for another payment
        // leaves this screen open and waiting.
        if (TextUtils.equals(event.getPaymentUuid(), paymentUuid)) {
            EventBusUtil.post(new PurchaseConfirmingEvent(paymentUuid, PurchaseConfirmingEvent.TYPE_WECHAT));
            finish();
        }
    }

    public void onEventMainThread(InternalPurchaseCancelEvent event) {
        if (TextUtils.equals(event.getPaymentUuid(), paymentUuid)) {
            EventBusUtil.post(new PurchaseCancelEvent(paymentUuid, PurchaseCancelEvent.TYPE_WECHAT));
            finish();
        }
    }

    public void onEventMainThread(InternalPurchaseFailedEvent event) {
        if (TextUtils.equals(event.getPaymentUuid(), paymentUuid)) {
            // The error code and message from WeChat's answer pass unchanged into the public
            // failure event.
            fail(event.getErrorCode(), event.getErrorMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // The check covers the paths that closed before registering, such as a missing order or
        // WeChat not being installed.
        if (de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            EventBusUtil.unregister(this);
        }
        super.onDestroy();
    }
}
