/*
 * Holds string fields for a splash tracking record: app, splashId, index and action; index is a
 * string, not a number.
 */
package com.solvilix.biz.app.sdk.startup.model;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class TrackAdvertSplashInfo {

    public String app;

    public String splashId;

    public String index;

    public String action;

    public TrackAdvertSplashInfo() {
        MethodTrace.enter(36844);
        MethodTrace.exit(36844);
    }
}
