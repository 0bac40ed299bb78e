/*
 * Data for one video analysis row: cover images, title, video id and last-item flag.
 */
package com.solvilix.biz.exam.plan.paper.video.components.videoanalysis

import com.solvilix.base.http.Model

data class VModelVideoAnalysis(
    val coverUrls: List<String>,
    val titleLabel: String,
    val videoId: String,
    val isLastItem: Boolean,
) : Model()
