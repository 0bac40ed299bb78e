/*
 * Drives the normal web view and tracks whether the current page can be shown in read mode. Once
 * loading passes 20%, it injects a base64-encoded readability bundle from the assets into the page
 * body. It then runs getIsProbablyReaderable() in the page. Answers that come back through the
 * "jsobject" bridge are stored in readable and forwarded to the presenter. The flag is reset at
 * each page start and re-checked at page finish and on downward scrolls until it turns true.
 * Custom solvilix.native.app URLs raised by the page are intercepted and turned into presenter
 * calls.
 */
package com.solvilix.news.pioneer.readmode.view.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.JavascriptInterface;

import com.solvilix.biz.common.cview.webview.X5ProgressBarWebView;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.misc.log.Logger;
import com.solvilix.news.R;
import com.solvilix.news.pioneer.readmode.presenter.NormalPresenter;
import com.solvilix.news.pioneer.readmode.view.NormalView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class NormalViewImpl extends SBMvpView<NormalPresenter> implements NormalView {

  private final X5ProgressBarWebView webView;
  /**
   * Base64 text of the bundle; it is empty when the asset read failed, and injection then tries
   * the read again.
   */
  private String bundleScript;
  /**
   * Holds the last value the current page reported through onReadableCallback, cleared when a new
   * page starts. While it is false, downward
   * scrolls and page finish keep re-checking.
   */
  private boolean readable;
  /**
   * Time in ms of the last scroll-triggered readability check, used to throttle those checks.
   */
  private long lastScrollTime;

  public NormalViewImpl(Activity activity) {
    super(activity);
    webView = (X5ProgressBarWebView) activity.findViewById(R.id.id_web_view_normal);
    webView.addJavascriptInterface(new NormalJsBridge(), "jsobject");
    webView.setWebViewClient(new NormalWebViewClient());
    webView.getSettings().setSupportZoom(true);
    webView.getSettings().setBuiltInZoomControls(true);
    webView.getSettings().setUseWideViewPort(true);
    webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    webView.getSettings().setLoadWithOverviewMode(true);

    webView.setProgressChangedCallback(new X5ProgressBarWebView.ProgressChangedCallback() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        // Progress callbacks fire many times, so injection re-runs at every step from 20% up. The
        // script id check in the page keeps the bundle from being added twice.
        if (newProgress >= 20) {
          injectReadability(webView);
        }
      }
    });

    webView.setScrollChangedCallback(new X5ProgressBarWebView.ScrollChangedCallback() {
      @Override
      public void onScrolled(int deltaX, int deltaY) {
        // Vertical movement in either direction notifies the presenter. Readability re-checks
        // below follow only positive deltaY.
        if (Math.abs(deltaY) > 0 && getPresenter() != null) {
          getPresenter().onScrollChanged();
        }
        if (!readable && deltaY > 0) {
          long currentTime = System.currentTimeMillis();
          // Example: after a check at 5000 ms, scrolls at 5600 and 6000 ms are ignored (a gap of
          // 1000 is not more than 1000), and a scroll at 6001 ms runs the next check.
          if (currentTime - lastScrollTime > 1000) {
            checkReadable();
            lastScrollTime = currentTime;
          }
        }
      }
    });

    bundleScript = readAssetAsBase64("read/dist/bundle.js");
  }

  private String readAssetAsBase64(String fileName) {
    InputStream is = null;
    try {
      is = getActivity().getAssets().open(fileName);
      int size = is.available();
      byte[] buf = new byte[size];
      is.read(buf);
      is.close();
      // NO_WRAP keeps the output on one line so it fits inside the single-quoted JavaScript string
      // passed to atob.
      return Base64.encodeToString(buf, Base64.NO_WRAP);
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (is != null) {
        try {
          is.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    // An empty result means failure; injectReadability treats a blank value as not loaded and
    // reads the asset again.
    return "";
  }

  @Override
  public void goBack() {
    if (webView != null && webView.canGoBack()) {
      webView.goBack();
    }
  }

  @Override
  public void goForward() {
    if (webView != null && webView.canGoForward()) {
      webView.goForward();
    }
  }

  @Override
  public void loadUrl(String url) {
    if (webView != null) {
      webView.loadUrl(url);
    }
  }

  @Override
  public boolean canGoBack() {
    return webView != null && webView.canGoBack();
  }

  @Override
  public boolean canGoForward() {
    return webView != null && webView.canGoForward();
  }

  @Override
  public String getUrl() {
    return webView != null ? webView.getUrl() : null;
  }

  @Override
  public void executeJs(String js) {
    if (webView != null) {
      // A javascript: URL runs the code in the current page instead of navigating away.
      webView.loadUrl("javascript:" + js);
    }
  }

  public boolean isPageReadable() {
    // Reads the presenter's readable state, not the readable field. With no presenter, the page
    // counts as not readable.
    return getPresenter() != null ? getPresenter().isReadable() : false;
  }

  public void checkReadable() {
    executeJs("getIsProbablyReaderable()");
  }

  // Adds the base64-encoded readability bundle to the page body once.
  private void injectReadability(WebView webView) {
    // A failed read in the constructor is retried here on every injection attempt.
    if (StringUtils.isBlank(bundleScript)) {
      bundleScript = readAssetAsBase64("read/dist/bundle.js");
    }
    if (!StringUtils.isBlank(bundleScript)) {
      // The script is added only when BODY exists and no 'readability-script' element is present.
      // Calls made before the body exists therefore do nothing, and later calls never duplicate
      // the script.
      String js = "(function() {"
          + "var scriptElement = document.getElementById('readability-script');"
          + "var parent = document.getElementsByTagName('BODY').item(0);"
          + "if(parent && !scriptElement) {"
          + "var script = document.createElement('script');"
          + "script.type = 'text/javascript';"
          + "script.id = 'readability-script';"
          + "script.innerHTML = window.atob('" + bundleScript + "');"
          + "parent.appendChild(script);"
          + "}"
          + "})()";

      webView.loadUrl("javascript:" + js);
    }
  }

  private class NormalJsBridge {
    @JavascriptInterface
    public void onReadableCallback(boolean readable) {
      Log.d("NormalViewImpl", "onReadableCallback: " + readable);

      // The flag is stored before the presenter is notified, so the scroll and page-finish checks
      // stop once the page reports readable.
      NormalViewImpl.this.readable = readable;
      if (getPresenter() != null) {
        NormalViewImpl.this.getPresenter().onReadableChanged(readable);
      }
    }

    @JavascriptInterface
    public void onArticleBeanCallback(String content) {
      if (getPresenter() != null) {
        getPresenter().onArticleBean(content);
      }
    }
  }

  private class NormalWebViewClient extends WebViewClient {

    /**
     * Group 1 captures the search words and group 2 the onQuit value; only group 1 is used.
     */
    private final Pattern searchPattern = Pattern.compile("solvilix.native.app://search/words/(.*)\\?onQuit=(.*)");
    private final Pattern readerablePattern = Pattern.compile("solvilix.native.app://read/pioneer/readerable");
    private final Pattern unreaderablePattern = Pattern.compile("solvilix.native.app://read/pioneer/unreaderable");
    private final Pattern dismissPattern = Pattern.compile("solvilix.native.app://search/dismiss");
    private final Pattern documentReadyPattern = Pattern.compile("solvilix.native.app://document/ready");
    private final Pattern urlChangedPattern = Pattern.compile("solvilix.native.app://url/changed");
    /**
     * Matches URLs whose scheme starts with alipay or weixin. These are swallowed instead of
     * loaded.
     */
    private final Pattern alipayPattern = Pattern.compile("^(alipay|weixin)\\w*://.*");

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);

      Log.d("NormalViewImpl", "onPageStarted: time: " + System.currentTimeMillis() + "--url: " + url);
      // Reset here so the new page is checked again on finish and on downward scrolls.
      NormalViewImpl.this.readable = false;
      if (getPresenter() != null) {
        getPresenter().onUrlChanged(url);
      }
      if(getPresenter() != null && !isPageReadable()){
        getPresenter().onReadableChanged(false);
      }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      Logger.log("NormalViewImpl", "onPageFinished url: " + url);
      Log.d("NormalViewImpl", "onPageFinished   time: " + System.currentTimeMillis() + "-- url: " + url);

      // onPageReady is sent only while the presenter does not treat the page as readable.
      if (getPresenter() != null && !isPageReadable()) {
        getPresenter().onPageReady();
      }
      if (getPresenter() != null) {
        getPresenter().onUrlChanged(url);
      }
      // The check runs only if no readable=true answer arrived during loading.
      if (!readable) {
        checkReadable();
      }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      Logger.log("NormalViewImpl", "shouldOverrideUrlLoading url: " + url);
      Log.d("NormalViewImpl", "shouldOverrideUrlLoading   time: " + System.currentTimeMillis() + "-- url: " + url);
      // While the presenter reports the page readable, every navigation in this view is swallowed,
      // including the native URLs below.
      if (isPageReadable()) {
        return true;
      }

      // Each native URL returns true so the web view never tries to load it. find() lets a pattern
      // match anywhere in the URL.
      Matcher matcher = searchPattern.matcher(url);
      if (matcher.find()) {
        if (getPresenter() != null) {
          getPresenter().onSearchWords(matcher.group(1));
        }
        return true;
      } else if (dismissPattern.matcher(url).find()) {
        if (getPresenter() != null) {
          getPresenter().onDismissSearch();
        }
        return true;
      } else if (documentReadyPattern.matcher(url).find()) {
        // A page-ready signal from script triggers an immediate readability check with no
        // throttle.
        checkReadable();
        return true;
      } else if (urlChangedPattern.matcher(url).find()) {
        checkReadable();
        if (getPresenter() != null) {
          getPresenter().onUrlChanged(view.getUrl());
        }
        return true;
      } else if (alipayPattern.matcher(url).find()) {
        return true;
      } else if (readerablePattern.matcher(url).find()) {
        if (getPresenter() != null) {
          getPresenter().onReadableChanged(true);
        }
        return true;
      } else if (unreaderablePattern.matcher(url).find()) {
        if (getPresenter() != null) {
          getPresenter().onReadableChanged(false);
        }
        return true;
      }
      // Any other URL returns false, which lets the web view load it normally.
      return false;
    }
  }
}
