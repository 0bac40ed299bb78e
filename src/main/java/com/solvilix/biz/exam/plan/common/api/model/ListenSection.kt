package com.solvilix.biz.exam.plan.common.api.model

import com.solvilix.base.http.Model

/**
 * One section of a listening paper: its audio and the ids of its original texts (comma separated,
 * as the original-text page takes them).
 */
data class ListenSection(
    val id: String = "",
    val title: String = "",
    val audioUrls: List<String> = emptyList(),
    val originalTextIds: String = ""
) : Model()
