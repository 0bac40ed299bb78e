// Stand-in for the Xiaohongshu share SDK (not served by any registry): the answer to registering the app.
package com.xingin.xhssharesdk.callback;

import androidx.annotation.Nullable;

public interface XhsShareRegisterCallback {
    void onSuccess();

    void onError(int code, String message, @Nullable Exception e);
}
