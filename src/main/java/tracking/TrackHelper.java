/*
 * Turns taps, page views and audio actions in the reading and news screens into named analytics
 * events, with one public method per event. Almost every method takes the same path: it gets a
 * fresh Event by name from Tracker.getDefault(), puts each argument under a fixed key, and then
 * calls send(). Along the way a boolean or small int is often turned into one of a few fixed text
 * labels. The class is a lazily built singleton, so its one piece of mutable state, the
 * scrollFlags bit set used by trackScrollDown, is shared by every caller until resetScrollFlags
 * clears it. A few methods forward to a fuller sibling with a fixed flag, and fillArticleParams
 * fills the article fields shared by the article PV and finish events.
 */
package tracking;

import android.text.TextUtils;

import com.solvilix.news.article.news.presenter.player.PlayerContentType;
import com.solvilix.news.common.model.ArticleContent;
import com.solvilix.news.home.bean.RemindDialogType;

import abtest2.AbTestManager;
import app.analytics.Event;
import app.analytics.Tracker;
import logging.Logger;

/**
 * Keeps no per-event data: each track call builds, fills and sends its own Event, so calls affect
 * each other only through scrollFlags.
 */
public class TrackHelper {

    /**
     * Initialization-on-demand holder: the JVM initializes this nested class, and so builds the
     * instance, only when getInstance first reads the field, and does it once.
     */
    private static class Holder {
        /**
         * The single instance returned by getInstance; with the constructor private, this is the
         * one place TrackHelper is constructed.
         */
        private static final TrackHelper instance = new TrackHelper();
    }

    /**
     * Returns the same object on every call, so scroll flags set through one caller are seen by
     * every other caller.
     */
    public static TrackHelper getInstance() {
        return Holder.instance;
    }

    /**
     * Private, so the Holder field stays the only construction of this class.
     */
    private TrackHelper() {
    }

    /**
     * Bit set of the book detail areas that trackScrollDown has already reported. Each of the five
     * areas owns one bit given by pos2Num. A set bit suppresses further events for that area until
     * resetScrollFlags puts the whole field back to 0.
     */
    private int scrollFlags = 0;

    /**
     * Writes to the debug log under the fixed tag TrackHelper. It is called after send by four
     * methods: banner expose, membership page scroll, recommendation tab scroll and article
     * expose.
     */
    private void logDebug(String msg) {
        Logger.d("TrackHelper", msg);
    }


    // 阅读频道主页
    public void trackHomePagePv(boolean isMember, boolean isDarkMode) {
        // Both flags are put as raw booleans rather than the 是 or 否 text that membership_status
        // uses elsewhere in this class.
        Event event = Tracker.getDefault().createEvent("RDreading_HomePage_PV");
        event.put("is_membership", isMember);
        event.put("is_darkmode", isDarkMode);

        event.send();
    }

    // banner 广告曝光
    public void trackBannerAdsExpose(String name, String userType, String location) {
        // The location key lets one expose event name cover banners in different places. The click
        // event below fills the same three keys, so expose and click rows share their fields.
        Event event = Tracker.getDefault().createEvent("RDbasic_BannerAds_Expose");
        event.put("ad_name", name);
        event.put("user_type", userType);
        event.put("location", location);

        event.send();

        // Runs after send, so the log line appears only if send returned without throwing. The
        // location value is left out of the log text.
        logDebug("banner expose name: " + name + "\tuser_type: " + userType);
    }

    /**
     * Same three keys as trackBannerAdsExpose, under the click event name and without a debug log.
     */
    public void trackBannerAdsClick(String name, String userType, String location) {
        Event event = Tracker.getDefault().createEvent("RDbasic_BannerAds_Click");
        event.put("ad_name", name);
        event.put("user_type", userType);
        event.put("location", location);

        event.send();
    }

    // 推荐计划广告
    public void trackRecommendPlansAdPv(String adTitle) {
        // Only the ad title identifies the ad; the view and click events both use ad_title for it.
        Event event = Tracker.getDefault().createEvent("RDbasic_RecommendPlans_Ad_PV");
        event.put("ad_title", adTitle);

        event.send();
    }

    /**
     * The click counterpart of trackRecommendPlansAdPv; the two differ only in event name.
     */
    public void trackRecommendPlansAdClick(String adTitle) {
        Event event = Tracker.getDefault().createEvent("RDbasic_RecommendPlans_Ad_Click");
        event.put("ad_title", adTitle);

        event.send();
    }

    // pop up 广告点击
    public void trackPopUpAdsClick(String name, String userType) {
        // Records name and user type only; unlike the banner events, there is no location key
        // here.
        Event event = Tracker.getDefault().createEvent("RDbasic_PopUpAds_Click");
        event.put("ad_name", name);
        event.put("user_type", userType);

        event.send();
    }

    // promotion tab
    public void trackPromotionTabPv(String name, String userType) {
        // The promotion tab is reported under ad_name, the same key the ad events use, together
        // with the user type.
        Event event = Tracker.getDefault().createEvent("RDbasic_PromotionTab_PV");
        event.put("ad_name", name);
        event.put("user_type", userType);

        event.send();
    }

    /**
     * The style text is passed through as is, under the key that trackBookProductClick and the two
     * tab scroll methods also fill.
     */
    public void trackBookGroupAdsClick(String name, String groupName, String style) {
        Event event = Tracker.getDefault().createEvent("RDbasic_BookGroupAds_Click");
        event.put("ad_name", name);
        event.put("group_name", groupName);
        event.put("style", style);

        event.send();
    }


    // 阅读频道主页搜索框
    public void trackSearchClick(String keyword) {
        // The keyword is sent exactly as the caller passes it. Nothing here trims it or checks for
        // empty, so an empty keyword is still reported.
        Event event = Tracker.getDefault().createEvent("RDreading_Search_Click");
        event.put("search_keyword", keyword);

        event.send();
    }

    // 阅读频道主页搜索联想推荐
    public void trackSearchRecommendationClick(String keyWord, int resultType, String userType) {
        // userType and the keyword go in unchanged; only resultType is turned into a label.
        Event event = Tracker.getDefault().createEvent("RDreading_Search_ClickRecommendation");
        // Maps the numeric type to a label: 1 gives 书籍, 2 gives 专题 and 3 gives 链接. Any other
        // value, such as 0, 4 or -1, falls through to 文本.
        event.put("result_type", resultType == 1 ? "书籍" : resultType == 2 ? "专题" : resultType == 3 ? "链接" : "文本");
        event.put("search_keyword", keyWord);
        event.put("user_type", userType);

        event.send();
    }

    // 阅读频道主页书籍搜索结果
    public void trackSearchResultClick(String type, String name) {
        // Unlike the recommendation click above, the result type arrives as text here, so no
        // number-to-label mapping is done.
        Event event = Tracker.getDefault().createEvent("RDreading_Search_ClickResult");
        event.put("result_type", type);
        event.put("result_name", name);

        event.send();
    }

    // 阅读频道主页书籍搜索无结果点击加入书架
    public void trackSearchNoResultsAddToShelfClick() {
        // Carries no properties: the event name alone marks the tap.
        Event event = Tracker.getDefault().createEvent("RDreading_Search_NoResultsClickAddToShelf");

        event.send();
    }

    // 阅读频道主页搜索无结果推荐书籍点击
    public void trackSearchNoResultsRecommendedBooksClick(String bookId, String bookName) {
        // Both id and name are put unchanged; neither is checked for null or empty here.
        Event event = Tracker.getDefault().createEvent("RDreading_Search_NoResultsClickRecommendedBooks");
        event.put("book_id", bookId);
        event.put("book_name", bookName);

        event.send();
    }

    // 阅读频道主页搜索无结果点击换一换
    public void trackSearchNoResultsChangeBooksClick() {
        // A bare event with no properties; each call sends one event.
        Event event = Tracker.getDefault().createEvent("RDreading_Search_NoResultsClickChangeBooks");

        event.send();
    }

    // 阅读频道主页书籍组件点击
    public void trackBookProductClick(String bookProductId, String bookProductName, boolean isMembership, boolean isEn, String groupName, String tabName, String modelName) {
        // Two booleans become text labels. isMembership gives 是 or 否, and isEn gives 英文 or 中文, so
        // a false isEn is always reported as 中文.
        Event event = Tracker.getDefault().createEvent("RDreading_BookProduct_Click");
        event.put("book_id", bookProductId);
        event.put("book_name", bookProductName);
        event.put("membership_status", isMembership ? "是" : "否");
        event.put("language_name", isEn ? "英文" : "中文");
        event.put("group_name", groupName);
        event.put("tab_name", tabName);
        // The model name is stored under style, the key used by the other layout-aware events in
        // this class.
        event.put("style", modelName);

        event.send();
    }

    // 阅读频道主页套装组件点击
    public void trackBundleClick(String bundleId, String bundleName, boolean isMembership, String groupName, String tabName) {
        // Same membership labeling as trackBookProductClick, but without the language and style
        // keys.
        Event event = Tracker.getDefault().createEvent("RDreading_Bundle_Click");
        event.put("bundle_id", bundleId);
        event.put("bundle_name", bundleName);
        event.put("membership_status", isMembership ? "是" : "否");
        event.put("group_name", groupName);
        event.put("tab_name", tabName);

        event.send();
    }

    // 套装详情页 PV
    public void trackBundleDetailPv(String bundleId, String bundleName, boolean isMembership) {
        // Uses the same id, name and membership keys as trackBundleDetailBuy, so a view and a
        // later buy of one bundle carry matching fields.
        Event event = Tracker.getDefault().createEvent("RDreading_BundleDetail_PV");
        event.put("bundle_id", bundleId);
        event.put("bundle_name", bundleName);
        event.put("membership_status", isMembership ? "是" : "否");

        event.send();
    }

    // 套装详情页购买
    public void trackBundleDetailBuy(String bundleId, String bundleName, boolean isMembership) {
        // Identical properties to the bundle detail PV; only the event name marks this as the buy
        // tap.
        Event event = Tracker.getDefault().createEvent("RDreading_BundleDetail_Buy");
        event.put("bundle_id", bundleId);
        event.put("bundle_name", bundleName);
        event.put("membership_status", isMembership ? "是" : "否");

        event.send();
    }

    // 套装详情页分享
    public void trackBundleDetailShare(String bundleId, String bundleName) {
        // Sends id and name but no membership label, unlike the bundle PV and buy events.
        Event event = Tracker.getDefault().createEvent("RDreading_BundleDetail_Share");
        event.put("bundle_id", bundleId);
        event.put("bundle_name", bundleName);

        event.send();
    }

    // 会员卡片主按钮点击
    public void trackCardPrimaryClick() {
        // No properties: which card was tapped is not recorded, only that its primary button was.
        Event event = Tracker.getDefault().createEvent("RDreading_MembershipCard_ClickPrimary");

        event.send();
    }

    // A tap on the play button of a word card ("speaking of" card)
    public void trackSpeakingOfCardClick(String cardName, String type) {
        // Both arguments are put unchanged. Unlike the membership card events around it, this
        // event name carries the RDnews prefix.
        Event event = Tracker.getDefault().createEvent("RDnews_SpeakingOfCard_Click");
        event.put("card_name", cardName);
        event.put("type", type);
        event.send();
    }

    // 会员卡片次按钮点击
    public void trackCardSecondaryClick() {
        // The counterpart of trackCardPrimaryClick; the two differ only in event name.
        Event event = Tracker.getDefault().createEvent("RDreading_MembershipCard_ClickSecondary");

        event.send();
    }

    // 会员专区分类入口点击
    public void trackCategoryClick(String category) {
        // The category text of the tapped entry is sent as given.
        Event event = Tracker.getDefault().createEvent("RDreading_MembershipCategory_Click");
        event.put("category", category);

        event.send();
    }

    // 阅读频道分类页 PV
    public void trackCategoryPagePv(String categoryName) {
        // The category page and category detail PVs both use category_name, so the two page views
        // share a key.
        Event event = Tracker.getDefault().createEvent("RDreading_CategoryPage_PV");
        event.put("category_name", categoryName);

        event.send();
    }

    // 阅读频道分类详情页 PV
    public void trackCategoryDetailPv(String categoryName) {
        // Same single key as trackCategoryPagePv, under the detail page event name.
        Event event = Tracker.getDefault().createEvent("RDreading_CategoryDetail_PV");
        event.put("category_name", categoryName);

        event.send();
    }

    // 阅读频道分类页详情页筛选点击
    public void trackCategoryDetailFilterClick(String filterDimension, String filterContent, boolean isEn) {
        // The filter group and the chosen value go in as text. The language flag becomes 英文 or 中文,
        // as in the book events.
        Event event = Tracker.getDefault().createEvent("RDreading_CategoryDetail_ClickFilter");
        event.put("filter_dimension", filterDimension);
        event.put("filter_content", filterContent);
        event.put("language_name", isEn ? "英文" : "中文");

        event.send();
    }

    // 阅读频道分类页详情页书籍点击
    public void trackCategoryBookProductClick(String bookProductId, String bookProductName, boolean isEn, boolean isMembership) {
        // This event names the book with the bookproduct_id and bookproduct_name keys, while
        // trackBookProductClick uses book_id and book_name for the same arguments.
        Event event = Tracker.getDefault().createEvent("RDreading_CategoryDetail_ClickBookProduct");
        event.put("bookproduct_id", bookProductId);
        event.put("bookproduct_name", bookProductName);
        event.put("language_name", isEn ? "英文" : "中文");
        event.put("membership_status", isMembership ? "是" : "否");

        event.send();
    }

    // 书籍详情页各区域下滑，每个区域在重置前只记录一次
    public void trackScrollDown(String scrollPosition) {
        // A switch on a String throws NullPointerException when the value is null, so
        // scrollPosition must not be null. Each of the five known labels maps to itself, and any
        // other text, including different spacing or case, becomes empty and is dropped below.
        switch (scrollPosition) {
            case "热门划线":
                scrollPosition = "热门划线";
                break;

            case "详情":
                scrollPosition = "详情";
                break;

            case "目录":
                scrollPosition = "目录";
                break;

            case "书评":
                scrollPosition = "书评";
                break;

            case "页面底部":
                scrollPosition = "页面底部";
                break;

            default:
                scrollPosition = "";
        }

        // Stops unknown areas here, which also keeps pos2Num's zero mask out of the test below,
        // where (flags & 0) == 0 always holds and would skip every time.
        if (TextUtils.isEmpty(scrollPosition)) {
            return;
        }

        // Test for an area already reported. With flags 0b0000011 (热门划线 and 详情 seen) and 目录, the
        // mask 0b0000100 ANDs to 0, which is not the mask, so the bit is set and the event is
        // sent. Calling with 详情 again ANDs to 0b0000010, equal to its mask, so the method returns
        // with no event.
        if ((scrollFlags & pos2Num(scrollPosition)) == pos2Num(scrollPosition)) {
            return;
        } else {
            // The bit is set before the event is built, so a later call for the same area is
            // suppressed even if sending throws.
            scrollFlags = scrollFlags | pos2Num(scrollPosition);
        }

        // Reached at most once per area between two resets, for as long as the process runs,
        // because the instance and its flags are shared.
        Event event = Tracker.getDefault().createEvent("RDreading_BookProductDetail_ScrollDown");
        event.put("scroll_position", scrollPosition);

        event.send();
    }

    // 区域对应的标记位
    private int pos2Num(String pos) {
        // Each label gets a distinct power of two, so OR-ing masks never overlaps and the five
        // areas fill the low five bits. Unknown text maps to 0, which sets no bit.
        switch (pos) {
            case "热门划线":
                return 0b0000001;
            case "详情":
                return 0b0000010;
            case "目录":
                return 0b0000100;
            case "书评":
                return 0b0001000;
            case "页面底部":
                return 0b0010000;

            default:
                return 0b0000000;
        }
    }

    /**
     * Clears every area bit at once, so the next trackScrollDown for any of the five areas sends
     * again. No method in this class calls it, so the caller decides when a new reporting period
     * starts.
     */
    public void resetScrollFlags() {
        scrollFlags = 0;
    }

    /**
     * Page view of the book readers list, keyed by book_id and book_name like the reading progress
     * events.
     */
    public void trackBookReadersPv(String bookId, String bookName) {
        Event event = Tracker.getDefault().createEvent("RDreading_BookReaders_PV");
        event.put("book_id", bookId);
        event.put("book_name", bookName);

        event.send();
    }

    // 书籍详情页分享按钮
    public void trackBookProductShare(String bookProductId, String bookProductName, boolean isEn) {
        // Uses the bookproduct_ keys that the detail PV and buy events also fill, with the usual
        // 英文 or 中文 language label.
        Event event = Tracker.getDefault().createEvent("RDreading_BookProductDetail_Share");
        event.put("bookproduct_id", bookProductId);
        event.put("bookproduct_name", bookProductName);
        event.put("language_name", isEn ? "英文" : "中文");

        event.send();
    }

    // 阅读频道书籍详情页PV
    public void trackBookProductDetailPv(String bookProductId,
                                         String bookProductName,
                                         boolean isOfficial,
                                         boolean isMember,
                                         boolean isEn,
                                         String difficulty,
                                         String tags,
                                         boolean canAddToShelf,
                                         boolean hasKeyPoints,
                                         boolean hasDifficultSentence,
                                         boolean isHasTranslation,
                                         String bookType) {
        // Twelve arguments map one to one onto twelve keys. Only membership_status and
        // language_name become text labels; every other boolean is put raw.
        Event event = Tracker.getDefault().createEvent("RDreading_BookProductDetail_PV");
        event.put("bookproduct_id", bookProductId);
        event.put("bookproduct_name", bookProductName);
        event.put("membership_status", isOfficial ? "是" : "否");
        event.put("is_membership", isMember);
        event.put("language_name", isEn ? "英文" : "中文");
        event.put("book_level", difficulty);
        event.put("book_tags", tags);
        event.put("is_membership_privilege", canAddToShelf);
        event.put("keypoints_status", hasKeyPoints);
        event.put("difficult_sentence_status", hasDifficultSentence);
        event.put("translation_status", isHasTranslation);
        event.put("book_type", bookType);

        event.send();
    }

    // 阅读频道书籍详情页购买按钮
    public void trackBookProductBuyClick(String bookProductId, String bookProductName, boolean isMember, boolean isEn, boolean isHasTranslation) {
        // membership_status is a 是 or 否 label while translation_status stays a boolean, which is
        // how the detail PV treats the same two keys.
        Event event = Tracker.getDefault().createEvent("RDreading_BookProductDetail_Buy");
        event.put("bookproduct_id", bookProductId);
        event.put("bookproduct_name", bookProductName);
        event.put("membership_status", isMember ? "是" : "否");
        event.put("language_name", isEn ? "英文" : "中文");
        event.put("translation_status", isHasTranslation);

        event.send();
    }

    // 阅读频道书籍详情页全部目录点击
    public void trackBookProductAllContentsClick() {
        // No properties: the book is not identified, only that the full contents link was tapped.
        Event event = Tracker.getDefault().createEvent("RDreading_BookProductDetail_ClickAllContents");

        event.send();
    }

    // 书籍详情页元素点击
    public void trackBookElementClick(String elementName, String elementContent) {
        // A generic element tap, where elementName says which element and elementContent what it
        // showed; both are put as given.
        Event event = Tracker.getDefault().createEvent("RDreading_BookProductDetail_ClickElement");
        event.put("element_name", elementName);
        event.put("element_content", elementContent);

        event.send();
    }

    // 书籍详情页单词跳转原文
    public void trackWordJumpToSource(String wordName) {
        // The word is stored under word_content, the same key that trackAddToNewWord fills for
        // added words.
        Event event = Tracker.getDefault().createEvent("RDreading_BookProductDetail_WordJumpToSource");
        event.put("word_content", wordName);

        event.send();
    }

    // 书籍详情页划线跳转原文
    public void trackUnderlineJumpToSource(String bookId, String bookName,
                                           String articleId, String articleName,
                                           String sentence, String sentenceCn,
                                           String originName, boolean isEn) {
        // Carries the English sentence and its Chinese counterpart, the sticker name taken from
        // originName, and the book and article identity. isEn becomes 英文 or 中文.
        Event event = Tracker.getDefault().createEvent("RDreading_BookProductDetail_UnderlineJumpToSource");
        event.put("book_id", bookId);
        event.put("book_name", bookName);
        event.put("article_id", articleId);
        event.put("article_title_cn", articleName);
        event.put("sentence_content_en", sentence);
        event.put("sentence_content_cn", sentenceCn);
        event.put("sticker_name", originName);
        event.put("language_name", isEn ? "英文" : "中文");

        event.send();
    }

    // 书籍详情页难度等级点击
    public void trackDifficultyLevelClick(String levelText) {
        // levelText is put under book_level, the key that also holds the difficulty in the book
        // detail PV.
        Event event = Tracker.getDefault().createEvent("RDreading_BookProductDetail_ClickDifficultyLevel");
        event.put("book_level", levelText);

        event.send();
    }

    // 阅读进度页 PV
    public void trackBookReadProgressPv(String bookId, String bookName, boolean isEn) {
        // The page view and the share of the reading progress page carry the same three
        // properties.
        Event event = Tracker.getDefault().createEvent("RDreading_BookReadProgress_PV");
        event.put("book_id", bookId);
        event.put("book_name", bookName);
        event.put("language_name", isEn ? "英文" : "中文");

        event.send();
    }

    // 阅读进度页分享
    public void trackBookReadProgressShare(String bookId, String bookName, boolean isEn) {
        // Identical fields to trackBookReadProgressPv, under the share event name.
        Event event = Tracker.getDefault().createEvent("RDreading_BookReadProgress_Share");
        event.put("book_id", bookId);
        event.put("book_name", bookName);
        event.put("language_name", isEn ? "英文" : "中文");

        event.send();
    }



    // 文章阅读计划 PV
    public void trackArticlePlanPv() {
        // No properties: the plan page view is counted without saying which plan.
        Event event = Tracker.getDefault().createEvent("RDnews_ArticlePlan_PV");

        event.send();
    }

    // 完成结算页的 PV
    public void trackArticleReviewPv(String articleId) {
        // Only the article id identifies this page view.
        Event event = Tracker.getDefault().createEvent("RDnews_ArticleReview_PV");
        event.put("article_id", articleId);

        event.send();
    }

    // 打卡弹窗 PV
    public void trackCheckinPopupPv() {
        // A bare event. trackArticleReviewCheckin below shares its ArticleReview prefix and also
        // takes no arguments.
        Event event = Tracker.getDefault().createEvent("RDnews_ArticleReview_CheckinPopup_PV");

        event.send();
    }

    // 开启打卡点击
    public void trackArticleReviewCheckin() {
        Event event = Tracker.getDefault().createEvent("RDnews_ArticleReview_Checkin");

        event.send();
    }

    // 生词页 PV
    public void trackNewWordPv() {
        // A bare page view with no properties.
        Event event = Tracker.getDefault().createEvent("RDbasic_NewWord_PV");

        event.send();
    }

    // 查单词App按钮点击
    public void trackNewWordAppBtnClick() {
        // A bare click event; nothing about the word list state is attached.
        Event event = Tracker.getDefault().createEvent("RDbasic_NewWord_ClickWordAppBtn");

        event.send();
    }

    // 生词点击跳转原文
    public void trackNewWordJumpToSource(String businessName) {
        // businessName is passed through unchanged, while several other methods here fill
        // business_name with the fixed 短文 or 书籍 labels.
        Event event = Tracker.getDefault().createEvent("RDbasic_NewWord_JumpToSource");
        event.put("business_name", businessName);

        event.send();
    }

    // 我的回顾 PV
    public void trackMyReviewPv() {
        // A bare page view with no properties.
        Event event = Tracker.getDefault().createEvent("RDbasic_MyReview_PV");

        event.send();
    }

    /**
     * articleLength is turned into its decimal text, so 1200 is sent as "1200", while
     * trackArticleExpose puts the same length as an int.
     */
    public void trackPosterShareChooseChannel(String channelName, String articleId, String articleTitleEn, String articleTitleCn, int articleLength, String articleGrade, String articleCategory) {
        Event event = Tracker.getDefault().createEvent("RDnews_ArticleDetailSharePoster_ChooseChannel");
        event.put("channel_name", channelName);
        event.put("article_id", articleId);
        event.put("article_title_en", articleTitleEn);
        event.put("article_title_cn", articleTitleCn);
        event.put("article_length", String.valueOf(articleLength));
        event.put("article_grade", articleGrade);
        event.put("article_category", articleCategory);

        event.send();
    }

    /**
     * Differs from trackPosterShareChooseChannel only in event name; both send the chosen channel
     * plus six article fields, with the length converted to text.
     */
    public void trackShareLinkChooseChannel(String channelName, String articleId, String articleTitleEn, String articleTitleCn, int length, String grade, String category) {
        Event event = Tracker.getDefault().createEvent("RDnews_ArticleDetailShareLink_ChooseChannel");
        event.put("channel_name", channelName);
        event.put("article_id", articleId);
        event.put("article_title_en", articleTitleEn);
        event.put("article_title_cn", articleTitleCn);
        event.put("article_length", String.valueOf(length));
        event.put("article_grade", grade);
        event.put("article_category", category);

        event.send();
    }

    public void trackShareSentence(String sentenceContentEn,
                                   String articleId, String articleTitleEn, String articleTitleCn, boolean isTranslated, boolean hasKeyword) {
        // Both flags are put raw. trackShareSentenceToChannel repeats these six keys and adds
        // channel.
        Event event = Tracker.getDefault().createEvent("RDnews_Article_ShareSentence");
        event.put("sentence_content_en", sentenceContentEn);
        event.put("article_id", articleId);
        event.put("article_title_en", articleTitleEn);
        event.put("article_title_cn", articleTitleCn);
        event.put("translation_status", isTranslated);
        event.put("keypoints_status", hasKeyword);

        event.send();
    }

    public void trackShareSentenceToChannel(String sentenceContentEn,
                                            String articleId,
                                            String articleTitleEn,
                                            String articleTitleCn,
                                            boolean isTranslated,
                                            boolean hasKeyword,
                                            String channel) {
        // Same six keys as trackShareSentence plus the channel text.
        Event event = Tracker.getDefault().createEvent("RDnews_Article_ShareSentenceToChannel");
        event.put("sentence_content_en", sentenceContentEn);
        event.put("article_id", articleId);
        event.put("article_title_en", articleTitleEn);
        event.put("article_title_cn", articleTitleCn);
        event.put("translation_status", isTranslated);
        event.put("keypoints_status", hasKeyword);
        event.put("channel", channel);

        event.send();
    }

    public void trackArticleRecordShare(String articleId) {
        // Only the article id is recorded.
        Event event = Tracker.getDefault().createEvent("RDnews_ArticleRecord_Share");
        event.put("article_id", articleId);

        event.send();
    }

    public void trackBookArticleReviewShareAchievement(String bookId, String bookName, boolean isEn) {
        // Book id and name plus the 英文 or 中文 label, as in the reading progress events.
        Event event = Tracker.getDefault().createEvent("RDreading_BookArticleReview_ShareAchievement");
        event.put("book_id", bookId);
        event.put("book_name", bookName);
        event.put("language_name", isEn ? "英文" : "中文");

        event.send();
    }

    public void trackBookArticleReviewPv(String articleId) {
        // A review page view keyed only by the article id.
        Event event = Tracker.getDefault().createEvent("RDreading_BookArticleReview_PV");
        event.put("article_id", articleId);

        event.send();
    }

    public void trackOpenMembershipTopClick() {
        // The top and bottom open-membership buttons are told apart by event name, not by a
        // property; both events are bare.
        Event event = Tracker.getDefault().createEvent("RDreading_OpenMembershipTop_Click");

        event.send();
    }

    public void trackOpenMembershipDownClick() {
        Event event = Tracker.getDefault().createEvent("RDreading_OpenMembershipDown_Click");

        event.send();
    }

    /**
     * A bare page view; the membership page buttons report through trackMembershipPageBtnClick.
     */
    public void trackMembershipPagePv() {
        Event event = Tracker.getDefault().createEvent("RDreading_MembershipPage_PV");

        event.send();
    }

    public void trackMembershipPageBtnClick(String btnName) {
        // btnName is sent as given; no fixed set of button names is checked here.
        Event event = Tracker.getDefault().createEvent("RDreading_MembershipPage_ClickBtn");
        event.put("btn_name", btnName);

        event.send();
    }

    public void trackMembershipPageScrollDown(String tabName, String relativePosition, String style) {
        // tabName goes under group_name and relativePosition under content.
        // trackRecommendationTabScrollDown uses the same three keys.
        Event event = Tracker.getDefault().createEvent("RDreading_MembershipPage_ScrollDown");
        event.put("group_name", tabName);
        event.put("content", relativePosition);
        event.put("style", style);

        event.send();

        // The log line names only the tab, not the position or style.
        logDebug("membership tab scroll : " + tabName);
    }

    public void trackRecommendationPv(boolean isStudyPlan) {
        // isStudyPlan picks one of two labels: true gives 学习计划 and false gives 书籍.
        Event event = Tracker.getDefault().createEvent("RDbasic_Recommendation_PV");
        event.put("page_content_type", isStudyPlan ? "学习计划" : "书籍");

        event.send();
    }

    public void trackRecommendationContentClick(boolean isStudyPlan, String contentId, String contentName, String levelText, String goalText) {
        // The content fields are sent unchanged, and page_content_type follows the same two-label
        // rule as trackRecommendationPv.
        Event event = Tracker.getDefault().createEvent("RDbasic_Recommendation_ClickContent");
        event.put("page_content_type", isStudyPlan ? "学习计划" : "书籍");
        event.put("recommend_content_id", contentId);
        event.put("recommend_content_name", contentName);
        event.put("recommend_content_solvilix_level", levelText);
        event.put("recommend_content_goal", goalText);

        event.send();
    }

    public void trackRecommendationTabScrollDown(String tabName, String relativePosition, String style) {
        // Same shape as trackMembershipPageScrollDown, under the recommendation tab event name and
        // with its own log text.
        Event event = Tracker.getDefault().createEvent("RDreading_RecommendationTab_ScrollDown");
        event.put("group_name", tabName);
        event.put("content", relativePosition);
        event.put("style", style);

        event.send();

        logDebug("recommend tab scroll : " + tabName);
    }

    public void trackRecommendationMoreArticleClick() {
        // A bare click with no properties.
        Event event = Tracker.getDefault().createEvent("RDreading_RecommendationTab_ClickMoreArticle");

        event.send();
    }

    public void trackReadStudyPlanHomeClick() {
        // The study plan recommendation page reports three actions: this bare home tap, the bare
        // all-plans tap and the plan view with details.
        Event event = Tracker.getDefault().createEvent("RDbasic_ReadStudyPlanRecommendation_ClickToHomePage");

        event.send();
    }

    public void trackReadStudyPlanAllPlansClick() {
        Event event = Tracker.getDefault().createEvent("RDbasic_ReadStudyPlanRecommendation_ClickAllPlans");

        event.send();
    }

    public void trackReadStudyPlanViewClick(String planId, String planName, String levelText, String goalText, int days) {
        // days is put as an int, while the other four plan fields are text passed as given.
        Event event = Tracker.getDefault().createEvent("RDbasic_ReadStudyPlanRecommendation_ViewStudyPlan");
        event.put("read_study_plan_id", planId);
        event.put("read_study_plan_name", planName);
        event.put("read_study_plan_solvilix_level", levelText);
        event.put("read_study_plan_goal", goalText);
        event.put("read_study_plan_days", days);

        event.send();
    }

    public void trackStudyPlanSuccessPosterShare(int pos) {
        // pos 1 gives 计划成就弹窗, and any other value, such as 0 or 2, is reported as 计划详情页.
        Event event = Tracker.getDefault().createEvent("RDbasic_ReadStudyPlan_SuccessPoster_Share");
        event.put("poster_location", pos == 1 ? "计划成就弹窗" : "计划详情页");

        event.send();
    }

    public void trackReaderProfileQuestionsPv() {
        // No properties, like trackReaderProfileSkip and trackHomePageReaderProfileClick.
        Event event = Tracker.getDefault().createEvent("RDbasic_ReaderProfile_Questions_PV");

        event.send();
    }

    public void trackReaderProfileSkip() {
        Event event = Tracker.getDefault().createEvent("RDbasic_ReaderProfile_Skip");

        event.send();
    }

    public void trackHomePageReaderProfileClick() {
        Event event = Tracker.getDefault().createEvent("RDreading_HomePage_ClickReaderProfile");

        event.send();
    }

    // 用户看完整篇文章
    public void trackArticleFinish(ArticleContent articleContent) {
        // With a null article the event is still sent, just without article fields, because
        // fillArticleParams returns early.
        Event event = Tracker.getDefault().createEvent("RDnews_ArticleDetail_Finish");

        fillArticleParams(event, articleContent);

        event.send();
    }

    // 文章详情页 PV
    public void trackArticlePv(ArticleContent articleContent) {
        // Uses fillArticleParams like trackArticleFinish, so a PV and a finish for the same
        // article carry the same seven keys.
        Event event = Tracker.getDefault().createEvent("RDnews_ArticleDetail_PV");

        fillArticleParams(event, articleContent);

        event.send();
    }


    private void fillArticleParams(Event event, ArticleContent articleContent) {
        // A null article leaves the event without properties instead of throwing, and the caller
        // still sends it.
        if (articleContent == null) {
            return;
        }
        event.put("article_id", articleContent.id);
        event.put("article_title_en", articleContent.titleEn);
        event.put("article_title_cn", articleContent.titleCn);
        event.put("article_length", articleContent.length);
        event.put("article_grade", articleContent.gradeInfo);
        // The category comes from getCategoryName(), while the other six values are read straight
        // from fields.
        event.put("article_category", articleContent.getCategoryName());
        event.put("is_foreign_journal", articleContent.isJournal);
    }

    public void trackKeypointsViewMore(boolean isShortArticle, String location) {
        Event event = Tracker.getDefault().createEvent("RDbasic_Keypoints_ViewMore");
        // isShortArticle true gives 短文 and false gives 书籍; the trial click below uses the same
        // rule.
        event.put("business_name", isShortArticle ? "短文" : "书籍");
        event.put("location", location);

        event.send();
    }

    public void trackKeypointsTrialClick(boolean isShortArticle, String location) {
        Event event = Tracker.getDefault().createEvent("RDbasic_KeypointsTrial_Click");
        // Same two-label rule and location key as trackKeypointsViewMore.
        event.put("business_name", isShortArticle ? "短文" : "书籍");
        event.put("location", location);

        event.send();
    }

    // 重点讲解开关
    public void trackKeyPointsOnOff(String articleId, String articleTitleEn, String articleTitleCn,
                                    boolean kpButtonType, boolean hasKeyPoints, boolean isMember) {
        // kpButtonType, the key point status and membership are all put as raw booleans, with no
        // label mapping.
        Event event = Tracker.getDefault().createEvent("RDnews_Article_KeyPoints_on_off");
        event.put("article_id", articleId);
        event.put("article_title_en", articleTitleEn);
        event.put("article_title_cn", articleTitleCn);
        event.put("kp_button_type", kpButtonType);
        event.put("keypoints_status", hasKeyPoints);
        event.put("is_membership", isMember);

        event.send();
    }

    public void trackUnderlineSentenceHintClick(boolean isTopic, String bookId, String bookName,
                                                String articleId, String articleName,
                                                CharSequence sentenceCn,
                                                String sticker, boolean isEn) {
        Event event = Tracker.getDefault().createEvent("RDreading_Article_UnderlineSentenceHintClick");
        // Here isTopic true gives 书籍 and false gives 短文, the opposite flag sense from the
        // isShortArticle methods.
        event.put("business_name", isTopic ? "书籍" : "短文");
        event.put("book_id", bookId);
        event.put("book_name", bookName);
        event.put("article_id", articleId);
        event.put("article_name", articleName);
        event.put("sentence_content_en", sentenceCn);
        event.put("sticker_name", sticker);
        event.put("language_name", isEn ? "英文" : "中文");

        event.send();
    }

    public void trackDoneClick(String articleType, String articleName) {
        // content_type is fixed to 短文 for every call, whatever articleType holds.
        Event event = Tracker.getDefault().createEvent("RDbasic_DoneClick");
        event.put("article_type", articleType);
        event.put("content_type", "短文");
        event.put("article_title_cn", articleName);

        event.send();
    }

    // 文章卡片曝光
    public void trackNewsCardExposeDefault(String articleId, String articleTitleEn, String articleTitleCn, int articleLength,
                                           String articleGrade, String articleCategory, String publishDate, String source,
                                           boolean isVipArticle, boolean isGradeMatched, int weight, String examMatchedName,
                                           String location) {
        // Forwards every argument with isWordsTransfer set to false, so a card expose is the
        // article expose event with that flag off.
        trackArticleExpose(articleId, articleTitleEn, articleTitleCn, articleLength, articleGrade, articleCategory,
                publishDate, source, isVipArticle, isGradeMatched, weight, examMatchedName, location, false);
    }

    // 主页推荐区域删除
    public void trackHomeRecommendClose(String reason) {
        Event event = Tracker.getDefault().createEvent("RDnews_Home_RecommendClose");
        // The reason text is sent as given.
        event.put("reason", reason);

        event.send();
    }

    // 主页推荐区域收藏
    public void trackHomeRecommendCollect(String reason) {
        Event event = Tracker.getDefault().createEvent("RDnews_Home_RecommendCollect");
        // The reason argument is put under content.
        event.put("content", reason);

        event.send();
    }

    public void trackArticleExpose(String articleId, String articleTitleEn, String articleTitleCn, int articleLength,
                                   String articleGrade, String articleCategory, String publishDate, String source,
                                   boolean isVipArticle, boolean isGradeMatched, int weight, String examMatchedName,
                                   String location, boolean isWordsTransfer) {
        // Fourteen properties, one per argument. The date and source arrive as text, and length
        // and weight as ints.
        Event event = Tracker.getDefault().createEvent("RDnews_Article_Expose");
        event.put("article_id", articleId);
        event.put("article_title_en", articleTitleEn);
        event.put("article_title_cn", articleTitleCn);
        event.put("article_length", articleLength);
        event.put("article_grade", articleGrade);
        event.put("article_category", articleCategory);
        event.put("article_publish_date", publishDate);
        event.put("article_source_cn", source);
        event.put("is_vip_article", isVipArticle);
        event.put("is_grade_matched", isGradeMatched);
        event.put("weight", weight);
        event.put("exam_matched_name", examMatchedName);
        event.put("location", location);
        event.put("is_wordsTransfer", isWordsTransfer);

        event.send();

        // Logs only the Chinese title, after sending.
        logDebug("news card expose : " + articleTitleCn);
    }

    public void trackWordsTransferExpose(String articleId, int articleLength, String articleGrade, String articleCategory,
                                         int wordsTransferNumber, String wordsTransferPosition, boolean isFirstExpose) {
        // The first-expose flag comes from the caller; this method keeps no state of its own,
        // unlike trackScrollDown.
        Event event = Tracker.getDefault().createEvent("RDnews_WordsTransfer_Expose");
        event.put("article_id", articleId);
        event.put("article_length", articleLength);
        event.put("article_grade", articleGrade);
        event.put("article_category", articleCategory);
        event.put("wordsTransfer_number", wordsTransferNumber);
        event.put("wordsTransfer_position", wordsTransferPosition);
        event.put("is_wordsTransfer_expose_first", isFirstExpose);

        event.send();
    }

    public void trackWordsTransferExpiredPopUp(String action) {
        // The action text is sent unchanged.
        Event event = Tracker.getDefault().createEvent("RDnews_WordsTransfer_ExpiredPopUp");
        event.put("action", action);

        event.send();
    }

    public void trackWordsTransferDuePopUpPv() {
        // A bare page view with no properties.
        Event event = Tracker.getDefault().createEvent("RDnews_WordsTransfer_DuePopUp_PV");

        event.send();
    }

    public void trackExamMatchedClick(String tabName, String examName) {
        // tabName is recorded under location, the same convention as trackArticleCategoryClick.
        Event event = Tracker.getDefault().createEvent("RDnews_ExamMatched_click");
        event.put("location", tabName);
        event.put("exam_matched_name", examName);

        event.send();
    }

    // 文章 Tab 筛选点击
    public void trackArticleTabFilterClick(String filterDimension, String filterContent) {
        // Same filter keys as trackCategoryDetailFilterClick, without the language label.
        Event event = Tracker.getDefault().createEvent("RDnews_ArticleTab_ClickFilter");
        event.put("filter_dimension", filterDimension);
        event.put("filter_content", filterContent);

        event.send();
    }

    public void trackArticleCategoryClick(String tabName, String category) {
        // tabName goes under location and the category text under article_category.
        Event event = Tracker.getDefault().createEvent("RDnews_ArticleCategory_click");
        event.put("location", tabName);
        event.put("article_category", category);

        event.send();
    }

    public void trackTopicClick(String topicName) {
        // topicName is stored under topic_title.
        Event event = Tracker.getDefault().createEvent("RDnews_Article_TopicClick");
        event.put("topic_title", topicName);

        event.send();
    }

    // 查词加入生词本
    public void trackAddToNewWordDefault(String businessName,
                                         boolean isAddedAgain,
                                         String articleId,
                                         String sentenceId,
                                         CharSequence word,
                                         boolean fromKeypoint) {
        // Forwards to the private trackAddToNewWord with fromRoot false. That method has no other
        // caller in this class, so is_from_root is false in every event it sends.
        this.trackAddToNewWord(businessName, isAddedAgain, articleId, sentenceId, word, fromKeypoint, false);
    }

    public void trackMembershipUpgradeReminderPv(String promotionName, int discount, String title, String subtitle, RemindDialogType type) {
        // The discount is put as an int; reminder_type is derived from type below.
        Event event = Tracker.getDefault().createEvent("RDbasic_MembershipUpgradeReminder_PV");
        event.put("promotion_name", promotionName);
        event.put("coupon_discount", discount);
        event.put("title", title);
        event.put("subtitle", subtitle);
        // LITTLE_TO_BIG_MEMBER gives 升级提醒 and RENEW gives 到期提醒. Any other value, null included,
        // puts null for the key.
        event.put("reminder_type",
                type == RemindDialogType.LITTLE_TO_BIG_MEMBER ? "升级提醒" :
                        type == RemindDialogType.RENEW ? "到期提醒" : null
        );

        event.send();
    }

    public void trackMembershipUpgradeReminderClick(int discount, RemindDialogType type) {
        Event event = Tracker.getDefault().createEvent("RDbasic_MembershipUpgradeReminder_Click");
        // Same reminder_type rule as the PV, with the discount but no promotion or text fields.
        event.put("coupon_discount", discount);
        event.put("reminder_type",
                type == RemindDialogType.LITTLE_TO_BIG_MEMBER ? "升级提醒" :
                        type == RemindDialogType.RENEW ? "到期提醒" : null
        );

        event.send();
    }

    public void trackAIexplainPad(String type) {
        // type is stored under the key from.
        Event event = Tracker.getDefault().createEvent("RDbasic_AIexplainPad");
        event.put("from", type);

        event.send();
    }

    public void trackArticleClose(boolean isShortArticle,
                                  String bookId, String bookName,
                                  String articleId, String articleTitle,
                                  long stayTime,
                                  boolean isFinish,
                                  boolean isEn) {
        Event event = Tracker.getDefault().createEvent("RDbasic_Article_Close");
        // The content kind is 短文 for a short article and otherwise 书籍. stayTime is a long put as
        // given, in whatever unit the caller measured.
        event.put("business_name", isShortArticle ? "短文" : "书籍");
        event.put("book_id", bookId);
        event.put("book_name", bookName);
        event.put("article_id", articleId);
        event.put("article_title_cn", articleTitle);
        event.put("study_time", stayTime);
        event.put("is_finished", isFinish);
        event.put("language_name", isEn ? "英文" : "中文");

        event.send();
    }

    public void trackNewsContentReadProgress(String articleTitle, int articleLength,
                                             String articleGrade, String articleCategory,
                                             long studyTime, int progress) {
        // studyTime and progress go in as numbers from the caller with no range check, so any
        // value is sent.
        Event event = Tracker.getDefault().createEvent("RDnews_NewsContent_ReadProgress");
        event.put("article_title_cn", articleTitle);
        event.put("article_length", articleLength);
        event.put("article_grade", articleGrade);
        event.put("article_category", articleCategory);
        event.put("study_time", studyTime);
        event.put("read_progress", progress);

        event.send();
    }

    public void trackReviewNewWordsOpenMembership() {
        // A bare event with no properties.
        Event event = Tracker.getDefault().createEvent("RDbasic_ReviewNewWords_OpenMembership");

        event.send();
    }

    public void trackReviewNewWordsFinishClick(boolean isTopic, String articleName, String articleId) {
        // isTopic true gives 书籍 and false 短文. This finish event and the finish-all event below
        // fill the same three keys.
        Event event = Tracker.getDefault().createEvent("RDbasic_ReviewNewWords_Finish");
        event.put("content_type", isTopic ? "书籍" : "短文");
        event.put("article_title_cn", articleName);
        event.put("article_id", articleId);

        event.send();
    }

    public void trackReviewNewWordsFinishAll(boolean isTopic, String articleName, String articleId) {
        // Same three keys and labels as trackReviewNewWordsFinishClick, under the finish-all event
        // name.
        Event event = Tracker.getDefault().createEvent("RDbasic_ReviewNewWords_FinishAll");
        event.put("content_type", isTopic ? "书籍" : "短文");
        event.put("article_title_cn", articleName);
        event.put("article_id", articleId);

        event.send();
    }

    public void trackReviewNewWordsPv(boolean isTopic, String articleId, int count) {
        // The word count goes under words_num, next to the content kind label and the article id.
        Event event = Tracker.getDefault().createEvent("RDbasic_ReviewNewWords_PV");
        event.put("content_type", isTopic ? "书籍" : "短文");
        event.put("article_id", articleId);
        event.put("words_num", count);

        event.send();
    }

    public void trackShelfBooksPv() {
        // A bare page view, like the shelf review and gain-today PVs below.
        Event event = Tracker.getDefault().createEvent("RDreading_Shelf_Books_PV");

        event.send();
    }

    // 书架回顾 PV
    public void trackShelfReviewPv() {
        Event event = Tracker.getDefault().createEvent("RDbasic_Shelf_Review_PV");

        event.send();
    }

    // 书架上今天可学PV
    public void trackShelfGainTodayPv() {
        Event event = Tracker.getDefault().createEvent("RDbasic_Shelf_GainToday_PV");

        event.send();
    }

    // 批量移除单词点击
    public void trackWordRemoveInBatchClick(String tabName) {
        Event event = Tracker.getDefault().createEvent("RDbasic_WordRemove_inBatch_click");
        // tabName is reported as location.
        event.put("location", tabName);

        event.send();
    }

    // 批量移除单词
    public void trackWordRemoveInBatch(String tabName, int type) {
        Event event = Tracker.getDefault().createEvent("RDbasic_WordRemove_inBatch");
        // The int argument named type is put under word_remove_number without conversion.
        event.put("location", tabName);
        event.put("word_remove_number", type);

        event.send();
    }

    // 移除单词
    public void trackWordRemove() {
        Event event = Tracker.getDefault().createEvent("RDbasic_Word_remove");
        // location is fixed to one text for every call.
        event.put("location", "完整释义");

        event.send();
    }

    // 再次跟读
    public void trackSpeakAgainClick(boolean isTopic) {
        Event event = Tracker.getDefault().createEvent("RDbasic_Speak_Again");
        // isTopic true gives 书籍 and false 短文, the rule shared by every speak event here.
        event.put("content_type", isTopic ? "书籍" : "短文");

        event.send();
    }

    // 跟读点击
    public void trackSpeakClick(boolean isTopic, String articleTitle, String articleGrade) {
        Event event = Tracker.getDefault().createEvent("RDbasic_Speak_Click");
        // Adds the Chinese title and grade text to the content kind label.
        event.put("content_type", isTopic ? "书籍" : "短文");
        event.put("article_title_cn", articleTitle);
        event.put("article_grade", articleGrade);

        event.send();
    }

    // 跟朗读选择段落
    public void trackSpeakParagraphFinish(boolean isTopic, int paragraphCount, int sentenceCount, boolean isAll) {
        Event event = Tracker.getDefault().createEvent("RDbasic_Speak_ChooseParagraphFinish");
        // The paragraph and sentence counts and the select-all flag are put as given.
        event.put("content_type", isTopic ? "书籍" : "短文");
        event.put("paragraph_number", paragraphCount);
        event.put("sentence_number", sentenceCount);
        event.put("select_all_status", isAll);

        event.send();
    }

    // 跟朗读查看会员点击
    public void trackSpeakTrialMembershipClick(boolean isTopic) {
        Event event = Tracker.getDefault().createEvent("RDbasic_SpeakTrial_ClickMembership");
        // Only the content kind label is sent.
        event.put("content_type", isTopic ? "书籍" : "短文");

        event.send();
    }

    // 新手任务开始
    public void trackBeginnerTaskBegin(boolean isTopic) {
        Event event = Tracker.getDefault().createEvent("RDbasic_BeginnerTask_Begin");
        // The same isTopic label goes under beginnerTask_location rather than content_type.
        event.put("beginnerTask_location", isTopic ? "书籍" : "短文");

        event.send();
    }

    // 自动打卡入口点击
    public void trackAutoCheckinBarClick() {
        // A bare click with no properties.
        Event event = Tracker.getDefault().createEvent("RDbasic_AutoCheckin_Bar_Click");

        event.send();
    }

    // 打卡设置自动打卡开关
    public void trackCheckinAutoSwitchView(boolean isChecked) {
        Event event = Tracker.getDefault().createEvent("RDbasic_CheckinSettings_AutoSwitch_View");
        // The switch state is put as a raw boolean under is_on.
        event.put("is_on", isChecked);

        event.send();
    }

    // 学习通知提醒点击
    public void trackStudyNotificationClick(boolean isCheckIn) {
        Event event = Tracker.getDefault().createEvent("RDbasic_StudyNotification_Click");
        // isCheckIn is put as a raw boolean under btn_click_status.
        event.put("btn_click_status", isCheckIn);

        event.send();
    }

    // 阅读设置上报
    public void trackReportSettings(String bookName, String textSpeed, int textSize,
                                    String textAlign, boolean isNightMode, String showVocabularyWord, boolean isEn) {
        Event event = Tracker.getDefault().createEvent("RDbasic_ArticleDetail_ReportSettings");
        // Seven settings go in one event; only the language flag becomes a label, and the other
        // six values are put as given.
        event.put("business_name", bookName);
        event.put("font_name", textSpeed);
        event.put("font_size", textSize);
        event.put("alignment", textAlign);
        event.put("is_night_mode", isNightMode);
        event.put("underlined_vocabulary", showVocabularyWord);
        event.put("language_name", isEn ? "英文" : "中文");

        event.send();
    }

    // 笔记点击
    public void trackArticleNotesClick(boolean isTopic) {
        Event event = Tracker.getDefault().createEvent("RDbasic_ArticleDetail_Notes");
        // Only the 书籍 or 短文 label is sent.
        event.put("content_type", isTopic ? "书籍" : "短文");

        event.send();
    }

    // 笔记标签点击
    public void trackNotesHashtagsClick(boolean isTopic, String articleName, String tagName) {
        Event event = Tracker.getDefault().createEvent("RDbasic_ArticleDetail_NotesHashtagsClick");
        // The label, the Chinese title and the tag text are put as given.
        event.put("content_type", isTopic ? "书籍" : "短文");
        event.put("article_title_cn", articleName);
        event.put("hashtag_content", tagName);

        event.send();
    }

    // 文章详情页生词点击
    public void trackNewWordsClick(boolean isTopic, String articleName) {
        Event event = Tracker.getDefault().createEvent("RDbasic_ArticleDetail_ClickNewWords");
        // The content kind label plus the Chinese title.
        event.put("content_type", isTopic ? "书籍" : "短文");
        event.put("article_title_cn", articleName);

        event.send();
    }

    // 划线词汇点击
    public void trackUnderlinedVocabularyClick(String articleId, String title, String titleCn) {
        Event event = Tracker.getDefault().createEvent("RDnews_ArticleDetail_UnderlinedvocabularyClick");
        // Three article identifiers are sent, but no word, so which word was tapped is not
        // reported.
        event.put("article_id", articleId);
        event.put("article_title_en", title);
        event.put("article_title_cn", titleCn);

        event.send();
    }

    // 我的笔记和划线 PV
    public void trackMyNotesPv(String contentType) {
        Event event = Tracker.getDefault().createEvent("RDbasic_MyNotesAndUnderline_PV");
        // contentType is sent as given, unlike the methods that derive content_type from a
        // boolean.
        event.put("content_type", contentType);

        event.send();
    }

    // 我的笔记和划线跳转原文
    public void trackMyNotesJumpToSource(String originType, String contentType, String articleId, boolean isEn) {
        Event event = Tracker.getDefault().createEvent("RDbasic_MyNotesAndUnderline_JumpToSource");
        // originType goes under business_name, and the language flag becomes 英文 or 中文.
        event.put("business_name", originType);
        event.put("content_type", contentType);
        event.put("article_id", articleId);
        event.put("language_name", isEn ? "英文" : "中文");

        event.send();
    }

    // 生词列表标签点击
    public void trackWordListTagClick(String location, String tag) {
        Event event = Tracker.getDefault().createEvent("RDbasic_WordList_ClickTag");
        // The four word list methods each send location plus one more text value, each under its
        // own event name.
        event.put("location", location);
        event.put("tag", tag);

        event.send();
    }

    // 生词详情点击
    public void trackWordListDetailClick(String location, String tag) {
        Event event = Tracker.getDefault().createEvent("RDbasic_WordList_ClickDetail");
        event.put("location", location);
        event.put("tag", tag);

        event.send();
    }

    // 生词单词发音点击
    public void trackWordListPronounceClick(String location, String tag) {
        Event event = Tracker.getDefault().createEvent("RDbasic_WordList_ClickPronounce");
        event.put("location", location);
        event.put("contentType", tag);

        event.send();
    }

    // 生词模块mask点击
    public void trackWordListMaskClick(String location, String tag) {
        Event event = Tracker.getDefault().createEvent("RDbasic_WordList_ClickMask");
        event.put("location", location);
        event.put("tag", tag);

        event.send();
    }

    public void trackReviewNewWordsClick(boolean isTopic, String articleName, boolean isRead) {
        // isRead picks the event name: true gives the after-reading event and false the in-article
        // one. The two properties are the same either way.
        String eventName = isRead ? "RDbasic_AfterReading_ReviewNewWords" : "RDbasic_ArticleDetail_ReviewNewWords";
        Event event = Tracker.getDefault().createEvent(eventName);
        event.put("content_type", isTopic ? "书籍" : "短文");
        event.put("article_title_cn", articleName);
        event.send();
    }

    public void trackAudioPlay(String articleId, String mode, boolean isMember, @PlayerContentType int contentType, String location) {
        Event event = Tracker.getDefault().createEvent("RDnews_ArticleDetail_AudioPlay");
        event.put("article_id", articleId);
        event.put("audio_speed", mode);
        event.put("is_membership", isMember);
        // contentType 0 gives 原文, and any other value, such as 1, gives 讲解.
        event.put("audio_type", contentType == 0 ? "原文" : "讲解");
        event.put("location", location);

        event.send();
    }

    public void trackAudioFinish(String articleId, String mode, boolean isMember, @PlayerContentType int contentType) {
        // Mirrors trackAudioPlay without location; audio_type follows the same 0-or-else rule.
        Event event = Tracker.getDefault().createEvent("RDnews_ArticleDetail_AudioFinish");
        event.put("article_id", articleId);
        event.put("audio_speed", mode);
        event.put("is_membership", isMember);
        event.put("audio_type", contentType == 0 ? "原文" : "讲解");

        event.send();
    }

    public void trackAudioPlayButtonSwitch(String articleId, @PlayerContentType int contentType) {
        Event event = Tracker.getDefault().createEvent("RDnews_ArticleDetail_Audio_PlayButtonSwitch");
        event.put("article_id", articleId);
        // The same 0-or-else rule, but labeling the button: 0 gives 听原文 and anything else 听讲解.
        event.put("button_name", contentType == 0 ? "听原文" : "听讲解");

        event.send();
    }

    public void trackAudioKeyWordsForwardBack(String articleId, boolean isMember, String buttonName) {
        // buttonName is sent as given. This method and trackAudioForwardBack differ only in event
        // name.
        Event event = Tracker.getDefault().createEvent("RDnews_Audio_KeyWords_ForwardBack");
        event.put("article_id", articleId);
        event.put("is_membership", isMember);
        event.put("button_name", buttonName);

        event.send();
    }

    public void trackAudioForwardBack(String articleId, boolean isMember, String buttonName) {
        Event event = Tracker.getDefault().createEvent("RDnews_Audio_ForwardBack");
        event.put("article_id", articleId);
        event.put("is_membership", isMember);
        event.put("button_name", buttonName);

        event.send();
    }

    public void trackArticleAudioClickClose(String articleId, boolean isMember) {
        // Article id and membership flag only.
        Event event = Tracker.getDefault().createEvent("RDnews_ArticleDetail_AudioClickClose");
        event.put("article_id", articleId);
        event.put("is_membership", isMember);

        event.send();
    }

    // 音频关闭
    public void trackArticleAudioClose(String articleId, boolean isMember, int time, int max) {
        Event event = Tracker.getDefault().createEvent("RDnews_ArticleDetail_AudioClose");
        // time goes under location and max under duration, both ints in the caller's unit.
        event.put("article_id", articleId);
        event.put("is_membership", isMember);
        event.put("location", time);
        event.put("duration", max);

        event.send();
    }

    // 音频拖动进度条
    public void trackArticleAudioDrag(String articleId, boolean isMember, int time, int max) {
        Event event = Tracker.getDefault().createEvent("RDnews_ArticleDetail_AudioDrag");
        // Same four keys as trackArticleAudioClose, under the drag event name.
        event.put("article_id", articleId);
        event.put("is_membership", isMember);
        event.put("location", time);
        event.put("duration", max);

        event.send();
    }

    public void trackTranslationTrialClick() {
        Event event = Tracker.getDefault().createEvent("RDnews_ArticleTranslationTrial_Click");
        // The test id is a fixed string, while the group is read from AbTestManager.instance on
        // each call, so a changed group appears in later events.
        event.put("abtest_id", "brrsun");
        event.put("abtest_group", AbTestManager.instance.getGroup());

        event.send();
    }

    public void trackArticleTranslationBtnClick() {
        // A bare click with no properties.
        Event event = Tracker.getDefault().createEvent("RDnews_ArticleTranslationBtn_Click");

        event.send();
    }

    public void trackTeenagerMod(String param) {
        // The event name uses a lowercase prefix unlike the rest of the class, and param is sent
        // under action.
        Event event = Tracker.getDefault().createEvent("readapp_teenager_mod");
        event.put("action", param);

        event.send();
    }

    /**
     * Attaches up to three A/B test blocks, each only when its id is present.
     */
    public void trackNewsContentPv(boolean isTopic, String articleName, boolean isAlgorithmRec,
                                   String abtestId, String abtestName,
                                   String abtestGroup,
                                   String abtestIdFirst,
                                   String abtestGroupFirst,
                                   String abtestIdSecond,
                                   String abtestGroupSecond) {
        Event event = Tracker.getDefault().createEvent("RDnews_NewsContent_PV");
        event.put("is_topic", isTopic);
        event.put("article_title_cn", articleName);
        event.put("is_algorithmrec", isAlgorithmRec);

        // The main block needs both id and group to be non-empty. TextUtils.isEmpty is true for
        // null and for "", so a null group drops all three keys, and abtestName is never checked.
        if (!TextUtils.isEmpty(abtestId) && !TextUtils.isEmpty(abtestGroup)) {
            event.put("abtest_id", abtestId);
            event.put("abtest_name", abtestName);
            event.put("abtest_group", abtestGroup);
        }

        // The first and second blocks test only the id, so a set id with an empty group still puts
        // both keys.
        if (!TextUtils.isEmpty(abtestIdFirst)) {
            event.put("abtest_id_first", abtestIdFirst);
            event.put("abtest_group_first", abtestGroupFirst);
        }

        if (!TextUtils.isEmpty(abtestIdSecond)) {
            event.put("abtest_id_second", abtestIdSecond);
            event.put("abtest_group_second", abtestGroupSecond);
        }

        event.send();
    }

    /**
     * Private and reached only through trackAddToNewWordDefault, which passes fromRoot false.
     */
    private void trackAddToNewWord(String businessName,
                                   boolean isAddedAgain,
                                   String articleId,
                                   String sentenceId,
                                   CharSequence word,
                                   boolean fromKeypoint,
                                   boolean fromRoot) {
        Event event = Tracker.getDefault().createEvent("RDbasic_WordSearching_AddToNewWord");
        event.put("business_name", businessName);
        event.put("is_added_again", isAddedAgain);
        event.put("article_id", articleId);
        event.put("sentence_id", sentenceId);
        // The word is a CharSequence and is put as is, without conversion to String.
        event.put("word_content", word);
        event.put("is_from_keypoint", fromKeypoint);
        event.put("is_from_root", fromRoot);

        event.send();
    }

}
