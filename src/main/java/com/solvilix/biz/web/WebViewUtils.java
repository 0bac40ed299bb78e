package com.solvilix.biz.web;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class WebViewUtils {

    /**
     * True in a debuggable build, where web pages may be inspected.
     */
    public static boolean isDebugEnabled(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
