/*
 * Wraps the objects list of a Page<BookVocab> in an Observable that emits it once, without any
 * paging fields.
 */
package com.solvilix.news.common.api.service

import com.solvilix.news.common.model.BookVocab
import com.solvilix.news.common.readingmodel.api.Page
import rx.Observable

internal object FetchBookHotVocabs {

    operator fun invoke(page: Page<BookVocab>): Observable<List<BookVocab>> = Observable.just(page.objects)
}
