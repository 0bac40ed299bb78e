/*
 * Reports a successful purchase by holding its payment identifier and a redirect target, both set
 * once in the constructor. Unlike the other purchase events, it has no channel code, so listeners
 * cannot tell the payment channel from it.
 */
package com.solvilix.biz.payment.event;

import androidx.annotation.Keep;
import androidx.annotation.RestrictTo;

import com.solvilix.lib.anr.mt.MethodTrace;

/**
 * 购买成功事件
 */
@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class InternalPurchaseSuccessEvent {
    private String mPaymentUuid;
    private String mRedirectTo;

    public InternalPurchaseSuccessEvent(String paymentUuid, String redirectTo) {
        MethodTrace.enter(33919);
        mPaymentUuid = paymentUuid;
        mRedirectTo = redirectTo;
        MethodTrace.exit(33919);
    }

    public String getPaymentUuid() {
        MethodTrace.enter(33920);
        MethodTrace.exit(33920);
        return mPaymentUuid;
    }

    public String getRedirectTo() {
        MethodTrace.enter(33921);
        MethodTrace.exit(33921);
        return mRedirectTo;
    }
}
