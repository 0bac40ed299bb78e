/*
 * Each instance lazily builds one Dialog and tracks its state in attribute, which starts at
 * DISMISS. show stores the params, builds the dialog on first use through the two abstract view
 * factories, displays it if hidden, then sets EXPAND or COLLAPSE. setWindowAttribute resizes the
 * window and passes the new state to the registered callbacks and then to the subclass hook. Every
 * dismissal, by dismiss() or a back press, ends in the dialog's dismiss listener, which clears
 * subscriptions, calls onDestroyView and moves the state to DISMISS. The same dialog and views are
 * reused on the next show.
 */
package wswindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.solvilix.biz.ws.window.WindowAttribute;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the word-search windows: a dialog at the bottom of the activity holding an action bar
 * above the content. Collapsed it takes the lower half of the screen, expanded the whole height.
 * Subclasses build the two views and react to state changes; P is what a window is shown for.
 */
public abstract class BaseWsDialog<P> {

    /** Told when the window is shown, when its state changes and when it is dismissed. */
    public interface WindowCallback {
        default void onShown(BaseWsDialog<?> dialog) {
        }

        /** Every change of state, DISMISS included. */
        default void onWindowStateChanged(BaseWsDialog<?> dialog, WindowAttribute attribute) {
        }

        /**
         * For each callback this fires right after its onWindowStateChanged with DISMISS.
         */
        default void onDismissed(BaseWsDialog<?> dialog) {
        }
    }

    private final Activity activity;
    /**
     * A plain list, so adding the same callback twice makes it fire twice, and the class has no
     * way to remove one.
     */
    private final List<WindowCallback> callbacks = new ArrayList<>();
    /**
     * clear() unsubscribes the members but leaves the composite usable, so subscriptions can be
     * added again after a dismiss.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private Dialog dialog;
    private LinearLayout container;
    private Drawable windowBackground;
    private WindowAttribute attribute = WindowAttribute.DISMISS;
    private P params;

    public BaseWsDialog(Activity activity) {
        this.activity = activity;
    }

    public Context getContext() {
        return activity;
    }

    protected abstract View createActionBar(LayoutInflater inflater, ViewGroup root);

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup root);

    /** Called after every change to EXPAND or COLLAPSE with the params the window was shown for. */
    protected void onWindowStateChanged(WindowAttribute state, P params) {
    }

    /** Called when the window is dismissed; the views stay for the next show. */
    protected void onDestroyView() {
    }

    public void addWindowCallback(WindowCallback callback) {
        callbacks.add(callback);
    }

    /**
     * Adds rather than replaces, so earlier callbacks keep firing.
     */
    public void setWindowCallback(WindowCallback callback) {
        addWindowCallback(callback);
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public void clearSubscriptions() {
        subscriptions.clear();
    }

    public void setWindowBackground(Drawable drawable) {
        windowBackground = drawable;
        // Before the first show there is no container yet, so the drawable is kept and
        // ensureDialog applies it when it builds the container.
        if (container != null) {
            container.setBackground(drawable);
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public boolean isExpanded() {
        return attribute == WindowAttribute.EXPAND;
    }

    public WindowAttribute getWindowAttribute() {
        return attribute;
    }

    /** Shows the window collapsed. */
    public void show(P params) {
        show(params, false);
    }

    /** Shows the window for the params, expanded or collapsed. */
    public void show(P params, boolean expanded) {
        // Stored before the state change, so onWindowStateChanged receives these params.
        this.params = params;
        ensureDialog();
        if (!dialog.isShowing()) {
            dialog.show();
            // Iterates over a copy so a callback may add callbacks while it runs. onShown fires
            // only when a hidden dialog is shown, not on a repeat show.
            for (WindowCallback callback : new ArrayList<>(callbacks)) {
                callback.onShown(this);
            }
        }
        // Runs on every show, so showing an open window again with another expanded flag just
        // resizes it and notifies again.
        setWindowAttribute(expanded ? WindowAttribute.EXPAND : WindowAttribute.COLLAPSE);
    }

    public void dismiss() {
        setWindowAttribute(WindowAttribute.DISMISS);
    }

    public void setWindowAttribute(WindowAttribute attribute) {
        if (attribute == WindowAttribute.DISMISS) {
            // A showing dialog is closed through dismiss(), and the state change then comes from
            // its dismiss listener. Otherwise the state is set here, and changeState skips it if
            // the state is already DISMISS.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            } else {
                changeState(WindowAttribute.DISMISS);
            }
            return;
        }
        if (dialog == null) {
            // Before the first show, EXPAND or COLLAPSE is ignored and the state stays as it was.
            return;
        }
        Window window = dialog.getWindow();
        if (window != null) {
            // Collapsed height is half the display height in pixels, so a 2400 px display gives
            // 1200 px, while expanded fills the parent.
            int height = attribute == WindowAttribute.EXPAND
                    ? WindowManager.LayoutParams.MATCH_PARENT
                    : activity.getResources().getDisplayMetrics().heightPixels / 2;
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, height);
        }
        changeState(attribute);
        // Notifies even when the state is unchanged, so COLLAPSE twice reaches the callbacks and
        // this hook twice.
        onWindowStateChanged(attribute, params);
    }

    private void changeState(WindowAttribute attribute) {
        // Only a repeated DISMISS is dropped, so dismissing a window that is already dismissed
        // notifies nobody.
        if (this.attribute == attribute && attribute == WindowAttribute.DISMISS) {
            return;
        }
        this.attribute = attribute;
        for (WindowCallback callback : new ArrayList<>(callbacks)) {
            callback.onWindowStateChanged(this, attribute);
            if (attribute == WindowAttribute.DISMISS) {
                callback.onDismissed(this);
            }
        }
    }

    private void ensureDialog() {
        // The dialog and views are built once and kept across dismissals.
        if (dialog != null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackground(windowBackground);
        View actionBar = createActionBar(inflater, container);
        if (actionBar != null) {
            container.addView(actionBar);
        }
        View content = createContentView(inflater, container);
        if (content != null) {
            // Height 0 with weight 1 lets the content take all the height left under the action
            // bar, whether the window is collapsed or expanded.
            container.addView(content, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(container);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent window background lets only the container's own background show, and
            // bottom gravity keeps the collapsed half-height window at the foot of the screen.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setGravity(Gravity.BOTTOM);
        }
        dialog.setOnDismissListener(d -> {
            // Runs for every dismissal, a back press included, so cleanup and the DISMISS state
            // don't depend on dismiss() being called.
            clearSubscriptions();
            onDestroyView();
            changeState(WindowAttribute.DISMISS);
        });
    }
}
