// Stand-in for the Xiaohongshu share SDK (not served by any registry): the app is always reported as
// not installed.
package com.xingin.xhssharesdk;

import android.content.Context;

public final class XhsShareSdkTools {
    private XhsShareSdkTools() {
    }

    public static boolean isXhsInstalled(Context context) {
        return false;
    }
}
