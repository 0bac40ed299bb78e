/*
 * Public counterpart of the internal cancel event, kept from shrinking but without the library
 * restriction. It holds a payment identifier and channel code, both set once in the constructor.
 */
package com.solvilix.biz.payment.sdk.event;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

/**
 * 购买取消事件
 */
@Keep
public class PurchaseCancelEvent {

    /**
     * Same codes as the internal event; they are stored in mType without validation.
     */
    public static final int TYPE_WECHAT = 1;
    public static final int TYPE_ALIPAY = 2;

    private String mPaymentUuid;
    private int mType;


    public PurchaseCancelEvent(String paymentUuid, int type) {
        MethodTrace.enter(73962);
        mPaymentUuid = paymentUuid;
        mType = type;
        MethodTrace.exit(73962);
    }

    public String getPaymentUuid() {
        MethodTrace.enter(73963);
        MethodTrace.exit(73963);
        return mPaymentUuid;
    }

    public int getType() {
        MethodTrace.enter(73964);
        MethodTrace.exit(73964);
        return mType;
    }
}
