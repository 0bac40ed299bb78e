/*
 * Runs as an AppInitializer and registers three implementations with the Router, each under its
 * interface. Other modules can then reach the course screens and course data through those
 * interfaces alone.
 */
package com.solvilix.biz.course.common

import android.content.Context
import android.content.Intent
import app.init2.AppInitializer
import com.solvilix.api.academy.AcademyApiService
import com.solvilix.biz.course.guidance.GuidanceCourseActivity
import com.solvilix.biz.course.sdk.model.VModelGuidanceCourse
import com.solvilix.biz.course.special.CourseSpecialActivity
import com.solvilix.biz.video.sdk.Academy
import com.solvilix.biz.video.sdk.AcademyService
import com.solvilix.router.course.CourseLauncher
import courseroute.CourseRouteService
import router.Router
import rx.Observable

/**
 * Registers the course module's services: the special-course screen and the course player other
 * modules open, and the course sections' learning the sprint course page fetches.
 */
class CourseInitializer : AppInitializer {

    override fun init(context: Context) {
        // Starts the special-course screen directly, using the caller's context.
        Router.getInstance().register(CourseLauncher::class.java, object : CourseLauncher {
            override fun startCourseSpecialActivity(context: Context, courseId: String) {
                context.startActivity(CourseSpecialActivity.createIntent(context, courseId))
            }
        })
        // Unlike the launcher above, this only builds the player intent; starting it is left to
        // the caller.
        Router.getInstance().register(CourseRouteService::class.java, object : CourseRouteService {
            override fun openCourse(context: Context, course: VModelGuidanceCourse): Intent =
                GuidanceCourseActivity.newIntent(context, course)
        })
        // Returns the academy request for a section as an Observable; nothing here subscribes to
        // it.
        Router.getInstance().register(AcademyService::class.java, object : AcademyService {
            override fun fetchLearning(context: Context, sectionId: String): Observable<Academy> =
                AcademyApiService.from(context).getAcademyLearning(sectionId)
        })
    }
}
