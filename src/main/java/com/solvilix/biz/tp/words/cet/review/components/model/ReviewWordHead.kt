package com.solvilix.biz.tp.words.cet.review.components.model

/**
 * The head of the review list, with the switch that covers every word's definition.
 */
data class ReviewWordHead(var isHiddenDefinition: Boolean = false)
