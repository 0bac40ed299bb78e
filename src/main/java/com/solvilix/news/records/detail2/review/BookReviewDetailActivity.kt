/*
 * Shows a paged list of reviews fetched for the id in the header data passed by newIntent, with a
 * header item on top, and lets the user vote on, reply to or open items. newIntent stores the
 * header as a JSON extra; onCreate parses it, wires the adapter and calls refresh, which drives
 * ReviewPageCallback. That callback fetches pages by header id and hands them to updateReviewList,
 * which replaces the list on refresh and appends otherwise. Vote taps go to the server first, and
 * VoteHandler or UnvoteHandler edit the item only on success.
 */
package com.solvilix.news.records.detail2.review

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.gson.JsonElement
import com.solvilix.base.http.Model
import com.solvilix.base.http.resp.v3.sb.SBRespController
import com.solvilix.base.http.resp.v3.sb.SBRespHandler
import com.solvilix.news.R
import com.solvilix.news.common.NewsActivity
import com.solvilix.news.common.api.service.ReadV3ApiService
import com.solvilix.news.common.model.UserBookReview
import com.solvilix.news.common.readingmodel.api.Page
import com.solvilix.news.databinding.ActivityBookReviewDetailBinding
import com.solvilix.news.reading.LauncherHelper
import com.solvilix.news.review.reader.activity.WriteReaderReviewActivity
import com.trello.rxlifecycle.ActivityEvent
import app.analytics2.EventReporter
import errors.handleError
import app.schedule.MainThreadSchedulers
import bookreview.ContentViewHolder.BookReview as ContentData
import bookreview.HeaderViewHolder.ReviewHeaderData as HeaderData
import events.ReviewUpdatedEvent
import news.review.ReviewHeaderData
import paging.PagingPresenter
import recycler.ListItem
import rx.Observable
import rx.Subscription
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import kotlin.jvm.JvmStatic

class BookReviewDetailActivity : NewsActivity() {

    private lateinit var mBookReviewAdapter: GalvoVioAdapter
    /**
     * Nullable because it is parsed from an intent extra; every read falls back through safe
     * calls, so a missing extra still builds a header with empty titles and zero count.
     */
    private var headerData: ReviewHeaderData? = null
    private lateinit var binding: ActivityBookReviewDetailBinding
    /**
     * Collects the page-request subscriptions handed over by ReviewPageCallback so onDestroy can
     * cancel them together.
     */
    private val subscriptions = CompositeSubscription()
    private val pageCallback = ReviewPageCallback()

    /**
     * Matches the event to the item at its layout position by comparing the item's nickname, which
     * holds the review's articleId, with the event's articleId. TextUtils.equals treats two nulls
     * as equal. A non-review item or a mismatch at that position leaves the list untouched.
     */
    fun onEventMainThread(event: ReviewUpdatedEvent) {
        val i = mBookReviewAdapter.getItem(event.layoutPos)
        if (i is ContentData) {
            if(TextUtils.equals(i.nickname, event.articleId)) {
                i.content = event.content
                mBookReviewAdapter.notifyItemChanged(event.layoutPos)
            }
        }
    }

    private inner class ReviewPageCallback : PagingPresenter<Page<UserBookReview>>() {

        override fun subscribe(s: Subscription) {
            subscriptions.add(s)
        }

        override fun createRequest(page: Int): Observable<Page<UserBookReview>> {
            // Reads headerData at request time, so onCreate must parse the extra before refresh
            // starts paging.
            return ReadV3ApiService.getInstance().getUserBookReviews(headerData?.id, page)
        }

        /**
         * Counts the page's objects, giving 0 when the response or its list is null.
         */
        override fun countItems(res: Page<UserBookReview>?): Int {
            return res?.objects?.size ?: 0
        }

        override fun parseTotal(res: Page<UserBookReview>?): Int {
            return res?.total ?: 0
        }

        override fun onPageLoaded(res: Page<UserBookReview>?) {
            updateReviewList(res, false)
        }

        override fun onRefreshed(res: Page<UserBookReview>?) {
            updateReviewList(res, true)
        }

    }

    /**
     * On refresh the header comes first, so a first page of 3 reviews yields 4 items with reviews
     * at positions 1 to 3. A later page of 3 appends just 3 items after the existing ones.
     */
    private fun updateReviewList(page: Page<UserBookReview>?, refresh: Boolean) {
        val items = mutableListOf<ListItem>()
        if (refresh ) {
            items.add(HeaderData(11).apply {
                author = headerData?.id ?: ""
                coverUrls = headerData?.imgUrls
                titleCn = headerData?.nameCn ?: ""
                titleEn = headerData?.nameEn ?: ""
                reviewCount = headerData?.reviewsNum ?: 0
                // Only an explicit true sets these flags; a null header or null field gives false.
                visible = headerData?.isEnLanguage == true
                highlighted = headerData?.displayLanguage == true
            })
        }
        page?.objects?.forEach { review ->
            items.add(ContentData(12).apply {
                // Review fields go into differently named slots: the review id becomes title,
                // which toggleVote sends to the server, and articleId becomes nickname, which the
                // update event and the reply screen use.
                title = review.id
                content = review.content
                selected = review.voted
                voteCount = review.voteAmount
                titleCn = review.articleTitleCn
                nickname = review.articleId
            })
        }
        if (refresh) {
            mBookReviewAdapter.items = items
        } else {
            mBookReviewAdapter.addItems(items)
        }
    }

    /**
     * The item's current selected flag chooses between cancelling and casting the vote; the list is
     * only changed once the server answers, in the handler.
     */
    private fun toggleVote(position: Int) {
        // Only review items react; a tap that resolves to the header does nothing.
        val i = mBookReviewAdapter.getItem(position)
        if (i is ContentData) {
            // Both requests run on the io scheduler, deliver on the main thread and are dropped
            // when the activity reaches DESTROY.
            if (i.selected) {
                ReadV3ApiService.getInstance().cancelVoteReview(i.title)
                    .subscribeOn(Schedulers.io())
                    .observeOn(MainThreadSchedulers.mainThread())
                    .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(SBRespController.create(null, UnvoteHandler(i, this, position)))
            } else {
                ReadV3ApiService.getInstance().voteReview(i.title)
                    .subscribeOn(Schedulers.io())
                    .observeOn(MainThreadSchedulers.mainThread())
                    .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(SBRespController.create(null, VoteHandler(i, this, position)))
            }
        }
    }

    override fun findToolbarById(): Toolbar {
        return findViewById(R.id.toolbar_white)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBookReviewDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        headerData = Model.fromJson(intent.getStringExtra(KEY_EXTRA_HEADER_DATA), ReviewHeaderData::class.java)
        mBookReviewAdapter = GalvoVioAdapter(this)
        binding.rvReview.setAdapter(mBookReviewAdapter)
        binding.rvReview.setColorSchemeResourcesImpl(R.color.color_base_theme)
        val dividerItemDecoration = DividerItemDecoration(this, RecyclerView.VERTICAL)
        ContextCompat.getDrawable(this, R.drawable.divider_recycler_view_f0f0f0)?.let {
            dividerItemDecoration.setDrawable(it)
        }
        binding.rvReview.view.addItemDecoration(dividerItemDecoration)
        binding.rvReview.setListener(pageCallback)
        // disable animation for change
        (binding.rvReview.view.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        mBookReviewAdapter.setItemClickListener(object : GalvoVioAdapter.ItemActionListener {
            override fun onReplyClick(position: Int) {
                val i = mBookReviewAdapter.getItem(position)
                if (i is ContentData) {
                    // Passes the review's articleId, current content and the adapter position, so
                    // a later ReviewUpdatedEvent can find and update this row.
                    val args = WriteReaderReviewActivity.ReviewArgs(i.nickname, i.content, true, position)
                    val intent = WriteReaderReviewActivity.createIntent(this@BookReviewDetailActivity, args)
                    this@BookReviewDetailActivity.startActivity(intent)
                }
            }

            override fun onLikeClick(position: Int) {
                val i = mBookReviewAdapter.getItem(position)
                // Only the header item opens the detail screen, using its author field, which
                // holds the header id.
                if (i is HeaderData) {
                    LauncherHelper.startBookDetail(this@BookReviewDetailActivity, i.author)
                }
            }

            override fun onItemClick(position: Int) {
            }

            override fun onMoreClick(position: Int) {
                toggleVote(position)
            }
        })
        EventReporter.reportCrash(this)
        // Runs last, after the adapter and paging listener are attached, so the first page reaches
        // a ready list.
        binding.rvReview.refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Once unsubscribed, a CompositeSubscription also unsubscribes anything added later, so
        // late page requests are cancelled.
        if (!subscriptions.isUnsubscribed) {
            subscriptions.unsubscribe()
        }
        subscriptions.clear()
        EventReporter.reportLog(this)
    }

    /**
     * The item and position are captured when the vote is sent; the cast in onSuccess relies on
     * toggleVote passing only review items.
     */
    private class VoteHandler(
        private val i: ListItem,
        private val activity: BookReviewDetailActivity,
        private val position: Int,
    ) : SBRespHandler<JsonElement>() {

        override fun onSuccess(data: JsonElement?) {
            (i as ContentData).apply {
                selected = true
                // A count of 5 becomes 6 and the item shows as selected; UnvoteHandler makes the
                // reverse change.
                voteCount += 1
            }
            activity.mBookReviewAdapter.notifyItemChanged(position)
        }

        override fun onFailure(e: Throwable?) {
            // Shows the raw message only when handleError does not handle the error; the item
            // keeps its old vote state.
            if (!handleError(activity, e)) {
                activity.showToast(e?.message)
            }
        }

    }

    private class UnvoteHandler(
        private val i: ListItem,
        private val activity: BookReviewDetailActivity,
        private val position: Int,
    ) : SBRespHandler<JsonElement>() {

        override fun onSuccess(data: JsonElement?) {
            (i as ContentData).apply {
                selected = false
                voteCount -= 1
            }
            activity.mBookReviewAdapter.notifyItemChanged(position)
        }

        override fun onFailure(e: Throwable?) {
            if (!handleError(activity, e)) {
                activity.showToast(e?.message)
            }
        }

    }

    companion object {

        private const val KEY_EXTRA_HEADER_DATA = "key_extra_header_data"

        @JvmStatic
        fun newIntent(context: Context, headerData: ReviewHeaderData): Intent {
            val intent = Intent(context, BookReviewDetailActivity::class.java)
            // The header travels as a JSON string and is rebuilt with Model.fromJson in onCreate
            // under the same key.
            intent.putExtra(KEY_EXTRA_HEADER_DATA, Model.toJson(headerData))
            return intent
        }
    }

}
