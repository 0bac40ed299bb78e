/*
 * Builds and drives the marked-sentences page shown inside NoteActivity: one inflated layout with
 * a two-tab header, a sticker filter strip, a paged RecyclerView, a display-mode switch and a
 * scroll-to-top button. The selected tab picks the news or book data source, and the persisted
 * display mode picks either per-sentence loaders, which also fetch sticker tabs for filtering, or
 * per-source statistics loaders. onTabSelected and changeDisplayMode attach the matching
 * PagedLoader to rvMarked and refresh it. Each loader's refresh or load-more result goes through a
 * bind method that turns API objects into ListItems for one shared MarkedAdapter. The sticker
 * filter fields, lastRecordDate and seenIds are state shared between these steps, and onDetach
 * cancels pending requests and releases all four loaders.
 */
package com.solvilix.news.records.main.view

import app.reading.adapter.MarkedAdapter
import app.reading.adapter.NoteTabItem
import app.reading.adapter.StickerTabItem
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import reading.booklist.BookItemDecoration
import com.google.android.material.appbar.AppBarLayout
import com.solvilix.base.http.resp.v3.sb.SBRespController
import com.solvilix.base.http.resp.v3.sb.SBRespHandler
import com.solvilix.biz.common.UserHelper
import com.solvilix.biz.reading.model.api.Sticker
import com.solvilix.news.R
import com.solvilix.news.article.news.NewsArticleWebActivity
import com.solvilix.news.common.api.service.KtNewsV3ApiService
import com.solvilix.news.common.api.service.NewsApiService
import com.solvilix.news.common.api.service.ReadV3ApiService
import com.solvilix.news.common.readingmodel.api.BookUnderlinesOrNotesStats
import com.solvilix.news.common.readingmodel.api.MarkedSentenceDetail
import com.solvilix.news.common.readingmodel.api.NewsMarkedSentenceDetail
import com.solvilix.news.common.readingmodel.api.NewsUnderlinesOrNotesStats
import com.solvilix.news.common.readingmodel.api.Page
import com.solvilix.news.common.readingmodel.api.UserStickerStats
import com.solvilix.news.databinding.ItemNotePageMarkedBinding
import com.solvilix.news.misc.cview.FloatingHideBehavior
import com.solvilix.news.reading.LauncherHelper
import com.solvilix.news.misc.AppBarStateChangeListener
import com.solvilix.news.records.main.NoteActivity
import com.solvilix.news.records.main.UnderlinesStatsActivity
import com.solvilix.ui.cview.tl.TabAdapter
import com.solvilix.ui.cview.tl.TabLayout
import app.ext.dimenToPixelSize
import app.news.adapter2.MarkedReviewHolder
import app.news.adapter2.UnderlinesStatsHolder
import app.news.adapter2.UnderlinesStatsViewHolder
import logging.Logger
import paging.PagedLoader
import recycler.ListItem
import rx.Subscription
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import app.schedule.MainThreadSchedulers
import tinting.SharedPrefsHelper
import tracking.TrackHelper

/**
 * Owns the page's view and its request lifecycle rather than extending RecyclerView.ViewHolder.
 * The context must be a NoteActivity, because item clicks cast it to start activities for result.
 * The parent is only used for layout params during inflation, since the binding is not attached to
 * it.
 */
class MarkedViewHolder(
    private val context: Context,
    parent: ViewGroup,
) {

    companion object {
        private const val TAG = "NoteViewHolder"
        /**
         * Page size sent with every paged request by all four loaders.
         */
        private const val PAGE_SIZE = 10
    }

    private val markedAdapter = MarkedAdapter(context)
    private val tabAdapter = NoteTabItem(context)
    private val stickerAdapter = StickerTabItem(context)
    private val subscriptions = CompositeSubscription()
    private val binding: ItemNotePageMarkedBinding =
        ItemNotePageMarkedBinding.inflate(LayoutInflater.from(context), parent, false)
    /**
     * Record date of the last sentence row bound. It is carried across load-more pages so a date
     * header is not repeated at a page boundary, and it is reset to empty on each refresh. Both
     * sentence binders share it.
     */
    private var lastRecordDate = ""
    /**
     * Ids of sentence rows bound since the last refresh, so an id returned again on a later page
     * is skipped instead of being shown twice.
     */
    private val seenIds = hashSetOf<String>()
    /**
     * Current sticker filter sent with sentence requests. Every tab switch resets it to type 0
     * with a null value, and loadStickers uses the pair to reselect the same sticker after
     * reloading the tabs.
     */
    private var selectedStickerType = 0
    private var selectedStickerValue: String? = null
    /**
     * Persisted per user id and defaulting to 1 when nothing is stored. Mode 1 selects the
     * statistics loaders; mode 0 selects the per-sentence loaders with sticker filtering.
     */
    private var displayMode = SharedPrefsHelper.getInt(
        context, "marked_display_mode_key_${UserHelper.getUserId(context)}", 1
    )
    private val appBarListener = AppBarOffsetListener()

    /**
     * Book sentences. requestPage reads the filter fields at call time, so a refresh after the
     * filter changes fetches the filtered list. A null or empty page counts as empty.
     */
    private val markedSentenceLoader = object : PagedLoader<Page<MarkedSentenceDetail>>() {
        override fun requestPage(step: Int) = ReadV3ApiService.getInstance().getUserMarkedSentences(
            step, PAGE_SIZE, selectedStickerType, selectedStickerValue
        )

        override fun onRefresh(data: Page<MarkedSentenceDetail>?) = bindMarkedSentences(data?.objects, false)
        override fun onLoadMore(data: Page<MarkedSentenceDetail>?) = bindMarkedSentences(data?.objects, true)
        override fun isEmpty(data: Page<MarkedSentenceDetail>?) = data?.objects.isNullOrEmpty()
    }

    /**
     * Per-book statistics; this loader sends no sticker filter.
     */
    private val bookStatsLoader = object : PagedLoader<Page<BookUnderlinesOrNotesStats>>() {
        override fun requestPage(step: Int) = ReadV3ApiService.getInstance().getBookUnderlinesStats(step, PAGE_SIZE)
        override fun onRefresh(data: Page<BookUnderlinesOrNotesStats>?) = bindBookStats(data?.objects, false)
        override fun onLoadMore(data: Page<BookUnderlinesOrNotesStats>?) = bindBookStats(data?.objects, true)
        override fun isEmpty(data: Page<BookUnderlinesOrNotesStats>?) = data?.objects.isNullOrEmpty()
    }

    /**
     * News counterpart of markedSentenceLoader, with the same filter handling at request time.
     */
    private val newsSentenceLoader = object : PagedLoader<Page<NewsMarkedSentenceDetail>>() {
        override fun requestPage(step: Int) = NewsApiService.getInstance(getContext()).fetchUserMarkedSentences(
            step, PAGE_SIZE, selectedStickerType, selectedStickerValue
        )

        override fun onRefresh(data: Page<NewsMarkedSentenceDetail>?) = bindNewsMarkedSentences(data?.objects, false)
        override fun onLoadMore(data: Page<NewsMarkedSentenceDetail>?) = bindNewsMarkedSentences(data?.objects, true)
        override fun isEmpty(data: Page<NewsMarkedSentenceDetail>?) = data?.objects.isNullOrEmpty()
    }

    /**
     * News statistics; like bookStatsLoader, it sends no sticker filter.
     */
    private val newsStatsLoader = object : PagedLoader<Page<NewsUnderlinesOrNotesStats>>() {
        override fun requestPage(step: Int) = KtNewsV3ApiService.instance.fetchNewsUnderlinesStats(step, PAGE_SIZE)
        override fun onRefresh(data: Page<NewsUnderlinesOrNotesStats>?) = bindNewsStats(data?.objects, false)
        override fun onLoadMore(data: Page<NewsUnderlinesOrNotesStats>?) = bindNewsStats(data?.objects, true)
        override fun isEmpty(data: Page<NewsUnderlinesOrNotesStats>?) = data?.objects.isNullOrEmpty()
    }

    init {
        binding.tabMarked.setAdapter(tabAdapter)
        // Tab index 0 is the news source and index 1 the book source throughout onTabSelected,
        // changeDisplayMode and handleUpdateResult.
        tabAdapter.setData(listOf(TabAdapter.Tab("短文"), TabAdapter.Tab("书籍")))
        binding.tabMarked.addOnTabSelectedListener(::onTabSelected)
        binding.rvMarked.setAdapter(markedAdapter)
        // Change animations are turned off so rows updated in place, such as after a sticker
        // change, redraw without a change animation.
        val animator = binding.rvMarked.getView().itemAnimator
        (animator as? SimpleItemAnimator)?.setSupportsChangeAnimations(false)
        binding.markedRvSticker.setAdapter(stickerAdapter)
        binding.markedRvSticker.addItemDecoration(
            BookItemDecoration(
                context.dimenToPixelSize(R.dimen.margin4),
                0,
                context.dimenToPixelSize(R.dimen.margin7),
                context.dimenToPixelSize(R.dimen.margin7),
            )
        )
        // Only the first RecyclerView child of the sticker tabs gets its change animations turned off
        for (index in 0 until binding.markedRvSticker.getChildCount()) {
            val child = binding.markedRvSticker.getChildAt(index)
            if (child is RecyclerView) {
                val childAnimator = child.itemAnimator
                if (childAnimator is SimpleItemAnimator) {
                    childAnimator.setSupportsChangeAnimations(false)
                }
                break
            }
        }
        binding.markedRvSticker.addOnTabSelectedListener(::onStickerSelected)
        // Clicks on statistics rows open the per-source statistics screen; clicks on any other row
        // type are ignored here.
        markedAdapter.setListener(object : MarkedAdapter.MarkedListener {
            override fun onItemClick(position: Int) {
                val holder = markedAdapter.getItem(position)
                when (holder) {
                    is UnderlinesStatsHolder.RenderData -> {
                        context.startActivity(
                            UnderlinesStatsActivity.newBookIntent(context, holder.data)
                        )
                    }
                    is UnderlinesStatsViewHolder.RenderData -> {
                        context.startActivity(
                            UnderlinesStatsActivity.newNewsIntent(context, holder.data)
                        )
                    }
                }
            }

            // Jumps back to the marked sentence in its source: book reading, or the news article
            // at paragraphId. Both paths use request code 111. A null isLowerLevel is tracked as
            // false.
            override fun onMarkedUpdated(
                isBook: Boolean,
                markedId: String?,
                paragraphId: String?,
                isLowerLevel: Boolean?,
            ) {
                if (isBook) {
                    LauncherHelper.startBookReadingForResult(
                        context as NoteActivity,
                        111,
                        markedId,
                        paragraphId,
                    )
                    TrackHelper.getInstance().trackMyNotesJumpToSource(
                        "读书",
                        "划线",
                        markedId,
                        isLowerLevel == true,
                    )
                } else {
                    (context as NoteActivity).startActivityForResult(
                        NewsArticleWebActivity.createIntentWithParagraph(
                            context,
                            markedId,
                            paragraphId,
                        ),
                        111,
                    )
                    TrackHelper.getInstance().trackMyNotesJumpToSource(
                        "短文",
                        "划线",
                        markedId,
                        isLowerLevel == true,
                    )
                }
            }
        })
        // Only onTabSelected and changeDisplayMode attach a loader to rvMarked, so the list has no
        // data source until one of them runs. This selection is made after the tab listener is
        // registered.
        binding.tabMarked.setCurrentItem(0)
        binding.appBarLayout.addOnOffsetChangedListener(appBarListener)
        // The cast to FloatingHideBehavior? accepts a missing behavior but throws if fabBtn has a
        // behavior of a different type.
        val fabLayoutParams = binding.fabBtn.layoutParams as? CoordinatorLayout.LayoutParams
        val fabBehavior = fabLayoutParams?.behavior as FloatingHideBehavior?
        binding.fabBtn.setOnClickListener {
            fabBehavior?.hide(it)
            binding.rvMarked.scrollToTop()
            binding.appBarLayout.setExpanded(true, true)
        }
        binding.tvDisplayMode.text = if (displayMode == 0) "按单句展示" else "按合集展示"
        // The popup reports the chosen mode back through changeDisplayMode, which stores it and
        // reloads the list.
        binding.llDisplayMode.setOnClickListener {
            NoteDisplayModePopup.show(context, binding.llDisplayMode, displayMode) { mode ->
                changeDisplayMode(mode)
            }
        }
    }

    /**
     * Switching source resets the sticker filter first, so the new loader's first request is
     * unfiltered. In sentence mode the sticker tabs for that source are reloaded as well. Example:
     * with displayMode 0 and index 1, book sticker stats are requested and markedSentenceLoader
     * replaces the current loader before the refresh.
     */
    private fun onTabSelected(tabLayout: TabLayout, index: Int) {
        selectedStickerType = 0
        selectedStickerValue = null
        if (index == 0) {
            if (displayMode == 1) {
                binding.rvMarked.setListener(newsStatsLoader)
            } else {
                loadStickers(false)
                binding.rvMarked.setListener(newsSentenceLoader)
            }
            binding.rvMarked.refresh()
            return
        }
        if (displayMode == 1) {
            binding.rvMarked.setListener(bookStatsLoader)
        } else {
            loadStickers(true)
            binding.rvMarked.setListener(markedSentenceLoader)
        }
        binding.rvMarked.refresh()
    }

    /**
     * Refreshes only when the chosen tab's status or stickerId differs from the active filter, so
     * selecting the same sticker again does not reload the list.
     */
    private fun onStickerSelected(tabLayout: TabLayout, index: Int) {
        val tabData = stickerAdapter.getTab(index)
        if (selectedStickerType == tabData.status && TextUtils.equals(selectedStickerValue, tabData.stickerId)) {
            return
        }
        selectedStickerType = tabData.status
        selectedStickerValue = tabData.stickerId
        binding.rvMarked.refresh()
    }

    /**
     * Stores the mode under the same per-user key that seeds displayMode, then swaps in the loader
     * for the current tab. Mode 0 shows the sticker strip and reloads its tabs; mode 1 hides it.
     * The filter fields are not reset here, so returning to mode 0 keeps any earlier filter in
     * requests. Any other value only updates the stored mode before the refresh.
     */
    private fun changeDisplayMode(mode: Int) {
        SharedPrefsHelper.putInt(context, "marked_display_mode_key_${UserHelper.getUserId(context)}", mode)
        displayMode = mode
        when (mode) {
            0 -> {
                binding.tvDisplayMode.text = "按单句展示"
                binding.markedRvSticker.setVisibility(View.VISIBLE)
                binding.rvMarked.setListener(
                    if (binding.tabMarked.getCurrentItem() == 0) {
                        loadStickers(false)
                        newsSentenceLoader
                    } else {
                        loadStickers(true)
                        markedSentenceLoader
                    }
                )
            }

            1 -> {
                binding.tvDisplayMode.text = "按合集展示"
                binding.markedRvSticker.setVisibility(View.GONE)
                binding.rvMarked.setListener(
                    if (binding.tabMarked.getCurrentItem() == 0) newsStatsLoader else bookStatsLoader
                )
            }
        }
        binding.rvMarked.refresh()
    }

    /**
     * Converts book sentences to MarkedData rows. On refresh it clears the date and id tracking
     * and, when nothing came back, shows a single type-2 ListItem in place of rows. On load-more,
     * an empty page appends nothing. Example: a refresh with dates A, A, B puts headers on rows
     * one and three; a next page starting with B gets no header there, and a repeated id is
     * dropped.
     */
    private fun bindMarkedSentences(data: List<MarkedSentenceDetail>?, append: Boolean) {
        val adapterDataList = mutableListOf<ListItem>()
        if (append.not()) {
            lastRecordDate = ""
            seenIds.clear()
            if (data.isNullOrEmpty()) {
                adapterDataList.add(ListItem(2))
                markedAdapter.setData(adapterDataList)
                return
            }
        }
        data?.forEach { marked ->
            if (seenIds.contains(marked.id)) {
                return@forEach
            }
            seenIds.add(marked.id)
            val viewData = MarkedReviewHolder.MarkedData(1)
            // The sentence id goes into bookId and articleId into sourceName; handleUpdateResult
            // matches deletions and sticker updates on bookId.
            viewData.bookId = marked.id
            viewData.sourceName = marked.articleId
            viewData.paragraphId = marked.paragraphId
            viewData.createdAtText = marked.recordDate
            viewData.content = marked.sourceContent
            viewData.translation = marked.translation
            viewData.sticker = marked.sticker
            viewData.source = marked.source
            // Rows without a source are never enabled and never show the language label.
            viewData.enabled = marked.source != null && marked.source.isEnLanguage()
            viewData.languageLabelVisible = marked.source != null && marked.source.displayLanguage
            // Only the first entry of each record date shows the date header
            if (TextUtils.equals(lastRecordDate, marked.recordDate).not()) {
                viewData.dateShown = true
                lastRecordDate = marked.recordDate
            }
            adapterDataList.add(viewData)
        }
        if (append) {
            markedAdapter.addData(adapterDataList)
        } else {
            markedAdapter.setData(adapterDataList)
        }
    }

    /**
     * Book statistics rows use view type 4 and open through onItemClick. Rows are appended as
     * returned, without the id or date tracking used by the sentence binders.
     */
    private fun bindBookStats(data: List<BookUnderlinesOrNotesStats>?, append: Boolean) {
        val adapterDataList = mutableListOf<ListItem>()
        if (append.not() && data.isNullOrEmpty()) {
            adapterDataList.add(ListItem(2))
            markedAdapter.setData(adapterDataList)
            return
        }
        data?.forEach { stats ->
            adapterDataList.add(
                UnderlinesStatsHolder.RenderData(
                    4,
                    stats,
                )
            )
        }
        if (append) {
            markedAdapter.addData(adapterDataList)
        } else {
            markedAdapter.setData(adapterDataList)
        }
    }

    /**
     * Same mapping as bindMarkedSentences, for news sentences, and it shares lastRecordDate and
     * seenIds. Every loader swap here is followed by a refresh, which resets both fields.
     */
    private fun bindNewsMarkedSentences(
        data: List<NewsMarkedSentenceDetail>?,
        append: Boolean,
    ) {
        val adapterDataList = mutableListOf<ListItem>()
        if (append.not()) {
            lastRecordDate = ""
            seenIds.clear()
            if (data.isNullOrEmpty()) {
                adapterDataList.add(ListItem(2))
                markedAdapter.setData(adapterDataList)
                return
            }
        }
        data?.forEach { marked ->
            if (seenIds.contains(marked.id)) {
                return@forEach
            }
            seenIds.add(marked.id)
            val viewData = MarkedReviewHolder.MarkedData(1)
            viewData.bookId = marked.id
            viewData.sourceName = marked.articleId
            viewData.paragraphId = marked.paragraphId
            viewData.createdAtText = marked.recordDate
            viewData.content = marked.sourceContent
            viewData.translation = marked.translation
            viewData.sticker = marked.sticker
            viewData.source = marked.source
            viewData.enabled = marked.source != null && marked.source.isEnLanguage()
            viewData.languageLabelVisible = marked.source != null && marked.source.displayLanguage
            // Only the first entry of each record date shows the date header
            if (TextUtils.equals(lastRecordDate, marked.recordDate).not()) {
                viewData.dateShown = true
                lastRecordDate = marked.recordDate
            }
            adapterDataList.add(viewData)
        }
        if (append) {
            markedAdapter.addData(adapterDataList)
        } else {
            markedAdapter.setData(adapterDataList)
        }
    }

    /**
     * News statistics rows use view type 3; the empty-refresh handling matches bindBookStats.
     */
    private fun bindNewsStats(data: List<NewsUnderlinesOrNotesStats>?, append: Boolean) {
        val adapterDataList = mutableListOf<ListItem>()
        if (append.not() && data.isNullOrEmpty()) {
            adapterDataList.add(ListItem(2))
            markedAdapter.setData(adapterDataList)
            return
        }
        data?.forEach { stats ->
            adapterDataList.add(
                UnderlinesStatsViewHolder.RenderData(
                    3,
                    stats,
                )
            )
        }
        if (append) {
            markedAdapter.addData(adapterDataList)
        } else {
            markedAdapter.setData(adapterDataList)
        }
    }

    /**
     * Fetches sticker statistics for the book source (true) or the news source on the IO
     * scheduler, then rebuilds the sticker tabs on the main thread. The subscription joins the
     * composite so onDetach can cancel it.
     */
    private fun loadStickers(bookType: Boolean) {
        val request = if (bookType) {
            ReadV3ApiService.getInstance().getUserStickerStats()
        } else {
            NewsApiService.getInstance(context).fetchUserStickerStats()
        }
        val sub = request
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(
                SBRespController.create(context, object : SBRespHandler<List<UserStickerStats>>() {
                    override fun onSuccess(stats: List<UserStickerStats>?) {
                        val tabItems = buildStickerItems(stats)
                        // A null or empty result leaves the existing sticker tabs and selection
                        // untouched.
                        if (tabItems.isEmpty()) {
                            return
                        }
                        var selectedIndex = 0
                        var matched = false
                        // The current tab index is read before setData replaces the tabs, then
                        // shifted down by one; an out-of-range result falls back to 0. Example:
                        // current item 3 with five new tabs gives 2, and current item 0 gives -1,
                        // so 0.
                        var preferredIndex = binding.markedRvSticker.getCurrentItem() - 1
                        if (preferredIndex !in tabItems.indices) {
                            preferredIndex = 0
                        }
                        stickerAdapter.setData(tabItems)
                        // Keep the currently selected sticker if it is still in the list
                        for (index in tabItems.indices) {
                            val item = tabItems[index]
                            if (selectedStickerType == item.status &&
                                TextUtils.equals(selectedStickerValue, item.stickerId)
                            ) {
                                selectedIndex = index
                                matched = true
                                break
                            }
                        }
                        // A match restores the tab of the active filter. Otherwise the shifted
                        // index is selected, which may not match the filter fields.
                        if (matched) {
                            binding.markedRvSticker.setCurrentItem(selectedIndex)
                        } else {
                            binding.markedRvSticker.setCurrentItem(preferredIndex)
                        }
                    }
                })
            )
        addSubscription(sub)
    }

    /**
     * Each stats entry becomes one tab. A null sticker leaves stickerId and imageUrl null, and
     * statsType becomes the tab status that is compared against selectedStickerType.
     */
    private fun buildStickerItems(stats: List<UserStickerStats>?): MutableList<StickerTabItem.StickerTabData> {
        val tabItems = mutableListOf<StickerTabItem.StickerTabData>()
        stats?.forEach {
            tabItems += StickerTabItem.StickerTabData("")
                .apply {
                    stickerId = it.sticker?.id
                    imageUrl = it.sticker?.imageUrl
                    status = it.statsType
                    sentenceCount = it.underlineCount
                }
        }
        return tabItems
    }

    /**
     * Always returns false and starts no request.
     */
    fun loadInitialData(): Boolean {
        return false
    }

    /**
     * Applies a returned Intent to the current list without reloading it. Ids in the
     * delete_marked_sentence extra are removed, and the update_sticker map, keyed by sentence id,
     * replaces a row's sticker. Sticker tabs are also reloaded for the current source. The work is
     * skipped when both extras are present and empty, and a null Intent does nothing.
     */
    fun handleUpdateResult(data: Intent?) {
        if (data != null) {
            val deletedIds = data.getStringArrayListExtra("delete_marked_sentence")
            val updatedStickers = data.getSerializableExtra("update_sticker") as? HashMap<*, *>
            if (deletedIds == null || !deletedIds.isEmpty() || updatedStickers == null || !updatedStickers.isEmpty()) {
                loadStickers(binding.tabMarked.getCurrentItem() == 1)
                // Rows are removed through the iterator while walking markedAdapter.getData(). The
                // single notifyDataSetChanged afterwards covers both the removals and the sticker
                // replacements.
                val iterator = markedAdapter.getData().iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (item is MarkedReviewHolder.MarkedData) {
                        val id = item.bookId
                        if (deletedIds != null && deletedIds.contains(id)) {
                            iterator.remove()
                        } else {
                            updatedStickers?.forEach { entry ->
                                if (TextUtils.equals(id, entry.key.toString())) {
                                    // While a sticker filter is active, items whose sticker changed leave the list
                                    if (binding.markedRvSticker.getCurrentItem() == 0 ||
                                        TextUtils.equals(
                                            item.sticker?.id,
                                            (entry.value as? Sticker)?.id
                                        )
                                    ) {
                                        // With the first sticker tab selected, or when the new
                                        // sticker id equals the row's current one, the row stays
                                        // and takes the new value. That value is null if the map
                                        // entry is not a Sticker.
                                        item.sticker = entry.value as? Sticker
                                    } else {
                                        iterator.remove()
                                    }
                                }
                            }
                        }
                    }
                }
                markedAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Every request started here goes through this composite so onDetach can cancel them together.
     */
    fun addSubscription(subscription: Subscription) {
        subscriptions.add(subscription)
    }

    fun logMessage(message: String) {
        Logger.d(TAG, message)
    }

    fun getContext(): Context = context

    fun getView(): View = binding.root

    /**
     * Cancels pending requests and releases all four loaders. With RxJava 1's
     * CompositeSubscription, a subscription added after unsubscribe is cancelled at once, so
     * requests started after detach deliver nothing.
     */
    fun onDetach() {
        logMessage("detach invoke")
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe()
        }
        subscriptions.clear()
        markedSentenceLoader.release()
        newsSentenceLoader.release()
        bookStatsLoader.release()
        newsStatsLoader.release()
    }

    /**
     * Attached to appBarLayout in init. onOffsetMoved takes no action either, so attaching it has
     * no visible effect.
     */
    class AppBarOffsetListener : AppBarStateChangeListener() {
        override fun onOffsetMoved(verticalOffset: Int) {}

        override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarStateChangeListener.State) {
            // App bar state changes are currently ignored
            when (state) {
                AppBarStateChangeListener.State.COLLAPSED -> Unit
                AppBarStateChangeListener.State.EXPANDED -> Unit
                AppBarStateChangeListener.State.IDLE -> Unit
            }
        }
    }
}
