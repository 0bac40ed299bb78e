package com.solvilix.biz.tp.words.common.api.cet.model

import com.solvilix.base.http.Model

/**
 * One page of the words to review: its page number, items per page and the total across pages.
 */
data class ReviewWordWrapper(
    val page: Int = 0,
    val ipp: Int = 0,
    val total: Int = 0
) : Model()
