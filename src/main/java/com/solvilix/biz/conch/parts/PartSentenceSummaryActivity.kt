/*
 * Shows a fixed completion screen for the sentence part. Its only action passes the course and
 * task ids to the part index at position 3 and closes itself, so going back from the index does
 * not return here.
 */
package com.solvilix.biz.conch.parts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.solvilix.biz.conch.common.BaseConchActivity
import com.solvilix.biz.conch.widget.NavBarView

/** The end of the sentence part; next opens the task's last part (the test). */
class PartSentenceSummaryActivity : BaseConchActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Either id may be null here; both are handed on to the index page as they are.
        val courseId = intent.getStringExtra("courseId")
        val taskId = intent.getStringExtra("taskId")
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        root.addView(NavBarView(this).apply { setTitle("句子精炼"); setOnBackClick { finish() } })
        root.addView(TextView(this).apply { text = "句子精炼完成" })
        root.addView(TextView(this).apply {
            text = "下一部分"
            setOnClickListener {
                // Position 3 is the last of the four parts, the test, in the 0..3 order of
                // CourseParts.
                startActivity(PartIndexActivity.createIntent(this@PartSentenceSummaryActivity, courseId, taskId, 3))
                finish()
            }
        })
        setContentView(root)
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context, courseId: String, taskId: String, sectionId: String, sectionIds: List<String>, high: Boolean): Intent =
            Intent(context, PartSentenceSummaryActivity::class.java)
                .putExtra("courseId", courseId).putExtra("taskId", taskId).putExtra("sectionId", sectionId)
                .putStringArrayListExtra("sectionIds", ArrayList(sectionIds)).putExtra("high", high)
    }
}
