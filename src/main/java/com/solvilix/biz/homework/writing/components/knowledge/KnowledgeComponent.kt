package com.solvilix.biz.homework.writing.components.knowledge

import android.content.Context
import android.view.ViewGroup
import com.solvilix.biz.homework.components.TextComponent

/**
 * The writing knowledge of a step: its title with the title's icon, and its text.
 */
class KnowledgeComponent(context: Context, parent: ViewGroup, attachToRoot: Boolean) :
    TextComponent(context, parent, attachToRoot) {

    fun render(data: VModelKnowledge) {
        showText(data.title, data.content)
        titleView.setCompoundDrawablesWithIntrinsicBounds(data.titleIconDrawable, null, null, null)
    }
}
