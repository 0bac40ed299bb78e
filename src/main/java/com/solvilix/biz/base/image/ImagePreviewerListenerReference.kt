/*
 * Wraps one ImagePreviewerCore's mListener field in a bound mutable property reference that reads
 * and writes the field directly.
 */
package com.solvilix.biz.base.image

import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Bound mutable property reference to [ImagePreviewerCore.mListener].
 */
internal class ImagePreviewerListenerReference(private val core: ImagePreviewerCore) :
    MutablePropertyReference0Impl(
        core,
        ImagePreviewerCore::class.java,
        "mListener",
        "getMListener()Lcom/solvilix/biz/base/image/ImagePreviewer\$ListenerBuilder;",
        0
    ) {

    /**
     * Reads the field at call time, not a copy.
     */
    override fun get(): Any? {
        return core.mListener
    }

    /**
     * Null clears the listener; a value of any other type throws ClassCastException.
     */
    override fun set(value: Any?) {
        core.mListener = value as ImagePreviewerCore.ImagePreviewerListenerBuilder?
    }
}
