package com.solvilix.biz.exam.plan.common.api.model

import com.solvilix.base.http.Model

/**
 * The video of a skill course: its title, the protected video's id, its cover and its outline.
 */
data class SkillVideo(
    val title: String = "",
    val videoId: String = "",
    val thumbnailUrl: String = "",
    val outline: List<Outline> = emptyList()
) : Model()

/**
 * A user's part of a skill course; status 2 is finished, 1 started.
 */
data class SkillCoursePart(
    val id: String = "",
    val idx: Int = 0,
    val title: String = "",
    val status: Int = 0
) : Model()

/**
 * The part after the current one, and the link that opens it.
 */
data class SkillCourseNextPart(
    val url: String = "",
    val userSkillCoursePart: SkillCoursePart = SkillCoursePart()
) : Model()

/**
 * What the course screen reports about a part: seconds viewed since the last report, count and
 * status (2 finished, 1 started). The names are the server's.
 */
data class SkillPartProgress(
    val view_duration: Long = 0,
    val count: Int = 0,
    val status: Int = 1
)

/**
 * The server's answer to a part report: whether the whole course is finished now, and a message.
 */
data class SkillPartResult(
    val isFinished: Boolean = false,
    val msg: String = ""
) : Model()

/**
 * Where playback of a video stopped, in seconds.
 */
data class Progress(
    val offset: Int = 0
) : Model()
