package com.solvilix.news.home.reading.tab.recommend.renderers

import android.view.ViewGroup
import com.solvilix.lib.webview.BayWebView
import com.solvilix.news.databinding.ItemReadingWebBinding
import recycler.BaseListAdapter
import recycler.BaseViewHolder
import recycler.ListItem

class ReadingWebRenderer(
    private val binding: ItemReadingWebBinding
) : BaseViewHolder<ReadingWebRenderer.RendererData, BaseListAdapter.ItemClickListener>(
    binding.root
) {

    data class RendererData(
        val itemType: Int,
        val webView: BayWebView
    ) : ListItem(itemType)

    override fun bind(data: RendererData) {
        (data.webView.parent as? ViewGroup)?.removeView(data.webView)
        binding.container.removeAllViews()
        binding.container.addView(data.webView)
    }
}
