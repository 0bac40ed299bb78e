/*
 * Turns each view type of the book reading-progress list into its view holder: one book header,
 * plus three user-row variants that each inflate their own layout but share ProgressUserRenderer's
 * binding. Every holder receives the same ImageLoader, created once per adapter. Items typed
 * TYPE_HEADER must carry HeaderData and the other three types ProgressUserData, because each
 * holder's render accepts only that class. ProgressItemListener adds a user callback to the base
 * click listener, and user rows fire it from the avatar.
 */
package com.solvilix.news.reading.detail2.progress

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.solvilix.news.R
import com.solvilix.news.misc.image.ImageLoader
import recycler.BaseAdapter
import recycler.BaseListAdapter.ItemClickListener
import recycler.BaseViewHolder
import recycler.ListItem

class BookReadingProgressAdapter(context: Context) :
    BaseAdapter<BookReadingProgressAdapter.ProgressItemListener>(context) {

    /**
     * Listener type that every holder is typed with; user rows call onUserClick with the tapped
     * user's id, which may be null.
     */
    interface ProgressItemListener : ItemClickListener {
        fun onUserClick(userId: String?)
    }

    private val imageLoader = ImageLoader(context)

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<out ListItem, out ItemClickListener> {
        return when (viewType) {
            TYPE_HEADER -> layoutInflater.inflate(
                R.layout.item_book_reading_progress_header,
                parent,
                false
            ).let {
                BookReadingProgressHeaderRenderer(it, imageLoader)
            }
            TYPE_PROGRESS -> layoutInflater.inflate(
                R.layout.item_book_reading_progress_item,
                parent,
                false
            ).let {
                ProgressItemRenderer(it, imageLoader)
            }
            TYPE_MINE -> layoutInflater.inflate(
                R.layout.item_book_reading_progress_mine,
                parent,
                false
            ).let {
                MyProgressRenderer(it, imageLoader)
            }
            TYPE_OTHER_HEADER -> layoutInflater.inflate(
                R.layout.item_book_reading_progress_other_header,
                parent,
                false
            ).let {
                OtherHeaderRenderer(it, imageLoader)
            }
            else -> throw IllegalArgumentException("Unknown type:$viewType")
        }
    }

    companion object ProgressAdapterCompanion {
        const val TYPE_HEADER = 1
        const val TYPE_PROGRESS = 2
        const val TYPE_MINE = 3
        const val TYPE_OTHER_HEADER = 4
    }
}
