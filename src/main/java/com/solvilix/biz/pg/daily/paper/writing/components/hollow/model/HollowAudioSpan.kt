/*
 * Wraps one AudioData value as an ISpan in a span list.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.hollow.model

import androidx.annotation.Keep
import com.solvilix.biz.base.media.audio.player.AudioData

@Keep
class HollowAudioSpan(val audioData: AudioData) : ISpan
