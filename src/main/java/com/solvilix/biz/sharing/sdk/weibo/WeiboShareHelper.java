/*
 * Sends a WeiboShareData's text, and its images if there are any, to the Weibo client through
 * ShareIntents. A bitmap is first written into the shared image store, and its content URI
 * replaces any URI list. Otherwise the data's own URIs are sent, and with neither the post goes
 * out as text alone. The WeiboShareListener is told before the WeiboShareCallback, and either may
 * be null.
 */
package com.solvilix.biz.sharing.sdk.weibo;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import com.solvilix.biz.sharing.sdk.ShareIntents;

import java.util.Collections;
import java.util.List;

/**
 * Posts WeiboShareData through the Weibo client's send screen. Without the client the share fails
 * at once and the listeners are told.
 */
public class WeiboShareHelper {

    public static final String PACKAGE = "com.sina.weibo";

    public interface WeiboShareListener {
        void onShareSuccess(WeiboShareData data);

        void onShareFailed(WeiboShareData data);

        void onShareCancel(WeiboShareData data);
    }

    public interface WeiboShareCallback {
        void onSuccess(WeiboShareData data);

        void onFailure(WeiboShareData data);

        void onCancel(WeiboShareData data);
    }

    private final Context context;
    private WeiboShareListener callback;
    private WeiboShareCallback listener;

    public WeiboShareHelper(Context context) {
        this.context = context;
    }

    public boolean isAvailable() {
        return isInstalled();
    }

    public boolean isInstalled() {
        return ShareIntents.isInstalled(context, PACKAGE);
    }

    public void setCallback(WeiboShareListener callback) {
        this.callback = callback;
    }

    public void setListener(WeiboShareCallback listener) {
        this.listener = listener;
    }

    public void share(WeiboShareData data) {
        List<Uri> images = data.getImageUris();
        // The bitmap is written only when Weibo is installed, so nothing lands in the image store
        // for a share that can't be sent.
        if (data.getImage() != null && isInstalled()) {
            String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), data.getImage(), null, null);
            // If insertImage fails, images becomes null and the post still goes out as text only.
            images = uri == null ? null : Collections.singletonList(Uri.parse(uri));
        }
        if (ShareIntents.send(context, PACKAGE, data.getText(), images)) {
            if (callback != null) {
                callback.onShareSuccess(data);
            }
            if (listener != null) {
                listener.onSuccess(data);
            }
        } else {
            if (callback != null) {
                callback.onShareFailed(data);
            }
            if (listener != null) {
                listener.onFailure(data);
            }
        }
    }
}
