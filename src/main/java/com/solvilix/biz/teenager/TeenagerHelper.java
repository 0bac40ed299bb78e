package com.solvilix.biz.teenager;

import android.content.Context;
import android.text.TextUtils;

import abtest.AbTestHelper;

/**
 * Teenager mode is offered when the cached "bgasi" plan is "enable"; then the stored state is used
 * as it stands, otherwise the mode is switched off.
 */
public class TeenagerHelper {

    public static boolean skipRemoteCheck(Context context) {
        return TextUtils.equals("enable", AbTestHelper.getCachedPlan(context, "bgasi", "disable"));
    }
}
