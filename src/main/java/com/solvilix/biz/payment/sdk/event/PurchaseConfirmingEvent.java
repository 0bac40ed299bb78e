/*
 * Public form of the confirming event. It carries the payment identifier and channel code, fixed
 * in the constructor and exposed only through getters traced with MethodTrace.
 */
package com.solvilix.biz.payment.sdk.event;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

/**
 * 购买待确认事件
 */
@Keep
public class PurchaseConfirmingEvent {

    /**
     * Expected values of mType; any int passed to the constructor is kept as is.
     */
    public static final int TYPE_WECHAT = 1;
    public static final int TYPE_ALIPAY = 2;

    private String mPaymentUuid;
    private int mType;

    public PurchaseConfirmingEvent(String paymentUuid, int type) {
        MethodTrace.enter(73965);
        mPaymentUuid = paymentUuid;
        mType = type;
        MethodTrace.exit(73965);
    }

    public String getPaymentUuid() {
        MethodTrace.enter(73966);
        MethodTrace.exit(73966);
        return mPaymentUuid;
    }

    public int getType() {
        MethodTrace.enter(73967);
        MethodTrace.exit(73967);
        return mType;
    }
}
