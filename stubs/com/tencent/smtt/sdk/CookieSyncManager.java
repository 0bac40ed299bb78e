// Stand-in for the Tencent X5 web view SDK (not served by any registry): the X5 cookie sync manager,
// the system WebView's.
package com.tencent.smtt.sdk;

import android.content.Context;

public class CookieSyncManager {

    @SuppressWarnings("deprecation")
    public static void createInstance(Context context) {
        android.webkit.CookieSyncManager.createInstance(context);
    }
}
