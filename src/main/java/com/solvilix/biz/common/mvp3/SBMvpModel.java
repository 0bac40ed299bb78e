package com.solvilix.biz.common.mvp3;

import android.content.Context;

import com.solvilix.base.android.AppContextHolder;
import com.solvilix.tools.mvp.model.BaseMvpModel;

/**
 * Model base of the MVP screens. Without a context it holds the application context.
 */
public abstract class SBMvpModel extends BaseMvpModel {

    /** The screen's context the model was made with (the activity, or the application context). */
    protected Context activity;

    public SBMvpModel() {
        this(AppContextHolder.getContext());
    }

    public SBMvpModel(Context context) {
        super(context);
        this.activity = context;
    }

    @Override
    public void detachPresenter() {
        super.detachPresenter();
        activity = null;
    }
}
