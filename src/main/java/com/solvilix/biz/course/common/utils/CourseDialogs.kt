/*
 * Shows an AlertDialog at once and returns it. Either button also closes it, and a null listener
 * means the button only closes. The drawable helper just forwards to ContextCompat.
 */
package com.solvilix.biz.course.common.utils

import android.app.AlertDialog
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/**
 * The course screens' confirm dialog (cancel on the left, confirm on the right) and drawables.
 */
object CourseDialogs {

    /**
     * No overloads are generated, so Java callers must pass every argument, including both
     * listeners.
     */
    @JvmStatic
    fun showConfirmDialog(
        context: Context,
        message: String,
        cancelText: String,
        confirmText: String,
        cancelListener: (() -> Unit)? = null,
        confirmListener: (() -> Unit)? = null
    ): AlertDialog = AlertDialog.Builder(context)
        .setMessage(message)
        .setNegativeButton(cancelText) { _, _ -> cancelListener?.invoke() }
        .setPositiveButton(confirmText) { _, _ -> confirmListener?.invoke() }
        .show()

    @JvmStatic
    fun getDrawable(context: Context, drawableRes: Int): Drawable? = ContextCompat.getDrawable(context, drawableRes)
}
