/*
 * Binds a weighted topic row: the first book's cover, a highlighted title, the description and a
 * line listing the book count and every book name. highlightToSpanned rewrites em markers into
 * font tags in the theme color and parses the result as HTML. The same path is used for the title
 * and the book list line. A click reports the row position to the listener.
 */
package com.solvilix.news.reading.topic.renderer

import android.text.Spanned
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.solvilix.news.R
import com.solvilix.news.common.readingmodel.biz.Topic
import com.solvilix.news.databinding.ItemWeightedTopicBinding
import com.solvilix.news.misc.image.ImageLoader
import com.solvilix.ui.cview.rv.ext.BindRenderer
import app.reading.model.TopicItem
import app.recycler.BindingViewHolder
import app.recycler.DecoratedItem
import java.util.Locale

class WeightedTopicRenderer(private val binding: ItemWeightedTopicBinding) :
    BindingViewHolder<ItemWeightedTopicBinding, WeightedTopicRenderer.RendererData>(binding) {
    private var imageLoader: ImageLoader = ImageLoader(context)
    /**
     * Resolved once per holder; highlightToSpanned reads it on every call.
     */
    private var themeColor = ContextCompat.getColor(context, R.color.color_base_theme)

    // Turns <em> highlights into theme-colored <font> tags before parsing the HTML
    private fun highlightToSpanned(text: String): Spanned {
        var text = text
        if (text.contains("<em>")) {
            // The mask drops the alpha byte, e.g. 0xFFE0A000 becomes "e0a000", so the font tag
            // gets a plain RGB value.
            val hex = Integer.toHexString(themeColor and 0xFFFFFF)
            val str = "<font color=\"#$hex\">"
            // The patterns have no special regex characters, so every literal opening and closing
            // tag is replaced. Closing tags are rewritten only when an opening tag is present.
            text = text.replace("<em>".toRegex(), str)
                .replace("</em>".toRegex(), "</font>")
        }
        return HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    override fun onBind(data: RendererData) {
        val product = data.topicProductModel.product ?: return
        val topic = product.goods as Topic? ?: return
        val books = topic.bookList
        // A topic with no books binds nothing, since the cover is taken from the first book.
        if (books.isEmpty()) {
            return
        }
        imageLoader.loadFirstUrl(topic.bookList[0].coverUrls)
            .placeholder(R.drawable.bg_shape_book_cover)
            .into(binding.ivBookCover)

        binding.tvBundleName.text = highlightToSpanned(topic.title)
        binding.tvBundleDesc.text = topic.desc
        // The count comes from bookNum while the names come from the list. For example, a count of
        // 2 with books X and Y yields the prefix followed by 《X》《Y》.
        var bookInfo = String.format(Locale.CHINA, "共 %d 本：", topic.bookNum)
        val builder = StringBuilder(bookInfo)
        for (book in books) {
            builder.append("《")
                .append(book.nameCn).append("》")
        }
        bookInfo = builder.toString()
        // Passed through the highlighter as well, so em markers inside book names are colored too.
        binding.tvBundleInfo.text = highlightToSpanned(bookInfo)
        binding.root.setOnClickListener { v: View? -> listener?.onItemClick(layoutPosition) }
    }

    @BindRenderer(WeightedTopicRenderer::class)
    data class RendererData(val topicProductModel: TopicItem) : DecoratedItem()
}
