/*
 * Public form of the failure event, carrying the payment identifier, channel code, error code and
 * error message exactly as passed to the constructor. It has no library restriction, so code
 * outside this library may construct or read it.
 */
package com.solvilix.biz.payment.sdk.event;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

/**
 * 购买失败事件
 */
@Keep
public class PurchaseFailEvent {

    public static final int TYPE_WECHAT = 1;
    public static final int TYPE_ALIPAY = 2;

    private String mPaymentUuid;
    private int mType;
    private int mErrorCode;
    private String mErrorMessage;

    public PurchaseFailEvent(String paymentUuid, int type, int errorCode, String errorMessage) {
        MethodTrace.enter(73968);
        mPaymentUuid = paymentUuid;
        mType = type;
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
        MethodTrace.exit(73968);
    }

    /**
     * Returns the code unchanged; this class defines no error-code constants, so its meaning comes
     * from whoever built the event.
     */
    public int getErrorCode() {
        MethodTrace.enter(73971);
        MethodTrace.exit(73971);
        return mErrorCode;
    }

    public String getErrorMessage() {
        MethodTrace.enter(73972);
        MethodTrace.exit(73972);
        return mErrorMessage;
    }

    public String getPaymentUuid() {
        MethodTrace.enter(73969);
        MethodTrace.exit(73969);
        return mPaymentUuid;
    }

    public int getType() {
        MethodTrace.enter(73970);
        MethodTrace.exit(73970);
        return mType;
    }
}
