/*
 * Shows a translation homework's tip under a fixed title string; blank content hides the text
 * view.
 */
package com.solvilix.biz.homework.translation.components.hint

import android.content.Context
import android.view.ViewGroup
import com.solvilix.biz.homework.R
import com.solvilix.biz.homework.components.TextComponent

/**
 * The translation tip under the task.
 */
class TranslationHintComponent(context: Context, parent: ViewGroup, attachToRoot: Boolean) :
    TextComponent(context, parent, attachToRoot) {

    /**
     * The title always comes from the string resource, and only the content comes from the model.
     */
    fun bindData(data: VModelTranslationHint) =
        showText(context.getString(R.string.biz_homework_translation_hint_title), data.content)
}
