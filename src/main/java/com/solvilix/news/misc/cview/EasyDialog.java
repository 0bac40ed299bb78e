/*
 * Builds and shows a dialog around one content view. EasyDialogBuilder collects the view and
 * window settings. build creates an AlertDialog and applies the cancel flags at once; show sets
 * the content and the window's background, dim, animation, padding, size, gravity and offset.
 * Views in the content can be looked up and given click listeners before or after showing, and
 * each dismissal is forwarded to an optional OnDismissListener. Many builder and dialog methods
 * are aliases that call one setter.
 */
package com.solvilix.news.misc.cview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

/**
 * Wraps an AlertDialog showing one content view, with window size, gravity, dim and animation
 * taken from an EasyDialogBuilder. The content view is inflated at build time, so views can be
 * looked up and listeners bound before show().
 */
public class EasyDialog implements DialogInterface.OnDismissListener {
    /**
     * The builder object itself is kept and read on every show, so later changes to it also reach
     * later show calls.
     */
    private final EasyDialogBuilder params;
    private final View contentView;
    private final AlertDialog dialog;
    private OnDismissListener dismissListener;

    private EasyDialog(@NonNull EasyDialogBuilder builder) {
        params = builder;
        contentView = builder.contentView;
        // The dialog is created from the builder's context; the content view is attached in show,
        // not here.
        dialog = new AlertDialog.Builder(builder.context).create();
        // This object receives every dismissal and forwards it to dismissListener.
        dialog.setOnDismissListener(this);
        dialog.setCancelable(builder.cancelable);
        dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
    }

    /**
     * AlertDialog installs its own layout when first shown, so content and window attributes are
     * set after show().
     */
    public void show() {
        dialog.show();
        // Replaces the layout that AlertDialog has just installed with the content view.
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        // Without a window, only the content is set and none of the window attributes below apply.
        if (window == null) return;
        // Transparent, so the only background showing is the content view's own.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A dimAmount of 0 still sets the dim flag but gives no visible darkening.
        if (params.dimAmount >= 0) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(params.dimAmount);
        }
        if (params.animationStyle >= 0) window.setWindowAnimations(params.animationStyle);
        if (params.margin >= 0) {
            // The margin becomes padding on the decor view, so the same number of pixels separates
            // the window edge from the content on all four sides.
            window.getDecorView().setPadding(params.margin, params.margin, params.margin, params.margin);
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = params.context.getResources().getDisplayMetrics();
        // A positive ratio overrides the fixed width: 0.8 on a screen 1080 pixels wide gives 864.
        // At 0 the fixed width applies, which is WRAP_CONTENT by default.
        lp.width = params.widthRatio > 0 ? (int) (dm.widthPixels * params.widthRatio) : params.width;
        lp.height = params.height;
        lp.gravity = params.gravity;
        // y shifts the window from the position chosen by gravity.
        lp.y = params.yOffset;
        window.setAttributes(lp);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void setWindowStyle(@StyleRes int styleRes) {
        Window window = dialog.getWindow();
        // Changes only the animations of the current window and is skipped when there is none. A
        // later show applies the builder's animationStyle again if it is non-negative.
        if (window != null) window.setWindowAnimations(styleRes);
    }

    public View getContentView() {
        return contentView;
    }

    @SuppressWarnings("unchecked")
    public final <T extends View> T findView(@IdRes int viewId) {
        // The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
        // where the result is used.
        return (T) contentView.findViewById(viewId);
    }

    public View findViewById(@IdRes int viewId) {
        return contentView.findViewById(viewId);
    }

    public View getViewById(@IdRes int viewId) {
        return contentView.findViewById(viewId);
    }

    /**
     * Ids absent from the content view are skipped.
     */
    public void setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        View view = contentView.findViewById(viewId);
        if (view != null) view.setOnClickListener(listener);
    }

    public void setOnViewClickListener(@IdRes int viewId, View.OnClickListener listener) {
        setOnClickListener(viewId, listener);
    }

    public void setViewClickListener(@IdRes int viewId, View.OnClickListener listener) {
        setOnClickListener(viewId, listener);
    }

    public void setClickListener(@IdRes int viewId, View.OnClickListener listener) {
        setOnClickListener(viewId, listener);
    }

    public void setOnViewClick(@IdRes int viewId, View.OnClickListener listener) {
        setOnClickListener(viewId, listener);
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for every way the dialog closes, not only for dismiss().
        if (dismissListener != null) dismissListener.onDismiss();
    }

    public abstract static class OnDismissListener {
        public abstract void onDismiss();
    }

    public static class EasyDialogBuilder {
        private final Context context;
        private View contentView;
        /**
         * The defaults give a centred, wrap-content window that can be cancelled by back or by an
         * outside tap.
         */
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;
        /** A fraction of the screen width; 0 uses width. */
        private float widthRatio;
        private int gravity = Gravity.CENTER;
        private int yOffset;
        /** Negative values leave the theme's dim, animations and padding. */
        private float dimAmount = -1;
        private int animationStyle = -1;
        private int margin = -1;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        public EasyDialogBuilder(@NonNull Context context) {
            this.context = context;
        }

        public EasyDialogBuilder setContentView(@LayoutRes int layoutId) {
            // The layout is inflated at once with no parent, so its root's layout parameters are
            // not applied; the window's size comes from width, height and widthRatio instead.
            this.contentView = LayoutInflater.from(context).inflate(layoutId, null);
            return this;
        }

        public EasyDialogBuilder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        /**
         * Alias of setContentView(int), like the other layout setters below.
         */
        public EasyDialogBuilder setLayout(@LayoutRes int layoutId) {
            return setContentView(layoutId);
        }

        public EasyDialogBuilder layout(@LayoutRes int layoutId) {
            return setContentView(layoutId);
        }

        public EasyDialogBuilder layoutRes(@LayoutRes int layoutId) {
            return setContentView(layoutId);
        }

        public EasyDialogBuilder setLayoutRes(@LayoutRes int layoutId) {
            return setContentView(layoutId);
        }

        public EasyDialogBuilder setLayoutId(@LayoutRes int layoutId) {
            return setContentView(layoutId);
        }

        public EasyDialogBuilder setContentLayout(@LayoutRes int layoutId) {
            return setContentView(layoutId);
        }

        public EasyDialogBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public EasyDialogBuilder width(int width) {
            return setWidth(width);
        }

        public EasyDialogBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public EasyDialogBuilder height(int height) {
            return setHeight(height);
        }

        public EasyDialogBuilder setWidthRatio(float widthRatio) {
            this.widthRatio = widthRatio;
            return this;
        }

        public EasyDialogBuilder widthRatio(float widthRatio) {
            return setWidthRatio(widthRatio);
        }

        public EasyDialogBuilder setWidthPercent(float widthRatio) {
            return setWidthRatio(widthRatio);
        }

        public EasyDialogBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public EasyDialogBuilder gravity(int gravity) {
            return setGravity(gravity);
        }

        public EasyDialogBuilder setOffset(int yOffset) {
            this.yOffset = yOffset;
            return this;
        }

        public EasyDialogBuilder yOffset(int yOffset) {
            return setOffset(yOffset);
        }

        public EasyDialogBuilder setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        public EasyDialogBuilder dimAmount(float dimAmount) {
            return setDimAmount(dimAmount);
        }

        public EasyDialogBuilder setDim(float dimAmount) {
            return setDimAmount(dimAmount);
        }

        public EasyDialogBuilder setAnimationStyle(@StyleRes int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public EasyDialogBuilder setAnimation(@StyleRes int animationStyle) {
            return setAnimationStyle(animationStyle);
        }

        public EasyDialogBuilder setStyle(@StyleRes int animationStyle) {
            return setAnimationStyle(animationStyle);
        }

        /** Padding of the window around the content, in pixels. */
        public EasyDialogBuilder setMargin(int margin) {
            this.margin = margin;
            return this;
        }

        public EasyDialogBuilder setPadding(int margin) {
            return setMargin(margin);
        }

        public EasyDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public EasyDialogBuilder cancelable(boolean cancelable) {
            return setCancelable(cancelable);
        }

        public EasyDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public EasyDialogBuilder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            return setCanceledOnTouchOutside(canceledOnTouchOutside);
        }

        public EasyDialogBuilder touchOutside(boolean canceledOnTouchOutside) {
            return setCanceledOnTouchOutside(canceledOnTouchOutside);
        }

        public EasyDialog build() {
            // Each call makes a new EasyDialog and AlertDialog that use this builder's content
            // view and settings.
            return new EasyDialog(this);
        }

        public EasyDialog show() {
            EasyDialog dialog = build();
            // Shows the dialog immediately and returns it so that it can be dismissed later.
            dialog.show();
            return dialog;
        }
    }

    /**
     * Adds nothing: it is another name for EasyDialogBuilder.
     */
    public static class Builder extends EasyDialogBuilder {
        public Builder(@NonNull Context context) {
            super(context);
        }
    }
}
