/*
 * Shows a paged list of notes for one book or one news article, chosen by a flag in the launching
 * intent, and lets the user edit and vote on those notes. onCreate reads the stats object and
 * builds a PagedLoader that turns each page into list items. It then gives the loader to the
 * recycler and sets up the note input helper, while onResume fetches the user's permission.
 * Clicking a note loads topics and opens the editor, and sending goes through submitNoteUpdate,
 * which reports a NoteUpdateEvent on success. Votes change the item's vote flag and count in place
 * and redraw only that row, and every network call subscribes on the io scheduler and observes on
 * the main thread.
 */
package com.solvilix.news.records.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.SimpleItemAnimator
import app.analytics2.EventReporter
import com.google.gson.JsonElement
import com.solvilix.base.http.resp.v3.sb.SBRespController
import com.solvilix.base.http.resp.v3.sb.SBRespHandler
import com.solvilix.biz.reading.api.service.ReadingApiService
import com.solvilix.biz.reading.model.api.ArticleNote
import com.solvilix.biz.reading.model.api.Source
import com.solvilix.biz.reading.model.api.UGCTopic
import com.solvilix.biz.reading.model.api.UserBookNoteInfo
import com.solvilix.biz.reading.model.api.UserPermission
import com.solvilix.biz.reading.model.biz.Note
import com.solvilix.biz.reading.note.NoteInputHelper
import com.solvilix.biz.reading.utils.PermissionDialogs
import com.solvilix.news.R
import com.solvilix.news.article.news.NewsArticleWebActivity
import com.solvilix.news.common.NewsActivity
import com.solvilix.news.common.api.service.KtNewsV3ApiService
import com.solvilix.news.common.api.service.ReadV3ApiService
import com.solvilix.news.common.model.BookNotesStatsDetail
import com.solvilix.news.common.model.NewsNotesStatsDetail
import com.solvilix.news.common.readingmodel.api.BookUnderlinesOrNotesStats
import com.solvilix.news.common.readingmodel.api.NewsUnderlinesOrNotesStats
import com.solvilix.news.common.readingmodel.api.Page
import com.solvilix.news.databinding.ActivityNotesStatsBinding
import com.solvilix.news.reading.LauncherHelper
import app.common.ui.ErrorUtils
import events.NoteUpdateEvent
import app.keyboard.KeyboardVisibilityListener
import app.reading.adapter.NoteAdapter
import paging.PagedLoader
import recycler.ListItem
import recycler.LoadMoreListener
import rx.Observable
import rx.schedulers.Schedulers
import app.schedule.MainThreadSchedulers
import tracking.TrackHelper
import app.news.adapter2.ChapterTitleHolder
import app.news.adapter2.NoteViewHolder2
import app.news.adapter2.UnderlinesStatsHolder
import app.news.adapter2.UnderlinesStatsViewHolder

class NotesStatsActivity : NewsActivity() {
    /**
     * Shared by both loader callbacks, the note listener and the vote handlers. It is created
     * lazily, on first use in initRecyclerView.
     */
    private val adapter: NoteAdapter by lazy {
        NoteAdapter(this)
    }

    private lateinit var binding: ActivityNotesStatsBinding

    /**
     * Set once in onCreate from the intent. It decides which stats field is filled, which loader
     * is built and which permission topic is requested.
     */
    private var isBook: Boolean = false

    /**
     * After onCreate, only the field matching isBook is non-null. The `!!` in the header rows of
     * addBookNotesItems and addNewsNotesItems relies on this.
     */
    private var bookStats: BookUnderlinesOrNotesStats? = null

    private var newsStats: NewsUnderlinesOrNotesStats? = null

    private var noteDialog: NoteInputHelper? = null

    /**
     * Stays null until the permission request succeeds, so the permission checks below receive
     * null before then.
     */
    private var userPermission: UserPermission? = null

    /**
     * Stays -1 until a note is clicked. It is copied into the NoteUpdateEvent after a successful
     * edit, so that event refers to the last clicked row.
     */
    private var selectedPosition: Int = -1

    override fun findToolbarById(): Toolbar {
        return findViewById(R.id.toolbar_white)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotesStatsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The intent must come from bookStatsIntent or newsStatsIntent. The non-null casts below
        // expect the stats extra to be present and to match the flag.
        isBook = intent.getBooleanExtra(EXTRA_IS_BOOK, false)
        if (isBook) {
            bookStats = intent.getSerializableExtra(EXTRA_UNDERLINES_STATS) as BookUnderlinesOrNotesStats
        } else {
            newsStats = intent.getSerializableExtra(EXTRA_UNDERLINES_STATS) as NewsUnderlinesOrNotesStats
        }
        // Order matters here. initRecyclerView reads the lateinit loadingListener and starts a
        // refresh, so the loader (and the stats it reads) must exist first.
        initLoadingListener()
        initRecyclerView()
        initNoteDialog()
    }

    override fun onResume() {
        super.onResume()
        // Once a permission has been stored, later resumes skip the request. A failed request
        // leaves the field null, so the request is tried again on the next resume.
        if (userPermission != null) return
        fetchUserPermission(isBook)
    }

    private fun initLoadingListener() {
        if (isBook) {
            loadingListener = object : PagedLoader<Page<BookNotesStatsDetail>>() {
                override fun requestPage(page: Int): Observable<Page<BookNotesStatsDetail>> {
                    val bookId = bookStats?.bookId ?: ""
                    // Asks for 10 notes per page; the page number comes from the PagedLoader.
                    return ReadV3ApiService.getInstance()
                            .getBookNotesDetail(bookId, page, 10)
                }

                override fun onLoadMore(result: Page<BookNotesStatsDetail>?) {
                    addBookNotesItems(result?.objects, false)
                }

                override fun onRefresh(result: Page<BookNotesStatsDetail>?) {
                    addBookNotesItems(result?.objects, true)
                }

                // A null page or a null object list counts as empty, the same as a list with no
                // elements.
                override fun isEmpty(result: Page<BookNotesStatsDetail>?): Boolean {
                    return result?.objects?.isEmpty() ?: true
                }
            }
        } else {
            loadingListener = object : PagedLoader<Page<NewsNotesStatsDetail>>() {
                override fun requestPage(page: Int): Observable<Page<NewsNotesStatsDetail>> {
                    val articleId = newsStats?.articleId ?: ""
                    return KtNewsV3ApiService.instance
                            .fetchNewsNotesStatsDetail(articleId, page, 10)
                }

                override fun onLoadMore(result: Page<NewsNotesStatsDetail>?) {
                    addNewsNotesItems(result?.objects, false)
                }

                override fun onRefresh(result: Page<NewsNotesStatsDetail>?) {
                    addNewsNotesItems(result?.objects, true)
                }

                override fun isEmpty(result: Page<NewsNotesStatsDetail>?): Boolean {
                    return result?.objects?.isEmpty() ?: true
                }
            }
        }
    }

    /**
     * Remembers the article of the last chapter title that was added. It is kept across load-more
     * pages, so a page that continues the same article does not repeat its title, and it is reset
     * on refresh.
     */
    private var lastArticleId = ""
    private fun addBookNotesItems(objects: List<BookNotesStatsDetail>?, refresh: Boolean) {
        val list = mutableListOf<ListItem>()

        // On a refresh with no notes, the whole list becomes a single ListItem(13) with no header.
        // On load-more, an empty page only appends nothing.
        if (refresh && (objects == null || objects.isEmpty())) {
            list.add(ListItem(13))
            adapter.setData(list)
            return
        }

        // A refresh starts the list with the stats header built from bookStats, followed by the
        // notes.
        if (refresh) {
            lastArticleId = ""
            list.add(
                UnderlinesStatsHolder.RenderData(
                    16,
                    bookStats!!
                )
            )
        }

        objects?.forEach {
            if (isBook) {
                if (it.source?.articleCnTitle != null) {
                    // A title row goes in only when the article changes. For example, notes from
                    // articles A, A, B give titles A and B, and if the next page starts with B, no
                    // title is added.
                    if (lastArticleId != it.source.articleId) {
                        lastArticleId = it.source.articleId

                        val chapterTitle = it.source.articleCnTitle

                        list.add(
                            ChapterTitleHolder.RenderData(
                                17,
                                chapterTitle
                            )
                        )
                    }
                }
            }
            // The row fields are filled in a fixed pattern: sourceLabel gets the note id, noteText
            // the paragraph id and noteId the article id. onNoteClicked and toggleVote read them
            // back with these same meanings.
            list.add(
                NoteViewHolder2.Note2(14).apply {
                    topic = it.topic
                    sourceLabel = it.id
                    noteText = it.paragraphId
                    noteId = it.articleId
                    content = it.content
                    voted = it.voted
                    sentence = it.paragraphContent
                    quote = it.quoteContent
                    voteCount = it.voteAmount
                    it.source?.let {
                        // A fresh Source is built from the detail's source fields; it stays unset
                        // when the detail has no source.
                        val newSource = Source()
                        newSource.bookId = it.bookId
                        newSource.articleId = it.articleId
                        newSource.paragraphId = it.paragraphId
                        newSource.sourceName = it.sourceName
                        newSource.language = it.language
                        newSource.displayLanguage = it.displayLanguage
                        source = newSource
                    }
                    // Both flags are false when the source is missing, because the comparison is
                    // against true.
                    enabled = it.source?.isEnLanguage() == true
                    labelVisible = it.source?.displayLanguage == true
                    expanded = false
                    createdAt = it.recordDate
                    permission = it.ugcPermission
                    interactive = false
                }
            )
        }
        // A refresh replaces the adapter's data, while load-more appends to it.
        if (refresh) {
            adapter.setData(list)
        } else {
            adapter.addData(list)
        }
    }

    /**
     * Follows the same steps as addBookNotesItems for news pages. The header is built from
     * newsStats, the vote fields come from isVotedUp and numVoteUp, and layoutMode is also filled.
     */
    private fun addNewsNotesItems(objects: List<NewsNotesStatsDetail>?, refresh: Boolean) {
        val list = mutableListOf<ListItem>()

        if (refresh && (objects == null || objects.isEmpty())) {
            list.add(ListItem(13))
            adapter.setData(list)
            return
        }

        if (refresh) {
            lastArticleId = ""
            list.add(
                UnderlinesStatsViewHolder.RenderData(
                    15,
                    newsStats!!
                )
            )
        }

        objects?.forEach {
            // isBook is fixed for the activity, and this method is only called by the news loader.
            if (isBook) {
                if (it.source?.articleCnTitle != null) {
                    if (lastArticleId != it.source.articleId) {
                        lastArticleId = it.source.articleId

                        val chapterTitle = it.source.articleCnTitle ?: ""

                        list.add(
                            ChapterTitleHolder.RenderData(
                                17,
                                chapterTitle
                            )
                        )
                    }
                }
            }
            list.add(
                NoteViewHolder2.Note2(14).apply {
                    topic = it.topic
                    sourceLabel = it.id
                    noteText = it.paraId
                    noteId = it.articleId
                    content = it.content
                    voted = it.isVotedUp
                    sentence = it.paraContent
                    quote = it.quoteContent
                    voteCount = it.numVoteUp
                    it.source?.let {
                        val newSource = Source()
                        newSource.bookId = it.bookId
                        newSource.articleId = it.articleId
                        newSource.paragraphId = it.paragraphId
                        newSource.sourceName = it.sourceName
                        newSource.language = it.language
                        newSource.displayLanguage = it.displayLanguage
                        source = newSource
                    }
                    enabled = it.source?.isEnLanguage() == true
                    labelVisible = it.source?.displayLanguage == true
                    expanded = false
                    createdAt = it.recordDate
                    permission = it.ugcPermission
                    // layoutMode is set only on this path. onNoteClicked passes it as the first
                    // Note argument, the slot that status fills in toNote.
                    layoutMode = it.status
                    interactive = false
                }
            )
        }
        if (refresh) {
            adapter.setData(list)
        } else {
            adapter.addData(list)
        }
    }

    /**
     * Assigned in initLoadingListener and read in initRecyclerView, which is why onCreate calls
     * those two in that order.
     */
    private lateinit var loadingListener: LoadMoreListener

    private fun initNoteDialog() {
        // The input helper is built from this activity cast to Activity.
        noteDialog = NoteInputHelper(context as Activity).apply {
            setListener(object : NoteInputHelper.OnNoteInputListener {
                // The checks run in order: permission, then empty content, then a missing note.
                // The first one that fails ends the send before any request is made.
                override fun onSend(note: Note?, content: String, selectedTopicId: String) {
                    // When handlePermissions returns true, the send stops here. userPermission may
                    // still be null at this point if its request has not succeeded.
                    if (PermissionDialogs.handlePermissions(
                            this@NotesStatsActivity.context,
                            userPermission,
                            note?.ugcPermission
                        )
                    ) return
                    if (TextUtils.isEmpty(content)) {
                        showToast("请输入笔记")
                        return
                    }

                    if (note == null) {
                        showToast("参数 note 缺失")
                        return
                    }
                    // The ids come from the Note built in onNoteClicked, so articleId, id and
                    // paragraphId carry the row's noteId, sourceLabel and noteText.
                    submitNoteUpdate(
                        articleId = note.articleId,
                        noteId = note.id,
                        paragraphId = note.paragraphId,
                        topicId = selectedTopicId,
                        content = content,
                        isBook = note.isBook
                    )
                }

                override fun onTagChanged(tag: String?) {
                }
            })
        }
    }

    /**
     * Even a failed request calls setTopics, in that case with an empty list, so the dialog always
     * receives a topic list.
     */
    private fun loadTopics(id: String, isBook: Boolean) {
        fetchUgcTopics(id, isBook)
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(
                SBRespController.create(context, object : SBRespHandler<List<UGCTopic>>() {
                    override fun onSuccess(data: List<UGCTopic>?) {
                        noteDialog?.setTopics(data)
                    }

                    override fun onFailure(e: Throwable?) {
                        noteDialog?.setTopics(emptyList())
                    }
                })
            )
    }

    private fun fetchUgcTopics(
        resId: String,
        isBook: Boolean
    ): Observable<List<UGCTopic>> {
        // Books use the language-aware call with the "article" type and assert a non-null result.
        // News notes use the plain topic call.
        val observable = if (isBook) {
            ReadingApiService.getInstance(context)
                .getUgcTopicsByLang(resId, "article")!!
        } else {
            ReadingApiService.getInstance(context)
                .getUgcTopics(resId)
        }
        return observable
    }

    private fun fetchUserPermission(isBook: Boolean) {
        // The permission topic key depends on the activity's isBook flag.
        val topic = if (isBook) "reading_bookparanote" else "reading_newsparanote"
        ReadingApiService.getInstance(context)
            .getUserPermission(topic)
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(
                SBRespController.create(context, object : SBRespHandler<UserPermission>() {
                    // Only success stores the permission. The handler does not override onFailure,
                    // and onResume retries while the field is still null.
                    override fun onSuccess(data: UserPermission) {
                        userPermission = data
                    }
                })
            )
    }

    private fun initRecyclerView() {
        binding.rvNotesStats.adapter = this.adapter
        binding.rvNotesStats.setListener(loadingListener)
        // Change animations are turned off because vote toggles and expand toggles redraw single
        // rows with notifyItemChanged.
        val itemAnimator = binding.rvNotesStats.view.itemAnimator
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false //关闭局部刷新时的 change 动画
        }
        adapter.setListener(object : NoteAdapter.NoteListener {
            override fun onNoteClicked(position: Int) {
                selectedPosition = position
                // Rows that are not notes, such as the header and chapter titles, are ignored.
                // selectedPosition is still updated before this check.
                val item = adapter.getItem(position) as? NoteViewHolder2.Note2
                    ?: return
                if (PermissionDialogs.handlePermissions(context, userPermission, item.permission)) return

                // A click is ignored while the input is already showing, so an edit in progress is
                // not replaced.
                if (noteDialog?.isInputVisible() == true) return

                // Topics are requested with the row's noteId, which holds the article id, and load
                // at the same time as the editor opens.
                loadTopics(item.noteId, isBook)

                // The arguments are positional and follow the order used in toNote. The trailing
                // flag is true when the row's source has a non-empty bookId, and the empty strings
                // fill the avatar, nickname, user and report slots.
                noteDialog?.showNoteEdit(
                    Note(
                        item.layoutMode,
                        item.noteId,
                        "",
                        item.content,
                        item.sourceLabel,
                        "",
                        item.noteText,
                        "",
                        item.voteCount,
                        item.voted,
                        "",
                        item.sentence,
                        false,
                        item.topic,
                        item.permission,
                        !TextUtils.isEmpty(item.source?.bookId),
                        quoteContent = item.quote ?: ""
                    )
                )
                // The scroll runs 200 ms later, after showNoteEdit has returned, so the clicked
                // row is brought into view once the input is up.
                binding.rvNotesStats.postDelayed({
                    binding.rvNotesStats.view.smoothScrollToPosition(position)
                }, 200L)
            }

            override fun onNoteSelected(position: Int, isDetail: Boolean) {
                val item = adapter.getItem(position) as? NoteViewHolder2.Note2
                    ?: return

                // expanded is the inverse of isDetail.
                item.expanded = !isDetail
                // Only this row is redrawn to show the new expanded state.
                adapter.notifyItemChanged(position)
            }

            override fun onItemClick(position: Int) {
            }

            override fun onNoteSaved(
                isBook: Boolean,
                articleId: String,
                paraId: String,
                showAiQuestion: Boolean
            ) {
                // This isBook comes from the adapter's callback, not from the activity field. It
                // chooses between the book reader and the news web page highlighted at paraId.
                if (isBook) {
                    LauncherHelper.launchArticle(
                        context = this@NotesStatsActivity,
                        articleId = articleId,
                        paragraphId = paraId,
                        fromNotes = true
                    )
                } else {
                    startActivity(
                        NewsArticleWebActivity.createIntentWithHighlight(
                            this@NotesStatsActivity,
                            articleId,
                            paraId,
                            true
                        )
                    )
                }
                // The jump is tracked with a fixed category label for books or news, the notes
                // label, the article id and the AI-question flag.
                TrackHelper.getInstance().trackMyNotesJumpToSource(
                    if (isBook) "读书" else "短文",
                    "笔记",
                    articleId,
                    showAiQuestion
                )
            }

            override fun onNoteRemoved(position: Int) {
                // The adapter's remove callback is used here to flip the vote on that row.
                toggleVote(position)
            }
        })
        // Starts the first page request, which ends in the loader's onRefresh and the header row.
        binding.rvNotesStats.refresh()

        val rootView = binding.root
        val listener = object : KeyboardVisibilityListener.KeyboardListener {
            // When the keyboard is hidden, the note input is hidden too.
            override fun onKeyboardHidden() {
                noteDialog?.hideInput()
            }

            override fun onKeyboardShown(keyboardHeight: Int) {
            }
        }
        KeyboardVisibilityListener(this, rootView)
            .addListener(listener)
    }

    /**
     * Maps a news note from the server into the shared Note. The user details come from userInfo,
     * and the trailing flag is false.
     */
    private fun ArticleNote.toNote(): Note {
        return Note(
            status,
            articleId,
            userInfo.avatar,
            content,
            this.id,
            userInfo.nickname,
            paraId,
            userId,
            numVoteUp,
            isVotedUp,
            reportUrl,
            paraContent,
            userInfo.isBigmember,
            topic,
            ugcPermission,
            false,
        )
    }

    /**
     * Maps a book note into the shared Note, in the same argument order as toNote but with the
     * trailing flag set to true.
     */
    private fun UserBookNoteInfo.toBookNote(): Note {
        return Note(
            status,
            articleId,
            avatar,
            content,
            id,
            nickname,
            paragraphId,
            userId,
            voteAmount,
            voted,
            reportUrl,
            paragraphContent,
            isBigmember,
            topic,
            ugcPermission,
            true,
        )
    }

    private fun submitNoteUpdate(
        articleId: String,
        noteId: String,
        paragraphId: String,
        topicId: String,
        content: String,
        isBook: Boolean
    ) {
        // The request is picked by the note's own isBook flag, not by the activity field.
        buildUpdateObservable(articleId, noteId, paragraphId, topicId, content, isBook)
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(
                SBRespController.create(context, object : SBRespHandler<Note>() {
                    override fun onSuccess(result: Note) {
                        noteDialog?.hideInput()
                        showToast("笔记更新成功!")

                        val event = NoteUpdateEvent()
                        // The event carries the last clicked position, the returned note's id and
                        // the note itself, so that row can be updated.
                        event.position = selectedPosition
                        event.noteId = result.id
                        event.note = result
                        EventReporter.reportEvent(event)
                    }

                    override fun onFailure(e: Throwable?) {
                        // The generic error toast appears only when handleForbiddenError returns
                        // false.
                        if (!PermissionDialogs.handleForbiddenError(
                                context,
                                e
                            )
                        ) showToast(ErrorUtils.getErrorMessage(e))
                    }
                })
            )
    }

    private fun buildUpdateObservable(
        articleId: String,
        noteId: String,
        paragraphId: String,
        topicId: String,
        content: String,
        isBook: Boolean
    ): Observable<Note> {
        // The book update passes the article and paragraph ids as well as the note id, while news
        // passes only the note id. In both cases the `!!` inside flatMap makes a null reply end as
        // an error in onFailure.
        if (isBook) return ReadingApiService.getInstance(context)
            .updateBookNote(articleId, paragraphId, topicId, content, 0, noteId)
            .flatMap { info ->
                Observable.just(info!!.toBookNote())
            }

        return ReadingApiService.getInstance(context)
            .updateNote(noteId, topicId, content, 0)
            .flatMap { note ->
                Observable.just(note!!.toNote())
            }
    }

    private fun toggleVote(position: Int) {
        // The row is looked up again by position, and both success handlers change this same item
        // object.
        val item = adapter.getItem(position) as? NoteViewHolder2.Note2 ?: return
        val voted = item.voted
        // The book or news choice is made from whether the row's source has a bookId, as in
        // onNoteClicked.
        val isBook = !TextUtils.isEmpty(item.source?.bookId)
        if (voted) {
            ReadingApiService.getInstance(context)
                .cancelVote(item.sourceLabel, isBook)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(
                    SBRespController.create(context, object : SBRespHandler<JsonElement>() {
                        override fun onSuccess(data: JsonElement?) {
                            showToast("取消点赞")
                            item.voted = false
                            // For example, a row with 5 votes that the user had voted drops to 4
                            // and becomes unvoted. The count is changed only after the server call
                            // succeeds.
                            item.voteCount = item.voteCount - 1
                            adapter.notifyItemChanged(position)
                        }

                        override fun onFailure(e: Throwable?) {
                            showToast(ErrorUtils.getErrorMessage(e))
                        }
                    })
                )
        } else {
            ReadingApiService.getInstance(context)
                .voteNote(item.sourceLabel, isBook)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(
                    SBRespController.create(context, object : SBRespHandler<JsonElement>() {
                        override fun onSuccess(data: JsonElement?) {
                            showToast("点赞成功")
                            item.voted = true
                            // The flag and count change only on success, and a failure leaves both
                            // as they were and shows the error message.
                            item.voteCount = item.voteCount + 1
                            adapter.notifyItemChanged(position)
                        }

                        override fun onFailure(e: Throwable?) {
                            showToast(ErrorUtils.getErrorMessage(e))
                        }
                    })
                )
        }
    }

    companion object {

        /**
         * These keys tie the factory methods to the reads in onCreate.
         */
        private const val EXTRA_IS_BOOK = "key_is_book"
        private const val EXTRA_UNDERLINES_STATS = "key_notes_stats"

        /**
         * Builds the intent for book mode. The flag and the stats object are set together so that
         * onCreate's cast matches the flag.
         */
        fun bookStatsIntent(context: Context, underlinesStats: BookUnderlinesOrNotesStats): Intent {
            return Intent(context, NotesStatsActivity::class.java).apply {
                putExtra(EXTRA_IS_BOOK, true)
                putExtra(EXTRA_UNDERLINES_STATS, underlinesStats)
            }
        }

        /**
         * Builds the intent for news mode, with the flag set to false and a news stats object.
         */
        fun newsStatsIntent(context: Context, underlinesStats: NewsUnderlinesOrNotesStats): Intent {
            return Intent(context, NotesStatsActivity::class.java).apply {
                putExtra(EXTRA_IS_BOOK, false)
                putExtra(EXTRA_UNDERLINES_STATS, underlinesStats)
            }
        }
    }
}
