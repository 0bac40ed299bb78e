/*
 * Drives a book detail screen as an Android ViewModel that fetches data through
 * BookDetailRepository with RxJava and publishes it as LiveData. Construction starts three
 * independent loads: the main page, the read count and the summed catalog length. The main page
 * zips seven repository streams. The book stream is first expanded, by language, into a PageData
 * holding the detail response plus stickers or marked sentences. buildContentList then turns
 * everything into one flat ListItem list plus tab labels, and each tab stores the list position
 * where its section starts. Desk toggling, comment refresh and viewed-book reporting are separate
 * calls, and every subscription is registered with addSubscription.
 */
package com.solvilix.news.reading.detail2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.catalog.CatalogItem
import app.schedule.MainThreadSchedulers
import app.state2.Result2
import app.state2.SubscriptionViewModel
import com.google.gson.JsonElement
import com.solvilix.base.http.resp.v3.sb.SBRespController
import com.solvilix.base.http.resp.v3.sb.SBRespHandler
import com.solvilix.biz.reading.model.api.CatalogDetailRes
import com.solvilix.biz.reading.model.biz.Book
import com.solvilix.biz.reading.model.biz.BookRecord
import com.solvilix.biz.reading.model.biz.BookService
import com.solvilix.biz.reading.model.biz.Membership
import com.solvilix.biz.reading.model.biz.ShareData
import com.solvilix.news.R
import com.solvilix.news.common.readingmodel.api.BookCommentInfo
import com.solvilix.news.common.readingmodel.api.BookCommentPage
import com.solvilix.news.common.readingmodel.api.BookDetailProductInfo
import com.solvilix.news.common.readingmodel.api.BookDetailResp
import com.solvilix.news.common.readingmodel.api.BookStaticCatalogsResp
import com.solvilix.news.common.readingmodel.api.MarkedSentenceWithUser
import com.solvilix.news.common.readingmodel.api.UserStickerStats
import com.solvilix.news.common.readingmodel.biz.Product
import com.solvilix.news.home.evvedor.plan.vm.SimplePlan
import com.solvilix.news.reading.detail2.renderer.BookSectionViewHolder.BookSectionData
import com.solvilix.news.reading.detail2.renderer.CatalogSectionViewHolder.CatalogSectionData
import com.solvilix.news.reading.detail2.renderer.CommentAdapter.CommentItem
import com.solvilix.news.reading.detail2.renderer.CommentSectionViewHolder.CommentSectionData
import com.solvilix.news.reading.detail2.renderer.CornerImageViewHolder.CornerImageData
import com.solvilix.news.reading.detail2.renderer.CnMarkedHolder.CnMarkedItem
import com.solvilix.news.reading.detail2.renderer.PlainTextHolder.PlainTextItem
import com.solvilix.news.reading.detail2.renderer.PlanSectionHolder.PlanSectionData
import com.solvilix.news.reading.detail2.renderer.MarkedStickersHolder.MarkedStickersData
import converter.ReadingMapper
import log.Logger
import bookgroup.GroupBookItem
import bookgroup.IndexedLabel
import recycler.ListItem
import kotlin.math.min
import rx.Observable
import rx.schedulers.Schedulers

/**
 * Page-level state lives in the private LiveData fields, and the screen only sees their read-only
 * LiveData views.
 */
class BookDetailViewModel(bookDetailRepository: BookDetailRepository) : SubscriptionViewModel() {

    companion object {
        /**
         * Returns a BookDetailViewModel for any requested modelClass through an unchecked cast, so
         * callers must request this class.
         */
        fun factory(repository: BookDetailRepository): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return BookDetailViewModel(repository) as T
                }
            }
        }
    }

    /**
     * Result of initPageDataFlat. For English books stickerStats is filled, and for other books
     * markedSentences is filled, so at most one of the two lists is set per load.
     */
    private class PageData {
        var resp: BookDetailResp? = null
        var stickerStats: List<UserStickerStats>? = null
        var markedSentences: List<MarkedSentenceWithUser>? = null
    }

    private val repository = bookDetailRepository

    private val mapper = ReadingMapper()

    private val mutableDetail = MutableLiveData<Result2<BookDetailResp>>()
    private val mutableCatalogItems = MutableLiveData<List<ListItem>>()
    private val mutableCatalogTabs = MutableLiveData<List<IndexedLabel>>()
    private val mutableBook = MutableLiveData<Product<Book>>()
    private val mutableServices = MutableLiveData<ArrayList<Product<BookService>>>()
    private val mutableServiceIcons = MutableLiveData<List<Int>>()
    private val mutableBookRecord = MutableLiveData<BookRecord>()
    private val mutableOnDesk = MutableLiveData<Result2<Boolean>>() //书桌状态，上书桌或下书桌
    /**
     * Sum of all static catalog lengths, set by loadCatalogLength.
     */
    private val mutableCatalogLength = MutableLiveData<Int>()

    private val mutableShareData = MutableLiveData<ShareData>()
    private val mutableReadCount = MutableLiveData<Int>()

    val bookRecord: LiveData<BookRecord> = mutableBookRecord

    val detailItems: LiveData<List<ListItem>> = mutableCatalogItems

    val bookDetail: LiveData<Result2<BookDetailResp>> = mutableDetail

    val deskStatus: LiveData<Result2<Boolean>> = mutableOnDesk

    val serviceTypes: LiveData<List<Int>> = mutableServiceIcons

    val serviceProducts: LiveData<ArrayList<Product<BookService>>> = mutableServices

    val shareData: LiveData<ShareData> = mutableShareData

    val readCount: LiveData<Int> = mutableReadCount

    val tabs: LiveData<List<IndexedLabel>> = mutableCatalogTabs

    val wordsAmount: LiveData<Int> =  mutableCatalogLength

    val product: LiveData<Product<Book>> = mutableBook

    /**
     * The three loads run concurrently, so their LiveData values can arrive in any order.
     */
    init {

        loadPageData()
        loadReadCount()
        loadCatalogLength()
    }

    private fun loadCatalogLength() {
        // No subscribeOn is applied here, so the fetch runs on the repository stream's own
        // scheduler, and only the callback moves to the main thread.
        val d = repository.fetchStaticCatalogs()
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(
                        SBRespController.create(
                                null,
                                object :
                                        SBRespHandler<BookStaticCatalogsResp>() {
                                    override fun onSuccess(t: BookStaticCatalogsResp?) {
                                        t?.let {
                                            // sumBy adds each catalog's length, e.g. lengths 1200
                                            // and 800 give 2000. An empty list gives 0, and null
                                            // catalogs leave wordsAmount unset.
                                            val length = it.catalogs?.sumBy { it.length }
                                            length?.let {
                                                mutableCatalogLength.value = it
                                            }
                                        }

                                    }
                                }))

        addSubscription(d)
    }

    private fun loadPageData() {

        // Uses setValue, which Android only allows on the main thread, so loadPageData and refresh
        // must be called there.
        mutableDetail.value = Result2.Loading

        // Chains the detail response into a second request pair (readers plus stickers or
        // sentences), so bookSource emits a complete PageData.
        val bookSource = repository.fetchBookJson()?.flatMap { initPageDataFlat(it) }

        val catalogSource = repository.fetchCatalogs()
        val commentSource = repository.fetchBookComments()
        val relativeBookSource = repository.fetchRelativeBooks()
        val planSource = repository.fetchRelativePlans()

        val membershipSource = repository.fetchMembership()
        val diversionSource = repository.fetchDiversionConfig()

        // Zip waits for one item from every source. If any of the seven fails, the whole page goes
        // to onFailure and bookDetail becomes Error.
        val d = Observable.zip(bookSource, catalogSource, commentSource, relativeBookSource,
                planSource, membershipSource, diversionSource) { pageData, res, commentPage, relativeBooks, plans, membership, diversionConfig ->

            pageData?.resp?.isMembership = membership?.isValid() ?: false
            // Membership is written onto the response before buildContentList runs, because the
            // catalog preview reads resp.isMembership to decide title visibility.
            pageData?.resp?.diversionConfig = diversionConfig
            buildContentList(pageData, res, commentPage, relativeBooks, plans, membership)
            return@zip pageData

        }.subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(
                    SBRespController.create(
                            null,
                            object : SBRespHandler<PageData>(){
                        override fun onSuccess(t: PageData) {

                            // Posting is asynchronous. bookDetail is posted last, so its Success
                            // follows the product, record, desk and share values in queue order.
                            mutableBook.postValue(mapper.toBookProduct(t.resp))
                            mutableBookRecord.postValue(mapper.toBookRecord(t.resp))
                            // The init flag marks this desk value as loaded state, unlike the
                            // plain Success posted by addToDesk and removeFromDesk.
                            mutableOnDesk.postValue(Result2.Success(t.resp!!.onDesk, init = true))
                            mutableShareData.postValue(mapper.toShareData(t.resp?.productInfo?.shareInfo))

                            mutableDetail.postValue(Result2.Success(t.resp!!))
                        }

                        override fun onFailure(t: Throwable) {
                            mutableDetail.postValue(Result2.Error(t))
                        }
                    })
            )

        addSubscription(d)
    }


    private fun initPageDataFlat(resp: BookDetailResp): Observable<PageData> {
        // Reader count limit is 5 when sbayLevel is present and 7 otherwise.
        val limit = if (resp.sbayLevel != null) 5 else 7

        return if (resp.isEnLanguage()) {
            Observable.zip(repository.fetchNewReaders(limit),
                    repository.fetchStickerStats()) { readers, list ->
                return@zip PageData().also {
                    // Mutates the same response object passed in, so the readers are visible
                    // wherever this resp is used later.
                    it.resp = resp.also { res -> res.readers = readers }
                    it.stickerStats = list
                }
            }

        } else {
            Observable.zip(repository.fetchNewReaders(limit),
                    repository.fetchMarkedSentences()) { readers, list ->
                return@zip PageData().also {
                    it.resp = resp.also { res -> res.readers = readers }
                    it.markedSentences = list
                }

            }
        }
    }

    /**
     * Read count is fetched on the io scheduler and set on the main thread once it returns.
     */
    private fun loadReadCount() {
        val d = repository.fetchCount()
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(
                        SBRespController.create(
                                null,
                                object : SBRespHandler<Int>() {
                                    override fun onSuccess(t: Int) {
                                        mutableReadCount.value = t
                                    }
                                }))

        addSubscription(d)
    }



    /**
     * Called inside the zip combiner before observeOn, so every LiveData update here uses
     * postValue. Item order decides tab positions, so sections must be appended in this order.
     */
    private fun buildContentList(data: PageData?,
                                 res: CatalogDetailRes?,
                                 commentPage: BookCommentPage?,
                                 relativeBooks: List<GroupBookItem>?,
                                 plans: List<SimplePlan>?,
                                 membership: Membership?) {

        // First tab always starts at position 0 and is removed below when neither stickers nor
        // sentences exist.
        val tabs = mutableListOf(IndexedLabel("热门", 0))

        val items: MutableList<ListItem> = mutableListOf()

        // 小于 2 表示有词云或金句，保留“热门”标签
        var insetMaskBits = 0x1
        var info: BookDetailProductInfo? = null


        val tags = data?.stickerStats
        if (tags.isNullOrEmpty()) {
            // Traces for the mask: English with stickers stays 1 and keeps the tab. English
            // without stickers shifts to 2 and drops it. Non-English with sentences shifts 1→2→1
            // and keeps it. Non-English without sentences stays 2 and drops it.
            insetMaskBits = insetMaskBits shl 1
        } else {
            items.add(MarkedStickersData(2).apply {
                        stickerStats = tags
                        index = 0
                    }
            )
        }

        data?.markedSentences?.takeIf { sentences ->
            return@takeIf sentences.isNotEmpty()
        }?.let { sentences ->
            insetMaskBits = insetMaskBits shr 1
            items.add(CnMarkedItem(10).also {
                it.sentences = sentences
            })
        }

        if (insetMaskBits >= 2) {
            tabs.removeAt(0)
        }


        data?.resp?.productInfo?.let {
            info = it
        }

        info?.let {
            // Adds a heading item, then one image item per URL. The first image rounds its top and
            // the last rounds its bottom, so a single image gets both.
            it.introImages?.takeIf {
                return@takeIf it.isNotEmpty()
            }?.let { images ->
                val tab = PlainTextItem(3).apply {
                    text = "详情"
                    index = 0
                }

                items.add(tab)

                for (i in 0 until images.size) {
                    items.add(
                            CornerImageData(4).apply {
                                imageUrl = images[i]
                                index = 0
                                topRounded = i == 0
                                bottomRounded = i == images.size - 1
                            }
                    )
                }

            }

        }

        // Tab position is taken before the section is appended, so it equals the section's index.
        // For example, 1 sticker item, 1 heading and 3 images put the comment tab at 5.
        buildCommentSection(commentPage)?.let { section ->
            tabs.add(IndexedLabel(
                    "书评",
                    items.size
            ))
            items.add(section)
        }

        // Builds products and icon ids in the same loop, so both lists have equal length and
        // matching order for the screen to pair them.
        info?.services?.takeIf { services ->
            return@takeIf services.isNotEmpty()
        }?.let { services ->
            val productList = ArrayList<Product<BookService>>()

            val resArray = ArrayList<Int>()

            services.forEach { s ->
                val product = Product<BookService>()

                product.freeForMembership = s.freeForMembership
                product.productId = s.id
                product.price = s.price
                product.productName = s.title


                // Comparing with true treats a missing product info or bought-id list as not
                // bought.
                val bought = data?.resp?.productInfo?.boughtServiceIds?.contains(s.id) == true

                // Status 2 marks a bought service and 1 marks any other.
                product.status = when (bought) {
                    true -> 2
                    else -> 1
                }

                product.goods = BookService().apply {
                    contentType = s.contentType
                    desc = s.intro
                    iconUrls = s.iconUrls
                    id = s.bookServiceId
                    name = s.title
                    price = s.price
                }

                productList.add(product)

                // An unmapped contentType adds -1, keeping the icon list aligned with the product
                // list.
                val res = when (s.contentType) {
                    2 -> R.drawable.img_book_service_official_translation
                    4 -> R.drawable.img_book_service_audio_explanation
                    3 -> R.drawable.img_book_service_original_audio
                    5 -> R.drawable.img_book_service_word_peruse
                    6 -> R.drawable.img_book_service_long_difficulty
                    1 -> R.drawable.img_book_service_distinctive_dictionary
                    0 -> R.drawable.img_book_service_theme_skin
                    else -> -1
                }

                resArray.add(res)
            }

            mutableServices.postValue(productList)
            mutableServiceIcons.postValue(resArray)

        }

        // Catalog tab is added even with no catalogs. It then points at whatever comes next,
        // either plans, related books or the end of the list.
        tabs.add(IndexedLabel("目录", items.size))

        res?.catalogs?.let { catalogs ->
            if (catalogs.isNotEmpty()) {

                // User owns the book when userBook.status is 2. Otherwise, free-for-membership
                // books count as experience books only for members.
                val isOwnedBook = data?.resp
                        ?.userBook?.status == 2

                val isExperienceBook = if (isOwnedBook) isOwnedBook else {
                    data?.resp?.productInfo?.freeForMembership == true
                            && data.resp?.isMembership == true
                }


                // Preview takes at most the first 10 catalogs with grade 1, in their original
                // order.
                val experienceItems = catalogs.asSequence()
                        .filter { it.grade == 1 }.take(10)
                        .map { info ->
                            return@map CatalogItem(336)
                                    .apply {
                                        title = info.targetArticleId
                                        description = info.titleCn
                                        level = info.length
                                        visibleSubtitle = true
                                        visibleDescription = true
                                        expanded = false
                                        // Children are visible unless the language check is
                                        // explicitly false, so a missing response also shows them.
                                        visibleChildren = data?.resp?.isEnLanguage() != false
                                        // A title is visible for owned or experience books, or for
                                        // a catalog whose own status is 1.
                                        visibleTitle = isExperienceBook || info.status == 1

                                    }
                        }.toMutableList()

                items.add(CatalogSectionData(5).apply {
                    // Count covers only catalogs whose form is 0, not the preview size.
                    count = catalogs.filter {
                        return@filter it.form == 0
                    }.size
                    // Flag is true when the full list is longer than the preview, e.g. 25 catalogs
                    // with 10 previewed.
                    marked = catalogs.size > experienceItems.size
                    index = 1
                    this.items = experienceItems
                })
            }

        }

        plans?.takeIf { it.isNotEmpty() }
                ?.let { simplePlans ->
                    items.add(PlanSectionData(8).apply {
                        index = 2
                        this.plans = simplePlans
                    })
                }

        relativeBooks?.takeIf { it.isNotEmpty() }
                ?.let { relativeBooks ->
                    items.add(BookSectionData(9).apply {
                            index = 2
                            // Shows at most the first 4 related books.
                            this.items = relativeBooks.subList(0, min(4, relativeBooks.size))
                    })
                }

        mutableCatalogItems.postValue(items)
        mutableCatalogTabs.postValue(tabs)
    }


    /**
     * Only success is handled here. deskStatus changes to true after the server call returns and
     * stays unchanged on failure.
     */
    fun addToDesk() {
        val d = repository.addToDesk()
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(SBRespController.create(null, object : SBRespHandler<JsonElement?>() {
                override fun onSuccess(data: JsonElement?) {
                    mutableOnDesk.postValue(Result2.Success(true))
                }
            }))

        addSubscription(d)
    }

    /**
     * Mirrors addToDesk and posts false after a successful removal.
     */
    fun removeFromDesk() {
        val d = repository.removeFromDesk()
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(SBRespController.create(null, object : SBRespHandler<JsonElement?>() {
                override fun onSuccess(data: JsonElement?) {
                    mutableOnDesk.postValue(Result2.Success(false))
                }
            }))

        addSubscription(d)
    }

    fun refresh() {
        // Rebuilds the whole page and resets bookDetail to Loading first.
        loadPageData()
    }

    fun refreshComments() {

        // Returns without any request when the repository has no comment stream.
        val c = repository.fetchBookComments() ?: return
        val d = c.subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(SBRespController.create(  null, object : SBRespHandler<BookCommentPage>() {
                override fun onSuccess(t: BookCommentPage?) {
                    val commentSection = buildCommentSection(t)
                    // Nothing happens if the page list has not been loaded yet.
                    val list = mutableCatalogItems.value?.toMutableList() ?: return
                    val index = list.indexOfFirst { it is CommentSectionData }
                    // Tab positions depend on whether a comment section exists, so when the
                    // section appears or disappears the whole page is reloaded instead of patching
                    // the list.
                    if (commentSection == null || index<0){
                        refresh()
                        return
                    }
                    // Replaces the section in place on a copy of the list, which leaves item count
                    // and tab positions unchanged.
                    list[index] = commentSection
                    mutableCatalogItems.postValue(list)
                }
            }))

        addSubscription(d)
    }

    fun postViewedBooks() {
        val d = repository.postViewedBooks()
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(SBRespController.create(null, PostViewedBooksHandler()))

        addSubscription(d)
    }

    /**
     * The report page of a comment in the shown comment section, or null when it is not there.
     */
    fun reportUrl(commentId: String?): String? {
        // Matches on commentId, whose value buildCommentItem copies into userTag from the
        // comment's reportUrl.
        val section = mutableCatalogItems.value?.firstOrNull { it is CommentSectionData } as? CommentSectionData
        return section?.comments?.firstOrNull { it.commentId == commentId }?.userTag
    }

    /**
     * Only logs the outcome of postViewedBooks and changes no state.
     */
    class PostViewedBooksHandler : SBRespHandler<JsonElement>() {
        override fun onSuccess(data: JsonElement) {
            Logger.info("postViewedBooks", "success")
        }

        override fun onFailure(t: Throwable) {
            Logger.error("postViewedBooks", "onFailure: $t")
        }
    }


    /**
     * Returns null when there is no page, or when the page has neither the user's own comment nor
     * other comments.
     */
    private fun buildCommentSection(commentPage: BookCommentPage?): CommentSectionData? {

        commentPage ?: return null

        if (commentPage.myComment == null && commentPage.objects.isNullOrEmpty()) {
            return null
        }

        return CommentSectionData(7).apply {
            totalCount = commentPage.total
            index = 2

            val comments = mutableListOf<CommentItem>()
            var myId = ""
            // Own comment always comes first and is the only editable item.
            commentPage.myComment?.let {
                myId = it.id
                comments.add(buildCommentItem(commentItem = it, lineText = "我的书评", editable = true))
            }

            // Own comment is dropped from the others so it is not shown twice. Up to 5 remain, and
            // only the first carries the heading text. For example, an own comment plus 7 others
            // that include it gives 1 + 5 items.
            commentPage.objects
                    ?.filter { it.id != myId }
                    ?.let { it.subList(0, min(it.size, 5)) }
                    ?.forEachIndexed { index, data ->
                        comments.add(
                                buildCommentItem(
                                        commentItem = data,
                                        lineText = if (index == 0) "精彩书评" else "",
                                        editable = false
                                ))
                    }

            this.comments = comments
        }
    }

    /**
     * Copies one API comment into a CommentItem. tag takes the creation time, and userTag takes
     * the report URL that reportUrl later reads.
     */
    private fun buildCommentItem(
            commentItem: BookCommentInfo,
            lineText: String,
            editable: Boolean
    ): CommentItem {
        return CommentItem().also {
            it.commentId = commentItem.id
            it.userId = commentItem.userId
            it.content = commentItem.content
            it.voteAmount = commentItem.voteAmount
            it.tag = commentItem.createdAt
            it.updateTime = commentItem.updatedAt
            it.avatarUrl = commentItem.avatar
            it.userName = commentItem.nickname
            it.userTag = commentItem.reportUrl
            it.checkinDays = commentItem.checkinDays
            it.crowned = commentItem.isBigmember
            it.lineText = lineText
            it.auditStatus = commentItem.status
            it.editable = editable
            it.satisfactionLevel = commentItem.satisfactionLevel
            it.finished = commentItem.isBookFinished
        }
    }

}
