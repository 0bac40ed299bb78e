/*
 * Abstract base for dialog fragments that turns a layout id and a few overridable hooks into a
 * configured, title-less dialog. onCreateView inflates getLayoutId() and hands the root to
 * initView. onViewCreated caches the dialog and applies the cancel-on-touch, animation and
 * key-listener hooks. onStart then sizes, positions and dims the window from the width, height,
 * gravity and dim hooks. The cached dialog is dismissed in onDestroy, and show() skips a host
 * activity that is finishing.
 */
package app.common.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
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

public abstract class BaseDialogFragment extends com.trello.rxlifecycle.components.support.RxDialogFragment {
    /**
     * Holds the dialog only from onViewCreated until dismissDialog clears it, so it is null before
     * the view exists and after a dismissal.
     */
    private Dialog dialog;
    private DialogInterface.OnDismissListener dismissListener;

    protected void logVerbose(String message) {
        Log.v(tag, message);
    }

    private final String tag = this.getClass().getName();

    /**
     * A second call, or a call before onViewCreated, does nothing because the cached reference is
     * null.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Written to WindowManager.LayoutParams.dimAmount in onStart, where 0 means no dimming behind
     * the dialog and 1 means fully dark.
     */
    public float getDimAmount() {
        return 0.2f;
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Zero means no custom animation; onViewCreated applies the style only when the returned
     * resource id is greater than 0.
     */
    protected int getAnimationStyle() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // A window feature has to be requested before content is added, which is why this runs
            // before the layout is inflated.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View root = inflater.inflate(getLayoutId(), container, false);
        initView(root);
        return root;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(@NonNull View root);

    public int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    protected DialogInterface.OnKeyListener getKeyListener() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        // A transparent background lets the inflated layout's own background show, and the hook
        // values are re-read every time the fragment starts.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = getWidth();
            params.height = getHeight();
            params.dimAmount = getDimAmount();
            params.gravity = getGravity();
            window.setAttributes(params);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        // Cached so that dismissDialog, and through it onDestroy, can close this dialog later.
        this.dialog = dialog;
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        if (dialog.getWindow() != null && getAnimationStyle() > 0) {
            dialog.getWindow().setWindowAnimations(getAnimationStyle());
        }
        if (getKeyListener() != null) {
            dialog.setOnKeyListener(getKeyListener());
        }
    }

    @Override
    public void onDestroy() {
        // The cached dialog is dismissed before the superclass tears the fragment down.
        dismissDialog();
        super.onDestroy();
    }

    public void showToast(String msg) {
        Toast.makeText(requireContext().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // getActivity() is null before the first attach, so a first show still goes ahead; only an
        // attached, finishing activity stops it. commit() throws IllegalStateException if the
        // manager has already saved its state.
        if (getActivity() != null && getActivity().isFinishing()) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commit();
    }

    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        // Returns the commit identifier that FragmentTransaction.commit() gives back.
        transaction.add(this, tag);
        return transaction.commit();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The optional listener is told before the superclass handles the dismissal.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
        super.onDismiss(dialog);
    }
}
