/*
 * Shows a paged list of underline details for a single book or a single news article, with a stats
 * header on top. Callers build the launch intent through IntentFactory. onCreate reads the book
 * flag and the matching stats object from it, then attaches the adapter and listLoader to the
 * recycler view and calls refresh. listLoader picks the book or news API by isBook and passes each
 * page to buildItems. buildItems rebuilds the rows on refresh and appends them on later pages.
 * seenIds and lastArticleTitleId carry state from page to page and are reset only on refresh.
 */
package com.solvilix.news.records.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.solvilix.biz.reading.model.api.Source
import com.solvilix.news.R
import com.solvilix.news.article.news.NewsArticleWebActivity
import com.solvilix.news.common.NewsActivity
import com.solvilix.news.common.api.service.KtNewsV3ApiService
import com.solvilix.news.common.api.service.ReadV3ApiService
import com.solvilix.news.common.readingmodel.api.BookUnderlinesOrNotesStats
import com.solvilix.news.common.readingmodel.api.NewsUnderlinesOrNotesStats
import com.solvilix.news.common.readingmodel.api.Page
import com.solvilix.news.common.readingmodel.api.UnderlinesStatsDetail
import com.solvilix.news.databinding.ActivityUnderlinesStatsBinding
import com.solvilix.news.reading.LauncherHelper
import rx.Observable
import tracking.TrackHelper
import app.reading.adapter.MarkedAdapter
import app.news.adapter2.ChapterTitleHolder
import app.news.adapter2.UnderlinesStatsHolder
import app.news.adapter2.UnderlinesStatsViewHolder
import app.news.adapter2.MarkedReviewHolder
import recycler.ListItem
import paging.PagedLoader
import java.util.ArrayList
import java.util.HashSet

class UnderlinesStatsActivity : NewsActivity() {

    private lateinit var binding: ActivityUnderlinesStatsBinding

    /**
     * Set once in onCreate, before the first refresh; it picks the API, the header row type and
     * whether chapter title rows appear.
     */
    private var isBook = false
    /**
     * Only the one of these two that matches isBook is filled in onCreate; the other stays null
     * for the whole life of the screen.
     */
    private var bookStats: BookUnderlinesOrNotesStats? = null
    private var newsStats: NewsUnderlinesOrNotesStats? = null

    /**
     * Holds the ids already turned into rows since the last refresh, so an id that comes back on
     * two pages is shown only once.
     */
    private val seenIds = HashSet<String>()
    private val adapter by lazy {
        MarkedAdapter(this)
    }

    //属于同一篇文章的划线的CN标题只显示一次
    private var lastArticleTitleId = ""

    /**
     * Requests pages of 10 rows; refresh results replace the list and load-more results extend it.
     */
    private val listLoader = object : PagedLoader<Page<UnderlinesStatsDetail>>() {
        override fun requestPage(pageIndex: Int): Observable<Page<UnderlinesStatsDetail>> {
            return if (isBook) {
                ReadV3ApiService.getInstance().getBookUnderlinesStatsDetail(
                    bookStats?.bookId ?: "",
                    pageIndex,
                    10
                )
            } else {
                KtNewsV3ApiService.instance.fetchNewsUnderlinesStatsDetail(
                    newsStats?.articleId ?: "",
                    pageIndex,
                    10
                )
            }
        }

        override fun onRefresh(t: Page<UnderlinesStatsDetail>?) {
            applyPage(t?.objects, true)
        }

        override fun onLoadMore(t: Page<UnderlinesStatsDetail>?) {
            applyPage(t?.objects, false)
        }

        // A null page, or a page with null objects, counts as empty, the same as a page with zero
        // objects.
        override fun isEmpty(t: Page<UnderlinesStatsDetail>?): Boolean {
            return t?.objects?.isEmpty() ?: true
        }

    }

    /**
     * Both factories write the same stats key; key_is_book tells onCreate which type to cast it
     * back to, so the flag and the object type must match.
     */
    companion object IntentFactory {
        fun newBookIntent(
            context: Context,
            underlinesStats: BookUnderlinesOrNotesStats
        ): Intent {
            return Intent(context, UnderlinesStatsActivity::class.java).apply {
                putExtra("key_is_book", true)
                putExtra("key_underlines_stats", underlinesStats)
            }
        }

        fun newNewsIntent(
            context: Context,
            underlinesStats: NewsUnderlinesOrNotesStats
        ): Intent {
            return Intent(context, UnderlinesStatsActivity::class.java).apply {
                putExtra("key_is_book", false)
                putExtra("key_underlines_stats", underlinesStats)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUnderlinesStatsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The flag defaults to false, so an intent without it is read as a news intent.
        isBook = intent.getBooleanExtra("key_is_book", false)
        // The cast has to match the type the factory stored, otherwise it fails with a
        // ClassCastException.
        if (isBook) {
            bookStats =
                intent.getSerializableExtra("key_underlines_stats") as BookUnderlinesOrNotesStats
        } else {
            newsStats =
                intent.getSerializableExtra("key_underlines_stats") as NewsUnderlinesOrNotesStats
        }

        // The adapter and the loader must be attached before the refresh call at the end of
        // onCreate starts the first request.
        binding.rvUnderlinesStats.setAdapter(adapter)
        binding.rvUnderlinesStats.setListener(listLoader)

        adapter.setItemClickListener(object : MarkedAdapter.MarkedListener {
            override fun onItemClick(position: Int) {

            }

            // The isBook parameter hides the field of the same name, so the branch follows the
            // tapped item and not the screen mode.
            override fun onMarkedUpdated(
                isBook: Boolean,
                bookId: String?,
                paragraphID: String?,
                anki: Boolean?,
            ) {
                if (isBook) {
                    // Both branches launch with request code 111.
                    LauncherHelper.startBookReadingForResult(
                        this@UnderlinesStatsActivity,
                        111,
                        bookId,
                        paragraphID
                    )
                    // A null anki value is tracked as false.
                    TrackHelper.getInstance()
                        .trackMyNotesJumpToSource("读书", "划线", bookId, anki == true)
                } else {
                    val intent = NewsArticleWebActivity.createIntentWithParagraph(
                        context,
                        bookId,
                        paragraphID
                    )
                    startActivityForResult(intent, 111)
                    TrackHelper.getInstance()
                        .trackMyNotesJumpToSource("短文", "划线", bookId, anki == true)
                }
            }

        })
        // Starts loading page data; the first result reaches buildItems with refresh set to true.
        binding.rvUnderlinesStats.refresh()
    }

    private fun applyPage(list: List<UnderlinesStatsDetail>?, refresh: Boolean) {
        buildItems(list, refresh)
    }

    /**
     * Example: a refresh in book mode with rows from article A, A, then B, each with a CN title,
     * gives header, title A, row, row, title B, row, which is six rows. A next page that starts
     * with B adds no second B title, because lastArticleTitleId is kept.
     */
    private fun buildItems(list: List<UnderlinesStatsDetail>?, refresh: Boolean) {
        val out = ArrayList<ListItem>()
        // On refresh, the title and dedup state is cleared first, so rows from an earlier load
        // don't suppress rows in the new list.
        if (refresh) {
            lastArticleTitleId = ""
            seenIds.clear()
            // An empty first page shows only a type 2 item, with no stats header.
            if (list.isNullOrEmpty()) {
                out.add(ListItem(2))
                adapter.setItems(out)
                return
            }
            // The header carries the stats object from the intent: type 4 for books, type 3 for
            // news.
            val statsData = if (isBook) {
                UnderlinesStatsHolder.RenderData(
                    4, bookStats!!,
                )
            } else {
                UnderlinesStatsViewHolder.RenderData(
                    3, newsStats!!
                )
            }
            out.add(statsData)
        }
        list?.forEach { data ->
            if (seenIds.contains(data.id)) return@forEach
            seenIds.add(data.id)
            // A title row is added only in book mode, when a CN title exists and the article
            // differs from the last titled one. Only the previous title is compared, so articles
            // A, B, A get three title rows.
            if (isBook && data.source?.articleCnTitle != null && lastArticleTitleId != data.source?.articleId) {
                lastArticleTitleId = data.source?.articleId ?: ""
                out.add(
                    ChapterTitleHolder.RenderData(
                        5,
                        data.source?.articleCnTitle ?: ""
                    )
                )
            }
            // sourceName takes the article id and bookId takes the detail id; these values reach
            // onMarkedUpdated as bookId and paragraphID when the item asks to jump.
            val d = MarkedReviewHolder.MarkedData(1).apply {
                bookId = data.id
                sourceName = data.articleId
                paragraphId = data.paragraphId
                createdAtText = data.recordDate
                content = data.sourceContent
                translation = data.translation
                sticker = data.sticker
                // The source is copied field by field into a new Source; rows without a source
                // keep the default.
                if (null != data.source) {
                    val customSource = Source()
                    customSource.bookId = data.source.bookId
                    customSource.articleId = data.source.articleId
                    customSource.paragraphId = data.source.paragraphId
                    customSource.sourceName = data.source.sourceName
                    customSource.language = data.source.language
                    customSource.displayLanguage = data.source.displayLanguage
                    source = customSource
                }
                // Both flags are false when the detail has no source.
                languageLabelVisible = data.source?.isEnLanguage() == true
                enabled = data.source?.displayLanguage == true
                sourceShown = false
            }
            out.add(d)
        }
        // A refresh replaces all adapter rows; any other page is appended after the rows already
        // there.
        if (refresh) {
            adapter.setItems(out)
        } else {
            adapter.addItems(out)
        }
    }

    override fun findToolbarById(): Toolbar {
        return findViewById(R.id.toolbar_white)
    }
}
