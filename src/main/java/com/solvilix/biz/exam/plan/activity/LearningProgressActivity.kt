package com.solvilix.biz.exam.plan.activity

import android.content.Context
import android.content.Intent
import app.activity3.ListenerSupport
import com.solvilix.biz.web.handler.WebViewListener

/**
 * The plan's learning progress page; its links open course videos, the elevator training and the
 * exam words.
 */
class LearningProgressActivity : ExamPlanWebPageActivity() {

    override fun createListener(host: ListenerSupport): WebViewListener = LearningProgressWebViewListener(host)

    companion object {
        fun createIntent(context: Context, url: String): Intent = ExamPlanWebPageActivity.createIntent(context, url, LearningProgressActivity::class.java)
    }
}
