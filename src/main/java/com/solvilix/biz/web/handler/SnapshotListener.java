/*
 * Lets web content ask the app to capture a page snapshot, save it to the device photo album and
 * get the outcome back. onCreate stores the WebViewWrapper, and onUrlLoading routes three
 * native-call URLs. Whole-content capture goes through startDownload, region capture goes through
 * captureSnapshot, and URL capture launches WebViewSnapshotActivity for a result. Each route ends
 * with a file path handed to saveToAlbum, which on API 29 and below may park the path in
 * pendingPath until storage permission is granted, then copies the file into MediaStore. Results
 * reach the page through notifyResult, so any reporting needs onCreate to have set webViewBridge
 * first.
 */
package com.solvilix.biz.web.handler;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.base.activity.ActivityHost;
import app.webview.WebViewWrapper;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.web.snapshot.WebViewSnapshotActivity;

import logging.Logger;
import tinting.IoUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.regex.Pattern;

public class SnapshotListener extends WebViewListenerAdapter {

    static final String TAG = "SnapshotListener";

    /**
     * Serves both as the permission request code and as the request code for the snapshot
     * activity, so both host callbacks below filter on this one value.
     */
    static final int REQUEST_STORAGE_PERMISSION = 56576;
    /**
     * 2,097,152 bytes (2 MiB), passed unchanged as the limit argument to both capture calls and to
     * the snapshot activity intent.
     */
    static final int CAPTURE_SIZE_LIMIT = 1024 * 1024 * 2;

    private WebViewWrapper webViewBridge;
    private final BizActivity activity;
    /**
     * Path of a captured file waiting on the storage permission dialog; saveToAlbum sets it and
     * the permission callback retries it.
     */
    private String pendingPath;

    @VisibleForTesting
    static final Pattern saveContentPattern = Pattern.compile("^solvilix.native.app://webview/capture_content/save_to_album$");

    @VisibleForTesting
    static final Pattern saveUrlPattern = Pattern.compile("^solvilix.native.app://webview/capture_url/save_to_album");

    /**
     * Also anchored only at the start; x, y, width and height follow as query parameters.
     */
    static final Pattern saveRegionPattern = Pattern.compile("^solvilix.native.app://webview/capture_region/save_to_album");

    protected SnapshotListener(ActivityHost host) {
        super(host);
        // The cast assumes the host's activity is a BizActivity; if it is null, the field stays
        // null and the null checks below skip the work.
        this.activity = (BizActivity)host.getActivity();
        // Registers for results routed through the host, covering both the snapshot activity's
        // result and the storage permission result.
        host.addListener(new ActivityHost.ActivityEventListener() {

            @Override
            public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
                switch (requestCode) {

                    case REQUEST_STORAGE_PERMISSION: {
                        // A failure result or missing data reports code 1; otherwise the extra
                        // holds the snapshot's file path, which takes the same save path as
                        // in-page captures.
                        if (resultCode == WebViewSnapshotActivity.RESULT_FAILURE || data == null) {
                            notifySaveFailed();
                        } else {
                            saveToAlbum(data.getStringExtra(WebViewSnapshotActivity.RESULT_INTENT_SUCCESS_FILE_PATH));
                        }
                    }
                    break;
                }
            }

            @Override
            public boolean onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
                if (requestCode == REQUEST_STORAGE_PERMISSION && activity != null) {

                    // Reads the current permission state rather than grantResults. A denial
                    // reports code -1 with a message to the page, and a grant retries the parked
                    // pendingPath.
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                        logInfo("permission denied");
                        notifyResult(-1, "没有访问相册的权限");

                    } else {
                        logInfo("try to save img again");
                        if (!TextUtils.isEmpty(pendingPath)) {
                            saveToAlbum(pendingPath);
                        }
                    }
                    // True marks this request code as handled here; other request codes return
                    // false.
                    return true;

                } else {
                    return false;
                }
            }
        });
    }

    /**
     * On Android 10 and below, storage permission is requested before saving the image.
     */
    private void saveToAlbum(String path) {
        // An empty path, a missing activity or a missing bridge returns silently, so the page
        // receives no result in those cases.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        final BizActivity thisActivity = this.activity;
        if (thisActivity == null) {
            return;
        }
        final WebViewWrapper wrapper = this.webViewBridge;
        if (wrapper == null) {
            return;
        }

        // API 29 is Android 10; from API 30 on, the write goes ahead without checking
        // WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT <= 29) {
            int permissionState = ContextCompat.checkSelfPermission(thisActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                // The path is parked before the dialog appears so onRequestPermissionsResult can
                // resume the save; the return below ends this attempt without reporting anything
                // yet.
                pendingPath = path;
                new AlertDialog.Builder(mWebViewHost.getActivity())
                    .setMessage("我们需要申请存储权限，来将图片保存到手机相册中")
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Uses the request code the host listener checks, so the grant or
                            // denial comes back to the retry branch in the constructor.
                            ActivityCompat.requestPermissions(activity, new String[] {
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
                            dialog.dismiss();
                        }
                    })
                    .show();
                return;
            }
        }

        // Codes sent to the page are 0 on success, 1 when insertion fails or throws, and -1 for a
        // denied permission.
        try {
            boolean res = insertImageToAlbum(activity, path);
            if (res) {
                notifyResult(0, "");
            } else {
                notifySaveFailed();
            }
        } catch (Throwable e) {
            notifySaveFailed();
        }
    }

    private void notifySaveFailed() {
        notifyResult(1, "保存失败");
    }

    private void notifyResult(int code, String message) {
        if (webViewBridge != null) {
            // The code goes in as a number and the message as a double-quoted string, e.g.
            // onWebViewCaptureSaveToAlbum(1, "..."), guarded by existence checks on
            // window.nativeBridge; the built script is handed to setUserAgent.
            String template = "if (window.nativeBridge && window.nativeBridge.onWebViewCaptureSaveToAlbum) window.nativeBridge.onWebViewCaptureSaveToAlbum(%s, \"%s\")";
            String userAgent = String.format(template, code, message);
            webViewBridge.setUserAgent(userAgent);
        }
    }

    //return true if save success
    private static boolean insertImageToAlbum(Context context, String snapshotFilePath) {
        // Copies the file into a new MediaStore image row, returning false when the file is
        // missing, the insert yields no URI, no output stream opens, or copying throws.
        File file = new File(snapshotFilePath);
        if (!file.exists()) {
            return false;
        }

        ContentValues values = new ContentValues();

        long now = System.currentTimeMillis();
        // The name is lumen_, a random UUID, an underscore and epoch milliseconds, so the random
        // part keeps repeated saves apart in title and display name.
        String filename = "lumen_" + UUID.randomUUID().toString() + "_" + now;
        values.put(MediaStore.Images.Media.TITLE, filename);
        values.put(MediaStore.Images.Media.DESCRIPTION, "Lumen网页截图");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
        // MediaStore dates are in seconds, hence the division; e.g. 12,345 ms becomes 12.
        values.put(MediaStore.Images.Media.DATE_ADDED, now / 1000L);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, now / 1000L);
        // On API 29+ the row starts as pending, which keeps it hidden from other apps until
        // IS_PENDING is cleared after the copy, and it is placed under DCIM/lumen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/lumen");
        }

        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        logInfo("path: " + file.getAbsolutePath() + " uri: " + uri);

        InputStream input = null;
        OutputStream output = null;

        try {
            input = new BufferedInputStream(new FileInputStream(file));
            output = resolver.openOutputStream(uri);

            if (output == null) {
                return false;
            }

            byte[] buf = new byte[4096];

            int len;
            while ((len = input.read(buf)) != -1) {
                output.write(buf, 0, len);
            }

            output.flush();
        } catch (Throwable ex) {
            // A failed copy deletes the inserted row so no empty image entry is left behind; the
            // delete count is logged.
            logInfo("write snapshot failed, delete: " + resolver.delete(uri, null, null));
            logError(ex);
            return false;
        } finally {
            // Runs on every exit from the try, including the early return when no output stream
            // opens.
            IoUtils.closeOutput(output);
            IoUtils.closeInput(input);
        }

        // Clearing IS_PENDING publishes the finished image; the update count is only logged, so a
        // failed update still returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.clear();
            values.put(MediaStore.Images.Media.IS_PENDING, 0);
            int ret = resolver.update(uri, values, null, null);
            logInfo("update: " + ret);
        }

        return true;
    }

    private void captureContent() {
        if (webViewBridge == null) {
            return;
        }
        webViewBridge.startDownload(CAPTURE_SIZE_LIMIT, createSnapshotCallback());
    }

    private void captureRegion(int x, int y, int width, int height) {
        if (webViewBridge == null) {
            return;
        }
        webViewBridge.captureSnapshot(x, y, width, height, CAPTURE_SIZE_LIMIT, createSnapshotCallback());
    }

    /**
     * Each outcome dismisses the activity's progress dialog. Success passes the captured file to
     * saveToAlbum, failure logs the error and reports code 1, and cancel reports nothing to the
     * page.
     */
    private WebViewWrapper.DownloadCallback createSnapshotCallback() {
        return new WebViewWrapper.DownloadCallback() {

            @Override
            public void onSuccess(File file) {
                logInfo("on snapshot success");
                if (activity != null) {
                    activity.dismissProgressDialog();
                }

                saveToAlbum(file.getAbsolutePath());
            }

            @Override
            public void onCancel() {
                if (activity != null) {
                    activity.dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(Throwable exception) {
                logInfo("on snapshot failed");
                reportError(exception);
                if (activity != null) {
                    activity.dismissProgressDialog();
                }
                notifySaveFailed();
            }
        };
    }

    private void openSnapshotActivity(String captureUrl, int width, int height) {
        if (activity != null) {
            Intent intent = WebViewSnapshotActivity.createIntent(
                    activity,
                    captureUrl, CAPTURE_SIZE_LIMIT, width, height);
            // Uses REQUEST_STORAGE_PERMISSION as the request code, which is why onActivityResult
            // handles the snapshot result under that case.
            activity.startActivityForResult(intent, REQUEST_STORAGE_PERMISSION);
        }
    }

    private void captureUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            // A missing or empty url parameter drops the request silently, and a missing width or
            // height becomes -1; e.g. ?url=X&width=375 opens the snapshot activity for X at width
            // 375 and height -1.
            String captureUrl = uri.getQueryParameter("url");
            if (TextUtils.isEmpty(captureUrl)) {
                return;
            }

            String widthParam = uri.getQueryParameter("width");
            String heightParam = uri.getQueryParameter("height");

            int width = parseIntOrDefault(widthParam);
            int height = parseIntOrDefault(heightParam);

            openSnapshotActivity(captureUrl, width, height);

        } catch (Throwable e) {
            logError(e);
        }
    }

    /**
     * Parses through Double, so decimals truncate toward zero: "100.9" gives 100 and "-2.5" gives
     * -2. Out-of-range values clamp, so "1e10" gives 2147483647. Null or non-numeric text throws
     * and yields -1.
     */
    private static int parseIntOrDefault(String integer) {
        try {
            return Double.valueOf(integer).intValue();
        } catch (Throwable e) {
            return -1;
        }
    }

    static void reportError(Throwable e) {
        logError(e);
    }

    private static void logError(Throwable e) {
        Logger.error(TAG, e);
    }

    private static void logInfo(String text) {
        Logger.info(TAG, text);
    }

    @Override
    public boolean checkNativeCall(String url) {
        // True when any of the three save patterns matches.
        return saveContentPattern.matcher(url).find()
                || saveRegionPattern.matcher(url).find()
                || saveUrlPattern.matcher(url).find();
    }

    @Override
    public void onCreate(WebViewWrapper webViewClient, @Nullable Bundle savedInstanceState) {
        webViewBridge = webViewClient;
    }

    @Override
    public boolean onUrlLoading(String url) {

        // The branches are checked in this order. On the region branch an exception returns false
        // and leaves the URL unconsumed, while the other matches always return true.
        if (saveContentPattern.matcher(url).find()) {
            captureContent();
            return true;
        } else if (saveRegionPattern.matcher(url).find()) {
            try {
                Uri uri = Uri.parse(url);
                int x = parseIntOrDefault(uri.getQueryParameter("x"));
                int y = parseIntOrDefault(uri.getQueryParameter("y"));
                int width = parseIntOrDefault(uri.getQueryParameter("width"));
                int height = parseIntOrDefault(uri.getQueryParameter("height"));
                captureRegion(x, y, width, height);
                return true;

            } catch (Exception e) {
                return false;
            }
        } else if (saveUrlPattern.matcher(url).find()) {
            captureUrl(url);
            return true;
        }
        return false;
    }
}
