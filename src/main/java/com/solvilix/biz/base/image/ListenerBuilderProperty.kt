/*
 * Exposes an ImagePreviewer's mListener as a bound mutable property reference. The base class
 * receives the owner, its class, the field name and the getter's JVM signature. Get and set then
 * read or assign the field on that owner.
 */
package com.solvilix.biz.base.image

import com.solvilix.lib.anr.mt.MethodTrace
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Bound reference to [ImagePreviewer.mListener].
 */
internal class ListenerBuilderProperty(owner: ImagePreviewer) : MutablePropertyReference0Impl(
    owner,
    ImagePreviewer::class.java,
    "mListener",
    "getMListener()Lcom/solvilix/biz/base/image/ImagePreviewer\$ListenerBuilder;",
    0
) {
    init {
        MethodTrace.enter(30446);
        MethodTrace.exit(30446)
    }

    override fun get(): Any? {
        MethodTrace.enter(30447);
        val mListener = (receiver as ImagePreviewer).mListener;
        MethodTrace.exit(30447);
        return mListener
    }

    override fun set(value: Any?) {
        MethodTrace.enter(30448);
        (receiver as ImagePreviewer).mListener = value as ImagePreviewer.ListenerBuilder?;
        MethodTrace.exit(30448)
    }
}
