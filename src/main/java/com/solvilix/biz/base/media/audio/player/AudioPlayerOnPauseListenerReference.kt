/*
 * Binds a mutable property reference to one AudioPlayerCore's mAudioPlayerListener field, reading
 * and writing it directly.
 */
package com.solvilix.biz.base.media.audio.player

import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Bound mutable property reference to [AudioPlayerCore.mAudioPlayerListener].
 */
internal class AudioPlayerOnPauseListenerReference(private val core: AudioPlayerCore) :
    MutablePropertyReference0Impl(
        core,
        AudioPlayerCore::class.java,
        "mAudioPlayerListener",
        "getMAudioPlayerListener()Lcom/solvilix/biz/base/media/audio/player/AudioPlayerListenerBuilder;",
        0
    ) {

    /**
     * Returns the field's current value on each call.
     */
    override fun get(): Any? {
        return core.mAudioPlayerListener
    }

    /**
     * Null clears the listener; a value that is not an AudioPlayerListenerBuilder throws
     * ClassCastException.
     */
    override fun set(value: Any?) {
        core.mAudioPlayerListener = value as AudioPlayerListenerBuilder?
    }
}
