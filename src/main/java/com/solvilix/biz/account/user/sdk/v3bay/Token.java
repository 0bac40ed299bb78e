/*
 * Holds a single token1 string; the no-argument constructor leaves it null until a caller or
 * mapper fills it.
 */
package com.solvilix.biz.account.user.sdk.v3bay;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class Token {

    public String token1;

    public Token() {
        MethodTrace.enter(73303);
        MethodTrace.exit(73303);
    }
}
