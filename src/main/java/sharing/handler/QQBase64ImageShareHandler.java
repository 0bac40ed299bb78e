/*
 * Shares an image named by a web share URL to QQ or QZone. handle reads the img and desc query
 * parameters, shows a progress dialog and starts a bitmap download. Base64ImageCallback then saves
 * the bitmap locally, and its nested UploadCallback builds an image share from the saved path and
 * hands it to the QQ helper. Each failure path dismisses the dialog, toasts the message and
 * reports error code 2 to the callback. Subclasses supply the URL pattern and decide whether the
 * share targets QZone.
 */
package sharing.handler;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.sharing.sdk.qq.QZoneShareData;

import app.sharing2.BitmapSaver;
import app.sharing2.ShareActivityDelegate;
import logging.Logger;
import webshare.WebShareHandler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class QQBase64ImageShareHandler extends WebShareHandler {
    public QQBase64ImageShareHandler(BizActivity activity, ShareActivityDelegate delegate, WebShareHandler.Callback callback) {
        super(activity, delegate, callback);
    }

    /**
     * Passed to createImageShare as its final flag once the image is saved.
     */
    protected abstract boolean isQZoneShare();

    protected abstract Pattern getUrlPattern();

    @Override
    public boolean canHandle(String url) {
        // find rather than matches, so the pattern may occur anywhere in the URL.
        return getUrlPattern().matcher(url).find();
    }

    @Override
    public boolean handle(String url) {
        Matcher matcher = getUrlPattern().matcher(url);
        if (!matcher.find()) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String imgUrl = uri.getQueryParameter("img");
        String desc = uri.getQueryParameter("desc");
        Logger.info("WebShareHandler", "Start share qq base64 image");
        Logger.info("WebShareHandler", "imgurl:" + imgUrl);
        Logger.info("WebShareHandler", "desc:" + desc);
        // Missing parameters are only logged; the download still starts with whatever values were
        // read.
        if (TextUtils.isEmpty(imgUrl)) {
            Logger.warn("WebShareHandler", "img is invalidate");
        }
        if (TextUtils.isEmpty(desc)) {
            Logger.warn("WebShareHandler", "desc is invalidate");
        }

        activity.showProgressDialog("正在获取分享图片");
        // Returning true claims the URL at once, even though the share completes later in the
        // callbacks, so the dialog stays up until one of them dismisses it.
        delegate.getSharingManager().downloadBitmap(imgUrl, new Base64ImageCallback(this, imgUrl, desc));
        return true;
    }

    /**
     * Holds the handler, image URL and desc so the asynchronous download can continue the share
     * after handle has returned.
     */
    class Base64ImageCallback implements BitmapSaver.BitmapCallback {

        final QQBase64ImageShareHandler handler;
        final String url;
        final String desc;

        Base64ImageCallback(QQBase64ImageShareHandler handler, String url, String desc) {
            this.handler = handler;
            this.url = url;
            this.desc = desc;
        }

        @Override
        public void onSuccess(Bitmap bitmap) {
            // The compress format is chosen from the image URL, and the saved file path is
            // delivered to UploadCallback.
            handler.delegate.getSharingManager().saveBitmap(bitmap, getCompressFormat(url), new UploadCallback(this));
        }

        @Override
        public void onFailure(Throwable e) {
            handler.activity.dismissProgressDialog();
            handler.activity.showToast(e.getMessage());
            // Toast and error report both use the exception message, which may be null.
            handler.callback.onError(2, e.getMessage());
        }


        class UploadCallback implements BitmapSaver.PathCallback {

            final Base64ImageCallback callback;

            UploadCallback(Base64ImageCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onFailure(Throwable e) {
                callback.handler.activity.dismissProgressDialog();
                callback.handler.activity.showToast(e.getMessage());
                callback.handler.callback.onError(2, e.getMessage());
            }

            @Override
            public void onSuccess(String localFile) {
                // The local file path, not the bitmap, goes into the share data, together with the
                // desc kept in the outer callback.
                handler.activity.dismissProgressDialog();
                QZoneShareData data = QZoneShareData.createImageShare(callback.desc, localFile, handler.isQZoneShare());
                handler.delegate.getQqHelper().share(data);
            }
        }
    }
}
