package com.solvilix.biz.common.mvp;

import android.app.Activity;

/**
 * A view of the MVP screens: the presenter reaches the screen's activity through it.
 */
public interface MvpView {

    Activity getActivity();
}
