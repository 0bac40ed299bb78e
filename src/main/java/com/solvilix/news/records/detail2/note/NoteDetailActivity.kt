/*
 * Shows the notes attached to either a book or a news article as one list: a header row followed
 * by one row per note. The header data arrives as JSON in the launching Intent and its isBook flag
 * picks the path. Book notes load page by page through pageLoader and BookApi. News notes come
 * from a single AdsAndStatsApi request, with load-more left empty. Adapter clicks open the book or
 * article, start the note editor, or toggle a like. Edits made in the editor come back as
 * NoteEditEvent and update the matching row in place.
 */
package com.solvilix.news.records.detail2.note

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.gson.JsonElement
import com.solvilix.base.android.AppHolder
import com.solvilix.base.http.Model
import com.solvilix.base.http.SBRespHandler
import com.solvilix.base.http.exception.RespException
import com.solvilix.biz.common.utils.EventBusUtils
import com.solvilix.news.R
import com.solvilix.news.article.news.NewsArticleWebActivity
import com.solvilix.news.common.NewsActivity
import com.solvilix.news.common.api.service.AdsAndStatsApi
import com.solvilix.news.common.api.service.BookApi
import com.solvilix.news.common.api.service.NoteApi
import com.solvilix.news.common.model.UserNewsNoteInfo
import com.solvilix.news.common.readingmodel.api.Page
import com.solvilix.news.common.readingmodel.api.UserBookNoteInfo
import com.solvilix.news.misc.cview.loading.LoadingCallback
import com.solvilix.news.misc.cview.loading.LoadingRecyclerViewEx
import com.solvilix.news.misc.event.NoteEditEvent
import com.solvilix.news.records.detail2.note.item.book.HeaderItem
import com.solvilix.news.records.detail2.note.item.news.NewsNoteItem
import com.solvilix.news.records.detail2.note.item.note.NoteItem
import com.solvilix.news.reading.detail2.BookDetailActivityV2
import com.solvilix.news.records.edit.WriteNoteRecordActivity
import recycler.ListItem
import recycler.LoadMoreListener
import recycler.LoadMoreView
import com.trello.rxlifecycle.ActivityEvent
import kotlin.jvm.JvmStatic
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class NoteDetailActivity : NewsActivity() {

    /**
     * Created in onCreate before any loading starts. Every click handler and event handler reads
     * its rows by adapter position.
     */
    private lateinit var noteAdapter: NoteAdapter
    /**
     * Decoded from the Intent extra in onCreate. Its id keys every list request, and isBook
     * chooses between the book and news paths for loading, header type and voting. Reading it
     * before that assignment throws, because it is lateinit.
     */
    private lateinit var noteHeaderData: NoteHeaderData

    /**
     * Holds the subscriptions that pageLoader hands over through addSubscription. The other
     * requests in this class are tied to the lifecycle with bindUntilEvent(DESTROY) instead, so
     * onDestroy only has to release this set.
     */
    private val subscriptions = CompositeSubscription()

    /**
     * Paging callback used only on the book path. Each override maps a Page onto a LoadingCallback
     * hook: a refresh replaces the list, a load-more appends to it, and the count and total come
     * from the same page.
     */
    private val pageLoader = object : LoadingCallback<Page<UserBookNoteInfo>>() {

        override fun addSubscription(subscription: Subscription) {
            subscriptions.add(subscription)
        }

        // Fetches the given page of notes for the book whose id is noteHeaderData.id. The page
        // number is supplied by LoadingCallback.
        override fun load(page: Int): Observable<Page<UserBookNoteInfo>> = BookApi.getInstance(this@NoteDetailActivity)
                .getBookNotes(noteHeaderData.id, page)

        // A refreshed page rebuilds the list from scratch, header included.
        override fun onRefreshed(res: Page<UserBookNoteInfo>?) {
            showFirstPage(res)
        }

        // Later pages are appended without a second header.
        override fun onLoadedMore(res: Page<UserBookNoteInfo>?) {
            showNextPage(res)
        }

        override fun getCount(res: Page<UserBookNoteInfo>?): Int {
            return countOf(res)
        }

        override fun getTotal(res: Page<UserBookNoteInfo>?): Int {
            return totalOf(res)
        }

        private fun showFirstPage(res: Page<UserBookNoteInfo>?) {
            showBookNotes(res?.objects, true)
        }

        private fun showNextPage(res: Page<UserBookNoteInfo>?) {
            showBookNotes(res?.objects, false)
        }

        // A null page or null objects list counts as 0 items instead of throwing.
        private fun countOf(res: Page<UserBookNoteInfo>?): Int {
            return res?.objects?.size ?: 0
        }

        // A missing page reports a total of 0.
        private fun totalOf(res: Page<UserBookNoteInfo>?): Int {
            return res?.total ?: 0
        }

    }

    companion object {

        /**
         * Serializes the header data under the key "extra_header_data_json". onCreate reads the
         * same key back with Model.fromJson, so both places must agree on it.
         */
        @JvmStatic
        fun createIntent(context: Context, noteHeaderData: NoteHeaderData): Intent {
            val intent = Intent(context, NoteDetailActivity::class.java)
            intent.putExtra("extra_header_data_json", Model.toJson(noteHeaderData))
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_note_detail)

        // Without an Intent there is no header data to decode, so the screen closes before
        // anything touches noteHeaderData.
        if (intent == null) {
            finish()
            return
        }
        // Must run before the adapter listeners and any fetch, since all of them read
        // noteHeaderData.
        noteHeaderData = Model.fromJson(intent.getStringExtra("extra_header_data_json"), NoteHeaderData::class.java)

        noteAdapter = NoteAdapter(this)
        noteAdapter.setListener(object : NoteAdapter.ItemListener {
            // The clicked row's type picks the target. A HeaderItem (book path) opens the book
            // detail, and a NewsNoteItem (news path) opens the article. Any other row is ignored.
            override fun onHeaderClicked(pos: Int) {
                val item = noteAdapter.getItem(pos)
                when (item) {
                    is HeaderItem -> {
                        startActivity(BookDetailActivityV2.createIntent(this@NoteDetailActivity, item.getId()))
                    }
                    is NewsNoteItem -> {
                        startActivity(NewsArticleWebActivity.createIntent(this@NoteDetailActivity, item.getId()))
                    }
                }
            }

            override fun onItemClicked(pos: Int) {

            }

            override fun onLikeClicked(pos: Int) {
                toggleLike(pos)
            }

            // Only note rows can be edited. pos is sent along as layoutPos so that the
            // NoteEditEvent coming back can find this row again in onEventMainThread.
            override fun onEditClicked(pos: Int) {
                val noteInfo = noteAdapter.getItem(pos)
                if (noteInfo !is NoteItem) {
                    return
                }
                val args = WriteNoteRecordActivity.NoteRecordArgs().apply {
                    layoutPos = pos
                    noteId = noteInfo.getId()
                    paraId = noteInfo.getParagraphId()
                    noteContent = noteInfo.getContent()
                    articleContent = noteInfo.getParagraphContent()
                    isBookNote = noteHeaderData.isBook
                    articleId = noteInfo.getArticleId()
                }
                startActivity(WriteNoteRecordActivity.createIntent(this@NoteDetailActivity, args))
            }
        })

        findViewById<LoadingRecyclerViewEx>(R.id.rv_note_content).setAdapter(noteAdapter)
        findViewById<LoadingRecyclerViewEx>(R.id.rv_note_content).setColorSchemeResourcesImpl(R.color.color_base_theme)

        //添加分隔线
        val itemDecoration = DividerItemDecoration(this@NoteDetailActivity, DividerItemDecoration.VERTICAL)
        // getDrawable can return null. The decoration then keeps its default divider instead of
        // the custom one.
        val drawable = ContextCompat.getDrawable(this@NoteDetailActivity, R.drawable.divider_recycler_view_f0f0f0)
        if (drawable != null) {
            itemDecoration.setDrawable(drawable) // 分隔线设置为特定drawable
        }
        // The decoration goes on the RecyclerView wrapped inside LoadingRecyclerViewEx, reached
        // through its view property.
        findViewById<LoadingRecyclerViewEx>(R.id.rv_note_content).view.addItemDecoration(itemDecoration)

        // 关闭动画
        (findViewById<LoadingRecyclerViewEx>(R.id.rv_note_content).view.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // Book path: pageLoader takes over loading and refresh() starts the first request. Later
        // pages go through pageLoader as well.
        if (noteHeaderData.isBook) {
            findViewById<LoadingRecyclerViewEx>(R.id.rv_note_content).setListener(pageLoader)
            findViewById<LoadingRecyclerViewEx>(R.id.rv_note_content).refresh()
        } else {
            // News path: only refresh does any work. Load-more and reload do nothing, so all news
            // notes arrive in the single fetchNewsNotes response.
            findViewById<LoadingRecyclerViewEx>(R.id.rv_note_content).setListener(object : LoadMoreListener {
                override fun refresh(view: LoadMoreView?) {
                    fetchNewsNotes()
                }

                override fun loadMore(view: LoadMoreView?) {

                }

                override fun reload(view: LoadMoreView?) {

                }
            })
            // The spinner is turned on by hand and the first fetch is called directly. Both the
            // success and failure callbacks of fetchNewsNotes turn the spinner off again.
            findViewById<LoadingRecyclerViewEx>(R.id.rv_note_content).setRefreshing(true)
            fetchNewsNotes()
        }

        // Registers for NoteEditEvent. onDestroy unregisters, so events stop after destruction.
        EventBusUtils.register(this)
    }

    override fun getToolbar(): Toolbar {
        return findViewById(R.id.toolbar_white)
    }

    /**
     * Requests all notes for the article id on an IO thread and delivers the result on the main
     * thread. The request is dropped once the activity reaches DESTROY. A successful response
     * replaces the whole list.
     */
    private fun fetchNewsNotes() {
        AdsAndStatsApi.getInstance(this).getNewsNotes(noteHeaderData.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : SBRespHandler<Page<UserNewsNoteInfo>?>() {

                    override fun onSuccess(res: Page<UserNewsNoteInfo>?) {
                        handleNotes(res)
                    }

                    // The spinner stops first. handleException then gets the first chance at the
                    // error, and a toast appears only when it returns false.
                    override fun onFailure(err: RespException?) {
                        findViewById<LoadingRecyclerViewEx>(R.id.rv_note_content).setRefreshing(false)
                        if (!this@NoteDetailActivity.handleException(err)) {
                            showToast(err?.message)
                        }
                    }

                    private fun handleNotes(res: Page<UserNewsNoteInfo>?) {
                        showNewsNotes(res?.objects)
                        findViewById<LoadingRecyclerViewEx>(R.id.rv_note_content).setRefreshing(false)
                    }
                })
    }

    /**
     * Builds a NewsNoteItem header from noteHeaderData, then one NoteItem per note, and replaces
     * the adapter data. With null notes the list holds only the header. Example: two notes give
     * three rows, with the notes at positions 1 and 2.
     */
    private fun showNewsNotes(notes: MutableList<UserNewsNoteInfo>?) {
        val items = mutableListOf<ListItem>()
        items.add(NewsNoteItem(1).apply {
            setImageUrls(noteHeaderData.imageUrls)
            setId(noteHeaderData.id)
            setSubtitle(noteHeaderData.subtitle)
            setTitle(noteHeaderData.title)
            setNoteCount(noteHeaderData.noteCount)
        })
        notes?.let {
            for (data in it) {
                items.add(NoteItem(3).apply {
                    setId(data.id)
                    setParagraphId(data.paraId)
                    setParagraphContent(data.paraContent)
                    setContent(data.content)
                    setArticleId(data.articleId)
                    setVoted(data.isVotedUp)
                    setVoteAmount(data.numVoteUp)
                })
            }
        }
        noteAdapter.setData(items)
    }

    /**
     * On the first page, the header plus the notes replace the adapter data. Later pages append
     * notes only. Example: a first page of 10 notes gives 11 rows (header at 0); a second page of
     * 10 adds rows 11 to 20.
     */
    private fun showBookNotes(notes: MutableList<UserBookNoteInfo>?, isFirstPage: Boolean) {
        val items = mutableListOf<ListItem>()
        if (isFirstPage) {
            items.add(HeaderItem(2).apply {
                setImageUrls(noteHeaderData.imageUrls)
                setId(noteHeaderData.id)
                setSubtitle(noteHeaderData.subtitle)
                setTitle(noteHeaderData.title)
                setNoteCount(noteHeaderData.noteCount)
            })
        }
        notes?.let {
            for (data in it) {
                items.add(NoteItem(3).apply {
                    setId(data.id)
                    setParagraphId(data.paragraphId)
                    setParagraphContent(data.paragraphContent)
                    setContent(data.content)
                    setArticleId(data.articleId)
                    setVoted(data.voted)
                    setVoteAmount(data.voteAmount)
                })
            }
        }

        if (isFirstPage) {
            noteAdapter.setData(items)
        } else {
            noteAdapter.addData(items)
        }
    }

    /**
     * Only note rows can be liked. isLiked is read at tap time and fixes the direction of the
     * request. The row's vote flag and count change only after the server succeeds, so a failed
     * request leaves the display as it was. Book notes use separate vote and unvote calls; news
     * notes use one toggle call that is told the current state.
     */
    private fun toggleLike(pos: Int) {
        val item = noteAdapter.getItem(pos)
        if (item !is NoteItem) {
            return
        }
        val isLiked = item.isVoted()
        if (noteHeaderData.isBook) {
            if (isLiked) {
                // 取消赞
                BookApi.getInstance(this@NoteDetailActivity).unvoteBookNote(item.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(object : SBRespHandler<JsonElement?>() {

                            override fun onSuccess(res: JsonElement?) {
                                onUnliked(res)
                            }

                            override fun onFailure(err: RespException?) {
                                if (!this@NoteDetailActivity.handleException(err)) {
                                    showToast(err?.message)
                                }
                            }

                            // Clears the flag and lowers the count by one, for example 5 to 4.
                            // Only the row at pos is redrawn; pos was captured at tap time.
                            private fun onUnliked(res: JsonElement?) {
                                showToast("取消点赞")
                                item.setVoted(false)
                                item.setVoteAmount(item.getVoteAmount() - 1)
                                noteAdapter.notifyItemChanged(pos)
                            }
                        })
            } else {
                // 点赞
                BookApi.getInstance(this@NoteDetailActivity).voteBookNote(item.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(object : SBRespHandler<JsonElement?>() {

                            override fun onSuccess(res: JsonElement?) {
                                onLiked(res)
                            }

                            override fun onFailure(err: RespException?) {
                                if (!this@NoteDetailActivity.handleException(err)) {
                                    showToast(err?.message)
                                }
                            }

                            // Sets the flag and raises the count by one, for example 4 to 5, then
                            // redraws only that row.
                            private fun onLiked(res: JsonElement?) {
                                showToast("点赞成功")
                                item.setVoted(true)
                                item.setVoteAmount(item.getVoteAmount() + 1)
                                noteAdapter.notifyItemChanged(pos)
                            }
                        })
            }
        } else {
            // Passes isLiked so the server knows which way to flip. This call takes the
            // application context from AppHolder rather than the activity.
            NoteApi.getInstance(AppHolder.getApp()).toggleVote(item.getId(), isLiked)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(object : SBRespHandler<JsonElement?>() {
                        override fun onSuccess(res: JsonElement?) {
                            onResult(res)
                        }

                        override fun onFailure(err: RespException?) {
                            if (!this@NoteDetailActivity.handleException(err)) {
                                showToast(err?.message)
                            }
                        }

                        // The isLiked value captured before the request decides which way the
                        // local flag and count change. The server response body itself is not
                        // read.
                        private fun onResult(res: JsonElement?) {
                            if (isLiked) {
                                showToast("取消点赞")
                                item.setVoted(false)
                                item.setVoteAmount(item.getVoteAmount() - 1)
                                noteAdapter.notifyItemChanged(pos)
                            } else {
                                showToast("点赞成功")
                                item.setVoted(true)
                                item.setVoteAmount(item.getVoteAmount() + 1)
                                noteAdapter.notifyItemChanged(pos)
                            }
                        }
                    })
        }
    }

    /**
     * Finds the row by the layoutPos the editor was given. The id check skips the update if a
     * different note now sits at that position, for example after a refresh. Only the note text is
     * changed, and only that row is redrawn.
     */
    fun onEventMainThread(event: NoteEditEvent) {
        val item = noteAdapter.getItem(event.layoutPos)
        if (item is NoteItem) {
            if (TextUtils.equals(item.getId(), event.noteId)) {
                item.setContent(event.content)
                noteAdapter.notifyItemChanged(event.layoutPos)
            }
        }
    }

    /**
     * Releases the pageLoader subscriptions and empties the set. Unregistering from the event bus
     * stops further NoteEditEvent delivery to this destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!subscriptions.isUnsubscribed) {
            subscriptions.unsubscribe()
        }
        subscriptions.clear()

        EventBusUtils.unregister(this)
    }

}
