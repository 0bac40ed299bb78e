package com.solvilix.biz.pg.daily.paper.writing.components.hollow

import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.solvilix.biz.pg.daily.paper.writing.components.hollow.model.HollowAnswerSpan
import java.util.Locale

/**
 * The blanks of a fill-in answer in order: a blank typed right moves the focus on to the next
 * one, and once every blank holds its answer the answer is complete.
 */
class HollowAnswerManager {

    inner class ListenerBuilder {
        internal var completeAction: (() -> Unit)? = null
        internal var focusAction: ((View, Boolean) -> Unit)? = null

        fun onComplete(action: () -> Unit) {
            completeAction = action
        }

        fun onFocusChanged(action: (View, Boolean) -> Unit) {
            focusAction = action
        }
    }

    private val answers = LinkedHashMap<EditText, HollowAnswerSpan>()
    private var listener = ListenerBuilder()
    private var completed = false

    fun setListener(block: ListenerBuilder.() -> Unit) {
        listener = ListenerBuilder().apply(block)
    }

    fun addAnswer(entry: Pair<EditText, HollowAnswerSpan>) {
        answers[entry.first] = entry.second
        entry.first.setOnFocusChangeListener { v, hasFocus -> listener.focusAction?.invoke(v, hasFocus) }
    }

    private fun isRight(text: String, span: HollowAnswerSpan) =
        text.trim().lowercase(Locale.US) == span.rightAnswer.trim().lowercase(Locale.US)

    fun handleTextChanged(editText: EditText, span: HollowAnswerSpan, watcher: TextWatcher) {
        if (!isRight(editText.text.toString(), span)) return
        if (answers.all { isRight(it.key.text.toString(), it.value) }) {
            if (!completed) {
                completed = true
                listener.completeAction?.invoke()
            }
        } else {
            focusNext()
        }
    }

    fun getFocusedEntry(): Map.Entry<EditText, HollowAnswerSpan>? =
        answers.entries.firstOrNull { it.key.hasFocus() } ?: answers.entries.firstOrNull()

    /** Moves the focus to the next blank not yet right after the focused one. */
    fun focusNext() {
        val keys = answers.keys.toList()
        val from = keys.indexOfFirst { it.hasFocus() }
        val next = (keys.drop(from + 1) + keys.take(from + 1))
            .firstOrNull { !isRight(it.text.toString(), answers.getValue(it)) }
        next?.requestFocus()
    }

    /** Puts the focus back on the first blank not yet right. */
    fun refresh() {
        answers.entries.firstOrNull { !isRight(it.key.text.toString(), it.value) }?.key?.requestFocus()
    }

    fun clear() {
        answers.clear()
        completed = false
    }
}
