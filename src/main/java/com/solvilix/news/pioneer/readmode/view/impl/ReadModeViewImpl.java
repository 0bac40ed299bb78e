/*
 * Slides the read-mode web view in and out over the full screen, and passes that page's script
 * callbacks and native URLs to the presenter. Entering read mode animates the view up from one
 * screen height below. After 350 ms a posted task then calls controller.onTimeout(). Leaving read
 * mode cancels that task and the controller timeout, slides the view down and hides it at the end.
 * Scroll events drive the controller timeout. visible follows the last mode passed to setReadMode,
 * but only while a presenter is attached.
 */
package com.solvilix.news.pioneer.readmode.view.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.webkit.JavascriptInterface;

import com.solvilix.biz.common.cview.webview.X5ObservableWebView;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.news.R;
import com.solvilix.news.pioneer.helper.PioneerHelper;
import com.solvilix.news.pioneer.readmode.presenter.ReadModePresenter;
import com.solvilix.news.pioneer.readmode.view.ReadModeView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tinting.DensityUtil;

public class ReadModeViewImpl extends SBMvpView<ReadModePresenter> implements ReadModeView {

  private final X5ObservableWebView webView;
  private final ReadModeController controller;

  private final Interpolator showInterpolator;
  private final Interpolator hideInterpolator;
  private final int translationDistance;

  /**
   * The running show or hide animation. It is ended before a new one starts so two animations
   * never move the view at once.
   */
  private Animator currentAnimator;

  /**
   * Main-looper handler, so hideTask runs on the main thread.
   */
  private Handler handler = new Handler(Looper.getMainLooper());

  /**
   * Updated only when a presenter is attached. The scroll callback uses it to call onTimeout at
   * the top of the page.
   */
  private boolean visible;

  public ReadModeViewImpl(Activity activity) {
    super(activity);
    webView = (X5ObservableWebView) activity.findViewById(R.id.id_web_view_read_mode);
    webView.addJavascriptInterface(new ReadModeJsBridge(), "jsobject");
    webView.setWebViewClient(new ReadModeWebViewClient());
    webView.setVisibility(View.GONE);

    controller = new ReadModeController(getActivity());
    webView.setScrollChangedCallback(new X5ObservableWebView.ScrollChangedCallback() {
      @Override
      public void onScrolled(WebView target, int deltaX, int deltaY) {

        // At the top (scrollY of 0 or less) while visible, onTimeout fires and the presenter hears
        // nothing about that scroll.
        if (target.getWebScrollY() <= 0 && visible) {
          controller.onTimeout();
        } else {
          // Example: a deltaY of 12 starts the timeout, -12 cancels it, and 5 leaves it alone. In
          // all three cases the presenter is still notified.
          if (deltaY > 10) {
            controller.startTimeout();
          } else if (deltaY < -10) {
            controller.cancelTimeout();
          }
          if (getPresenter() != null) {
            getPresenter().onScrolled();
          }
        }
      }
    });

    showInterpolator = AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.decelerate_cubic);
    hideInterpolator = AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.accelerate_cubic);

    // The slide distance is the full screen height, so a hidden view sits completely off screen.
    translationDistance = DensityUtil.getScreenHeight(activity);
  }

  @Override
  public void loadUrl(String url) {
    if (webView != null) {
      webView.loadUrl(url);
    }
  }

  @Override
  public void setReadMode(boolean readMode) {
    if (!readMode) {
      // Removing the pending hideTask keeps a quick exit from firing onTimeout after read mode has
      // already ended.
      handler.removeCallbacks(hideTask);
      controller.cancelTimeout();
    } else {
      handler.postDelayed(hideTask, 350);
    }

    if (readMode) {
      showToolbar();
    } else {
      hideToolbar();
    }

    if (getPresenter() != null) {
      getPresenter().setReadMode(readMode);
      visible = readMode;
    }
  }

  private void showToolbar() {
    if (currentAnimator != null && currentAnimator.isRunning()) {
      // end() jumps the old animation to its final value and runs its end listener. An interrupted
      // hide therefore still sets GONE, and the show then starts again from translationDistance.
      currentAnimator.end();
    }
    // Showing takes 550 ms, 200 ms longer than the 350 ms hide.
    int time = 350 + 200;
    ObjectAnimator animator = ObjectAnimator.ofFloat(webView, View.TRANSLATION_Y, translationDistance, 0);
    animator.setInterpolator(showInterpolator);
    animator.setDuration(time);
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        // Made visible at animation start because a finished hide leaves the view GONE.
        webView.setVisibility(View.VISIBLE);
      }
    });
    animator.start();
    currentAnimator = animator;
  }

  private void hideToolbar() {
    if (currentAnimator != null && currentAnimator.isRunning()) {
      currentAnimator.end();
    }
    ObjectAnimator animator = ObjectAnimator.ofFloat(webView, View.TRANSLATION_Y, 0, translationDistance);
    animator.setInterpolator(hideInterpolator);
    animator.setDuration(350);
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        webView.clearAnimation();
        webView.setVisibility(View.GONE);
      }
    });
    animator.start();
    currentAnimator = animator;
  }

  public void showAlert(String msg) {
    new AlertDialog.Builder(getActivity())
        .setMessage(msg)
        .setPositiveButton("我知道了", null)
        .show();
  }

  @Override
  public void executeJs(String js) {
    if (webView != null) {
      webView.loadUrl("javascript:" + js);
    }
  }

  private class ReadModeJsBridge {
    @JavascriptInterface
    public void onUsedTimeCallback(int usedTime) {
      if (getPresenter() != null) {
        getPresenter().onUsedTime(usedTime);
      }
    }

    @JavascriptInterface
    public void onArticleBeanCallback(String content){
      if(getPresenter() != null) {
        getPresenter().onArticleBean(content);
      }
    }
  }

  private class ReadModeWebViewClient extends WebViewClient {

    private final Pattern searchPattern = Pattern.compile("solvilix.native.app://search/words/(.*)\\?onQuit=(.*)");
    private final Pattern finishReadPattern = Pattern.compile("solvilix.native.app://read/pioneer/finishRead");
    private final Pattern dismissPattern = Pattern.compile("solvilix.native.app://search/dismiss");
    private final Pattern tooFastPattern = Pattern.compile("solvilix.native.app://read/pioneer/tooFast");
    private final Pattern documentReadyPattern = Pattern.compile("solvilix.native.app://document/ready");

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      showLoading();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      hideLoading();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // Every URL returns true at the end, so this view never follows links, and unmatched URLs
      // are silently dropped.
      Matcher matcher = searchPattern.matcher(url);
      if (matcher.find()) {
        if (getPresenter() != null) {
          getPresenter().onSearchWords(matcher.group(1));
        }
      } else if (finishReadPattern.matcher(url).find()) {
        // PioneerHelper is told about the finished read before the presenter.
        PioneerHelper.onFinishRead(getActivity());
        if (getPresenter() != null) {
          getPresenter().onFinishRead();
        }
      } else if (dismissPattern.matcher(url).find()) {
        // The controller is used only when there is no presenter or onDismissRequested returns
        // false. An active timeout is then restarted; otherwise it is cancelled.
        if (getPresenter() == null || !getPresenter().onDismissRequested()) {
          if (controller.isTimeoutActive()) {
            controller.startTimeout();
          } else {
            controller.cancelTimeout();
          }
        }
      } else if (tooFastPattern.matcher(url).find()) {
        showAlert("您的阅读速度超过人类，请认真再读一遍");
      } else if (documentReadyPattern.matcher(url).find()) {
        if (getPresenter() != null) {
          getPresenter().onDocumentReady();
        }
      }
      return true;
    }
  }

  /**
   * Posted 350 ms after entering read mode and removed on exit; runs controller.onTimeout().
   */
  private Runnable hideTask = new Runnable() {
    @Override
    public void run() {
      controller.onTimeout();
    }
  };
}
