/*
 * Carries a phone number and an SMS type for a send request.
 */
package com.solvilix.biz.account.user.sdk.v3bay;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class RequestSendSms {

    /**
     * smsType is meant to hold one of these two constants, but the constructor stores any int
     * without checking it.
     */
    public static final int SMS_TYPE_NORMAL = 0;

    public static final int SMS_TYPE_LOGIN = 1;

    public String phoneNumber;

    public int smsType;

    public RequestSendSms(String phoneNumber, int smsType) {
        MethodTrace.enter(73302);
        this.phoneNumber = phoneNumber;
        this.smsType = smsType;
        MethodTrace.exit(73302);
    }
}
