/*
 * Holds the audio name and URLs shown by the audio player component.
 */
package com.solvilix.biz.exam.plan.paper.listen.detail.components.audio

import com.solvilix.base.http.Model

data class VModelAudioPlayer(val audioUrls: List<String>, val audioName: String) : Model()
