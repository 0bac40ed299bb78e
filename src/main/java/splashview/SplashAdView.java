/*
 * show adds a full-screen image and an optional skip button to root, records the view and the
 * day's read state, and arms a timer on the main thread. finish runs onFinish at most once,
 * whether reached from skip or the timer.
 */
package splashview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvilix.biz.advert.splash.AdvertSplashCache;
import com.solvilix.biz.advert.splash.SplashTracker;
import com.solvilix.biz.app.sdk.startup.model.AdvertSplash;
import com.solvilix.biz.app.sdk.startup.model.CachedAdvertSplash;
import com.solvilix.biz.common.utils.UrlRouter;

import java.io.File;

import app.activity2.ActivityHolder;

/**
 * Shows today's cached splash advert full screen for a few seconds, with a skip button when the
 * advert allows one. A tap opens the advert's url; the splash then ends when the host is ready again.
 */
public class SplashAdView {

    /**
     * Time in milliseconds before the timer tries to finish; the countdown starts when show is
     * called.
     */
    private static final long DISPLAY_MILLIS = 3000L;

    private final ActivityHolder host;
    private final ViewGroup root;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable onFinish;
    /**
     * Set from the result of opening the advert url; while true, the timer's run does not call
     * finish.
     */
    private boolean ready = false;
    /**
     * Guards finish so skip and timer together still run onFinish only once.
     */
    private boolean finished = false;

    public SplashAdView(ActivityHolder host, ViewGroup root) {
        this.host = host;
        this.root = root;
    }

    /**
     * True once the advert was tapped and its page opened.
     */
    public boolean isReady() {
        return ready;
    }

    public void setOnFinish(Runnable onFinish) {
        this.onFinish = onFinish;
    }

    public void show(CachedAdvertSplash splash, String date) {
        final Context context = host.getContext();
        final AdvertSplash advert = splash.getAdvertSplash();
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(context).load(new File(splash.getLocalFilePath())).into(image);
        SplashTracker.trackSplashView(context, advert.id);
        // Saves the given date as read as soon as the advert is shown, before any tap or skip.
        AdvertSplashCache.saveReadState(context, date);

        if (!TextUtils.isEmpty(advert.adUrl)) {
            image.setOnClickListener(v -> {
                SplashTracker.trackSplashClick(context, advert.id);
                // A false result keeps ready false, so the timer still finishes the splash.
                ready = UrlRouter.open(host, advert.adUrl);
            });
        }
        if (advert.skipButton) {
            TextView skip = new TextView(context);
            skip.setText("跳过");
            skip.setTextColor(Color.WHITE);
            skip.setBackgroundColor(0x66000000);
            // 8dp in pixels; at density 3 pad is 24, giving 48px side padding and a 96px top
            // margin.
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            skip.setPadding(pad * 2, pad, pad * 2, pad);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.END);
            lp.setMargins(pad * 2, pad * 4, pad * 2, pad * 2);
            root.addView(skip, lp);
            skip.setOnClickListener(v -> finish());
        }
        handler.postDelayed(() -> {
            if (!ready) {
                finish();
            }
        }, DISPLAY_MILLIS);
    }

    private void finish() {
        if (finished) {
            return;
        }
        finished = true;
        // Cancels the pending timer so it cannot run again after a skip.
        handler.removeCallbacksAndMessages(null);
        if (onFinish != null) {
            onFinish.run();
        }
    }
}
