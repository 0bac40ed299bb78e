/*
 * Holds one answer option: its content, its key and an integer correctness flag.
 */
package com.solvilix.biz.homework.common.api.model

import com.solvilix.base.http.Model

data class Choice(

    val choiceContent: String = "",

    val choiceKey: String = "",

    val isCorrect: Int = 0
) : Model()
