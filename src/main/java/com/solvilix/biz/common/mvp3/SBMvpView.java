package com.solvilix.biz.common.mvp3;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.tools.mvp.view.IMvpView;

import java.util.HashMap;
import java.util.Map;

import loading.LoadingStateHelper;

/**
 * View base of the MVP screens. It holds its activity and the listener (mostly the presenter)
 * that user events go to, and keeps inner views keyed by the IMvpView sub-interface they
 * implement, as BaseMvpView does. It also lays loading and failure states over the view named by
 * getIndicatorWrapperId (the whole screen by default).
 */
public abstract class SBMvpView<E> {

    private final Activity activity;
    private E eventListener;
    private final Map<Class, IMvpView> innerViews = new HashMap<>();
    private LoadingStateHelper indicator;

    public SBMvpView(Activity activity) {
        this.activity = activity;
    }

    protected Activity getActivity() {
        return activity;
    }

    protected Context getContext() {
        return activity;
    }

    public void setEventListener(E listener) {
        this.eventListener = listener;
    }

    protected E getEventListener() {
        return eventListener;
    }

    protected E getListener() {
        return eventListener;
    }

    protected E getPresenter() {
        return eventListener;
    }

    protected void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The id of the view the loading and failure states cover; 0 covers the activity's content.
     */
    protected int getIndicatorWrapperId() {
        return 0;
    }

    private LoadingStateHelper getIndicator() {
        if (indicator == null) {
            int id = getIndicatorWrapperId();
            indicator = id != 0 ? LoadingStateHelper.with(activity.findViewById(id)) : LoadingStateHelper.create(activity);
        }
        return indicator;
    }

    public void showLoading() {
        getIndicator().showLoading();
    }

    public void showContent() {
        getIndicator().showContent();
    }

    public void hideLoading() {
        showContent();
    }

    public void showLoadFailure() {
        getIndicator().showFailure();
    }

    public void setOnRetryListener(Indicator.OnRetryListener listener) {
        getIndicator().setOnHandleFailureListener(listener::onRetry);
    }

    public void showProgressDialog() {
        if (activity instanceof BizActivity) {
            ((BizActivity) activity).showProgressDialog();
        }
    }

    public void dismissProgressDialog() {
        if (activity instanceof BizActivity) {
            ((BizActivity) activity).dismissProgressDialog();
        }
    }

    public void addInnerView(IMvpView view) {
        if (view == null) {
            return;
        }
        Class key = findViewInterface(view.getClass());
        if (key != null) {
            innerViews.put(key, view);
        }
    }

    public <T extends IMvpView> T getInnerView(Class<T> cls) {
        return (T) innerViews.get(cls);
    }

    // The first IMvpView sub-interface of the class, its interfaces, then its superclasses.
    private Class findViewInterface(Class cls) {
        if (cls.isInterface() && IMvpView.class.isAssignableFrom(cls)) {
            return cls;
        }
        for (Class interfaze : cls.getInterfaces()) {
            Class found = findViewInterface(interfaze);
            if (found != null) {
                return found;
            }
        }
        return cls.getSuperclass() != null ? findViewInterface(cls.getSuperclass()) : null;
    }
}
