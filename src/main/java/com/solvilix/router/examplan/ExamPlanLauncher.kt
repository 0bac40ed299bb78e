package com.solvilix.router.examplan

import android.content.Context

/**
 * Service of the exam-plan module, found in router.Router: opens the course-video download screen.
 */
interface ExamPlanLauncher {

    fun startCourseDownloadActivity(
        context: Context,
        courseId: String,
        title: String,
        sectionId: String,
        fileDir: String,
        logDir: String
    )
}
