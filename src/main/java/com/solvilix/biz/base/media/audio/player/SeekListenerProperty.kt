/*
 * Makes one AudioPlayer's mAudioPlayerListener available as a mutable property reference bound to
 * that player. Get and set forward to the field with no checks beyond type casts, each between a
 * MethodTrace enter and exit with its own id.
 */
package com.solvilix.biz.base.media.audio.player

import com.solvilix.lib.anr.mt.MethodTrace
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Bound reference to [AudioPlayer.mAudioPlayerListener] used by the seek callback.
 */
internal class SeekListenerProperty(owner: AudioPlayer) : MutablePropertyReference0Impl(
    owner,
    AudioPlayer::class.java,
    "mAudioPlayerListener",
    "getMAudioPlayerListener()Lcom/solvilix/biz/base/media/audio/player/AudioPlayerListenerBuilder;",
    0
) {
    init {
        MethodTrace.enter(30721);
        MethodTrace.exit(30721)
    }

    override fun get(): Any? {
        MethodTrace.enter(30722);
        // Returns the builder as stored, which may be null when none was assigned.
        val mAudioPlayerListener = (receiver as AudioPlayer).mAudioPlayerListener;
        MethodTrace.exit(30722);
        return mAudioPlayerListener
    }

    override fun set(value: Any?) {
        MethodTrace.enter(30723);
        (receiver as AudioPlayer).mAudioPlayerListener = value as AudioPlayerListenerBuilder?;
        MethodTrace.exit(30723)
    }
}
