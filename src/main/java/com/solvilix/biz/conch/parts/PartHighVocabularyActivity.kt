package com.solvilix.biz.conch.parts

import android.content.Context
import android.content.Intent
import com.solvilix.biz.conch.common.ConchConfig

/**
 * The high course's vocabulary part: opens the vocabulary page of the task's second section (the
 * high course reads its article first).
 */
class PartHighVocabularyActivity : PartHighTaskActivity(1, "PartHighVocabulary") {

    override fun partIntent(courseId: String, taskId: String, sectionId: String, sectionIds: List<String>): Intent {
        ConchConfig.setSectionIds(sectionIds)
        return PartVocabularyActivity.newIntent(this, courseId, taskId, sectionId)
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context, courseId: String, taskId: String): Intent =
            Intent(context, PartHighVocabularyActivity::class.java).putExtra("courseId", courseId).putExtra("taskId", taskId)
    }
}
