/*
 * Carries one flag that Gson maps to the JSON key "require_2fa". It stays false when that key is
 * absent, because the field keeps its default.
 */
package com.solvilix.biz.account.user.http.v3bay.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class MultiFactorAuthRequired {

    @SerializedName("require_2fa")
    public boolean require2fa;

    public MultiFactorAuthRequired() {
        MethodTrace.enter(33236);
        MethodTrace.exit(33236);
    }
}
