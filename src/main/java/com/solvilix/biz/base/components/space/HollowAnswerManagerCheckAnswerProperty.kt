/*
 * Exposes a given HollowAnswerManager's mListener as a bound, mutable property reference that
 * reads and writes through that receiver.
 */
package com.solvilix.biz.base.components.space

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class HollowAnswerManagerCheckAnswerProperty(receiver: HollowAnswerManager) : MutablePropertyReference0Impl(receiver, HollowAnswerManager::class.java, "mListener", "getMListener()Lcom/solvilix/biz/base/components/space/HollowAnswerManager\$ListenerBuilder;", 0) {
    override fun get() = (this.receiver as HollowAnswerManager).mListener
    /**
     * The cast accepts null, and any value that is not a ListenerBuilder throws
     * ClassCastException.
     */
    override fun set(value: Any?) {
        (this.receiver as HollowAnswerManager).mListener = value as HollowAnswerManager.ListenerBuilder?
    }
}
