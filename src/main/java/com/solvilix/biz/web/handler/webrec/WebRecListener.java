/*
 * Records a page rendered in a separate snapshot WebView into a video, optionally adds background
 * music, saves the result to the device gallery and reports back to the main page through
 * JavaScript. A native-call URL carries the page URL, an optional audio URL and an estimated time.
 * onUrlLoading parses that URL and sets up the recording layout once. After the storage permission
 * check, it loads the page and starts the audio download. The snapshot page then drives
 * startRecording, finishRecording and cancelRecording through native scheme URLs. finishRecording
 * runs the mux and gallery steps on an IO thread, waits on the download latch for the audio, and
 * reports through sendResult, which sends at most one result per recording.
 */
package com.solvilix.biz.web.handler.webrec;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.base.activity.ActivityHost;
import app.resources2.ResourceIds;
import resources.ResourceLayouts;
import app.schedule.MainThreadSchedulers;
import app.webview.WebResourceRequest;
import app.webview.WebResourceResponse;
import app.webview.WebViewWrapper;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.web.handler.WebViewListenerAdapter;
import com.solvilix.biz.web.proxy.ProxyConfig;
import com.solvilix.lib.webview.BayWebView;

import intercept.UrlInterceptor;

import logging.Logger;

import proxy.ResourceProxy;

import tinting.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.internal.util.SubscriptionList;
import rx.schedulers.Schedulers;

/**
 * The view, file and listener fields are set by initViews on the first native call, so the methods
 * that use them assume that call has already happened.
 */
public class WebRecListener extends WebViewListenerAdapter {
    /**
     * Created on the first start and reused for every later recording.
     */
    private VideoRecorder recorder;
    /**
     * Holds both the download pipeline and the finish pipeline, so that cancelRecording can stop
     * them together.
     */
    private SubscriptionList subscriptions = new SubscriptionList();

    private BayWebView snapshotWebView;
    private View snapshotRawView;
    private RecordProgressView progressView;
    private final Activity activity;

    /**
     * videoFile is the raw track written by VideoRecorder, audioFile is the downloaded music, and
     * shareFile is the muxed output copied to the gallery. All three live in the per-user
     * directory chosen in initViews.
     */
    private File videoFile;
    private File audioFile;
    private File shareFile;

    private AlertDialog permissionDialog;

    /**
     * Holds the parameters of the latest native call, so that a later permission grant can replay
     * them.
     */
    private static final class PendingRequest {
        String url;
        @Nullable
        String audioUrl;

        /**
         * Milliseconds, already scaled in onUrlLoading. The same value serves as the progress
         * duration and as the finishRecording timeout.
         */
        int estimatedTime;
    }

    private PendingRequest pendingRequest;

    /**
     * Counted down when the current background-music download ends, whether it succeeded or
     * failed. finishRecording waits on it before merging.
     */
    private CountDownLatch downloadLatch;
    /**
     * Set to true once sendResult has reported for the current recording, which blocks any further
     * report. startRecording sets it back to false.
     */
    private boolean recording = false;

    protected WebRecListener(ActivityHost webViewHost) {
        super(webViewHost);
        activity = webViewHost.getActivity();
    }

    private void notifyError(final int state, final String message) {
        sendResult(state, message, null);
    }

    /**
     * Callers use state 0 for saved, 1 for failure and -1 for cancelled. A non-empty file path is
     * passed to onVideoComposed as a third argument. If the wrapper has not been set yet, the
     * result is dropped and the flag stays unchanged.
     */
    private void sendResult(final int state, final String message, final String filePath) {
        if (recording) {
            return;
        }
        if (webViewHandle != null) {
            recording = true;

            String script;
            if (TextUtils.isEmpty(filePath)) {
                script = String.format("window.nativeBridge && window.nativeBridge.onVideoComposed(\"%s\", %d)",
                        escapeJs(message), state);
            } else {
                script = String.format("window.nativeBridge && window.nativeBridge.onVideoComposed(\"%s\", %d, \"%s\")",
                        escapeJs(message), state, escapeJs(filePath));
            }
            webViewHandle.evaluateJs(script);
        }
    }

    // 转义后再放入JS字符串字面量
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are escaped first so that the backslashes added for quotes and line breaks
        // are not doubled; for example, a"b\c becomes a\"b\\c.
        return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Inserts a MediaStore video row and copies the file's bytes into it. Returns false if the row
     * cannot be created, if no output stream opens, or if copying throws; in that last case the
     * inserted row is deleted.
     */
    private static boolean saveVideoToAlbum(Context context, File videoFile) {
        ContentValues contentValues = new ContentValues();

        long now = System.currentTimeMillis();
        // A random UUID plus the millisecond time gives each saved video a distinct title and
        // display name.
        String name = "demoapp_share_video_" + UUID.randomUUID().toString() + "_" + now;
        contentValues.put(MediaStore.Video.Media.TITLE, name);
        contentValues.put(MediaStore.Video.Media.DESCRIPTION, "DemoApp活动分享视频");
        contentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        contentValues.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        // MediaStore date columns take seconds, so the milliseconds are divided by 1000.
        contentValues.put(MediaStore.MediaColumns.DATE_ADDED, now / 1000);
        contentValues.put(MediaStore.MediaColumns.DATE_MODIFIED, now / 1000);
        // From Android Q on, the row is inserted as pending under Movies/demoapp and is cleared
        // only after the copy has succeeded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.Video.Media.IS_PENDING, 1);
            contentValues.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/demoapp");
        }
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
        if (uri == null) {
            return false;
        }

        OutputStream outputStream = null;
        FileInputStream inputStream = null;
        try {
            outputStream = contentResolver.openOutputStream(uri);
            if (outputStream != null) {
                inputStream = new FileInputStream(videoFile);
                byte[] buffer = new byte[4096];
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                }
                outputStream.flush();
            } else {
                return false;
            }
        } catch (Throwable t) {
            log("write snapshot failed, delete: " + contentResolver.delete(uri, null, null));
            Logger.error(TAG, t);
            return false;
        } finally {
            IoUtils.closeInput(inputStream);
            IoUtils.closeOutput(outputStream);
        }

        // Clearing IS_PENDING publishes the finished video. Before Q no pending flag was set, so
        // there is nothing to clear.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.clear();
            contentValues.put(MediaStore.Video.Media.IS_PENDING, 0);
            log("update: " + contentResolver.update(uri, contentValues, null, null));
        }
        return true;
    }

    /**
     * The latch is counted down on both success and failure, so the await in finishRecording never
     * waits on a download that has already ended. While a download is still pending, further calls
     * start no new download.
     */
    private void downloadBackgroundMusic(String audioUrl) {
        if (downloadLatch != null && downloadLatch.getCount() > 0) {
            return;
        }
        final CountDownLatch latch = new CountDownLatch(1);
        downloadLatch = latch;
        // AudioDownloader reuses an existing file without downloading, so the previous track is
        // deleted to force a fresh download.
        audioFile.delete();
        // retry(3) resubscribes up to three more times on error, and each attempt checks the file
        // again inside AudioDownloader.
        subscriptions.add(AudioDownloader.getInstance().download(audioUrl, audioFile.getName(), audioFile.getParent())
                .retry(3L)
                .subscribeOn(Schedulers.io())
                .subscribe(new SBRespHandler<String>() {
                    @Override
                    public void onSuccess(String path) {
                        latch.countDown();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        Logger.error(TAG, e);
                        latch.countDown();
                    }
                })
        );
    }

    /**
     * silent suppresses the cancellation report; it is used when the page itself cancels and when
     * the activity is destroyed.
     */
    private void cancelRecording(boolean silent) {
        // Stops any download or finish pipeline that is running. A new list is then created
        // because an unsubscribed SubscriptionList unsubscribes anything added to it afterwards.
        subscriptions.unsubscribe();
        subscriptions = new SubscriptionList();
        // Clearing the latch lets the next request start a new download.
        downloadLatch = null;
        progressView.dismiss();
        if (recorder != null) {
            recorder.stop(false);
        }

        if (!silent) {
            notifyError(-1, "视频生成已取消");
        }
    }

    /**
     * Does nothing if no recording was ever started. The pipeline stops the recorder and checks
     * both the video file and the recorder error. It builds shareFile either by merging the music
     * or by remuxing, then saves it to the gallery; every failure arrives in onError.
     */
    private void finishRecording() {
        if (recorder == null) {
            return;
        }
        // The timeout, pendingRequest.estimatedTime, bounds the whole pipeline, for example 13000
        // ms for an estimated_time of 10. A timeout reaches onError like any other failure. The
        // work runs on an IO thread and the callbacks arrive on the main thread.
        subscriptions.add(Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    subscriber.onStart();
                    recorder.stop(true);
                    if (!videoFile.exists()) {
                        throw new RuntimeException("视频生成失败");
                    }

                    Throwable t = recorder.getError();
                    if (t != null) {
                        throw t;
                    }

                    shareFile.delete();
                    // Output goes first to a timestamped temporary file and is renamed onto
                    // shareFile only after the mux reports success, so a failed mux never leaves
                    // partial output under that name.
                    File tempFile = new File(shareFile.getParentFile(), System.currentTimeMillis() + "_tmp.mp4");
                    if (!TextUtils.isEmpty(pendingRequest.audioUrl)) {
                        // The result of await is ignored, so after at most 10 s only the existence
                        // check decides. A download still running at that point fails the request.
                        downloadLatch.await(10, TimeUnit.SECONDS);
                        if (!audioFile.exists()) {
                            throw new RuntimeException("下载背景音乐失败");
                        }

                        if (!VideoMuxer.mergeAudioTrack(audioFile, videoFile, tempFile)
                                || !tempFile.exists() || !tempFile.renameTo(shareFile)) {
                            throw new RuntimeException("视频生成失败");
                        }
                    } else {
                        if (!VideoMuxer.remux(videoFile, tempFile)
                                || !tempFile.exists() || !tempFile.renameTo(shareFile)) {
                            throw new RuntimeException("视频生成失败");
                        }
                    }

                    log("insert to album");
                    // The Context for the ContentResolver comes from snapshotRawView.
                    if (!saveVideoToAlbum(snapshotRawView.getContext(), shareFile)) {
                        throw new RuntimeException("保存视频失败");
                    }

                    subscriber.onCompleted();
                } catch (Throwable t) {
                    subscriber.onError(t);
                }
            }
        }).timeout(pendingRequest.estimatedTime, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onNext(Void aVoid) {

                    }

                    @Override
                    public void onCompleted() {
                        // On success the progress view is completed and state 0 is reported along
                        // with the share file's path.
                        progressView.complete();
                        log("success");
                        sendResult(0, "视频已保存到相册", shareFile.getAbsolutePath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressView.dismiss();
                        Logger.error(TAG, e);
                        if (webViewHandle == null) {
                            return;
                        }

                        // Exception messages, including the ones thrown in the pipeline, are sent
                        // to the page as they are with state 1. An empty message is replaced with
                        // a generic text.
                        String errorMsg = e.getMessage();
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = "未知错误";
                        }
                        notifyError(1, errorMsg);
                    }
                }));
    }

    /**
     * Resets the sent-result flag so that this recording can report again. A failed start is
     * reported immediately with state 1.
     */
    private void startRecording() {
        if (recorder == null) {
            recorder = new VideoRecorder(snapshotRawView, videoFile);
        }
        recording = false;
        if (!recorder.start()) {
            notifyError(1, "初始化失败");
        }
    }

    /**
     * The music download starts before the page loads so that it can run during recording. The
     * loaded page later triggers the start and stop URLs handled in initViews.
     */
    private void loadPendingRequest(PendingRequest request) {
        if (!TextUtils.isEmpty(request.audioUrl)) {
            downloadBackgroundMusic(request.audioUrl);
        }
        progressView.start(request.estimatedTime);
        snapshotWebView.loadUrl(request.url);
    }

    /**
     * Runs only once, guarded by progressView. It must run before anything else uses the views,
     * files or lifecycle listener it sets up.
     */
    private void initViews() {
        if (progressView != null) {
            return;
        }

        log("init rec webview");
        // 将WebView包裹到录制布局中
        View webView = activity.findViewById(ResourceIds.web_view);
        ViewGroup parent = (ViewGroup) webView.getParent();
        // Moves the main web view into the inflated recording layout at child index 1, where the
        // layout takes the old view's position and layout params. If the parent is already a
        // WebViewRecFragment, the move has already been done and is skipped.
        if (!(parent instanceof WebViewRecFragment)) {
            ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
            int index = parent.indexOfChild(webView);
            ViewGroup container = (ViewGroup) LayoutInflater.from(activity).inflate(ResourceLayouts.biz_webview_rec, parent, false);
            parent.addView(container, index, layoutParams);
            parent.removeView(webView);
            container.addView(webView, 1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // Keeps the screen on for as long as this window is shown.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        progressView = new RecordProgressView(activity.findViewById(ResourceIds.progress_container));
        progressView.setProgressListener(new RecordProgressView.ProgressListener() {
            @Override
            public void onCancel(RecordProgressView view) {
                cancelRecording(false);
            }
        });

        snapshotWebView = (BayWebView) activity.findViewById(ResourceIds.snapshot_webview);
        // shouldOverrideUrl claims only the start and stop URLs of both namespaces, while
        // shouldHandleScheme also acts on the cancel URLs. shouldHandleScheme returns true for
        // every URL it is given.
        snapshotWebView.setUrlInterceptor(new UrlInterceptor() {
            @Override
            public boolean shouldOverrideUrl(String url) {
                return "solvilix.native.app://video/snapshot/start".equals(url)
                        || "solvilix.native.app://video/snapshot/stop".equals(url)
                        || "solvilix.native.app://video/create/start".equals(url)
                        || "solvilix.native.app://video/create/stop".equals(url);
            }

            @Override
            public boolean shouldHandleScheme(String url) {
                if ("solvilix.native.app://video/snapshot/start".equals(url)
                        || "solvilix.native.app://video/create/start".equals(url)) {
                    log("start rc");
                    startRecording();
                } else if ("solvilix.native.app://video/snapshot/stop".equals(url)
                        || "solvilix.native.app://video/create/stop".equals(url)) {
                    log("end rc");
                    finishRecording();
                } else if ("solvilix.native.app://video/snapshot/cancel".equals(url)
                        || "solvilix.native.app://video/create/cancel".equals(url)) {
                    log("cancel rc by front end");
                    cancelRecording(true);
                }
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebViewWrapper wrapper, WebResourceRequest request) {
                // The default interception is used when the proxy is off, when the request is not
                // proxied, or when fetching throws an IOException.
                if (!ProxyConfig.INSTANCE.isEnabled()) {
                    return UrlInterceptor.super.shouldInterceptRequest(wrapper, request);
                }
                try {
                    if (ResourceProxy.shouldProxy(request)) {
                        Context context = wrapper.getView().getContext();
                        return ResourceProxy.fetch(context, request);
                    }
                    return UrlInterceptor.super.shouldInterceptRequest(wrapper, request);
                } catch (IOException e) {
                    return UrlInterceptor.super.shouldInterceptRequest(wrapper, request);
                }
            }
        });
        snapshotRawView = snapshotWebView.getRawWebView();

        // Ties recording to the activity lifecycle. A permission result replays the pending
        // request. Each onStart cancels with a report, and so does a back press while progress is
        // showing. Destruction cancels silently and releases the snapshot WebView.
        mWebViewHost.addListener(new ActivityHost.ActivityEventListener() {
            @Override
            public boolean onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
                // Only results for REQUEST_CODE are handled here; all other codes return false.
                if (requestCode == REQUEST_CODE && activity != null) {
                    int checked = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (checked != PackageManager.PERMISSION_GRANTED) {
                        notifyError(1, "保存到相册的权限已被拒绝，请前往系统「设置」打开权限");
                    } else {
                        log("try to rec again");
                        if (pendingRequest != null) {
                            loadPendingRequest(pendingRequest);
                        }
                    }
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onStart() {
                cancelRecording(false);
            }

            @Override
            public boolean onBackPressed() {
                if (progressView != null && progressView.isShowing()) {
                    cancelRecording(false);
                    return true;
                }
                return false;
            }

            @Override
            public void onDestroy() {
                if (permissionDialog != null) {
                    permissionDialog.dismiss();
                }
                cancelRecording(true);
                snapshotWebView.release();
            }
        });

        // The working files live in a per-user directory under fixed names, so each new recording
        // overwrites the previous files.
        File dir = new File(StorageUtils.getUserStoragePath(UserHelper.getUserId(activity), 8, "rc_video"));
        videoFile = new File(dir, "video_track.mp4");
        audioFile = new File(dir, "audio_track.mp3");
        shareFile = new File(dir, "share.mp4");
    }

    @Override
    public boolean checkNativeCall(String url) {
        // This is a prefix match, so any path or query under either namespace counts as a native
        // call.
        return url != null && (url.startsWith("solvilix.native.app://video/snapshot")
                || url.startsWith("solvilix.native.app://video/create"));
    }

    @Override
    public void onCreate(WebViewWrapper wrapper, @Nullable Bundle savedInstanceState) {
        super.onCreate(wrapper, savedInstanceState);
        // Stored for sendResult; until onCreate has run, no result can reach the page.
        webViewHandle = wrapper;
    }

    private WebViewWrapper webViewHandle;

    @Override
    public boolean onUrlLoading(String callUrl) {
        if (!checkNativeCall(callUrl)) {
            return false;
        }

        try {
            // Any failure in this block, such as a missing or non-numeric estimated_time, is
            // caught below and logged, and the URL is still reported as handled.
            initViews();

            Uri uri = Uri.parse(callUrl);
            String audioUrl = uri.getQueryParameter("audio_url");
            String url = uri.getQueryParameter("url");
            int estimatedTime = Integer.parseInt(uri.getQueryParameter("estimated_time"));
            log("url: " + callUrl);
            log("audio: " + audioUrl);
            log("duration: " + estimatedTime);

            PendingRequest pending = new PendingRequest();
            pending.url = url;
            pending.audioUrl = audioUrl;
            // 预计时长（秒）放宽1.3倍并换算为毫秒
            pending.estimatedTime = (int) (estimatedTime * 1.3 * 1000);
            // For example, estimated_time=10 gives 13000 ms. The request is stored so that a later
            // permission grant can replay it through loadPendingRequest.
            pendingRequest = pending;

            int checked = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checked != PackageManager.PERMISSION_GRANTED) {
                // An earlier dialog is dismissed so that only one is shown. The user's choice
                // continues in the permission-result listener registered in initViews.
                if (permissionDialog != null) {
                    permissionDialog.dismiss();
                }
                permissionDialog = new AlertDialog.Builder(mWebViewHost.getActivity())
                        .setMessage("我们需要申请存储权限，来将视频保存到手机相册中")
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(activity,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        REQUEST_CODE);
                                dialog.dismiss();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        })
                        .create();
                permissionDialog.show();
            } else {
                loadPendingRequest(pending);
            }
        } catch (Throwable e) {
            Logger.error(TAG, e);
        }
        return true;
    }

    private static final int REQUEST_CODE = 52224;

    private static final String TAG = "WebViewRc";

    private static void log(String msg) {
        Logger.info(TAG, msg);
    }
}
