/*
 * Shows a two-button confirmation alert built from a string resource; only the positive button
 * runs sureCallback, and either button closes the dialog.
 */
package app.share2

import android.content.Context

import androidx.annotation.StringRes

import dialogs.AlertDialogBuilder

class ConfirmDialog {

    companion object {
        @JvmStatic
        fun show(context: Context, @StringRes messageId: Int, sureCallback: () -> Unit) {
            AlertDialogBuilder
                .create(context)
                .setMessage(context.getString(messageId))
                .setPositiveButton("确定") { dialog, which ->
                    dialog.dismiss()
                    sureCallback.invoke()
                }
                .setNegativeButton("取消") { dialog, which ->
                    dialog.dismiss()
                }
                .show()
        }
    }
}
