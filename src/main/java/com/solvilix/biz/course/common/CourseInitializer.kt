package com.solvilix.biz.course.common

import android.content.Context
import app.init2.AppInitializer
import com.solvilix.biz.course.special.CourseSpecialActivity
import com.solvilix.router.course.CourseLauncher
import router.Router

/**
 * Registers the course module's services: the special-course screen other modules open.
 */
class CourseInitializer : AppInitializer {

    override fun init(context: Context) {
        Router.getInstance().register(CourseLauncher::class.java, object : CourseLauncher {
            override fun startCourseSpecialActivity(context: Context, courseId: String) {
                context.startActivity(CourseSpecialActivity.createIntent(context, courseId))
            }
        })
    }
}
