/*
 * Turns a QZoneShareData into text or an image URI and hands it to ShareIntents, aimed at QQ when
 * it is installed and at TIM otherwise. A web page share becomes its title and share URL joined by
 * a space. Any other type becomes its image path as a URI. A share with neither fails without
 * starting an intent. The result goes to both listeners, the QZoneShareListener first and then the
 * QZoneShareCallback, and either may be null. Success here only means that the client's send
 * screen started.
 */
package com.solvilix.biz.sharing.sdk.qq;

import android.content.Context;
import android.net.Uri;

import com.solvilix.biz.sharing.sdk.ShareIntents;

import app.sharing2.ShareApi;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Shares QZoneShareData to the QQ client (or TIM when QQ is missing) through the system send
 * intent. Without either client the share fails at once and the listeners are told.
 */
public class QZoneShareHelper implements ShareApi {

    public static final String PACKAGE = "com.tencent.mobileqq";
    public static final String ALT_PACKAGE = "com.tencent.tim";

    public interface QZoneShareListener {
        void onShareSuccess(QZoneShareData data);

        void onShareFailed(QZoneShareData data, int errno, String error, String msg);

        void onShareCancel(QZoneShareData data);
    }

    public interface QZoneShareCallback {
        void onSuccess(QZoneShareData data);

        void onFailure(QZoneShareData data, int errno, String errCode, String errMsg);

        void onCancel(QZoneShareData data);
    }

    private final Context context;
    private QZoneShareListener callback;
    private QZoneShareCallback listener;

    public QZoneShareHelper(Context context) {
        this.context = context;
    }

    public boolean isInstalled() {
        return ShareIntents.isInstalled(context, PACKAGE);
    }

    public boolean isAltClientInstalled() {
        return ShareIntents.isInstalled(context, ALT_PACKAGE);
    }

    public void setCallback(QZoneShareListener callback) {
        this.callback = callback;
    }

    public void setListener(QZoneShareCallback listener) {
        this.listener = listener;
    }

    public void share(QZoneShareData data) {
        // When neither client is installed TIM is chosen, and send then returns false because it
        // is missing.
        String pkg = isInstalled() ? PACKAGE : ALT_PACKAGE;
        String text = null;
        List<Uri> images = null;
        if (data.getType() == QZoneShareData.TYPE_WEB_PAGE) {
            text = data.getTitle() + " " + data.getShareUrl();
        } else if (data.getImgPath() != null) {
            String path = data.getImgPath();
            // A path that already is a content URI is parsed as it stands; anything else is taken
            // as a file path.
            images = Collections.singletonList(path.startsWith("content://") ? Uri.parse(path) : Uri.fromFile(new File(path)));
        }
        boolean sent = false;
        if (text != null || images != null) {
            try {
                sent = ShareIntents.send(context, pkg, text, images);
            } catch (RuntimeException e) {
                // A file URI handed to another app can be rejected on newer platforms.
                sent = false;
            }
        }
        if (sent) {
            if (callback != null) {
                callback.onShareSuccess(data);
            }
            if (listener != null) {
                listener.onSuccess(data);
            }
        } else {
            // The message tells a missing client apart from a failed send; the same text fills
            // both error fields, and errno is always -1.
            String msg = isInstalled() || isAltClientInstalled() ? "分享失败" : "未安装QQ";
            if (callback != null) {
                callback.onShareFailed(data, -1, msg, msg);
            }
            if (listener != null) {
                listener.onFailure(data, -1, msg, msg);
            }
        }
    }
}
