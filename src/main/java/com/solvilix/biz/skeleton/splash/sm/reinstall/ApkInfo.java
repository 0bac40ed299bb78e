/*
 * Public mutable string holder for a package's hash, url, channel, version code and flavor; @Keep
 * stops code shrinking from stripping or renaming it.
 */
package com.solvilix.biz.skeleton.splash.sm.reinstall;

import androidx.annotation.Keep;
import androidx.annotation.RestrictTo;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ApkInfo {
    public String hash;
    public String url;
    public String channel;
    /**
     * 版本号
     */
    public String versionCode;

    public String flavor;

    public ApkInfo() {
        MethodTrace.enter(36089);
        MethodTrace.exit(36089);
    }
}
