/*
 * Wraps an AlertDialog whose window content is a view supplied by the caller, set up through the
 * nested Builder. The constructor creates the dialog from the Builder settings and registers
 * itself to forward dismissals to a DismissListener. It also binds listeners held in class-wide
 * SparseArrays to views in the content, then empties those arrays. The content view, dim,
 * background, size and gravity are applied only in show(). findView and setOnClickListener work
 * directly on the content view.
 */
package com.solvilix.ui.cview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;

public class EasyDialog implements DialogInterface.OnDismissListener {
    private final String TAG = getClass().getSimpleName();
    /**
     * The Builder is kept because show() reads its window settings later.
     */
    private final Builder params;
    private final View contentView;
    private final AlertDialog dialog;
    /**
     * Static, so these arrays are shared by every EasyDialog and keyed by view id; each
     * construction binds what they hold, then clears them.
     */
    private static SparseArray<View.OnClickListener> clickListeners = new SparseArray<>();
    private static SparseArray<View.OnLongClickListener> longClickListeners = new SparseArray<>();
    private static SparseArray<CompoundButton.OnCheckedChangeListener> checkedChangeListeners = new SparseArray<>();
    private DismissListener dismissListener;

    private EasyDialog(@NonNull Builder builder) {
        params = builder;
        contentView = params.contentView;
        // styleRes is 0 when no style was set.
        dialog = new AlertDialog.Builder(builder.context, builder.styleRes).create();
        dialog.setOnDismissListener(this);
        dialog.setCancelable(builder.cancelable);
        dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        this.dismissListener = builder.dismissListener;
        // Binding happens at construction, so only entries present at that moment are applied.
        bindListeners(builder.contentView);
    }

    private void applyParams(@NonNull Builder params) {
        Window window = dialog.getWindow();
        if (window != null) {
            // A negative amount, -1 by default, leaves the window's own dim setting alone.
            if (params.dimAmount >= 0) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(params.dimAmount);
            }
            // A drawable resource takes priority; otherwise the colour is used, which is
            // transparent by default.
            if (params.backgroundRes != 0) {
                window.setBackgroundDrawableResource(params.backgroundRes);
            } else {
                window.setBackgroundDrawable(new ColorDrawable(params.backgroundColor));
            }
            WindowManager.LayoutParams lp = window.getAttributes();

            // params width and height is percent
            if (((params.width > 0 && params.width < 1)) || (params.height > 0 && params.height < 1)) {
                DisplayMetrics dm = params.context.getResources().getDisplayMetrics();
                int screenWidth = dm.widthPixels;
                int screenHeight = dm.heightPixels;
                if (params.width > 0 && params.width < 1) {
                    lp.width = (int) (screenWidth * params.width);
                } else {
                    lp.width = (int) params.width;
                }
                if (params.height > 0 && params.height < 1) {
                    lp.height = (int) (screenHeight * params.height);
                } else {
                    lp.height = (int) params.height;
                }
            } else {
                lp.width = (int) params.width;
                lp.height = (int) params.height;
            }

            lp.gravity = params.gravity;
            window.setAttributes(lp);
        }
    }

    /**
     * Content and window attributes are applied after show(), once the AlertDialog has created its
     * window content, so they replace what it installed.
     */
    public void show() {
        dialog.show();
        dialog.setContentView(params.contentView);
        applyParams(params);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Sets the window animation style of the dialog.
     */
    public void setWindowStyle(@StyleRes int styleRes) {
        Window window = dialog.getWindow();
        if (window != null) window.setWindowAnimations(styleRes);
    }

    public final <T extends View> T findView(@IdRes int viewId) {
        // The cast is unchecked, so a wrong type throws ClassCastException at the caller's
        // assignment.
        return (T) contentView.findViewById(viewId);
    }

    /**
     * Ids not found in the content are skipped, and checked-change listeners go only to
     * CompoundButtons. Clearing the arrays keeps the next dialog from binding the same entries
     * again.
     */
    private void bindListeners(@NonNull View contentView) {
        int count = clickListeners.size();
        for (int i = 0; i < count; i++) {
            int viewId = clickListeners.keyAt(i);
            View.OnClickListener listener = clickListeners.get(viewId);
            View view = contentView.findViewById(viewId);
            if (view != null) view.setOnClickListener(listener);
        }
        count = longClickListeners.size();
        for (int i = 0; i < count; i++) {
            int viewId = longClickListeners.keyAt(i);
            View.OnLongClickListener listener = longClickListeners.get(viewId);
            View view = contentView.findViewById(viewId);
            if (view != null) view.setOnLongClickListener(listener);
        }
        count = checkedChangeListeners.size();
        for (int i = 0; i < count; i++) {
            int viewId = checkedChangeListeners.keyAt(i);
            CompoundButton.OnCheckedChangeListener listener = checkedChangeListeners.get(viewId);
            View view = contentView.findViewById(viewId);
            if (view != null && view instanceof CompoundButton)
                ((CompoundButton) view).setOnCheckedChangeListener(listener);
        }
        clickListeners.clear();
        longClickListeners.clear();
        checkedChangeListeners.clear();
    }

    public void setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        // Ids not present in the content are ignored; this works before or after show(), since the
        // content view exists from build.
        View view = params.contentView.findViewById(viewId);
        if (view != null) view.setOnClickListener(listener);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Dialog reports both dismiss() and cancellation through this callback.
        if (dismissListener != null) dismissListener.onDismiss();
    }

    public static class Builder {
        private int gravity;
        /**
         * Kept as floats so applyParams can read fractions of the screen.
         */
        private float width, height;
        private int backgroundColor;
        private int backgroundRes;
        private int styleRes;
        private View contentView;
        private final Context context;
        private boolean cancelable;
        /**
         * -1 means the window's dim is left untouched.
         */
        private float dimAmount = -1;
        private boolean canceledOnTouchOutside;
        private DismissListener dismissListener;

        /**
         * 构建EasyDialog
         *
         * @param context 上下文
         */
        public Builder(@NonNull Context context) {
            // Defaults: wrap-content size, transparent background, centred, cancelable both by
            // back and by outside touch, and no dim change.
            this.context = context;
            this.height = WindowManager.LayoutParams.WRAP_CONTENT;
            this.width = WindowManager.LayoutParams.WRAP_CONTENT;
            this.backgroundColor = Color.TRANSPARENT;
            this.gravity = Gravity.CENTER;
            this.cancelable = true;
            this.canceledOnTouchOutside = true;
            this.dimAmount = -1.0f;
        }

        public Builder setDismissListener(DismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setContentView(@LayoutRes int layoutId) {
            // Inflated with no parent, so the root's XML layout params are dropped; the size comes
            // from the width and height set here.
            this.contentView = LayoutInflater.from(context).inflate(layoutId, null);
            return this;
        }

        /**
         * Uses an already inflated view, such as a binding root, as the content.
         */
        public Builder setView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        /**
         * Dims what lies behind the dialog by this amount, from 0 to 1.
         */
        public Builder setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * A drawable resource for the window background; 0 keeps the background colour.
         */
        public Builder setBackgroundResource(int backgroundRes) {
            this.backgroundRes = backgroundRes;
            return this;
        }

        public Builder setStyle(@StyleRes int styleRes) {
            this.styleRes = styleRes;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * setContentView or setView must come first, since the constructor searches the content
         * view to bind listeners.
         */
        public EasyDialog build() {
            return new EasyDialog(this);
        }

    }

    /**
     * Dismiss listener.
     */
    public interface DismissListener {
        /**
         * on dismiss callback.
         */
        void onDismiss();
    }

    public @interface LayoutParams {
    }

}
