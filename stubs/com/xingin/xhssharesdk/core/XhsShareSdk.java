// Stand-in for the Xiaohongshu share SDK (not served by any registry): registering always fails and no note
// is ever shared.
package com.xingin.xhssharesdk.core;

import android.content.Context;

import com.xingin.xhssharesdk.callback.XhsShareCallback;
import com.xingin.xhssharesdk.callback.XhsShareRegisterCallback;
import com.xingin.xhssharesdk.model.config.XhsShareGlobalConfig;
import com.xingin.xhssharesdk.model.sharedata.XhsNote;

public final class XhsShareSdk {
    private XhsShareSdk() {
    }

    public static void registerApp(Context context, String appKey, XhsShareGlobalConfig config, XhsShareRegisterCallback callback) {
        callback.onError(-1, "share SDK not available", null);
    }

    public static void setShareCallback(XhsShareCallback callback) {
    }

    public static String shareNote(Context context, XhsNote note) {
        return null;
    }
}
