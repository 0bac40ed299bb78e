package com.solvilix.biz.homework.writing.components.paragraph

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.solvilix.biz.homework.R
import com.solvilix.biz.homework.components.TextComponent

/**
 * A paragraph of the writing: its title and text, or the empty hint when it has no text and is
 * to show it.
 */
class ParagraphComponent(context: Context, parent: ViewGroup, attachToRoot: Boolean) :
    TextComponent(context, parent, attachToRoot) {

    fun bind(data: VModelParagraph) {
        showText(data.title, data.content)
        rootView.findViewById<View>(R.id.component_tv_empty).visibility =
            if (data.isShowEmpty && data.content.isBlank()) View.VISIBLE else View.GONE
    }
}
