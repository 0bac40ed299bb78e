package com.solvilix.biz.exam.plan.export

import android.content.Context
import app.init2.AppInitializer
import com.solvilix.biz.common.utils.UrlRouter
import com.solvilix.lib.runtime.ui.Renderable
import examplan.ExamPlanService
import router.Router
import router.UrlHandler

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
    }
}
