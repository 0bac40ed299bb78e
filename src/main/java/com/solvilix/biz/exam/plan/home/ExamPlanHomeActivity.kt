/*
 * Shows one exam preparation plan, whose id must arrive as an intent extra built by createIntent.
 * onCreate wires a presenter to a view and a model, hands it the intent extras and starts it. The
 * plan is then loaded again on every resume, and the presenter is told when the screen is
 * destroyed. The view builds the toolbar menu, and its items open web pages or the course download
 * screen.
 */
package com.solvilix.biz.exam.plan.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.solvilix.biz.common.ToolbarActivity
import com.solvilix.biz.exam.plan.R
import com.solvilix.biz.exam.plan.activity.ExamPlanWebPageActivity
import com.solvilix.biz.exam.plan.course.download.CourseDownloadActivity
import com.solvilix.biz.exam.plan.home.presenter.ExamPlanHomePresenter
import com.solvilix.biz.exam.plan.home.presenter.ExamPlanHomePresenterImpl
import com.solvilix.biz.exam.plan.home.model.ExamPlanHomeModelImpl
import com.solvilix.biz.exam.plan.home.view.ExamPlanHomeViewImpl

class ExamPlanHomeActivity : ToolbarActivity() {

    /**
     * Filled once in onCreate from the required extra; requireNotNull throws
     * IllegalArgumentException if the extra is missing.
     */
    private lateinit var mPlanId: String
    private lateinit var mPresenter: ExamPlanHomePresenter
    private var view: ExamPlanHomeViewImpl? = null

    override fun getToolbar(): Toolbar {
        return findViewById<View>(R.id.toolbar_white) as Toolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_exam_plan_activity_home)

        mPlanId = requireNotNull(intent.getStringExtra(planIdKey()))

        // View, model and bundle are assigned before it.onCreate() so the presenter already has
        // its collaborators when it starts.
        val p: ExamPlanHomePresenterImpl = ExamPlanHomePresenterImpl().also {
            view = ExamPlanHomeViewImpl(this)
            it.view = view!!
            it.model = ExamPlanHomeModelImpl(this)
            it.intentBundle = intent.extras
            it.onCreate()
        }
        mPresenter = p
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, not just the first, so returning from the FAQ, notice or download
        // screens reloads the plan.
        mPresenter.loadPlan(mPlanId)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // view is assigned in onCreate, so the null-safe call still yields the boolean from
        // setupToolbarMenu.
        return view?.setupToolbarMenu(menu)!!
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.home_menu_faq -> startActivity(ExamPlanWebPageActivity.forUrl(this, faqUrlKey()))
            R.id.home_menu_notice -> startActivity(ExamPlanWebPageActivity.forUrl(this, noticeUrlKey()))
            R.id.home_menu_download -> startActivity(CourseDownloadActivity.IntentBuilder.buildIntent(this))
        }

        // The superclass result is returned for every item, including the three handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is notified after the activity's own teardown.
        mPresenter.onDestroy()
    }

    companion object {
        private val extraPlanIdKey = "key_extra_plan_id"

        private val faqUrl = "https://www.exam-prep.example/testprepare/mobile/preparationFAQ"

        private val noticeUrl = "https://www.exam-prep.example/testprepare/mobile/preparation-notices"

        private fun planIdKey(): String {
            return extraPlanIdKey
        }

        private fun faqUrlKey(): String {
            return faqUrl
        }

        private fun noticeUrlKey(): String {
            return noticeUrl
        }

        /**
         * Stores the id under the same key that onCreate reads, so this is how callers start the
         * screen.
         */
        fun createIntent(context: Context, planId: String): Intent =
                Intent(context, ExamPlanHomeActivity::class.java).apply {
                    putExtra(planIdKey(), planId)
                }
    }
}
