package com.solvilix.news.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.solvilix.base.android.BaseActivity;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.news.home.thiz.activity.HomeActivity;
import com.solvilix.tools.mvp.ModelProvider;
import com.solvilix.tools.mvp.MvpManager;
import com.solvilix.tools.mvp.ViewProvider;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

/**
 * Base of the news screens. A screen names its toolbar in findToolbarById; setupToolbar makes it
 * the action bar once the content is set, and screens that set up their toolbar themselves
 * override setupToolbar.
 */
public class NewsActivity extends BaseActivity {

    private MvpManager bridgeNode;

    @Nullable
    @Override
    protected Toolbar getToolbar() {
        return findToolbarById();
    }

    /**
     * The toolbar of the screen's layout, or null when the screen has none.
     */
    @Nullable
    protected Toolbar findToolbarById() {
        return null;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setupToolbar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setupToolbar();
    }

    @Override
    protected void initToolbar() {
    }

    protected void setupToolbar() {
        super.initToolbar();
    }

    /**
     * Called when the skin changes while the screen is shown; screens that colour their views
     * themselves override it.
     */
    public void applyTheme() {
    }

    /**
     * The screen's lifecycle, for presenters that bind their requests to it.
     */
    public ActivityLifecycleProvider getLifecycleProvider() {
        return this;
    }

    /**
     * Opens the url in the app's web page screen.
     */
    public void launchWebPage(String url) {
        startActivity(new WebIntentBuilder(this).url(url).build());
    }

    /**
     * The root of this screen's presenter tree, made once: presenters hang their nodes under it
     * and build views (constructor taking the Activity) and models (constructor taking a Context)
     * through it.
     */
    protected MvpManager createBridgeNode() {
        if (bridgeNode == null) {
            bridgeNode = new MvpManager(null);
            bridgeNode.register((ViewProvider) clazz -> newInstance(clazz, Activity.class));
            bridgeNode.register((ModelProvider) clazz -> newInstance(clazz, Context.class));
        }
        return bridgeNode;
    }

    /**
     * What a presenter tells when the screen's data has loaded and is shown (see onDataReady).
     */
    public NewsActivity getDataStore() {
        return this;
    }

    /**
     * Called by the screen's presenter once its data has loaded and is shown.
     */
    public void onDataReady() {
    }

    /**
     * Registers a route (callback or contract) the screen answers for its presenters.
     */
    protected void newRoute(Object route) {
        createBridgeNode().register(route);
    }

    private Object newInstance(Class clazz, Class argType) {
        try {
            return clazz.getConstructor(argType).newInstance(this);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bridgeNode != null) {
            bridgeNode.release();
            bridgeNode = null;
        }
    }

    protected void log(String msg) {
        Log.d(getClass().getSimpleName(), msg);
    }

    /**
     * Brings the home screen back; CLEAR_TOP drops the screens above an existing one.
     */
    public void home() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /** Leaves the article this screen shows. */
    public void exitArticle() {
        finish();
    }
}
