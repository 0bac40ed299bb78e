/*
 * Wraps ReadV3Api endpoints behind one lazily built shared instance, returning RxJava 1
 * Observables. Most methods forward their arguments to api. Others turn arguments into HashMap
 * request bodies, fix page sizes, reorder arguments, or unwrap a Page into its objects list. A few
 * reshape the response: search merges two requests, and the profile, popup and page-URL calls pull
 * single fields out of the reply. Membership, sold-quantity, important-roots and reader-topic
 * search replace failed requests with null, zero, an empty list or an empty page, so subscribers
 * see a value instead of onError.
 */
package com.solvilix.news.common.api.service

import android.text.TextUtils
import base.BaseService
import com.google.gson.JsonElement
import com.solvilix.api.vocabularybook.model.VocabularyDetailRes
import com.solvilix.api.vocabularybook.model.VocabularyList
import com.solvilix.base.android.AppHolder
import com.solvilix.base.http.SBClient
import com.solvilix.biz.reading.model.api.BookInfo
import com.solvilix.biz.reading.model.api.Sticker
import com.solvilix.biz.reading.model.api.UserBookNoteInfo
import com.solvilix.biz.reading.model.api.UserLevelInfo
import com.solvilix.biz.reading.model.api.UserPermission
import com.solvilix.biz.reading.model.api.root.VocabWithImportantRoot
import com.solvilix.news.common.api.ReadV3Api
import com.solvilix.news.common.config.ReadingSettings
import com.solvilix.news.common.model.ArticleUserWordRes
import com.solvilix.news.common.model.BannerInfo
import com.solvilix.news.common.model.BannerUser
import com.solvilix.news.common.model.BookNotesStatsDetail
import com.solvilix.news.common.model.BookReader
import com.solvilix.news.common.model.ChapterAmountLevel
import com.solvilix.news.common.model.DailyTaskRes
import com.solvilix.news.common.model.HandBookSettingsBean
import com.solvilix.news.common.model.HomeBookCategory
import com.solvilix.news.common.model.MembershipBookInfo
import com.solvilix.news.common.model.MembershipPageGroupInfo
import com.solvilix.news.common.model.MembershipTagBook
import com.solvilix.news.common.model.NewsArticle
import com.solvilix.news.common.model.ProductOrderInfo
import com.solvilix.news.common.model.ProfileStatusRes
import com.solvilix.news.common.model.ReadingProgressRes
import com.solvilix.news.common.model.ReadingSettingsReq
import com.solvilix.news.common.model.SearchRecommendation
import com.solvilix.news.common.model.StatsRes
import com.solvilix.news.common.model.SubscriptionOverview
import com.solvilix.news.common.model.UserBookReview
import com.solvilix.news.common.model.UserDailyWordsRes
import com.solvilix.news.common.model.UserDeskStats
import com.solvilix.news.common.model.UserIdentity
import com.solvilix.news.common.model.UserReviewBook
import com.solvilix.news.common.model.UserStatsInfo
import com.solvilix.news.common.model.UserStatsTotalInfo
import com.solvilix.news.common.model.UserType
import com.solvilix.news.common.model.VocabularyListWordABModel
import com.solvilix.news.common.model.WechatRemindSetting
import com.solvilix.news.common.model.WeeklyReportConfig
import com.solvilix.news.common.model.WordQuestionRes
import com.solvilix.news.common.readingmodel.api.ArticleReviewsRes
import com.solvilix.news.common.readingmodel.api.BookCommentPage
import com.solvilix.news.common.readingmodel.api.BookDetailResp
import com.solvilix.news.common.readingmodel.api.BookProgressDetailRes
import com.solvilix.news.common.readingmodel.api.BookRelation
import com.solvilix.news.common.readingmodel.api.BookStaticCatalogsResp
import com.solvilix.news.common.readingmodel.api.BookUnderlinesOrNotesStats
import com.solvilix.news.common.readingmodel.api.CouponsRes
import com.solvilix.news.common.readingmodel.api.DeskBooksRes
import com.solvilix.news.common.readingmodel.api.GroupProductsRes
import com.solvilix.news.common.readingmodel.api.GroupsRes
import com.solvilix.news.common.readingmodel.api.HomeDisplayTag
import com.solvilix.news.common.readingmodel.api.LevelsRes
import com.solvilix.news.common.readingmodel.api.MallAdGroup
import com.solvilix.news.common.readingmodel.api.MarkedSentenceDetail
import com.solvilix.news.common.readingmodel.api.MarkedSentenceWithUser
import com.solvilix.news.common.readingmodel.api.MembershipRes
import com.solvilix.news.common.readingmodel.api.Page
import com.solvilix.news.common.readingmodel.api.PurchasedBooksRes
import com.solvilix.news.common.readingmodel.api.ReaderTopicSearchItem
import com.solvilix.news.common.readingmodel.api.SearchPageRes
import com.solvilix.news.common.readingmodel.api.TopicDetailRes
import com.solvilix.news.common.readingmodel.api.TopicListRes
import com.solvilix.news.common.readingmodel.api.UnderlinesStatsDetail
import com.solvilix.news.common.readingmodel.api.UserStickerStats
import com.solvilix.news.common.readingmodel.biz.MembershipStats
import com.solvilix.news.home.bean.HomeBottomBarTotalBean
import com.solvilix.news.home.reading.tab.model.IntensiveReadingCourse
import com.solvilix.news.home.reading.tab.model.ReadDayUserBanner
import com.solvilix.news.profile.model.ProfileQuestion
import com.solvilix.news.reading.search.model.InviteCode
import com.solvilix.news.reading.search.model.SearchEmptyRecommendBook
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic
import rx.Observable

/**
 * The constructor is private, so instances are only created through the companion's lazy holder.
 * Every public method delegates to the single api proxy passed in here.
 */
class ReadV3ApiService private constructor(private val api: ReadV3Api) : BaseService() {

    companion object {

        /**
         * SYNCHRONIZED mode runs the initializer at most once, even when several threads ask for
         * the instance at the same moment. Later reads return the cached service.
         */
        private val instanceLazy: Lazy<ReadV3ApiService> =
            lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
                // The first access builds the ReadV3Api proxy from the V3 client for the
                // application context. That context must already be available when this first
                // runs.
                ReadV3ApiService(SBClient.getInstanceV3(AppHolder.getAppContext()).client.create(ReadV3Api::class.java))
            }

        @JvmStatic
        fun getInstance() = instanceLazy.value

        val instance: ReadV3ApiService
            /**
             * Renames the property getter to instance() for Java callers. Both accessors read the
             * same lazy value.
             */
            @JvmName("instance") get() = instanceLazy.value
    }

    fun getMembership(): Observable<MembershipRes> {
        // On any error the stream emits a single null and completes instead of failing.
        // Subscribers must handle a null MembershipRes.
        return api.fetchMembership().onErrorResumeNext(::fallbackMembership)
    }

    fun searches(
        word: String?,
        type: String?,
        page: Int,
        pageSize: Int
    ): Observable<SearchPageRes> {
        // With no type, results and reader topics are fetched together. A topics failure becomes
        // an empty page, but a failure of the main search still fails the whole zip.
        if (type == null) {
            // zip waits for one emission from each source, then passes both to
            // combineSearchResults. That trims the topics to at most five and attaches them to the
            // search result.
            return Observable.zip(
                api.searches(word, null, page, pageSize),
                api.searchReaderTopics(word, page, pageSize)
                    .onErrorReturn { fallbackSearchTopics(page, pageSize, it) },
                ::combineSearchResults
            )
        } else if (type == "reader_topic") {
            // Only topics are requested here. They are wrapped in a fresh SearchPageRes that
            // copies ipp, page and total from the topics page, so paging follows the topic
            // results. This branch has no error fallback.
            return api.searchReaderTopics(word, page, pageSize)
                .map {
                    SearchPageRes().apply {
                        readerTopics = it
                        this.ipp = it.ipp
                        this.page = it.page
                        this.total = it.total
                    }
                }
        } else {
            // Any other type string goes straight to the plain search endpoint. No topics are
            // attached.
            return api.searches(word, type, page, pageSize)
        }
    }

    fun getCnCategory(): Observable<HomeBookCategory> {
        return api.fetchCnCategory()
    }

    fun getCategories(): Observable<List<HomeBookCategory>> {
        // Unwraps the Page and emits only its objects list. total, page and ipp are discarded, so
        // callers cannot page through these results. The same pattern appears in getTags,
        // getBanners and the other flatMap { it.objects } methods.
        return api.fetchCategories().flatMap {
            Observable.just(it.objects)
        }
    }

    fun getTags(): Observable<List<HomeDisplayTag>> {
        return api.fetchTags().flatMap {
            Observable.just(it.objects)
        }
    }

    fun getBookRelation(bookId: String?): Observable<BookRelation> {
        return api.fetchBookRelation(bookId)
    }

    fun getBanners(type: Int): Observable<List<BannerInfo>> {
        return api.fetchBanners(type).flatMap {
            Observable.just(it.objects)
        }
    }

    fun getTabConfigs(): Observable<HomeBottomBarTotalBean> {
        // Always passes the literal 0 as the only argument. Callers cannot choose another value.
        return api.fetchTabConfigs(0)
    }

    fun getDeskBooks(page: Int, ipp: Int, type: Int): Observable<DeskBooksRes> {
        // The argument order differs from this method's own parameters. ipp goes first, then page,
        // then type.
        return api.fetchDeskBooks(ipp, page, type)
    }

    fun getVocabularyInfo(id: String?): Observable<VocabularyDetailRes> {
        return api.fetchVocabularyInfo(id)
    }

    fun getTopicDetail(id: String?): Observable<TopicDetailRes> {
        return api.fetchTopicDetail(id)
    }

    fun getProfileQuestions(): Observable<List<ProfileQuestion>> {
        return api.fetchProfileQuestions().flatMap {
            Observable.just(it.objects)
        }
    }

    fun postProfileAnswer(
        questionId: String?,
        answerIds: List<String>
    ): Observable<JsonElement> {
        // The body is sent with both keys even when questionId is null. answer_ids is sent as the
        // list as given, including an empty list.
        val body = HashMap<String, Any?>()
        body["question_id"] = questionId
        body["answer_ids"] = answerIds
        return api.postProfileAnswer(body)
    }

    fun getProfileStatus(): Observable<ProfileStatusRes> {
        return api.fetchProfileStatus().flatMap {
            val status = it["status"]
            val isSynthetic = it["is_synthetic"]
            // is_synthetic counts as true only when the value equals 1. A missing key, 0 or any
            // other value gives false. status is passed through unchanged, and may be null if
            // absent.
            Observable.just(ProfileStatusRes(status, isSynthetic == 1))
        }
    }

    fun getWeightedTopics(page: Int): Observable<TopicListRes> {
        // The page size is fixed at 10. getGroupData, getPurchasedBooks, getUserNotes and the
        // review lists also use 10. getTopics uses 99, and the book lists by level, publisher,
        // author and membership use 12.
        return api.getWeightedTopics(10, page)
    }

    fun getGroupData(groupId: String?, page: Int): Observable<GroupProductsRes> {
        return api.fetchGroupData(groupId, 10, page)
    }

    fun getGroupsByTag(tag: String?): Observable<GroupsRes> {
        return api.fetchGroupsByTag(tag)
    }

    fun getLevels(): Observable<LevelsRes> {
        return api.fetchLevels()
    }

    fun getTopics(categoryId: String?, page: Int): Observable<TopicListRes> {
        return api.fetchTopics(categoryId, 99, page)
    }

    fun getBooksByLevel(levelId: String?, page: Int): Observable<Page<BookInfo>> {
        // Page size is fixed at 12, passed after page here. getPublisherBooks and getAuthorBooks
        // pass page first and the size last.
        return api.fetchBookByLevel(levelId, 12, page)
    }

    fun getMatchedLevels(): Observable<LevelsRes> {
        return api.fetchMatchedLevels()
    }

    fun getMembershipSoldQuantity(): Observable<Int?> {
        // The fallback comes before flatMap, so a failed request flows on as null. The lambda then
        // turns null into 0. If the map lacks sold_quantity, the lookup yields null, which is why
        // the result type is Int?.
        return api.fetchMembershipSoldQuantity()
            .onErrorResumeNext(::fallbackSoldQuantity)
            .flatMap {
                Observable.just(if (it != null) it["sold_quantity"] else 0)
            }
    }


    fun getImportantRoots(vocabIds: List<String>): Observable<List<VocabWithImportantRoot>> {
        val body = HashMap<String, List<String>>()
        body["vocab_ids"] = vocabIds
        // onErrorResumeNext sits after flatMap, so failures in the request or the unwrap both end
        // as one empty list. Subscribers never see an error from this method.
        return api.fetchImportantRoots(body)
            .flatMap {
                Observable.just(it.objects)
            }
            .onErrorResumeNext(Observable.just(arrayListOf()))
    }


    /**
     * 精读课程
     */
    fun getBookCourses(): Observable<Page<IntensiveReadingCourse>> {
        return api.getBookCourses()
    }

    fun getHomeImmersiveConfigs(): Observable<ReadV3Api.HomeImmersiveConfigs> {
        return api.fetchHomeImmersiveConfigs()
    }

    fun getArticleBookId(articleId: String): Observable<ReadV3Api.ArticleBookIdRes> {
        return api.fetchArticleBookId(articleId)
    }

    fun getVocabularyListDeleteWordsAB(): Observable<VocabularyListWordABModel> {
        return api.getVocabularyListDeleteWordsAB()
    }

    fun getRecommendedArticles(): Observable<Page<NewsArticle>> {
        return api.getRecommendedArticles()
    }


    fun getDiscoverWebPage(): Observable<String> {
        return api.fetchDiscoverWebPage().flatMap {
            // The response must be a JSON object whose page_url is a string. Otherwise the Gson
            // accessors throw inside flatMap and the Observable ends with onError.
            // getCourseWebPage follows the same rule.
            Observable.just(it.asJsonObject.get("page_url").asString)
        }
    }

    fun getCourseWebPage(): Observable<String> {
        return api.fetchCourseWebPage().flatMap {
            Observable.just(it.asJsonObject.get("page_url").asString)
        }
    }

    fun getLegacyUpgradePopup(): Observable<Boolean> {
        return api.fetchLegacyUpgradePopup().flatMap {
            // Only a value equal to true yields true. A missing key, false, or a non-Boolean such
            // as 1 gives false.
            Observable.just(it["show"] == true)
        }
    }

    fun getArticleAmountLevels(): Observable<Page<ChapterAmountLevel>> {
        return api.fetchArticleAmountLevels()
    }

    fun getSubscriptionOverview(): Observable<SubscriptionOverview> {
        return api.fetchSubscriptionOverview()
    }

    fun getPublisherBooks(publisherId: String?, page: Int): Observable<Page<BookInfo>> {
        // page comes before the fixed size 12 here. This is the reverse of getBooksByLevel.
        return api.fetchPublisherBooks(publisherId, page, 12)
    }

    fun getAuthorBooks(authorIds: Array<String>?, page: Int): Observable<Page<BookInfo>> {
        // A null or empty array sends "". Otherwise the ids are joined with commas, for example
        // ["a1", "a2"] becomes "a1,a2".
        val ids = if (authorIds.isNullOrEmpty()) "" else authorIds?.let { TextUtils.join(",", it) }
        return api.fetchAuthorBooks(ids, page, 12)
    }

    fun getMembershipBookListPage(
        groupId: String?,
        tagId: String?,
        levelId: String?,
        categoryId: String?,
        minValue: Int,
        maxValue: Int,
        enabled: Boolean?,
        sortByPublishedTime: Boolean,
        page: Int
    ): Observable<Page<MembershipBookInfo>> {
        // One Boolean picks between two sort keys: published_time when true, popularity when
        // false. The page size is fixed at 12.
        val ordering = if (sortByPublishedTime) "published_time" else "popularity"
        return api.fetchMembershipBookListPage(
            groupId,
            tagId,
            levelId,
            categoryId,
            minValue,
            maxValue,
            enabled,
            ordering,
            page,
            12
        )
    }

    fun getMembershipPageNewBooks(): Observable<Page<MembershipBookInfo>> {
        return api.fetchMembershipPageNewBooks()
    }

    fun getMembershipPageWeekPopularityBooks(): Observable<Page<MembershipBookInfo>> {
        return api.fetchMembershipPageWeekPopularityBooks()
    }

    fun getMembershipPageBanners(): Observable<Page<BannerInfo>> {
        return api.fetchMembershipPageBanners()
    }

    fun getMembershipPageGroups(): Observable<Page<MembershipPageGroupInfo>> {
        return api.fetchMembershipPageGroups()
    }

    fun getMembershipPageTagBooks(): Observable<Page<MembershipTagBook>> {
        return api.fetchMembershipPageTagBooks()
    }

    fun getOrderInfo(
        productOrderInfo: ProductOrderInfo?,
        packageName: String?
    ): Observable<JsonElement> {
        // Mutates the caller's object before sending. An exact match on "com.solvilix.news" gives
        // "app_news"; any other package name, including null, gives "app_reader". A null
        // productOrderInfo is sent as is.
        if (productOrderInfo != null) {
            productOrderInfo.appName =
                if (TextUtils.equals(
                        packageName,
                        "com.solvilix.news"
                    )
                ) "app_news" else "app_reader"
        }
        return api.fetchOrderInfo(productOrderInfo)
    }

    fun getViewedBooks(page: Int, pageSize: Int): Observable<DeskBooksRes> {
        return api.getViewedBooks(page, pageSize)
    }

    fun postViewedBooks(bookId: String): Observable<JsonElement> {
        // The id is wrapped in a map so it goes as the book_id field of the request body. This is
        // the same shape addBookToDesk uses.
        val body = HashMap<String, Any>()
        body["book_id"] = bookId
        return api.postViewedBooks(body)
    }

    fun getReadingInProgressUsers(
        bookId: String?,
        page: Int,
        pageSize: Int
    ): Observable<ReadingProgressRes> {
        return api.fetchReadingInProgressUsers(bookId, page, pageSize)
    }

    fun getBookCommentPage(bookId: String?, page: Int): Observable<BookCommentPage> {
        return api.fetchBookCommentPage(bookId, page)
    }

    fun getBookReaders(bookId: String?, page: Int): Observable<List<BookReader>> {
        // The private toBookReaders is used as a method reference. It unwraps the page the same
        // way as the inline flatMap calls.
        return api.fetchBookReaders(bookId, page)
            .flatMap(::toBookReaders)
    }

    fun getPurchasedBooks(page: Int): Observable<PurchasedBooksRes> {
        // The size 10 is passed before page here, while getUserReviewBooks passes page first. The
        // order must match each ReadV3Api signature.
        return api.fetchPurchasedBooks(10, page)
    }

    fun getBookDetails(bookId: String?): Observable<BookDetailResp> {
        return api.fetchBookDetails2(bookId)
    }

    fun getBookStaticCatalogs(bookId: String?): Observable<BookStaticCatalogsResp> {
        return api.fetchBookStaticCatalogs(bookId)
    }

    fun getHotMarkedByBookId(
        bookId: String?,
        sectionId: String?,
        page: Int,
        pageSize: Int
    ): Observable<Page<MarkedSentenceWithUser>> {
        return api.fetchHotMarkedByBookId(bookId, sectionId, page, pageSize)
    }

    fun getUserNotes(page: Int): Observable<Page<UserBookNoteInfo>> {
        return api.fetchUserNotes(10, page)
    }

    fun getBookProgressDetail(bookId: String?): Observable<BookProgressDetailRes> {
        return api.fetchBookProgressDetail(bookId)
    }

    fun getUserStickerStats(): Observable<List<UserStickerStats>> {
        return api.fetchUserStickerStats().flatMap { Observable.just(it.objects) }
    }

    fun getLuckyUsers(): Observable<List<BannerUser>> {
        return api.fetchLuckyUsers().flatMap { Observable.just(it.objects) }
    }

    fun getUserStickerStatsByBookId(bookId: String?): Observable<List<UserStickerStats>> {
        return api.fetchUserStickerStatsByBookId(bookId).flatMap { Observable.just(it.objects) }
    }

    fun getUserReviewBooks(page: Int): Observable<Page<UserReviewBook>> {
        return api.fetchUserReviewBooks(page, 10)
    }

    fun getStickers(bookId: String?): Observable<List<Sticker>> {
        return api.fetchStickers(bookId).flatMap { Observable.just(it.objects) }
    }

    fun getUserCoupons(bookId: String?, page: Int): Observable<CouponsRes> {
        return api.fetchUserCoupons(bookId, page)
    }

    fun getMallAdGroup(bookId: String?): Observable<MallAdGroup> {
        return api.fetchMallAdGroup(bookId)
    }


    fun getUserPermission(bookId: String?): Observable<UserPermission> {
        return api.fetchUserPermission(bookId)
    }

    fun getSearchEmptyRecommendBooks(): Observable<Page<SearchEmptyRecommendBook>> {
        return api.fetchSearchEmptyRecommendBooks()
    }

    fun getSearchRecommendations(page: Int): Observable<Page<SearchRecommendation>> {
        return api.fetchSearchRecommendations(page)
    }

    fun getUserMarkedSentences(
        page: Int,
        pageSize: Int,
        isUnderline: Int,
        bookId: String?
    ): Observable<Page<MarkedSentenceDetail>> {
        return api.fetchUserMarkedSentences(page, pageSize, isUnderline, bookId)
    }


    fun getBookUnderlinesStats(
        page: Int,
        pageSize: Int
    ): Observable<Page<BookUnderlinesOrNotesStats>> {
        return api.fetchBookUnderlinesStats(page, pageSize)
    }

    fun getBookUnderlinesStatsDetail(
        bookId: String,
        page: Int,
        pageSize: Int
    ): Observable<Page<UnderlinesStatsDetail>> {
        return api.fetchBookUnderlinesStatsDetail(bookId, page, pageSize)
    }

    fun getBookNotesStats(page: Int, pageSize: Int): Observable<Page<BookUnderlinesOrNotesStats>> {
        return api.fetchBookNotesStats(page, pageSize)
    }

    fun getBookNotesDetail(
        bookId: String,
        page: Int,
        pageSize: Int
    ): Observable<Page<BookNotesStatsDetail>> {
        return api.fetchBookNotesDetail(bookId, page, pageSize)
    }

    fun updateUserLevel(level: String?, followed: Boolean): Observable<UserLevelInfo> {
        val body = HashMap<String, Any?>()
        // TextUtils.isEmpty treats null and "" alike, so both leave level_id out of the body
        // entirely instead of sending a null.
        if (!TextUtils.isEmpty(level)) {
            body["level_id"] = level
        }

        // followed maps to status 1, and not followed to 2. The status key is always present, even
        // when level_id is omitted.
        body["status"] = if (followed) 1 else 2
        return api.updateUserLevel(body)
    }

    fun getUserLevel(): Observable<UserLevelInfo> {
        return api.fetchUserLevel()
    }

    fun getLevelsByTag(
        tag: String?,
        withBooks: Boolean
    ): Observable<LevelsRes> {
        return api.fetchLevelsByTag(tag, withBooks)
    }

    fun getLevelsByGroup(
        tag: String?,
        groupId: String?
    ): Observable<LevelsRes> {
        return api.fetchLevelsByGroup(tag, groupId)
    }

    fun getReadingStats(): Observable<StatsRes> {
        return api.fetchReadingStats()
    }

    fun getSalePages(
        objectId: String,
        page: Int
    ): Observable<Page<ReadV3Api.SalePage>> {
        // objectId and page are forwarded unchanged. There is no fixed page size here, unlike most
        // paged calls in this class.
        return api.getSalePages(objectId, page)
    }

    fun getReadDayUserBanner(): Observable<ReadDayUserBanner> {
        return api.fetchReadDayUserBanner()
    }

    fun getWeeklyReportConfig(): Observable<WeeklyReportConfig> {
        return api.fetchWeeklyReportConfig()
    }

    fun getUserIdentity(): Observable<UserIdentity> {
        return api.fetchUserIdentity()
    }

    fun getUserDeskStats(): Observable<UserDeskStats> {
        return api.fetchUserDeskStats()
    }

    fun removeBooks(ids: List<String>): Observable<JsonElement> {
        val body = HashMap<String, List<String>>()
        body["book_ids"] = ids
        return api.removeBooks(body)
    }

    fun getDailyTaskStatus(): Observable<DailyTaskRes> {
        return api.fetchDailyTaskStatus()
    }

    fun getUserArticleWords(articleId: String?): Observable<ArticleUserWordRes> {
        return api.fetchUserArticleWords(articleId)
    }

    fun postReview(
        articleId: String?,
        vocabId: String?,
        isCorrect: Boolean
    ): Observable<JsonElement> {
        val body = HashMap<String, Any?>()
        body["article_id"] = articleId
        body["is_correct"] = isCorrect
        body["vocab_id"] = vocabId
        return api.postReview(body)
    }

    fun getArticleReviews(
        articleId: String?,
        page: Int
    ): Observable<ArticleReviewsRes> {
        return api.fetchArticleReviews(articleId, 10, page)
    }

    fun getUserDailyWords(date: String?, page: Int): Observable<UserDailyWordsRes> {
        // The first argument is always null. The page size is fixed at 10 after page.
        return api.fetchUserDailyWords(null, date, page, 10)
    }

    fun getHandBookPageSettings(
        articleId: String,
        page: Int? = null
    ): Observable<HandBookSettingsBean> {
        // page defaults to null, so Kotlin callers may omit it. The endpoint then gets null for
        // that argument.
        return api.fetchHandBookPageSettings(articleId, page)
    }


    fun getUserStats(): Observable<UserStatsInfo> {
        return api.fetchUserStats()
    }

    fun getUserStatsTotal(userId: String?): Observable<UserStatsTotalInfo> {
        // This calls an overload of fetchUserStats that takes a user id and returns the total
        // stats type. That differs from the no-argument call in getUserStats.
        return api.fetchUserStats(userId)
    }

    fun postWordsReview(
        wordsType: String?,
        learningTime: Long,
        userDate: String?
    ): Observable<JsonElement> {
        val body = HashMap<String, Any?>()
        // All three keys are always sent, even when the String values are null. learning_time goes
        // as the Long given.
        body["words_type"] = wordsType
        body["learning_time"] = learningTime
        body["user_date"] = userDate
        return api.postWordsReview(body)
    }

    fun getUserReadingSetting(): Observable<ReadingSettings> {
        return api.fetchUserReadingSetting()
    }

    fun postUserReadingSetting(readingSettingsReq: ReadingSettingsReq?): Observable<ReadingSettings> {
        return api.postUserReadingSetting(readingSettingsReq)
    }

    fun getWordQuestions(date: String?): Observable<WordQuestionRes> {
        return api.fetchWordQuestions(date)
    }

    fun getUserBookReviews(bookId: String?, page: Int): Observable<Page<UserBookReview>> {
        return api.fetchUserBookReviews(bookId, page, 10)
    }

    fun writeComment(id: String?, content: String?): Observable<JsonElement> {
        // Only the content goes in the body; the target id is passed as a separate argument.
        // addReview and updateReview build their bodies the same way.
        val body = HashMap<String, String?>()
        body["content"] = content
        return api.writeComment(id, body)
    }


    fun addReview(targetId: String?, text: String?): Observable<JsonElement> {
        val body = HashMap<String, String?>()
        body["content"] = text
        return api.addReview(targetId, body)
    }

    fun updateReview(id: String?, content: String?): Observable<JsonElement> {
        val body = HashMap<String, String?>()
        body["content"] = content
        return api.updateReview(id, body)
    }

    fun getUserType(): Observable<UserType> {
        return api.fetchUserType()
    }

    fun getVocabularyList(page: Int, pageSize: Int): Observable<VocabularyList> {
        return api.fetchVocabularyList(page, pageSize)
    }

    fun deleteWords(vocabIds: List<String>): Observable<JsonElement> {
        val sb = StringBuilder()
        for (id in vocabIds) {
            sb.append(id).append(",")
        }
        // Each id is followed by a comma, then the final trailing comma is removed. For example,
        // ["a", "b"] becomes "a,b," and then "a,b".
        sb.deleteCharAt(sb.length - 1)
        return api.deleteWords(sb.toString())
    }

    fun addBookToDesk(bookId: String?): Observable<JsonElement> {
        val body = HashMap<String, String?>()
        body["book_id"] = bookId
        return api.addBookToDesk(body)
    }

    fun addBookToDeskWithSource(
        bookId: String?,
        source: String?
    ): Observable<JsonElement> {
        val body = HashMap<String, String?>()
        body["book_id"] = bookId
        // Uses the same endpoint as addBookToDesk. The only difference is the extra source key,
        // sent even when null.
        body["source"] = source
        return api.addBookToDesk(body)
    }

    fun updateReadPosition(bookId: String?, articleId: String?,paragraphId: String?): Observable<JsonElement> {
        val body = HashMap<String, String?>()
        // The book id travels as its own argument. The body carries only the article and paragraph
        // ids, both possibly null.
        body["article_id"] = articleId
        body["paragraph_id"] = paragraphId
        return api.updateReadPosition(bookId, body)
    }


    fun getInvitationCode(code: String): Observable<InviteCode> {
        return api.getInvitationCode(code)
    }

    fun cancelOrder(orderId: String?): Observable<JsonElement> {
        return api.cancelOrder(orderId)
    }

    fun postRecommendFeedback(
        articleId: String,
        feedbackType: Int,
        percentage: Int,
        duration: Long
    ): Observable<JsonElement> {
        val body = HashMap<String, Any>()
        body["feedback_type"] = feedbackType
        // A negative value means "not measured" and is left out of the body. For example,
        // percentage -1 with duration 30 sends only feedback_type and read_duration. Zero is still
        // sent.
        if (percentage >= 0) {
            body["percentage"] = percentage
        }
        if (duration >= 0) {
            body["read_duration"] = duration
        }
        return api.postRecommendFeedback(articleId, body)
    }

    fun appendRecommendations(
        articleId: String,
        liked: Boolean,
        percentage: Int,
        duration: Long
    ): Observable<Page<NewsArticle>> {
        val body = HashMap<String, Any>()
        // liked maps to feedback_type 2 and not liked to 1. Unlike postRecommendFeedback,
        // percentage and read_duration are always sent here, even when negative.
        body["feedback_type"] = if (liked) 2 else 1
        body["percentage"] = percentage
        body["read_duration"] = duration
        return api.postAppendRecommendations(articleId, body)
    }

    fun postSubscriptionTabViewed(): Observable<JsonElement> {
        return api.postSubscriptionTabViewed()
    }

    fun getWechatRemindSetting(): Observable<WechatRemindSetting> {
        // The remind-setting request always passes the same fixed string literal. Callers cannot
        // choose another.
        return api.fetchWechatRemindSetting("shanbayread")
    }

    fun getMembershipStats(): Observable<MembershipStats> {
        return api.fetchMembershipStats()
            .flatMap {
                // Positional destructuring calls component1 through component10. The names bind by
                // order, not by name. If the response type's properties are reordered, values such
                // as membershipAmount and leftDays would silently shift into the wrong
                // MembershipStats fields.
                val (expiredAt, membershipAmount, leftDays, moneySavedAmount, moneySavedAverage,
                    status, totalBookAmount, userId, validAt, weekBookAmount) = it
                // The destructured values are copied one by one into a new MembershipStats.
                // Nothing is reused from the response object.
                val stats = MembershipStats()
                stats.expiredAt = expiredAt
                stats.leftDays = leftDays
                stats.moneySavedAmount = moneySavedAmount
                stats.moneySavedAverage = moneySavedAverage
                stats.membershipAmount = membershipAmount
                stats.status = status
                stats.totalBookAmount = totalBookAmount
                stats.userId = userId
                stats.validAt = validAt
                stats.weekBookAmount = weekBookAmount
                Observable.just(stats)
            }
    }

    fun getBookPrelude(bookId: String): Observable<ReadV3Api.BookPreludeRes> {
        return api.fetchBookPrelude(bookId)
    }


    fun voteReview(objectId: String?): Observable<JsonElement> {
        val body = HashMap<String, String?>()
        body["object_id"] = objectId
        // The object id is sent under object_id. cancelVoteReview uses the same shape on a
        // different endpoint.
        return api.voteReview(body)
    }

    fun cancelVoteReview(objectId: String?): Observable<JsonElement> {
        val body = HashMap<String, String?>()
        body["object_id"] = objectId
        return api.cancelVoteReview(body)
    }


    private fun toBookReaders(bookReaderPage: Page<BookReader>): Observable<List<BookReader>> {
        return Observable.just(bookReaderPage.objects)
    }

    /**
     * 搜索结果只保留前五条读者话题
     */
    private fun limitSearchTopics(page: Page<ReaderTopicSearchItem>): Page<ReaderTopicSearchItem> {
        return Page<ReaderTopicSearchItem>().apply {
            // A null or empty list becomes a new empty ArrayList. Otherwise the first five items
            // are copied into a new ArrayList, for example 8 topics give items 0 to 4.
            objects = page.objects?.takeIf { it.isNotEmpty() }?.take(5)?.let { ArrayList(it) }
                ?: arrayListOf()
            // total is copied from the full page, not from the trimmed list. Eight topics
            // therefore keep total 8 while showing only 5.
            total = page.total
            this.page = page.page
            ipp = page.ipp
        }
    }

    private fun emptyPage(page: Int, pageSize: Int): Page<ReaderTopicSearchItem> {
        return Page<ReaderTopicSearchItem>().apply {
            objects = arrayListOf()
            total = 0
            this.page = page
            ipp = pageSize
        }
    }

    private fun fallbackSearchTopics(
        page: Int,
        pageSize: Int,
        throwable: Throwable
    ): Page<ReaderTopicSearchItem> {
        // The error is dropped. The empty page echoes the requested page and pageSize with total
        // 0, so the zip in searches can still complete.
        return emptyPage(page, pageSize)
    }

    private fun combineSearchResults(
        skuRes: SearchPageRes,
        topics: Page<ReaderTopicSearchItem>
    ): SearchPageRes {
        // This mutates and returns the same SearchPageRes from the main search. Only readerTopics
        // is replaced, and its paging fields stay as the search returned them.
        skuRes.readerTopics = limitSearchTopics(topics)
        return skuRes
    }

    private fun fallbackMembership(ignored: Throwable): Observable<MembershipRes> {
        // Observable.just(null) emits one null and then completes. A failed membership request
        // therefore reaches subscribers as onNext(null), not onError.
        return Observable.just(null)
    }

    private fun fallbackSoldQuantity(ignored: Throwable): Observable<Map<String, Int>?> {
        // Emits one null that the flatMap in getMembershipSoldQuantity turns into 0.
        return Observable.just(null)
    }
}
