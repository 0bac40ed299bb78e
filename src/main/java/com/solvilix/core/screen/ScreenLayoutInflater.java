package com.solvilix.core.screen;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * The layout inflater of a screen's context.
 */
public final class ScreenLayoutInflater {

    private ScreenLayoutInflater() {
    }

    public static LayoutInflater from(Context context) {
        return LayoutInflater.from(context);
    }
}
