/*
 * Base model that keeps the Context it is built with and clears it in detachPresenter, after which
 * subclasses see a null context.
 */
package com.solvilix.tools.mvp.model;

import android.content.Context;

import com.solvilix.lib.anr.mt.MethodTrace;

/**
 * Model基类
 */
public abstract class BaseMvpModel implements IMvpModel {
    protected Context context;

    public BaseMvpModel(Context context) {
        MethodTrace.enter(73580);
        this.context = context;
        MethodTrace.exit(73580);
    }

    @Override
    public void detachPresenter() {
        MethodTrace.enter(73581);
        context = null;
        MethodTrace.exit(73581);
    }
}
