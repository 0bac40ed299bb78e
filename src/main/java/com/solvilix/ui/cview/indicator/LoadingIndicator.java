/*
 * Wraps one LoadingStateHelper built for the activity and forwards every call to it. The methods
 * come in groups with the same effect, so loading, content and failure each have two or three
 * names that make one helper call.
 */
package com.solvilix.ui.cview.indicator;

import android.app.Activity;

import loading.LoadingStateHelper;

/**
 * Loading and failure states over an activity's content.
 */
public class LoadingIndicator {

    private final LoadingStateHelper state;

    private LoadingIndicator(LoadingStateHelper state) {
        this.state = state;
    }

    public static LoadingIndicator create(Activity activity) {
        return new LoadingIndicator(LoadingStateHelper.create(activity));
    }

    /**
     * attach builds a new helper on each call, exactly as create does; it does not look up an
     * earlier one.
     */
    public static LoadingIndicator attach(Activity activity) {
        return create(activity);
    }

    public void setOnTryAgainListener(OnTryAgainListener listener) {
        state.setOnHandleFailureListener(listener::onTryAgain);
    }

    public void setOnRetryListener(OnTryAgainListener listener) {
        setOnTryAgainListener(listener);
    }

    public void showIndicator() {
        state.showLoading();
    }

    public void showLoading() {
        state.showLoading();
    }

    public void hideIndicator() {
        state.showContent();
    }

    public void hideLoading() {
        state.showContent();
    }

    public void showContent() {
        state.showContent();
    }

    public void showFailureIndicator() {
        state.showFailure();
    }

    public void showFailure() {
        state.showFailure();
    }
}
