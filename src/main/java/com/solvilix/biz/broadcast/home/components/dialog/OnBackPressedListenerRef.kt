/*
 * Wraps one BindPhoneWarningDialog so its mListener property can be read and replaced through a
 * Kotlin property reference.
 */
package com.solvilix.biz.broadcast.home.components.dialog

import kotlin.jvm.internal.MutablePropertyReference0Impl

/** Bound reference to the dialog's mListener property, used when back is pressed. */
internal class OnBackPressedListenerRef(receiver: BindPhoneWarningDialog) : MutablePropertyReference0Impl(
        receiver,
        BindPhoneWarningDialog::class.java,
        "mListener",
        "getMListener()Lcom/solvilix/biz/broadcast/home/components/dialog/BindPhoneWarningDialog\$ListenerBuilder;",
        0
) {
    /**
     * Returns whatever the dialog currently holds, so a later set is seen by the next get.
     */
    override fun get(): Any? {
        return (receiver as BindPhoneWarningDialog).mListener
    }

    /**
     * The cast rejects null and non-ListenerBuilder values with an exception, so the field keeps
     * its old value.
     */
    override fun set(value: Any?) {
        (receiver as BindPhoneWarningDialog).mListener = value as BindPhoneWarningDialog.ListenerBuilder
    }
}
