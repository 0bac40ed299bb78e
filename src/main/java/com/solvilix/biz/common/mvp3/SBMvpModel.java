package com.solvilix.biz.common.mvp3;

import android.content.Context;

import com.solvilix.base.android.AppContextHolder;
import com.solvilix.tools.mvp.model.BaseMvpModel;

/**
 * Model base of the MVP screens. Without a context it holds the application context.
 */
public abstract class SBMvpModel extends BaseMvpModel {

    public SBMvpModel() {
        this(AppContextHolder.getContext());
    }

    public SBMvpModel(Context context) {
        super(context);
    }
}
