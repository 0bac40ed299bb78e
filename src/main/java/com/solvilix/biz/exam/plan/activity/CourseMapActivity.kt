package com.solvilix.biz.exam.plan.activity

import android.content.Context
import android.content.Intent
import app.activity3.ListenerSupport
import com.solvilix.biz.web.handler.WebViewListener

/**
 * The plan's class schedule (course map) page; its course links open the course video.
 */
class CourseMapActivity : ExamPlanWebPageActivity() {

    override fun createListener(host: ListenerSupport): WebViewListener = CourseMapWebViewListener(host)

    companion object {
        fun createIntent(context: Context, url: String): Intent = ExamPlanWebPageActivity.createIntent(context, url, CourseMapActivity::class.java)
    }
}
