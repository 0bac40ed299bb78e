/*
 * Bundles account, password and a two-factor code for login, all three set by the constructor.
 * Gson maps code2fa to the JSON key "code_2fa".
 */
package com.solvilix.biz.account.user.http.v3bay.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class RequestLoginAccount {
    public String account;
    public String password;
    @SerializedName("code_2fa")
    public String code2fa;

    public RequestLoginAccount(String account, String password, String code2fa) {
        MethodTrace.enter(33238);
        this.account = account;
        this.password = password;
        this.code2fa = code2fa;
        MethodTrace.exit(33238);
    }
}
