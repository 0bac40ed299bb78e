/*
 * Loads one exam plan by id and shows its title and studied days. The id must come from
 * createIntent's extra. onCreate reads it, makes the failure indicator retry the request, and
 * fetches once. Each fetch shows loading, then shows either the content or the failure state.
 */
package com.solvilix.biz.exam.plan.review

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.solvilix.api.examplan.ExamPlanApiService
import com.solvilix.biz.base.ktx.bindLifecycle
import com.solvilix.biz.base.ktx.subscribeSafely
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.cview.IndicatorWrapper
import errors.ErrorHandler.handle
import examplan.R

/**
 * The review of a finished exam plan: its title and the days studied of the plan's days.
 */
class ExamPlanReviewActivity : BizActivity() {

    /**
     * Set once in onCreate before the first fetch; each retry reuses it.
     */
    private lateinit var planId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_exam_plan_activity_review)
        // Throws if the extra is missing, so the activity has to be started with the intent from
        // createIntent.
        planId = requireNotNull(intent.getStringExtra(KEY_PLAN_ID))
        // A tap on the failure state runs the same fetch again, which shows loading again.
        findViewById<IndicatorWrapper>(R.id.indicator_wrapper).setOnHandleFailureListener { fetchPlan() }
        fetchPlan()
    }

    private fun fetchPlan() {
        val indicator = findViewById<IndicatorWrapper>(R.id.indicator_wrapper)
        indicator.showLoading()
        ExamPlanApiService.getInstance(this).fetchExamUserPlan(planId).bindLifecycle(this).subscribeSafely(
            onNext = { plan ->
                indicator.showContent()
                title = plan.title
                findViewById<TextView>(R.id.review_tv_title).text = plan.title
                findViewById<TextView>(R.id.review_tv_days).text =
                    getString(R.string.biz_exam_plan_review_days, plan.userplan?.finishedDays ?: 0, plan.userplan?.totalDays ?: 0)
            },
            onError = {
                indicator.showFailure()
                handle(it)
            }
        )
    }

    companion object {
        private const val KEY_PLAN_ID = "key_plan_id"

        fun createIntent(context: Context, planId: String): Intent =
            Intent(context, ExamPlanReviewActivity::class.java).putExtra(KEY_PLAN_ID, planId)
    }
}
