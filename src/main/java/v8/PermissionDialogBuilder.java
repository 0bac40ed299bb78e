/*
 * Chained setters, each returning the builder, only store the title, message, button label and
 * confirm listener. show() then builds and displays an AlertDialog from them, so the setters may
 * run in any order, and any value left unset stays null.
 */
package v8;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Explains why a permission is asked before the system asks: a title, a message and one button
 * that goes on to the request.
 */
public class PermissionDialogBuilder {

    public interface PermissionDialogListener {
        void onConfirm();
    }

    private final Activity activity;
    private String title;
    private String message;
    private String buttonText;
    private PermissionDialogListener listener;

    public PermissionDialogBuilder(Activity activity) {
        this.activity = activity;
    }

    public PermissionDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public PermissionDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public PermissionDialogBuilder setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public PermissionDialogBuilder setListener(PermissionDialogListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Each call builds a new dialog from the current values, so calling it twice shows two
     * dialogs.
     */
    public AlertDialog show() {
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(buttonText, (dialog, which) -> {
                    // Because the dialog is not cancelable, back and outside taps don't close it.
                    // The button closes it in every case, and with no listener set that is all it
                    // does.
                    if (listener != null) listener.onConfirm();
                })
                .show();
    }
}
