/*
 * Displays a finished test from two string lists in the intent: correctIds, the questions answered
 * right, and selectedAnswers, the learner's answers in question order. Nothing is loaded or sent,
 * and done only closes the page.
 */
package com.solvilix.biz.conch.parts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.solvilix.biz.conch.common.BaseConchActivity
import com.solvilix.biz.conch.widget.NavBarView

/** The end of a day's test: how many questions were right, and the learner's answers; done closes it. */
class PartTestSummaryActivity : BaseConchActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val correct = intent.getStringArrayListExtra("correctIds").orEmpty()
        val answers = intent.getStringArrayListExtra("selectedAnswers").orEmpty()
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        root.addView(NavBarView(this).apply { setTitle("成果检验"); setOnBackClick { finish() } })
        // The score compares the two list sizes: 3 correct ids and 5 answers give "答对 3/5 题". A
        // missing list counts as empty.
        root.addView(TextView(this).apply { text = "答对 ${correct.size}/${answers.size} 题" })
        // Answers are listed in the order given, numbered from 1.
        answers.forEachIndexed { i, answer -> root.addView(TextView(this).apply { text = "${i + 1}. $answer" }) }
        root.addView(TextView(this).apply { text = "完成"; setOnClickListener { finish() } })
        setContentView(root)
    }

    companion object {
        /**
         * JvmOverloads also gives Java callers a version without high, which then defaults to
         * false.
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context, courseId: String, taskId: String, sectionId: String,
            correctIds: List<String>, selectedAnswers: List<String>, high: Boolean = false,
        ): Intent = Intent(context, PartTestSummaryActivity::class.java)
            .putExtra("courseId", courseId).putExtra("taskId", taskId).putExtra("sectionId", sectionId)
            .putStringArrayListExtra("correctIds", ArrayList(correctIds))
            .putStringArrayListExtra("selectedAnswers", ArrayList(selectedAnswers))
            .putExtra("high", high)
    }
}
