/*
 * System WebView whose action modes can pass through an optional listener. The listener may wrap
 * or replace the mode the platform returns before callers receive it.
 */
package com.solvilix.lib.webview.sys;

import android.content.Context;
import android.view.ActionMode;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.solvilix.lib.anr.mt.MethodTrace;

public class BaySysWebView extends WebView {

    interface OnStartActionModeListener {
        ActionMode wrap(ActionMode actionMode);
    }

    public BaySysWebView(@NonNull Context context) {
        super(context);
        MethodTrace.enter(58036);
        MethodTrace.exit(58036);
    }

    private OnStartActionModeListener actionModeListener;

    public void setOnStartActionModeListener(OnStartActionModeListener l) {
        MethodTrace.enter(58038);
        actionModeListener = l;
        MethodTrace.exit(58038);
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        MethodTrace.enter(58037);
        // Reading the field once keeps the null check and the wrap on the same listener even if it
        // is reset meanwhile.
        OnStartActionModeListener listener = actionModeListener;
        ActionMode actionMode = super.startActionMode(callback, type);
        if (listener != null) {
            // Whatever the listener returns is handed back, null included; with no listener the
            // platform's mode passes through.
            actionMode = listener.wrap(actionMode);
        }
        MethodTrace.exit(58037);
        return actionMode;
    }
}
