/*
 * Hosts one home-tab web page in a BayWebView inside a pull-to-refresh layout, and passes page
 * events to a listener built by reflection. onCreateView must run before onActivityCreated. It
 * binds the views, wraps the web view for loading states, creates the handler with a delegate
 * through which the handler registers ActivityEventListener plugins, and exposes a JavaScript
 * object that reports tab focus. onActivityCreated then reads the URL and tab position from the
 * arguments and loads the page unless it is already showing. Lifecycle, menu, permission and
 * result callbacks are passed on to the registered plugins, and event-bus messages push night-mode
 * and tab-focus changes into the page.
 */
package com.solvilix.news.home.reading.tab;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.android.BaseFragment;
import com.solvilix.biz.common.utils.ThemeUtils;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.WebViewHandlerException;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.biz.web.handler.WebViewListener;
import com.solvilix.lib.webview.BayWebView;
import com.solvilix.news.R;
import com.solvilix.news.common.web.HomeTabWebViewListener;
import com.solvilix.news.databinding.FragmentHomeWebBinding;
import com.solvilix.nightmode.renderer.NightThemeCover;

import app.webview.ResourceError;
import app.webview.WebResourceRequest;
import app.webview.WebViewWrapper;

import app.article.ArticleState;
import events.EventBusHelper;
import loading.LoadingStateHelper;
import logging.Logger;
import app.base.activity.ActivityDelegate;
import app.base.activity.ActivityHost;
import app.base.activity.ActivityHost.ActivityEventListener;
import app.media.progress.ProgressViewModel;
import tabs.TabChangeEvent;
import event.EventMessage;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页Web页
 */
public class HomeWebFragment extends BaseFragment
    implements WebViewWrapper.PageListener {

  private static final String[] STORAGE_PERMISSIONS = {
      Manifest.permission.WRITE_EXTERNAL_STORAGE,
      Manifest.permission.READ_EXTERNAL_STORAGE
  };

  /**
   * Released and replaced each time onCreateView runs, so a recreated view drops the previous
   * instance; released again in onDestroy.
   */
  private BayWebView webView;
  /**
   * Filled through the ActivityDelegate from createActivityDelegate; the lifecycle, menu,
   * permission and result callbacks below iterate this list, and onDestroy empties it.
   */
  private List<ActivityEventListener> plugins = new ArrayList<>();

  private String url;

  private WebViewListener webViewHandler;

  private ProgressViewModel viewModel;

  private FragmentHomeWebBinding binding;
  private LoadingStateHelper webHelper;

  /**
   * Tab index from the arguments; -1 means none was given, which keeps isTabFocused false and
   * skips the onResume report.
   */
  private int position = -1;

  private View rootView;

  private Context context;
  /**
   * Passed to the reflective handler constructor, so it must be assigned before
   * createWebViewHandler runs.
   */
  private ActivityHost pluginRegistry;

  /**
   * Opens the URL in a separate web activity and consumes the load when its bay_is_oinwv query
   * parameter parses as true, ignoring case; a missing parameter, any other value or a parse
   * failure lets the load continue. For example, ?bay_is_oinwv=TRUE returns true, while =1 returns
   * false.
   */
  private boolean handleNewPageUrl(String url) {
    String openInWebViewParam;
    try {
      Uri uri = Uri.parse(url);
      openInWebViewParam = uri.getQueryParameter("bay_is_oinwv");
    } catch (Exception e) {
      Logger.warn(tag, "Uri parse exception." + url + " " + e.getMessage());
      e.printStackTrace();
      return false;
    }
    if (openInWebViewParam == null) {
      return false;
    }
    if (Boolean.parseBoolean(openInWebViewParam)) {
      openWebPage(url);
      return true;
    }
    return false;
  }

  /**
   * Checks run in a fixed order: the pull-to-refresh command, then the open-in-new-page parameter,
   * then the handler; the first that claims the URL stops the rest.
   */
  @Override
  public boolean shouldHandleScheme(String url) {

    if (handlePullToRefresh(url)) {
      return true;
    }

    if (handleNewPageUrl(url)) {
      return true;
    }

    return webViewHandler != null && webViewHandler.onUrlLoading(url);
  }

  /**
   * Backs homeTabObj.getIsFocused. The result is true only when the shared progress value equals
   * this tab's position and total is null or not positive. For example, progress 2, total 0 and
   * position 2 give true, while total 1 gives false.
   */
  private boolean isTabFocused() {

    if (viewModel != null && position >= 0) {
      Integer tabPos = viewModel.progress.getValue();
      Integer total = viewModel.total.getValue();
      return tabPos != null && tabPos == position && (total == null || total <= 0);
    }
    return false;
  }

  private void reloadWebView() {
    binding.webView.reload();
  }

  /**
   * The page counts as scrollable upward when its scroll offset is positive or the web view
   * reports it can scroll up, so a pull starts a refresh only at the top.
   */
  private boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
    return binding.webView.getWebScrollY() > 0 || binding.webView.canScrollUp();
  }

  /**
   * Claims the pull-to-refresh command and any URL the handler's checkNativeCall accepts; it only
   * decides and performs no action itself.
   */
  @Override
  public boolean shouldOverrideUrl(String url) {
    return ((url != null && url.startsWith("solvilix.native.app://webview/pullToRefresh"))
        || (webViewHandler != null && webViewHandler.checkNativeCall(url)));
  }

  /**
   * Consumes the pull-to-refresh command and sets swipe refresh from its enable parameter:
   * enable=1 turns it on, and any other value or no value turns it off.
   */
  private boolean handlePullToRefresh(String url) {
    if (url != null && url.startsWith("solvilix.native.app://webview/pullToRefresh")) {
      String enable = android.net.Uri.parse(url).getQueryParameter("enable");
      binding.swipeRefreshLayout.setEnabled("1".equals(enable));
      return true;
    }
    return false;
  }

  @Override
  public void onLoadError(WebViewWrapper webView, int errorCode, String description,
      String failingUrl) {
    if (webViewHandler != null) {
      webViewHandler.onReceivedError(webView, errorCode, failingUrl, description);
    }
  }

  @Override
  public void onPageStarted(String url) {
    // Every new page starts with swipe refresh enabled, which undoes an enable=0 command sent by
    // the previous page.
    binding.swipeRefreshLayout.setEnabled(true);
    if (webViewHandler != null) {
      webViewHandler.onPageStarted(url);
    }
  }

  @Override
  public void onReceivedResourceError(WebViewWrapper view, WebResourceRequest request,
      ResourceError error) {
    if (webViewHandler != null) {
      webViewHandler.onReceivedError(view, request, error);
    }
  }

  @Override
  public void onPageFinished(String url) {
    if (webViewHandler != null) {
      // A finished load reaches the handler as onReceiveDownloadTask; the handler's onPageFinished
      // is called from onPageCommitVisible instead.
      webViewHandler.onReceiveDownloadTask(url);
    }
  }

  @Override
  public void onPageCommitVisible(String url) {
    // Stops the refresh spinner and hides the loading overlay as soon as the page first becomes
    // visible.
    binding.swipeRefreshLayout.setRefreshing(false);
    webHelper.hideLoading();
    if (webViewHandler != null) {
      webViewHandler.onPageFinished(url);
    }
  }

  /**
   * Adapts the plugin list into the ActivityHost handed to the handler, so any plugin it adds
   * receives the fragment's callbacks.
   */
  private ActivityDelegate createActivityDelegate() {
    return new ActivityDelegate(this) {

      @Override
      public void removeListener(@NonNull @NotNull ActivityEventListener listener) {
        plugins.remove(listener);
      }

      @Override
      public void addListener(@NonNull @NotNull ActivityEventListener listener) {
        plugins.add(listener);
      }
    };
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {

    super.onActivityCreated(savedInstanceState);
    Bundle bundle = getArguments();
    // Relies on onCreateView having already created webView and webHelper.
    webView.addPageListener(this);
    resetTextZoom();

    if (bundle != null) {
      url = bundle.getString("extra_url");
      this.position = bundle.getInt("extra_pos", -1);
      // An empty or missing URL shows an error toast and loads nothing.
      if (TextUtils.isEmpty(url)) {
        showToast("数据出错啦~");
      } else {
        String originUrl = webView.getUrl();
        // Returns early when the web view already shows exactly this URL, so the loading overlay
        // is not shown again.
        if (TextUtils.equals(originUrl, url)) {
          return;
        }
        webHelper.showLoading();
        webView.loadUrl(url);
      }
    }
  }

  /**
   * Stores the URL and tab index under the same keys that onActivityCreated reads.
   */
  public static HomeWebFragment newInstance(String url, int pos) {
    HomeWebFragment fragment = new HomeWebFragment();
    Bundle bundle = new Bundle();
    bundle.putString("extra_url", url);
    bundle.putInt("extra_pos", pos);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every plugin receives the result; none of them can consume it.
    for (ActivityEventListener plugin : plugins) {
      plugin.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBusHelper.register(this);
  }

  @Override
  public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
    // The first plugin that returns true owns the menu, and default menu creation is skipped.
    for (ActivityEventListener plugin : plugins) {
      if (plugin.onCreateOptionsMenu(menu)) {
        return;
      }
    }
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    binding = FragmentHomeWebBinding.inflate(inflater, container, false);
    rootView = binding.getRoot();

    // Releases a web view left over from an earlier view creation before the new one replaces it.
    if (webView != null) {
      webView.release();
    }
    webView = binding.webView;
    webHelper = LoadingStateHelper.wrap(webView);

    // 夜间模式
    if (ThemeUtils.isNightMode()) {
      NightThemeCover.addNightCover(webView.getView());
    }

    pluginRegistry = createActivityDelegate();
    // Built reflectively from HomeTabWebViewListener's name with pluginRegistry as the constructor
    // argument; a failure throws and aborts view creation.
    webViewHandler =
        createWebViewHandler(HomeTabWebViewListener.class.getCanonicalName());
    webViewHandler.onCreate(webView, savedInstanceState);

    // Scoped to the activity, so all home tabs read the same progress and total values that
    // isTabFocused compares.
    viewModel = new ViewModelProvider(requireActivity())
        .get(ProgressViewModel.class);
    // Lets the page call homeTabObj.getIsFocused() to ask whether this tab is the focused one.
    webView.addJavascriptInterface(new Object() {
      @JavascriptInterface
      public boolean getIsFocused() {
        return isTabFocused();
      }
    }, "homeTabObj");

    Activity activity = this.getActivity();
    Intent intent = activity == null ? null : activity.getIntent();
    // Plugins the handler registered during onCreate above receive the activity's intent, or null
    // when the fragment has no activity.
    for (ActivityEventListener plugin : plugins) {
      plugin.onStartWithIntent(intent, savedInstanceState);
    }

    binding.swipeRefreshLayout.bindRefreshBridge(webView);
    binding.swipeRefreshLayout.setColorSchemeResources(R.color.color_base_theme);
    binding.swipeRefreshLayout.setOnRefreshListener(this::reloadWebView);
    binding.swipeRefreshLayout.setOnChildScrollUpCallback(this::canChildScrollUp);

    return rootView;
  }

  @Override
  public void onDestroy() {
    // Plugins are notified and dropped before the web view is released; then the event-bus
    // registration made in onCreate is removed.
    for (ActivityEventListener plugin : plugins) {
      plugin.onDestroy();
    }
    plugins.clear();

    webView.release();
    EventBusHelper.unregister(this);
    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    // The handler is destroyed with the view, not with the fragment.
    if (webViewHandler != null) {
      webViewHandler.onDestroy();
    }
    super.onDestroyView();
  }

  @Override
  public void onDetach() {
    if (webHelper != null) {
      webHelper.hideLoading();
    }
    super.onDetach();
  }

  /**
   * Event-bus callback that adds or removes the night cover when the theme changes; it is ignored
   * before the first view is created.
   */
  public void onEventMainThread(EventMessage message) {
    if (webView == null) {
      return;
    }
    View view = webView.getView();
    if (message.isNightMode) {
      NightThemeCover.addNightCover(view);
    } else {
      NightThemeCover.removeNightCover(view);
    }
  }

  @Override
  @SensorsDataInstrumented
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    // Analytics tracking runs on both paths, whether a plugin consumed the item or the default
    // handling did.
    for (ActivityEventListener plugin : plugins) {
      if (plugin.onMenuItemSelected(item)) {
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return true;
      }
    }
    boolean rv = super.onOptionsItemSelected(item);
    SensorsDataAutoTrackHelper.trackMenuItem(this, item);
    return rv;
  }

  @Override
  public void onPause() {
    for (ActivityEventListener plugin : plugins) {
      plugin.onPause();
    }
    super.onPause();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    for (ActivityEventListener plugin : plugins) {
      if (plugin.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
        return;
      }
    }
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  public void onResume() {
    super.onResume();

    for (ActivityEventListener plugin : plugins) {
      plugin.onResume();
    }

    // Only the first tab reports the reading context when it resumes.
    if (this.position == 0) {
      reportReadEssayContext();
    }
  }

  /**
   * Sends the shared ArticleState to the page and clears it, so each reading is reported once;
   * without an article id nothing is sent. Null values become 0, and feedback_type is 2 for liked
   * and 1 otherwise. For example, flag true, count 80 and a null timestamp give feedback_type 2,
   * percentage 80 and read_duration 0.
   */
  private void reportReadEssayContext() {
    ArticleState state = ArticleState.INSTANCE;
    String articleId = state.getArticleId();
    if (TextUtils.isEmpty(articleId)) {
      return;
    }
    int isLike = state.getFlag() != null && state.getFlag() ? 1 : 0;
    int progress = state.getCount() == null ? 0 : state.getCount();
    long readTime = state.getTimestamp() == null ? 0L : state.getTimestamp();
    try {
      JSONObject extra = new JSONObject();
      extra.put("article_id", articleId);
      extra.put("feedback_type", isLike != 0 ? 2 : 1);
      extra.put("percentage", progress);
      extra.put("read_duration", readTime);
      // The JSON text is wrapped in single quotes, and each bridge member is checked first, so a
      // page without the bridge ignores the call.
      webView.evaluateJavascript(
          String.format(
              "window.nativeBridge&&window.nativeBridge.onReadEssayContext&&window.nativeBridge.onReadEssayContext('%s')",
              extra));
      // The state is cleared only after the script was sent; on a JSONException it is kept.
      state.clear();
    } catch (JSONException e) {
      Logger.error(tag, "onReadEssayContext JSONException",
          e);
    }
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);

    for (ActivityEventListener plugin : plugins) {
      plugin.onSaveState(outState);
    }
  }

  /**
   * Saves the plugins' state into the host's bundle.
   */
  public void saveState(Bundle outState) {
    for (ActivityEventListener plugin : plugins) {
      plugin.onSaveState(outState);
    }
  }

  /**
   * Hands the host's saved bundle back to the plugins.
   */
  public void restoreState(Bundle savedInstanceState) {
    for (ActivityEventListener plugin : plugins) {
      plugin.onCreate(savedInstanceState);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    for (ActivityEventListener plugin : plugins) {
      plugin.onStart();
    }
  }

  @Override
  public void onStop() {
    for (ActivityEventListener plugin : plugins) {
      plugin.onStop();
    }
    super.onStop();
  }

  /**
   * The tab counts as focused when the event position is this tab and the offset is zero or
   * negative; a positive offset gives false. The result reaches the page as a JavaScript boolean
   * literal through %b.
   */
  private void onTabFocusChanged(@NonNull TabChangeEvent event) {
    boolean focused = event.position == this.position && event.offset <= 0;
    webView.evaluateJavascript(
        String.format(
            "window.nativeBridge&&window.nativeBridge.onTabFocusChange&&window.nativeBridge.onTabFocusChange(%b)",
            focused));
    Logger.info(tag, "web onTabFocusChange focused:" + focused);
  }

  /**
   * Uses the context saved in onAttach and opens the URL with DefaultWebViewListener.
   */
  private void openWebPage(String url) {
    Intent intent = new WebIntentBuilder(context)
        .setListener(DefaultWebViewListener.class)
        .setUrl(url)
        .build();
    startActivity(intent);
  }

  /**
   * Fixes text zoom at 100 percent so the page is not scaled by a zoom setting.
   */
  public void resetTextZoom() {
    webView.getSettings().setTextZoom(100);
  }

  /**
   * Loads the class by name and calls its declared constructor that takes an ActivityHost, even
   * when that constructor is not public. Any failure, including a missing class or constructor, is
   * rethrown as WebViewHandlerException carrying the class name.
   */
  private WebViewListener createWebViewHandler(String clazz) {
    try {
      Class<?> aClass = Class.forName(clazz);
      Constructor<?> constructor = aClass.getDeclaredConstructor(ActivityHost.class);
      constructor.setAccessible(true);
      return (WebViewListener) constructor.newInstance(pluginRegistry);
    } catch (Throwable err) {
      throw new WebViewHandlerException("create web view handler failed: " + clazz, err);
    }
  }

  /**
   * Lets the host pass new intents on to every plugin.
   */
  public void dispatchNewIntent(Intent intent) {
    for (ActivityEventListener plugin : plugins) {
      plugin.onNewIntent(intent);
    }
  }

  /**
   * Hands a saved bundle to each plugin's onCreate, the same dispatch that restoreState performs.
   */
  public void dispatchRestoreState(Bundle savedInstanceState) {
    for (ActivityEventListener plugin : plugins) {
      plugin.onCreate(savedInstanceState);
    }
  }

  public void dispatchSaveState(Bundle bundle) {
    for (ActivityEventListener plugin : plugins) {
      plugin.onSaveState(bundle);
    }
  }

  /**
   * Ignores null events and events that arrive before a web view exists.
   */
  public void onEventMainThread(@Nullable TabChangeEvent event) {
    if (event == null || webView == null) {
      return;
    }
    onTabFocusChanged(event);
  }
}
