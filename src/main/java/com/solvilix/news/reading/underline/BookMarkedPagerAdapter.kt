/*
 * Creates one BookMarkedFragment per sticker for a fixed book, chosen by page position, and
 * reports zero pages until setStickers supplies a list.
 */
package com.solvilix.news.reading.underline

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.solvilix.news.common.readingmodel.api.UserStickerStats
import pager.FragmentPageAdapter

class BookMarkedPagerAdapter(fragmentActivity: FragmentActivity, private val bookId: String) :
    FragmentPageAdapter(fragmentActivity) {

    private var stickers: List<UserStickerStats>? = null

    override fun getItemCount(): Int {
        return stickers?.size ?: 0
    }

    override fun createFragment(position: Int): Fragment {
        val stat = stickers?.get(position)
        // A null stat, sticker or sticker id yields an empty sticker id.
        return BookMarkedFragment.newInstance(bookId, stat?.sticker?.id ?: "")
    }

    fun setStickers(stickers: List<UserStickerStats>?) {
        this.stickers = stickers
    }


}
