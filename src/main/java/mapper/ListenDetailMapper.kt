/*
 * Builds the audio player and bottom bar models of a listening section.
 */
package mapper

import com.solvilix.biz.exam.plan.common.api.model.ListenSection
import com.solvilix.biz.exam.plan.paper.listen.detail.components.audio.AudioTitleMapper
import com.solvilix.biz.exam.plan.paper.listen.detail.components.audio.VModelAudioPlayer
import com.solvilix.biz.exam.plan.paper.listen.detail.components.bottom.VModelBottom

/**
 * The title comes from AudioTitleMapper applied to the whole section.
 */
fun ListenSection.toAudioModel(): VModelAudioPlayer = VModelAudioPlayer(audioUrls, AudioTitleMapper.toTitle(this))

fun ListenSection.toBottomModel(): VModelBottom = VModelBottom(originalTextIds)
