/*
 * Binds a reader-topic search result into a list row. It loads the cover or a placeholder and
 * renders the name and description as HTML, recoloring <em> keyword marks to the theme color. It
 * also shows the resource count and sends the topic id to the adapter listener on click.
 */
package app.plan.ui

import android.text.Spanned
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

import com.arialyy.aria.R
import com.solvilix.news.common.readingmodel.api.ReaderTopicSearchItem
import com.solvilix.news.databinding.ItemSearchPageReaderTopicBinding
import com.solvilix.news.misc.image.ImageLoader

import recycler.BaseViewHolder
import recycler.ListItem
import search.SearchPageAdapter

class ReaderTopicViewHolder(private val binding: ItemSearchPageReaderTopicBinding) :
    BaseViewHolder<ReaderTopicViewHolder.ReaderTopicData, SearchPageAdapter.SearchPageListener>(
        binding.root
    ) {

    private val imageLoader = ImageLoader(context)
    private val margin = context.resources.getDimensionPixelSize(R.dimen.margin8)
    private val themeColor = ContextCompat.getColor(context, com.solvilix.news.R.color.color_base_theme)

    override fun bind(data: ReaderTopicData) {
        // Without a topic nothing is rebound, so the row keeps whatever an earlier bind set.
        val topic = data.topic ?: return
        val backgroundUrl = topic.backgroundUrl
        if (backgroundUrl.isNullOrEmpty()) {
            binding.ivReaderTopicCover.setImageResource(com.solvilix.news.R.drawable.bg_shape_placeholder)
        } else {
            imageLoader.loadUrl(backgroundUrl)
                .placeholder(com.solvilix.news.R.drawable.bg_shape_placeholder)
                .into(binding.ivReaderTopicCover)
        }

        binding.tvReaderTopicName.text = highlightKeywords(topic.name.orEmpty())
        binding.tvReaderTopicDesc.text = highlightKeywords(topic.description.orEmpty())

        binding.tvReaderTopicCount.text = context.getString(
            com.solvilix.news.R.string.search_reader_topic_all_count,
            topic.resourceCount
        )

        itemView.setOnClickListener { _ ->
            val id = topic.id
            // Null or empty ids are ignored, and a missing listener makes the click do nothing.
            if (!id.isNullOrEmpty()) {
                listener?.showKeyword(id)
            }
        }

        (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            // Set in both branches so a recycled row does not keep an earlier item's margin; rows
            // whose params lack margins are left untouched.
            it.bottomMargin = if (data.showMargin) margin else 0
        }
    }

    private fun highlightKeywords(text: String): Spanned {
        val value = if (text.contains("<em>")) {
            // Alpha is masked off before formatting, e.g. 0xFF2D9C6B becomes "2d9c6b", giving
            // <font color="#2d9c6b">.
            val colorHex = Integer.toHexString(themeColor.and(0x00ffffff))
            text.replace("<em>", "<font color=\"#$colorHex\">").replace("</em>", "</font>")
        } else {
            text
        }
        // Legacy mode turns the font tags into color spans, and text without <em> is still parsed
        // as HTML.
        return HtmlCompat.fromHtml(value, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    class ReaderTopicData(viewType: Int) : ListItem(viewType) {
        @JvmField
        var topic: ReaderTopicSearchItem? = null
        @JvmField
        var showMargin: Boolean = false
    }
}
