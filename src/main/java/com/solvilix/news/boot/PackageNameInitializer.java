/*
 * App initializer added last to the main-process boot list; its init checks whether the current
 * process name equals the package name.
 */
package com.solvilix.news.boot;

import android.content.Context;
import android.text.TextUtils;

import app.init2.AppInitializer;

import com.solvilix.kit.BayUtilMisc;

public class PackageNameInitializer implements AppInitializer {
    @Override
    public void init(Context context) {
        if (TextUtils.equals(BayUtilMisc.getProcessName(context), context.getPackageName())) {

        }
    }
}
