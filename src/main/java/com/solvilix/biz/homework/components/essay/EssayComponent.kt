package com.solvilix.biz.homework.components.essay

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import com.solvilix.biz.homework.components.TextComponent

/**
 * The model essay in the page's slide panel: the page puts its view in the panel and grows its
 * text as the panel opens; its words can be looked up.
 */
class EssayComponent(context: Context, container: ViewGroup) :
    TextComponent(context, container, false, false) {

    fun getView(): View = rootView

    fun view(): View = rootView

    fun setTextSize(sp: Float) = contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp)

    fun bindData(data: VModelEssay) = showText(data.title, data.content)

    fun bind(data: VModelEssay) = bindData(data)
}
