package com.solvilix.biz.post.graduate.common.api.model

import com.solvilix.base.http.Model

/**
 * The papers (PDF resources) of a postgraduate plan that can be downloaded.
 */
data class PaperDownloadWrapper(
    val objects: List<PaperDownload> = emptyList()
) : Model()

/**
 * One downloadable paper: its title and file url.
 */
data class PaperDownload(
    val id: String = "",
    val title: String = "",
    val url: String = ""
) : Model()
