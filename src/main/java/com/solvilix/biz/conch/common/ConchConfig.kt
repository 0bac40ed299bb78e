package com.solvilix.biz.conch.common

import com.solvilix.base.android.AppContext
import com.solvilix.biz.common.UserStore

/**
 * The course, task and sections the user last opened. Screens fall back to these when their
 * intent carries no id.
 */
object ConchConfig {

    private var currentCourseId: String? = null
    private var currentTaskId: String? = null
    private var currentSectionIds: List<String>? = null

    @get:JvmName("courseIdValue")
    val courseId: String? get() = currentCourseId

    @get:JvmName("defaultCourseIdValue")
    val defaultCourseId: String? get() = currentCourseId

    @get:JvmName("defaultTaskIdValue")
    val defaultTaskId: String? get() = currentTaskId

    fun getCourseId(): String? = currentCourseId

    fun setCourseId(courseId: String?) {
        currentCourseId = courseId
    }

    fun getTaskId(): String? = currentTaskId

    fun setTaskId(taskId: String?) {
        currentTaskId = taskId
    }

    fun setSectionIds(sectionIds: List<String>?) {
        currentSectionIds = sectionIds
    }

    fun defaultCourseId(): String? = currentCourseId

    fun defaultTaskId(): String? = currentTaskId

    fun defaultSectionIds(): List<String>? = currentSectionIds

    /** The signed-in user's id, or null when nobody is signed in. */
    fun userId(): String? {
        val id = UserStore.getUserId(AppContext.get())
        return if (id > 0) id.toString() else null
    }
}
