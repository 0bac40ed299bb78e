/*
 * Drives the review section of a notes page, which has two tabs: 短文 for news reviews and 书籍 for
 * books. Each tab has its own PagingPresenter that calls a different API. Both presenters register
 * their requests in one CompositeSubscription. Selecting a tab cancels pending requests, swaps the
 * listener on the shared list and refreshes it, so one ReviewAdapter shows whichever tab is
 * active. Taps open a detail screen. The host must pass activity results to updateReviewFromResult
 * and call detach when done.
 */
package com.solvilix.news.records.main.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.solvilix.news.R
import com.solvilix.news.common.api.service.NewsApiService
import com.solvilix.news.common.api.service.ReadV3ApiService
import com.solvilix.news.common.model.UserGalvoVioInfo
import com.solvilix.news.common.model.UserReviewBook
import com.solvilix.news.common.readingmodel.api.Page
import com.solvilix.news.databinding.ItemNotePageReviewBinding
import com.solvilix.news.records.detail2.review.BookReviewDetailActivity
import com.solvilix.news.records.detail2.review.GalvoVioDetailActivity
import com.solvilix.ui.cview.tl.TabAdapter
import logging.Logger
import reading.booklist.BookItemDecoration
import app.reading.adapter.ReadingTabItem
import app.reading.adapter.ReviewAdapter
import app.news.adapter2.BookReviewHolder
import app.news.adapter2.GalvoVioHolder
import recycler.BaseListAdapter
import recycler.ListItem
import paging.PagingPresenter
import news.review.GalvoVioData
import news.review.ReviewHeaderData
import rx.Observable
import rx.Subscription
import rx.subscriptions.CompositeSubscription
import java.util.ArrayList

class ReviewViewHolder(
    context: Context,
    private val binding: ItemNotePageReviewBinding
) {

    companion object {
        /**
         * Must match the position of 短文 in the tab list built in init.
         */
        private const val TAB_NEWS_REVIEW = 0
        private const val TAG = "ReviewViewHolder"
    }

    private val tabAdapter = ReadingTabItem(context)
    private val reviewAdapter = ReviewAdapter(context)
    /**
     * Shared by both loaders; cleared on each tab switch and ended in detach.
     */
    private val subscriptions = CompositeSubscription()


    /**
     * A null page counts as zero items and a zero total.
     */
    private val sentenceLoader = object : PagingPresenter<Page<UserGalvoVioInfo>>() {
        override fun subscribe(subscription: Subscription) {
            subscriptions.add(subscription)
        }

        override fun createRequest(pageIndex: Int): Observable<Page<UserGalvoVioInfo>> {
            return NewsApiService.getInstance(context).fetchUserReviews(pageIndex)
        }

        override fun countItems(data: Page<UserGalvoVioInfo>?): Int {
            return data?.objects?.size ?: 0
        }

        override fun parseTotal(data: Page<UserGalvoVioInfo>?): Int {
            return data?.total ?: 0
        }

        // Loaded pages are appended and refreshed pages replace the rows, through
        // applyArticlePage.
        override fun onPageLoaded(data: Page<UserGalvoVioInfo>?) {
            applyArticlePage(data, false)
        }

        override fun onRefreshed(data: Page<UserGalvoVioInfo>?) {
            applyArticlePage(data, true)
        }

    }

    /**
     * Only the objects list of each page is passed on to the row builder.
     */
    private val bookLoader = object : PagingPresenter<Page<UserReviewBook>>() {
        override fun subscribe(subscription: Subscription) {
            subscriptions.add(subscription)
        }

        override fun createRequest(pageIndex: Int): Observable<Page<UserReviewBook>> {
            return ReadV3ApiService.getInstance().getUserReviewBooks(pageIndex)
        }

        override fun countItems(data: Page<UserReviewBook>?): Int {
            return data?.objects?.size ?: 0
        }

        override fun parseTotal(data: Page<UserReviewBook>?): Int {
            return data?.total ?: 0
        }

        override fun onPageLoaded(data: Page<UserReviewBook>?) {
            applyBookPage(data?.objects, false)
        }

        override fun onRefreshed(data: Page<UserReviewBook>?) {
            applyBookPage(data?.objects, true)
        }

    }

    init {
        val outerMargin = context.resources.getDimensionPixelSize(R.dimen.margin7)
        val innerMargin = context.resources.getDimensionPixelSize(R.dimen.margin4)
        binding.tabReview.addItemDecoration(BookItemDecoration(innerMargin, 0, outerMargin, outerMargin))
        binding.tabReview.setAdapter(tabAdapter)
        // Index 0 is 短文 and index 1 is 书籍; the selection listener treats every index except
        // TAB_NEWS_REVIEW as books.
        tabAdapter.setItems(
            listOf(
                TabAdapter.Tab("短文"),
                TabAdapter.Tab("书籍"),
            )
        )
        // clear unsubscribes the other tab's pending requests, so a late page from it can't land
        // in the shared adapter.
        binding.tabReview.setOnTabSelectedListener { _, i: Int ->
            subscriptions.clear()
            if (i == TAB_NEWS_REVIEW) {
                binding.rvReview.setListener(sentenceLoader)
                binding.rvReview.refresh()
            } else {
                binding.rvReview.setListener(bookLoader)
                binding.rvReview.refresh()
            }
        }

        // A single adapter serves both tabs; the refresh after a tab switch replaces the previous
        // tab's rows.
        binding.rvReview.adapter = reviewAdapter
        binding.rvReview.setColorSchemeResourcesImpl(R.color.color_base_theme)
        reviewAdapter.setItemClickListener(object : BaseListAdapter.ItemClickListener {
            override fun onItemClick(position: Int) {
                val item = reviewAdapter.getItem(position)

                if (item is GalvoVioHolder.GalvoVio) {
                    // The row's fields are read back in the same mapping buildArticleItems wrote
                    // them, so the two must stay in step. The position travels in the intent so
                    // the result can find the row again, and request code 11 is the one
                    // updateReviewFromResult checks. The context must be an Activity.
                    val intent = GalvoVioDetailActivity.createIntent(
                        context,
                        ReviewHeaderData(
                            id = item.avatarUrl,
                            imgUrls = item.covers,
                            nameEn = item.titleEn,
                            nameCn = item.titleCn
                        ),
                        GalvoVioData(
                            articleId = item.avatarUrl,
                            id = item.userName,
                            content = item.description,
                            isVotedUp = item.edited,
                            numVoteUp = item.replyCount,
                            ugcPermission = item.permission,
                        ),
                        position
                    )
                    (context as Activity).startActivityForResult(intent, 11)
                } else if (item is BookReviewHolder.BookReview) {
                    // Book details open without a result, so nothing is updated when they close.
                    val intent = BookReviewDetailActivity.newIntent(
                        context,
                        ReviewHeaderData(
                            id = item.author,
                            imgUrls = item.covers,
                            nameEn = item.titleEn,
                            nameCn = item.titleCn,
                            reviewsNum = item.reviewCount,
                            isEnLanguage = item.enabled,
                            displayLanguage = item.flagged,
                        )
                    )
                    context.startActivity(intent)
                }
            }

        })
        binding.tabReview.setCurrentItem(TAB_NEWS_REVIEW)
    }

    private fun applyBookPage(it: List<UserReviewBook>?, refresh: Boolean) {
        buildBookItems(it, refresh)

    }

    private fun applyArticlePage(it: Page<UserGalvoVioInfo>?, refresh: Boolean) {
        buildArticleItems(it, refresh)
    }


    /**
     * Example: a refresh with two books replaces the list with two type 22 rows. A refresh with a
     * null or empty list shows a single type 21 item, and an empty load-more page adds nothing.
     */
    private fun buildBookItems(list: List<UserReviewBook>?, refresh: Boolean) {
        val out = ArrayList<ListItem>()
        if (refresh) {
            if (list.isNullOrEmpty()) {
                out.add(ListItem(21))
                reviewAdapter.setItems(out)
                return
            }
        }

        list?.forEach { data ->
            val item = BookReviewHolder.BookReview(22).apply {
                author = data.bookId
                covers = data.coverUrls
                titleCn = data.nameCn
                titleEn = data.nameEn
                reviewCount = data.reviewsNum
                enabled = data.isEnLanguage()
                flagged = data.displayLanguage
            }
            out.add(item)
        }
        if (refresh) {
            reviewAdapter.setItems(out)
        } else {
            reviewAdapter.addItems(out)
        }
    }

    private fun buildArticleItems(list: Page<UserGalvoVioInfo>?, refresh: Boolean) {
        val out = ArrayList<ListItem>()
        if (refresh) {
            // A null page or empty objects on refresh gives a single type 21 item.
            if (list == null || list.objects.isNullOrEmpty()) {
                out.add(ListItem(21))
                reviewAdapter.setItems(out)
                return
            }
        }

        // Each review becomes a type 23 row; avatarUrl holds the article id and userName holds the
        // review id.
        list?.objects?.forEach { data ->
            val item =
                GalvoVioHolder.GalvoVio(23).apply {
                    avatarUrl = data.articleId
                    userName = data.id
                    titleCn = data.titleCn
                    titleEn = data.titleEn
                    covers = data.thumbnailUrls
                    description = data.content
                    edited = data.isVotedUp
                    replyCount = data.numVoteUp
                    permission = data.ugcPermission
                }
            out.add(item)
        }

        if (refresh) {
            reviewAdapter.setItems(out)
        } else {
            reviewAdapter.addItems(out)
        }
    }


    fun log(msg: String){
        Logger.d(TAG, msg)
    }

    /**
     * After unsubscribe, an RxJava CompositeSubscription also unsubscribes anything added later,
     * so the loaders deliver no more pages after detach.
     */
    fun detach() {
        log("detach invoke")
        if (!subscriptions.isUnsubscribed) {
            subscriptions.unsubscribe()
        }
        subscriptions.clear()
    }


    /**
     * Only request code 11 is handled; a null intent or any other code leaves the list unchanged.
     */
    fun updateReviewFromResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (intent == null) {
            return
        }

        //有可能是评论更新了
        if (requestCode == 11) {
            // The position is the one passed in when the detail screen opened; -1 is returned when
            // the extra is absent.
            val pos = intent.getIntExtra("news_review_layout_pos", -1)
            val content = intent.getStringExtra("news_review_content")
            val voted = intent.getBooleanExtra("news_review_voted", false)
            val numVoteUp = intent.getIntExtra("news_review_num_vote_up", 0)

            val itemData = reviewAdapter.getItem(pos)
            if (itemData is GalvoVioHolder.GalvoVio) {
                // The content extra must be present, because requireNotNull throws otherwise.
                itemData.description = requireNotNull(content)
                itemData.replyCount = numVoteUp
                itemData.edited = voted
                // Rebinds only the changed row. If the tab was switched while the detail screen
                // was open, the row at that position is not a GalvoVio and is left as it is.
                reviewAdapter.notifyItemChanged(pos)
            }

        }
    }


}
