/*
 * A base dialog fragment that subclasses shape through overridable hooks. getLayoutId and initView
 * supply and wire the content view. getWindowWidth, getWindowHeight, getDimAmount, getGravity,
 * getWindowAnimationRes, isCanceledOnTouchOutside and getKeyListener configure the dialog window.
 * onCreateView inflates the layout, onViewCreated applies the touch-outside, animation and key
 * settings, and onStart applies the transparent background, size, dim and gravity each time the
 * fragment starts. The fragment also owns an optional loading dialog, created lazily by
 * showLoading and closed by dismissLoading and onDestroy, plus short toast helpers.
 */
package com.solvilix.news.misc.cview;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import dialog.LoadingDialog;

public abstract class BaseDialogFragment extends com.trello.rxlifecycle.components.support.RxDialogFragment {

    /**
     * Called first in onDismiss when it is non-null, before the superclass handles the dismissal.
     */
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Holds the runtime class of the concrete subclass, because getClass is evaluated on the
     * actual instance.
     */
    private final String className;
    /**
     * Created on the first showLoading call and reused for later messages; dismissLoading sets it
     * back to null, so the next showLoading builds a fresh dialog with a fresh listener.
     */
    private LoadingDialog loadingDialog;

    public BaseDialogFragment() {
        this.className = BaseDialogFragment.this.getClass().getName();
    }

    /**
     * Does nothing when no loading dialog exists, so repeated calls are harmless; onDestroy relies
     * on this.
     */
    public void dismissLoading() {
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }
    }

    /**
     * Zero means no custom animation, because onViewCreated applies the value only when it is
     * greater than zero.
     */
    protected int getWindowAnimationRes() {
        return 0;
    }

    @SuppressWarnings("unused")
    public float getDimAmount() {
        // Fraction of dimming behind the window, from 0 for none to 1 for fully dark; onStart
        // writes it into the window attributes.
        return 0.2f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Asks for a dialog without a title bar; onCreateView makes the same request again
            // before the content is inflated.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // Inflated with attachToRoot false so the fragment attaches the view itself; initView then
        // works on the inflated tree before it is returned.
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        // Closes the loading dialog before the fragment is destroyed so that it does not remain on
        // screen.
        dismissLoading();
        super.onDestroy();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog d = getDialog();
        if (d == null) {
            return;
        }
        Window dialogWindow = d.getWindow();
        if (dialogWindow == null) {
            return;
        }
        // Replaces the default window background with a transparent one, so only the inflated
        // layout is visible.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The hooks are read again on every onStart. For example, WRAP_CONTENT for both sizes with
        // CENTER gravity gives a window sized to its content in the middle of the screen, dimmed
        // at 0.2.
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.width = getWindowWidth();
        wl.height = getWindowHeight();
        wl.dimAmount = getDimAmount();
        wl.gravity = getGravity();
        dialogWindow.setAttributes(wl);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog d = getDialog();
        if (d == null) {
            return;
        }
        // Applies the subclass choice: by default, a touch outside the window cancels the dialog.
        d.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        if (d.getWindow() != null) {
            // Only positive style resource ids are applied; the hook is called once for the check
            // and once more for the value.
            if (getWindowAnimationRes() > 0) {
                d.getWindow().setWindowAnimations(getWindowAnimationRes());
            }
        }

        // A null listener leaves the dialog's default key handling in place.
        if (getKeyListener() != null) {
            d.setOnKeyListener(getKeyListener());
        }
    }

    @SuppressWarnings("unused")
    public int getGravity() {
        return Gravity.CENTER;
    }

    public int getWindowHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected DialogInterface.OnKeyListener getKeyListener() {
        return null;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Skips showing while the host activity is finishing; when getActivity is null, the
        // transaction still proceeds.
        if (getActivity() != null && getActivity().isFinishing()) {
            return;
        }
        // Adds the fragment in its own transaction instead of calling super.show; commit runs
        // asynchronously, so the dialog appears only when the transaction executes.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commit();
    }

    public int getWindowWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        transaction.add(this, tag);
        return transaction.commit();
    }

    /**
     * Layout resource that onCreateView inflates as the dialog content.
     */
    protected abstract int getLayoutId();

    /**
     * Receives the freshly inflated content view, before it is returned from onCreateView.
     */
    protected abstract void initView(@NonNull View view);

    /**
     * Empty hook. The listener set in showLoading calls it whenever the loading dialog is
     * dismissed.
     */
    public void onLoadingDismiss() {
    }

    public void showLoading(String message) {
        // Returns without showing anything while the fragment is detached.
        if (isDetached()) {
            return;
        }
        // The dismiss listener is attached only when the dialog is created, so each dismissal of
        // that instance calls onLoadingDismiss.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onLoadingDismiss();
                }
            });
        }
        // Called on every showLoading, so a second call with a new message reuses the same dialog.
        loadingDialog.showMessage(message);
    }

    public void showToast(int msgId) {
        // Shows a short toast with a string resource, using the fragment's current context.
        Toast.makeText(getContext(), msgId, Toast.LENGTH_SHORT).show();
    }

    public void showToastText(String text) {
        // Shows a short toast with literal text, using the fragment's current context.
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
