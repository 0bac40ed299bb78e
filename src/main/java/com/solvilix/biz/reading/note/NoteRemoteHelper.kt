/*
 * Wraps ReadingApiService for paragraph notes and picks the book or the article endpoint for each
 * call from isBookMode, which is fixed at construction. Responses from either endpoint are
 * converted into the shared Note model by toNote or toNoteFromBookInfo. fetchNotesByParaId stores
 * the ugcPermission of each page it loads. Both converters copy that stored value into every Note
 * they build, so notes mapped before the first fetch or before setUgcPermission carry null.
 */
package com.solvilix.biz.reading.note

import android.content.Context
import com.google.gson.JsonElement
import com.solvilix.biz.reading.api.service.ReadingApiService
import com.solvilix.biz.reading.model.api.ArticleNote
import com.solvilix.biz.reading.model.api.ArticleNotePage
import com.solvilix.biz.reading.model.api.Page
import com.solvilix.biz.reading.model.api.UGCTopic
import com.solvilix.biz.reading.model.api.UgcPermission
import com.solvilix.biz.reading.model.api.UserBookNoteInfo
import com.solvilix.biz.reading.model.api.UserBookNotesRes
import com.solvilix.biz.reading.model.api.UserPermission
import com.solvilix.biz.reading.model.biz.Note
import rx.Observable

class NoteRemoteHelper(
    private val isBookMode: Boolean, private val context: Context
) {

    private var ugcPermission: UgcPermission? = null

    /**
     * Maps an article-mode note. The nested userInfo supplies avatar, nickname and membership, and
     * a null sentenceId or quoteContent becomes an empty string.
     */
    private fun toNote(note: ArticleNote) = with(note) {
        Note(
            status,
            articleId,
            userInfo.avatar,
            content,
            id,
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
            sentenceId = sentenceId ?: "",
            quoteContent = quoteContent ?: ""
        )
    }

    /**
     * Builds the same Note argument order from the flat book-mode record, whose fields have other
     * names such as paragraphId, voteAmount and voted.
     */
    private fun toNoteFromBookInfo(note: UserBookNoteInfo) = with(note) {
        Note(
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
            sentenceId = sentenceId ?: "",
            quoteContent = quoteContent ?: ""
        )
    }

    /**
     * Both branches send the same arguments, and flatMap with Observable.just only converts each
     * emitted item into a Note.
     */
    fun createNote(
        articleId: String,
        paraId: String,
        ugcTopicId: String,
        content: String,
        type: Int,
        sentenceId: String,
        noteEntry: String
    ): Observable<Note> = if (isBookMode) ReadingApiService.getInstance(context)
        .addBookNote(articleId, paraId, ugcTopicId, content, type, sentenceId, noteEntry)
        .flatMap { Observable.just(toNoteFromBookInfo(it)) } else ReadingApiService
        .getInstance(context)
        .createNote(articleId, paraId, ugcTopicId, content, type, sentenceId, noteEntry)
        .flatMap { Observable.just(toNote(it)) }

    fun fetchNotesByParaId(paraId: String, page: Int): Observable<Page<Note>> = if (isBookMode)
        ReadingApiService.getInstance(context)
            .getNotesByParaId(paraId, page)
            .flatMap {
                // The permission is stored before this page's notes are converted, so the notes in
                // this same page already carry the new value.
                ugcPermission = it.ugcPermission
                Observable.just(Page<Note>().apply {
                    this.ipp = it.ipp
                    this.page = it.page
                    this.total = it.total
                    // Copies the paging fields and converts the items in order, with map used only
                    // to call add. A null objects list yields an empty list, not null.
                    objects = mutableListOf<Note>().apply {
                        it.objects?.map { add(toNoteFromBookInfo(it)) }
                    }
                })
            } else ReadingApiService.getInstance(context)
        .getNotes(paraId, page)
        .flatMap {
            ugcPermission = it.ugcPermission
            Observable.just(Page<Note>().apply {
                this.ipp = it.ipp
                this.page = it.page
                this.total = it.total
                objects = mutableListOf<Note>().apply {
                    it.objects?.map {
                        add(toNote(it))
                    }
                }
            })
        }

    /**
     * Book mode uses the language-scoped topic call with a fixed type argument, while article mode
     * asks by article id alone.
     */
    fun fetchUGCTopics(articleId: String): Observable<List<UGCTopic>> = if (isBookMode)
        ReadingApiService.getInstance(context).getUgcTopicsByLang(articleId, "article") else
        ReadingApiService.getInstance(context).getUgcTopics(articleId)

    /**
     * The permission key sent depends only on the mode.
     */
    fun fetchUserPermission(): Observable<UserPermission> =
        ReadingApiService.getInstance(context).getUserPermission(
            if (isBookMode) "reading_bookparanote" else "reading_newsparanote"
        )

    fun isBookMode(): Boolean {
        return isBookMode
    }

    fun getUgcPermission(): UgcPermission? {
        return ugcPermission
    }

    fun setUgcPermission(ugcPermission: UgcPermission?) {
        this.ugcPermission = ugcPermission
    }

    /** 更新评论 */
    fun updateNote(
        articleId: String,
        noteId: String,
        paraId: String,
        ugcTopicId: String,
        content: String,
        type: Int
    ): Observable<Note> = if (isBookMode) ReadingApiService.getInstance(context)
        .updateBookNote(articleId, paraId, ugcTopicId, content, type, noteId).flatMap {
            // The book branch needs articleId, paraId and noteId, while the article branch below
            // identifies the note by noteId alone along with topic, content and type.
            Observable.just(toNoteFromBookInfo(it))
        } else ReadingApiService
        .getInstance(context)
        .updateNote(noteId, ugcTopicId, content, type)
        .flatMap { Observable.just(toNote(it)) }

    /**
     * Sends a vote change for noteId. When cancel is true it calls cancelVote, otherwise voteNote,
     * and each call is told whether the helper is in book mode.
     */
    fun deleteNote(noteId: String, cancel: Boolean): Observable<JsonElement> {
        return if (cancel) ReadingApiService.getInstance(context).cancelVote(noteId, isBookMode)
        else ReadingApiService.getInstance(context).voteNote(noteId, isBookMode)
    }
}
