/*
 * Binds a recommended book card: module title, scrolling description, book name, authors, cover,
 * and an add-to-desk button whose text, color and icon follow the book's onDesk flag. Clicks go to
 * the ReadingHomeView listener. The card opens the chapter record at the user's current reading
 * position, the add button asks to shelve the book with its row position, and the more link opens
 * the module's redirect URL. RecommendedBookData always uses list item type 22.
 */
package com.solvilix.news.home.reading.tab.recommend.renderers

import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import app.reading.home.ReadingHomeAdapter
import com.solvilix.news.R
import com.solvilix.news.databinding.ItemRecommendedBookBinding
import com.solvilix.news.home.reading.tab.model.RecommendedBook
import com.solvilix.news.misc.image.ImageLoader
import recycler.BaseViewHolder
import recycler.ListItem

class RecommendedBookRenderer(
    private val binding: ItemRecommendedBookBinding,
    private val imageLoader: ImageLoader
) : BaseViewHolder<RecommendedBookRenderer.RecommendedBookData, ReadingHomeAdapter.ReadingHomeView>(
    binding.root
) {
    override fun bind(data: RecommendedBookData) {
        binding.tvTitle.text = data.book.moduleInfo.title
        binding.tvMarquee.setAutoScroll(!data.book.moduleInfo.descriptions.isNullOrEmpty())
        binding.tvMarquee.setMarqueeText(data.book.moduleInfo.descriptions)
        binding.tvBookName.text = data.book.nameCn
        // Taller background once the book name wraps to three lines or more
        binding.tvBookName.doOnPreDraw {
            // This runs before the next draw, once lineCount reflects the new text; at density 3,
            // three or more lines give 360 px and fewer lines give 300 px.
            val height = ((if (binding.tvBookName.lineCount >= 3) {
                120
            } else {
                100
            }) * binding.root.context.resources.displayMetrics.density).toInt()
            binding.viewBg.layoutParams.let {
                // The layout params are set again only when the height differs, so rebinding with
                // the same line count triggers no new layout request.
                if (it.height != height) {
                    it.height = height
                    binding.viewBg.layoutParams = it
                }
            }
        }
        binding.tvBookAuthor.text =
            data.book.authors.joinToString { it.nameCn }
        // When the book has no cover URLs, firstOrNull passes null to loadUrl.
        imageLoader.loadUrl(data.book.coverUrls.firstOrNull())
            .placeholder(R.drawable.bg_shape_placeholder)
            .into(binding.ivBookCover)
        if (data.book.onDesk) {
            binding.tvAddToDesk.text = "已加入"
            binding.tvAddToDesk.setTextColor(
                ContextCompat.getColor(
                    this.context,
                    R.color.color_a6a6a6_7a7a7a
                )
            )
            binding.ivAddToDesk.setImageResource(R.drawable.icon_added)
        } else {
            binding.tvAddToDesk.text = "加入书桌"
            binding.tvAddToDesk.setTextColor(
                ContextCompat.getColor(
                    this.context,
                    R.color.color_82cb32_82b44a
                )
            )
            binding.ivAddToDesk.setImageResource(R.drawable.icon_add_to_desk)
        }
        binding.root.setOnClickListener {
            listener?.onChapterRecordClicked(
                data.book.bookId,
                data.book.nameCn,
                data.book.userBook.currReadPosition
            )
        }
        binding.llAddToDesk.setOnClickListener {
            // Clicks are ignored once the book is on the desk; layoutPosition is the row's current
            // position in the laid-out list.
            if (!data.book.onDesk) {
                listener?.addBookToShelf(
                    this.layoutPosition,
                    data.book.bookId, data.book.nameCn
                )
            }
        }
        binding.tvMore.setOnClickListener {
            listener?.openNews(data.book.moduleInfo.redirectUrl)
        }
    }

    data class RecommendedBookData(
        val book: RecommendedBook
    ) : ListItem(22)
}
