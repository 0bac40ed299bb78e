/*
 * Renders one book row in a topic list: cover, English and Chinese names, authors, description and
 * a price area whose layout depends on the item's flags. The constructor looks up each view once
 * and applies the bundled typefaces, so render only assigns content. TopicBookData is a mutable
 * item whose book must be assigned before render reads it. A row click passes the book's id to the
 * adapter listener.
 */
package com.solvilix.news.reading.topic.renderer

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.TextView
import com.solvilix.biz.common.utils.FontUtils
import com.solvilix.biz.reading.model.biz.Book
import com.solvilix.news.R
import com.solvilix.news.misc.cview.BookCoverView
import com.solvilix.news.misc.image.ImageLoader
import recycler.BaseViewHolder
import recycler.ListItem
import app.reading.topic.TopicRendererAdapter

class TopicBookRenderer(itemView: View) :
    BaseViewHolder<TopicBookRenderer.TopicBookData, TopicRendererAdapter.TopicRendererListener>(
        itemView
    ) {

    /**
     * Both fonts are loaded once per holder rather than on each render.
     */
    private var charterTypeface: Typeface = FontUtils.getFont(context, "Charter-Italic.otf")
    private var robotoTypeface: Typeface = FontUtils.getFont(context, "Roboto-Bold.otf")
    private var nameEnView: TextView
    private var nameCnView: TextView
    private var priceView: TextView
    private var discountPriceView: TextView
    private var discountInfoLayout: View
    private var authorView: TextView
    private var descView: TextView
    private var coverView: BookCoverView
    private var imageLoader: ImageLoader = ImageLoader(context)

    init {
        nameEnView = findView<TextView>(R.id.tv_book_name_en)
        nameCnView = findView<TextView>(R.id.tv_book_name_cn)
        priceView = findView<TextView>(R.id.tv_price)
        discountPriceView = findView<TextView>(R.id.tv_price_2)
        discountInfoLayout = findView<View>(R.id.ly_discount_price_info)
        authorView = findView<TextView>(R.id.tv_author)
        descView = findView<TextView>(R.id.tv_desc)
        coverView = findView<BookCoverView>(R.id.iv_cover)
        nameEnView.setTypeface(charterTypeface)
        priceView.setTypeface(robotoTypeface)
        discountPriceView.setTypeface(robotoTypeface)
    }

    /**
     * Strikes through the whole label, prefix included. The Double goes through a plain string
     * template, so 12.0 prints as "12.0" rather than as a two-decimal amount.
     */
    private fun formatOriginalPrice(originalPrice: Double): Spannable {
        val priceText = "原价¥$originalPrice"
        val spannable = SpannableString(priceText)
        spannable.setSpan(
            StrikethroughSpan(),
            0,
            priceText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }

    override fun render(data: TopicBookData) {
        val book = data.book
        imageLoader
            .loadFirstUrl(book.coverUrls)
            .placeholder(R.drawable.bg_shape_placeholder)
            .into(coverView.imageView)

        // Passes the price-visibility, promotion and limited flags through to the cover view,
        // which decides its own badge state.
        coverView.updateState(data.isPriceVisible, data.isPromo, data.isLimited)
        nameEnView.text = book.nameEn
        nameCnView.text = book.nameCn
        val authors = book.authors
        var strAuthors = ""
        // A null author list leaves an empty string; otherwise the Chinese names are joined with
        // commas, e.g. two authors A and B give "A,B".
        if (authors != null) {
            strAuthors = authors.joinToString(",") { it.nameCn }
        }
        authorView.text = strAuthors
        descView.text = book.descCn

        // Off-shelf takes precedence over the discount flag and hides both price views. Each
        // branch sets the visibility of both price areas, so a recycled row does not keep the
        // previous book's state.
        if (data.isOffShelf) {
            discountInfoLayout.visibility = View.GONE
            discountPriceView.visibility = View.GONE
        } else {
            // With a discount, the info layout shows the discount price and the struck-through
            // original price. Without one, only the standalone price view is shown, and it carries
            // the original price.
            if (data.hasDiscount) {
                discountInfoLayout.visibility = View.VISIBLE
                discountPriceView.visibility = View.GONE
                priceView.text = "¥${data.discountPrice}"
                // Looked up on every render instead of in init; the !! throws if the row layout
                // has no view with this id.
                val tvOriginalPrice = itemView.findViewById<TextView>(R.id.tv_original_price)!!
                tvOriginalPrice.text = formatOriginalPrice(data.originalPrice)
            } else {
                discountInfoLayout.visibility = View.GONE
                discountPriceView.visibility = View.VISIBLE
                discountPriceView.text = "¥${data.originalPrice}"
            }
        }
        // Copied into a local so the click lambda keeps the id from this bind.
        val bookId = book.bookId
        itemView.setOnClickListener {
            listener?.onTopicLinkClick(bookId)
        }
    }

    open class TopicBookData(ord: Int) : ListItem(ord) {
        /**
         * lateinit, so rendering an item whose book was never set throws
         * UninitializedPropertyAccessException.
         */
        lateinit var book: Book
        var originalPrice: Double = 0.0
        var discountPrice: Double = 0.0
        var soldOut: Boolean = false
        var isLimited: Boolean = false
        var hasDiscount: Boolean = false
        var isOffShelf: Boolean = false
        var isPromo: Boolean = false
        /**
         * Defaults to true, so the cover shows price state unless the item turns it off.
         */
        var isPriceVisible: Boolean = true
    }
}
