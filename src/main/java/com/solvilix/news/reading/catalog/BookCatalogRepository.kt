/*
 * Wraps the two catalog requests for one book id, the static catalog and the user's catalog data,
 * and returns each as an Observable that subscribes on the IO scheduler, so the view model's zip
 * runs the network work off the main thread.
 */
package com.solvilix.news.reading.catalog

import android.content.Context
import com.solvilix.biz.reading.api.service.ReadingApiService
import com.solvilix.biz.reading.model.api.CatalogDetailRes
import com.solvilix.biz.reading.model.api.UserCatalogDetailRes
import rx.Observable
import rx.schedulers.Schedulers

class BookCatalogRepository(private val context: Context, private val bookId: String?) {

    fun loadCatalogDetail(): Observable<CatalogDetailRes> {
        return ReadingApiService
            .getInstance(context)
            .getStaticBookCatalog(bookId)
            .subscribeOn(Schedulers.io())
    }

    fun loadUserCatalogDetail(): Observable<UserCatalogDetailRes> {
        return ReadingApiService
            .getInstance(context)
            .getUserBookCatalog(bookId)
            .subscribeOn(Schedulers.io())
    }
}
