package com.solvilix.news.reading.underline

import android.content.Context
import com.solvilix.news.common.api.service.ReadV3ApiService
import com.solvilix.news.common.readingmodel.api.UserStickerStats
import rx.Observable
import rx.schedulers.Schedulers

class UserStickerStatsRepository(private val context: Context, private val bookId: String?) {

    fun fetchStickerStats(): Observable<List<UserStickerStats>> {
        // Subscribes on Schedulers.io(); callers that need results on another thread add observeOn
        // themselves.
        return ReadV3ApiService.getInstance().getUserStickerStatsByBookId(bookId)
            .subscribeOn(Schedulers.io())
    }
}
