package com.solvilix.news.common;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.solvilix.biz.common.BizActivity;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

/**
 * Base of the older news screens: the toolbar named by findToolbar is the action bar, and the
 * screen can hide and show it while its content scrolls.
 */
public class BaseActivity extends BizActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onSetupViews();
    }

    /**
     * Called once the content view is set.
     */
    public void onSetupViews() {
    }

    @Nullable
    @Override
    protected Toolbar getToolbar() {
        return findToolbar();
    }

    /**
     * The toolbar of the screen's layout, or null when the screen has none.
     */
    @Nullable
    protected Toolbar findToolbar() {
        return null;
    }

    public void hideToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && actionBar.isShowing()) {
            actionBar.hide();
        }
    }

    public void showToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && !actionBar.isShowing()) {
            actionBar.show();
        }
    }

    public void showProgress() {
        showProgressDialog();
    }

    public void hideProgress() {
        dismissProgressDialog();
    }

    /**
     * The screen's lifecycle, for presenters that bind their requests to it.
     */
    public ActivityLifecycleProvider getLifecycleProvider() {
        return this;
    }

    /**
     * The app's service registry, for presenters that look up other modules' services.
     */
    public router.Router getRouter() {
        return router.Router.getInstance();
    }
}
