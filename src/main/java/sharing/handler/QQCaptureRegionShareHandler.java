/*
 * Shares a rectangle of the current web view to QQ or QZone. handle reads desc and the x, y, width
 * and height query parameters, shows a progress dialog and asks the web view for a snapshot of
 * that region. When the capture file arrives, the dialog is dismissed and an image share built
 * from the file path is sent through the QQ helper. Subclasses supply the URL pattern and the
 * QZone flag.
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

public abstract class QQCaptureRegionShareHandler extends WebShareHandler {
    public QQCaptureRegionShareHandler(BizActivity activity, ShareActivityDelegate delegate, WebShareHandler.Callback callback) {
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
        // Integer.parseInt throws NumberFormatException when any of these four parameters is
        // absent or not a number, so the exception leaves handle before any dialog is shown.
        final int x = Integer.parseInt(uri.getQueryParameter("x"));
        final int y = Integer.parseInt(uri.getQueryParameter("y"));
        final int width = Integer.parseInt(uri.getQueryParameter("width"));
        final int height = Integer.parseInt(uri.getQueryParameter("height"));
        Logger.info("WebShareHandler", "Start share qq capture current");
        Logger.info("WebShareHandler", "desc:" + desc);
        if (TextUtils.isEmpty(desc)) {
            // An empty desc is only logged; the capture proceeds regardless.
            Logger.warn("WebShareHandler", "desc is invalidate");
        }

        activity.showProgressDialog("正在获取分享图片");
        webView.captureSnapshot(x, y, width, height, -1, new CaptureCallback(webView) {
            @Override
            protected void onCaptureFailed(Throwable e) {
                // Only the dialog is dismissed here; no toast or callback error is raised for a
                // failed capture.
                activity.dismissProgressDialog();
            }

            @Override
            protected void onCaptured(File file) {
                activity.dismissProgressDialog();
                // The captured file's absolute path becomes the image of the share.
                QZoneShareData data = QZoneShareData.createImageShare(desc, file.getAbsolutePath(), isQZoneShare());
                delegate.getQqHelper().share(data);
            }
        });

        return true;
    }
}
