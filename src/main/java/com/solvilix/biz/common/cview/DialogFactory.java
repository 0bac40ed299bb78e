/*
 * Gives a plain AlertDialog.Builder for the context, so callers set the title, buttons and
 * content.
 */
package com.solvilix.biz.common.cview;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Builders of the app's alert dialogs.
 */
public final class DialogFactory {

    private DialogFactory() {
    }

    /**
     * A new builder on each call; nothing is shared between dialogs.
     */
    public static AlertDialog.Builder create(Context context) {
        return new AlertDialog.Builder(context);
    }
}
