/*
 * CourseVideoActivity hosts the course video screen and keeps the screen on while it is shown.
 * onCreate builds the view, then a presenter wired to that view, a model and the toolbar, starts
 * it, and passes the course and task ids from the intent. Menu, back and lifecycle callbacks are
 * forwarded to the view or the presenter.
 */
package com.solvilix.biz.exam.plan.course

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import com.solvilix.biz.common.ToolbarActivity
import com.solvilix.biz.common.utils.ActivityUtils
import com.solvilix.biz.exam.plan.R
import com.solvilix.biz.exam.plan.course.model.CourseVideoModelImpl
import com.solvilix.biz.exam.plan.course.presenter.CoursePresenter
import com.solvilix.biz.exam.plan.course.presenter.CoursePresenterImpl
import com.solvilix.biz.exam.plan.course.view.CourseVideoViewImpl

class CourseVideoActivity : ToolbarActivity() {

    override fun createToolbar(): Toolbar {
        // findViewById only finds the toolbar once setContentView has run, and the cast fails on
        // null.
        return findViewById(R.id.toolbar_video) as Toolbar
    }

    private lateinit var mView: CourseVideoViewImpl
    private lateinit var mPresenter: CoursePresenter

    companion object {
        /**
         * These extra keys must match the ones onCreate reads back.
         */
        fun createIntent(context: Context, objectId: String, taskId: String): Intent {
            val intent = Intent(context, CourseVideoActivity::class.java)
            intent.putExtra("key_course_id", objectId)
            intent.putExtra("key_task_id", taskId)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.biz_exam_plan_activity_course_video)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        mView = CourseVideoViewImpl(this)

        // View, model and toolbar are attached before start, and the ids are passed only after
        // start.
        mPresenter = CoursePresenterImpl().apply {
            attachView(mView)
            attachModel(CourseVideoModelImpl(this@CourseVideoActivity))
            setToolbar(this@CourseVideoActivity.getToolbar())
            start()
            setCourseAndTask(intent.getStringExtra("key_course_id"), intent.getStringExtra("key_task_id"))
        }
        ActivityUtils.register(this)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return mView.createOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The download item starts a video download through the view, and the call still falls
        // through to the default handling.
        if (item != null && item.itemId == R.id.course_menu_download) {
            mView.startVideoDownload()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // The presenter handles back first; the default back action runs only when it returns
        // false.
        if (!mPresenter.handleBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onStop() {
        super.onStop()
        // The presenter is stopped every time the activity leaves the foreground.
        mPresenter.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the register call in onCreate, and the presenter is then destroyed.
        ActivityUtils.unregister(this)
        mPresenter.destroy()
    }
}
