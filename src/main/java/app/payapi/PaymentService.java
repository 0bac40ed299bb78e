package app.payapi;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.solvilix.biz.payment.sdk.widget.IPayDialog;

import app.activity2.ActivityHolder;
import app.paytask.PaymentRequest;

/**
 * The payment module's service, registered with the Router: the screens that pay an order with
 * Alipay or WeChat (their results go out as purchase events), the coins charge screen, the dialog
 * that picks a way to pay, and a payment request for an order.
 */
public interface PaymentService {

    Intent createAliPaymentIntent(Context context, String aliPaymentOrder);

    Intent createWechatPaymentIntent(Context context, String wechatPaymentOrder);

    Intent createWechatOrderIntent(Context context, String wechatPaymentOrder, boolean autoCheck);

    Intent createWechatOrderIntentWithEdition(Context context, String wechatPaymentOrder, boolean autoCheck, String vipEdition);

    IPayDialog createPayDialog(Context context, String paymentApp, String defaultApp, IPayDialog.PayListener listener);

    Intent createAliOrderIntent(Context context, String aliOrder, boolean autoCheck);

    Intent createChargeIntent(Context context);

    Intent createAliOrderIntentWithEdition(Context context, String aliPaymentOrder, boolean autoCheck, String vipEdition);

    PaymentRequest createPaymentRequest(ActivityHolder activityHolder, String appId, String orderId, JsonObject params);
}
