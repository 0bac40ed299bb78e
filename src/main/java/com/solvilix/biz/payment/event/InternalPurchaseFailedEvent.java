/*
 * Describes a failed purchase with four values fixed at construction: payment identifier, channel
 * code, error code and error message. The getters only return the stored fields, so a null message
 * or any code passes through exactly as given.
 */
package com.solvilix.biz.payment.event;

import androidx.annotation.Keep;
import androidx.annotation.RestrictTo;

import com.solvilix.lib.anr.mt.MethodTrace;

/**
 * 购买失败事件
 */
@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class InternalPurchaseFailedEvent {

    public static final int TYPE_WECHAT = 1;
    public static final int TYPE_ALIPAY = 2;

    private String mPaymentUuid;
    private int mType;
    /**
     * Stored as received; no range or meaning is applied here, and 0 is kept like any other value.
     */
    private int mErrorCode;
    private String mErrorMessage;

    public InternalPurchaseFailedEvent(String paymentUuid, int type, int errorCode, String errorMessage) {
        MethodTrace.enter(33914);
        mPaymentUuid = paymentUuid;
        mType = type;
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
        MethodTrace.exit(33914);
    }

    /**
     * Ends the trace before returning, as every getter here does, so the traced span covers no
     * work beyond the call itself.
     */
    public int getErrorCode() {
        MethodTrace.enter(33917);
        MethodTrace.exit(33917);
        return mErrorCode;
    }

    public String getErrorMessage() {
        MethodTrace.enter(33918);
        MethodTrace.exit(33918);
        return mErrorMessage;
    }

    public String getPaymentUuid() {
        MethodTrace.enter(33915);
        MethodTrace.exit(33915);
        return mPaymentUuid;
    }

    public int getType() {
        MethodTrace.enter(33916);
        MethodTrace.exit(33916);
        return mType;
    }
}
