/*
 * Hosts one web page. onCreate finds or makes the BayWebView, builds a BayWebViewContainer around
 * it with the page listener named in the intent, then loads the url. Intents come from
 * WebIntentBuilder through the package-private extra keys. Every later lifecycle, menu,
 * permission, result and back event is passed to that container, which the activity holds from
 * onCreate to onDestroy.
 */
package com.solvilix.biz.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.web.container.BayWebViewContainer;
import com.solvilix.biz.web.handler.WebViewListener;
import com.solvilix.lib.webview.BayWebView;
import com.solvilix.news.R;

import java.lang.reflect.Constructor;

import app.activity3.ListenerSupport;
import app.base.activity.ActivityHost;

/**
 * Shows one url in a {@link BayWebView}, with the page listener named in the intent (see
 * {@link WebIntentBuilder}).
 */
public class SolvilixWebPageActivity extends BizActivity {

    /**
     * These extra keys are shared with WebIntentBuilder, which writes them; this activity only
     * reads them.
     */
    static final String EXTRA_URL = "url";
    static final String EXTRA_HANDLER = "handler";
    static final String EXTRA_LAYOUT = "layout";
    static final String EXTRA_USER_AGENT = "user_agent";

    private BayWebViewContainer container;

    /**
     * This host is handed to both the container and the page listener's constructor, exposing this
     * activity and its getIntent().
     */
    private final ListenerSupport host = new ListenerSupport() {
        @NonNull
        @Override
        public Activity getActivity() {
            return SolvilixWebPageActivity.this;
        }

        @Nullable
        @Override
        public Intent getIntent() {
            return SolvilixWebPageActivity.this.getIntent();
        }
    };

    /**
     * Going through the builder means an empty url throws and a DefaultWebViewListener is filled
     * in.
     */
    public static Intent createIntent(Context context, String url) {
        return new WebIntentBuilder(context).url(url).build();
    }

    public static Intent newIntent(Context context, String url) {
        return createIntent(context, url);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        BayWebView webView;
        // A value of 0 means no custom layout, so a bare BayWebView with id web_view becomes the
        // whole content.
        int layout = intent.getIntExtra(EXTRA_LAYOUT, 0);
        if (layout != 0) {
            setContentView(layout);
            // With a custom layout, the first BayWebView found under the decor view is used.
            webView = findWebView(getWindow().getDecorView());
        } else {
            webView = new BayWebView(this);
            webView.setId(R.id.web_view);
            setContentView(webView);
        }
        // Only a custom layout without a BayWebView can leave this null.
        if (webView == null) {
            throw new IllegalStateException("layout has no BayWebView");
        }

        container = new BayWebViewContainer.Builder(host, createHandler(intent.getStringExtra(EXTRA_HANDLER)), webView)
                .setUserAgentSuffix(intent.getStringExtra(EXTRA_USER_AGENT))
                .build();
        // The container is created before the url is loaded, and an intent without a url loads
        // nothing here.
        container.create(intent, savedInstanceState);

        String url = intent.getStringExtra(EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Nullable
    private static BayWebView findWebView(View view) {
        if (view instanceof BayWebView) {
            return (BayWebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                BayWebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Nullable
    private WebViewListener createHandler(@Nullable String className) {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            // asSubclass throws when the class is not a WebViewListener. Every failure, including
            // a missing ActivityHost constructor, becomes an IllegalArgumentException that stops
            // onCreate.
            Class<? extends WebViewListener> type =
                    Class.forName(className).asSubclass(WebViewListener.class);
            Constructor<? extends WebViewListener> constructor = type.getDeclaredConstructor(ActivityHost.class);
            // This lets a non-public constructor be used.
            constructor.setAccessible(true);
            return constructor.newInstance(host);
        } catch (Exception e) {
            throw new IllegalArgumentException("can't create web view listener " + className, e);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        container.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        container.resume();
    }

    /**
     * The container pauses before the activity does and is resumed after it; stop and destroy
     * likewise reach the container first.
     */
    @Override
    protected void onPause() {
        container.pause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        container.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        container.restoreState(savedInstanceState);
    }

    @Override
    protected void onStop() {
        container.stop();
        super.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        container.lowMemory();
    }

    @Override
    protected void onDestroy() {
        container.destroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        container.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        container.handlePermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The container gets the first say on the menu and on item clicks; the activity's own
        // handling runs only when the container declines.
        return container.createOptionsMenu(menu) || super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        return container.onMenuItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity only when the container does not consume it.
        if (!container.handleBackPressed()) {
            super.onBackPressed();
        }
    }
}
