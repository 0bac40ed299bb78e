package com.solvilix.biz.base.ktx

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * Asks message with OK and cancel buttons; onConfirm runs when OK is tapped.
 */
fun Context.alertDialog(message: String, onConfirm: () -> Unit) {
    AlertDialog.Builder(this)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
        .setNegativeButton(android.R.string.cancel, null)
        .show()
}

/**
 * Asks message with the two given buttons; the dialog can't be cancelled otherwise.
 */
fun Context.showConfirmDialog(
    message: String,
    negativeText: String,
    positiveText: String,
    negativeAction: () -> Unit = {},
    positiveAction: () -> Unit
) {
    AlertDialog.Builder(this)
        .setMessage(message)
        .setNegativeButton(negativeText) { _, _ -> negativeAction() }
        .setPositiveButton(positiveText) { _, _ -> positiveAction() }
        .setCancelable(false)
        .show()
}

/**
 * showConfirmDialog with the left (cancel) and right (go on) button texts; only the right one acts.
 */
fun showDialog(context: Context, message: String, leftTextRes: String, rightTextRes: String, rightAction: () -> Unit) =
    context.showConfirmDialog(message, leftTextRes, rightTextRes, positiveAction = rightAction)
