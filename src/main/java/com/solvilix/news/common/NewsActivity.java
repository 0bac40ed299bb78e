package com.solvilix.news.common;

import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.web.WebIntentBuilder;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

/**
 * Base of the news screens. A screen names its toolbar in findToolbarById; setupToolbar makes it
 * the action bar once the content is set, and screens that set up their toolbar themselves
 * override setupToolbar.
 */
public class NewsActivity extends BizActivity {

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
    protected void initToolbar() {
        setupToolbar();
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

    protected void log(String msg) {
        Log.d(getClass().getSimpleName(), msg);
    }
}
