/*
 * onCreate picks the order string and, if there is none, posts a failure and closes. Otherwise it
 * runs the Alipay SDK's payV2 on the io scheduler and handles the result map on the main thread.
 * onPayResult maps resultStatus to one event and closes, while an error thrown by the call posts a
 * failure with code -1. Each event carries this screen's own random payment id.
 */
package com.solvilix.biz.payment.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.solvilix.base.http.Model;
import com.solvilix.biz.common.utils.EventBusUtil;
import com.solvilix.biz.payment.model.AlipayOrder;
import com.solvilix.biz.payment.sdk.event.PurchaseCancelEvent;
import com.solvilix.biz.payment.sdk.event.PurchaseConfirmingEvent;
import com.solvilix.biz.payment.sdk.event.PurchaseFailEvent;

import java.util.Map;
import java.util.UUID;

import app.schedule.MainThreadSchedulers;
import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Pays one order with Alipay and closes. Alipay's answer goes out on the event bus as a purchase
 * event of type Alipay: paid or in process only as confirming (the order's state is the server's
 * to tell), a cancel as cancel, anything else as failed.
 */
public class AliPaymentActivity extends Activity {

    private static final String EXTRA_ORDER = "ali_order";
    private static final String EXTRA_ORDER_INFO = "ali_order_info";
    private static final String EXTRA_AUTO_CHECK = "auto_check";
    private static final String EXTRA_VIP_EDITION = "vip_edition";

    /**
     * Generated once per screen instance and put into every event this screen posts.
     */
    private final String paymentUuid = UUID.randomUUID().toString();
    private Subscription subscription;

    /** aliPaymentOrder is an AlipayOrder as JSON. */
    public static Intent newIntent(Context context, String aliPaymentOrder) {
        Intent intent = new Intent(context, AliPaymentActivity.class);
        intent.putExtra(EXTRA_ORDER, aliPaymentOrder);
        return intent;
    }

    /** aliOrder is the order string Alipay is handed as it is. */
    public static Intent newOrderIntent(Context context, String aliOrder, boolean autoCheck, String vipEdition) {
        Intent intent = new Intent(context, AliPaymentActivity.class);
        intent.putExtra(EXTRA_ORDER_INFO, aliOrder);
        intent.putExtra(EXTRA_AUTO_CHECK, autoCheck);
        intent.putExtra(EXTRA_VIP_EDITION, vipEdition);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A raw order string from newOrderIntent wins; only without it is the JSON from newIntent
        // parsed for its order info.
        String orderInfo = getIntent().getStringExtra(EXTRA_ORDER_INFO);
        if (orderInfo == null) {
            AlipayOrder order = Model.fromJson(getIntent().getStringExtra(EXTRA_ORDER), AlipayOrder.class);
            orderInfo = order == null ? null : order.getOrderInfo();
        }
        // An absent string and an empty one both end here, posting a failure with code -1 before
        // Alipay is called.
        if (TextUtils.isEmpty(orderInfo)) {
            EventBusUtil.post(new PurchaseFailEvent(paymentUuid, PurchaseFailEvent.TYPE_ALIPAY, -1, "订单信息为空"));
            finish();
            return;
        }
        final String info = orderInfo;
        // payV2 returns its result directly, so it is called on the io scheduler, and the result
        // is observed on the main thread, where events are posted and the screen is finished.
        subscription = Observable.fromCallable(() -> new PayTask(this).payV2(info, true))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(this::onPayResult, error -> {
                    EventBusUtil.post(new PurchaseFailEvent(paymentUuid, PurchaseFailEvent.TYPE_ALIPAY, -1, error.getMessage()));
                    finish();
                });
    }

    private void onPayResult(Map<String, String> result) {
        String status = result.get("resultStatus");
        if ("9000".equals(status) || "8000".equals(status)) {
            EventBusUtil.post(new PurchaseConfirmingEvent(paymentUuid, PurchaseConfirmingEvent.TYPE_ALIPAY));
        } else if ("6001".equals(status)) {
            EventBusUtil.post(new PurchaseCancelEvent(paymentUuid, PurchaseCancelEvent.TYPE_ALIPAY));
        } else {
            // A status that is missing or not a number becomes -1; a status of "4000" would be
            // posted as code 4000, with the memo as the message.
            int code;
            try {
                code = Integer.parseInt(status);
            } catch (NumberFormatException e) {
                code = -1;
            }
            EventBusUtil.post(new PurchaseFailEvent(paymentUuid, PurchaseFailEvent.TYPE_ALIPAY, code, result.get("memo")));
        }
        // Every branch ends the screen, so it stays open only while the payment call runs.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing drops a result that arrives after destruction, so no event is posted for
        // it.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
