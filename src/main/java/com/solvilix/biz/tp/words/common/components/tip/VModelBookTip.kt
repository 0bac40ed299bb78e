package com.solvilix.biz.tp.words.common.components.tip

/**
 * The tip naming the word book today's task draws from.
 */
data class VModelBookTip(val bookName: String)
