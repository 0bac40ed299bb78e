package com.solvilix.biz.exam.plan.common.api.model

import com.solvilix.base.http.Model

/**
 * The video analysis courses of an exam level.
 */
data class VideoCourseListWrapper(
    val objects: List<VideoCourse> = emptyList()
) : Model()

/**
 * One video analysis course in the list.
 */
data class VideoCourse(
    val id: String = "",
    val title: String = "",
    val coverImageUrls: List<String> = emptyList()
) : Model()

/**
 * A video analysis course with what its player needs.
 */
data class VideoCourseDetail(
    val id: String = "",
    val title: String = "",
    val description: String = "",
    val videoUrls: List<String> = emptyList(),
    val coverImageUrls: List<String> = emptyList()
) : Model()
