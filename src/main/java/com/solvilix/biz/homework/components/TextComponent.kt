/*
 * Shows a title and its content using the shared text layout. The content's words can be looked up
 * through HomeworkComponent.showWords. Subclasses call showText with their own title and content.
 */
package com.solvilix.biz.homework.components

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solvilix.biz.homework.R
import com.solvilix.biz.wordsearching.WordSearchingView

/**
 * A titled text of a homework page (tip, hint, knowledge, paragraph, essay) whose words can be
 * looked up.
 */
abstract class TextComponent(context: Context, parent: ViewGroup, attachToRoot: Boolean, addToParent: Boolean = true) :
    HomeworkComponent(context, parent, R.layout.biz_homework_component_text, attachToRoot, addToParent) {

    protected val titleView: TextView = rootView.findViewById(R.id.component_tv_title)
    protected val contentView: WordSearchingView = rootView.findViewById(R.id.component_tv_content)

    protected fun showText(title: String, content: String) {
        titleView.text = title
        // A blank title hides the title view, and showWords does the same for blank content, so an
        // empty text takes no space.
        titleView.visibility = if (title.isBlank()) View.GONE else View.VISIBLE
        showWords(contentView, content)
    }
}
