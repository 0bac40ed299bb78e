package com.solvilix.biz.common.mvp3;

/**
 * The loading and failure states an SBMvpView lays over its content.
 */
public interface Indicator {

    /**
     * Told when the user taps the failure state to try again.
     */
    interface OnRetryListener {
        void onRetry();
    }
}
