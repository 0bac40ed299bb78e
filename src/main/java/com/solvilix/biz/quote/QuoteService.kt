/*
 * Gathers the quote feature's calls: the screen intent, lock-screen settings, quote data, display
 * recording and the remote on/off switch. fetchQuoteStatus waits at most one second for the
 * switch. handleFetchError then turns failures into false, except failure codes 3 and 4, which
 * reach the subscriber as errors. DailyQuoteAd's ErrorCallback later maps those errors to false as
 * well.
 */
package com.solvilix.biz.quote

import android.content.Context
import android.content.Intent
import api.QuoteApi
import com.solvilix.base.http.resp.v3.sb.SBRespParser
import com.solvilix.biz.quote.sdk.DailyQuoteData
import repository.QuoteDisplayRecorder
import repository.QuoteRepository
import rx.Observable
import java.util.concurrent.TimeUnit

object QuoteService {

    private val parser = SBRespParser()

    @JvmStatic
    fun createIntent(context: Context): Intent = Intent(context, DailyQuoteActivity::class.java)

    @JvmStatic
    fun formatDate(value: Int): String = QuoteRepository.dateFormat(value)

    @JvmStatic
    fun fetchQuoteStatus(context: Context): Observable<Boolean> {
        return QuoteApi.getInstance(context)
            .fetchQuoteSwitch()
            .timeout(1, TimeUnit.SECONDS)
            .flatMap { result -> Observable.just(result.isEnable()) }
            .onErrorResumeNext { throwable -> handleFetchError(throwable) }
    }

    // Failure codes 3 and 4 are passed on as errors; any other failure reads as "disabled".
    private fun handleFetchError(e: Throwable): Observable<Boolean> {
        val failure = parser.parseFailure(e)
        return if (failure == 3 || failure == 4) {
            Observable.error(e)
        } else {
            Observable.just(false)
        }
    }

    @JvmStatic
    fun getDisplayLimit(): Int = LockScreenSettings.getLockScreenDuration()

    @JvmStatic
    fun isDisplayAllowed(): Boolean = LockScreenSettings.isLockScreenFirstShow()

    @JvmStatic
    fun getQuoteData(context: Context, date: String): Observable<DailyQuoteData> =
        QuoteRepository.getQuoteDataObservable(context, date)

    @JvmStatic
    fun markQuoteShown(context: Context) {
        QuoteDisplayRecorder(context.applicationContext).record()
    }
}
