/*
 * Loads a web page in a web view and waits for it to navigate to a fixed "render-finished" URL
 * before taking a snapshot of the whole page. The snapshot runs as an Rx chain that alternates
 * threads: it measures and draws on the main thread, waits and compresses on io threads, and
 * publishes the result on the main thread. The bitmap is shrunk to fit 1080 px across or 1920 px
 * down, encoded as JPEG at falling quality until it fits a byte limit, and written to a cache
 * file. imagePath and snapshotReady are shared between that chain and the share buttons, which
 * send the file to WeChat friends or moments, Weibo or Qzone and refuse with a toast until the
 * file exists.
 */
package com.solvilix.news.review.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.utils.FileUtils;
import com.solvilix.lib.webview.BayWebView;
import com.solvilix.news.R;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.share.ShareHelper;
import com.solvilix.news.common.web.CookieSynchronizer;
import com.solvilix.news.reading.ReadingEventLogger;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import intercept.UrlInterceptor;
import report.ErrorReporter;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SharingWebActivity extends NewsActivity implements View.OnClickListener {

    /**
     * Size of the page content in pixels at the current zoom, passed from the measuring step to
     * the drawing step.
     */
    static class SnapshotSize {
        public int width;
        public int height;
        public SnapshotSize(int w, int h) {
            this.width = w;
            this.height = h;
        }
    }

    private ShareHelper shareHelper;
    private BayWebView webViewHelper;
    private String imagePath;
    /**
     * Byte limit for the saved JPEG, read from the intent with 2 MiB (2,097,152 bytes) as the
     * default.
     */
    private int maxImageSize;
    /**
     * Set to true only in onSnapshotSaved on the main thread, and read by shareTo on the same
     * thread.
     */
    private boolean snapshotReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharing_web);

        View viewWeChatUser     = findViewById(R.id.id_iv_wechat_user);
        View viewWeChatMoments  = findViewById(R.id.id_iv_wechat_moments);
        View viewWeiBo          = findViewById(R.id.id_iv_weibo);
        View viewQzone          = findViewById(R.id.id_iv_qzone);
        viewWeChatUser       .setOnClickListener(this);
        viewWeChatMoments    .setOnClickListener(this);
        viewWeiBo            .setOnClickListener(this);
        viewQzone            .setOnClickListener(this);

        findViewById(R.id.id_iv_close)      .setOnClickListener(this);

        BayWebView webView = findViewById(R.id.id_sharing_webview);

        webViewHelper = webView;
        webViewHelper.setUrlInterceptor(webViewListener);
        // The drawing cache is filled later by snapshotWholePage through buildDrawingCache.
        webViewHelper.getView().setDrawingCacheEnabled(true);
        CookieSynchronizer.syncStoredCookies(this);

        shareHelper = new ShareHelper(this);
        // Each button's selected state shows whether its platform is enabled, and both WeChat
        // buttons use the same flag.
        boolean bg1 = shareHelper.isWechatEnabled();
        boolean bg2 = shareHelper.isQzoneEnabled();
        boolean bg3 = shareHelper.isWeiboEnabled();
        viewWeChatMoments.setSelected(bg1);
        viewWeChatUser    .setSelected(bg1);
        viewQzone         .setSelected(bg2);
        viewWeiBo         .setSelected(bg3);

        Intent data = getIntent();
        if (data != null) {
            String url = data.getStringExtra(INTENT_SNAPSHOT_URL);
            maxImageSize = data.getIntExtra(INTENT_MAX_IMAGE_SIZE, 2 * 1024 * 1024);
            webViewHelper.loadUrl(url);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results and new intents go to shareHelper, which started the share flows.
        shareHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        shareHelper.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        shareHelper.release();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Maps each button to a platform code as listed above shareTo; the click is tracked for
        // every button, including close.
        switch (view.getId()) {
            case R.id.id_iv_wechat_user: {
                shareTo(2);
                break;
            }
            case R.id.id_iv_wechat_moments: {
                shareTo(1);
                break;
            }
            case R.id.id_iv_weibo: {
                shareTo(4);
                break;
            }
            case R.id.id_iv_qzone: {
                shareTo(8);
                break;
            }
            case R.id.id_iv_close: {
                finish();
                break;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // platform: 1 = WeChat moments, 2 = WeChat friend, 4 = Weibo, 8 = Qzone
    private void shareTo(int platform) {
        if (!snapshotReady) {
            showToast("正在截取，稍后再试");
            return;
        }

        // For a code outside the four cases, nothing is shared and an empty platform string is
        // logged.
        String platformString = "";
        switch (platform) {
            case 4: {
                platformString = "weibo";
                shareHelper.shareToWeibo(imagePath);
                break;
            }
            case 2: {
                platformString = "friends";
                shareHelper.shareToWechat(imagePath, true);
                break;
            }
            case 1: {
                platformString = "moments";
                shareHelper.shareToWechat(imagePath, false);
                break;
            }
            case 8: {
                platformString = "Qzone";
                shareHelper.shareToQzone(imagePath);
                break;
            }
        }
        ReadingEventLogger.logShare(this, platformString);
    }

    private void takeSnapshot() {
        // Threads in order: main thread to measure, io for the 500 ms delay, main thread to draw,
        // io to compress and write, main thread to store the path. bindUntilEvent stops delivery
        // once the activity is destroyed.
        Observable.just(true)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Boolean, SnapshotSize>() {
                    @Override
                    public SnapshotSize call(Boolean o) {
                        // Content size is scaled by the zoom, e.g. a content height of 3000 at
                        // scale 1.5 gives a 4500 px tall bitmap.
                        float scale = webViewHelper.getScale();
                        int h = (int)(webViewHelper.getContentHeight() * scale);
                        int w = (int)(webViewHelper.getContentWidth() * scale);
                        logDebug("scale=" + scale + " height=" + h + " width=" + w);
                        return new SnapshotSize(w, h);
                    }
                })
                .observeOn(Schedulers.io())
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<SnapshotSize, Bitmap>() {
                    @Override
                    public Bitmap call(SnapshotSize o) {
                        // If drawing the whole page throws, for example when a zero width or
                        // height makes createBitmap fail, the error is reported and capture() is
                        // used instead.
                        Bitmap bitmap = null;
                        try {
                            bitmap = snapshotWholePage(o);
                        } catch (Exception e) {
                            ErrorReporter.report(new Exception("snapshot failed.", e));
                            bitmap = snapshotBackup();
                        }
                        return bitmap;
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Func1<Bitmap, Observable<File>>() {
                    @Override
                    public Observable<File> call(Bitmap o) {

                        // Compression or file errors become an error Observable, so they reach
                        // onError rather than being thrown from flatMap.
                        Observable<File> result;
                        try {
                            File file = saveCompressed(o, maxImageSize);
                            result = Observable.just(file);
                        } catch (Exception e) {
                            result = Observable.error(e);
                        }

                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // After a failure snapshotReady stays false, so every share button keeps
                        // showing the "please wait" toast.
                        ErrorReporter.report(new Exception("snapshot all failed.", e));
                        hideLoading();
                    }

                    @Override
                    public void onNext(Object o) {
                        onSnapshotSaved((File)o);
                    }

                    void onSnapshotSaved(File file) {
                        hideLoading();
                        imagePath = file.getAbsolutePath();
                        snapshotReady = true;
                    }
                });
    }

    private Bitmap snapshotWholePage(SnapshotSize size) {
        Log.d(TAG, "do snapshotWholePage");

        // Fills the drawing cache enabled in onCreate before the view draws into the new bitmap.
        webViewHelper.getView().buildDrawingCache();

        Bitmap bitmap = Bitmap.createBitmap(
                size.width,
                size.height,
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // The web view draws its content at its current scale, the factor used to size the bitmap,
        // so the unscaled canvas takes the whole page.
        webViewHelper.getView().draw(canvas);

        return bitmap;
    }

    private Bitmap snapshotBackup() {
        Log.d(TAG, "do snapshotBackup");
        return webViewHelper.capture();
    }

    public File saveCompressed(Bitmap bitmap, int maxImageSize) throws Exception {

        // Example: a 1440x4500 bitmap is taller than wide and above 1920, so the scale is
        // 4500/1920 = 2.34375 and the output is 614x1920.
        float scale = calculateScale(bitmap.getWidth(), bitmap.getHeight());
        // A limit of zero or below falls back to 2 MiB.
        maxImageSize = maxImageSize > 0 ? maxImageSize : 2 * 1024 * 1024;
        int maxQuality = 100;

        int w = (int)(bitmap.getWidth() / scale);
        int h = (int)(bitmap.getHeight() / scale);

        //缩放图片
        Bitmap scaledBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scaledBitmap);
        Rect dstRect = new Rect(0, 0, w, h);
        canvas.drawBitmap(bitmap, null, dstRect, null);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, maxQuality, stream);
        boolean res = true;
        // Quality falls in steps of 10 from 100 down to 10, at most nine re-encodes; if the bytes
        // still exceed the limit at quality 10, those bytes are written anyway. res only holds the
        // result of the last compress call.
        while (stream.toByteArray().length > maxImageSize && maxQuality > 10) {
            stream.reset();
            maxQuality -= 10;
            res = scaledBitmap.compress(Bitmap.CompressFormat.JPEG, maxQuality, stream);
        }

        if (!res) {
            throw new Exception("compress failed.");
        }

        // A random UUID in the name gives each snapshot its own cache file, so an earlier image is
        // never overwritten.
        File file = new File(FileUtils.getCachePath(), "bay_snapshot_cache_" + UUID.randomUUID());
        FileOutputStream os = null;
        // The stream is closed in finally, so it is closed even when writeTo throws.
        try {
            os = new FileOutputStream(file);
            stream.writeTo(os);
        } finally {
            if (os != null) {
                os.close();
            }
        }

        return file;
    }

    private UrlInterceptor webViewListener = new UrlInterceptor() {
        @Override
        public void onPageStarted(String url) {
            UrlInterceptor.super.onPageStarted(url);
        }

        @Override
        public void onPageFinished(String url) {
            UrlInterceptor.super.onPageFinished(url);
        }

        @Override
        public boolean shouldHandleScheme(String scheme) {
            return false;
        }

        @Override
        public boolean shouldOverrideUrl(String url) {
            // The page signals that it has finished rendering by navigating to this URL. Each
            // signal starts another snapshot, and only this URL gets true.
            if ("solvilix.native.app://webview/render-finished".equals(url)) {
                takeSnapshot();
                return true;
            }
            return false;
        }
    };

    private void logDebug(String msg) {
        Log.d(TAG, msg);
    }

    private static final String TAG = "SharingWebActivity";
    private static final String INTENT_SNAPSHOT_URL = "INTENT_SNAPSHOT_URL";
    private static final String INTENT_MAX_IMAGE_SIZE = "INTENT_MAX_IMAGE_SIZE";

    /**
     * The byte limit is set to 2 MiB, so onCreate always finds it in intents made here.
     */
    public static Intent createIntent(Context context, String snapshotUrl) {
        Intent intent = new Intent(context, SharingWebActivity.class);
        intent.putExtra(INTENT_SNAPSHOT_URL, snapshotUrl);
        intent.putExtra(INTENT_MAX_IMAGE_SIZE, 2 * 1024 * 1024);
        return intent;
    }

    /*
     * 计算截取的位图缩放比例
     */
    private float calculateScale(int width, int height) {
        // The scale is the longer side divided by its limit, and it is at least 1, so the bitmap
        // is only ever shrunk. Example: 2160x1000 gives 2160/1080 = 2.0, which yields 1080x500. A
        // square bitmap keeps scale 1 at any size.
        float scale = 1;
        if (width > height) {
            if ((float)width > maxWidth) {
                scale = width / (float)maxWidth;
            }
        } else if (height > width) {
            if ((float)height > maxHeight) {
                scale = height / (float)maxHeight;
            }
        }
        scale = scale <= 0 ? 1 : scale;
        return scale;
    }

    /**
     * Limits on the longer side: 1080 px when the bitmap is wider than tall, 1920 px when it is
     * taller than wide.
     */
    private static final float maxWidth = 1080f;
    private static final float maxHeight = 1920f;
}
