package com.solvilix.ui.cview.indicator;

/**
 * Told when the user taps the failure message; any indicator view takes it.
 */
public interface OnHandleFailureListener extends com.solvilix.biz.common.cview.IndicatorWrapper.OnHandleFailureListener {
}
