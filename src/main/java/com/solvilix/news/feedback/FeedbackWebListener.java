/*
 * Web view listener for the feedback page that exposes a JavaScript bridge and starts a log upload
 * when it is created. The upload first requests a MediaToken and stores the token's key in shared
 * preferences, where the page reads it through the bridge. It then pushes the log file to OSS,
 * with at most three attempts. Every Rx subscription goes into one list, and that list is
 * unsubscribed when the listener is destroyed.
 */
package com.solvilix.news.feedback;

import android.content.Context;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import app.base.activity.ActivityHost;
import app.crashreport.SentryReporter;
import app.schedule.MainThreadSchedulers;
import app.webview.WebViewWrapper;

import rx.functions.Func1;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.model.MediaToken;
import com.solvilix.biz.common.utils.AliYunClientUtil;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import java.io.File;

import rx.Observable;
import rx.Subscription;
import rx.internal.util.SubscriptionList;
import rx.schedulers.Schedulers;

import upload.LogUploader;

import tinting.SharedPrefsHelper;

import oss.OssUploadService;

public class FeedbackWebListener extends DefaultWebViewListener {

    private Context activity;
    /**
     * Collects every upload subscription, including those started by retries, so onDestroy can
     * cancel them together. After unsubscribe, RxJava's SubscriptionList also unsubscribes
     * anything added to it later.
     */
    private SubscriptionList subscriptions;

    protected FeedbackWebListener(ActivityHost activityHost) {
        super(activityHost);
        activity = activityHost.getActivity();
        subscriptions = new SubscriptionList();
    }

    private static String getMediaKey(Context context) {
        return SharedPrefsHelper.getString(context, "key_log_media_key", "");
    }

    private static void saveMediaKey(Context context, String key) {
        SharedPrefsHelper.putString(context, "key_log_media_key", key);
    }

    /**
     * The key is saved before the OSS upload, so the page sees it even if every upload attempt
     * fails. onFailure does nothing, which leaves any previously saved key in place.
     */
    private void fetchMediaCode() {
        Subscription subscription = LogUploader.create(activity)
                .upload("feedback-log", "zip")
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new SBRespHandler<MediaToken>() {
                    @Override
                    public void onSuccess(MediaToken mediaToken) {
                        saveMediaKey(activity, mediaToken.key);
                        // 上传阿里云
                        // 失败重试两次
                        uploadLog(mediaToken, 0);
                    }

                    @Override
                    public void onFailure(RespException error) {
                    }
                });
        subscriptions.add(subscription);
    }

    private void uploadLog(MediaToken mediaToken, int retryCount) {
        // Attempts run with retryCount 0, 1 and 2, so a failing file is tried at most three times.
        if (retryCount > 2) {
            return;
        }
        Subscription subscription = new OssUploadService()
                .with(activity)
                .flatMap(new Func1<File, Observable<?>>() {
                    @Override
                    public Observable<?> call(File file) {
                        try {
                            // A failure here is caught, reported, and retried through a new
                            // subscription started from inside this one. The flatMap still emits
                            // null either way, so the current stream completes.
                            AliYunClientUtil.uploadFile(activity, mediaToken, file.getAbsolutePath());
                        } catch (Exception e) {
                            SentryReporter.captureException(e, "oss upload fail");
                            uploadLog(mediaToken, retryCount + 1);
                        }
                        return Observable.just(null);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new SBRespHandler<Object>() {
                });
        subscriptions.add(subscription);
    }

    @Override
    public void onCreate(WebViewWrapper webViewWrapper, Bundle savedInstanceState) {
        super.onCreate(webViewWrapper, savedInstanceState);
        // The bridge is registered under the name "handler" before the upload starts. Its method
        // returns whatever key is stored at the moment it is called.
        webViewWrapper.addJavascriptInterface(new MediaKeyBridge(), "handler");
        fetchMediaCode();
    }

    @Override
    public void onDestroy() {
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        super.onDestroy();
    }

    private class MediaKeyBridge {

        /**
         * Page JavaScript calls this, and WebView invokes such methods on its own background
         * thread rather than the main thread. Until this session's token arrives, the stored key
         * may be one saved in an earlier session.
         */
        @JavascriptInterface
        public String getLogMediaKey() {
            // key 获取
            return getMediaKey(activity);
        }
    }
}
