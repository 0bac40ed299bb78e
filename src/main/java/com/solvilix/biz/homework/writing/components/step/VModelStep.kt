package com.solvilix.biz.homework.writing.components.step

import com.solvilix.base.http.Model

/**
 * The names of a writing homework's steps and the one the page shows (0 is the first).
 */
data class VModelStep(val steps: List<String>, val current: Int) : Model()
