package com.solvilix.biz.homework.components.directions

import com.solvilix.base.http.Model

/**
 * The task's directions, the passage they refer to (may be blank) and its picture (may be blank).
 */
data class VModelDirections(val directions: String, val content: String, val imageUrl: String) : Model()
