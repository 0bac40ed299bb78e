/*
 * Wraps a list of PricePolicy entries, each with an int duration, an int price and a long id. The
 * classes hold data only, apart from their traced constructors.
 */
package com.solvilix.biz.checkin.sdk;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;

@Keep
public class ReminderPricePolicy {
    public List<PricePolicy> pricePolicy;

    @Keep
    public static class PricePolicy {
        public int duration;
        public int price;
        public long id;
        public PricePolicy() {
            MethodTrace.enter(73151);
            MethodTrace.exit(73151);
        }
    }

    public ReminderPricePolicy() {
        MethodTrace.enter(73152);
        MethodTrace.exit(73152);
    }
}
