package com.solvilix.biz.common.mvp;

import android.app.Activity;

/**
 * Base of the MVP views: holds the activity the view lives in.
 */
public class BaseMvpView implements MvpView {

    private final Activity activity;

    public BaseMvpView(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }
}
