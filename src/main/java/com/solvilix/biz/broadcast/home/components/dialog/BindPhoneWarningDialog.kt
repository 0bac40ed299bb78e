package com.solvilix.biz.broadcast.home.components.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Tells a user without a bound phone that speaking in the live room needs one: confirm goes on to
 * the listener set by configure (binding the phone), cancel or back only closes it.
 */
class BindPhoneWarningDialog(context: Context) : Dialog(context) {

    lateinit var mListener: ListenerBuilder

    fun configure(builder: ListenerBuilder.() -> Unit) {
        mListener = ListenerBuilder().apply(builder)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = "根据国家相关法规要求，发言前需要先绑定手机号" })
            addView(Button(context).apply {
                id = android.R.id.button2
                text = "取消"
                setOnClickListener { dismiss() }
            })
            addView(Button(context).apply {
                id = android.R.id.button1
                text = "去绑定"
                setOnClickListener {
                    dismiss()
                    if (this@BindPhoneWarningDialog::mListener.isInitialized) {
                        mListener.confirmAction?.invoke()
                    }
                }
            })
        })
    }

    class ListenerBuilder {
        var confirmAction: (() -> Unit)? = null
            private set

        fun onConfirm(action: () -> Unit) {
            confirmAction = action
        }
    }
}
