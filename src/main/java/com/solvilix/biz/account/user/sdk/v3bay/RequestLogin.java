/*
 * Carries an account name and password as public fields, filled by the constructor between
 * matching MethodTrace enter and exit calls.
 */
package com.solvilix.biz.account.user.sdk.v3bay;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class RequestLogin {

    public String account;

    public String password;

    public RequestLogin(String account, String password) {
        MethodTrace.enter(73300);
        this.account = account;
        this.password = password;
        MethodTrace.exit(73300);
    }
}
