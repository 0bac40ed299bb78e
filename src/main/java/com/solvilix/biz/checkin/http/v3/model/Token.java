/*
 * Wraps a nested OneTimeToken whose oneTimeToken string is the only data. The token1 field holds
 * that wrapper and is null until assigned.
 */
package com.solvilix.biz.checkin.http.v3.model;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class Token {
    public OneTimeToken token1;

    @Keep
    public static class OneTimeToken {
        public String oneTimeToken;
        public OneTimeToken() {
            MethodTrace.enter(34617);
            MethodTrace.exit(34617);
        }
    }

    public Token() {
        MethodTrace.enter(34618);
        MethodTrace.exit(34618);
    }
}
