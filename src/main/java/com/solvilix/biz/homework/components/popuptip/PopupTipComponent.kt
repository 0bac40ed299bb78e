package com.solvilix.biz.homework.components.popuptip

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.solvilix.biz.homework.R
import com.solvilix.biz.homework.components.TextComponent

/**
 * A tip folded under its title: a tap on the title shows it or folds it again; its words can be
 * looked up.
 */
class PopupTipComponent(context: Context, parent: ViewGroup, attachToRoot: Boolean) :
    TextComponent(context, parent, attachToRoot) {

    init {
        titleView.setOnClickListener {
            contentView.visibility = if (contentView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }

    fun bindData(data: VModelPopupTip) {
        rootView.visibility = if (data.content.isBlank()) View.GONE else View.VISIBLE
        showText(context.getString(R.string.biz_homework_popup_tip_title), data.content)
        contentView.visibility = View.GONE
    }

    fun render(data: VModelPopupTip) = bindData(data)
}
