package com.solvilix.biz.conch.parts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.solvilix.biz.conch.common.BaseConchActivity
import kotlinx.coroutines.launch
import services.ServiceLocator

/**
 * The high course's article part, opened with the task alone: it looks up the task's sections and
 * opens the article page of the first one in high mode.
 */
class PartHighArticleActivity : BaseConchActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val courseId = intent.getStringExtra("courseId") ?: run { finish(); return }
        val taskId = intent.getStringExtra("taskId") ?: run { finish(); return }
        lifecycleScope.launch {
            try {
                val task = ServiceLocator.taskApiService(this@PartHighArticleActivity).fetchTask(courseId, taskId)
                val sectionId = task.sectionIds.getOrNull(SECTION_INDEX)
                if (sectionId != null) {
                    startActivity(PartArticleActivity.newIntent(this@PartHighArticleActivity, courseId, taskId, sectionId, task.sectionIds, high = true))
                } else {
                    Toast.makeText(this@PartHighArticleActivity, "暂无内容", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Throwable) {
                Log.w("PartHighArticle", "fetchTask failed course=$courseId task=$taskId", e)
                Toast.makeText(this@PartHighArticleActivity, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show()
            }
            finish()
        }
    }

    companion object {
        private const val SECTION_INDEX = 0

        @JvmStatic
        fun newIntent(context: Context, courseId: String, taskId: String): Intent =
            Intent(context, PartHighArticleActivity::class.java).putExtra("courseId", courseId).putExtra("taskId", taskId)

        @JvmStatic
        fun createIntent(context: Context, courseId: String, taskId: String): Intent = newIntent(context, courseId, taskId)
    }
}
