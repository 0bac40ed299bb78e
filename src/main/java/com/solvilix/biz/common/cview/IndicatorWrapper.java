package com.solvilix.biz.common.cview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import loading.LoadingStateHelper;

/**
 * A frame around a screen part that lays a loading spinner or a failure message over its
 * content. A tap on the failure message goes to the OnHandleFailureListener.
 */
public class IndicatorWrapper extends FrameLayout {

    private LoadingStateHelper stateHelper;
    private OnHandleFailureListener failureListener;

    public IndicatorWrapper(Context context) {
        super(context);
    }

    public IndicatorWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Made at first use, after the layout's children, so the state lies over them.
    private LoadingStateHelper state() {
        if (stateHelper == null) {
            stateHelper = LoadingStateHelper.with(this);
            stateHelper.setOnHandleFailureListener(() -> {
                if (failureListener != null) {
                    failureListener.onHandleFailure();
                }
            });
        }
        return stateHelper;
    }

    public void setOnHandleFailureListener(OnHandleFailureListener listener) {
        this.failureListener = listener;
    }

    public void showIndicator() {
        state().showLoading();
    }

    public void showLoading() {
        showIndicator();
    }

    public void hideIndicator() {
        state().showContent();
    }

    public void hideLoading() {
        hideIndicator();
    }

    public void showContent() {
        hideIndicator();
    }

    public void hide() {
        hideIndicator();
    }

    public void showFailureIndicator() {
        state().showFailure();
    }

    public void showFailure() {
        showFailureIndicator();
    }

    public void showError() {
        showFailureIndicator();
    }

    public interface OnHandleFailureListener {
        void onHandleFailure();
    }
}
