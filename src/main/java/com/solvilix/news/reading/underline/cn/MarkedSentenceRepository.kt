/*
 * Fetches one page of hot marked sentences for the book from the read API, subscribing on the IO
 * scheduler so the request runs off the caller's thread.
 */
package com.solvilix.news.reading.underline.cn

import android.content.Context
import com.solvilix.news.common.api.service.ReadV3ApiService
import com.solvilix.news.common.readingmodel.api.MarkedSentenceWithUser
import com.solvilix.news.common.readingmodel.api.Page
import rx.Observable
import rx.schedulers.Schedulers

class MarkedSentenceRepository(private val context: Context, private val bookId: String?) {

    fun loadPage(page: Int): Observable<Page<MarkedSentenceWithUser>>? {
        // The second argument is passed as null and the page size is fixed at 10; bookId may
        // itself be null.
        return ReadV3ApiService.getInstance().getHotMarkedByBookId(bookId, null, page, 10)
            .subscribeOn(Schedulers.io())
    }
}
