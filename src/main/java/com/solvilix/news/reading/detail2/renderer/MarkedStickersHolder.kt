/*
 * Shows a row of sticker tabs and, under it, the marked sentences of the selected tab. bind turns
 * each UserStickerStats into a StickerTabData for the tab adapter and restores the saved tab.
 * onTabSelected writes the chosen tab back into the bound data and loads that tab's sentences into
 * the inner list. Clicks on the mark button and on a sentence go to the BookDetailCallback.
 * currentData is cleared while bind swaps the tabs, so a tab change in that window writes nothing
 * into the item bound before.
 */
package com.solvilix.news.reading.detail2.renderer

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ext.dimenToPixelSize
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.news.R
import com.solvilix.news.common.readingmodel.api.MarkedSentenceWithUser
import com.solvilix.news.common.readingmodel.api.UserStickerStats
import com.solvilix.news.misc.image.ImageLoader
import com.solvilix.news.reading.detail2.BookDetailAdapter
import com.solvilix.ui.cview.tl.TabLayout
import recycler.BaseViewHolder
import reading.booklist.BookItemDecoration

class MarkedStickersHolder(
    itemView: View,
    imageLoader: ImageLoader
) : BaseViewHolder<MarkedStickersHolder.MarkedStickersData, BookDetailAdapter.BookDetailCallback>(itemView) {

    private val tabLayout: TabLayout = findViewById(R.id.tab_book_detail_item_marked_stickers)
    private val markedRecycler: RecyclerView = findViewById(R.id.rv_book_detail_item_marked)
    private val markButton: View = findViewById(R.id.tv_book_detail_item_marked_btn)

    /**
     * Holds the tabs that onTabSelected and onMarkButtonClick read back by position with getTab.
     */
    private val stickerAdapter: StickerTabRenderer = StickerTabRenderer(context, imageLoader)
    private val sentenceAdapter: StickerMarkedSentenceAdapter = StickerMarkedSentenceAdapter(context, imageLoader)

    /**
     * Item last bound; null during bind, so the selected tab is only stored once the new item is
     * fully in place.
     */
    private var currentData: MarkedStickersData? = null

    init {
        // margin8 spaces tabs apart and margin4 spaces rows, as passed to BookItemDecoration.
        val spaceWidth = context.dimenToPixelSize(R.dimen.margin8)
        val rowSpaceWidth = context.dimenToPixelSize(R.dimen.margin4)
        tabLayout.addItemDecoration(
            BookItemDecoration(rowSpaceWidth, 0, spaceWidth, spaceWidth)
        )
        tabLayout.setAdapter(stickerAdapter)
        tabLayout.setOnTabSelectedListener { _, current -> onTabSelected(current) }

        (markedRecycler.layoutManager as LinearLayoutManager).initialPrefetchItemCount = 2
        markedRecycler.setItemViewCacheSize(2)
        markedRecycler.isNestedScrollingEnabled = false
        markedRecycler.setHasFixedSize(true)
        markedRecycler.adapter = sentenceAdapter

        markButton.setOnClickListener {
            onMarkButtonClick(it)
        }
        sentenceAdapter.setOnItemClickListener { current ->
            onSentenceClick(current)
        }
    }

    /**
     * Saves the tab in the bound data so that a later bind of the same item brings it back through
     * setCurrentItem.
     */
    private fun onTabSelected(current: Int) {
        currentData?.selectedTab = current
        val tabData = stickerAdapter.getTab(current)
        sentenceAdapter.setData(tabData.markedSentences)
    }

    override fun bind(data: MarkedStickersData) {

        // bind sticker adapter
        val list = mutableListOf<StickerTabData>()
        // A null stats list gives an empty tab list.
        val stats = data.stickerStats
        if (stats != null) {
            for (s in stats) {
                list.add(StickerTabData(s.sticker, s.underlineCount, s.underlines))
            }
        }
        // Cleared before the tabs and the current item change, so any selection callback in
        // between only updates the sentence list.
        currentData = null
        stickerAdapter.setData(list)
        tabLayout.setCurrentItem(data.selectedTab)

        currentData = data
    }

    @SensorsDataInstrumented
    private fun onMarkButtonClick(view: View) {
        // The sticker id of the tab now shown may be null; it is passed on as is.
        val tabData = stickerAdapter.getTab(tabLayout.getCurrentItem())
        getCallback()?.onMarkedListClick(tabData.sticker?.id)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * The item at the clicked position may be null, in which case every field goes to the callback
     * as null. The sticker name falls back to the literal "其他" when there is no voted sticker, and
     * sourceChinese is always null.
     */
    private fun onSentenceClick(current: Int) {
        val sentenceAdapter = sentenceAdapter
        val current: MarkedSentenceWithUser? = sentenceAdapter.getItem(current)
        val callback = getCallback()
        if (callback != null) {
            callback.onHotMarkClick(
                bookId = current?.bookId,
                articleId = current?.articleId,
                paragraphId = current?.paragraphId,
                sentenceIds = current?.sentenceIds,
                bookName = current?.bookName,
                sourceName = current?.sourceName,
                sourceEnglish = current?.sourceContent,
                sourceChinese = null,
                stickerName = current?.votedSticker?.name ?: "其他"
            )
        }
    }

    /**
     * selectedTab starts at 0 and is changed by the holder, so the chosen tab stays with the item
     * when views are recycled.
     */
    class MarkedStickersData(type: Int) : IndexedData(type) {

        var stickerStats: List<UserStickerStats>? = null
        var selectedTab = 0
    }
}
