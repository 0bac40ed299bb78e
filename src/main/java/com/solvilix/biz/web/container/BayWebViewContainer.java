/*
 * Wraps a BayWebView for one host screen. The constructor applies the WebView settings and
 * installs file-chooser and fullscreen-video listeners according to the Builder flags, and the
 * host is expected to call each @LifecycleStage method from its matching activity callback. Those
 * methods forward to the host's ActivityEventListener list; some of them stop at the first
 * listener that consumes the event, and pause and resume also notify page script through
 * window.nativeBridge. Page events arrive through the PageListener methods and go to the optional
 * WebViewListener handler. File picking is a round trip: a chooser listener stores the page's
 * callback, openFileChooser starts a picker with request code 10000, and onActivityResult answers
 * that callback and clears it.
 */
package com.solvilix.biz.web.container;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.web.handler.WebViewListener;
import com.solvilix.biz.web.proxy.ProxyConfig;
import com.solvilix.biz.web.ui.UiJsObject;
import com.solvilix.lib.webview.BayWebView;

import app.base.activity.ActivityHost.ActivityEventListener;
import app.activity3.ListenerSupport;
import interceptor.FallbackResourceInterceptor;
import interceptor.PrimaryResourceInterceptor;
import app.webview.ResourceError;
import app.webview.WebResourceRequest;
import app.webview.WebResourceResponse;
import app.webview.WebViewWrapper;
import app.webview.WebViewWrapper.FileChooserListener;
import app.webview.WebViewWrapper.ValueCallbackWrapper;
import app.webview.WebViewWrapper.VideoListener;

import log.Logger;

import java.io.IOException;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 将宿主的生命周期、页面回调、文件选择与全屏视频分发给 WebView 及其监听者的容器。
 */
public final class BayWebViewContainer implements WebViewWrapper.PageListener {

    /**
     * Log tag, used when the file picker activity cannot be started.
     */
    private static final String TAG = "BayWebViewContainer";

    /**
     * 容器的所有者周期函数的统一形式
     */
    @Documented
    @Target(ElementType.METHOD)
    @Retention(RetentionPolicy.CLASS)
    public @interface LifecycleStage {

    }

    /**
     * The builder is kept after construction, and its flags, host and handler are read again on
     * every lifecycle and page callback, so later changes to the builder take effect here.
     */
    private final Builder config;
    private final WebViewWrapper webView;
    /**
     * 注入到页面的交互对象
     */
    private final UiJsObject jsObject;
    /**
     * Callback from the single-file openFileChooser path. It is set just before the picker opens
     * and cleared in onActivityResult once request code 10000 comes back.
     */
    private ValueCallbackWrapper<Uri> pendingFileCallback;
    /**
     * Callback from the multi-file showFileChooser paths. When it is set, onActivityResult answers
     * it instead of pendingFileCallback.
     */
    private ValueCallbackWrapper<Uri[]> pendingFilesCallback;
    private Dialog customDialog;
    private static final String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * The page listener is registered first, so page events reach this container as soon as the
     * WebView emits them. A text zoom of 100 keeps page text at its own size regardless of the
     * system font scale.
     */
    private BayWebViewContainer(Builder config) {
        this.config = config;
        webView = config.webView;
        webView.addPageListener(this);
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setAllowFileAccess(false);
        //显式指定不保存密码
        webView.getSettings().setSavePassword(false);
        //支持HTML5的存储，包含localStorage
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        // The suffix is joined to the existing agent with one space, e.g. "…Mobile Safari/537.36"
        // plus "Bay/1" gives "…Mobile Safari/537.36 Bay/1". A null or empty suffix leaves the
        // agent unchanged.
        if (!TextUtils.isEmpty(config.userAgentSuffix)) {
            webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " " + config.userAgentSuffix);
        }
        // Either factory returns null when its Builder flag is off, so the WebView gets no chooser
        // or video listener at all.
        webView.setFileChooserListener(createFileChooserListener());
        webView.setVideoListener(createVideoListener());

        // The bridge object is only created here. It is exposed to the page as "bayui" later, in
        // create().
        jsObject = new UiJsObject(webView);
    }

    private FileChooserListener createFileChooserListener() {
        if (!config.fileChooserEnabled) {
            return null;
        }

        return new FileChooserListener() {
            @Override
            public boolean showFileChooser(View webView, ValueCallbackWrapper<Uri[]> filePathCallback) {
                return showFileChooserWithParams(webView, filePathCallback, null);
            }

            @Override
            public void openFileChooser(ValueCallbackWrapper<Uri> callback) {
                BayWebViewContainer.this.pendingFileCallback = callback;
                BayWebViewContainer.this.openFileChooser(null);
            }

            @Override
            public boolean showFileChooserWithParams(View webView, ValueCallbackWrapper<Uri[]> filePathCallback, String[] acceptTypes) {
                BayWebViewContainer.this.pendingFilesCallback = filePathCallback;
                BayWebViewContainer.this.openFileChooser(acceptTypes);

                // Always reports true, so the stored callback stays owned by this container until
                // onActivityResult delivers a value to it.
                return true;
            }
        };
    }

    /**
     * The activity is captured once at build time. The fullscreen views are attached to its window
     * decor, not to the WebView's parent.
     */
    private VideoListener createVideoListener() {
        if (!config.videoEnabled) {
            return null;
        }

        final Activity activity = config.host.getActivity();

        return new VideoListener() {

            @Nullable
            private ViewGroup getDecorGroup() {
                View decorView = activity.getWindow().getDecorView();
                if (decorView instanceof ViewGroup) {
                    return (ViewGroup) decorView;
                }
                return null;
            }

            // Matching children are first collected into a list and removed afterwards, because
            // removing inside the index loop would shift the remaining children and skip some of
            // them.
            private void removeFullscreenViews() {
                final ViewGroup group = getDecorGroup();
                if (group == null) {
                    return;
                }

                List<View> views = new ArrayList<>();
                for (int i = 0; i < group.getChildCount(); ++i) {
                    View child = group.getChildAt(i);
                    if (FullscreenHolder.class.isInstance(child)) {
                        views.add(child);
                    }
                }
                for (View child : views) {
                    group.removeView(child);
                }
            }

            // Any leftover holder is removed first, so a repeated show never stacks two fullscreen
            // layers. The orientation is forced to landscape even when the decor turns out not to
            // be a ViewGroup and nothing is added.
            @Override
            public void onShowVideo(View view) {
                removeFullscreenViews();

                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                final ViewGroup group = getDecorGroup();
                if (group == null) {
                    return;
                }

                final FullscreenHolder holder = new FullscreenHolder(activity);

                holder.addView(view, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                {
                    group.addView(holder);

                    // addView gives the holder default layout params from the decor. They are then
                    // reset to MATCH_PARENT in both directions so the video covers the whole
                    // window.
                    final ViewGroup.LayoutParams params = holder.getLayoutParams();
                    if (params != null) {
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        holder.setLayoutParams(params);
                    }
                }
            }

            @Override
            public void onHideVideo() {
                // The orientation is set to portrait outright rather than to whatever it was
                // before the video was shown.
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                removeFullscreenViews();
            }

        };
    }

    /**
     * Collects the host, the optional handler and the WebView, plus four feature flags that all
     * default to true. The user-agent suffix defaults to null, which means no change.
     */
    public static class Builder {

        private final WebViewListener handler;
        private final BayWebView webView;
        private final ListenerSupport host;
        private String userAgentSuffix;
        private boolean fileChooserEnabled = true;
        private boolean videoEnabled = true;
        private boolean permissionToastEnabled = true;
        private boolean nativeBridgeEnabled = true;

        /**
         * The handler may be null, and every handler call in the container is guarded for that
         * case.
         */
        public Builder(@NonNull ListenerSupport host, @Nullable WebViewListener handler, @NonNull BayWebView webView) {
            this.host = host;
            this.handler = handler;
            this.webView = webView;
        }

        public BayWebViewContainer build() {
            return new BayWebViewContainer(this);
        }

        public Builder setUserAgentSuffix(String suffix) {
            this.userAgentSuffix = suffix;
            return this;
        }

        public Builder setFileChooserEnabled(boolean enable) {
            this.fileChooserEnabled = enable;
            return this;
        }

        public Builder setNativeBridgeEnabled(boolean enabled) {
            this.nativeBridgeEnabled = enabled;
            return this;
        }

        public Builder setPermissionToastEnabled(boolean enable) {
            this.permissionToastEnabled = enable;
            return this;
        }

        public Builder setVideoEnabled(boolean enable) {
            this.videoEnabled = enable;
            return this;
        }

    }

    // 将 accept 属性（扩展名或 mime type）转换为 mime type 列表，无有效值时默认 image/*
    private static String[] toMimeTypes(@Nullable String[] acceptTypes) {
        if (acceptTypes == null || acceptTypes.length == 0) {
            return new String[]{"image/*"};
        }

        // A LinkedHashSet drops duplicate types while keeping first-seen order, which decides the
        // order of the EXTRA_MIME_TYPES array.
        Set<String> resultSet = new LinkedHashSet<>();

        for (String acceptType : acceptTypes) {
            if (TextUtils.isEmpty(acceptType)) {
                continue;
            }
            //可能包含","的情况，需要break开来
            String[] splitTypes = acceptType.split(",");
            for (String type : splitTypes) {
                String fixedType = type.trim();
                if (TextUtils.isEmpty(fixedType)) {
                    continue;
                }

                // Example: {".PNG, image/jpeg", "image/jpeg"} splits into ".PNG" and "image/jpeg".
                // ".PNG" is lowered to "png" and mapped to image/png, and the repeated image/jpeg
                // is deduplicated, giving [image/png, image/jpeg]. A token with neither a leading
                // dot nor a slash, such as "png", is dropped.
                if (fixedType.startsWith(".")) {
                    // fixed type 转成 mime
                    String ext = fixedType.substring(1).toLowerCase();
                    String ret = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                    if (!TextUtils.isEmpty(ret)) {
                        resultSet.add(ret);
                    }
                } else if (fixedType.contains("/")) {
                    resultSet.add(fixedType);
                }

            }
        }

        if (resultSet.isEmpty()) {
            return new String[]{"image/*"};
        }

        return resultSet.toArray(new String[0]);
    }

    /**
     * The script checks that the bridge object and its method exist, so pages without
     * window.nativeBridge run it as a no-op. The result callback is null because the return value
     * is not needed.
     */
    private void notifyEnterBackground() {
        if (webView != null && config.nativeBridgeEnabled) {
            webView.evaluateJavascript("if (window.nativeBridge && window.nativeBridge.onNativeEnterBackground) " +
                    "window.nativeBridge.onNativeEnterBackground()", null);
        }
    }

    private void notifyEnterForeground() {
        if (webView != null && config.nativeBridgeEnabled) {
            webView.evaluateJavascript("if (window.nativeBridge && window.nativeBridge.onNativeEnterForeground) " +
                    "window.nativeBridge.onNativeEnterForeground()", null);
        }
    }

    // 安卓5.0以上，这里需要使用filePathCallback向webview传递文件上传结果
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        // Answers only the multi-file callback for request code 10000. A non-OK result or a
        // missing intent delivers null, which tells the page that nothing was picked.
        final ValueCallbackWrapper<Uri[]> callback = pendingFilesCallback;
        if (requestCode != 10000 || callback == null) {
            return;
        }

        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK && intent != null) {
            // 解析结果
            final String dataString = intent.getDataString();
            final ClipData clipData = intent.getClipData();

            if (clipData != null) {
                // 多选的情况
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }

            // Example: a multi-pick of three items with no data URI yields three URIs, but if the
            // intent also carries a data string, the clip items are discarded and the single
            // parsed URI is returned.
            if (dataString != null) {
                // dataString 存在时以它为唯一结果
                results = new Uri[]{Uri.parse(dataString)};
            }
        }
        callback.receiveValue(results);
    }

    @SensorsDataInstrumented
    @LifecycleStage
    public boolean onMenuItemSelected(MenuItem item) {
        // The first listener that returns true consumes the item and stops the loop. The menu item
        // is reported to the auto-track helper on both the consumed path and the unconsumed path.
        for (ActivityEventListener listener : config.host.getListeners()) {
            if (listener.onMenuItemSelected(item)) {
                SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                return true;
            }
        }
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return false;
    }

    @LifecycleStage
    public void pause() {
        // The page is told it is going to the background before the listeners pause. resume() uses
        // the reverse order, notifying the page only after the listeners have resumed.
        notifyEnterBackground();

        for (ActivityEventListener listener : config.host.getListeners()) {
            listener.onPause();
        }
    }

    @LifecycleStage
    public void handlePermissionResult(int requestCode, @NonNull String[] permissions,
                                       @NonNull int[] grantResults) {
        // A listener that returns true fully handles the result, and the toast check is then
        // skipped.
        for (ActivityEventListener listener : config.host.getListeners()) {
            if (listener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
                return;
            }
        }

        if (requestCode != 9319
                || !config.permissionToastEnabled) {
            return;
        }

        // An empty grantResults array, as delivered when a request is interrupted, counts as
        // denied. Otherwise a single non-granted entry is enough to show the toast.
        boolean granted = true;
        if (grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        } else {
            granted = false;
        }
        if (!granted) {
            showToast("没有访问相册的权限");
        }
    }

    @LifecycleStage
    public void saveState(Bundle outState) {
        for (ActivityEventListener listener : config.host.getListeners()) {
            listener.onSaveState(outState);
        }
    }

    @LifecycleStage
    public void resume() {
        for (ActivityEventListener listener : config.host.getListeners()) {
            listener.onResume();
        }

        notifyEnterForeground();
    }

    @LifecycleStage
    public void restoreState(Bundle inState) {
        // Saved state goes to each listener's onCreate, so listeners rebuild from the bundle that
        // saveState filled.
        for (ActivityEventListener listener : config.host.getListeners()) {
            listener.onCreate(inState);
        }
    }

    @LifecycleStage
    public void start() {
        for (ActivityEventListener listener : config.host.getListeners()) {
            listener.onStart();
        }
    }

    @LifecycleStage
    public void stop() {
        for (ActivityEventListener listener : config.host.getListeners()) {
            listener.onStop();
        }
    }

    @LifecycleStage
    public void lowMemory() {
        for (ActivityEventListener listener : config.host.getListeners()) {
            listener.onStart();
        }
    }

    /**
     * No toast is shown once the activity is destroyed. Calls after teardown therefore return
     * quietly.
     */
    private void showToast(CharSequence message) {
        final Activity activity = config.host.getActivity();
        if (activity.isDestroyed()) {
            //can't show toast
            return;
        }

        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    private void openFileChooser(@Nullable String[] acceptTypes) {
        // GET_CONTENT with CATEGORY_OPENABLE asks the picker only for content that can be opened
        // as a stream.
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);

        final String[] mimeTypes = toMimeTypes(acceptTypes);
        if (mimeTypes.length == 1) {
            // 单个 mime type 直接设置即可
            contentSelectionIntent.setType(mimeTypes[0]);
        } else {
            // 传递多个 type 方式不同
            contentSelectionIntent.setType("*/*");
            contentSelectionIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        }

        Activity activity = config.host.getActivity();

        // If no activity can handle the chooser, the error is only logged, and the pending
        // callback stays stored until a later result with code 10000 arrives.
        try {
            activity.startActivityForResult(Intent.createChooser(contentSelectionIntent, "File Chooser"),
                    10000);
        } catch (Throwable e) {
            Logger.error(TAG, e);
        }
    }

    @LifecycleStage
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        // Every listener sees every activity result, including the picker's result, before the
        // picker handling below runs.
        for (ActivityEventListener listener : config.host.getListeners()) {
            listener.onActivityResult(requestCode, resultCode, intent);
        }

        if (requestCode != 10000 || !config.fileChooserEnabled) {
            return;
        }

        ValueCallbackWrapper<Uri> valueCallback = pendingFileCallback;
        ValueCallbackWrapper<Uri[]> valuesCallback = pendingFilesCallback;

        if (valueCallback == null && valuesCallback == null) {
            return;
        }

        Uri result = null;

        if (intent != null && resultCode == Activity.RESULT_OK) {
            result = intent.getData();
        }

        // When both callbacks are stored, the multi-file one wins. Both fields are cleared on
        // every path, so each picker result answers at most one callback.
        if (valuesCallback != null) {
            handleFileChooserResult(requestCode, resultCode, intent);
            pendingFileCallback = null;
            pendingFilesCallback = null;
            return;
        }

        pendingFileCallback = null;
        pendingFilesCallback = null;
        valueCallback.receiveValue(result);
    }

    @LifecycleStage
    public boolean handleBackPressed() {
        // Listeners get first refusal on Back, then the WebView steps back through its history.
        // False means the host should run its default Back handling.
        for (ActivityEventListener listener : config.host.getListeners()) {
            if (listener.onBackPressed()) {
                return true;
            }
        }

        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return false;
        }
    }

    @LifecycleStage
    public void create(@Nullable Intent intent, Bundle savedInstanceState) {
        // The bridge object is added before the handler's onCreate receives the WebView, so
        // "bayui" is already registered by then.
        webView.addJavascriptInterface(jsObject, "bayui");

        if (config.handler != null) {
            config.handler.onCreate(webView, savedInstanceState);
        }

        for (ActivityEventListener listener : config.host.getListeners()) {
            listener.onStartWithIntent(intent, savedInstanceState);
        }
    }

    @LifecycleStage
    public boolean createOptionsMenu(Menu menu) {
        for (ActivityEventListener listener : config.host.getListeners()) {
            if (listener.onCreateOptionsMenu(menu)) {
                return true;
            }
        }
        return false;
    }

    @LifecycleStage
    public void destroy() {
        // clear dialog
        if (customDialog != null) {
            customDialog.cancel();
        }

        // Listeners get onDestroy before the list is cleared, so any lifecycle call after destroy
        // reaches no listener. The WebView is released last, after the handler and the bridge
        // object.
        for (ActivityEventListener listener : config.host.getListeners()) {
            listener.onDestroy();
        }
        config.host.clearListeners();

        if (config.handler != null) {
            config.handler.onDestroy();
        }

        if (jsObject != null) {
            jsObject.release();
        }

        webView.release();
    }

    @LifecycleStage
    public void onNewIntent(Intent intent) {
        for (ActivityEventListener listener : config.host.getListeners()) {
            listener.onNewIntent(intent);
        }
    }

    @Override
    public boolean checkNativeCall(String url) {
        // With no handler, URLs are never claimed as native calls or intercepted loads.
        return config.handler != null && config.handler.checkNativeCall(url);
    }

    @Override
    public boolean onUrlLoading(String url) {
        return config.handler != null && config.handler.onUrlLoading(url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebViewWrapper webView, WebResourceRequest request) {
        // Interception runs only while the proxy is enabled. The primary interceptor is tried
        // before the fallback, and an IOException from either one, like a request neither can
        // take, yields null.
        if (!ProxyConfig.INSTANCE.isEnabled()) {
            return null;
        }

        try {
            if (PrimaryResourceInterceptor.canIntercept(request)) {
                return PrimaryResourceInterceptor.intercept(webView.getView().getContext(), request);
            }

            if (FallbackResourceInterceptor.canIntercept(request)) {
                return FallbackResourceInterceptor.intercept(webView.getView().getContext(), request);
            }
        } catch (IOException ignored) {
        }

        return null;
    }

    @Override
    public void onLoadError(WebViewWrapper webView, int errorCode, String description, String url) {
        if (config.handler != null) {
            config.handler.onReceivedError(webView, errorCode, description, url);
        }
    }

    @Override
    public void onRenderProcessGone(WebViewWrapper webView, boolean didCrash) {
        if (config.handler != null) {
            config.handler.onRenderProcessGone(webView, didCrash);
        }
    }

    @Override
    public void onPageStarted(String url) {
        if (config.handler != null) {
            config.handler.onPageStarted(url);
        }
    }

    @Override
    public void onLoadResource(WebViewWrapper view, String url) {
        if (config.handler != null) {
            config.handler.onLoadResource(view, url);
        }
    }

    @Override
    public void onReceivedResourceError(WebViewWrapper view, WebResourceRequest request, ResourceError error) {
        if (config.handler != null) {
            config.handler.onReceivedError(view, request, error);
        }
    }

    @Override
    public void onReceiveDownloadTask(final String url) {
        if (config.handler != null) {
            config.handler.onReceiveDownloadTask(url);
        }
    }

    @Override
    public void onPageFinished(String url) {
        if (config.handler != null) {
            config.handler.onPageFinished(url);
        }
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        // URL overriding and custom schemes are never claimed here; page navigation decisions go
        // through onUrlLoading instead.
        return false;
    }

    @Override
    public boolean shouldHandleScheme(String scheme) {
        return false;
    }

    @Override
    public void onPageCommitVisible(String url) {
    }

    @NonNull
    public WebViewWrapper getWebView() {
        return webView;
    }

    /**
     * Black full-window layer for a fullscreen video view. onTouchEvent returns true, so touches
     * that reach the holder itself are consumed and not passed to the views beneath it.
     */
    private static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ContextCompat.getColor(ctx, android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

}
