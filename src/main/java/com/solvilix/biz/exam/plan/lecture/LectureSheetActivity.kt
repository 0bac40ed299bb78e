/*
 * Shows the lecture sheets of one plan. onCreate reads the plan id from the launching intent,
 * builds the sheet list component, hooks a retry onto the indicator's failure state and then
 * fetches. The fetch shows the indicator. On success it hides the indicator and hands the response
 * to the component as view models, and on error it shows the failure state. Tapping a sheet opens
 * its url in a web screen.
 */
package com.solvilix.biz.exam.plan.lecture

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import api.ApiMan
import com.solvilix.biz.common.cview.IndicatorWrapper.OnHandleFailureListener as FailureListener
import com.solvilix.biz.base.ktx.bindToLifecycle
import com.solvilix.biz.base.ktx.subscribeBy
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.cview.IndicatorWrapper
import com.solvilix.biz.exam.plan.common.api.model.LectureSheetWrapper
import com.solvilix.biz.exam.plan.lecture.components.sheets.ComponentLectureSheets
import com.solvilix.biz.web.WebIntentBuilder
import com.solvilix.biz.web.handler.DefaultWebViewListener
import errors.handleError
import mapper.toViewModel
import res.R

/**
 * 讲义资料
 */
class LectureSheetActivity : BizActivity() {

    override fun getToolbar(): Toolbar = findViewById(R.id.toolbar_white)

    private lateinit var mCmpLectureSheets: ComponentLectureSheets

    private var planId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_exam_plan_activity_lecture_sheet)
        if (intent != null) {
            title = "讲义资料"
            planId = requireNotNull(intent).getStringExtra(KEY_PLAN_ID).orEmpty()
            // Must run before fetchLectureSheets, because bindSheets uses the lateinit component
            // and would throw if the response arrived before it was set.
            setupComponents()
            setupFailureListener()
            fetchLectureSheets()
        }
    }

    private fun setupComponents() {
        mCmpLectureSheets = ComponentLectureSheets(
            context = this,
            parent = findViewById<LinearLayout>(R.id.lecture_sheets_view_root)
        ) {
            // The component passes the tapped sheet's url here, and it becomes the address the web
            // screen loads.
            onSheetClick { sheetsUrl ->
                startActivity(
                    WebIntentBuilder(this@LectureSheetActivity)
                        .url(sheetsUrl)
                        .listener(DefaultWebViewListener::class.java)
                        .build()
                )
            }
        }
    }

    private fun fetchLectureSheets() {
        // Shown on every call, so a retry started from the failure state also shows the indicator
        // again.
        findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showIndicator()
        ApiMan.getInstance(this).fetchLectureSheets(planId)
            .bindToLifecycle(this)
            .subscribeBy(
                { lectureSheetsWrapper ->
                    findViewById<IndicatorWrapper>(R.id.indicator_wrapper).hideIndicator()
                    bindSheets(lectureSheetsWrapper)
                },
                { e ->
                    findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showFailure()
                    // Showing the failure state first lets the user retry through the listener set
                    // in setupFailureListener.
                    handleError(this, e)
                }
            )
    }

    private fun setupFailureListener() {
        findViewById<IndicatorWrapper>(R.id.indicator_wrapper).setOnHandleFailureListener(object : FailureListener {
            override fun onHandleFailure() {
                // Retries with the same planId that onCreate read from the intent.
                fetchLectureSheets()
            }
        })
    }

    private fun bindSheets(sheets: LectureSheetWrapper) {
        mCmpLectureSheets.submitSheets(sheets.toViewModel(this))
    }

    companion object {
        private const val KEY_PLAN_ID = "key_plan_id"

        /**
         * Launch the screen with this, so the plan id lands under the key that onCreate reads.
         */
        fun createIntent(context: Context, planId: String): Intent =
            Intent(
                context,
                LectureSheetActivity::class.java
            ).putExtra(
                KEY_PLAN_ID, planId
            )
    }
}
