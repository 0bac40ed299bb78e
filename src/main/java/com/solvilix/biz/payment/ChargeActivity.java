/*
 * onCreate sets up the screen, registers on the event bus, then fetches the balance and the
 * package list as two separate requests. Each request runs on the io scheduler, delivers on the
 * main thread and is dropped when the activity is destroyed. A pay button reads the checked
 * package and chains order creation into payment creation before opening that channel's payment
 * screen. That screen reports back through purchase events, which this activity receives until
 * onDestroy unregisters it.
 */
package com.solvilix.biz.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.solvilix.R;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.EventBusUtil;
import com.solvilix.biz.payment.activity.AliPaymentActivity;
import com.solvilix.biz.payment.activity.WechatPaymentActivity;
import com.solvilix.biz.payment.api.CoinsApi;
import com.solvilix.biz.payment.api.model.CoinsItems;
import com.solvilix.biz.payment.api.model.OrderPayment;
import com.solvilix.biz.payment.api.model.RequestCreateOrderPayment;
import com.solvilix.biz.payment.api.model.UserCoins;
import com.solvilix.biz.payment.sdk.event.PurchaseCancelEvent;
import com.solvilix.biz.payment.sdk.event.PurchaseConfirmingEvent;
import com.solvilix.biz.payment.sdk.event.PurchaseFailEvent;
import com.trello.rxlifecycle.ActivityEvent;

import app.schedule.MainThreadSchedulers;
import rx.schedulers.Schedulers;

/**
 * 充值蓝贝钻: the user's balance and the packages on sale. Paying a package makes a coins order on
 * the server, asks it for the order's payment in the chosen channel and hands that to the Alipay
 * or WeChat payment screen; the balance is read again when the payment comes back.
 */
public class ChargeActivity extends BizActivity {

    private TextView balanceView;
    private RadioGroup itemsGroup;

    public static Intent newIntent(Context context) {
        return new Intent(context, ChargeActivity.class);
    }

    /**
     * Gives the same intent as newIntent, so both names open this screen with no extras.
     */
    public static Intent createIntent(Context context) {
        return newIntent(context);
    }

    @Override
    protected Toolbar provideToolbar() {
        return findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_charge);
        balanceView = findViewById(R.id.tv_charge_balance);
        itemsGroup = findViewById(R.id.rg_charge_items);
        // Alipay gets an empty AliPayBody, while the WeChat body carries this app's package name.
        findViewById(R.id.btn_charge_alipay).setOnClickListener(
                v -> charge(RequestCreateOrderPayment.CHANNEL_ALIPAY, new RequestCreateOrderPayment.AliPayBody()));
        findViewById(R.id.btn_charge_wechat).setOnClickListener(v -> {
            RequestCreateOrderPayment.WechatPayBody body = new RequestCreateOrderPayment.WechatPayBody();
            body.appName = getPackageName();
            charge(RequestCreateOrderPayment.CHANNEL_WECHAT, body);
        });
        // Registration lasts until onDestroy, so purchase events posted while a payment screen is
        // in front still reach the handlers below.
        EventBusUtil.register(this);
        loadBalance();
        loadItems();
    }

    private void loadBalance() {
        CoinsApi.getInstance(this).fetchUserCoins()
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .compose(this.<UserCoins>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<UserCoins>() {
                    @Override
                    public void onSuccess(UserCoins coins) {
                        // The balance is shown as its plain string form, with no unit.
                        balanceView.setText(String.valueOf(coins.balance));
                    }

                    @Override
                    public void onFailure(RespException e) {
                        handleCommonException(e);
                    }
                });
    }

    private void loadItems() {
        CoinsApi.getInstance(this).fetchCoinsItems()
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .compose(this.<CoinsItems>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<CoinsItems>() {
                    @Override
                    public void onSuccess(CoinsItems items) {
                        // Old buttons are cleared first so that a repeat load never doubles the
                        // list; a null list then leaves the group empty.
                        itemsGroup.removeAllViews();
                        if (items.coinsItems == null) {
                            return;
                        }
                        for (CoinsItems.CoinsItem item : items.coinsItems) {
                            RadioButton button = new RadioButton(ChargeActivity.this);
                            button.setText(item.coinsValue + " 蓝贝钻  ¥" + item.priceToYuan());
                            // The tag holds the package id, which charge reads back from the
                            // checked button; the label is the coins value, " 蓝贝钻  ¥", then
                            // priceToYuan's value.
                            button.setTag(item.id);
                            itemsGroup.addView(button);
                        }
                    }

                    @Override
                    public void onFailure(RespException e) {
                        handleCommonException(e);
                    }
                });
    }

    private void charge(final String channel, RequestCreateOrderPayment.Body body) {
        // With nothing checked the group reports an id of -1, no view matches it, and the toast
        // asks the user to pick an amount.
        RadioButton checked = findViewById(itemsGroup.getCheckedRadioButtonId());
        if (checked == null) {
            showToast("请选择充值金额");
            return;
        }
        showProgressDialog();
        final CoinsApi api = CoinsApi.getInstance(this);
        // The payment request needs the new order's id, so flatMap starts it only after the order
        // is created; a failure in either step reaches onFailure.
        api.createCoinsOrder((String) checked.getTag())
                .flatMap(order -> api.createOrderPayment(order.id, channel, body))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .compose(this.<OrderPayment>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<OrderPayment>() {
                    @Override
                    public void onSuccess(OrderPayment payment) {
                        dismissProgressDialog();
                        if (RequestCreateOrderPayment.CHANNEL_ALIPAY.equals(channel)) {
                            // Alipay takes a plain order string: a JSON primitive is unwrapped as
                            // it is, and any other shape is turned back into JSON text.
                            String order = payment.paymentData.isJsonPrimitive()
                                    ? payment.paymentData.getAsString() : Model.toJson(payment.paymentData);
                            startActivity(AliPaymentActivity.newOrderIntent(ChargeActivity.this, order, true, null));
                        } else {
                            // The WeChat screen parses a WechatOrder from JSON, so the payment
                            // data always goes over as JSON text.
                            startActivity(WechatPaymentActivity.newOrderIntent(ChargeActivity.this,
                                    Model.toJson(payment.paymentData), true, null));
                        }
                    }

                    @Override
                    public void onFailure(RespException e) {
                        dismissProgressDialog();
                        // The toast with the error message is shown only when the shared handler
                        // did not deal with the error.
                        if (!handleCommonException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * A confirming purchase from either payment screen triggers a fresh balance fetch, so the
     * figure shown is whatever the server now returns.
     */
    public void onEventMainThread(PurchaseConfirmingEvent event) {
        loadBalance();
    }

    public void onEventMainThread(PurchaseCancelEvent event) {
        showToast("支付取消");
    }

    public void onEventMainThread(PurchaseFailEvent event) {
        // The code comes from the failure event, for example -1 when the payment screen had no
        // order info or could not reach the payment app.
        showToast(String.format("支付失败, 交易状态码：%s", event.getErrorCode()));
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy means no purchase event reaches this screen after
        // it is torn down.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }
}
