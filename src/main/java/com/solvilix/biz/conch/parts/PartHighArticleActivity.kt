/*
 * Routes the high course into one section of a task without a screen of its own. The base fetches
 * the task, picks the section id at a fixed index and starts the page its subclass builds; the
 * article subclass uses index 0 and high mode. Unless the coroutine is cancelled, the activity
 * finishes after every outcome: page opened, no such section, or failed load.
 */
package com.solvilix.biz.conch.parts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.solvilix.biz.conch.common.BaseConchActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import services.ServiceLocator

/**
 * A high course part opened with the task alone: it looks up the task's sections and opens the
 * page [partIntent] gives for the one at [sectionIndex], then closes.
 */
abstract class PartHighTaskActivity(private val sectionIndex: Int, private val tag: String) : BaseConchActivity() {

    abstract fun partIntent(courseId: String, taskId: String, sectionId: String, sectionIds: List<String>): Intent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras close the activity before any fetch.
        val courseId = intent.getStringExtra("courseId") ?: run { finish(); return }
        val taskId = intent.getStringExtra("taskId") ?: run { finish(); return }
        lifecycleScope.launch {
            try {
                val task = ServiceLocator.taskApiService(this@PartHighTaskActivity).fetchTask(courseId, taskId)
                // getOrNull turns a short section list into the empty-content toast: index 1 on a
                // task with one section gives null instead of a crash.
                val sectionId = task.sectionIds.getOrNull(sectionIndex)
                if (sectionId != null) {
                    startActivity(partIntent(courseId, taskId, sectionId, task.sectionIds))
                } else {
                    Toast.makeText(this@PartHighTaskActivity, "暂无内容", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Throwable) {
                // Cancellation is rethrown so it is not reported as a load failure.
                if (e is CancellationException) throw e
                Log.w(tag, "fetchTask failed course=$courseId task=$taskId", e)
                Toast.makeText(this@PartHighTaskActivity, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show()
            }
            // This runs after success, the empty case and a failure alike, so this routing screen
            // does not stay behind the part page.
            finish()
        }
    }
}

/**
 * The high course's article part: opens the article page of the task's first section in high mode.
 */
class PartHighArticleActivity : PartHighTaskActivity(0, "PartHighArticle") {

    /**
     * The whole section id list goes along with the chosen section id.
     */
    override fun partIntent(courseId: String, taskId: String, sectionId: String, sectionIds: List<String>): Intent =
        PartArticleActivity.newIntent(this, courseId, taskId, sectionId, sectionIds, high = true)

    companion object {
        @JvmStatic
        fun newIntent(context: Context, courseId: String, taskId: String): Intent =
            Intent(context, PartHighArticleActivity::class.java).putExtra("courseId", courseId).putExtra("taskId", taskId)

        @JvmStatic
        fun createIntent(context: Context, courseId: String, taskId: String): Intent = newIntent(context, courseId, taskId)
    }
}
