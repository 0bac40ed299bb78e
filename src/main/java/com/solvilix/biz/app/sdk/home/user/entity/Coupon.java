/*
 * Holds two coupon counts, latestValidCount and totalValidCount, both zero until set.
 */
package com.solvilix.biz.app.sdk.home.user.entity;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class Coupon {

    public int latestValidCount;

    public int totalValidCount;

    public Coupon() {
        MethodTrace.enter(36449);
        MethodTrace.exit(36449);
    }
}
