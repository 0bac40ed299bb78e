/*
 * Holds a server switch whose only enabling value is 1; isEnable is true for exactly that value,
 * so 0, 2 or negatives mean disabled.
 */
package com.solvilix.biz.quote.http;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class QuoteSwitch {

    public int switchStatus;

    public QuoteSwitch() {
        MethodTrace.enter(35325);
        MethodTrace.exit(35325);
    }

    public boolean isEnable() {
        MethodTrace.enter(35326);
        boolean enabled =  switchStatus == 1;
        MethodTrace.exit(35326);
        return enabled;
    }
}
