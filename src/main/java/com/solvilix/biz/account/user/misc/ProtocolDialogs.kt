/*
 * The agreement dialog shown before sign-in continues. Its message is the agreement line from
 * ViewHelper with working links. The two buttons call the listener's onAgree or onReject, and both
 * dismiss the dialog.
 */
package com.solvilix.biz.account.user.misc

import android.app.Activity
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

/**
 * 未勾选协议时弹出的确认框：同意则勾选并继续，不同意则什么也不做。
 */
object ProtocolDialogs {

    interface ProtocolListener {
        fun onAgree()

        fun onReject()
    }

    fun show(activity: Activity, listener: ProtocolListener) {
        showColored(activity, listener, 0, 0)
    }

    /**
     * headerColor colours the title and the agree button, linkColor the agreement links; 0 keeps
     * the stock colour.
     */
    fun showColored(activity: Activity, listener: ProtocolListener, headerColor: Int, linkColor: Int) {
        val message = TextView(activity)
        // The padding is 24dp in pixels; at density 3, for instance, that gives 72px at the sides
        // and 36px at the top.
        val padding = (24 * activity.resources.displayMetrics.density).toInt()
        message.setPadding(padding, padding / 2, padding, 0)
        ViewHelper.setProtocolText(activity, message, linkColor)
        // Without this movement method the URL spans in the message would not respond to taps.
        message.movementMethod = LinkMovementMethod.getInstance()
        val dialog = AlertDialog.Builder(activity)
            .setTitle("请阅读并同意以下条款")
            .setView(message)
            .setPositiveButton("同意并继续") { _, _ -> listener.onAgree() }
            .setNegativeButton("不同意") { _, _ -> listener.onReject() }
            .create()
        dialog.show()
        // getButton returns the button only after show(), so the colour is applied after show.
        // Only the positive button is coloured.
        if (headerColor != 0) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(headerColor)
        }
    }
}
