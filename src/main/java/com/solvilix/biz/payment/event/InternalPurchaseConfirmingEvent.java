/*
 * Carries a purchase awaiting confirmation. Its payment identifier and channel code are fixed by
 * the constructor and read through getters, and every method is bracketed by MethodTrace calls
 * that share one id.
 */
package com.solvilix.biz.payment.event;

import androidx.annotation.Keep;
import androidx.annotation.RestrictTo;

import com.solvilix.lib.anr.mt.MethodTrace;

/**
 * 购买待确认事件
 */
@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class InternalPurchaseConfirmingEvent {

    /**
     * Channel codes for mType, with the same values as the cancel event's; nothing enforces them.
     */
    public static final int TYPE_WECHAT = 1;
    public static final int TYPE_ALIPAY = 2;

    private String mPaymentUuid;
    private int mType;

    public InternalPurchaseConfirmingEvent(String paymentUuid, int type) {
        MethodTrace.enter(33911);
        mPaymentUuid = paymentUuid;
        mType = type;
        MethodTrace.exit(33911);
    }

    public String getPaymentUuid() {
        MethodTrace.enter(33912);
        MethodTrace.exit(33912);
        return mPaymentUuid;
    }

    public int getType() {
        MethodTrace.enter(33913);
        MethodTrace.exit(33913);
        return mType;
    }
}
