/*
 * Holds a cancelled purchase's payment identifier and channel code, set once in the constructor
 * and read back through getters; there are no setters.
 */
package com.solvilix.biz.payment.event;

import androidx.annotation.Keep;
import androidx.annotation.RestrictTo;

import com.solvilix.lib.anr.mt.MethodTrace;

/**
 * 购买取消事件
 */
@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class InternalPurchaseCancelEvent {

    /**
     * Values meant for mType; the constructor accepts any int without checking it against these.
     */
    public static final int TYPE_WECHAT = 1;
    public static final int TYPE_ALIPAY = 2;

    private String mPaymentUuid;
    private int mType;


    public InternalPurchaseCancelEvent(String paymentUuid, int type) {
        MethodTrace.enter(33908);
        mPaymentUuid = paymentUuid;
        mType = type;
        MethodTrace.exit(33908);
    }

    public String getPaymentUuid() {
        MethodTrace.enter(33909);
        MethodTrace.exit(33909);
        return mPaymentUuid;
    }

    public int getType() {
        MethodTrace.enter(33910);
        MethodTrace.exit(33910);
        return mType;
    }
}
