/*
 * Shows a check-in page for a study plan. onCreate reads an optional user task id and check-in URL
 * from the intent. If a URL is given, the plan id is taken from its query and the page is rendered
 * right away. If not, the server is asked to create a check-in while the indicator shows loading.
 * Success renders a page URL built from the stored plan id, and failure shows a retry view that
 * repeats the request.
 */
package com.solvilix.biz.post.graduate.checkin.checkin

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.widget.LinearLayout

import com.solvilix.biz.base.ktx.bindLifecycle
import com.solvilix.biz.base.ktx.subscribeWith
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.cview.IndicatorWrapper
import com.solvilix.biz.post.graduate.checkin.checkin.components.VModelCheckin

import errors.handleRespException

import com.solvilix.biz.common.cview.IndicatorWrapper.OnHandleFailureListener as FailureListener

import postgraduate.R

import checkin.CheckinComponent

import api.CheckinClient

import plan.StudyPlanHelper

import java.util.Locale

class CheckinActivity : BizActivity() {

    /**
     * 打卡component
     */
    private val componentCheckIn by lazy {
        // This lookup runs on first access, so the component must not be touched before
        // setContentView in onCreate, or the root view would be missing.
        val layout = findViewById<LinearLayout>(R.id.check_in_view_root)
        CheckinComponent(this, layout)
    }

    /**
     * Filled from the intent in onCreate; an empty string when the extra is absent, and sent as-is
     * with the create request.
     */
    private var userTaskId: String = ""

    companion object {

        /**
         * Only the URL extra is set here, so activities started this way take the direct-render
         * path in onCreate.
         */
        fun createIntent(context: Context, url: String): Intent {
            val intent = Intent(context, CheckinActivity::class.java)
            intent.putExtra("key_data_checkin_url", url)
            return intent
        }
    }

    private fun getCheckInComponent(): CheckinComponent {
        return componentCheckIn
    }

    /**
     * load打卡页
     */
    private fun bindCheckin(planId: String) {
        // Locale.US keeps the formatting independent of the device locale; planId is inserted into
        // the query without encoding.
        val checkInUrl = String.format(Locale.US, "https://web.checkin.example/postgraduate/camp/checkin?plan_id=%s", planId)
        getCheckInComponent().render(VModelCheckin(planId, checkInUrl))
    }

    /**
     * 从url解析plan id, load对应打卡页
     */
    private fun loadFromUrl(checkInUrl: String) {

        val uri = Uri.parse(checkInUrl)
        // A missing or blank plan_id, as in "?plan_id=", falls back to the locally stored plan id.
        val planId = uri.getQueryParameter("plan_id")?.takeIf { it.isNotBlank() } ?: StudyPlanHelper.getPlanId(this)

        this.getCheckInComponent().render(VModelCheckin(planId = planId, checkInUrl = checkInUrl))
    }

    private fun initComponent() {
        this.getCheckInComponent().initialize()
    }

    private fun createCheckIn() {
        val planId = StudyPlanHelper.getPlanId(this)
        findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showLoading()
        // The success branch renders with the planId read before the request, not one returned by
        // the server.
        CheckinClient.getInstance(this)
            .createCheckIn(planId, userTaskId)
            .bindLifecycle(this)
            .subscribeWith({
                findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showContent()
                bindCheckin(planId)
            }, {
                findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showFailure()
                handleRespException(it)
            })
    }

    private fun bindFailureHandler() {
        // The retry listener is registered only on the create path, so tapping the failure view
        // sends a new create request.
        findViewById<IndicatorWrapper>(R.id.indicator_wrapper).setOnHandleFailureListener(object : FailureListener {
            override fun onHandleFailure() {
                createCheckIn()
            }
        })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_post_graduate_activity_checkin)

        if (intent != null) {
            setTitle("")
            userTaskId = requireNotNull(intent).getStringExtra("key_data_user_task_id") ?: ""
            initComponent()

            val checkInUrl = requireNotNull(intent).getStringExtra("key_data_checkin_url")
            if (!TextUtils.isEmpty(checkInUrl)) {
                loadFromUrl(checkInUrl!!)
            } else {
                bindFailureHandler()
                createCheckIn()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        this.getCheckInComponent().destroy()
    }

    override fun initToolbar() {
        getToolbarHelper().init()
    }
}
