package com.solvilix.biz.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.solvilix.base.http.exception.HttpRespException;
import com.solvilix.base.http.exception.NetworkRespException;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.lib.runtime.ui.Renderable;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.activity2.ActivityHolder;

import retrofit2.adapter.rxjava.HttpException;

/**
 * Base of the app's screens: Rx lifecycle binding, the toolbar as action bar, a progress dialog,
 * toasts and the handling of errors every screen treats alike.
 */
public class BizActivity extends RxAppCompatActivity implements Renderable {

    /**
     * Listens to the lifecycle of one BizActivity.
     */
    public interface ActivityLifecycleCallbacks {
        void onActivityCreated(BizActivity activity, @Nullable Bundle savedInstanceState);

        void onActivityDestroyed(BizActivity activity);
    }

    private final List<ActivityLifecycleCallbacks> mLifecycleListeners = new ArrayList<>();
    private ProgressDialog mProgressDialog;
    private SoftBar mSoftBar;

    public void registerLifecycleListener(ActivityLifecycleCallbacks listener) {
        mLifecycleListeners.add(listener);
    }

    private final List<ActivityHolder.LifecycleCallbacks> mActivityCallbacks = new ArrayList<>();

    /**
     * Registers a listener for the screen's results; each result goes to every listener.
     */
    public void registerLifecycleListener(ActivityHolder.LifecycleCallbacks listener) {
        mActivityCallbacks.add(listener);
    }

    public void unregisterLifecycleListener(ActivityHolder.LifecycleCallbacks listener) {
        mActivityCallbacks.remove(listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (ActivityHolder.LifecycleCallbacks listener : new ArrayList<>(mActivityCallbacks)) {
            listener.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (ActivityLifecycleCallbacks listener : new ArrayList<>(mLifecycleListeners)) {
            listener.onActivityCreated(this, savedInstanceState);
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initToolbar();
        initStatusBar();
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        for (ActivityLifecycleCallbacks listener : new ArrayList<>(mLifecycleListeners)) {
            listener.onActivityDestroyed(this);
        }
        super.onDestroy();
    }

    /**
     * The screen's toolbar, if its layout has one; it becomes the action bar and its navigation
     * icon goes back.
     */
    @Nullable
    protected Toolbar getToolbar() {
        return provideToolbar();
    }

    /**
     * Screens name their toolbar view here.
     */
    @Nullable
    protected Toolbar provideToolbar() {
        return null;
    }

    /**
     * The status bar of this screen.
     */
    public SoftBar getSoftBar() {
        if (mSoftBar == null) {
            mSoftBar = new SoftBar(this);
        }
        return mSoftBar;
    }

    protected void initToolbar() {
        Toolbar toolbar = getToolbar();
        if (toolbar == null) {
            return;
        }
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Hook for screens that colour the status bar themselves.
     */
    protected void initStatusBar() {
    }

    /**
     * Called when the day/night mode changes while the screen is shown.
     */
    public void statusBarModeChange() {
    }

    /**
     * Dark status bar icons (for a light screen) or light ones; a screen that does not fit the
     * system windows draws behind a transparent status bar and pads its views itself.
     */
    public void setStatusBarMode(boolean darkIcons, boolean fitsSystemWindows) {
        SoftBar softBar = new SoftBar(this);
        if (!fitsSystemWindows) {
            softBar.immersive();
        }
        if (darkIcons) {
            softBar.setDarkIcons();
        } else {
            softBar.setLightIcons();
        }
    }

    public void showProgressDialog() {
        showProgressDialog(null);
    }

    public void showProgressDialog(@Nullable String message) {
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.setMessage(message);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void showProgressDialog(@Nullable String message, boolean cancelable) {
        showProgressDialog(message);
        if (mProgressDialog != null) {
            mProgressDialog.setCancelable(cancelable);
        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void showLoading() {
        showProgressDialog();
    }

    public void hideLoading() {
        dismissProgressDialog();
    }

    public void showToast(@Nullable String message) {
        if (message == null || message.isEmpty()) {
            return;
        }
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void toast(@Nullable String message) {
        showToast(message);
    }

    /**
     * Shows the message of a network failure or of an expired session (HTTP 401) and returns
     * true; any other error is left to the caller (false).
     */
    public boolean handleCommonException(Throwable e) {
        if (e instanceof NetworkRespException || e instanceof IOException) {
            showToast(e.getMessage());
            return true;
        }
        int code = -1;
        if (e instanceof HttpRespException) {
            code = ((HttpRespException) e).getHttpCode();
        } else if (e instanceof HttpException) {
            code = ((HttpException) e).code();
        }
        if (code == 401) {
            showToast(e.getMessage());
            return true;
        }
        return false;
    }

    public boolean handleException(Throwable e) {
        return handleCommonException(e);
    }

    public boolean handleException(RespException e) {
        return handleCommonException(e);
    }

    public boolean handleRespException(RespException e) {
        return handleCommonException(e);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void bindState(State state, Listener listener) {
        registerLifecycleListener(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(BizActivity activity, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityDestroyed(BizActivity activity) {
                listener.onState(State.DESTROY);
            }
        });
    }

    private ToolbarHelper mToolbarHelper;

    /**
     * Binds a toolbar as the action bar of this screen.
     */
    public ToolbarHelper toolbarHelper() {
        if (mToolbarHelper == null) {
            mToolbarHelper = new ToolbarHelper();
        }
        return mToolbarHelper;
    }

    public ToolbarHelper getToolbarHelper() {
        return toolbarHelper();
    }

    /**
     * setup() and init() bind the screen's toolbar (getToolbar()); bindToolbar binds the given one.
     * A bound toolbar becomes the action bar and its navigation icon goes back.
     */
    public class ToolbarHelper {

        public void setup() {
            bindToolbar(getToolbar());
        }

        public void init() {
            bindToolbar(getToolbar());
        }

        public void bindToolbar(@Nullable Toolbar toolbar) {
            if (toolbar == null) {
                return;
            }
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
    }
}
