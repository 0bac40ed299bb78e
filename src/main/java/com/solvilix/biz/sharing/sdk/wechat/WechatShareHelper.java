/*
 * Turns a WechatShareData into text or an image URI and hands it to ShareIntents, aimed at the
 * WeChat package. A web page share becomes its title and share URL joined by a space, and the
 * image types go through imageUri. When neither text nor an image results, the share fails without
 * starting an intent. The isTimeline flag given to the listeners is the inverse of isFrd, but the
 * intent is the same either way. The WechatShareListener is told before the WechatShareCallback,
 * and either may be null.
 */
package com.solvilix.biz.sharing.sdk.wechat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.solvilix.biz.sharing.sdk.ShareIntents;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Shares WechatShareData to the WeChat client through the system send intent. Without the client
 * the share fails at once and the listeners are told.
 */
public class WechatShareHelper implements WechatShareApi {

    public static final String PACKAGE = "com.tencent.mm";

    public interface WechatShareListener {
        void onShareSuccess(WechatShareData data, boolean isTimeline);

        void onShareFailed(WechatShareData data, boolean isTimeline, int errCode, String msg);

        void onShareCancel(WechatShareData data, boolean isTimeline);
    }

    public interface WechatShareCallback {
        void onSuccess(WechatShareData data, boolean isOfficialAccount);

        void onFailure(WechatShareData data, boolean isOfficialAccount, int errCode, String errStr);

        void onCancel(WechatShareData data, boolean isOfficialAccount);
    }

    private final Context context;
    private WechatShareListener callback;
    private WechatShareCallback listener;

    public WechatShareHelper(Context context) {
        this.context = context;
    }

    public boolean isAvailable() {
        return isInstalled();
    }

    public boolean isInstalled() {
        return ShareIntents.isInstalled(context, PACKAGE);
    }

    /**
     * From Android 7 a plain file path can't be handed to another app; a content URI is needed.
     */
    public boolean needsFileProvider() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public void setCallback(WechatShareListener callback) {
        this.callback = callback;
    }

    public void setListener(WechatShareCallback listener) {
        this.listener = listener;
    }

    public void share(WechatShareData data) {
        boolean timeline = !data.isFrd();
        String text = null;
        List<Uri> images = null;
        if (data.getType() == WechatShareData.SHARE_WEB_PAGE) {
            text = data.getTitle() + " " + data.getShareUrl();
        } else {
            Uri uri = imageUri(data);
            images = uri == null ? null : Collections.singletonList(uri);
        }
        // send is skipped when there is nothing to share, so sent stays false and the failure path
        // runs.
        boolean sent = (text != null || images != null) && ShareIntents.send(context, PACKAGE, text, images);
        if (sent) {
            if (callback != null) {
                callback.onShareSuccess(data, timeline);
            }
            if (listener != null) {
                listener.onSuccess(data, timeline);
            }
        } else {
            // The message tells a missing client apart from a failed send, and the error code is
            // always -1.
            String msg = isInstalled() ? "分享失败" : "未安装微信";
            if (callback != null) {
                callback.onShareFailed(data, timeline, -1, msg);
            }
            if (listener != null) {
                listener.onFailure(data, timeline, -1, msg);
            }
        }
    }

    /**
     * Returns a URI the WeChat app can read, or null. A content URI path is used as it stands, and
     * before Android 7 a file path is used directly. Otherwise the image is decoded to a bitmap
     * from the file, the data's bitmap or its bytes, and written into the shared image store,
     * whose returned content URI is used. For example, on Android 9 the local path /sdcard/a.png
     * is decoded and inserted rather than sent as a file URI.
     */
    private Uri imageUri(WechatShareData data) {
        Bitmap bitmap = null;
        switch (data.getType()) {
            case WechatShareData.SHARE_ONLY_IMG_LOCAL_PATH:
                String path = data.getShareImgLocalPath();
                if (path == null) {
                    return null;
                }
                if (path.startsWith("content://")) {
                    return Uri.parse(path);
                }
                if (!needsFileProvider()) {
                    return Uri.fromFile(new File(path));
                }
                bitmap = BitmapFactory.decodeFile(path);
                break;
            case WechatShareData.SHARE_ONLY_IMG_BITMAP:
                bitmap = data.getShareImgBmp();
                break;
            case WechatShareData.SHARE_ONLY_IMG_BYTE_DATA:
                byte[] bytes = data.getShareImgByteData();
                bitmap = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                break;
            default:
                break;
        }
        // Nothing is written to the image store when WeChat is missing, since send would return
        // false anyway.
        if (bitmap == null || !isInstalled()) {
            return null;
        }
        // insertImage returns null when the store refuses the image, which leaves no image and so
        // a failed share.
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, null, null);
        return uri == null ? null : Uri.parse(uri);
    }
}
