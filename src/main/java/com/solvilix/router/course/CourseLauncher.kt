package com.solvilix.router.course

import android.content.Context

/**
 * Service of the course module, found in router.Router: opens a special course.
 */
interface CourseLauncher {

    fun startCourseSpecialActivity(context: Context, courseId: String)
}
