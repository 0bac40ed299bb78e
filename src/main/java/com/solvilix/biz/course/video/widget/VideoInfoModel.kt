package com.solvilix.biz.course.video.widget

import com.solvilix.biz.video.sdk.Academy

/**
 * What the player of a course section plays: the section's title, video addresses and covers, and
 * the course it belongs to.
 */
class VideoInfoModel(academy: Academy) {
    val courseId: String = academy.courseId ?: ""
    val title: String = academy.title ?: ""
    val videoUrls: List<String> = academy.videoUrls ?: emptyList()
    val coverUrls: List<String> = academy.coverUrls ?: emptyList()
}
