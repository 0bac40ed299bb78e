/*
 * Maps three course ids to levels. HIGH gets its own part list and the other two share the default
 * list. A null or unknown id falls back to FIRST.
 */
package com.solvilix.biz.conch.common

/**
 * 课程级别枚举
 */
enum class CourseLevel(val id: String) {
    FIRST("qgpic"),
    MIDDLE("ftgrq"),
    HIGH("nbtoz");

    /**
     * Calls CourseParts on each read instead of storing the list.
     */
    val parts: List<CoursePart>
        get() = when (this) {
            HIGH -> CourseParts.highLevelParts()
            else -> CourseParts.defaultParts()
        }

    companion object {
        /** 按课程 ID 查找级别，未知 ID 返回 [FIRST]。 */
        @JvmStatic
        fun fromCourseId(courseId: String?): CourseLevel =
            when (courseId) {
                FIRST.id -> FIRST
                MIDDLE.id -> MIDDLE
                HIGH.id -> HIGH
                else -> FIRST
            }
    }
}
