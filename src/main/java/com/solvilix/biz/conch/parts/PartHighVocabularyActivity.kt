package com.solvilix.biz.conch.parts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.solvilix.biz.conch.common.BaseConchActivity
import com.solvilix.biz.conch.common.ConchConfig
import kotlinx.coroutines.launch
import services.ServiceLocator

/**
 * The high course's vocabulary part, opened with the task alone: it looks up the task's sections
 * and opens the vocabulary page of the second one (the high course reads its article first).
 */
class PartHighVocabularyActivity : BaseConchActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val courseId = intent.getStringExtra("courseId") ?: run { finish(); return }
        val taskId = intent.getStringExtra("taskId") ?: run { finish(); return }
        lifecycleScope.launch {
            try {
                val task = ServiceLocator.taskApiService(this@PartHighVocabularyActivity).fetchTask(courseId, taskId)
                val sectionId = task.sectionIds.getOrNull(SECTION_INDEX)
                if (sectionId != null) {
                    ConchConfig.setSectionIds(task.sectionIds)
                    startActivity(PartVocabularyActivity.newIntent(this@PartHighVocabularyActivity, courseId, taskId, sectionId))
                } else {
                    Toast.makeText(this@PartHighVocabularyActivity, "暂无内容", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Throwable) {
                Log.w("PartHighVocabulary", "fetchTask failed course=$courseId task=$taskId", e)
                Toast.makeText(this@PartHighVocabularyActivity, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show()
            }
            finish()
        }
    }

    companion object {
        private const val SECTION_INDEX = 1

        @JvmStatic
        fun newIntent(context: Context, courseId: String, taskId: String): Intent =
            Intent(context, PartHighVocabularyActivity::class.java).putExtra("courseId", courseId).putExtra("taskId", taskId)
    }
}
