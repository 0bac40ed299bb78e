/*
 * Lists a homework step's questions, each followed by its reference answer. setData rebuilds the
 * layout from scratch. Each question's stem is a word-searchable view, so a tapped word reaches
 * the base listeners and then the question listener.
 */
package com.solvilix.biz.homework.components.questions

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.solvilix.biz.homework.R
import com.solvilix.biz.homework.components.HomeworkComponent
import com.solvilix.biz.wordsearching.WordSearchingView

/**
 * The questions of a homework step, each with its reference answer; the words of a question can be
 * looked up.
 */
class QuestionListComponent(context: Context, parent: ViewGroup, attachToRoot: Boolean) :
    HomeworkComponent(context, parent, R.layout.biz_homework_component_step, attachToRoot) {

    private var questionListener: ((WordSearchingView, String) -> Unit)? = null

    fun setOnQuestionListener(listener: (WordSearchingView, String) -> Unit) {
        questionListener = listener
    }

    override fun onWord(view: WordSearchingView, word: String) {
        super.onWord(view, word)
        // Runs after the base listeners have had the word.
        questionListener?.invoke(view, word)
    }

    fun setData(questions: List<VModelQuestion>) {
        // The component's layout root must be a LinearLayout, or this cast throws.
        val layout = rootView as LinearLayout
        layout.orientation = LinearLayout.VERTICAL
        // Clears the earlier questions so that calling setData again replaces them rather than
        // adding to them.
        layout.removeAllViews()
        questions.forEach {
            val stem = WordSearchingView(context)
            layout.addView(stem)
            showWords(stem, it.stem)
            // The answer is a plain TextView, so its words cannot be looked up. Each question adds
            // two children, so three questions add six.
            layout.addView(TextView(context).apply { text = it.answer })
        }
    }
}
