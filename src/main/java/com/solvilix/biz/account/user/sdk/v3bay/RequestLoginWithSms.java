/*
 * Carries a phone number and SMS code as public fields; the constructor stores both as given, with
 * no check for null or format.
 */
package com.solvilix.biz.account.user.sdk.v3bay;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class RequestLoginWithSms {

    public String phoneNumber;

    public String smsCode;

    public RequestLoginWithSms(String phoneNumber, String smsCode) {
        MethodTrace.enter(73301);
        this.phoneNumber = phoneNumber;
        this.smsCode = smsCode;
        MethodTrace.exit(73301);
    }
}
