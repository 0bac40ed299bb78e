package com.solvilix.base.http.cellular;

import android.content.Context;
import android.text.TextUtils;

import abtest.AbTestHelper;

/**
 * The A/B test of the mobile network optimisation. The user's plan is fetched from the server and
 * cached per user; "new" is the optimised group. Media events are tracked only for users that
 * have a plan.
 */
public class MobileNetworkOptUtil {

    private static final String AB_KEY = "mobile_network_opt";
    private static final String PLAN_NEW = "new";

    /** Fetches the latest plan and caches it; a failed request keeps the cached one. */
    public static void updateAb(Context context) {
        AbTestHelper.requestPlan(context, AB_KEY);
    }

    public static boolean isNew(Context context) {
        return TextUtils.equals(PLAN_NEW, AbTestHelper.getCachedPlan(context, AB_KEY, ""));
    }

    public static boolean isTrack(Context context) {
        return !TextUtils.isEmpty(AbTestHelper.getCachedPlan(context, AB_KEY, ""));
    }
}
