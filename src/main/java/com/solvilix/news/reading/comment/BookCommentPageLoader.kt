/*
 * Fetches one page of a book's comments from the read API. The request is subscribed on the IO
 * scheduler, so the network work runs off the caller's thread, and a null book id is passed
 * through unchanged.
 */
package com.solvilix.news.reading.comment

import android.content.Context
import com.solvilix.news.common.api.service.ReadV3ApiService
import com.solvilix.news.common.readingmodel.api.BookCommentPage
import rx.Observable
import rx.schedulers.Schedulers

class BookCommentPageLoader(
    private val context: Context,
    private val bookId: String?
) {

    fun loadPage(page: Int): Observable<BookCommentPage> {
        return ReadV3ApiService.getInstance()
            .getBookCommentPage(bookId, page)
            .subscribeOn(Schedulers.io())
    }
}
