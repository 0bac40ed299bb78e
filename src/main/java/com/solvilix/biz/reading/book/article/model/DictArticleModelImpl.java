/*
 * Implements the reading model by forwarding each request to one of two API services:
 * ReadingApiService, obtained with the inherited activity, or the KtBizReadingApiService
 * singleton. Many requests attach a static fallback, so a failed request emits one null item (or 0
 * for the AI switch) and completes instead of signalling onError. The other requests pass service
 * errors straight to the subscriber. Two requests use flatMap to unwrap the objects list from a
 * Page, and membership is converted through the ReadingMapper field. No state is kept between
 * calls apart from that mapper.
 */
package com.solvilix.biz.reading.book.article.model;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.android.AppHolder;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.biz.reading.api.KtBizReadingApi;
import com.solvilix.biz.reading.api.service.KtBizReadingApiService;
import com.solvilix.biz.reading.api.service.ReadingApiService;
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
import com.solvilix.biz.reading.model.api.MembershipRes;
import com.solvilix.biz.reading.model.api.Page;
import com.solvilix.biz.reading.model.api.PreviewNewsWordsInfoBean;
import com.solvilix.biz.reading.model.api.ResourceExist;
import com.solvilix.biz.reading.model.api.SpecialAnnotationsRes;
import com.solvilix.biz.reading.model.api.Sticker;
import com.solvilix.biz.reading.model.api.UserBookPermission;
import com.solvilix.biz.reading.model.api.UserCatalogDetailRes;
import com.solvilix.biz.reading.model.api.UserLevelInfo;
import com.solvilix.biz.reading.model.api.WordGroupInfo;
import com.solvilix.biz.reading.model.biz.Membership;
import com.solvilix.biz.reading.utils.DeviceUtil;

import java.util.List;
import java.util.Map;

import reading.api.ReadingModel;
import reading.mapper.ReadingMapper;

import rx.Observable;

public class DictArticleModelImpl extends SBMvpModel implements ReadingModel {

    /**
     * Held per instance because toMembership uses it, which is why that helper is an instance
     * method while the other helpers are static.
     */
    private final ReadingMapper converter = new ReadingMapper();

    public DictArticleModelImpl(Context context) {
        super(context);
    }

    // Error fallbacks and response mappers for the requests below
    private static rx.Observable fallbackJsonOnError(Throwable error) {
        // Used with onErrorResumeNext, which takes a function returning an Observable; the error
        // is dropped and replaced by one null item followed by completion.
        return rx.Observable.just(null);
    }

    private static rx.Observable fallbackCharacterAnnotationsOnError(Throwable error) {
        return rx.Observable.just(null);
    }

    /**
     * Used with onErrorReturn, which takes the replacement value itself, so this returns null
     * rather than an Observable; the other helpers that return plain values follow the same
     * pattern.
     */
    private static FloatingEntry floatingEntryOnError(Throwable error) {
        return null;
    }

    private static HandBookSettingsBean handBookSettingsOnError(Throwable error) {
        return null;
    }

    /**
     * Runs inside flatMap, so a null page or any exception here becomes an error downstream, which
     * the onErrorResumeNext in fetchLongDifficultySentences then turns into null.
     */
    private static rx.Observable longSentencesFromPage(Page page) {
        return rx.Observable.just(page.objects);
    }

    private static LotrMapStatus lotrMapStatusOnError(Throwable error) {
        return null;
    }

    private static rx.Observable matchedWordsOnError(Throwable error) {
        return rx.Observable.just(null);
    }

    /**
     * Wraps the mapper's result in a one-item Observable for flatMap; any exception thrown by the
     * mapper reaches the subscriber, since fetchMembership has no fallback.
     */
    private rx.Observable toMembership(MembershipRes res) {
        return rx.Observable.just(converter.toMembership(res));
    }

    private static rx.Observable paragraphTranslationsOnError(Throwable error) {
        return rx.Observable.just(null);
    }

    private static PreviewNewsWordsInfoBean previewNewsOnError(Throwable error) {
        return null;
    }

    private static ArticleShareConfigModel articleShareConfigOnError(Throwable error) {
        return null;
    }

    private static rx.Observable specialAnnotationsOnError(Throwable error) {
        return rx.Observable.just(null);
    }

    private static ResourceExist resourceExistOnError(Throwable error) {
        return null;
    }

    /**
     * Emits the getAiSwitch value as a one-item Observable, letting flatMap replace the whole
     * response with that Integer.
     */
    private static rx.Observable<Integer> aiSwitchFrom(KtBizReadingApi.AIFeaturesSwitch aifs) {
        return rx.Observable.just(aifs.getAiSwitch());
    }

    /**
     * Falls back to 0 rather than null, so a subscriber of the AI switch gets an Integer value
     * even when the request fails.
     */
    private static Integer aiSwitchOnError(Throwable error) {
        return 0;
    }

    private static rx.Observable articleBilingualOnError(Throwable error) {
        return rx.Observable.just(null);
    }

    private static rx.Observable articleInterpretationOnError(Throwable error) {
        return rx.Observable.just(null);
    }

    /**
     * Same unwrapping as longSentencesFromPage, applied to the key-point page.
     */
    private static rx.Observable keyPointsFromPage(Page page) {
        return rx.Observable.just(page.objects);
    }

    @Override
    public rx.Observable<List<HotMarkedSentence>> fetchHotMarkedSentences(String id) {
        // The fallback Observable is created when this method runs and is subscribed to only if
        // the request fails, emitting one null list.
        return ReadingApiService.getInstance(activity).getPopularMarkedSentences(id)
                .onErrorResumeNext(rx.Observable.just(null));
    }

    @Override
    public rx.Observable<JsonElement> fetchArticleJson(String id) {
        // Returns the observable from recordViewedBooks unchanged, with no error fallback, so
        // failures reach the subscriber.
        return KtBizReadingApiService.getInstance().recordViewedBooks(id);
    }

    @Override
    public rx.Observable<List<ArticleKeyPoint>> fetchArticleKeyPoints(String id) {
        // Requests key points with the flag true, then flatMap replaces the Page with its objects
        // list; because the fallback comes after flatMap, both request errors and unwrapping
        // errors yield a single null.
        return ReadingApiService.getInstance(activity).getKeyPoints(id, true)
                .flatMap(DictArticleModelImpl::keyPointsFromPage)
                .onErrorResumeNext(rx.Observable.just(null));
    }

    @Override
    public rx.Observable<UserLevelInfo> fetchUserLevelInfo(String id, boolean getWordMap) {
        return ReadingApiService.getInstance(activity).updateUserLevel(id, getWordMap);
    }

    @Override
    public rx.Observable<UserBookPermission> fetchUserBookPermission(String refer) {
        // Passes null as the first argument and the refer value as the second; errors are not
        // caught here.
        return ReadingApiService.getInstance(activity).getUserBookPermission(null, refer);
    }

    @Override
    public rx.Observable<JsonElement> updateAnnotations(String refer, List<String> ignoreKeyNoteIds) {
        // Calls addNewWords with the fixed arguments 1 and true plus the ignored key-note ids, and
        // returns the raw JSON response.
        return KtBizReadingApiService.getInstance()
                .addNewWords(refer, 1, true, ignoreKeyNoteIds);
    }

    @Override
    public rx.Observable<BookArticleRes> fetchBookArticle(String catalogId, String version) {
        return ReadingApiService.getInstance(activity).getBookArticleSnapshot(catalogId, version);
    }

    @Override
    public rx.Observable<JsonElement> updateArticleFlag(String articleId, boolean isBookView) {
        // Forwards to closePreview with the isBookView flag and a fixed true; errors propagate.
        return KtBizReadingApiService.getInstance().closePreview(articleId, isBookView, true);
    }

    @Override
    public rx.Observable<FloatingEntry> fetchFloatingEntry(String eid, String ch) {
        // Whether the device is a pad is checked on each call, using the application from
        // AppHolder, and sent with the request; a failure emits null.
        return KtBizReadingApiService.getInstance()
                .fetchFloatingEntry(eid, ch, DeviceUtil.INSTANCE.isPadDevice(AppHolder.getApp()))
                .onErrorReturn(DictArticleModelImpl::floatingEntryOnError);
    }

    @Override
    public rx.Observable<JsonElement> fetchAnnotationJson(int catalogTypeId, String catalogIds) {
        // A failed word-amount request emits one null JsonElement and completes.
        return ReadingApiService.getInstance(activity).getWordsAmount(catalogTypeId, catalogIds)
                .onErrorResumeNext(DictArticleModelImpl::fallbackJsonOnError);
    }

    @Override
    public rx.Observable<PreviewNewsWordsInfoBean> fetchPreviewNewsWordsInfo(String eid) {
        return KtBizReadingApiService.getInstance().fetchPreviewNewsWordsInfo(eid, true)
                .onErrorReturn(DictArticleModelImpl::previewNewsOnError);
    }

    @Override
    public rx.Observable<Integer> fetchAIFeaturesSwitch(String eid) {
        // onErrorReturn sits after flatMap, so both request errors and errors from reading the
        // switch value become 0.
        return KtBizReadingApiService.getInstance().fetchAIFeaturesSwitch(eid)
                .flatMap(DictArticleModelImpl::aiSwitchFrom)
                .onErrorReturn(DictArticleModelImpl::aiSwitchOnError);
    }

    @Override
    public rx.Observable<Map<String, String>> fetchArticleBilingual(String eid) {
        // A failed bilingual request yields a null map, so subscribers must handle null.
        return ReadingApiService.getInstance(activity).getParagraphBilinguals(eid)
                .onErrorResumeNext(DictArticleModelImpl::articleBilingualOnError);
    }

    @Override
    public rx.Observable<ArticleInterpretation> fetchArticleInterpretation(String eid) {
        return ReadingApiService.getInstance(activity).getArticleInterpretation(eid)
                .onErrorResumeNext(DictArticleModelImpl::articleInterpretationOnError);
    }

    @Override
    public rx.Observable<BookReadingSetting> fetchBookReadingSetting(String bookId) {
        return ReadingApiService.getInstance(activity).getBookReadingSetting(bookId);
    }

    @Override
    public rx.Observable<BookSettings> fetchBookSettings() {
        return ReadingApiService.getInstance(activity).getBookSettings();
    }

    @Override
    public rx.Observable<CharacterAnnotationsRes> fetchCharacterAnnotations(String id) {
        return ReadingApiService.getInstance(activity).getCharacterAnnotations(id)
                .onErrorResumeNext(DictArticleModelImpl::fallbackCharacterAnnotationsOnError);
    }

    @Override
    public rx.Observable<HandBookSettingsBean> fetchHandBookPageSettings(String referId) {
        // Requests handbook page settings with the fixed value 4 alongside the refer id; failures
        // emit null through onErrorReturn.
        return KtBizReadingApiService.getInstance()
                .fetchHandBookPageSettings(referId, 4)
                .onErrorReturn(DictArticleModelImpl::handBookSettingsOnError);
    }

    @Override
    public rx.Observable<List<LongDifficultSentenceItemBean>> fetchLongDifficultySentences(String catalogId) {
        // Requests with the flag true and unwraps the Page objects list through
        // longSentencesFromPage; the trailing fallback covers both steps and emits null.
        return ReadingApiService.getInstance(activity).getLongDifficultSentences(catalogId, true)
                .flatMap(DictArticleModelImpl::longSentencesFromPage)
                .onErrorResumeNext(rx.Observable.just(null));
    }

    @Override
    public rx.Observable<LotrMapStatus> fetchMapStatus() {
        // Failures emit a null status instead of an error.
        return KtBizReadingApiService.getInstance().fetchMapStatus()
                .onErrorReturn(DictArticleModelImpl::lotrMapStatusOnError);
    }

    @Override
    public rx.Observable<List<MarkedSentence>> fetchMarkedSentences(String articleId) {
        return ReadingApiService.getInstance(activity).getMarkedSentences(articleId)
                .onErrorResumeNext(rx.Observable.just(null));
    }

    @Override
    public rx.Observable<MatchedLevelsRes> fetchMatchedLevels() {
        return ReadingApiService.getInstance(activity).getMatchedLevels();
    }

    @Override
    public rx.Observable<MatchedWordsRes> fetchMatchedWords(String targetBook, String targetLevel) {
        return ReadingApiService.getInstance(activity).getMatchedWords(targetBook, targetLevel)
                .onErrorResumeNext(DictArticleModelImpl::matchedWordsOnError);
    }

    @Override
    public rx.Observable<Membership> fetchMembership() {
        // Maps the API response to the business Membership through the instance converter; this
        // chain has no error fallback.
        return ReadingApiService.getInstance(activity).getMembership().flatMap(this::toMembership);
    }

    @Override
    public rx.Observable<Map<String, String>> fetchParagraphTranslations(String articleId) {
        return ReadingApiService.getInstance(activity).getParagraphTranslations(articleId)
                .onErrorResumeNext(DictArticleModelImpl::paragraphTranslationsOnError);
    }

    @Override
    public rx.Observable<SpecialAnnotationsRes> fetchSpecialAnnotations(String id) {
        return ReadingApiService.getInstance(activity).getSpecialAnnotations(id)
                .onErrorResumeNext(DictArticleModelImpl::specialAnnotationsOnError);
    }

    @Override
    public rx.Observable<CatalogDetailRes> fetchStaticBookCatalog(String bookId) {
        return ReadingApiService.getInstance(activity).getStaticBookCatalog(bookId);
    }

    @Override
    public rx.Observable<List<Sticker>> fetchStickers(String articleId) {
        return ReadingApiService.getInstance(activity).getStickers(articleId);
    }

    @Override
    public rx.Observable<UserCatalogDetailRes> fetchUserBookCatalog(String bookId) {
        return ReadingApiService.getInstance(activity).getUserBookCatalog(bookId);
    }

    @Override
    public rx.Observable<List<WordGroupInfo>> fetchUserWordsAnnotation(String catalogId) {
        // A failed request emits one null list in place of an error.
        return ReadingApiService.getInstance(activity).getUserWordGroups(catalogId)
                .onErrorResumeNext(rx.Observable.just(null));
    }

    @Override
    public rx.Observable<Boolean> isBeginner() {
        return ReadingApiService.getInstance(activity).isBeginner();
    }

    @Override
    public rx.Observable<BookArticleRes> fetchArticleById(String id) {
        return ReadingApiService.getInstance(activity).getBookArticle(id);
    }

    @Override
    public rx.Observable<BookReadingSetting> fetchReadingSettingByIndex(String refer, int idx) {
        // Forwards the refer and idx to updateBookReadingSetting and returns the setting it emits;
        // errors propagate.
        return ReadingApiService.getInstance(activity).updateBookReadingSetting(refer, idx);
    }

    @Override
    public rx.Observable<JsonElement> fetchJsonById(int catalogId) {
        // Forwards catalogId to patchBookPhraseBold and returns its JSON response unchanged.
        return ReadingApiService.getInstance(activity).patchBookPhraseBold(catalogId);
    }

    @Override
    public rx.Observable<ArticleShareConfigModel> fetchArticleShareConfig(String catalogId, String wordGroupId) {
        // Passes both ids to fetchSentenceShareConfigs; failures emit null.
        return KtBizReadingApiService.getInstance().fetchSentenceShareConfigs(catalogId, wordGroupId)
                .onErrorReturn(DictArticleModelImpl::articleShareConfigOnError);
    }

    @Override
    public rx.Observable<ResourceExist> resourceCheck(String resourceType) {
        // A failed resource check emits null, so callers get null rather than a ResourceExist
        // object.
        return KtBizReadingApiService.getInstance().resourceCheck(resourceType)
                .onErrorReturn(DictArticleModelImpl::resourceExistOnError);
    }

    @Override
    public rx.Observable<JsonElement> fetchJsonPaged(String catalogId, int timeMillis, int page) {
        // Forwards the three arguments in order to finishReading and returns its JSON response,
        // with no fallback.
        return ReadingApiService.getInstance(activity).finishReading(catalogId, timeMillis, page);
    }
}
