package com.solvilix.biz.homework.components

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solvilix.biz.wordsearching.WordSearchingView

/**
 * Base of the homework page components: inflates the component's layout into the page (with
 * attachToRoot as the inflater takes it, or added afterwards) and hands the words tapped in its
 * texts, and its tapped images, to the page's listener.
 */
abstract class HomeworkComponent(protected val context: Context, parent: ViewGroup, layoutId: Int, attachToRoot: Boolean, addToParent: Boolean = true) {

    val rootView: View = LayoutInflater.from(context).inflate(layoutId, parent, false).also {
        if (attachToRoot || addToParent) parent.addView(it)
    }

    private var wordListener: WordListener? = null
    private var eventListener: ((ComponentEvent) -> Unit)? = null

    fun setListener(builder: WordListener.() -> Unit) {
        wordListener = WordListener().apply(builder)
    }

    fun setOnWordSearchListener(builder: WordListener.() -> Unit) = setListener(builder)

    fun setEventListener(listener: (ComponentEvent) -> Unit) {
        eventListener = listener
    }

    protected open fun onWord(view: WordSearchingView, word: String) {
        wordListener?.wordAction?.invoke(view, word)
        eventListener?.invoke(ComponentEvent.WordSearch(view, word))
    }

    protected fun onImage(url: String) {
        wordListener?.imageAction?.invoke(url)
        eventListener?.invoke(ComponentEvent.ImagePreview(url))
    }

    /** Shows the text in a view whose words can be tapped to look them up; blank text hides it. */
    protected fun showWords(textView: WordSearchingView, text: String) {
        textView.setContent(text)
        textView.visibility = if (text.isBlank()) View.GONE else View.VISIBLE
        textView.setWordClickable(true)
        textView.setOnWordClickListener { v, word -> onWord(v as WordSearchingView, word) }
    }
}
