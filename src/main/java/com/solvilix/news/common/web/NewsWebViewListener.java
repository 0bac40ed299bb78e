/*
 * Extends the default WebView listener to save page images into the system album. onUrlLoading
 * tries its private handlers in order and otherwise defers to the parent. The save_album handler
 * decodes the image URL and calls loadAndSaveAlbum. On Android 9 and lower, that method first
 * makes sure storage permissions are granted, then loads the bitmap, writes it to the media store,
 * and reports the outcome with a toast. A permission-result listener on the host reports a denied
 * request.
 */
package com.solvilix.news.common.web;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.base.activity.ActivityHost;
import app.image.listener.ImageLoadListenerAdapter;
import app.init.MediaUtil;

import kotlin.jvm.functions.Function0;

import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.biz.web.handler.WebViewListener;
import com.solvilix.news.R;
import com.solvilix.news.common.DialogUtils;
import com.solvilix.news.misc.image.ImageLoader;

import logging.Logger;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;

public class NewsWebViewListener extends DefaultWebViewListener {

    /**
     * This request code ties the requestPermissions call in loadAndSaveAlbum to the check in the
     * host listener.
     */
    private static final int REQUEST_PERMISSION_CODE = 11;
    private static final String[] REQUEST_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private interface UrlHandler {
        /**
         * 拦截onUrlLoading
         *
         * @param url
         * @return true if this url is handled
         */
        boolean handle(String url);
    }

    private final ImageLoader mImageLoader;
    /**
     * Handlers run in insertion order, and the first one that returns true stops the search.
     */
    private List<UrlHandler> mUrlHandlers = new ArrayList();

    protected NewsWebViewListener(ActivityHost webViewHost) {
        super(webViewHost);
        mImageLoader = new ImageLoader(webViewHost.getActivity());
        mUrlHandlers.add(new UrlHandler() {
            // The group captures everything after "img_url=", for example "a%2Fb.jpg".
            private Pattern pattern = Pattern.compile(
                    "solvilix.native.app://news/save_album\\?img_url=(.+)");

            @Override
            public boolean handle(String url) {
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()) {
                    // The captured value is URL-decoded, so "a%2Fb.jpg" becomes "a/b.jpg" and any
                    // '+' becomes a space.
                    String imgUrl = URLDecoder.decode(matcher.group(1));
                    loadAndSaveAlbum(imgUrl);
                    return true;
                }
                return false;
            }
        });
        mWebViewHost.addListener(new ActivityHost.ActivityEventListener() {
            @Override
            public boolean onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                      @NonNull int[] grantResults) {
                // Other request codes return false, so other listeners on the host can still
                // handle them.
                if (requestCode == REQUEST_PERMISSION_CODE) {
                    handleRequestPermissionsResult();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Returns true when any permission is not granted; it returns false only when all are granted.
     */
    private boolean checkPermissions(Context context) {
        // Returns at the first missing permission, so the rest are not checked.
        for (String permission : REQUEST_PERMISSIONS) {
            int code = ContextCompat.checkSelfPermission(context, permission);
            if (code != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    private void handleRequestPermissionsResult() {
        Activity activity = mWebViewHost.getActivity();
        // Re-checks the permissions instead of reading grantResults. Only a failure gets a toast,
        // and the save is not retried here, so the user has to tap again.
        boolean notPermission = checkPermissions(activity);
        if (notPermission) {
            Toast.makeText(activity, "获取存储权限失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void log(String msg) {
        Logger.info("NewsWebViewListener", msg);
    }

    private void loadAndSaveAlbum(final String url) {
        final Activity activity = mWebViewHost.getActivity();
        int sdkInt = Build.VERSION.SDK_INT;
        // Up to API 28 (Android 9), both storage permissions are required. Newer versions go
        // straight to loading.
        if (sdkInt <= Build.VERSION_CODES.P) {
            if (checkPermissions(activity)) {
                // The explanation dialog comes first, and permissions are requested only from its
                // callback. The early return means this tap saves nothing.
                DialogUtils.showMessageDialog(
                        activity,
                        R.string.permission_desc_storage,
                        new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                ActivityCompat.requestPermissions(activity, REQUEST_PERMISSIONS, REQUEST_PERMISSION_CODE);
                                // The Kotlin Function0 is typed to Unit, and the return value is
                                // null here.
                                return null;
                            }
                        });
                return;
            }
        }

        mImageLoader
                .loadUrl(url)
                .intoBitmap(new ImageLoadListenerAdapter<Bitmap>() {

                    @Override
                    public void onLoaded(
                            ImageLoader loader,
                            Bitmap bitmap
                    ) {
                        // An empty or null path from the media insert means the save failed.
                        String savePath = MediaUtil.insertBitmapToMedia(
                                mWebViewHost.getActivity(),
                                bitmap
                        );
                        if (TextUtils.isEmpty(savePath)) {
                            Toast.makeText(
                                    mWebViewHost.getActivity(),
                                    "图片保存失败",
                                    Toast.LENGTH_SHORT
                            ).show();
                        } else {
                            Toast.makeText(
                                    mWebViewHost.getActivity(),
                                    "保存成功，请到系统相册查看",
                                    Toast.LENGTH_SHORT
                            ).show();
                        }
                    }

                    @Override
                    public void onCancel(ImageLoader loader) {
                        // A cancelled load is reported as a failed save.
                        Toast.makeText(
                                mWebViewHost.getActivity(),
                                "保存失败",
                                Toast.LENGTH_SHORT
                        ).show();
                    }
                });
    }

    @Override
    protected void onHandlerConfigure(List<WebViewListener> list) {
        // Adds the native-href listener to the handler list that the parent configures.
        list.add(new NativeHrefListener(mWebViewHost));
    }

    @Override
    public boolean onUrlLoading(String url) {
        for (UrlHandler urlHandler : mUrlHandlers) {
            if (urlHandler.handle(url)) {
                return true;
            }
        }
        // URLs that no private handler claims fall through to the parent's default handling.
        return super.onUrlLoading(url);
    }
}
