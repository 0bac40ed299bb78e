/*
 * Wraps the book detail screen's network calls for one bookId as RxJava 1 Observables. Most of
 * them subscribe on the io scheduler. Several catch failures by emitting a single null, so a
 * caller that combines them gets a null part instead of an error. The list results are mapped
 * through the shared ReadingMapper. Callers pick the observe thread themselves, and must treat
 * null emissions as "no data".
 */
package com.solvilix.news.reading.detail2

import android.content.Context
import bookgroup.GroupBookItem
import com.google.gson.JsonElement
import com.solvilix.biz.reading.api.service.KtBizReadingApiService
import com.solvilix.biz.reading.api.service.ReadingApiService
import com.solvilix.biz.reading.model.api.CatalogDetailRes
import com.solvilix.biz.reading.model.api.DiversionConfig
import com.solvilix.biz.reading.model.biz.Membership
import com.solvilix.news.common.api.service.ReadPlanApiService
import com.solvilix.news.common.api.service.ReadV3ApiService
import com.solvilix.news.common.readingmodel.api.BookCommentPage
import com.solvilix.news.common.readingmodel.api.BookDetailResp
import com.solvilix.news.common.readingmodel.api.BookStaticCatalogsResp
import com.solvilix.news.common.readingmodel.api.MarkedSentenceWithUser
import com.solvilix.news.common.readingmodel.api.UserStickerStats
import com.solvilix.news.home.evvedor.plan.vm.SimplePlan
import converter.ReadingMapper
import rx.Observable
import rx.schedulers.Schedulers

class BookDetailRepository(
    private val context: Context,
    private val bookId: String
) {

    /**
     * A single mapper shared by fetchRelativeBooks, fetchRelativePlans and fetchMembership to turn
     * API objects into UI models.
     */
    val converter = ReadingMapper()

    /**
     * There is no subscribeOn or error fallback here, so the call runs on the subscribing thread
     * and failures reach the subscriber.
     */
    fun postViewedBooks(): Observable<JsonElement> {
        return ReadV3ApiService.instance.postViewedBooks(bookId)
    }

    fun removeFromDesk(): Observable<JsonElement> {
        return ReadV3ApiService.instance.removeBooks(arrayListOf(bookId)).subscribeOn(Schedulers.io())
    }

    fun addToDesk(): Observable<JsonElement> {
        // The second argument is a fixed source label sent with the add request.
        return ReadV3ApiService.instance.addBookToDeskWithSource(bookId, "原生书籍商品详情页")
            .subscribeOn(Schedulers.io())
    }

    /**
     * On any error this emits one null and then completes, so subscribers must accept a null
     * CatalogDetailRes.
     */
    fun fetchCatalogs(): Observable<CatalogDetailRes> {
        return ReadingApiService.getInstance(context)
            .getStaticBookCatalog(bookId)
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext(Observable.just(null))
    }

    /**
     * This fetches the first comment page only, and a failure becomes a null page.
     */
    fun fetchBookComments(): Observable<BookCommentPage>? {
        return ReadV3ApiService.instance.getBookCommentPage(bookId, 1)
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext(Observable.just(null))
    }

    /**
     * There is no error fallback here, unlike the other fetchers, so a failed detail request
     * terminates the stream with an error.
     */
    fun fetchBookJson(): Observable<BookDetailResp>? {
        return ReadV3ApiService.instance.getBookDetails(bookId).subscribeOn(Schedulers.io())
    }

    fun fetchStaticCatalogs(): Observable<BookStaticCatalogsResp> {
        return ReadV3ApiService.instance.getBookStaticCatalogs(bookId).subscribeOn(Schedulers.io())
    }

    /**
     * This keeps the first config whose position is "book_sale_page" and emits null when none
     * matches or the request fails. It sets no subscribeOn, so it runs on the subscriber's thread.
     */
    fun fetchDiversionConfig(): Observable<DiversionConfig?> {
        return KtBizReadingApiService.getInstance().fetchDiversionConfigs(arrayListOf("book_sale_page"))
            .map { it.objects.firstOrNull { config -> config.position == "book_sale_page" } }
            .onErrorReturn { null }
    }

    /**
     * flatMap unwraps the response to its objects list; errors are passed through, not replaced.
     */
    fun fetchMarkedSentences(): Observable<List<MarkedSentenceWithUser>>? {
        return ReadV3ApiService.instance.getHotMarkedByBookId(bookId, null, 1, 2)
            .flatMap { Observable.just(it.objects) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * This is not tied to bookId, and has no scheduler or error handling of its own.
     */
    fun fetchCount(): Observable<Int?> {
        return ReadV3ApiService.instance.getMembershipSoldQuantity()
    }

    /**
     * A failure becomes null, which the flatMap carries through as a null list. Otherwise each
     * reader is reduced to its avatar string, in response order.
     */
    fun fetchNewReaders(count: Int): Observable<List<String>>? {
        return ReadV3ApiService.instance.getBookReaders(bookId, count)
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext(Observable.just(null))
            .flatMap { readers ->
                Observable.just(readers?.map { it.avatar })
            }
    }

    /**
     * 相关推荐
     */
    fun fetchRelativeBooks(): Observable<List<GroupBookItem>>? {
        // This uses the same null-on-error pattern as fetchNewReaders; converter.toBookItems only
        // runs when a relation response arrived.
        return ReadV3ApiService.instance.getBookRelation(bookId)
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext(Observable.just(null))
            .flatMap { relation ->
                Observable.just(relation?.let { converter.toBookItems(it.objects) })
            }
    }

    /**
     * 相关学习计划
     */
    fun fetchRelativePlans(): Observable<List<SimplePlan>>? {
        // On failure this emits a null list; otherwise the response objects are converted to
        // SimplePlan items.
        return ReadPlanApiService.getInstance(context)
            .fetchBookDetailRecommendPlans(bookId)
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext(Observable.just(null))
            .flatMap { res ->
                Observable.just(res?.let { converter.toSimplePlans(it.objects) })
            }
    }

    /**
     * Request errors are replaced by a single null emission.
     */
    fun fetchStickerStats(): Observable<List<UserStickerStats>>? {
        return ReadV3ApiService.instance.getUserStickerStatsByBookId(bookId)
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext(Observable.just(null))
    }

    /**
     * The raw membership response is converted through the mapper; there is no error fallback.
     */
    fun fetchMembership(): Observable<Membership>? {
        return ReadV3ApiService.instance.getMembership()
            .subscribeOn(Schedulers.io())
            .flatMap {
                Observable.just(converter.toMembership(it))
            }
    }
}
