/*
 * Adds four static factories to the AppCompat AlertDialog.Builder. from, with, create and
 * newBuilder each return a new builder for the given context, so any of them can be used.
 */
package dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's alert dialogs: an AlertDialog.Builder started from one of the static factories.
 */
public class AlertDialogBuilder extends AlertDialog.Builder {

    public AlertDialogBuilder(Context context) {
        super(context);
    }

    public static AlertDialogBuilder from(Context context) {
        return new AlertDialogBuilder(context);
    }

    public static AlertDialogBuilder with(Context context) {
        return new AlertDialogBuilder(context);
    }

    /**
     * This static create(Context) is an overload and leaves the inherited create(), which builds
     * the dialog, untouched.
     */
    public static AlertDialogBuilder create(Context context) {
        return new AlertDialogBuilder(context);
    }

    public static AlertDialogBuilder newBuilder(Context context) {
        return new AlertDialogBuilder(context);
    }
}
