/*
 * Shares an image fetched from a URL to QQ or QZone. handle reads the imgurl and desc query
 * parameters, shows a progress dialog and asks the sharing manager to load the image.
 * ImageUrlCallback saves the loaded bitmap to a file, and its nested UploadCallback builds an
 * image share from that file path and passes it to the QQ helper. Each failure dismisses the
 * dialog, shows the exception message and reports error code 2. Subclasses supply the URL pattern
 * and the QZone flag.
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

public abstract class QQImageUrlShareHandler extends WebShareHandler {
    public QQImageUrlShareHandler(BizActivity activity, ShareActivityDelegate delegate, WebShareHandler.Callback callback) {
        super(activity, delegate, callback);
    }

    protected abstract boolean isQZoneShare();

    protected abstract Pattern getUrlPattern();

    @Override
    public boolean canHandle(String url) {
        return getUrlPattern().matcher(url).find();
    }

    @Override
    public boolean handle(String url) {
        Matcher matcher = getUrlPattern().matcher(url);
        if (!matcher.find()) {
            return false;
        }
        Uri uri = Uri.parse(url);
        // The parameter here is imgurl, not img as in the base64 image handler.
        final String imgUrl = uri.getQueryParameter("imgurl");
        final String desc = uri.getQueryParameter("desc");
        Logger.info("WebShareHandler", "Start share qq image");
        Logger.info("WebShareHandler", "imgurl:" + imgUrl);
        Logger.info("WebShareHandler", "desc:" + desc);
        // Empty parameters are only logged; loading starts with them as read.
        if (TextUtils.isEmpty(imgUrl)) {
            Logger.warn("WebShareHandler", "imgurl is invalidate");
        }
        if (TextUtils.isEmpty(desc)) {
            Logger.warn("WebShareHandler", "desc is invalidate");
        }

        activity.showProgressDialog("正在获取分享图片");
        // true is returned at once; the dialog stays up until a callback dismisses it.
        delegate.getSharingManager().loadImage(imgUrl, new ImageUrlCallback(this, desc));
        return true;
    }

    class ImageUrlCallback implements BitmapSaver.BitmapLoadCallback {

        final QQImageUrlShareHandler handler;
        final String desc;

        ImageUrlCallback(QQImageUrlShareHandler handler, String desc) {
            this.handler = handler;
            this.desc = desc;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap) {
            // No compress format is chosen here; saveBitmapToFile is given only the bitmap, and
            // the resulting path reaches UploadCallback.
            handler.delegate.getSharingManager().saveBitmapToFile(bitmap, new UploadCallback(this));
        }

        @Override
        public void onFailure(Throwable e) {
            handler.activity.dismissProgressDialog();
            handler.activity.showToast(e.getMessage());
            // Error code 2 matches the one used when saving fails.
            handler.callback.onError(2, e.getMessage());
        }


        class UploadCallback implements BitmapSaver.PathCallback {

            final ImageUrlCallback callback;

            UploadCallback(ImageUrlCallback callback) {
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
                handler.activity.dismissProgressDialog();
                // desc comes from the outer callback, captured when handle started the load.
                QZoneShareData data = QZoneShareData.createImageShare(callback.desc, localFile, handler.isQZoneShare());
                handler.delegate.getQqHelper().share(data);
            }
        }
    }
}
