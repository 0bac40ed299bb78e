/*
 * Detects the soft keyboard showing and hiding by watching global layouts of a root view. The
 * constructor registers this object with the view tree observer, and each layout compares the
 * visible window frame with the root height. When the gap crosses a third of that height, the
 * stored state flips and listeners are told in the order they were added, with the reported height
 * reduced by the system bar sizes.
 */
package app.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

import tinting.DensityUtil;

public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardListener {

        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden();

    }

    private final List<KeyboardListener> listeners = new LinkedList<>();

    private final View rootView;

    private Activity activity;

    private boolean keyboardShowing;

    private int keyboardHeight;

    public KeyboardVisibilityListener(Activity activity, View rootView) {
        this(activity, rootView, false);
    }

    /**
     * initialState lets a caller start with the keyboard already showing, so the first layout with
     * a small gap reports hidden instead of nothing.
     */
    public KeyboardVisibilityListener(Activity activity, View rootView, boolean initialState) {
        super();
        this.activity = activity;
        this.rootView = rootView;
        this.keyboardShowing = initialState;
        this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    // Subtracts the system bar heights from the raw height.
    private int adjustForInsets(int height) {
        int offset;
        if (DensityUtil.hasNavigationBar(activity)) {
            offset = DensityUtil.getNavigationBarHeight(activity);
            offset += DensityUtil.getStatusBarHeight(activity);
        } else {
            offset = DensityUtil.getStatusBarHeight(activity);
        }
        return height - offset;
    }

    private void notifyKeyboardHidden() {
        for (KeyboardListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardHidden();
            }
        }
    }

    private void notifyKeyboardShown(int height) {
        // Keeps the unadjusted height, while each listener receives the adjusted value, computed
        // again per listener.
        keyboardHeight = height;
        for (KeyboardListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardShown(adjustForInsets(height));
            }
        }
    }

    public void addListener(KeyboardListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int screenHeight = rootView.getRootView().getHeight();

        // r.bottom is the position above soft keypad or device button.
        // if keypad is shown, the r.bottom is smaller than that before.
        int keypadHeight = screenHeight - (r.bottom - r.top);

        // Example: a root height of 1800 gives a threshold of 600 by integer division; a gap of
        // 700 reports shown, hidden is reported only once the gap drops below 600, and a gap of
        // exactly 600 changes nothing. The state flag keeps repeated layouts from notifying twice.
        if (!keyboardShowing && keypadHeight > screenHeight / 3) {
            keyboardShowing = true;
            notifyKeyboardShown(keypadHeight);
        } else if (keyboardShowing && keypadHeight < screenHeight / 3) {
            keyboardShowing = false;
            notifyKeyboardHidden();
        }
    }

}
