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
