/*
 * Builds and shows a dialog whose whole content is one inflated layout, with window size, gravity,
 * offsets, dimming and background set through a Builder. Builder.build passes itself to the
 * constructor, which creates the AlertDialog, sets the cancel rules and attaches any listeners
 * waiting in the static maps to matching views of the layout. show() displays the dialog, replaces
 * its content with the custom view and only then writes the window attributes. The dialog's show
 * and dismiss events are forwarded to a ShowDismissListener.
 */
package com.solvilix.biz.reading.cview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

/**
 * Wraps an AlertDialog that shows the view from setLayout. All references are dropped on dismiss,
 * so an instance is shown once; after dismissal findView and setOnClickListener fail on null.
 */
public class EasyDialog implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener {

    /**
     * Listeners waiting for the next dialog to be constructed, keyed by view id. The maps are
     * static, so all instances share them, and they are emptied each time a dialog binds them.
     */
    @SuppressWarnings("unchecked")
    private static SparseArray<View.OnClickListener> clickListeners = new SparseArray();
    /**
     * 要注意LongClickListener
     * 的返回值,返回true则会拦截callback，导致父layout的onClick不触发
     */
    @SuppressWarnings("unchecked")
    private static SparseArray<View.OnLongClickListener> longClickListeners = new SparseArray();
    @SuppressWarnings("unchecked")
    private static SparseArray<CompoundButton.OnCheckedChangeListener> checkedListeners = new SparseArray();
    private final String tag = this.getClass().getSimpleName();

    /**
     * Null once the dialog has been dismissed, which is why dismiss, show, setWindowAnimationStyle
     * and isShowing check it.
     */
    private AlertDialog dialog;

    private Builder params;

    /**
     * The same view as params.customView, kept so that getContentView and findView can reach it.
     */
    private View contentView;

    /**
     * May be null; both callbacks check it before calling.
     */
    private ShowDismissListener listener;


    /**
     * setLayout must have been called on the builder, since bindListeners searches the custom view
     * at once. A theme id of 0 lets AlertDialog use the context's default dialog theme.
     */
    protected EasyDialog(@NonNull Builder params) {
        this.params = params;
        this.contentView = params.customView;
        this.dialog = new AlertDialog.Builder(params.context, params.themeResId).create();
        dialog.setOnDismissListener(this);
        dialog.setOnShowListener(this);
        dialog.setCancelable(params.cancelable);
        dialog.setCanceledOnTouchOutside(params.canceledOnTouchOutside);
        this.listener = params.listener;
        bindListeners(contentView);
    }

    @SuppressWarnings("unchecked")
    private void bindListeners(@NonNull View dialogView) {
        int size = clickListeners.size();
        for (int i = 0; i < size; i++) {
            int key = clickListeners.keyAt(i);
            View.OnClickListener l = clickListeners.get(key);
            View view = null;
            if ((view = dialogView.findViewById(key)) != null) {
                view.setOnClickListener(l);
            }
        }
        size = longClickListeners.size();
        for (int i = 0; i < size; i++) {
            int key = longClickListeners.keyAt(i);
            View.OnLongClickListener l = longClickListeners.get(key);
            View view = null;
            if ((view = dialogView.findViewById(key)) != null) {
                view.setOnLongClickListener(l);
            }
        }

        size = checkedListeners.size();
        for (int i = 0; i < size; i++) {
            int key = checkedListeners.keyAt(i);
            CompoundButton.OnCheckedChangeListener l = checkedListeners.get(key);
            View view = null;
            if ((view = dialogView.findViewById(key)) != null) {
                if (view instanceof CompoundButton) {
                    ((CompoundButton) view).setOnCheckedChangeListener(l);
                }
            }
        }

        clickListeners.clear();
        longClickListeners.clear();
        checkedListeners.clear();
    }


    /**
     * Runs after the dialog is shown, so these values are written to the window after the dialog's
     * own setup. A width or height strictly between 0 and 1 is a share of the screen: 0.8 on a
     * display 1080 pixels wide gives a window 864 pixels wide. Other values are cast to int, as
     * pixels or as the MATCH_PARENT and WRAP_CONTENT constants.
     */
    private void applyWindowParams(@NonNull Builder params) {
        Window window = dialog.getWindow();
        if (window != null) {
            // The default of -1 leaves the theme's dimming untouched; only a value of 0 or more
            // sets the flag and the amount.
            if (params.dimAmount >= 0) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(params.dimAmount);
            }
            window.setBackgroundDrawable(new ColorDrawable(params.backgroundColor));
            WindowManager.LayoutParams wlp = window.getAttributes();
            // This branch is taken when either side is a ratio. The other side is passed through
            // as it is, so a wrapped height stays WRAP_CONTENT.
            if ((params.width > 0 && params.width < 1) || (params.height > 0 && params.height < 1)) {
                DisplayMetrics metrics = params.context.getResources().getDisplayMetrics();
                int screenWidth = metrics.widthPixels;
                int screenHeight = metrics.heightPixels;
                if (params.width > 0 && params.width < 1) {
                    wlp.width = (int) (screenWidth * params.width);
                } else {
                    wlp.width = (int) (params.width);
                }
                if (params.height > 0 && params.height < 1) {
                    wlp.height = (int) (screenHeight * params.height);
                } else {
                    wlp.height = (int) (params.height);
                }
            } else {
                int width = (int) params.width;
                int height = (int) params.height;
                // For a wrapped width, the view is measured without limits and its natural width
                // is set as an explicit pixel width.
                if (width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    params.customView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    wlp.width = params.customView.getMeasuredWidth();
                    wlp.height = height;
                } else {
                    wlp.width = width;
                    wlp.height = height;
                }
            }
            // x and y are offsets from the position that the gravity gives.
            wlp.gravity = params.gravity;
            wlp.x = params.xOffset;
            wlp.y = params.yOffset;
            window.setAttributes(wlp);
        }
    }


    private void clearReferences() {
        contentView = null;
        listener = null;
        params = null;
        dialog = null;
    }

    public void dismiss() {
        // After dismissal dialog is null, so repeated calls do nothing.
        if (dialog != null) dialog.dismiss();
    }

    public void setWindowAnimationStyle(@StyleRes int windowAnimationRes) {
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(windowAnimationRes);
            }
        }
    }

    public View getContentView() {
        return contentView;
    }

    public void setListener(ShowDismissListener listener) {
        this.listener = listener;
    }

    /**
     * 设置OnClickListener
     */
    public void setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        View view = null;
        // Works only before dismissal, since params is null afterwards. An id missing from the
        // layout is ignored.
        if ((view = params.customView.findViewById(viewId)) != null) {
            view.setOnClickListener(listener);
        }
    }

    public void show() {
        if(dialog!=null){
            dialog.show();
            // AlertDialog installs its own layout when it is first shown, so the custom view is
            // set after show() to replace it. A second show after dismissal does nothing, because
            // dialog is null by then.
            dialog.setContentView(params.customView);
            applyWindowParams(params);
        }
    }

    public boolean isShowing(){
        return dialog != null && dialog.isShowing();
    }

    @SuppressWarnings("unchecked")
    public final <T extends View> T findView(@IdRes int viewId) {
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException
        // where the result is assigned, and a missing id returns null.
        return (T) contentView.findViewById(viewId);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener runs before the references are cleared, so it can still use findView and
        // getContentView.
        if (listener != null) {
            listener.onDismiss();
        }
        clearReferences();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (listener != null) {
           listener.onShow();
        }
    }

    public static interface ShowDismissListener {
        void onShow();
        void onDismiss();
    }

    /**
     * Defaults: wrapped width and height, no gravity, a transparent window background, cancelable
     * by back and by outside touch, and dimming left to the theme.
     */
    public static class Builder {

        private final Context context;
        private ShowDismissListener listener;

        private int gravity = Gravity.NO_GRAVITY;
        private int backgroundColor = Color.TRANSPARENT;
        /**
         * A float so it can hold either a screen ratio from setWidthRatio or a pixel size or
         * layout constant from setWidth.
         */
        private float width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private float height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private float dimAmount = -1.0f;

        @StyleRes
        private int themeResId = 0;
        private int xOffset = 0;
        private int yOffset = 0;


        private View customView;


        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public EasyDialog build() {
            return new EasyDialog(this);
        }

        public Builder setBackgroundColor(@ColorInt int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setLayout(@LayoutRes int layoutId) {
            // Inflating with a null root drops the layout_ attributes of the layout's root view;
            // the window size comes from width and height instead.
            this.customView = LayoutInflater.from(context).inflate(layoutId, null);
            return this;
        }

        /**
         * 默认为-1，如需要背景变暗，传一个0和1之间的dimAmount
         */
        public Builder setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        /**
         * 默认为0<br/>
         * 正值代表向下偏移<br/>
         * 负值代表向上偏移
         */
        public Builder setYOffset(int yOffset) {
            this.yOffset = yOffset;
            return this;
        }

        /**
         * 此方法会覆盖setWidth<br/>
         * 传1时会把宽度设置为占满屏幕
         */
        public Builder setWidthRatio(float widthRatio) {
            // 1.0 is turned into MATCH_PARENT because applyWindowParams treats only values
            // strictly below 1 as ratios.
            this.width = widthRatio == 1.0f ? WindowManager.LayoutParams.MATCH_PARENT : widthRatio;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        /**
         * Shorthand for build() followed by show(); the returned instance is the handle for
         * dismissing it later.
         */
        public EasyDialog show() {
            EasyDialog easyDialog = build();
            easyDialog.show();
            return easyDialog;
        }
    }

    public static class EmptyListener implements ShowDismissListener{

        /**
         * Both callbacks do nothing, for callers that need a ShowDismissListener object without
         * reacting to either event.
         */
        @Override
        public void onShow() {

        }

        @Override
        public void onDismiss() {

        }
    }

    public @interface LayoutParams {
    }
}
