/*
 * Kept data holder carrying only a token string, with a constructor that only records trace entry
 * and exit.
 */
package com.solvilix.biz.video.sdk;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class LiveToken {

    public String token;

    public LiveToken() {
        MethodTrace.enter(73313);
        MethodTrace.exit(73313);
    }
}
