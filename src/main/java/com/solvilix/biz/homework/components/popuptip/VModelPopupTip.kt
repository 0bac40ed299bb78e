package com.solvilix.biz.homework.components.popuptip

import com.solvilix.base.http.Model

/**
 * The tip a homework page keeps folded under its button.
 */
data class VModelPopupTip(val content: String) : Model()
