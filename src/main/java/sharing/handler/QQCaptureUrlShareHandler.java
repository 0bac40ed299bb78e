/*
 * Shares a snapshot of another page, loaded through the snapshot launcher, to QQ or QZone. handle
 * reads url, desc, width, height and timeoutForLoading, stores desc in a field and asks the
 * launcher to open the page. The launcher callback, registered once in the constructor, later
 * reads that field to build the image share from the snapshot file. Because the result arrives
 * after handle returns, the description is cleared by reset and carried through saveState and
 * restoreState. Subclasses supply the URL pattern and the QZone flag.
 */
package sharing.handler;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.sharing.sdk.qq.QZoneShareData;

import app.sharing2.ShareActivityDelegate;
import app.web.snapshot.SnapshotLauncher;
import logging.Logger;
import webshare.SnapshotShareHandler;
import webshare.WebShareHandler;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class QQCaptureUrlShareHandler extends SnapshotShareHandler {
    public QQCaptureUrlShareHandler(BizActivity activity, ShareActivityDelegate delegate, int requestCode, WebShareHandler.Callback callback) {
        super(activity, delegate, requestCode, callback);

        // Registered once per handler, so every snapshot result goes through this callback no
        // matter which URL started it.
        snapshotLauncher.setCallback(new SnapshotLauncher.SnapshotCallback() {
            @Override
            public void onSuccess(File file) {
                QQCaptureUrlShareHandler.this.activity.dismissProgressDialog();
                // Reads the field rather than a captured local, so a description restored after
                // recreation is still used.
                QZoneShareData data = QZoneShareData.createImageShare(QQCaptureUrlShareHandler.this.description, file.getAbsolutePath(), isQZoneShare());
                QQCaptureUrlShareHandler.this.delegate.getQqHelper().share(data);
            }

            @Override
            public void onCancel() {
                QQCaptureUrlShareHandler.this.activity.showProgressDialog("正在获取分享图片");
            }

            @Override
            public void onError() {
                QQCaptureUrlShareHandler.this.activity.dismissProgressDialog();
                // Unlike onSuccess, the error path reports code -1 with a fixed message to the web
                // callback.
                QQCaptureUrlShareHandler.this.callback.onError(-1, "capture failed");
            }
        });
    }

    protected abstract boolean isQZoneShare();

    protected abstract Pattern getUrlPattern();

    @Override
    public boolean canHandle(String url) {
        return getUrlPattern().matcher(url).find();
    }

    /**
     * Description of the pending share; null until handle stores one and again after reset.
     */
    private String description;

    /**
     * Bundle key under which description is saved and restored.
     */
    private final String descKey = "QQCaptureUrlShareHandler_desc";

    @Override
    public void reset() {
        super.reset();
        description = null;
    }

    @Override
    public void restoreState(Bundle instanceState) {
        super.restoreState(instanceState);
        // Yields null when the bundle has no entry under descKey.
        description = instanceState.getString(descKey);
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putString(descKey, description);
    }

    @Override
    public boolean handle(String url) {
        Matcher matcher = getUrlPattern().matcher(url);
        if (!matcher.find()) {
            return false;
        }
        Uri uri = Uri.parse(url);
        final String captureUrl = uri.getQueryParameter("url");
        final String desc = uri.getQueryParameter("desc");
        final String width = uri.getQueryParameter("width");
        final String height = uri.getQueryParameter("height");
        final String timeout = uri.getQueryParameter("timeoutForLoading");

        Logger.info("WebShareHandler", "Start share qq capture url");
        Logger.info("WebShareHandler", "captureUrl:" + captureUrl);
        Logger.info("WebShareHandler", "desc:" + desc);
        Logger.info("WebShareHandler", "width: " + width);
        Logger.info("WebShareHandler", "height: " + height);
        Logger.info("WebShareHandler", "timeout: " + timeout);
        if (TextUtils.isEmpty(captureUrl)) {
            Logger.warn("WebShareHandler", "captureUrl is invalidate");
        }
        if (TextUtils.isEmpty(desc)) {
            Logger.warn("WebShareHandler", "desc is invalidate");
        }

        // Stored before the launch so the callback finds it when the snapshot returns.
        description = desc;
        // 0 when timeoutForLoading is absent or empty; otherwise it is parsed, and a non-numeric
        // value throws NumberFormatException.
        int time = 0;
        if (!TextUtils.isEmpty(timeout)) {
            time = Integer.parseInt(timeout);
        }

        // Both width and height must be present to size the snapshot; if either is missing, -1 is
        // passed for both.
        if (TextUtils.isEmpty(height) || TextUtils.isEmpty(width)) {
            snapshotLauncher.openSnapshot(captureUrl, -1, -1, -1, time);
        } else {
            int w = Integer.parseInt(width);
            int h = Integer.parseInt(height);
            // Each dimension is multiplied by the web view's scale and truncated, so width 300 at
            // scale 1.5 gives 450, and 301 at 1.5 gives 451.
            snapshotLauncher.openSnapshot(captureUrl, -1,
                    (int) (webView.getScale() * w),
                    (int) (webView.getScale() * h),
                    time);
        }

        return true;
    }
}
