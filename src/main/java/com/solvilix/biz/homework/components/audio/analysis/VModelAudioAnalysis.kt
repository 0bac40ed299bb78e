package com.solvilix.biz.homework.components.audio.analysis

import com.solvilix.base.http.Model

/**
 * A teacher's spoken analysis: who speaks (avatar), the audio's name, length in seconds and
 * addresses, and its written explanation (may be blank).
 */
data class VModelAudioAnalysis(
    val avatarUrl: String,
    val audioName: String,
    val audioLength: Int,
    val audioUrls: List<String>,
    val explanation: String
) : Model()
