package com.solvilix.biz.tp.words.common.api.cet.model

import com.solvilix.base.http.Model

/**
 * Today's word task of the CET word plan: its date, status (0 pending, 1 studying, 2 done) and
 * the name of the word book it draws from.
 */
data class WordTodayTask(
    val date: String = "",
    val status: Int = 0,
    val correctMbookName: String = ""
) : Model()
