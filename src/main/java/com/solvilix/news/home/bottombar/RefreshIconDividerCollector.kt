/*
 * Updates each bottom bar item's label, icon height and subscript from the iconBean already stored
 * on the item, then emits Unit downstream; the incoming bean itself is not read. Items without an
 * iconBean are skipped. Configured links for positions 2 and 3 are saved in TabLinkHolder.
 */
package com.solvilix.news.home.bottombar

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.solvilix.news.R
import com.solvilix.news.common.TabLinkHolder
import com.solvilix.news.home.bean.HomeBottomBarTotalBean
import kotlinx.coroutines.flow.FlowCollector

/**
 * 刷新 icon 下面文字
 * @param helper newsHomeBottomBarHelper
 */
private class RefreshIconDividerCollector(
    private val downstream: FlowCollector<Unit>,
    private val helper: NewsHomeBottomBarBaseHelper
) : FlowCollector<HomeBottomBarTotalBean> {

    override suspend fun emit(value: HomeBottomBarTotalBean) {
        // The height is read through the first item's context, so items must not be empty or this
        // throws.
        val iconHeight = helper.items[0].iconView.context.resources.getDimension(R.dimen.height15)

        for (i in helper.items.indices) {
            val item = helper.items[i]
            val bean = item.iconBean ?: continue

            // With iconSize 1 the label is hidden and the icon fills the height; any other value
            // shows the name under an icon of height15.
            if (bean.iconSize == 1) {
                item.iconNameView.visibility = View.GONE
                val lay = item.iconView.layoutParams
                lay.height = ViewGroup.LayoutParams.MATCH_PARENT
                item.iconView.layoutParams = lay
            } else {
                item.iconNameView.visibility = View.VISIBLE
                item.iconNameView.text = bean.name
                val lay = item.iconView.layoutParams
                lay.height = iconHeight.toInt()
                item.iconView.layoutParams = lay
            }

            // Shows the subscript when the check passes, and hides it otherwise.
            if (bean.displaySubscript && !TextUtils.isEmpty(bean.subscriptName) && item.isEnabled) {
                item.dividingView?.visibility = View.VISIBLE
                item.dividingView?.text = bean.subscriptName
            } else {
                item.dividingView?.visibility = View.GONE
            }

            val link = bean.link
            if (!link.isNullOrEmpty()) {
                // Only positions 2 and 3 are stored; an empty link or any other position leaves
                // the holder unchanged.
                when (bean.position) {
                    2 -> {
                        // 保存配置的链接
                        TabLinkHolder.setTab2Link(bean.link)
                    }
                    3 -> {
                        // 保存配置的链接
                        TabLinkHolder.setTab3Link(bean.link)
                    }
                    else -> {}
                }
            }

        }

        downstream.emit(Unit)
    }
}
