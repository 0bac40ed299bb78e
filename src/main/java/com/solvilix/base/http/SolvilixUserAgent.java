/*
 * Builds the header value once and caches it for every later call; SBClient's interceptor puts it
 * on each request. The method is synchronized, so threads that call it first at the same time
 * still build one value.
 */
package com.solvilix.base.http;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.solvilix.base.android.AppHolder;

/**
 * The User-Agent the app sends: the system's agent followed by the app's package and version.
 */
public class SolvilixUserAgent {
    private static String sUserAgent;

    public static synchronized String get() {
        if (sUserAgent == null) {
            String system = System.getProperty("http.agent");
            StringBuilder builder = new StringBuilder(system == null ? "Android" : system);
            // If no Application is available yet, only the system part is cached, and later calls
            // never add the package.
            Context context = AppHolder.getApp();
            if (context != null) {
                // A failed lookup leaves the version empty, so the agent ends in the package name
                // and a bare slash.
                String version = "";
                try {
                    PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    version = info.versionName;
                } catch (Exception ignored) {
                }
                builder.append(' ').append(context.getPackageName()).append('/').append(version);
            }
            sUserAgent = builder.toString();
        }
        return sUserAgent;
    }
}
