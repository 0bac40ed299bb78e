package reading.api;

import com.google.gson.JsonElement;
import com.solvilix.biz.reading.model.BookSettings;
import com.solvilix.biz.reading.model.api.ArticleInterpretation;
import com.solvilix.biz.reading.model.api.ArticleKeyPoint;
import com.solvilix.biz.reading.model.api.ArticleShareConfigModel;
import com.solvilix.biz.reading.model.api.BookArticleRes;
import com.solvilix.biz.reading.model.api.BookReadingSetting;
import com.solvilix.biz.reading.model.api.CatalogDetailRes;
import com.solvilix.biz.reading.model.api.CharacterAnnotationsRes;
import com.solvilix.biz.reading.model.api.FloatingEntry;
import com.solvilix.biz.reading.model.api.HandBookSettingsBean;
import com.solvilix.biz.reading.model.api.HotMarkedSentence;
import com.solvilix.biz.reading.model.api.LongDifficultSentenceItemBean;
import com.solvilix.biz.reading.model.api.LotrMapStatus;
import com.solvilix.biz.reading.model.api.MarkedSentence;
import com.solvilix.biz.reading.model.api.MatchedLevelsRes;
import com.solvilix.biz.reading.model.api.MatchedWordsRes;
import com.solvilix.biz.reading.model.api.PreviewNewsWordsInfoBean;
import com.solvilix.biz.reading.model.api.ResourceExist;
import com.solvilix.biz.reading.model.api.SpecialAnnotationsRes;
import com.solvilix.biz.reading.model.api.Sticker;
import com.solvilix.biz.reading.model.api.UserBookPermission;
import com.solvilix.biz.reading.model.api.UserCatalogDetailRes;
import com.solvilix.biz.reading.model.api.UserLevelInfo;
import com.solvilix.biz.reading.model.api.WordGroupInfo;
import com.solvilix.biz.reading.model.biz.Membership;
import com.solvilix.tools.mvp.model.IMvpModel;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Model接口
 */
public interface ReadingModel extends IMvpModel {

    /**
     * fetch book reading setting
     *
     * @param bookId book id
     * @return setting rx
     */
    Observable<BookReadingSetting> fetchBookReadingSetting(String bookId);

    /**
     * fetch book reading setting by index
     * @param bookId bookId
     * @param index index
     * @return setting rx
     */
    Observable<BookReadingSetting> fetchReadingSettingByIndex(String bookId, int index);

    /**
     * fetch floating entry
     *
     * @param bid book id
     * @param aid article id
     * @return floating entry data
     */
    Observable<FloatingEntry> fetchFloatingEntry(String bid, String aid);

    /**
     * fetch article info
     *
     * @param aid article id
     * @return article resource
     */
    Observable<BookArticleRes> fetchArticleById(String aid);

    /**
     * fetch article as json
     *
     * @param aid article id
     * @return article object
     */
    Observable<JsonElement> fetchArticleJson(String aid);

    /**
     * fetch book info
     *
     * @param bid book id
     * @return book resource
     */
    Observable<BookArticleRes> fetchBookArticle(String bid, String aid);

    /**
     * current lotr map status
     *
     * @return map status
     */
    Observable<LotrMapStatus> fetchMapStatus();

    /**
     * fetch matched level words
     *
     * @param paragraph content
     * @return matched level words
     */
    Observable<MatchedWordsRes> fetchMatchedWords(String bid, String paragraph);

    /**
     * fetch user book permission
     *
     * @param bid book id
     * @return user book permission
     */
    Observable<UserBookPermission> fetchUserBookPermission(String bid);

    /**
     * fetch user level info
     *
     * @param bid book id
     * @param refresh fetch online
     * @return user level info
     */
    Observable<UserLevelInfo> fetchUserLevelInfo(String bid, boolean refresh);

    /**
     * fetch matched levels
     *
     * @return matched levels
     */
    Observable<MatchedLevelsRes> fetchMatchedLevels();

    /**
     * update user matched level words
     *
     * @param aid article id
     * @param selected ids
     * @return nothing
     */
    Observable<JsonElement> updateAnnotations(String aid, List<String> selected);

    /**
     * fetch user book catalog
     *
     * @param bid book id
     * @return user catalog data
     */
    Observable<UserCatalogDetailRes> fetchUserBookCatalog(String bid);

    /**
     * fetch static book catalog
     *
     * @param bid book id
     * @return static catalog data
     */
    Observable<CatalogDetailRes> fetchStaticBookCatalog(String bid);

    /**
     * whether the user is a beginner
     *
     * @return isBeginner
     */
    Observable<Boolean> isBeginner();

    /**
     * update article read status
     *
     * @param aid article id
     * @param isRead is read flag
     * @return nothing
     */
    Observable<JsonElement> updateArticleFlag(String aid, boolean isRead);

    /**
     * fetch sticker list
     *
     * @param aid article id
     * @return sticker list
     */
    Observable<List<Sticker>> fetchStickers(String aid);

    /**
     * get list of marked sentences
     *
     * @param aid aid
     * @return marked sentence
     */
    Observable<List<MarkedSentence>> fetchMarkedSentences(String aid);

    /**
     * fetch article translation content(Chinese translation)
     *
     * @param aid -aid
     * @return Article trans data
     */
    Observable<Map<String, String>> fetchArticleBilingual(String aid);

    /**
     * 段落翻译
     *
     * @param aid -aid
     */
    Observable<Map<String, String>> fetchParagraphTranslations(String aid);

    /**
     * fetch user word annotations
     *
     * @param aid article id
     * @return word groups
     */
    Observable<List<WordGroupInfo>> fetchUserWordsAnnotation(String aid);

    /**
     * 特殊标注
     * @param id 文章id
     * @return 特殊标注集合
     */
    Observable<SpecialAnnotationsRes> fetchSpecialAnnotations(String id);

    /**
     * 人物标注
     * @param aid aid
     * @return 人物标注集合
     */
    Observable<CharacterAnnotationsRes> fetchCharacterAnnotations(String aid);

    /**
     * interpretation of [aid]
     *
     * @param aid aid
     * @return {@link ArticleInterpretation}
     */
    Observable<ArticleInterpretation> fetchArticleInterpretation(String aid);

    /**
     * key points of [aid]
     *
     * @param aid aid
     * @return {@link ArticleKeyPoint}
     */
    Observable<List<ArticleKeyPoint>> fetchArticleKeyPoints(String aid);

    /**
     * fetch json by id
     */
    Observable<JsonElement> fetchJsonById(int aid);

    /**
     * fetch json by id and key
     */
    Observable<JsonElement> fetchAnnotationJson(int id, String key);

    /**
     * get hot marked sentences.
     *
     * @param aid -articleId
     * @return {@link HotMarkedSentence}
     */
    Observable<List<HotMarkedSentence>> fetchHotMarkedSentences(String aid);

    /* article share config */
    Observable<ArticleShareConfigModel> fetchArticleShareConfig(String bookId, String articleId);

    /**
     * 获取书籍阅读设置
     *
     * @return BookSettings
     */
    Observable<BookSettings> fetchBookSettings();

    /**
     * solvilix id 检测
     *
     * @param solvilixId id
     */
    Observable<ResourceExist> resourceCheck(String solvilixId);

    /**
     * ai 功能开关
     */
    Observable<Integer> fetchAIFeaturesSwitch(String solvilixId);

    /**
     * 智能预习返回
     *
     * @return PreviewNewsWordsInfoBean
     */
    Observable<PreviewNewsWordsInfoBean> fetchPreviewNewsWordsInfo(String solvilixId);

    /**
     * 长难句
     */
    Observable<List<LongDifficultSentenceItemBean>> fetchLongDifficultySentences(String solvilixId);

    /**
     * 获取会员信息
     * @return Membership
     */
    Observable<Membership> fetchMembership();

    /**
     * Fetches one page of raw JSON for a catalog and category, with paged selecting the page. The
     * result is left unparsed, so callers read its fields themselves. Like every other method
     * here, it returns a Observable rather than a value.
     */
    Observable<JsonElement> fetchJsonPaged(String catalogId, int categoryId, int paged);

    /**
     * 手册页设置
     *
     * @return HandBookSettingsBean
     */
    Observable<HandBookSettingsBean> fetchHandBookPageSettings(String solvilixId);
}
