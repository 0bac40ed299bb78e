/*
 * Builds the notes page: a two-tab layout whose list shows the user's own notes or note
 * statistics, for short articles (tab 0) or for books (tab 1). Four PagingPresenter loaders feed
 * the list, and the selected tab plus the per-user display mode decide which one binding.rvNote
 * uses. Each loader's page callbacks turn server pages into adapter items. Tapping a note opens a
 * NoteInputHelper editor and loads its topics; sending posts an update through ReadingApiService
 * and reports a NoteUpdateEvent, while voting and jumps to the source article also go through the
 * adapter listener. All Rx work is gathered in one CompositeSubscription that onDetach ends, and
 * the editor exists only once the root view has been attached to a window.
 */
package com.solvilix.news.records.main.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.SimpleItemAnimator
import app.analytics2.EventReporter
import app.common.ui.ErrorUtils
import app.keyboard.KeyboardVisibilityListener
import app.news.adapter2.NoteViewHolder2
import app.news.adapter2.UnderlinesStatsHolder
import app.news.adapter2.UnderlinesStatsViewHolder
import app.reading.adapter.NoteAdapter
import app.reading.adapter.NoteTabItem
import app.schedule.MainThreadSchedulers
import com.google.gson.JsonElement
import com.solvilix.base.http.resp.v3.sb.SBRespController
import com.solvilix.base.http.resp.v3.sb.SBRespHandler
import com.solvilix.biz.common.UserHelper
import com.solvilix.biz.reading.api.service.ReadingApiService
import com.solvilix.biz.reading.model.api.ArticleNote
import com.solvilix.biz.reading.model.api.UGCTopic
import com.solvilix.biz.reading.model.api.UserBookNoteInfo
import com.solvilix.biz.reading.model.api.UserPermission
import com.solvilix.biz.reading.model.biz.Note
import com.solvilix.biz.reading.note.NoteInputHelper
import com.solvilix.biz.reading.utils.PermissionDialogs
import com.solvilix.news.article.news.NewsArticleWebActivity
import com.solvilix.news.common.api.service.KtNewsV3ApiService
import com.solvilix.news.common.api.service.NewsApiService
import com.solvilix.news.common.api.service.ReadV3ApiService
import com.solvilix.news.common.model.UserNewsNoteInfo
import com.solvilix.news.common.readingmodel.api.BookUnderlinesOrNotesStats
import com.solvilix.news.common.readingmodel.api.NewsUnderlinesOrNotesStats
import com.solvilix.news.common.readingmodel.api.Page
import com.solvilix.news.databinding.ItemNotePageNoteBinding
import com.solvilix.news.reading.LauncherHelper
import com.solvilix.news.records.main.NotesStatsActivity
import com.solvilix.ui.cview.tl.TabAdapter
import com.solvilix.ui.cview.tl.TabLayout
import logging.Logger
import paging.PagingPresenter
import recycler.ListItem
import rx.Observable
import rx.Subscription
import rx.subscriptions.CompositeSubscription
import events.NoteUpdateEvent
import tinting.SharedPrefsHelper
import tracking.TrackHelper

/**
 * Not a RecyclerView.ViewHolder subclass: it owns its inflated layout, so callers add getView() to
 * the hierarchy themselves and call onDetach so in-flight requests stop.
 */
class NoteViewHolder(val context: Context, parent: ViewGroup) {
    /**
     * attachToRoot is false, so parent only supplies layout params and the root is not added to it
     * here.
     */
    private val binding =  ItemNotePageNoteBinding.inflate(LayoutInflater.from(context), parent, false)
    private val tabAdapter = NoteTabItem(context)
    private val noteAdapter = NoteAdapter(context)

    /**
     * Every request here goes in this set, including loader pages through each loader's subscribe
     * override. Under RxJava 1, a subscription added after unsubscribe() is unsubscribed at once,
     * so requests started after onDetach do not run.
     */
    private val subscriptions = CompositeSubscription()
    /**
     * Last result of loadUserPermission, null until the first success; it is checked by
     * PermissionDialogs before editing and before sending.
     */
    private var permission: UserPermission?=null
    /**
     * Record date of the last bound note, shared by all four loaders and reset to "" on every
     * refresh. A date header shows only when the date differs from the previous note's: dates A,
     * A, B give visible true, false, true.
     */
    private var lastRecordDate: String? = ""
    /**
     * Null until the root is attached to a window, so taps before that show no editor.
     */
    private var noteDialog: NoteInputHelper? = null

    /**
     * Stored per user id. The default 1 selects the stats loaders and 0 selects the per-note
     * loaders.
     */
    private var displayMode = SharedPrefsHelper.getInt(context, "note_display_mode_key_${UserHelper.getUserId(context)}", 1)

    /**
     * Adapter position of the last tapped note, copied into the NoteUpdateEvent after a successful
     * update.
     */
    private var selectedIndex :Int = -1

    /**
     * Pages of the user's short-article notes. pageIndex goes straight to NewsApiService, and a
     * null page counts as 0 items and 0 total for PagingPresenter.
     */
    private val sentenceNotesLoader = object : PagingPresenter<Page<UserNewsNoteInfo>>() {

        override fun subscribe(subscription: Subscription) {
            addSubscription(subscription)
        }

        override fun createRequest(pageIndex: Int): Observable<Page<UserNewsNoteInfo>> {
            return NewsApiService.getInstance(context).fetchUserNotes(pageIndex)
        }

        override fun countItems(page: Page<UserNewsNoteInfo>?): Int {
            return page?.objects?.size ?: 0
        }

        override fun parseTotal(page: Page<UserNewsNoteInfo>?): Int {
            return page?.total ?: 0
        }

        // A further page is appended to the list, while a refresh replaces it. The same split
        // holds in all four loaders.
        override fun onPageLoaded(page: Page<UserNewsNoteInfo>?) {
            bindNewsNotes(page?.objects,false)
        }

        override fun onRefreshed(page: Page<UserNewsNoteInfo>?) {
            bindNewsNotes(page?.objects,true)
        }
    }

    /**
     * Per-article note statistics for short articles, fetched 10 per page.
     */
    private val newsStatsLoader = object : PagingPresenter<Page<NewsUnderlinesOrNotesStats>>() {

        override fun subscribe(subscription: Subscription) {
            addSubscription(subscription)
        }

        override fun createRequest(pageIndex: Int): Observable<Page<NewsUnderlinesOrNotesStats>> {
            return KtNewsV3ApiService.instance.fetchNewsNotesStats(pageIndex,10)
        }

        override fun countItems(page: Page<NewsUnderlinesOrNotesStats>?): Int {
            return page?.objects?.size ?: 0
        }

        override fun parseTotal(page: Page<NewsUnderlinesOrNotesStats>?): Int {
            return page?.total ?: 0
        }

        override fun onPageLoaded(page: Page<NewsUnderlinesOrNotesStats>?) {
            bindNewsStats(page?.objects,false)
        }

        override fun onRefreshed(page: Page<NewsUnderlinesOrNotesStats>?) {
            bindNewsStats(page?.objects,true)
        }
    }

    /**
     * Pages of the user's book notes from ReadV3ApiService; a null page counts as empty.
     */
    private val bookNotesLoader = object : PagingPresenter<Page<UserBookNoteInfo>>() {
        override fun subscribe(subscription: Subscription) {
            addSubscription(subscription)
        }

        override fun createRequest(pageIndex: Int): Observable<Page<UserBookNoteInfo>> {
            return ReadV3ApiService.getInstance().getUserNotes(pageIndex)
        }

        override fun countItems(page: Page<UserBookNoteInfo>?): Int {
            return page?.objects?.size ?:0
        }

        override fun parseTotal(page: Page<UserBookNoteInfo>?): Int {
            return page?.total ?: 0
        }

        override fun onPageLoaded(page: Page<UserBookNoteInfo>?) {
            bindBookNotes(page?.objects, false)
        }

        override fun onRefreshed(page: Page<UserBookNoteInfo>?) {
            bindBookNotes(page?.objects, true)
        }

    }

    /**
     * Per-book note statistics, fetched 10 per page.
     */
    private val bookStatsLoader = object : PagingPresenter<Page<BookUnderlinesOrNotesStats>>() {
        override fun subscribe(subscription: Subscription) {
            addSubscription(subscription)
        }

        override fun createRequest(pageIndex: Int): Observable<Page<BookUnderlinesOrNotesStats>> {
            return ReadV3ApiService.getInstance().getBookNotesStats(pageIndex,10)
        }

        override fun countItems(page: Page<BookUnderlinesOrNotesStats>?): Int {
            return page?.objects?.size ?:0
        }

        override fun parseTotal(page: Page<BookUnderlinesOrNotesStats>?): Int {
            return page?.total ?: 0
        }

        override fun onPageLoaded(page: Page<BookUnderlinesOrNotesStats>?) {
            bindBookStats(page?.objects, false)
        }

        override fun onRefreshed(page: Page<BookUnderlinesOrNotesStats>?) {
            bindBookStats(page?.objects, true)
        }

    }

    fun logDebug(msg : String){
        Logger.d("NoteViewHolder",msg)
    }

    /**
     * unsubscribe() cancels every pending request. The isUnsubscribed check skips a repeat call,
     * and clear() then drops the references.
     */
    fun onDetach(){
        logDebug("detach invoke")
        if(!subscriptions.isUnsubscribed){
            subscriptions.unsubscribe()
        }
        subscriptions.clear()
    }

    fun getView(): View = binding.root
    /**
     * The tab listener is registered before setCurrentItem(0) at the end of init, so any selection
     * callback that call raises reaches onTabSelected, which sets a loader and refreshes.
     */
    init {
        binding.tabNote.setAdapter(tabAdapter)
        tabAdapter.setTabs(listOf(TabAdapter.Tab("短文"), TabAdapter.Tab("书籍")))
        binding.tabNote.addOnTabSelectedListener { layout, position-> onTabSelected(layout,position)}

        // With change animations off, notifyItemChanged after a vote or an expand redraws the row
        // in place instead of crossfading it.
        binding.rvNote.setAdapter(noteAdapter)

        (binding.rvNote.getView().itemAnimator as? SimpleItemAnimator)?.setSupportsChangeAnimations(false)
        // Each attach creates a fresh NoteInputHelper that replaces the previous one; detach does
        // nothing here.
        binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener{
            override fun onViewAttachedToWindow(v: View) {
                showNoteDialog()
            }


            override fun onViewDetachedFromWindow(v: View) {

            }
        })

        noteAdapter.setListener(object : NoteAdapter.NoteListener{
            // Steps run in order, and each guard can end the tap: non-note rows are ignored, a
            // permission dialog may consume it, and an already open editor blocks it. Only then
            // are topics requested and the editor shown.
            override fun onNoteClicked(position: Int) {
                selectedIndex=position
                val data = noteAdapter.getItem(position)
                if(data !is NoteViewHolder2.Note2){
                    return
                }
                val handled = PermissionDialogs.handlePermissions(context, permission, data.permission)
                if(handled){
                    return
                }
                if(noteDialog != null && noteDialog?.isInputVisible()==true){
                    return
                }
                // By the bind methods, noteId holds the article id, and a non-empty source.bookId
                // marks a book note, so topics come from the book or the article endpoint.
                loadTopics(data.noteId, !TextUtils.isEmpty(data.source?.bookId))
                // The arguments follow the order of convertBookNote. noteId holds the article id,
                // sourceLabel the note id and noteText the paragraph id, as the bind methods
                // filled Note2. onSend reads them back from this Note to build the update.
                noteDialog?.showNoteEdit(
                    Note(
                        data.layoutMode,
                        data.noteId,
                        "",
                        data.content,
                        data.sourceLabel,
                        "",
                        data.noteText,
                        "",
                        data.voteCount,
                        data.voted,
                        "",
                        data.sentence,
                        false,
                        topic = data.topic,
                        ugcPermission = data.permission,
                        isBook = !TextUtils.isEmpty(data.source?.bookId),
                        quoteContent = data.quote ?: ""
                    )
                )
                // Posted 200 ms later on the list view, so the scroll runs after showNoteEdit has
                // returned.
                binding.rvNote.postDelayed({
                    binding.rvNote.getView().smoothScrollToPosition(position)
                },200)
            }

            // expanded is set to the inverse of checked, and the row is redrawn.
            override fun onNoteSelected(position: Int, checked: Boolean) {
                val data = noteAdapter.getItem(position)
                if(data !is NoteViewHolder2.Note2){
                    return
                }
                data.expanded = !checked
                noteAdapter.notifyItemChanged(position)
            }

            // Only stats rows respond: news stats and book stats each open NotesStatsActivity with
            // their own intent, and other row types are ignored.
            override fun onItemClick(position: Int) {
                val data = noteAdapter.getItem(position)
                if(data is  UnderlinesStatsViewHolder.RenderData){
                    context.startActivity(NotesStatsActivity.newsStatsIntent(context,data.data))
                }else if(data is UnderlinesStatsHolder.RenderData){
                    context.startActivity(NotesStatsActivity.bookStatsIntent(context,data.data))
                }
            }

            // Book notes open through LauncherHelper and short-article notes through the web
            // article with the paragraph highlighted. Both target paraId, and the jump is tracked
            // with a label chosen by bookMode.
            override fun onNoteSaved(bookMode: Boolean, articleId: String, paraId: String, isExercise: Boolean) {
                if(bookMode){
                    LauncherHelper.launchArticle(context, articleId, paraId, fromNotes = true)
                }else{
                    context.startActivity(
                        NewsArticleWebActivity.createIntentWithHighlight(context, articleId, paraId, true)
                    )
                }
                TrackHelper.getInstance().trackMyNotesJumpToSource(if (bookMode) "读书" else "短文", "笔记", articleId, isExercise)
            }

            // The adapter's remove callback is wired to toggleVote, which flips the vote on that
            // row.
            override fun onNoteRemoved(position: Int) {
                toggleVote(position)
            }
        })

        binding.tabNote.setCurrentItem(0)

        // The cast requires context to be an Activity and throws otherwise. Hiding the keyboard
        // also closes the editor input.
        KeyboardVisibilityListener(context as Activity, binding.root).addListener(object :
            KeyboardVisibilityListener.KeyboardListener {
            override fun onKeyboardShown(height: Int) {

            }

            override fun onKeyboardHidden() {
                noteDialog?.hideInput()
            }

        })
        // Mode 0 gets the per-sentence label; any other value gets the collection label.
        binding.tvDisplayMode.setText(if(displayMode == 0) "按单句展示" else "按合集展示")
        // The popup passes the chosen mode back to setDisplayMode.
        binding.llDisplayMode.setOnClickListener {
            NoteDisplayModePopup.show(context, binding.llDisplayMode, displayMode) { which ->
                setDisplayMode(which)
            }
        }
    }

    /**
     * Saves the mode for this user, swaps to the matching loader for the current tab, and
     * refreshes. Example: tab 1 with mode 1 uses bookStatsLoader. A value other than 0 or 1 is
     * still stored and refreshed, but the label and loader stay unchanged.
     */
    private fun setDisplayMode(mode: Int) {
        SharedPrefsHelper.putInt(context, "note_display_mode_key_${UserHelper.getUserId(context)}", mode)
        displayMode = mode
        when (mode) {
            0 -> { // 按单句展示
                binding.tvDisplayMode.setText("按单句展示")
                binding.rvNote.setListener(if (binding.tabNote.getCurrentItem() == 0) sentenceNotesLoader else bookNotesLoader)
            }
            1 -> { // 按合集展示
                binding.tvDisplayMode.setText("按合集展示")
                binding.rvNote.setListener(if (binding.tabNote.getCurrentItem() == 0) newsStatsLoader else bookStatsLoader)
            }
        }
        binding.rvNote.refresh()
    }

    /**
     * Position 0 is short articles and any other position is books. The permission scope is
     * reloaded to match before the list is refreshed with the loader for the current display mode.
     */
    private fun onTabSelected(tab: TabLayout, position: Int) {
        if(position == 0){
            loadUserPermission(false)
            if (displayMode == 0) {
                binding.rvNote.setListener(sentenceNotesLoader)
            } else {
                binding.rvNote.setListener(newsStatsLoader)
            }
            binding.rvNote.refresh()
        }else{
            loadUserPermission(true)
            if (displayMode == 0) {
                binding.rvNote.setListener(bookNotesLoader)
            } else {
                binding.rvNote.setListener(bookStatsLoader)
            }
            binding.rvNote.refresh()
        }
    }

    /**
     * Book notes query topics by language with the fixed type "article"; short-article notes use
     * the plain topic query.
     */
    private fun fetchTopics(
        articleId: String,
        isBook: Boolean
    ): Observable<MutableList<UGCTopic>> {
        return if(isBook){
            ReadingApiService.getInstance(context).getUgcTopicsByLang(articleId,"article")
        } else {
            ReadingApiService.getInstance(context).getUgcTopics(articleId)
        }
    }


    /**
     * On a refresh with a null or empty list, the whole list becomes a single ListItem(13). An
     * empty later page appends nothing. Fields are reused: sourceLabel carries the note id,
     * noteText the paragraph id and noteId the article id, and onNoteClicked, toggleVote and
     * onNoteSaved read them back under those names. layoutMode is left at its default here.
     */
    private fun bindBookNotes(notes: List<UserBookNoteInfo>?, refresh: Boolean){
        val itemList = mutableListOf<ListItem>()
        if(refresh){
            lastRecordDate = ""
        }
        if (refresh && (notes == null || notes!!.isEmpty())) {
            itemList.add(ListItem(13))
            noteAdapter.setData(itemList)
            return
        }

        notes?.let {
            for (i in 0 until notes.size) {
                val item = notes[i]
                itemList.add(NoteViewHolder2.Note2(14).apply {
                    topic = item.topic
                    sourceLabel = item.id
                    noteText = item.paragraphId
                    noteId = item.articleId
                    content = item.content
                    voted = item.voted
                    sentence = item.paragraphContent
                    quote = item.quoteContent
                    voteCount = item.voteAmount
                    source = item.source
                    enabled = item.source?.isEnLanguage ?: false
                    labelVisible = item.source?.displayLanguage ?: false
                    expanded = false
                    createdAt = item.recordDate
                    // Compared before lastRecordDate moves on to this note's date, so only the
                    // first note of each date shows its header, including across appended pages.
                    createdAtVisible = !TextUtils.equals(lastRecordDate, item.recordDate)
                    lastRecordDate = item.recordDate
                    permission = item.ugcPermission
                })
            }
        }
        // setData replaces the rows on a refresh; addData appends a later page after the existing
        // rows.
        if (refresh) noteAdapter.setData(itemList)
        else noteAdapter.addData(itemList)
    }

    /**
     * Wraps each book stats entry as item type 16. Refresh and empty handling match bindBookNotes.
     */
    private fun bindBookStats(notes: List<BookUnderlinesOrNotesStats>?, refresh: Boolean){
        val itemList = mutableListOf<ListItem>()
        if(refresh){
            lastRecordDate = ""
        }
        if (refresh && (notes == null || notes!!.isEmpty())) {
            itemList.add(ListItem(13))
            noteAdapter.setData(itemList)
            return
        }
        notes?.let {
            for (i in 0 until notes.size) {
                val item = notes[i]
                itemList.add(UnderlinesStatsHolder.RenderData(16, item))
            }
        }
        if (refresh) noteAdapter.setData(itemList)
        else noteAdapter.addData(itemList)
    }

    /**
     * Same mapping as bindBookNotes, using the news field names. It also copies status into
     * layoutMode, which onNoteClicked passes as the first Note argument.
     */
    private fun bindNewsNotes(notes: List<UserNewsNoteInfo>?, refresh: Boolean){
        val itemList = mutableListOf<ListItem>()
        if(refresh){
            lastRecordDate = ""
        }
        if (refresh && (notes == null || notes!!.isEmpty())) {
            itemList.add(ListItem(13))
            noteAdapter.setData(itemList)
            return
        }

        notes?.let {
            for (i in 0 until notes.size) {
                val item = notes[i]
                itemList.add(NoteViewHolder2.Note2(14).apply {
                    topic = item.topic
                    sourceLabel = item.id
                    noteText = item.paraId
                    noteId = item.articleId
                    content = item.content
                    voted = item.isVotedUp
                    sentence = item.paraContent
                    quote = item.quoteContent
                    voteCount = item.numVoteUp
                    source = item.source
                    enabled = item.source?.isEnLanguage ?: false
                    labelVisible = item.source?.displayLanguage ?: false
                    expanded = false
                    createdAt = item.recordDate
                    createdAtVisible = !TextUtils.equals(lastRecordDate, item.recordDate)
                    lastRecordDate = item.recordDate
                    permission = item.ugcPermission
                    layoutMode = item.status
                })
            }
        }
        if (refresh) noteAdapter.setData(itemList)
        else noteAdapter.addData(itemList)
    }

    /**
     * Wraps each article stats entry as item type 15, which onItemClick turns into a news stats
     * intent.
     */
    private fun bindNewsStats(notes: List<NewsUnderlinesOrNotesStats>?, refresh: Boolean){
        val itemList = mutableListOf<ListItem>()
        if(refresh){
            lastRecordDate = ""
        }
        if (refresh && (notes == null || notes!!.isEmpty())) {
            itemList.add(ListItem(13))
            noteAdapter.setData(itemList)
            return
        }
        notes?.let {
            for (i in 0 until notes.size) {
                val item = notes[i]
                itemList.add(UnderlinesStatsViewHolder.RenderData(15, item))
            }
        }
        if (refresh) noteAdapter.setData(itemList)
        else noteAdapter.addData(itemList)
    }

    /**
     * Runs on every attach. onSend checks in order: permission, empty content with a toast, then a
     * null note. It then calls updateNote with fields read from the Note that onNoteClicked built.
     */
    private fun showNoteDialog() {
        noteDialog = NoteInputHelper(context as Activity).apply {
            setListener(object : NoteInputHelper.OnNoteInputListener {
                override fun onTagChanged(hint: String?) {

                }

                override fun onSend(note: Note?, content: String, selectedTopicId: String) {
                    val handled = PermissionDialogs.handlePermissions(context, permission, note?.ugcPermission)
                    if(handled){
                        return
                    }
                    if(TextUtils.isEmpty(content)){
                        showToast("请输入笔记")
                        return
                    }
                    if(note==null){
                        showToast("参数 note 缺失")
                        return
                    }
                    updateNote(
                        note.articleId,
                        note.id,
                        note.paragraphId,
                        selectedTopicId,
                        content,
                        note.isBook
                    )
                }

            })
        }
    }
    /**
     * Results arrive on the main thread. On failure the editor still gets an empty topic list, and
     * the request joins the shared subscriptions.
     */
    private fun loadTopics(articleId: String, isBook: Boolean){
        val subscription = fetchTopics(articleId,isBook)
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(
                SBRespController.create(
                    context,
                    object : SBRespHandler<MutableList<UGCTopic>?>() {
                        override fun onSuccess(data: MutableList<UGCTopic>?) {
                            noteDialog?.setTopics(data)
                        }

                        override fun onFailure(e: Throwable?) {
                            noteDialog?.setTopics(listOf())
                        }

                    }
                )
            )
        addSubscription(subscription)
    }

    /**
     * The scope string is chosen by isBook. Only a success replaces permission, so a failure keeps
     * the previous value, or null.
     */
    private fun loadUserPermission(isBook: Boolean ){
        val subscription = ReadingApiService.getInstance(context)
            .getUserPermission(if(isBook) "reading_bookparanote" else "reading_newsparanote")
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(
                SBRespController.create(
                    context,
                    object : SBRespHandler<UserPermission>() {
                        override fun onSuccess(data: UserPermission) {
                            permission = data
                        }

                    }
                )
            )
        addSubscription(subscription)
    }
    private fun showToast(msg: String){
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Maps an article note returned by the update call into a Note with isBook false, taking
     * avatar, nickname and membership from userInfo.
     */
    private fun convertArticleNote(data: ArticleNote): Note {
        return Note(
            data.status,
            data.articleId,
            data.userInfo.avatar,
            data.content,
            data.id,
            data.userInfo.nickname,
            data.paraId,
            data.userId,
            data.numVoteUp,
            data.isVotedUp,
            data.reportUrl,
            data.paraContent,
            data.userInfo.isBigmember,
            data.topic,
            data.ugcPermission,
            false
        )
    }

    /**
     * Book counterpart of convertArticleNote: voteAmount and voted fill the vote slots, and isBook
     * is true.
     */
    private fun convertBookNote(data: UserBookNoteInfo): Note {
        return Note(
            data.status,
            data.articleId,
            data.avatar,
            data.content,
            data.id,
            data.nickname,
            data.paragraphId,
            data.userId,
            data.voteAmount,
            data.voted,
            data.reportUrl,
            data.paragraphContent,
            data.isBigmember,
            data.topic,
            data.ugcPermission,
            true
        )
    }
    /**
     * On success it hides the input, shows a toast and reports a NoteUpdateEvent holding
     * selectedIndex and the returned note. On failure, forbidden errors go to PermissionDialogs
     * and anything else is shown as a toast message.
     */
    private fun updateNote(articleId: String, id: String, paragraphId: String, topicId: String, content: String, isBook: Boolean){
        val subscription = buildUpdateObservable(articleId, id, paragraphId, topicId, content, isBook)
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(
                SBRespController.create(
                    context,
                    object : SBRespHandler<Note?>() {
                        override fun onSuccess(data: Note?) {
                            noteDialog?.hideInput()
                            showToast("笔记更新成功!")
                            EventReporter.reportEvent(NoteUpdateEvent().apply {
                                position = selectedIndex
                                noteId = data!!.id
                                note=data
                            })
                        }

                        override fun onFailure(e: Throwable?) {
                            val handled = PermissionDialogs.handleForbiddenError(context, e)
                            if(!handled){
                                showToast(ErrorUtils.getErrorMessage(e))
                            }
                        }
                    }
                )
            )
        addSubscription(subscription)
    }

    /**
     * The book update needs article id, paragraph id, topic, content, 0 and the note id; the
     * article update needs only the note id, topic, content and 0. Each result is converted to a
     * Note with the matching isBook flag.
     */
    private fun buildUpdateObservable(
        articleId: String,
        id: String,
        paragraphId: String,
        topicId: String,
        content: String,
        isBook: Boolean
    ): Observable<Note> {
        return if(isBook) {
            ReadingApiService.getInstance(context)
                .updateBookNote(articleId,paragraphId,topicId,content,0,id).flatMap { Observable.just(convertBookNote(it)) }
        } else {
            ReadingApiService.getInstance(context).updateNote(id, topicId, content, 0).flatMap {
                Observable.just(
                    convertArticleNote(
                        it
                    )
                )
            }
        }
    }

    /**
     * Uses sourceLabel, which holds the note id, with isBook taken from a non-empty source.bookId.
     * The local row changes only after the server succeeds: a voted row with voteCount 5 becomes
     * unvoted with 4 after a successful cancel.
     */
    private fun toggleVote(position: Int) {
        val data = noteAdapter.getItem(position)
        if(data !is NoteViewHolder2.Note2){
            return
        }

        val vote = data.voted
        val isBook = !TextUtils.isEmpty(data.source?.bookId)
        if(vote){
            val subscription = ReadingApiService.getInstance(context)
                .cancelVote(data.sourceLabel, isBook)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(SBRespController.create(context,object : SBRespHandler<JsonElement?>(){
                    override fun onSuccess(response: JsonElement?) {
                        showToast("取消点赞")
                        data.voted = false
                        data.voteCount-=1
                        noteAdapter.notifyItemChanged(position)
                    }

                    override fun onFailure(e: Throwable?) {
                        showToast(ErrorUtils.getErrorMessage(e))
                    }
                }))
            addSubscription(subscription)
        }else{
            val subscription = ReadingApiService.getInstance(context)
                .voteNote(data.sourceLabel, isBook)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(SBRespController.create(context,object :SBRespHandler<JsonElement?>(){
                    override fun onSuccess(response: JsonElement?) {
                        showToast("点赞成功")
                        data.voted = true
                        data.voteCount+=1
                        noteAdapter.notifyItemChanged(position)
                    }

                    override fun onFailure(e: Throwable?) {
                        showToast(ErrorUtils.getErrorMessage(e))
                    }
                }))
            addSubscription(subscription)
        }
    }

    // Closes the note input if it is open; returns whether the back press was consumed
    fun onBackPressed(): Boolean {
        if (noteDialog != null && noteDialog?.isInputVisible() == true) {
            noteDialog?.hideInput()
            return true
        }
        return false
    }

    /**
     * Reloads only once a permission has already been loaded. Tab 1 selects the book scope.
     */
    fun refreshPermission() {
        if(permission==null){
            return
        }
        loadUserPermission((binding.tabNote.getCurrentItem()==1))
    }

    /**
     * Also called by the four loaders, so their page requests are cancelled by onDetach too.
     */
    fun addSubscription(subscription: Subscription) {
        subscriptions.add(subscription)
    }

}
