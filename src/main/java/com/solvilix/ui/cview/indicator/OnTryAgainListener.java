package com.solvilix.ui.cview.indicator;

/**
 * Told when the user taps the failure message to load again.
 */
public interface OnTryAgainListener {
    void onTryAgain();
}
