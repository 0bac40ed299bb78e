/*
 * Shares a note made of a title, text and image URLs through the share SDK, and maps the SDK's
 * callbacks onto the engine listener. start checks that the target app is installed and registers
 * the SDK while the shared flag is unset. It then builds the note and sends it; a successful
 * registration calls start again with the same arguments. The initialized flag is static and
 * shared by all instances, while the listener and the last share id belong to each instance. SDK
 * results are forwarded only when their share id matches the id stored from the latest shareNote
 * call.
 */
package share;

import app.share2.FileProviderUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xingin.xhssharesdk.XhsShareSdkTools;
import com.xingin.xhssharesdk.callback.XhsShareCallback;
import com.xingin.xhssharesdk.callback.XhsShareRegisterCallback;
import com.xingin.xhssharesdk.core.XhsShareSdk;
import com.xingin.xhssharesdk.model.config.XhsShareGlobalConfig;
import com.xingin.xhssharesdk.model.sharedata.XhsImageInfo;
import com.xingin.xhssharesdk.model.sharedata.XhsImageResourceBean;
import com.xingin.xhssharesdk.model.sharedata.XhsNote;

import java.util.ArrayList;
import java.util.List;

import share.api.Engine;

public class XhsSharer implements Engine {

    /**
     * Set by the registration callback. Because it is static, one successful registration serves
     * every instance until an error clears it.
     */
    private static boolean sdkInitialized = false;
    private String appKey;

    private Engine.EngineListener2 callback;
    /**
     * Id returned by the latest shareNote; callbacks carrying any other id are ignored.
     */
    private String shareId;

    public XhsSharer(String appKey) {
        this.appKey = appKey;
    }

    @SuppressLint("RestrictedApi")
    private static void initSdk(Context context, String appKey, @Nullable SdkInitCallback callback) {
        XhsShareGlobalConfig config = new XhsShareGlobalConfig();
        config.setClearCacheWhenShareComplete(true);
        config.setFileProviderAuthority(FileProviderUtil.getAuthority(context));
        XhsShareSdk.registerApp(context, appKey, config, new XhsShareRegisterCallback() {
            @Override
            public void onSuccess() {
                Log.d("XhsSharing", "init onSuccess");
                sdkInitialized = true;
                if (callback != null) {
                    callback.onInitSuccess();
                }
            }

            @Override
            public void onError(int code, String message, @Nullable Exception e) {
                Log.d("XhsSharing", "init onError: " + code + " " + message);
                sdkInitialized = false;
                if (callback != null) {
                    callback.onInitError(message);
                }
            }
        });
    }

    @Override
    public void setListener(EngineListener2 callback) {
        this.callback = callback;
    }

    @Override
    public boolean isAvailable(Context context) {
        return XhsShareSdkTools.isXhsInstalled(context);
    }

    @Override
    public void start(Context context, final String title, final String content, List<String> images) {
        // If the target app is not installed, the listener gets onReady and no share starts.
        if (!isAvailable(context)) {
            if (this.callback != null) {
                this.callback.onReady();
            }
            return;
        }

        // Before registration, an empty key ends the call with error code -2. Otherwise
        // registration runs, and the share resumes only from its success callback.
        if (!sdkInitialized) {
            if (TextUtils.isEmpty(this.appKey)) {
                if (this.callback != null) {
                    this.callback.onError("", -2, "没有配置小红时分享 sdk 的 appKey", null);
                }
                return;
            }
            initSdk(context, this.appKey, new SdkInitCallback() {
                @Override
                public void onInitSuccess() {
                    // The flag is already true at this point, so this second call skips
                    // registration and goes on to the share.
                    start(context, title, content, images);
                }

                @Override
                public void onInitError(String message) {
                    if (callback != null) {
                        callback.onError("", -1, "小红书分享 sdk 初始化失败:" + message, null);
                    }
                }
            });
            return;
        }

        final XhsNote note = new XhsNote();
        note.setTitle(title);
        note.setContent(content);
        List<XhsImageResourceBean> imageResourceList = new ArrayList<>();
        // Each URL becomes one image resource, kept in list order; a null list throws here.
        for (String imageUrl : images) {
            imageResourceList.add(XhsImageResourceBean.fromUrl(imageUrl));
        }
        XhsImageInfo xhsImageInfo = new XhsImageInfo(imageResourceList);
        note.setImageInfo(xhsImageInfo);

        // The callback is set before shareNote, so it exists before the share id is known; results
        // are matched against this.shareId once that is stored.
        XhsShareSdk.setShareCallback(new XhsShareCallback() {
            @Override
            public void onSuccess(String shareId) {
                Log.d("xhsshare", "onSuccess: " + shareId);
                // A matching success is reported as a partial result, not a final one.
                if (callback != null && XhsSharer.this.shareId != null && XhsSharer.this.shareId.equals(shareId)) {
                    callback.onPartialResult(XhsSharer.this.shareId);
                }
            }

            @Override
            public void onError(@NonNull String shareId, int errorCode, @NonNull String errorMsg, @Nullable Throwable error) {
                // This error variant only logs; the listener is told about errors through
                // onError2.
                Log.d("xhsshare", "onError: " + errorMsg);
            }

            @Override
            public void onError2(@NonNull String shareId, int topLevelErrorCode, int internalErrorCode, @NonNull String errorMsg, @Nullable Throwable error) {
                Log.d("xhsshare", "onError: " + errorMsg);
                // Either of these codes replaces the SDK's message with a fixed hint before it is
                // forwarded.
                if (topLevelErrorCode == -20400004 || internalErrorCode == -10000014) {
                    errorMsg = "请在分享成功弹窗中点击“返回本应用”，以完成分享结果获取";
                }

                if (callback != null && XhsSharer.this.shareId != null && XhsSharer.this.shareId.equals(shareId)) {
                    // 错误码 -20400003 不作为错误回调
                    if (topLevelErrorCode == -20400003) {
                        callback.onResult(XhsSharer.this.shareId);
                    } else {
                        callback.onError(XhsSharer.this.shareId, topLevelErrorCode, errorMsg, error);
                    }
                }
            }
        });

        // Results that carry an id other than this stored value are dropped.
        this.shareId = XhsShareSdk.shareNote(context, note);
    }

    /**
     * Passes registration results back to the start call that is waiting on them.
     */
    private interface SdkInitCallback {
        void onInitSuccess();
        void onInitError(String message);
    }
}
