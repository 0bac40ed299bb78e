/*
 * Gives reflective read and write access to the mListener property of one BindPhoneWarningDialog,
 * which is fixed as the receiver at construction.
 */
package com.solvilix.biz.broadcast.home.components.dialog

import kotlin.jvm.internal.MutablePropertyReference0Impl

/** Bound reference to the dialog's mListener property, used while setting up its events. */
internal class InitEventsListenerRef(receiver: BindPhoneWarningDialog) : MutablePropertyReference0Impl(
        receiver,
        BindPhoneWarningDialog::class.java,
        "mListener",
        "getMListener()Lcom/solvilix/biz/broadcast/home/components/dialog/BindPhoneWarningDialog\$ListenerBuilder;",
        0
) {
    /**
     * The cast succeeds because the constructor only accepts a BindPhoneWarningDialog receiver.
     */
    override fun get(): Any? {
        return (receiver as BindPhoneWarningDialog).mListener
    }

    /**
     * Any value that is not a ListenerBuilder, null included, makes the cast throw before
     * mListener is written.
     */
    override fun set(value: Any?) {
        (receiver as BindPhoneWarningDialog).mListener = value as BindPhoneWarningDialog.ListenerBuilder
    }
}
