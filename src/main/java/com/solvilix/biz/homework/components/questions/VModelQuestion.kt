package com.solvilix.biz.homework.components.questions

import com.solvilix.base.http.Model

/**
 * One question of a homework step and its reference answer.
 */
data class VModelQuestion(val stem: String, val answer: String) : Model()
