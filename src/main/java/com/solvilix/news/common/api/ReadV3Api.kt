/*
 * Defines the Retrofit endpoints the app calls for books, articles, the reading desk, notes and
 * underlines, reviews, vocabulary, membership pages and some operation and campaign services. It
 * also holds the small Gson models that only these endpoints return. Each method describes one
 * HTTP call: its annotation gives the verb and path, and its parameters fill path segments, query
 * strings or a serialized body. Every method returns an RxJava 1 Observable, so the Retrofit
 * instance that creates this interface needs an RxJava 1 call adapter and a converter that can
 * build both the typed models and raw JsonElement results. Several resources are read and written
 * through one path with different verbs, such as desk books, reviews, user level and reading
 * settings.
 */
package com.solvilix.news.common.api

import androidx.annotation.Keep

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.solvilix.api.vocabularybook.model.VocabularyDetailRes
import com.solvilix.api.vocabularybook.model.VocabularyList
import com.solvilix.biz.reading.model.api.BookInfo
import com.solvilix.biz.reading.model.api.Sticker
import com.solvilix.biz.reading.model.api.UserBookNoteInfo
import com.solvilix.biz.reading.model.api.UserLevelInfo
import com.solvilix.biz.reading.model.api.UserPermission
import com.solvilix.biz.reading.model.api.root.VocabWithImportantRoot
import com.solvilix.news.common.config.ReadingSettings
import com.solvilix.news.common.model.ArticleUserWordRes
import com.solvilix.news.common.model.BannerInfo
import com.solvilix.news.common.model.BannerUser
import com.solvilix.news.common.model.BookNotesStatsDetail
import com.solvilix.news.common.model.BookReader
import com.solvilix.news.common.model.BookVocab
import com.solvilix.news.common.model.ChapterAmountLevel
import com.solvilix.news.common.model.DailyTaskRes
import com.solvilix.news.common.model.HandBookSettingsBean
import com.solvilix.news.common.model.HomeBookCategory
import com.solvilix.news.common.model.HomeBottomTab
import com.solvilix.news.common.model.MembershipBookInfo
import com.solvilix.news.common.model.MembershipPageGroupInfo
import com.solvilix.news.common.model.MembershipStatsRes
import com.solvilix.news.common.model.MembershipTagBook
import com.solvilix.news.common.model.NewsArticle
import com.solvilix.news.common.model.ProductOrderInfo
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
import com.solvilix.news.common.readingmodel.api.BookCatalogRes
import com.solvilix.news.common.readingmodel.api.BookCommentPage
import com.solvilix.news.common.readingmodel.api.BookDetailRes
import com.solvilix.news.common.readingmodel.api.BookDetailResp
import com.solvilix.news.common.readingmodel.api.BookListRes
import com.solvilix.news.common.readingmodel.api.BookProgressDetailRes
import com.solvilix.news.common.readingmodel.api.BookRelation
import com.solvilix.news.common.readingmodel.api.BookStaticCatalogsResp
import com.solvilix.news.common.readingmodel.api.BookUnderlinesOrNotesStats
import com.solvilix.news.common.readingmodel.api.CouponsRes
import com.solvilix.news.common.readingmodel.api.DeskBooksRes
import com.solvilix.news.common.readingmodel.api.GroupProductsRes
import com.solvilix.news.common.readingmodel.api.GroupsRes
import com.solvilix.news.common.readingmodel.api.HomeDisplayTag
import com.solvilix.news.common.readingmodel.api.HomePageRes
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
import com.solvilix.news.home.bean.HomeBottomBarTotalBean
import com.solvilix.news.home.reading.tab.model.IntensiveReadingCourse
import com.solvilix.news.home.reading.tab.model.ReadDayUserBanner
import com.solvilix.news.home.styles.HomePageStyle
import com.solvilix.news.profile.model.ProfileQuestion
import com.solvilix.news.reading.search.model.InviteCode
import com.solvilix.news.reading.search.model.SearchEmptyRecommendBook

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import rx.Observable

/**
 * Without this annotation Kotlin emits wildcard types for some generic parameters, for example
 * Map<String, ? extends List<String>> for Map<String, List<String>>, and Retrofit rejects
 * parameter types that contain wildcards when it parses a method. On the interface it covers every
 * method. Paths here come in two forms: one starting with "/" resolves against the host root and
 * drops any path in the base URL, while one without it is appended to the base URL's path. The two
 * forms reach the same place only when the base URL has no path of its own.
 */
@JvmSuppressWildcards
interface ReadV3Api {

    /**
     * Retrofit leaves a query parameter out of the URL when its value is null, so a null bookId
     * sends the request with no book_id at all.
     */
    @GET("reading/stickers")
    fun fetchStickers(@Query("book_id") bookId: String?): Observable<Page<Sticker>>

    /**
     * The Int is sent as its decimal text, so platform 1 becomes platform=1 in the query.
     */
    @GET("/reading/tab_configs")
    fun fetchTabConfigs(@Query("platform") platform: Int): Observable<HomeBottomBarTotalBean>

    /**
     * A null object_id is dropped from the query, while object_type is an Int and is always sent.
     */
    @GET("readingoperation/user_coupons")
    fun fetchUserCoupons(
        @Query("object_id") object_id: String?,
        @Query("object_type") object_type: Int,
    ): Observable<CouponsRes>

    //获取书籍信息
    @GET("/reading/books/{book_id}/details")
    fun fetchBookDetails2(@Path("book_id") bookId: String?): Observable<BookDetailResp>

    /**
     * Takes the same book id as fetchBookDetails2 but sends it as a query value to another path
     * and parses a different model, so one cannot stand in for the other.
     */
    @GET("reading/book_detail")
    fun fetchBookDetail(@Query("book_id") bookId: String?): Observable<BookDetailRes>

    @GET("/reading/books/{book_id}/hot_vocabs")
    fun fetchBookHotVocabs(@Path("book_id") bookId: String?): Observable<Page<BookVocab>>

    @GET("reading/books/{book_id}/progress")
    fun fetchBookProgressDetail(@Path("book_id") bookId: String?): Observable<BookProgressDetailRes>

    @GET("reading/books/{book_id}/new_readers")
    fun fetchBookReaders(
        @Path("book_id") bookId: String?,
        @Query("nums") nums: Int
    ): Observable<Page<BookReader>>

    /**
     * This method takes page before ipp, while others such as fetchDeskBooks take ipp first. Both
     * are plain Ints, so swapped arguments compile and quietly send the wrong values; named
     * arguments avoid this.
     */
    @GET("reading/books/{book_id}/in_process_users")
    fun fetchReadingInProgressUsers(
        @Path("book_id") bookId: String?,
        @Query("page") page: Int,
        @Query("ipp") ipp: Int
    ): Observable<ReadingProgressRes>

    @POST("reading/user/books")
    fun addBookToDesk(@Body body: Map<String, String?>?): Observable<JsonElement>

    @HTTP(method = "DELETE", hasBody = true, path = "reading/user/books")
    fun removeBooks(@Body body: Map<String, List<String>>?): Observable<JsonElement>


    //获取调研问题
    @GET("reader/profile/questions")
    fun fetchProfileQuestions(): Observable<Page<ProfileQuestion>>

    //答题提交
    @POST("reader/profile/user_answers")
    fun postProfileAnswer(@Body body: Map<String, Any?>?): Observable<JsonElement>
    /**
     * The result is an untyped map keyed by whatever names the JSON object has, so callers look
     * keys up themselves and get null for a key that is absent.
     */
    @GET("reader/profile/status")
    fun fetchProfileStatus(): Observable<Map<String, Int>>

    /**
     * Shares its path with getViewedBooks: POST sends the body map, and GET reads the list back as
     * DeskBooksRes with page and ipp.
     */
    @POST("/reading/user/viewed_books")
    fun postViewedBooks(@Body body: Map<String, Any?>): Observable<JsonElement>

    //书籍阅读记录
    @GET("reading/user/desk_stats")
    fun fetchUserDeskStats():Observable<UserDeskStats>

    @GET("/reading/user/viewed_books")
    fun getViewedBooks(@Query("page") page: Int, @Query("ipp") ipp: Int): Observable<DeskBooksRes>

    @GET("reader/reader_identity")
    fun fetchUserIdentity(): Observable<UserIdentity>

    @GET("reader/user_type")
    fun fetchUserType(): Observable<UserType>

    //用户学习的书籍列表
    @GET("reading/user/books")
    fun fetchDeskBooks(
        @Query("ipp") ipp: Int,
        @Query("page") page: Int,
        @Query("progress") progress: Int
    ): Observable<DeskBooksRes>

    //获取已购买书籍列表
    @GET("reading/user/purchased_books")
    fun fetchPurchasedBooks(
        @Query("ipp") ipp: Int,
        @Query("page") page: Int
    ): Observable<PurchasedBooksRes>

    //获取用户下单流程数据
    @POST("reading/orders")
    fun fetchOrderInfo(@Body body: ProductOrderInfo?): Observable<JsonElement>

    @PUT("reading/orders/{order_id}/cancel")
    fun cancelOrder(@Path("order_id") order_id: String?): Observable<JsonElement>

    @GET("reading/membership_stats")
    fun fetchMembershipStats(): Observable<MembershipStatsRes>

    //文章相关
    @GET("reading/article_amount_levels")
    fun fetchArticleAmountLevels(): Observable<Page<ChapterAmountLevel>>

    /**
     * A null article_id is left out of the query instead of being sent as text.
     */
    @GET("reading/word_reviews")
    fun fetchWordQuestions(
        @Query("article_id") article_id: String?
    ): Observable<WordQuestionRes>

    @POST("reading/word_reviews/progress")
    fun postReview(@Body body: Map<String, Any?>): Observable<JsonElement>

    //获取book升级记录
    @GET("reader/profile/legacy_upgrade_popup")
    fun fetchLegacyUpgradePopup(): Observable<Map<String, Boolean>>

    /**
     * Needs both a non-null book_id for the URL and a non-null body map, because Retrofit throws
     * on a null path value or a null body.
     */
    @PUT("reading/books/{book_id}/curr_read_position")
    fun updateReadPosition(
        @Path("book_id") book_id: String?,
        @Body body: Map<String, String?>?
    ): Observable<JsonElement>

    //Banner
    @GET("reading/banners")
    fun fetchBanners(@Query("position") position: Int): Observable<Page<BannerInfo>>

    //热门文章推荐
    @GET("/news/recommendation_articles")
    fun getRecommendedArticles(): Observable<Page<NewsArticle>>
    /**
     * 推荐信息
     */
    @POST("/news/articles/{article_id}/additional_recommendation")
    fun postAppendRecommendations(
        @Path("article_id") article_id: String,
        @Body body: Map<String, Any?>
    ): Observable<Page<NewsArticle>>

    /**
     * article_id is a non-null String here, unlike most ids in this interface, so Kotlin blocks a
     * null id at compile time. This feedback call and postAppendRecommendations both sit under the
     * same article path.
     */
    @POST("/news/articles/{article_id}/feedback")
    fun postRecommendFeedback(
        @Path("article_id") article_id: String,
        @Body body: Map<String, Any?>
    ): Observable<JsonElement>

    @GET("/reading/recommendation/empty_search")
    fun fetchSearchEmptyRecommendBooks(): Observable<Page<SearchEmptyRecommendBook>>

    //分类
    @GET("reading/categories")
    fun fetchCategories(): Observable<Page<HomeBookCategory>>

    /**
     * Returns a single HomeBookCategory, not a Page like fetchCategories.
     */
    @GET("reading/cn_category")
    fun fetchCnCategory(): Observable<HomeBookCategory>

    /**
     * Parses into ArticleBookIdRes, declared at the end of this interface. Its bookId is nullable,
     * so a response without that key gives null instead of an error.
     */
    @GET("/reading/articles/{article_id}/book_id")
    fun fetchArticleBookId(@Path("article_id") article_id: String): Observable<ArticleBookIdRes>

    /**
     * Parses into BookPreludeRes, declared inside this interface. The path must not be given a
     * null id, since the parameter type is non-null.
     */
    @GET("/reading/book/{book_id}/prelude")
    fun fetchBookPrelude(@Path("book_id") book_id: String): Observable<BookPreludeRes>

    //获取标签信息
    @GET("reading/tags")
    fun fetchTags(): Observable<Page<HomeDisplayTag>>

    @GET("reading/userstats")
    fun fetchReadingStats(): Observable<StatsRes>

    /**
     * Here ipp comes before page, the reverse of fetchReadingInProgressUsers.
     */
    @GET("reading/articles/{article_id}/reviews")
    fun fetchArticleReviews(
        @Path("article_id") article_id: String?,
        @Query("ipp") ipp: Int,
        @Query("page") page: Int
    ): Observable<ArticleReviewsRes>

    @POST("reading/articles/reviews/vote")
    fun voteReview(@Body body: Map<String, String?>?): Observable<JsonElement>

    @HTTP(method = "DELETE", hasBody = true, path = "reading/articles/reviews/vote")
    fun cancelVoteReview(@Body body: Map<String, String?>?): Observable<JsonElement>

    /**
     * addReview and updateReview use the same path and body shape and differ only in verb, POST
     * versus PUT.
     */
    @POST("reading/articles/{article_id}/reviews")
    fun addReview(
        @Path("article_id") article_id: String?,
        @Body body: Map<String, String?>?
    ): Observable<JsonElement>

    @PUT("reading/articles/{article_id}/reviews")
    fun updateReview(
        @Path("article_id") article_id: String?,
        @Body body: Map<String, String?>?
    ): Observable<JsonElement>

    @GET("reading/articles/reviews/mine")
    fun fetchMyReviews(
        @Query("ipp") ipp: Int,
        @Query("page") page: Int
    ): Observable<ArticleReviewsRes>

    /**
     * page comes before ipp here, as in fetchUserReviewBooks below, but after ipp in
     * fetchMyReviews above.
     */
    @GET("reading/books/{book_id}/my_article_reviews")
    fun fetchUserBookReviews(
        @Path("book_id") book_id: String?,
        @Query("page") page: Int,
        @Query("ipp") ipp: Int
    ): Observable<Page<UserBookReview>>

    @GET("reading/my_book_article_reviews")
    fun fetchUserReviewBooks(
        @Query("page") page: Int,
        @Query("ipp") ipp: Int
    ): Observable<Page<UserReviewBook>>

    /**
     * Shares its path with updateUserLevel, whose PUT response is parsed into the same
     * UserLevelInfo model as this GET.
     */
    @GET("reading/user/level")
    fun fetchUserLevel(): Observable<UserLevelInfo>

    @GET("reading/books/{book_id}/related")
    fun fetchBookRelation(@Path("book_id") bookId: String?): Observable<BookRelation>

    /**
     * keyword and sku_type are dropped from the query when null, while page and ipp are always
     * sent.
     */
    @GET("reading/sku/searches")
    fun searches(
        @Query("keyword") keyword: String?, @Query("sku_type") sku_type: String?, @Query("page") page: Int, @Query(
            "ipp"
        )
        ipp: Int
    )
            : Observable<SearchPageRes>

    @PUT("reading/user/level")
    fun updateUserLevel(@Body body: Map<String, Any?>?): Observable<UserLevelInfo>

    /**
     * stats_type is always sent as an Int, and sticker_id is omitted when null.
     */
    @GET("reading/my_underlines")
    fun fetchUserMarkedSentences(
        @Query("page") page: Int,
        @Query("ipp") ipp: Int,
        @Query("stats_type") stats_type: Int,
        @Query("sticker_id") sticker_id: String?
    ): Observable<Page<MarkedSentenceDetail>>

    /**
     * Fetches one group by id in the path, while fetchMallAdGroups returns all groups as a Page.
     */
    @GET("readingoperation/mall_ad_groups/{group_id}")
    fun fetchMallAdGroup(@Path("group_id") group_id: String?): Observable<MallAdGroup>

    @GET("readingoperation/mall_ad_groups")
    fun fetchMallAdGroups(): Observable<Page<MallAdGroup>>

    @GET("/reading/books/{book_id}/hot_underlines")
    fun fetchHotMarkedByBookId(
        @Path("book_id") book_id: String?,
        @Query("sticker_id") sticker_id: String?,
        @Query("page") page: Int,
        @Query("ipp") ipp: Int
    ): Observable<Page<MarkedSentenceWithUser>>

    /**
     * ipp comes before page, unlike fetchHotMarkedByBookId just above.
     */
    @GET("reading/books/{book_id}/catalogs")
    fun fetchBookCatalogs(
        @Path("book_id") book_id: String?,
        @Query("ipp") ipp: Int,
        @Query("page") page: Int
    ): Observable<BookCatalogRes>

    /**
     * Takes only a page number and no page size. The same path takes a POST in writeComment.
     */
    @GET("reading/books/{book_id}/comments")
    fun fetchBookCommentPage(
        @Path("book_id") book_id: String?,
        @Query("page") page: Int
    ): Observable<BookCommentPage>

    @POST("reading/books/{book_id}/comments")
    fun writeComment(
        @Path("book_id") book_id: String?,
        @Body body: Map<String, String?>?
    ): Observable<JsonElement>

    /**
     * All author ids travel in one String, which Retrofit sends URL-encoded as a single author_ids
     * value, so callers must join several ids themselves before calling.
     */
    @GET("reading/author_books")
    fun fetchAuthorBooks(
        @Query("author_ids") author_ids: String?,
        @Query("page") page: Int,
        @Query("ipp") ipp: Int
    ): Observable<Page<BookInfo>>

    @GET("reading/publisher_books")
    fun fetchPublisherBooks(
        @Query("publisher_id") publisher_id: String?,
        @Query("page") page: Int,
        @Query("ipp") ipp: Int
    ): Observable<Page<BookInfo>>

    @GET("reading/levels")
    fun fetchLevels(): Observable<LevelsRes>

    @GET("reading/levels/{level_id}/books")
    fun fetchBookByLevel(
        @Path("level_id") level_id: String?,
        @Query("ipp") ipp: Int,
        @Query("page") page: Int
    ): Observable<Page<BookInfo>>

    /**
     * Unlike fetchBookByLevel, which yields Page<BookInfo>, this one parses into BookListRes.
     */
    @GET("reading/tags/{tag_id}/books")
    fun fetchBookByTag(
        @Path("tag_id") tag_id: String?,
        @Query("ipp") ipp: Int,
        @Query("page") page: Int
    ): Observable<BookListRes>

    @GET("reading/tags/{tag_id}/groups")
    fun fetchGroupsByTag(@Path("tag_id") tag_id: String?): Observable<GroupsRes>

    @GET("reading/groups/{group_id}/book_products")
    fun fetchGroupData(
        @Path("group_id") group_id: String?,
        @Query("ipp") ipp: Int,
        @Query("page") page: Int
    ): Observable<GroupProductsRes>

    /**
     * A non-null Boolean is always sent as "true" or "false", unlike the nullable
     * freeForMembership in fetchMembershipBookListPage, which can be left out.
     */
    @GET("reading/tags/{tag_id}/levels")
    fun fetchLevelsByTag(
        @Path("tag_id") tag_id: String?,
        @Query("free_for_membership") free_for_membership: Boolean
    ): Observable<LevelsRes>

    /**
     * tag_id is omitted from the query when null, while level_group_id in the path must not be
     * null.
     */
    @GET("reading/level_groups/{level_group_id}/levels")
    fun fetchLevelsByGroup(
        @Path("level_group_id") level_group_id: String?,
        @Query("tag_id") tag_id: String?
    ): Observable<LevelsRes>

    //关键词搜索
    @GET("reader/topics/search")
    fun searchReaderTopics(
        @Query("keyword") keyword: String?,
        @Query("page") page: Int,
        @Query("ipp") ipp: Int
    ): Observable<Page<ReaderTopicSearchItem>>
    @GET("reading/matched_levels")
    fun fetchMatchedLevels(): Observable<LevelsRes>
    // 页面Tab配置接口
    @GET("reader/tab_config")
    fun fetchHomeBottomTabConfig(): Observable<HomeBottomTab>
    // 提交确认底部tab配置
    @POST("reading/confirm_tab_config")
    fun postConfirmTabConfig(): Observable<JsonElement>
    /**
     * The two fetchUserStats overloads differ only in their parameter lists, yet they hit
     * different paths and return different models. Kotlin picks one by its arguments, so adding or
     * dropping user_id changes the endpoint. A null user_id still calls reader/user_stats, just
     * without the query value.
     */
    @GET("reader/user_stats/today")
    fun fetchUserStats(): Observable<UserStatsInfo>
    // 获取学习的用户信息
    @GET("reader/user_stats")
    fun fetchUserStats(@Query("user_id") user_id: String?): Observable<UserStatsTotalInfo>
    /**
     * Reads bundles of a group, and returns the same TopicListRes as getWeightedTopics, which has
     * no group.
     */
    @GET("reading/groups/{group_id}/bundles")
    fun fetchTopics(
        @Path("group_id") group_id: String?,
        @Query("ipp") ipp: Int,
        @Query("page") page: Int
    ): Observable<TopicListRes>

    @GET("/reading/weighted_bundles")
    fun getWeightedTopics(
        @Query("ipp") ipp: Int,
        @Query("page") page: Int
    ): Observable<TopicListRes>

    @GET("reading/bundles/{bundle_id}")
    fun fetchTopicDetail(@Path("bundle_id") bundle_id: String?): Observable<TopicDetailRes>

    //会员
    @GET("reader/membership")
    fun fetchMembership(): Observable<MembershipRes>

    // 获取书籍目录详情
    @GET("/reading/books/{book_id}/static_catalogs")
    fun fetchBookStaticCatalogs(@Path("book_id") book_id: String?): Observable<BookStaticCatalogsResp>

    ///////////////////////////////////////////////////
    //        笔记本相关接口
    ///////////////////////////////////////////////////
    @GET("/reading/user/notes_stats")
    fun fetchBookNotesStats(
        @Query("page") page: Int,
        @Query("ipp") ipp: Int
    ): Observable<Page<BookUnderlinesOrNotesStats>>

    /**
     * book_id is a non-null String, so Kotlin rejects null here at compile time, unlike the
     * nullable ids in most other methods.
     */
    @GET("/reading/user/books/{book_id}/notes")
    fun fetchBookNotesDetail(
        @Path("book_id") book_id: String,
        @Query("page") page: Int,
        @Query("ipp") ipp: Int
    ): Observable<Page<BookNotesStatsDetail>>

    @GET("/reading/user/books/{book_id}/underlines")
    fun fetchBookUnderlinesStatsDetail(
        @Path("book_id") book_id: String,
        @Query("page") page: Int,
        @Query("ipp") ipp: Int
    ): Observable<Page<UnderlinesStatsDetail>>

    @GET("/reading/user/underlines_stats")
    fun fetchBookUnderlinesStats(
        @Query("page") page: Int,
        @Query("ipp") ipp: Int
    ): Observable<Page<BookUnderlinesOrNotesStats>>

    @GET("/reading/user/stickers_stats")
    fun fetchUserStickerStats(): Observable<Page<UserStickerStats>>

    /**
     * ipp comes before page, the reverse of the other notebook methods above.
     */
    @GET("/reading/user/notes")
    fun fetchUserNotes(
        @Query("ipp") ipp: Int,
        @Query("page") page: Int
    ): Observable<Page<UserBookNoteInfo>>

    /**
     * SOURCE retention drops the annotation at compile time, so it is absent from the bytecode and
     * no runtime reflection, including Retrofit's, can see it.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class UGCBizCode

    @Keep
    data class BookPreludeRes(
        val showPrelude: Boolean,
        val webUrl: String?
    )

    /**
     * Shares its path with postUserReadingSetting, which sends a ReadingSettingsReq and parses the
     * reply into the same ReadingSettings.
     */
    @GET("reader/user_reading_setting")
    fun fetchUserReadingSetting(): Observable<ReadingSettings>

    @POST("reader/user_reading_setting")
    fun postUserReadingSetting(@Body req: ReadingSettingsReq?): Observable<ReadingSettings>

    @GET("reader/user_words/bulk_delete_btn")
    fun getVocabularyListDeleteWordsAB(): Observable<VocabularyListWordABModel>

    @GET("reader/words")
    fun fetchVocabularyList(
        @Query("page") page: Int,
        @Query("ipp") ipp: Int
    ): Observable<VocabularyList>

    @GET("reader/words/{vocab_id}")
    fun fetchVocabularyInfo(@Path("vocab_id") vocab_id: String?): Observable<VocabularyDetailRes>

    /**
     * A DELETE with no body: all ids travel in the one non-null vocab_ids String, which Retrofit
     * URL-encodes as a single query value.
     */
    @DELETE("reader/words")
    fun deleteWords(@Query("vocab_ids") vocab_ids: String): Observable<JsonElement>

    /**
     * A null codeName leaves codename out of the query.
     */
    @GET("phoenix/wechat_remind_setting")
    fun fetchWechatRemindSetting(@Query("codename") codeName: String?): Observable<WechatRemindSetting>

    @GET("phoenix/user_permission")
    fun fetchUserPermission(@Query("biz_code") biz_code: String?): Observable<UserPermission>

    // Webview 做的课程页面
    @GET("/reader/course_web_page")
    fun fetchCourseWebPage(): Observable<JsonElement>

    @GET("/reader/futureu_subscription/overview")
    fun fetchSubscriptionOverview(): Observable<SubscriptionOverview>

    /**
     * Declares no body, and Retrofit sends an empty one for a POST, so the call carries no data
     * beyond its path.
     */
    @POST("/reader/futureu_subscription/tab_viewed")
    fun postSubscriptionTabViewed(): Observable<JsonElement>

    @GET("/reader/discover_web_page")
    fun fetchDiscoverWebPage(): Observable<JsonElement>
    @GET("/bookcourse/book_courses")
    fun getBookCourses(): Observable<Page<IntensiveReadingCourse>>

    @GET("/reading/home_immersive_config")
    fun fetchHomeImmersiveConfigs(): Observable<HomeImmersiveConfigs>
    @GET("reading/checkin/status")
    fun fetchDailyTaskStatus(): Observable<DailyTaskRes>

    /**
     * object_id is non-null and object_type is an Int, so both are always sent. Results are
     * SalePage items, defined at the end of this interface.
     */
    @GET("/reading/sale_pages")
    fun getSalePages(@Query("object_id") object_id: String, @Query("object_type") object_type: Int): Observable<Page<SalePage>>

    @GET("reading/words")
    fun fetchUserArticleWords(@Query("article_id") article_id: String?): Observable<ArticleUserWordRes>

    @HTTP(method = "PATCH", hasBody = true, path = "/reading/check_important_roots")
    fun fetchImportantRoots(@Body body: Map<String, List<String>>): Observable<Page<VocabWithImportantRoot>>

    // 手账页
    @GET("/reading/articles/{article_id}/study_diary_config")
    fun fetchHandBookPageSettings(@Path("article_id") article_id: String, @Query("source") source: Int?): Observable<HandBookSettingsBean>

    // 获取周报配置
    @GET("reader/weekly_report_config")
    fun fetchWeeklyReportConfig(): Observable<WeeklyReportConfig>
    @GET("phoenix/campaigns/read_day/user/banner")
    fun fetchReadDayUserBanner(): Observable<ReadDayUserBanner>
    /**
     * The body is typed nullable, but Retrofit throws when it is null.
     */
    @POST("reader/finish_words_review")
    fun postWordsReview(@Body body: Map<String, Any?>?): Observable<JsonElement>
    /**
     * date and words_type are passed through as given and dropped when null, while page and ipp
     * are always sent. The String type fixes no date format.
     */
    @GET("reader/user_daily_words")
    fun fetchUserDailyWords(@Query("date") date: String?, @Query("words_type") words_type: String?, @Query("page") page: Int, @Query("ipp") ipp: Int): Observable<UserDailyWordsRes>
    //获取会员购买人次
    @GET("reader/membership_sold_quantity")
    fun fetchMembershipSoldQuantity(): Observable<Map<String, Int>>

    @GET("reading/membership_page/banners")
    fun fetchMembershipPageBanners(): Observable<Page<BannerInfo>>
    @GET("reading/membership_page/groups")
    fun fetchMembershipPageGroups(): Observable<Page<MembershipPageGroupInfo>>
    @GET("reading/membership_page/tag_books")
    fun fetchMembershipPageTagBooks(): Observable<Page<MembershipTagBook>>
    @GET("reading/membership_page/new_books")
    fun fetchMembershipPageNewBooks(): Observable<Page<MembershipBookInfo>>
    @GET("reading/membership_page/week_popularity_books")
    fun fetchMembershipPageWeekPopularityBooks(): Observable<Page<MembershipBookInfo>>
    /**
     * Each nullable filter is left out of the URL when null, but minArticleAmount and
     * maxArticleAmount are Ints and always sent, so a bound that is not wanted still reaches the
     * server, for example as 0.
     */
    @GET("reading/retrieve/books")
    fun fetchMembershipBookListPage(
        @Query("tag_id") tagId: String?,
        @Query("category_id") categoryId: String?,
        @Query("level_id") levelId: String?,
        @Query("level_group_id") levelGroupId: String?,
        @Query("min_article_amount") minArticleAmount: Int,
        @Query("max_article_amount") maxArticleAmount: Int,
        @Query("free_for_membership") freeForMembership: Boolean?,
        @Query("order_by") orderBy: String?,
        @Query("page") page: Int,
        @Query("ipp") ipp: Int,
    ): Observable<Page<MembershipBookInfo>>
    //推荐页 BANNER
    @GET("reading/recommendation_page/banners")
    fun fetchRecommendationPageBanners(): Observable<Page<BannerInfo>>
    //推荐页 分组
    @GET("reading/recommendation_page/groups")
    fun fetchRecommendationPageGroups(
    ): Observable<Page<HomePageRes.GroupInfo>>

    @GET("readingoperation/lucky_users")
    fun fetchLuckyUsers(): Observable<Page<BannerUser>>

    /**
     * A POST with no declared body, so Retrofit sends an empty one.
     */
    @POST("reader/beginner_tasks")
    fun postBeginner(): Observable<JsonElement>
    //是否为新用户
    @GET("reader/is_beginner")
    fun isBeginner(): Observable<Map<String, Boolean>>
    /**
     * Returns the same UserStickerStats model as fetchUserStickerStats, but for one book given in
     * the path.
     */
    @GET("/reading/books/{book_id}/hot_underline_stats")
    fun fetchUserStickerStatsByBookId(@Path("book_id") bookId: String?): Observable<Page<UserStickerStats>>
    @GET("reading/search_recommendations")
    fun fetchSearchRecommendations(@Query("position") position: Int): Observable<Page<SearchRecommendation>>

    /**
     * code is non-null and URL-encoded into a single path segment.
     */
    @GET("/wordsutils/invitation_codes/{code}")
    fun getInvitationCode(@Path("code") code: String): Observable<InviteCode>

    /**
     * Pairs one HomePageStyle for day with one for night.
     */
    @Keep
    data class HomeImmersiveConfig(
        val day: HomePageStyle,
        val night: HomePageStyle
    )

    @Keep
    data class HomeImmersiveConfigs(
        @SerializedName("default")
        val comm: HomeImmersiveConfig,
        val tags: Map<String, HomeImmersiveConfig>
    )

    /**
     * A missing contentType comes back as 0 when Gson builds the object without its constructor.
     */
    @Keep
    data class SalePage(
        val contentType: Int,
        val id: String
    )

    /**
     * bookId is nullable, so an absent value reaches callers as null.
     */
    @Keep
    data class ArticleBookIdRes(
        val bookId: String?
    )

}
