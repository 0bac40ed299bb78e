/*
 * Describes one listening question: its audio, answers and choices.
 */
package com.solvilix.biz.homework.common.api.model

import com.solvilix.base.http.Model

/**
 * No field has a default, unlike Choice and FirstStep, so every value must be supplied.
 */
data class ListeningQuestion(
        val id: String,
        val analysis: String,
        val answer: String,
        val questionRef: String,
        val sentence: String,
        val audioName: String,
        val audioLength: Int,
        val audioUrls: List<String>,
        val answers: List<String>,
        val choices: List<Choice>
) : Model()
