/*
 * Wraps one HollowAnswerManager's mListener as a bound, mutable property reference whose get and
 * set go straight to that receiver.
 */
package com.solvilix.biz.base.components.space

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class HollowAnswerManagerStaffUserSkipProperty(receiver: HollowAnswerManager) : MutablePropertyReference0Impl(receiver, HollowAnswerManager::class.java, "mListener", "getMListener()Lcom/solvilix/biz/base/components/space/HollowAnswerManager\$ListenerBuilder;", 0) {
    override fun get() = (this.receiver as HollowAnswerManager).mListener
    /**
     * A null value is stored as is, and a value of another type fails the cast with
     * ClassCastException.
     */
    override fun set(value: Any?) {
        (this.receiver as HollowAnswerManager).mListener = value as HollowAnswerManager.ListenerBuilder?
    }
}
