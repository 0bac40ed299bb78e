/*
 * Holds two ints, status and exp, both zero until set after the no-argument constructor runs.
 */
package com.solvilix.biz.account.user.sdk.v3bay;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class UserSession {

    public int status;

    public int exp;

    public UserSession() {
        MethodTrace.enter(73305);
        MethodTrace.exit(73305);
    }
}
