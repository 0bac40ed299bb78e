/*
 * Implements the payment service by building Intents for the Ali, WeChat and charge screens, a
 * payment-choice dialog, and payment requests. Most methods only forward their arguments to static
 * factory methods on the payment activities. The app id given at construction is passed along only
 * by the plain WeChat payment intent.
 */
package app.payment;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.activity2.ActivityHolder;
import app.payapi.PaymentService;
import app.payimpl.BasePaymentRequest;
import app.payimpl.DefaultPayDialog;
import app.paytask.PaymentRequest;

import com.google.gson.JsonObject;
import com.solvilix.biz.payment.ChargeActivity;
import com.solvilix.biz.payment.activity.AliPaymentActivity;
import com.solvilix.biz.payment.activity.WechatPaymentActivity;
import com.solvilix.biz.payment.sdk.widget.IPayDialog;

import rx.Observable;

/**
 * PaymentIntentFactory for payment module
 *
 */
public class PaymentIntentFactory implements PaymentService {
    /**
     * Used only for the WeChat payment intent; createPaymentRequest takes its own appId parameter
     * instead of this field.
     */
    private String appId;
    public PaymentIntentFactory(String appId) {
        this.appId = appId;
    }

    @Override
    public Intent createAliPaymentIntent(Context context, String aliPaymentOrder) {
        return AliPaymentActivity.newIntent(context, aliPaymentOrder);
    }

    @Override
    public Intent createWechatPaymentIntent(Context context, String wechatPaymentOrder) {
        return WechatPaymentActivity.newIntent(context, wechatPaymentOrder, appId);
    }

    @Override
    public Intent createWechatOrderIntent(Context context, String aliPaymentOrder, boolean autoCheck) {
        // Passes null as the edition; the WithEdition variant below makes the same call with an
        // edition from the caller.
        return WechatPaymentActivity.newOrderIntent(context, aliPaymentOrder, autoCheck, null);
    }

    @Override
    public Intent createWechatOrderIntentWithEdition(Context context, String wechatPaymentOrder, boolean autoCheck, String vipEdition) {
        return WechatPaymentActivity.newOrderIntent(context, wechatPaymentOrder, autoCheck, vipEdition);
    }

    @Override
    public IPayDialog createPayDialog(Context context, String paymentApp, String defaultApp, IPayDialog.PayListener listener) {
        // The listener is set before the dialog is returned, so the caller gets a dialog already
        // wired to it.
        IPayDialog dialog = new DefaultPayDialog(context, paymentApp, defaultApp);
        dialog.setPayListener(listener);
        return dialog;
    }

    @Override
    public Intent createAliOrderIntent(Context context, String aliOrder, boolean autoCheck) {
        return AliPaymentActivity.newOrderIntent(context, aliOrder, autoCheck, null);
    }

    @Override
    public Intent createChargeIntent(Context context) {
        return ChargeActivity.newIntent(context);
    }

    @Override
    public Intent createAliOrderIntentWithEdition(Context context, String aliPaymentOrder, boolean autoCheck, String vipEdition) {
        return AliPaymentActivity.newOrderIntent(context, aliPaymentOrder, autoCheck, vipEdition);
    }

    @NonNull
    @Override
    public PaymentRequest createPaymentRequest(ActivityHolder activityHolder, final String appId, final String orderId, final JsonObject params) {
        // Anonymous subclass whose requestOrder emits the caller's params at once as the order
        // instead of fetching one; params is captured by the inner class, hence final.
        return new BasePaymentRequest(activityHolder, appId, orderId) {
            @Override
            protected Observable<JsonObject> requestOrder() {
                return Observable.just(params);
            }
        };
    }
}
