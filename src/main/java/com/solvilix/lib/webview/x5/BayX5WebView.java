/*
 * Applies the same action-mode hook as the system variant, but over the smtt SDK WebView. It
 * covers both the view's own action modes and those started for a child view.
 */
package com.solvilix.lib.webview.x5;

import android.content.Context;
import android.view.ActionMode;
import android.view.View;

import androidx.annotation.NonNull;

import com.solvilix.lib.anr.mt.MethodTrace;
import com.tencent.smtt.sdk.WebView;

public class BayX5WebView extends WebView {

    interface OnStartActionModeListener {
        ActionMode wrap(ActionMode actionMode);
    }

    public BayX5WebView(@NonNull Context context) {
        super(context);
        MethodTrace.enter(54246);
        MethodTrace.exit(54246);
    }

    private OnStartActionModeListener actionModeListener;

    /**
     * Passing null removes the hook, so later action modes come back unwrapped.
     */
    public void setOnStartActionModeListener(OnStartActionModeListener l) {
        MethodTrace.enter(54249);
        actionModeListener = l;
        MethodTrace.exit(54249);
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        MethodTrace.enter(54248);
        // The local copy keeps the check and the wrap on one listener even if the setter runs
        // meanwhile.
        OnStartActionModeListener listener = actionModeListener;
        ActionMode actionMode = super.startActionMode(callback, type);
        if (listener != null) {
            actionMode = listener.wrap(actionMode);
        }
        MethodTrace.exit(54248);
        return actionMode;
    }

    @Override
    public ActionMode startActionModeForChild(View originalView, ActionMode.Callback callback, int type) {
        MethodTrace.enter(54247);
        OnStartActionModeListener listener = actionModeListener;
        ActionMode actionMode = super.startActionModeForChild(originalView, callback, type);
        if (listener != null) {
            actionMode = listener.wrap(actionMode);
        }
        MethodTrace.exit(54247);
        return actionMode;
    }
}
