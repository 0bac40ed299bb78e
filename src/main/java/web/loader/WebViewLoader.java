package web.loader;

import android.app.Activity;
import android.view.ViewGroup;

import app.activity3.ActivityContext;
import app.webview.WebViewWrapper;

import com.solvilix.biz.web.container.BayWebViewContainer;
import com.solvilix.biz.web.handler.WebViewListener;
import com.solvilix.lib.webview.ProgressBayWebView;

/**
 * 加载 web view; added to the root view by default.
 */
public class WebViewLoader {
    private boolean loaded;
    private final Activity activity;
    private final ViewGroup parent;

    public WebViewLoader(Activity activity, ViewGroup root) {
        this.activity = activity;
        this.parent = root;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Load a web view.
     *
     * @param activityContext activity context
     * @param adapter         web view listener adapter
     * @param pageListener    listen to web view events
     * @return the created container
     */
    public BayWebViewContainer load(ActivityContext activityContext, WebViewListener adapter, WebViewWrapper.PageListener pageListener) {
        // One container per loader; a second call throws.
        if (this.loaded) {
            throw new IllegalStateException("load twice");
        }

        // This web view, not the container, is added to parent and fills it.
        ProgressBayWebView v = new ProgressBayWebView(activity);
        // File chooser, video, permission toasts and native bridge are all switched off for this
        // container.
        BayWebViewContainer c = new BayWebViewContainer.Builder(activityContext, adapter, v)
                .setFileChooserEnabled(false)
                .setVideoEnabled(false)
                .setPermissionToastEnabled(false)
                .setNativeBridgeEnabled(false)
                .build();
        // add listeners
        c.getWebView().addPageListener(pageListener);
        // do layout
        parent.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // create
        c.create(activity.getIntent(), null);
        // Set only after create() returns, so a throw in any earlier step leaves the loader
        // unloaded.
        this.loaded = true;
        return c;
    }
}
