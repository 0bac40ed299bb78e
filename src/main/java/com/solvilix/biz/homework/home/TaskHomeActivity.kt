/*
 * Loads the user's homework tasks of the kind given in the intent and lists them. onCreate shows
 * the indicator and requests the tasks. A success shows the content and builds one row for each
 * task, while a failure shows the failure indicator. A tap on a row opens the page for each
 * section that task has.
 */
package com.solvilix.biz.homework.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.solvilix.biz.base.ktx.bindToLifecycle
import com.solvilix.biz.base.ktx.subscribeWith
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.cview.IndicatorWrapper
import com.solvilix.biz.homework.R
import com.solvilix.biz.homework.common.api.HomeworkApi
import com.solvilix.biz.homework.common.api.model.HomeworkTask
import com.solvilix.biz.homework.translation.TranslationTaskActivity
import com.solvilix.biz.homework.writing.WritingStepFirstActivity

/**
 * The homework home: the user's tasks of the target kind; a task opens its translation page or
 * the first step of its writing.
 */
class TaskHomeActivity : BizActivity() {

    /**
     * Points the base activity at the white toolbar in this layout.
     */
    override fun getToolbar(): Toolbar = findViewById(R.id.toolbar_white)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_homework_activity_task_home)
        val indicator = findViewById<IndicatorWrapper>(R.id.indicator_wrapper)
        indicator.showIndicator()
        // A missing target extra is sent as an empty type.
        HomeworkApi.get(this).fetchTasks(intent.getStringExtra(KEY_TARGET) ?: "")
            .bindToLifecycle(this)
            .subscribeWith({ tasks ->
                indicator.showContent()
                // The list is built only after the content is shown, and only on success.
                showTasks(tasks)
            }, { indicator.showFailureIndicator() })
    }

    private fun showTasks(tasks: List<HomeworkTask>) {
        val list = findViewById<LinearLayout>(R.id.task_home_layout_tasks)
        // Removes earlier rows so the list shows just this response.
        list.removeAllViews()
        tasks.forEach { task ->
            val item = layoutInflater.inflate(R.layout.biz_homework_item_task, list, false) as TextView
            item.text = task.title
            item.setOnClickListener { open(task) }
            list.addView(item)
        }
    }

    private fun open(task: HomeworkTask) {
        // Each section that is not null starts its own page, translation before writing, with the
        // task's title passed along.
        task.translationSection?.let { startActivity(TranslationTaskActivity.newIntent(this, task.title, it)) }
        task.writingSection?.let { startActivity(WritingStepFirstActivity.newIntent(this, task.title, it)) }
    }

    companion object {
        private const val KEY_TARGET = "key_target"

        fun createIntent(context: Context, target: String): Intent =
            Intent(context, TaskHomeActivity::class.java).putExtra(KEY_TARGET, target)
    }
}
