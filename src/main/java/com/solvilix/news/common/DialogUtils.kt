/*
 * Builds confirm-style alert dialogs through AlertDialogBuilder with fixed Chinese OK and Cancel
 * labels, tying the OK button to a callback supplied by the caller. The helpers differ only in
 * where the message text comes from: a string resource, a ready string, or a string plus a second
 * callback for Cancel.
 */
package com.solvilix.news.common

import android.content.Context
import androidx.annotation.StringRes
import dialogs.AlertDialogBuilder
import kotlin.Function0 as Action

/**
 * Each helper shows an OK/Cancel dialog. Cancel only dismisses, except in showPermissionDialog.
 */
class DialogUtils {

    companion object {
        @JvmStatic
        fun showMessageDialog(
            context: Context,
            @StringRes messageRes: Int,
            sureCallback: Action<Unit>,

        ) {
            // The resource is resolved with the given context when the dialog is built, so the
            // text follows that context's configuration.
            AlertDialogBuilder.newBuilder(context)
                .setMessage(context.getString(messageRes))
                .setPositiveButton(
                    "确定"
                ) { dialog, which ->
                    dialog.dismiss()
                    // The callback runs after dismiss is requested, so it can open another dialog
                    // or leave the screen without this one pending.
                    sureCallback.invoke()
                }
                .setNegativeButton(
                    "取消"
                ) { dialog, which ->
                    dialog.dismiss()
                }.show()
        }

        @JvmStatic
        fun showDescriptionDialog(
            context: Context,
            desc: String,
            sureCallback: Action<Unit>,
        ) {
            AlertDialogBuilder.newBuilder(context)
                .setMessage(desc)
                .setPositiveButton(
                    "确定"
                ) { dialog, which ->
                    dialog.dismiss()
                    sureCallback.invoke()
                }
                .setNegativeButton(
                    "取消"
                ) { dialog, which ->
                    dialog.dismiss()
                }.show()
        }

        fun showPermissionDialog(
            context: Context,
            msg: String,
            sureCallback: Action<Unit>,
            negativeCallback: Action<Unit>
        ) {

            AlertDialogBuilder.newBuilder(context)
                .setMessage(msg)
                .setPositiveButton(
                    "确定"
                ) { dialog, which ->
                    dialog.dismiss()
                    sureCallback.invoke()
                }
                .setNegativeButton(
                    "取消"
                ) { dialog, which ->
                    negativeCallback.invoke()
                    // Here the callback runs before dismiss, the reverse of the order used for the
                    // positive button.
                    dialog.dismiss()
                }.create().show()
        }
    }
}
