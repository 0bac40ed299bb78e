// Stand-in for the Xiaohongshu share SDK (not served by any registry): how a shared note ended.
package com.xingin.xhssharesdk.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface XhsShareCallback {
    void onSuccess(String shareId);

    void onError(@NonNull String shareId, int errorCode, @NonNull String errorMsg, @Nullable Throwable error);

    void onError2(@NonNull String shareId, int topLevelErrorCode, int internalErrorCode, @NonNull String errorMsg, @Nullable Throwable error);
}
