/*
 * Builds the row holders for the marked-sentence list by view type. The book summary row, the
 * header and the sentence rows each get their own layout and holder. All of them report taps
 * through SentenceClickListener.
 */
package com.solvilix.news.reading.underline.cn

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.solvilix.news.R
import com.solvilix.news.misc.image.ImageLoader
import recycler.BaseAdapter
import recycler.BaseListAdapter
import recycler.BaseViewHolder
import recycler.ListItem

class CnBookMarkedListAdapter(context: Context) :
    BaseAdapter<CnBookMarkedListAdapter.SentenceClickListener>(context) {

    /**
     * One loader per adapter, shared by every book info holder this adapter creates.
     */
    private val imageLoader: ImageLoader = ImageLoader(context)

    companion object {
        const val TYPE_BOOK_INFO = 1
        const val TYPE_HEADER = 2
        const val TYPE_SENTENCE = 3
    }

    /**
     * Inflates with attachToRoot false so the recycler view attaches the view itself; any type
     * other than the three constants throws IllegalArgumentException.
     */
    override fun createHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<out ListItem, out BaseListAdapter.ItemClickListener> {
        return when (viewType) {
            TYPE_BOOK_INFO -> {
                val view = layoutInflater.inflate(
                    R.layout.item_cn_book_marked_book_info,
                    parent,
                    false
                )
                CnBookMarkedBookInfoRenderer(view, imageLoader)
            }

            TYPE_HEADER -> {
                val view = layoutInflater.inflate(
                    R.layout.item_cn_book_marked_header,
                    parent,
                    false
                )
                MarkedSentenceHeaderHolder(view)
            }

            TYPE_SENTENCE -> {
                val view = layoutInflater.inflate(
                    R.layout.item_cn_book_marked_item,
                    parent,
                    false
                )
                MarkedSentenceViewHolder(view)
            }

            else -> throw IllegalArgumentException("Unknown type:$viewType")
        }
    }

    /**
     * Adds onSentenceClick to the base item listener; the holders fill it from the tapped
     * sentence, with paragraphId as chapterId and a fixed fallback label when there is no voted
     * sticker.
     */
    interface SentenceClickListener : BaseListAdapter.ItemClickListener {
        fun onSentenceClick(
            bookId: String?,
            articleId: String?,
            chapterId: String?,
            sentenceIds: List<String>?,
            bookName: String?,
            articleName: String?,
            content: String?,
            stickerName: String,
        )
    }
}
