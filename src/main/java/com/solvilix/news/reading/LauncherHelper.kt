/*
 * Starts reading-related screens from any caller by building intents for book detail, sale web
 * pages, book reading and list pages and launching them on the given context. Most reading entry
 * points funnel into launchBookReading, which picks one of two reading intents and then applies an
 * extra, intent flags and optional finishing. startBookReadingWithPreludeCheck first asks the
 * server whether a prelude web page should open, and uses the shared preludeLoading flag so only
 * one such request runs at a time. PreludeHandler clears that flag and then opens either the
 * prelude page or the reader. Sale pages follow a similar request-then-handler path through
 * SalePageHandler.
 */
package com.solvilix.news.reading

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import app.schedule.MainThreadSchedulers
import com.solvilix.base.http.resp.v3.sb.SBRespController
import com.solvilix.base.http.resp.v3.sb.SBRespHandler
import com.solvilix.biz.web.WebIntentBuilder
import com.solvilix.news.article.BookReadingActivity
import com.solvilix.news.common.api.ReadV3Api
import com.solvilix.news.common.api.service.ReadV3ApiService
import com.solvilix.news.common.readingmodel.api.Page
import com.solvilix.news.common.web.NewsWebViewListener
import com.solvilix.news.home.reading.BookListActivity
import com.solvilix.news.home.reading.tab.AdListActivity
import com.solvilix.news.home.reading.tab.recommend.CarouselListActivity
import com.solvilix.news.reading.detail2.BookDetailActivityV2
import com.solvilix.news.reading.topic.TopicListActivity
import rx.Observable
import rx.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

object LauncherHelper {

    /**
     * Set while a prelude request is in flight: compareAndSet in startBookReadingWithPreludeCheck
     * sets it, and both PreludeHandler callbacks clear it, so a call made in between is dropped
     * without opening anything.
     */
    private val preludeLoading = AtomicBoolean(false)

    /**
     * Only an Activity can be judged finished; any other context, such as the application context,
     * returns false, so the handlers still start the next screen.
     */
    private fun isFinishedOrDestroyed(context: Context): Boolean {
        if (context !is Activity) {
            return false
        }
        if (context.isFinishing || context.isDestroyed) {
            return true
        }
        return false
    }

    /**
     * Returns null instead of an intent when no context is given, so callers must check the
     * result.
     */
    fun createBookDetailIntent(context: Context?, bookId: String): Intent? {
        if (context == null) {
            return null
        }
        return BookDetailActivityV2.createIntent(context, bookId)
    }

    /**
     * saleId is inserted into the fixed web address as is, and the page opens in the web screen
     * with NewsWebViewListener attached.
     */
    fun createSaleIntent(context: Context, saleId: String?): Intent {
        val url = "https://web.news-app.example/reading/sale/$saleId?bay_is_oinwv=true&solvilix_immersive_mode=true&pad_adapted=true"
        return WebIntentBuilder(context)
            .url(url)
            .listener(NewsWebViewListener::class.java)
            .build()
    }

    /**
     * Fetches the sale pages on the io scheduler and delivers the result on the main thread to
     * SalePageHandler, which decides what to open.
     */
    fun startSaleFromObject(context: Context, objectId: String) {
        ReadV3ApiService.instance
            .getSalePages(objectId, 2)
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(SBRespController.create(null, SalePageHandler(context)))
    }

    /**
     * Keeps the caller's context until the response arrives and uses it for both the toast and the
     * launch.
     */
    class SalePageHandler(private val context: Context) : SBRespHandler<Page<ReadV3Api.SalePage>>() {
        override fun onSuccess(data: Page<ReadV3Api.SalePage>) {
            if (data.objects.isNotEmpty()) {
                // Takes the first object with contentType 1. If none matches, the not-found
                // message is shown instead.
                val salePage = data.objects.find { it.contentType == 1 }
                if (salePage == null) {
                    Toast.makeText(context, "专题不存在", Toast.LENGTH_SHORT).show()
                    return
                }
                // The matched entry's id becomes the path part of the web address built by
                // createSaleIntent.
                val saleId = salePage.id
                context.startActivity(createSaleIntent(context, saleId))
            } else {
                Toast.makeText(context, "专题不存在", Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * The error's own message is used as the toast text.
         */
        override fun onFailure(throwable: Throwable) {
            Toast.makeText(context, throwable.message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Same as startBookDetail with autoPlay false and chapterNumber -1.
     */
    @JvmOverloads
    fun openBookDetail(context: Context?, bookId: String?) {
        startBookDetail(context, bookId)
    }

    @JvmOverloads
    fun startBookDetail(context: Context?, bookId: String?, autoPlay: Boolean = false, chapterNumber: Int = -1) {
        context ?: return
        val intent = BookDetailActivityV2.createIntent(context, bookId, autoPlay, chapterNumber)
        context.startActivity(intent)
    }

    /**
     * This wrapper and the startBookReading* wrappers below each fill a leading run of
     * launchBookReading's parameters and leave the rest at their defaults, so none of them runs
     * the prelude check.
     */
    @JvmOverloads
    fun startBookReading(context: Context, bookId: String?) {
        launchBookReading(context, bookId)
    }


    @JvmOverloads
    fun startBookReadingWithSubtitle(context: Context, bookId: String?, subtitle: String?) {
        launchBookReading(context, bookId, subtitle)
    }

    @JvmOverloads
    fun startBookReadingWithList(
        context: Context,
        bookId: String?,
        subtitle: String?,
        sentenceMarks: ArrayList<String>?
    ) {
        launchBookReading(context, bookId, subtitle, sentenceMarks)
    }


    @JvmOverloads
    fun startBookReadingWithListAndFlag(
        context: Context,
        bookId: String?,
        subtitle: String?,
        sentenceMarks: ArrayList<String>?,
        isMarchedSentence: Boolean?
    ) {
        launchBookReading(context, bookId, subtitle, sentenceMarks, isMarchedSentence)
    }

    /**
     * Picks the reading intent from the marks and flags, then adds the blink extra and any flags
     * before starting it. Nullable Booleans count as set only when exactly true. Example:
     * sentenceMarks null with isMarchedSentence true gives the marked-sentences intent with a null
     * list; a non-null sentenceMarks gives that intent in every case, and highLightParagraph is
     * then not passed on.
     */
    @JvmOverloads
    fun launchBookReading(
        context: Context,
        bookId: String?,
        subtitle: String? = "",
        sentenceMarks: ArrayList<String>? = null,
        isMarchedSentence: Boolean? = false,
        highLightParagraph: Boolean? = false,
        marchedWord: Boolean? = false,
        flag: Int? = null,
        blink: Boolean? = false,
        finishThis: Boolean = false
    ) {
        val intent: Intent

        if (sentenceMarks == null) {
            // Even without marks, either marching flag selects the marked-sentences intent.
            if (isMarchedSentence == true || marchedWord == true) {
                intent = BookReadingActivity.newIntentWithMarkedSentences(
                    context,
                    bookId,
                    subtitle,
                    sentenceMarks,
                    isMarchedSentence == true,
                    marchedWord == true
                )
            } else {
                // With no marks and no marching flag, only this intent carries highLightParagraph.
                intent = BookReadingActivity.newIntentHighlightParagraph(
                    context,
                    bookId,
                    subtitle,
                    highLightParagraph == true
                )
            }
        } else {
            intent = BookReadingActivity.newIntentWithMarkedSentences(
                context,
                bookId,
                subtitle,
                sentenceMarks,
                isMarchedSentence == true,
                marchedWord == true
            )
        }
        // blink flashes the opened paragraph once, on either intent.
        if (blink == true) {
            intent.putExtra("extra_highlight_paragraph", true)
        }
        if (flag != null) {
            // addFlags ORs flag into the intent's existing flags rather than replacing them.
            intent.addFlags(flag)
        }

        context.startActivity(intent)
        // The caller is finished only after the new screen has been started, and only when context
        // is an Activity.
        if (finishThis) {
            (context as? Activity)?.finish()
        }
    }

    /**
     * Opens an article at a paragraph; marked sentences are shown when given, and a note opens
     * with its paragraph highlighted.
     */
    @JvmOverloads
    fun launchArticle(
        context: Context,
        articleId: String?,
        paragraphId: String?,
        sentenceIds: ArrayList<String>? = null,
        isMarchedSentence: Boolean? = false,
        fromNotes: Boolean = false
    ) {
        // paragraphId goes in the subtitle position and fromNotes becomes highLightParagraph; when
        // sentenceIds is given, launchBookReading takes the marked-sentences branch and fromNotes
        // has no effect.
        launchBookReading(context, articleId, paragraphId, sentenceIds, isMarchedSentence, highLightParagraph = fromNotes)
    }

    /**
     * Opens the chapter picked in a book's catalog, after the book's prelude check.
     */
    fun launchCatalogReading(context: Context, bookId: String?, catalogId: String?, title: String?) {
        // catalogId goes in the articleId position, so the prelude lookup uses bookId when it is
        // present and the reader opens catalogId.
        startBookReadingWithPreludeCheck(context, bookId, catalogId)
    }

    /**
     * Opens a book at a saved article and paragraph; without an article the book itself opens.
     */
    @JvmOverloads
    fun startBookReadingAt(context: Context, bookId: String?, articleId: String? = null, paragraphId: String? = "") {
        // A null articleId makes the book id the id to open; for example startBookReadingAt(ctx,
        // "b1") checks the prelude of "b1" and then opens "b1" with subtitle "".
        startBookReadingWithPreludeCheck(context, bookId, articleId ?: bookId, paragraphId)
    }

    @JvmOverloads
    fun startBookReadingForResult(
        activity: Activity,
        requestCode: Int,
        bookId: String?,
        subtitle: String? = "",
        highLightParagraph: Boolean? = false
    ) {
        // Uses the highlight-paragraph intent with no prelude check, so the result comes back to
        // activity under requestCode.
        activity.startActivityForResult(
            BookReadingActivity.newIntentHighlightParagraph(
                activity,
                bookId,
                subtitle,
                highLightParagraph == true
            ), requestCode
        )
    }

    @JvmOverloads
    fun startArticleReading(context: Context, bookId: String?, articleId: String?) {
        startBookReadingWithPreludeCheck(context, bookId, articleId)
    }

    @JvmOverloads
    fun startArticleReadingWithExtra(
        context: Context, bookId: String?, articleId: String?, subtitle: String?
    ) {
        startBookReadingWithPreludeCheck(context, bookId, articleId, subtitle)
    }

    /**
     * The prelude lookup prefers bookId. With only articleId it first resolves the article's book,
     * and if that book id is empty it substitutes BookPreludeRes(false, ""), so no prelude page is
     * chosen. Example: bookId null and articleId "a1" resolving to an empty book id yields that
     * substitute, and the reader then opens "a1".
     */
    @JvmOverloads
    fun startBookReadingWithPreludeCheck(
        context: Context, bookId: String?, articleId: String?, subtitle: String? = "", flag: Int? = null
    ) {
        val service = ReadV3ApiService.instance

        var preludeObservable: Observable<ReadV3Api.BookPreludeRes>? = null
        if (!bookId.isNullOrEmpty()) {
            preludeObservable = service.getBookPrelude(bookId)
        } else if (!articleId.isNullOrEmpty()) {
            preludeObservable = service.getArticleBookId(articleId)
                .flatMap { articleBookRes ->
                    if (articleBookRes.bookId.isNullOrEmpty()) {
                        Observable.just(ReadV3Api.BookPreludeRes(false, ""))
                    } else {
                        service.getBookPrelude(articleBookRes.bookId)
                    }
                }
        }

        // Both ids are null or empty here, so no request is made and the reader opens at once with
        // articleId as it stands.
        if (preludeObservable == null) {
            launchBookReading(context, articleId, subtitle, flag = flag)
            return
        }

        // While another prelude request is running this call returns without opening anything.
        // Otherwise the request below is cut off with a timeout error after 2 seconds.
        if (!preludeLoading.compareAndSet(false, true)) {
            return
        }
        // 查询是否有导学页
        preludeObservable
            .timeout(2, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(SBRespController.create(null, PreludeHandler(context, articleId, subtitle, flag)))
    }

    /**
     * Carries the launch arguments across the asynchronous prelude request; both callbacks clear
     * preludeLoading first, so the next call can start a new request even when this one ends
     * without opening a screen.
     */
    class PreludeHandler(
        private val context: Context,
        private val articleId: String?,
        private val subtitle: String?,
        private val flag: Int?
    ) : SBRespHandler<ReadV3Api.BookPreludeRes>() {
        override fun onSuccess(data: ReadV3Api.BookPreludeRes) {
            preludeLoading.set(false)
            // A finished or destroyed Activity gets no new screen.
            if (isFinishedOrDestroyed(context)) {
                return
            }

            // Both conditions are needed: showPrelude with an empty URL falls through to the
            // reader.
            val shouldShowPrelude = data.showPrelude && !data.webUrl.isNullOrEmpty()
            if (shouldShowPrelude) {
                context.startActivity(
                    WebIntentBuilder(context)
                        .url(data.webUrl)
                        .listener(NewsWebViewListener::class.java)
                        .build()
                )
                // In this call, opening the prelude page takes the place of opening the reader.
                return
            }
            launchBookReading(context, articleId, subtitle, flag = flag)
        }

        /**
         * An error reported here still opens the reader, with the same arguments as the case with
         * no prelude.
         */
        override fun onFailure(throwable: Throwable) {
            preludeLoading.set(false)
            if (isFinishedOrDestroyed(context)) {
                return
            }
            launchBookReading(context, articleId, subtitle, flag = flag)
        }
    }

    fun openListPage(
        context: Context, entryBarGroup: String?, entryBarId: String?, entryBarName: String?,
        isMarchedSentence: Boolean?
    ) {
        // An unknown or null group starts nothing; "ad" also needs both id and name, while "book"
        // passes them on even when they are null.
        when (entryBarGroup) {
            "banner" -> context.startActivity(CarouselListActivity.createIntent(context))

            // entry_bar_id 有，entry_bar_name 有，entry_bar_group 是 ad
            "ad" -> {
                if (entryBarId != null && entryBarName != null) {
                    context.startActivity(
                        AdListActivity.createIntent(context, entryBarId, entryBarName)
                    )
                }
            }
            "book" -> {
                context.startActivity(BookListActivity.newIntent(context, entryBarId, entryBarName))
            }
            "topic" -> {
                context.startActivity(
                    TopicListActivity.createWebIntent(
                        context,
                        entryBarId,
                        entryBarName,
                        isMarchedSentence!!
                    )
                )
            }
        }
    }
}
