/*
 * Builds a two-button alert in init. The negative button only closes it; the positive one closes
 * it and then runs the action given through setListener, if any.
 */
package com.solvilix.biz.exam.plan.common.cview

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

/**
 * Asks before leaving a course part that isn't finished: "continue" stays, "leave" calls onConfirm.
 */
class QuitConfirmDialog(context: Context) : AlertDialog(context) {

    private var listener: ListenerBuilder? = null

    init {
        setMessage("本节课还没有学完，确定要退出吗？")
        setButton(DialogInterface.BUTTON_NEGATIVE, "继续学习") { dialog, _ -> dialog.dismiss() }
        setButton(DialogInterface.BUTTON_POSITIVE, "退出") { dialog, _ ->
            dialog.dismiss()
            listener?.confirmAction?.invoke()
        }
    }

    fun setListener(listenerBuilder: ListenerBuilder.() -> Unit) {
        // Each call replaces the previous action with a fresh builder.
        listener = ListenerBuilder().apply(listenerBuilder)
    }

    class ListenerBuilder {
        internal var confirmAction: (() -> Unit)? = null

        fun onConfirm(action: () -> Unit) {
            confirmAction = action
        }
    }
}
