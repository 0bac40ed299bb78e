/*
 * Describes one skill course video by its cover, outline, title, video id, name, URL and integer
 * status, with most strings defaulting to empty.
 */
package com.solvilix.biz.post.graduate.common.api.model

import androidx.annotation.Keep

@Keep
data class SkillCourseVideoData(
    val coverImageUrl: String = "",
    val outline: List<Outline>,
    val title: String = "",
    val videoId: String? = null,
    val videoName: String = "",
    val videoUrl: String = "",
    val status: Int,
    var nextPart: NextPartInfo? = null,
)
