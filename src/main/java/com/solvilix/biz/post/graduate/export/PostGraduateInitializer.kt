package com.solvilix.biz.post.graduate.export

import android.content.Context
import android.content.Intent
import app.init2.AppInitializer
import com.solvilix.biz.common.utils.UrlRouter
import com.solvilix.biz.pg.daily.paper.export.PgDailyPaperServiceImpl
import com.solvilix.lib.runtime.ui.Renderable
import postgraduate.PostGraduateService
import router.Router
import router.UrlHandler
import writing.WritingCampService
import writing.WritingService

/**
 * Registers the postgraduate service, and hands the links it knows (video courses, camp pages,
 * downloads, writing, video dialogs, ...) from UrlRouter to it.
 */
class PostGraduateInitializer : AppInitializer {

    override fun init(context: Context) {
        val service = PostGraduateServiceImpl()
        Router.getInstance().register(PostGraduateService::class.java, service)
        Router.getInstance().register(WritingService::class.java, PgDailyPaperServiceImpl())
        // A writing-camp page (the writing process) opens in the single-task web page, as the
        // writing home link does.
        Router.getInstance().register(WritingCampService::class.java, object : WritingCampService {
            override fun openPage(context: Context, url: String): Intent = service.createSingleTaskWebIntent(context, url)
        })
        UrlRouter.register(object : UrlHandler() {
            override fun canHandle(renderable: Renderable?, url: String): Boolean =
                renderable != null && service.canHandleUrl(renderable.context, url)

            override fun handle(renderable: Renderable, url: String): Boolean =
                service.handleUrl(renderable.context, url)
        })
    }
}
