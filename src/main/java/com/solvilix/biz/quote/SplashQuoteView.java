/*
 * Splash view that shows today's quote over a background image. The constructor inflates the
 * layout into the parent and sets the logo from cached privileges; show() then loads the quote,
 * refreshes the privilege cache for later launches, and starts a slow zoom plus a timer that runs
 * the finish callback after QuoteService.getDisplayLimit() seconds. A logged-in click on the
 * background sets adClicked, which stops that timer from finishing the splash.
 */
package com.solvilix.biz.quote;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.common.glide.GlideRequestHelper;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.biz.common.utils.UrlRouter;
import com.solvilix.biz.quote.sdk.DailyQuoteData;
import com.solvilix.lib.runtime.ui.Renderable;
import app.activity2.ActivityHolder;
import rx.Observable;
import rx.schedulers.Schedulers;
import app.schedule.MainThreadSchedulers;

import java.util.concurrent.TimeUnit;

public class SplashQuoteView {

  private RequestManager glideManager;

  private View rootView;
  private ImageView bgImage;
  private TextView contentText;

  private ActivityHolder host;
  private Runnable finishCallback;

  private boolean adClicked = false;

  public SplashQuoteView(ActivityHolder host, ViewGroup parent) {
    this.host = host;
    Context context = host.getContext();
    glideManager = Glide.with(context);
    // With attachToRoot true, inflate returns the parent itself, so the lookups below search the
    // parent's whole hierarchy.
    rootView = LayoutInflater.from(context).inflate(LayoutRes.biz_quote_layout_splash_advert_daily_quote, parent, true);
    bgImage = (ImageView) rootView.findViewById(IdRes.splash_quote_bg);
    contentText = (TextView) rootView.findViewById(IdRes.splash_quote_content);
    contentText.setTypeface(FontUtils.getTypeface(context, "OpenSans-Light.otf"));
    ImageView quoteLogo = (ImageView) rootView.findViewById(IdRes.splash_quote_logo);
    // Reads the privilege cache as it stands now; the refetch started in show() is asynchronous
    // and only affects later splashes.
    DailyQuoteHelper.showSplashLogo(context, quoteLogo);
  }

  private void showQuote(final DailyQuoteData quote) {
    contentText.setText(quote.getContent());
    final Context context = this.host.getContext();
    bgImage.setOnClickListener(new View.OnClickListener() {
      @Override @SensorsDataInstrumented public void onClick(View v) {
        // A user who is not logged in gets only the click tracked: nothing opens and adClicked
        // stays false, so the timer can still finish the splash.
        if (!UserHelper.checkLogin(context)) {
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
          return;
        }
        if (!TextUtils.isEmpty(quote.getAdUrl())) {
          UrlRouter.open(SplashQuoteView.this.host, quote.getAdUrl());
        } else {
          SplashQuoteView.this.host.startActivity(QuoteService.createIntent(context));
        }
        // Set after navigating so the pending timer skips the finish callback.
        adClicked = true;
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

    DisplayMetrics dm = new DisplayMetrics();
    host.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
    int screenHeight = dm.heightPixels;

    // crop the background on wide screens
    if (screenHeight != 0 && dm.widthPixels * 1.0f / screenHeight >= 0.5f) {
      bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    GlideRequestHelper.with(glideManager)
        .load(quote.getImageUri())
        .format(DecodeFormat.PREFER_ARGB_8888)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .into(bgImage)
        .start();
  }

  private void startZoomAnimation() {
    int displayLimit = QuoteService.getDisplayLimit();

    // Scales from 1 to 1.1 over 1500 ms after a 1500 ms start delay, so the zoom ends about 3
    // seconds after it is started.
    ValueAnimator animator = ValueAnimator.ofFloat(1f, 1.1f).setDuration(1500);
    bgImage.setScaleX(1f);
    bgImage.setScaleY(1f);
    animator.setInterpolator(new LinearInterpolator());
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        bgImage.setScaleX(value);
        bgImage.setScaleY(value);
      }
    });
    animator.setStartDelay(1500);
    animator.start();

    // The timer subscription is bound to the host's DESTROY state, and its main-thread callback
    // checks the activity, adClicked and the callback only when it fires, so setFinishCallback
    // just has to be called before the limit elapses.
    host.bindState(Renderable.State.DESTROY, new Renderable.SubscriptionBinding(Observable.timer(displayLimit,
        TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(MainThreadSchedulers.mainThread())
        .subscribe(new rx.functions.Action1<Long>() {
          @Override public void call(Long aLong) {
            if (!host.getActivity().isFinishing() && !adClicked && finishCallback != null) {
              finishCallback.run();
            }
          }
        })));
  }

  private void loadQuote() {
    host.bindState(Renderable.State.DESTROY, new Renderable.SubscriptionBinding(QuoteService.getQuoteData(
        host.getContext(), QuoteService.formatDate(0)).subscribe(new rx.functions.Action1<DailyQuoteData>() {
      @Override public void call(DailyQuoteData data) {
        // A null result falls back to the built-in default quote, so text and an image are still
        // shown.
        if (data != null) {
          showQuote(data);
        } else {
          showQuote(DailyQuoteData.getDefaultDailyQuote());
        }
      }
    })));
  }

  public boolean isAdClicked() {
    return adClicked;
  }

  public void setFinishCallback(Runnable callback) {
    this.finishCallback = callback;
  }

  public void show() {
    loadQuote();
    DailyQuoteHelper.fetchPrivileges(host.getContext());
    host.getActivity().runOnUiThread(new Runnable() {
      @Override public void run() {
        startZoomAnimation();
      }
    });
  }
}
