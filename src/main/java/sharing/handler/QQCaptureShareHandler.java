/*
 * Shares a capture of the whole current web view to QQ or QZone. handle reads only the desc query
 * parameter, shows a progress dialog and starts the web view download, passing a CaptureCallback.
 * On success the dialog is dismissed and an image share built from the captured file's path goes
 * to the QQ helper; on failure only the dialog is dismissed. Subclasses supply the URL pattern and
 * the QZone flag.
 */
package sharing.handler;

import android.net.Uri;
import android.text.TextUtils;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.sharing.sdk.qq.QZoneShareData;

import app.sharing2.ShareActivityDelegate;
import logging.Logger;
import webshare.CaptureCallback;
import webshare.WebShareHandler;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class QQCaptureShareHandler extends WebShareHandler {
    public QQCaptureShareHandler(BizActivity activity, ShareActivityDelegate delegate, WebShareHandler.Callback callback) {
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
        final String desc = uri.getQueryParameter("desc");
        Logger.info("WebShareHandler", "Start share qq capture current");
        Logger.info("WebShareHandler", "desc:" + desc);
        if (TextUtils.isEmpty(desc)) {
            // A missing desc is logged but does not stop the capture.
            Logger.warn("WebShareHandler", "desc is invalidate");
        }

        activity.showProgressDialog("正在获取分享图片");
        // Unlike the region handler, no coordinates are read, so the captured area is left
        // entirely to startDownload.
        webView.startDownload(-1, new CaptureCallback(webView) {
            @Override
            protected void onCaptureFailed(Throwable e) {
                activity.dismissProgressDialog();
            }

            @Override
            protected void onCaptured(File file) {
                activity.dismissProgressDialog();
                QZoneShareData data = QZoneShareData.createImageShare(desc, file.getAbsolutePath(), isQZoneShare());
                delegate.getQqHelper().share(data);
            }
        });
        // true is returned before the capture finishes; the callback closes the dialog later.
        return true;
    }
}
