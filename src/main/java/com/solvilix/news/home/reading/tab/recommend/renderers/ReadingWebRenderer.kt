/*
 * Shows a BayWebView that is held in the list data inside the item's container, so the same web
 * view instance moves between holders instead of being created again.
 */
package com.solvilix.news.home.reading.tab.recommend.renderers

import android.view.ViewGroup
import com.solvilix.lib.webview.BayWebView
import com.solvilix.news.databinding.ItemReadingWebBinding
import recycler.BaseListAdapter
import recycler.BaseViewHolder
import recycler.ListItem

class ReadingWebRenderer(
    private val binding: ItemReadingWebBinding
) : BaseViewHolder<ReadingWebRenderer.NewsWebData, BaseListAdapter.ItemClickListener>(
    binding.root
) {

    data class NewsWebData(
        val viewType: Int,
        val webView: BayWebView
    ) : ListItem(viewType)

    override fun bind(data: NewsWebData) {
        (data.webView.parent as? ViewGroup)?.removeView(data.webView)
        binding.container.removeAllViews()
        binding.container.addView(data.webView)
    }
}
