/*
 * Wraps a list of FutureAdvertSplash entries under objects, which stays null until filled.
 */
package com.solvilix.biz.app.sdk.startup.model;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;

@Keep
public class FutureAdvertSplashPage {

    public List<FutureAdvertSplash> objects;

    public FutureAdvertSplashPage() {
        MethodTrace.enter(36843);
        MethodTrace.exit(36843);
    }
}
