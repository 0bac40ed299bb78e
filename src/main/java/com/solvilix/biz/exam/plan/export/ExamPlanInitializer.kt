package com.solvilix.biz.exam.plan.export

import android.content.Context
import android.content.Intent
import app.init2.AppInitializer
import com.solvilix.api.academy.AcademyApiService
import com.solvilix.biz.common.utils.UrlRouter
import com.solvilix.biz.elevator.home.ElevatorHomeActivity
import com.solvilix.biz.exam.plan.activity.ExamPlanWebPageActivity
import com.solvilix.biz.exam.plan.common.util.format.subscribe
import com.solvilix.biz.exam.plan.course.download.CourseDownloadActivity
import com.solvilix.biz.exam.plan.course.download.helper.CourseDownloadHelper
import com.solvilix.lib.runtime.ui.Renderable
import com.solvilix.router.elevator.ElevatorLauncher
import com.solvilix.router.examplan.ExamPlanLauncher
import examplan.ExamPlanService
import router.Router
import router.UrlHandler
import training.TrainingService
import java.io.File

/**
 * Registers the exam-plan service, and hands the links it knows (CET videos, past papers, lecture
 * sheets, video dialogs, ...) from UrlRouter to it.
 */
class ExamPlanInitializer : AppInitializer {

    override fun init(context: Context) {
        val service = ExamPlanServiceImpl()
        Router.getInstance().register(ExamPlanService::class.java, service)
        UrlRouter.register(object : UrlHandler() {
            override fun canHandle(renderable: Renderable?, url: String): Boolean = service.canHandleUrl(url)

            override fun handle(renderable: Renderable, url: String): Boolean =
                service.handleUrl(renderable.context, url)
        })
        // The course downloads other modules open and look up: the download screen keeps its
        // videos in the exam plan's own download folder and finds them by title, so the folders
        // the callers name are not used. A section's video url comes with its academy.
        Router.getInstance().register(ExamPlanLauncher::class.java, object : ExamPlanLauncher {
            override fun startCourseDownloadActivity(
                context: Context, courseId: String, title: String, sectionId: String, fileDir: String, logDir: String
            ) {
                if (sectionId.isBlank()) {
                    context.startActivity(CourseDownloadActivity.buildIntent(context))
                    return
                }
                subscribe(AcademyApiService.from(context).getAcademy(sectionId)) { academy ->
                    val url = academy.videoUrls?.firstOrNull().orEmpty()
                    context.startActivity(CourseDownloadActivity.buildIntent(context, url, title, sectionId))
                }
            }
        })
        Router.getInstance().register(com.solvilix.router.examplan.ExamPlanService::class.java,
            object : com.solvilix.router.examplan.ExamPlanService {
                override fun isLocalVideoExisted(context: Context, title: String, fileDir: String, logDir: String): Boolean =
                    CourseDownloadHelper.isFileDownloaded(context, title)

                override fun getDownloadTaskFile(context: Context, title: String, fileDir: String, logDir: String): File? =
                    CourseDownloadHelper.getDownloadedFile(context, title)
            })
        // The plan's elevator (stage) training and exam training homes, which its pages and home
        // link to: the training's finished stages, and the exam-plan site's training page.
        Router.getInstance().register(ElevatorLauncher::class.java, object : ElevatorLauncher {
            override fun startHomeActivity(context: Context, trainingId: String?) =
                context.startActivity(ElevatorHomeActivity.createIntent(context, trainingId))
        })
        Router.getInstance().register(TrainingService::class.java, object : TrainingService {
            override fun createHomeIntent(context: Context): Intent =
                ExamPlanWebPageActivity.createIntent(context, "https://www.exam-prep.example/testprepare/mobile/exam-training")
        })
    }
}
