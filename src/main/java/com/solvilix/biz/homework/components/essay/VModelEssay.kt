package com.solvilix.biz.homework.components.essay

import com.solvilix.base.http.Model

/**
 * The model essay (or translation) of a homework and where it comes from.
 */
data class VModelEssay(val title: String, val content: String) : Model()
