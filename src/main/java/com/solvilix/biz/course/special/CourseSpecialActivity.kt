/*
 * Shows one course's sections. The course id from the launching intent drives a CourseApi fetch,
 * and the result is wrapped in VModelCourseSpecial and bound to CourseSpecialWidget. An
 * IndicatorWrapper shows loading, hides on success, and shows a failure state whose retry fetches
 * again. Tapping a section opens CourseVideoActivity, and CourseProgressEvent updates are
 * forwarded to the widget. The widget must exist before the fetch result or any event arrives, and
 * the bus registration from onCreate is released in onDestroy.
 */
package com.solvilix.biz.course.special

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.widget.LinearLayout
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.cview.IndicatorWrapper
import com.solvilix.biz.common.utils.EventBusUtils
import com.solvilix.biz.course.R
import com.solvilix.biz.course.common.event.CourseProgressEvent
import com.solvilix.biz.course.common.api.CourseApi
import com.solvilix.biz.course.common.utils.ResourceUtils
import com.solvilix.biz.base.ktx.bindToLifecycle
import com.solvilix.biz.base.ktx.subscribe
import com.solvilix.biz.course.special.widget.CourseSpecialWidget
import com.solvilix.biz.course.special.widget.VModelCourseSpecial
import com.solvilix.biz.course.video.CourseVideoActivity
import com.solvilix.router.Router
import com.solvilix.router.examplan.ExamPlanLauncher

/**
 * description: 课程专题（含视频）
 */
class CourseSpecialActivity : BizActivity() {

    /**
     * Assigned in setUpCourseWidget; the fetch callback and onEventMainThread both read it, so
     * reaching either before setup would throw.
     */
    private lateinit var mCourseSpecialWidget: CourseSpecialWidget
    private var courseId: String = ""

    companion object {

        /**
         * This extra key must match the one read in onCreate, or the screen loads with an empty
         * course id.
         */
        fun createIntent(context: Context, courseId: String): Intent {
            val intent = Intent(context, CourseSpecialActivity::class.java)
            intent.putExtra("key_course_id", courseId)
            return intent
        }

    }

    override fun getToolbar(): Toolbar {
        return findViewById(R.id.toolbar_white) as Toolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_course_activity_course_special)
        intent?.let {
            // A missing extra falls back to an empty id rather than null.
            courseId = it.getStringExtra("key_course_id") ?: ""
            setUpCourseWidget()
            setUpFailureHandler()
            fetchCourseData()

            // Registered last, after the widget exists, so a progress event cannot reach an
            // uninitialized widget.
            EventBusUtils.register(this)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            menuInflater.inflate(R.menu.biz_course_menu_special, menu)
        }
        toolbar.overflowIcon = ResourceUtils.getDrawable(this, R.drawable.biz_course_icon_menu_more)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.course_special_menu_download -> {
                val examPlanService = Router.getService(ExamPlanLauncher::class.java)
                // Router may return no service, and then the download screen is simply not opened.
                examPlanService?.run {
                    startCourseDownloadActivity(
                            this@CourseSpecialActivity,
                            "",
                            "",
                            "",
                            ".course",
                            ".course_logs")
                }
            }
        }

        // Returns the superclass result for every item, including the handled download item.
        return super.onOptionsItemSelected(item)
    }

    private fun setUpCourseWidget(){
        mCourseSpecialWidget = CourseSpecialWidget(
                this,
                findViewById(R.id.course_special_root) as LinearLayout,
                { sectionId: String, position: Int ->
                    startActivity(CourseVideoActivity.createIntent(this@CourseSpecialActivity, sectionId, position))
                })
    }

    private fun setUpFailureHandler(){
        val indicatorWrapper = findViewById(R.id.indicator_wrapper) as IndicatorWrapper
        // Retrying from the failure state reruns the whole fetch, which shows the loading
        // indicator again.
        indicatorWrapper.setOnHandleFailureListener { fetchCourseData() }
    }

    private fun fetchCourseData(){
        val indicatorWrapper = findViewById(R.id.indicator_wrapper) as IndicatorWrapper
        indicatorWrapper.showIndicator()
        // bindToLifecycle ties the request to this activity's lifecycle. Success hides the
        // indicator, sets the toolbar title and binds the course, and any error shows the failure
        // state.
        subscribe(CourseApi.getInstance(this).getCourse(courseId).bindToLifecycle(this),
                  { course ->
                      indicatorWrapper.hideIndicator()
                      title = course.title
                      mCourseSpecialWidget.bind(VModelCourseSpecial(course))
                  },
                  { indicatorWrapper.showFailureIndicator() })
    }

    fun onEventMainThread(event: CourseProgressEvent) {
        mCourseSpecialWidget.updateProgress(event.sectionId, event.position)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
    }
}
