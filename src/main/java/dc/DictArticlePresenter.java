/*
 * Drives one article page of a book reader in three loading stages, handing the assembled state to
 * the ArticleContract view. initReading resets state and calls loadBookArticle, whose success runs
 * applyArticleResponse, which calls loadCatalog, whose success calls loadArticleData, which
 * renders. Every result is delivered on the main thread and mutates two shared objects,
 * articleState and contentState, that the view also reads. onAttach must run before initReading,
 * because initReading calls the view at once, and onDetach nulls the view, so many later callbacks
 * check it first. Lifecycle calls, view listener callbacks and the onEventMainThread handlers feed
 * reading-time tracking, position saving and sharing.
 */
package dc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import reading.api.ReadingModel;

import app.zennorex.AudioItem;

import base.BasePresenter;

import app.catalog.CatalogItem;

import com.google.gson.JsonElement;
import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.exception.HttpRespException;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.common.utils.ThemeUtils;
import com.solvilix.biz.reading.book.CatalogViewModel;
import com.solvilix.biz.reading.book.article.ArticleAudioLoader;
import com.solvilix.biz.reading.book.article.LandModeEvent;
import com.solvilix.biz.reading.book.article.LandNextChapterEvent;
import com.solvilix.biz.reading.book.article.LandNextChapterFailedEvent;
import com.solvilix.biz.reading.book.article.LandReadingProgressEvent;
import com.solvilix.biz.reading.book.article.view.ArticleContract;
import com.solvilix.biz.reading.book.land.LandBookActivity;
import com.solvilix.biz.reading.book.route.JumpToOtherActivitiesRoute;
import com.solvilix.biz.reading.image.ImageLoader;
import com.solvilix.biz.reading.model.BookSettings;
import com.solvilix.biz.reading.model.api.ArticleInterpretation;
import com.solvilix.biz.reading.model.api.ArticleShareConfigModel;
import com.solvilix.biz.reading.model.api.BookArticleRes;
import com.solvilix.biz.reading.model.api.BookReadingSetting;
import com.solvilix.biz.reading.model.api.CatalogDetailRes;
import com.solvilix.biz.reading.model.api.CatalogInfo;
import com.solvilix.biz.reading.model.api.CharacterAnnotationsRes;
import com.solvilix.biz.reading.model.api.DiversionConfig;
import com.solvilix.biz.reading.model.api.FloatingEntry;
import com.solvilix.biz.reading.model.api.HandBookSettingsBean;
import com.solvilix.biz.reading.model.api.LotrMapStatus;
import com.solvilix.biz.reading.model.api.MarkedSentence;
import com.solvilix.biz.reading.model.api.MatchedLevelsRes;
import com.solvilix.biz.reading.model.api.MatchedWordsRes;
import com.solvilix.biz.reading.model.api.Page;
import com.solvilix.biz.reading.model.api.PreviewNewsWordsInfoBean;
import com.solvilix.biz.reading.model.api.ResourceExist;
import com.solvilix.biz.reading.model.api.ServiceInfo;
import com.solvilix.biz.reading.model.api.SpecialAnnotationsRes;
import com.solvilix.biz.reading.model.api.Sticker;
import com.solvilix.biz.reading.model.api.UgcPermission;
import com.solvilix.biz.reading.model.api.UserBookPermission;
import com.solvilix.biz.reading.model.api.UserCatalogDetailRes;
import com.solvilix.biz.reading.model.api.UserLevelInfo;
import com.solvilix.biz.reading.model.api.WordGroupInfo;
import com.solvilix.biz.reading.model.biz.Chapter;
import com.solvilix.biz.reading.model.biz.ChapterRecord;
import com.solvilix.biz.reading.model.biz.Membership;
import com.solvilix.biz.reading.model.biz.ReviewPageData;
import com.solvilix.biz.reading.model.biz.WordGroup;
import com.solvilix.biz.reading.utils.BookSkinUtil;
import com.solvilix.biz.reading.utils.DeviceUtil;
import com.solvilix.biz.reading.utils.ReadPrefs;
import com.solvilix.biz.reading.utils.ReadRecoverUtil;
import com.solvilix.biz.reading.utils.SharedPrefsUtil;
import com.solvilix.biz.reading.utils.WordLabelHelper;
import com.solvilix.biz.reading.ws.WordSearchDialog;

import app.article2.ArticleActionPresenter;
import app.article2.EmptyRequestContract;
import app.article2.FlagToggleContract;
import app.article2.ReviewPageContract;
import app.article2.SettingsContract;
import app.article2.StringActionContract;
import app.article2.StringQueryContract;
import app.article2.VoidActionContract;
import app.article2.VoidEventContract;

import app.common.ui.ErrorUtils;

import errors.ErrorHandler;

import app.analytics2.EventReporter;

import rx.functions.Func2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.Logger;

import reading.mapper.ReadingMapper;

import event.MarkedSentenceEvent;

import mvp.MvpPresenter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import payment.PaymentEvent;

import app.share.QuoteProvider;

import app.reading.res.ReadingStringIds;

import rx.Observable;
import rx.schedulers.Schedulers;

import app.share2.ShareManager;

import reading.textsize.TextSizeBase;
import reading.textsize.TextSizeCache;

import app.schedule.MainThreadSchedulers;

import reading.tracking.ReadingTracker;

import reading.floating.NamedToken;
import reading.floating.UsedTimeManager;

/**
 * getModel() supplies every network Observable used here, and each request is passed to
 * addSubscription. getContract and registerContract exchange callbacks with the hosting screen by
 * interface type. finishReading, onActivityResult and showFinishPage call their contracts without
 * a null check, so those contracts must be registered.
 */
public class DictArticlePresenter extends BasePresenter<ReadingModel, ArticleContract> implements MvpPresenter {

    /**
     * Set by initReading. It is cast to NamedToken for reading-time sessions and to BizActivity
     * when a next chapter loads, so the hosting activity must implement both.
     */
    private Activity activity;                // 当前页面
    private ShareManager shareHelper;
    private ArticleAudioLoader annotationManager;
    private ImageLoader imageLoader;

    private ReadingMapper chapterRecordBuilder;
    /**
     * Replaced by a fresh ViewState in initReading and filled mostly by applyArticleResponse and
     * buildCatalogViewModel. The assignments decide what each field holds: articleContent holds
     * the article id, articleTitle the book id, audioUrl and audioName the vocabulary level id and
     * name, isPlaying whether that level is switched on, and shareUrl the next article id.
     */
    private ArticleContract.ViewState articleState;  // 文章数据
    private ArticleContract view;                  // 文章视图
    /**
     * Per-article data for rendering. applyParagraphAnnotations and applyArticleContent write into
     * it, and view.renderArticle receives this same instance. pendingWordGroups is only ever
     * appended to, so repeated annotation loads add to it.
     */
    private ArticleContract.ArticleData contentState;
    /**
     * Timer session for the current article, obtained through StringQueryContract in
     * applyArticleResponse. It stays null until the first article response arrives, and it is
     * paused and restarted around lifecycle changes and finishing.
     */
    private UsedTimeManager.Session2 readingLogger;        // 使用计时器
    /**
     * Set once the view reports its content rendered. Until then saveUsedTimeLog and
     * restartSaveTimer do nothing.
     */
    private boolean hasRendered = false;
    /**
     * False between onPause and onResume. onSaveUsedTime only pauses the timer while this is
     * false.
     */
    private boolean resumed = true;
    /**
     * Cleared after finishing succeeds, and set again by payment and new-intent handling. While it
     * is false and the next article id is valid, saveParagraphRecord saves the next article
     * instead of the current one.
     */
    private boolean readingActive = true;
    /**
     * Set by onLeaveReading and cleared when reading restarts. onDetach only calls
     * VoidEventContract when it is set.
     */
    private boolean hasLeftReading = false;   // 退出阅读
    /**
     * When onReloadRequested repeats the load, this picks fetchBookArticle over fetchArticleById.
     * PaymentEvent resets it to false.
     */
    private boolean fromExternal = false;
    /**
     * Set by LandNextChapterEvent. The next successful render calls renderWithState once and
     * clears it. A load failure also clears it, but reports LandNextChapterFailedEvent instead.
     */
    private boolean pendingRefresh = false;   // 等待刷新文章

    /**
     * Sentence ids the view reports as deleted, returned to the caller by buildResultIntent.
     * onMarkedSentenceRemoved takes one id back out.
     */
    private final ArrayList<String> deletedSentenceIds = new ArrayList<>();
    /**
     * Latest sticker per word reported by the view, keyed by word, so a later report for the same
     * word replaces the earlier one. Also returned through buildResultIntent.
     */
    private final HashMap<String, Sticker> stickerMap = new HashMap<>();

    /**
     * Cache for fetchSpecialAnnotations. loadArticleData fetches only while this is null, so
     * initReading and PaymentEvent clear it to force a new fetch.
     */
    private SpecialAnnotationsRes specialAnnotations;

    /**
     * Only an HttpRespException with code 400 counts. Other RespException types and codes return
     * false.
     */
    private static boolean isDataError400(RespException error) {
        return error instanceof HttpRespException && ((HttpRespException) error).getHttpCode() == 400;
    }

    private static void logDebug(String message) {
        Logger.debug("DictArticlePresenter", message);
    }

    /**
     * Requests the annotation JSON for the article. loadArticleData and loadUserWordsAnnotation
     * both read its integer "amount" field as the word count.
     */
    @NotNull
    private Observable<JsonElement> fetchReadingProgress(String articleId) {
        return getModel().fetchAnnotationJson(1, articleId);
    }

    /**
     * Called with the book id from articleState.articleTitle. Its Integer result becomes
     * contentState.sentenceCount.
     */
    private Observable<Integer> fetchAiFeaturesSwitch(String bookId) {
        return getModel().fetchAIFeaturesSwitch(bookId);
    }

    /**
     * Retry action installed in onAttach. It repeats the catalog stage with the current book id
     * and article id, which also reruns loadArticleData on success.
     */
    private void loadCatalogFromState() {
        loadCatalog(articleState.articleTitle, articleState.articleContent);
    }

    /**
     * Both update results are ignored and TRUE is always returned. Success in toggleBookWords
     * therefore means only that both requests emitted without error.
     */
    private static Boolean combineUpdateResults(JsonElement flagResult, JsonElement annotationResult) {
        return Boolean.TRUE;
    }

    /**
     * Applied to the next article id. Returns false for null or empty text and for one fixed
     * literal, and saveParagraphRecord then keeps the current article.
     */
    private boolean isValidArticleId(final String articleId) {
        return !TextUtils.isEmpty(articleId) && !articleId.equals("aaaaa");
    }

    /**
     * Second loading stage, called from applyArticleResponse and from the retry action. The
     * preview-words fetch is skipped when the per-user shared-preference flag, keyed by the user
     * id, is set. Handbook settings are skipped when word groups are shown on a non-pad device. In
     * both skipped cases Observable.just(null) emits a null, so the later zip still receives a
     * value.
     */
    private void loadCatalog(final String bookId, final String articleId) {
        // 目录
        Observable<CatalogDetailRes> catalogObservable =
            getModel().fetchStaticBookCatalog(bookId);

        // 个人目录
        Observable<UserCatalogDetailRes> userCatalogObservable =
            getModel().fetchUserBookCatalog(bookId);

        // 会员信息
        Observable<Membership> membershipObservable =
            getModel().fetchMembership();

        // 是否是新用户
        Observable<Boolean> beginnerObservable =
            getModel().isBeginner();

        // 贴纸
        Observable<List<Sticker>> stickerObservable = getModel().fetchStickers(bookId)
            .flatMap(stickers -> loadStickerDrawables(stickers));

        // 生词预览
        Observable<PreviewNewsWordsInfoBean> previewNewsWordsInfoBeanObservable = SharedPrefsUtil.getBoolean(activity,
            UserHelper.getUserId(activity) + "sp_key_not_show_preview_dialog", false, "solvilix_news_user_reading")
            ? Observable.just(null)
            : getModel().fetchPreviewNewsWordsInfo(articleId);

        // 手册设置
        Observable<HandBookSettingsBean> handBookSettingsObservable = (articleState.showWordGroups && !DeviceUtil.INSTANCE.isPadDevice(AppHolder.getContext()))
            ? Observable.just(null)
            : getModel().fetchHandBookPageSettings(articleId);

        // 资源是否存在
        Observable<ResourceExist> resourceExistObservable =
            getModel().resourceCheck(articleId);

        // zip emits once, after every one of the eight sources has emitted, and an error in any
        // one of them goes to onFailure. buildCatalogViewModel runs on an io thread and writes
        // into articleState there, before the main-thread handler runs.
        addSubscription(Observable.zip(catalogObservable.subscribeOn(Schedulers.io()),
            userCatalogObservable.subscribeOn(Schedulers.io()),
            membershipObservable.subscribeOn(Schedulers.io()),
            beginnerObservable.subscribeOn(Schedulers.io()),
            stickerObservable.subscribeOn(Schedulers.io()),
            previewNewsWordsInfoBeanObservable.subscribeOn(Schedulers.io()),
            handBookSettingsObservable.subscribeOn(Schedulers.io()),
            resourceExistObservable.subscribeOn(Schedulers.io()),
            (catalogDetailRes, userCatalogDetailRes, membership, isBeginner, stickers, previewNewsWordsInfoBean,
                handBookSettingsBean, resourceExist) -> buildCatalogViewModel(articleId, catalogDetailRes,
                userCatalogDetailRes, membership, isBeginner, stickers, previewNewsWordsInfoBean, handBookSettingsBean,
                resourceExist))
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(new com.solvilix.base.http.SBRespHandler<CatalogViewModel>() {
                @Override
                public void onSuccess(CatalogViewModel catalogViewModel) {
                    // Stored before the view check, so the catalog is kept even if the view has
                    // detached. Without a view the article-data stage is not started.
                    articleState.catalogViewModel = catalogViewModel;
                    if (view == null) {
                        return;
                    }
                    // Starts the third stage, passing the vocabulary level id held in audioUrl and
                    // the article id held in articleContent.
                    loadArticleData(articleState.audioUrl, articleState.articleContent);
                }

                @Override
                public void onFailure(RespException error) {
                    // Clears pendingRefresh and reports a failed next-chapter load when one was
                    // pending. The view shows its failure state in any case.
                    postErrorEvent(error.getMessage());
                    if (view != null) {
                        view.showLoadFailure();
                    }
                    // A false return from ErrorHandler.handle means the error was not consumed,
                    // and only then is its message shown as a toast.
                    if (!ErrorHandler.handle(error)) {
                        if (view != null) {
                            view.showToast(error.getMessage());
                        }
                    }
                }
            })
        );
    }

    /**
     * Runs inside the zip function. Besides building the catalog model, it copies the membership,
     * beginner, sticker, preview, handbook and resource results into articleState. It also scans
     * the catalog to find the current article.
     */
    private CatalogViewModel buildCatalogViewModel(String articleId, CatalogDetailRes catalogDetailRes, UserCatalogDetailRes userCatalogDetailRes, Membership membership,
        Boolean isBeginner, List<Sticker> stickers, PreviewNewsWordsInfoBean previewNewsWordsInfoBean, HandBookSettingsBean handBookSettingsBean, ResourceExist resourceExist) {
        CatalogViewModel viewModel = new CatalogViewModel();
        viewModel.bookRecord = chapterRecordBuilder.toBookRecord(catalogDetailRes.book, userCatalogDetailRes.userBook);

        int total = 0;

        // currentPos ends as the index of the last catalog entry whose targetArticleId matches the
        // non-empty article id, and total counts only entries with form 0. Example: forms [0, 1,
        // 0] with a match at index 2 give currentPos 2 and total 2.
        for (int i = 0; i < catalogDetailRes.catalogs.size(); i++) {
            final CatalogInfo catalogInfo = catalogDetailRes.catalogs.get(i);
            if (TextUtils.equals(catalogInfo.targetArticleId, articleId) && !TextUtils.isEmpty(articleId)) {
                viewModel.currentPos = i;
            }
            if (catalogInfo.form == 0) {
                total++;
            }
        }
        viewModel.total = total;

        // && binds tighter than ||. Everything is available when the user-book status is 2, or
        // when the book is free for members and the membership is valid.
        viewModel.allAvailable = userCatalogDetailRes.userBook.status == 2 || catalogDetailRes.book.freeForMembership && membership.isValid();
        viewModel.isEnLanguage = articleState.showWordGroups;
        viewModel.catalogDataList = chapterRecordBuilder.toCatalogItems(catalogDetailRes.catalogs, userCatalogDetailRes, articleId, viewModel.allAvailable, articleState.showWordGroups);
        // chapterIndex keeps the raw user-book status, which finishReading compares with 1.
        // isAudioEnabled and isSentenceMode keep membership validity and the book's member-free
        // flag.
        articleState.chapterIndex = userCatalogDetailRes.userBook.status;
        articleState.isAudioEnabled = membership.isValid();
        articleState.isSentenceMode = catalogDetailRes.book.freeForMembership;
        articleState.isHintShown = isBeginner;
        articleState.stickers = stickers;
        articleState.previewWordsInfo = previewNewsWordsInfoBean;
        articleState.handBookSettings = handBookSettingsBean;
        // isLastChapter: the article is the full list's last entry.
        articleState.chapterRecord.isLastChapter = viewModel.currentPos == catalogDetailRes.catalogs.size() - 1;
        articleState.resourceExist = resourceExist;
        return viewModel;
    }

    /**
     * Returns early when no book id is loaded. Failures are ignored, and a setting without hints
     * available leaves state unchanged.
     */
    private void loadCharacterHints() {
        if (articleState == null || TextUtils.isEmpty(articleState.articleTitle)) {
            return;
        }
        addSubscription(getModel().fetchBookReadingSetting(articleState.articleTitle)
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(new com.solvilix.base.http.SBRespHandler<BookReadingSetting>() {
                @Override
                public void onSuccess(BookReadingSetting bookReadingSetting) {
                    if (bookReadingSetting == null || !bookReadingSetting.isHintsAvailable()) {
                        return;
                    }
                    // loadArticleData fetches character annotations whenever previewWordCount is
                    // nonzero. The same hint value is also passed to the view's scrollToPosition.
                    articleState.previewWordCount = bookReadingSetting.characterHints;
                    view.scrollToPosition(bookReadingSetting.characterHints);
                }

                @Override
                public void onFailure(RespException error) {

                }
            })
        );

    }

    /**
     * 加载书籍文章
     */
    private void loadBookArticle(final String bookId, final String chapterId, final boolean invokedFromExternalApp) {
        // First loading stage. The view enters its loading state before any request starts.
        view.prepareLoading();
        Observable<BookArticleRes> articleObservable;
        // An external source passes both ids to fetchBookArticle. Otherwise only the first id
        // reaches fetchArticleById, and chapterId is then used only by toChapterRecord.
        if (invokedFromExternalApp) {
            articleObservable = getModel().fetchBookArticle(bookId, chapterId);

        } else {
            articleObservable = getModel().fetchArticleById(bookId);
        }
        // emptyDiversionConfigs emits null, so on this path applyBookSettings never replaces
        // articleState.diversionConfigs.
        Observable<Page<DiversionConfig>> diversionConfigObservable = emptyDiversionConfigs();

        Observable<BookSettings> bookSettingObservable = getModel().fetchBookSettings();
        // The zip function stores the book settings in articleState and passes the article
        // response through unchanged. The diversion source has no subscribeOn and emits at once.
        addSubscription(Observable.zip(articleObservable.subscribeOn(Schedulers.io()),
            diversionConfigObservable,
            bookSettingObservable.subscribeOn(Schedulers.io()),
            (bookArticleRes, configPage, bookSettings) -> applyBookSettings(bookArticleRes, configPage, bookSettings))
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(new com.solvilix.base.http.SBRespHandler<BookArticleRes>() {
                @Override
                public void onSuccess(BookArticleRes bookArticleRes) {
                    // The first service of type 0 is stored before applyArticleResponse runs.
                    // loadArticleData later uses it to decide whether a book skin zip is shown.
                    articleState.serviceInfo = findMainService(bookArticleRes);
                    applyArticleResponse(bookArticleRes, chapterId);
                }

                @Override
                public void onFailure(RespException error) {
                    postErrorEvent(error.getMessage());
                    // On failure the user's permission for the book is fetched and applied to the
                    // view. The view also gets the failure state, plus a toast when the message is
                    // non-empty.
                    loadBookPermission(bookId);
                    if (view != null) {
                        view.showLoadFailure();
                    }
                    if (!ErrorHandler.handle(error)) {
                        if (view != null && !TextUtils.isEmpty(error.getMessage())) {
                            view.showToast(error.getMessage());
                        }
                    }
                }
            })
        );
    }

    private Observable<Page<DiversionConfig>> emptyDiversionConfigs() {
        return Observable.just(null);
    }

    /**
     * Third stage. For each source, flags set by applyArticleResponse choose between fetching and
     * emitting null. Two nested zips then assemble contentState, and the result is rendered. The
     * viewed-books and floating-entry requests fire independently, and their outcomes do not
     * affect rendering.
     */
    private void loadArticleData(String levelIds, final String articleId) {
        postViewedBooks();
        loadFloatingEntry(articleState.articleTitle, articleId);
        // Matched words are fetched only while a vocabulary level is switched on (isPlaying),
        // using the level id passed in.
        Observable<MatchedWordsRes> compareObservable = articleState.isPlaying
            ? getModel().fetchMatchedWords(articleId, levelIds)
            : Observable.just(null);
        // Special annotations are fetched only when none are cached and the type-1 service was
        // present. Otherwise the cached value, possibly null, is emitted again.
        Observable<SpecialAnnotationsRes> annotationsObservable = specialAnnotations == null && articleState.isVisible
            ? getModel().fetchSpecialAnnotations(articleId)
            : Observable.just(specialAnnotations);
        Observable<ArticleInterpretation> interpretationObservable = articleState.isPremium
            ? getModel().fetchArticleInterpretation(articleId)
            : Observable.just(null);

        // Bilingual text is used only when both isCollected and showWordGroups are set. Every
        // other case fetches paragraph translations, so this source always makes a request.
        Observable<Map<String, String>> translationObservable = articleState.isCollected && articleState.showWordGroups
            ? getModel().fetchArticleBilingual(articleId)
            : getModel().fetchParagraphTranslations(articleId);

        Observable<? extends List> keyHotObservable = articleState.showWordGroups
            ? getModel().fetchHotMarkedSentences(articleId)
            : Observable.just(null);
        Observable<List<WordGroupInfo>> indexAnnotationObservable =
            getModel().fetchUserWordsAnnotation(articleId);

        // 段落相关数据
        Observable<List<MarkedSentence>> markedSentenceObservable = getModel().fetchMarkedSentences(articleId);
        // These three sources fetch only when their flag is set, or when the hint value is
        // nonzero, and emit null otherwise.
        Observable<? extends List> keyPointSentenceObservable = articleState.isUgcVisible ? getModel().fetchArticleKeyPoints(articleId) : Observable.just(null);
        Observable<? extends List> longSentenceObservable = articleState.isPreviewEnabled ? getModel().fetchLongDifficultySentences(articleId) : Observable.just(null);
        Observable<CharacterAnnotationsRes> annotationsResObservable = articleState.previewWordCount != 0 ? getModel().fetchCharacterAnnotations(articleId) : Observable.just(null);


        // Inner zip over the four paragraph sources. applyParagraphAnnotations writes them into
        // contentState as a side effect, and its return value only tells the outer zip that this
        // part is done.
        Observable<Object> paraObservable = Observable.zip(
            markedSentenceObservable.subscribeOn(Schedulers.io()),
            keyPointSentenceObservable.subscribeOn(Schedulers.io()),
            longSentenceObservable.subscribeOn(Schedulers.io()),
            annotationsResObservable.subscribeOn(Schedulers.io()),
            (markedSentences, keyPointSentences, longDifficultSentences, characterAnnotationsRes) ->
                applyParagraphAnnotations(markedSentences, keyPointSentences, longDifficultSentences, characterAnnotationsRes));

        Observable<JsonElement> progressObservable = fetchReadingProgress(articleId);


        // Outer zip over nine sources, including the paragraph result. It emits once after all
        // have emitted and fails if any fails. applyArticleContent writes the remaining results
        // into contentState and returns that same object.
        Observable<ArticleContract.ArticleData> articleObservable = Observable.zip(
            paraObservable,// 段落相关数据
            compareObservable.subscribeOn(Schedulers.io()),
            annotationsObservable.subscribeOn(Schedulers.io()),
            indexAnnotationObservable.subscribeOn(Schedulers.io()),
            progressObservable.subscribeOn(Schedulers.io()),
            interpretationObservable.subscribeOn(Schedulers.io()),
            translationObservable.subscribeOn(Schedulers.io()),
            keyHotObservable.subscribeOn(Schedulers.io()),
            fetchAiFeaturesSwitch(articleState.articleTitle).subscribeOn(Schedulers.io()),
            (paragraphResult, matchedWordsRes, annotationsRes, annotations, readingProgress, interpretation,
                paragraphTranslations, keyHotWords, sentenceSwitch) -> applyArticleContent(paragraphResult,
                matchedWordsRes, annotationsRes, annotations, readingProgress, interpretation, paragraphTranslations,
                keyHotWords, sentenceSwitch));

        addSubscription(articleObservable.subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(new com.solvilix.base.http.SBRespHandler<ArticleContract.ArticleData>() {
                @Override
                public void onSuccess(ArticleContract.ArticleData articleData) {
                    logDebug("render para: " + (articleState.chapterRecord == null ? "null" : articleState.chapterRecord.paragraphId));
                    // The view receives both shared objects directly, so later writes to
                    // articleState or contentState are visible to it.
                    view.renderArticle(articleState, articleData);
                    final List<String> selectedTextList = new ArrayList<>();
                    final List<WordGroup> wordGroups = articleData.relatedWordGroups;
                    // Every key of each related word group's indexAnnotation map becomes a
                    // selected text. A null list leaves the selection empty.
                    if (wordGroups != null) {
                        for (WordGroup wordGroup : wordGroups) {
                            selectedTextList.addAll(wordGroup.indexAnnotation.keySet());
                        }
                    }
                    final ArticleContract.TextSelection selection = new ArticleContract.TextSelection();
                    selection.selectedTexts = selectedTextList;
                    // selectedText is the type-1 service id that applyArticleResponse stored in
                    // errorMessage.
                    selection.selectedText = articleState.errorMessage;
                    view.showSelection(selection);

                    ServiceInfo serviceInfo = articleState.serviceInfo;
                    // The skin zip is shown only when BookSkinUtil accepts the book and its main
                    // service. Otherwise an empty name and null urls are passed.
                    if (BookSkinUtil.isBookSkinAvailable(activity, articleState.articleTitle, serviceInfo)) {
                        view.showWordList(serviceInfo.zipName, serviceInfo.zipUrls);
                    } else {
                        view.showWordList("", null);
                    }

                    // A pending next-chapter load renders once more with the timer session. The
                    // flag is then cleared, so later renders skip this step.
                    if (pendingRefresh) {
                        pendingRefresh = false;
                        view.renderWithState(articleState, readingLogger);
                    }
                }

                @Override
                public void onFailure(RespException error) {
                    // Unlike the catalog stage, a failure here does not show the view's failure
                    // state. It only reports a pending next-chapter failure and shows a toast for
                    // unhandled errors.
                    postErrorEvent(error.getMessage());
                    if (!ErrorHandler.handle(error)) {
                        if (view != null) {
                            view.showToast(error.getMessage());
                        }
                    }
                }
            })
        );
    }

    /**
     * Acts only while a next-chapter load is pending, so ordinary load failures produce no
     * LandNextChapterFailedEvent.
     */
    private void postErrorEvent(String message) {
        if (pendingRefresh) {
            pendingRefresh = false;
            EventReporter.reportEvent(new LandNextChapterFailedEvent(message));
        }
    }

    /**
     * Fetches the floating entry and resolves it on io threads, including the drawable lookups in
     * resolveFloatingEntry, then shows it on the main thread. Failures are only logged.
     */
    private void loadFloatingEntry(final String bookId, final String articleId) {
        addSubscription(getModel().fetchFloatingEntry(bookId, articleId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap(floatingEntry -> resolveFloatingEntry(floatingEntry))
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(SBRespController.create(null, new SBRespHandler<ArticleContract.ShareParams>() {
                @Override
                public void onSuccess(ArticleContract.ShareParams shareParams) {
                    // The result is dropped if the view or state is gone, or if a different
                    // article id was loaded while the request ran.
                    if (view == null || articleState == null || !TextUtils.equals(articleId, articleState.articleContent)) {
                        return;
                    }
                    view.showShareDialog(shareParams);
                }

                @Override
                public void onFailure(Throwable error) {
                    Logger.error("fetchFloatingEntry", "onFailure: " + error);
                }
            }))
        );
    }

    /**
     * An invalid entry or a missing drawable still yields an empty ShareParams, so the view's
     * showShareDialog is called with it. Only the entry key "lotr_map" needs a further map-status
     * request.
     */
    private Observable<ArticleContract.ShareParams> resolveFloatingEntry(FloatingEntry floatingEntry) {
        if (!isFloatingEntryValid(floatingEntry)) {
            return Observable.just(new ArticleContract.ShareParams());
        }
        ArticleContract.ShareParams data = buildFloatingEntryData(floatingEntry);
        if (data == null) {
            return Observable.just(new ArticleContract.ShareParams());
        }
        if ("lotr_map".equals(floatingEntry.getEntryKey())) {
            return getModel().fetchMapStatus().map(mapStatus -> applyLotrStatus(data, mapStatus));
        }
        return Observable.just(data);
    }

    /**
     * Copies the map state into imageUrl, or null when no status came back, and returns the same
     * object it was given.
     */
    private static ArticleContract.ShareParams applyLotrStatus(ArticleContract.ShareParams shareParams, LotrMapStatus status) {
        shareParams.imageUrl = status == null ? null : status.getState();
        return shareParams;
    }

    /**
     * Both the day and the night icon drawables must load; if either is null, no entry is built.
     * When state exists, the title and url come from articleState's book id and chapterId fields.
     */
    private ArticleContract.ShareParams buildFloatingEntryData(FloatingEntry floatingEntry) {
        FloatingEntry.Icon icon = floatingEntry.getIcon();
        Drawable leftDrawable = imageLoader.getDrawable(icon.getIconDay());
        if (leftDrawable == null) {
            return null;
        }
        Drawable rightDrawable = imageLoader.getDrawable(icon.getIconNight());
        if (rightDrawable == null) {
            return null;
        }
        final ArticleContract.ShareParams shareParams = new ArticleContract.ShareParams();
        shareParams.floatingEntry = floatingEntry;
        shareParams.title = articleState == null ? null : articleState.articleTitle;
        shareParams.url = articleState == null ? null : articleState.chapterId;
        shareParams.leftDrawable = leftDrawable;
        shareParams.rightDrawable = rightDrawable;
        return shareParams;
    }

    /**
     * Reloads the word count and the user word groups together. It runs on refresh, after toggling
     * book words, and on the view's request. Errors show a fixed toast through showLoadError.
     */
    private void loadUserWordsAnnotation(final String articleId) {
        addSubscription(Observable.zip(
            fetchReadingProgress(articleId).subscribeOn(Schedulers.io()),
            getModel().fetchUserWordsAnnotation(articleId).subscribeOn(Schedulers.io()),
            new Func2<JsonElement, List<WordGroupInfo>, ArticleWordGroups>() {
                @Override
                public ArticleWordGroups call(JsonElement annotations, List<WordGroupInfo> wordGroupInfos) {
                    final ArticleWordGroups articleWordGroups = new ArticleWordGroups();
                    articleWordGroups.wordGroupInfos = wordGroupInfos;
                    articleWordGroups.annotation = annotations;
                    return articleWordGroups;
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(SBRespController.create(activity, new SBRespHandler<ArticleWordGroups>() {
                @Override
                public void onSuccess(ArticleWordGroups articleWordGroups) {
                    if (view == null) {
                        return;
                    }
                    final JsonElement annotations = articleWordGroups.annotation;
                    // A null JSON gives 0. Otherwise the object's integer "amount" is the count
                    // passed to setItemCount.
                    final int progress = annotations != null ? annotations.getAsJsonObject().get("amount").getAsInt() : 0;
                    contentState.wordCount = progress;
                    view.setItemCount(progress);
                    final List<WordGroup> wordGroups = ReadingMapper.toWordGroups(articleWordGroups.wordGroupInfos);
                    // Appended, not replaced: pendingWordGroups grows with each call, while
                    // showWordGroups receives only this call's groups.
                    contentState.pendingWordGroups.addAll(wordGroups);
                    view.showWordGroups(wordGroups);
                }

                @Override
                public void onFailure(Throwable error) {
                    showLoadError(error);
                }
            }))
        );
    }

    /**
     * Stores and shows the matched words for a level. A failure leaves the previous matched words
     * in place.
     */
    private void loadMatchedWords(String levelIds, String articleId) {
        addSubscription(getModel().fetchMatchedWords(articleId, levelIds)
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(new com.solvilix.base.http.SBRespHandler<MatchedWordsRes>() {
                @Override
                public void onSuccess(MatchedWordsRes matchedWords) {
                    contentState.matchedWords = matchedWords;
                    if (view != null) {
                        view.showMatchedWords(matchedWords);
                    }
                }

                @Override
                public void onFailure(RespException error) {
                }
            }));
    }

    /**
     * Only onSuccess is overridden, and it applies the permission only while a view exists.
     */
    private void loadBookPermission(String bookId) {
        addSubscription(getModel().fetchUserBookPermission(bookId)
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(SBRespController.create(activity, new SBRespHandler<UserBookPermission>() {
                @Override
                public void onSuccess(UserBookPermission userBookPermission) {
                    if (view != null) {
                        view.applyBookPermission(userBookPermission);
                    }
                }

            }))
        );
    }

    /**
     * enable is true when the user switched vocabulary on without a chosen level. In that case a
     * failure or an empty result turns the view's loading state off; with enable false those cases
     * change nothing.
     */
    private void loadMatchedLevels(final boolean enable) {
        addSubscription(getModel().fetchMatchedLevels()
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(new com.solvilix.base.http.SBRespHandler<MatchedLevelsRes>() {
                @Override
                public void onSuccess(MatchedLevelsRes matchedLevelsRes) {
                    if (view == null) {
                        return;
                    }
                    if (matchedLevelsRes == null || matchedLevelsRes.objects == null || matchedLevelsRes.objects.isEmpty()) {
                        // An empty or missing level list goes down the failure path with a null
                        // error, which onFailure never reads.
                        onFailure(null);
                    } else {
                        view.showLevels(matchedLevelsRes.objects, articleState.audioUrl, enable);
                    }
                }

                @Override
                public void onFailure(RespException error) {
                    if (view != null && enable) {
                        view.setLoadingState(false, null);
                    }
                }
            }));
    }
    //完成阅读
    private void finishReading(final int usedTime) {
        // Finishes the article. The timer is paused and restarted so the session continues,
        // reading is disabled in the view, and the used time in seconds is posted with the view's
        // current item.
        readingLogger.pause("finishReading");
        readingLogger.start("restart after finishReading: " + usedTime);
        // A positive usedTime is in seconds and becomes milliseconds; otherwise the timer's own
        // value is used. Example: usedTime 90 gives 90000, so progress becomes 90. A negative
        // total ends up as 0 through Math.max.
        int totalUsedTime = usedTime > 0 ? usedTime * 1000 : (int) readingLogger.getUsedTime();
        articleState.progress = Math.max(0, (totalUsedTime / 1000));
        Logger.info("UsedTimeSyncSystem", "post finish reading: " + articleState.progress);
        view.setReadingEnabled(false);
        final String articleId = articleState.articleContent;
        addSubscription(getModel().fetchJsonPaged(articleId, articleState.progress, view.getCurrentItem())
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(new com.solvilix.base.http.SBRespHandler<JsonElement>() {
                @Override
                public void onSuccess(JsonElement jsonElement) {
                    readingLogger.finish("finish");
                    // Reports "repeat" when the chapter record was already finished before this
                    // call, and "first" otherwise.
                    ReadingTracker.getInstance().reportDoneClick(articleState.chapterRecord.isFinished ? "repeat" : "first", articleState.chapterId, articleState.articleTranslation);
                    VoidEventContract contract = getContract(VoidEventContract.class);
                    if (contract != null) {
                        contract.call(null);
                    }
                    // From here on, saveParagraphRecord may store the next article instead of the
                    // current position.
                    readingActive = false;
                    view.dismissProgressDialog();
                    view.resetView();
                    // The last catalog entry opens the review page. Otherwise the current catalog
                    // item, looked up by currentPos, decides between hiding the audio bar and
                    // calling ArticleActionPresenter.
                    if (articleState.chapterRecord.isLastChapter) {
                        showFinishPage();
                    } else {
                        CatalogItem catalogItem = (CatalogItem) articleState.catalogViewModel.catalogDataList.get(articleState.catalogViewModel.currentPos);
                        // The audio bar is hidden only when all of these hold: user-book status is
                        // 1, the item is selectable but not loaded, membership is invalid, and the
                        // book is free for members. Every other case calls the action contract,
                        // which must be registered.
                        if (articleState.chapterIndex == 1 && catalogItem.selectable && !catalogItem.loaded && !articleState.isAudioEnabled && articleState.isSentenceMode) {
                            view.hideAudioBar();
                        } else {
                            ArticleActionPresenter actionPresenter = getContract(ArticleActionPresenter.class);
                            actionPresenter.call(null);
                        }
                    }
                    logBookStats();
                }

                @Override
                public void onFailure(RespException error) {
                    view.dismissProgressDialog();
                    // Only a 400 response is shown to the user. Other errors just dismiss the
                    // progress dialog.
                    if (isDataError400(error)) {
                        view.showToast(error.getMessage());
                    }
                }
            }));
    }

    /**
     * Returns the first service of type 0. Returns null when the response or its service list is
     * null, or when no such entry exists.
     */
    private ServiceInfo findMainService(BookArticleRes bookArticleRes) {
        if (bookArticleRes != null && bookArticleRes.services != null) {
            for (ServiceInfo serviceInfo : bookArticleRes.services) {
                if (serviceInfo.serviceType == 0) {
                    return serviceInfo;
                }
            }
        }
        return null;
    }

    /**
     * Reports the reader's display settings. The primary text size is divided by the screen
     * density, e.g. 48 px at density 3.0 reports 16.
     */
    private void logBookStats() {
        String fontName = ReadPrefs.getFontName(activity, false);
        int textSizeLevel = ReadPrefs.getTextSizeIndex(activity, false, articleState.showWordGroups);
        TextSizeBase textSize = TextSizeCache.get(activity, textSizeLevel, articleState.showWordGroups);
        String alignment = ReadPrefs.isAlignJustified(activity, false, articleState.showWordGroups) ? "justified" : "left";
        boolean nightMode = ThemeUtils.isNightMode();
        String labelName = WordLabelHelper.INSTANCE.getLabel(activity, false);
        ReadingTracker.getInstance().reportArticleSettings("书籍", fontName,
            (int) (textSize.primaryTextSize / activity.getResources().getDisplayMetrics().density), alignment, nightMode,
            labelName, articleState.showWordGroups);
    }

    /**
     * 加载文章信息
     *
     * @param bookArticleRes 文章信息
     */
    private void applyArticleResponse(BookArticleRes bookArticleRes, String chapterId) {
        // Pauses the previous article's session before the field is overwritten with a new one.
        if (readingLogger != null) {
            readingLogger.pause("handleBookArticle");
        }
        // The session key is read from articleContent before that field is overwritten with the
        // response id below, so it uses the id the load was requested with.
        readingLogger = getContract(StringQueryContract.class).call(articleState.articleContent);
        ChapterRecord chapterRecord = chapterRecordBuilder.toChapterRecord(bookArticleRes, chapterId);
        List<WordGroupInfo> wordGroupInfos = bookArticleRes.indexAnnotation;
        List<ServiceInfo> serviceInfos = bookArticleRes.services;
        // Each service type sets one flag to true, and nothing here resets them. On a reload that
        // reuses articleState, a flag stays true once set.
        if (serviceInfos != null) {
            for (ServiceInfo serviceInfo : serviceInfos) {
                if (serviceInfo.serviceType == 2) {
                    articleState.isShared = true;
                } else if (serviceInfo.serviceType == 3) {
                    articleState.isBookmarked = true;
                } else if (serviceInfo.serviceType == 1) {
                    articleState.isVisible = true;
                    // Type 1 also keeps its service id in errorMessage, which is later passed to
                    // the view as the selected text.
                    articleState.errorMessage = serviceInfo.id;
                } else if (serviceInfo.serviceType == 4) {
                    articleState.isPremium = true;
                } else if (serviceInfo.serviceType == 5) {
                    articleState.isUgcEnabled = true;
                } else if (serviceInfo.serviceType == 6) {
                    articleState.isBookPermitted = true;
                } else if (serviceInfo.serviceType == 7) {
                    articleState.isHighlighted = true;
                }
            }
        }
        // Types 3 and 7 start prefetching the article audio and the multi-language audio for the
        // response id.
        if (articleState.isBookmarked) {
            annotationManager.prefetchArticleAudio(bookArticleRes.id);
        }
        if (articleState.isHighlighted) {
            annotationManager.prefetchMultiLangAudio(bookArticleRes.id);
        }
        List<BookArticleRes.Service> bookServices = bookArticleRes.bookServices;
        // Types 1 to 4 each map the entry's purchase flags onto four articleState fields. Types 5
        // and 6 only switch on the flags that gate the key-point and long-sentence fetches in
        // loadArticleData.
        if (bookServices != null) {
            for (BookArticleRes.Service bookService : bookServices) {
                if (bookService.objectType == 2) {
                    articleState.isLiked = bookService.hasPurchased;
                    articleState.isCollected = true;
                    articleState.isCommented = bookService.allowPurchase;
                    articleState.isFollowed = bookService.freeForMembership;
                } else if (bookService.objectType == 1) {
                    articleState.isPurchased = bookService.hasPurchased;
                    articleState.isSelectable = bookService.allowPurchase;
                    articleState.isRefreshing = true;
                    articleState.isEnabled = bookService.freeForMembership;
                } else if (bookService.objectType == 3) {
                    articleState.isDownloaded = true;
                    articleState.isFinished = bookService.hasPurchased;
                    articleState.isNoted = bookService.allowPurchase;
                    articleState.isTranslated = bookService.freeForMembership;
                } else if (bookService.objectType == 4) {
                    articleState.isMuted = bookService.hasPurchased;
                    articleState.isVip = bookService.allowPurchase;
                    articleState.isEditable = true;
                    articleState.isTrial = bookService.freeForMembership;
                } else if (bookService.objectType == 5) {
                    articleState.isUgcVisible = true;
                } else if (bookService.objectType == 6) {
                    articleState.isPreviewEnabled = true;
                }
            }
        }
        List<String> noteParas = bookArticleRes.noteParas;
        // Note paragraph ids are added to expandedWordIds, the same collection that
        // MarkedSentenceEvent adds to.
        if (noteParas != null) {
            articleState.expandedWordIds.addAll(noteParas);
        }

        // The assignments below fix the meaning of many articleState fields for the rest of the
        // presenter. userLevel and shareInfo are dereferenced without null checks, so the response
        // must carry them.
        articleState.isSubscribed = bookArticleRes.display_audio_button;
        articleState.bookId = bookArticleRes.pgcReportUrl;
        articleState.chapterRecord = chapterRecord;
        articleState.articleContent = bookArticleRes.id;
        articleState.articleTranslation = bookArticleRes.titleCn;
        articleState.articleAuthor = bookArticleRes.titleEn;
        articleState.shareUrl = bookArticleRes.nextArticleId;
        articleState.isStickerVisible = bookArticleRes.isOutlineWordAvailable;
        articleState.chapterId = bookArticleRes.bookNameCn;
        articleState.articleId = bookArticleRes.getBookType();
        articleState.articleTitle = bookArticleRes.bookId;
        articleState.isLoaded = bookArticleRes.hasPurchased;
        articleState.shareTitle = bookArticleRes.productId;
        articleState.audioUrl = bookArticleRes.userLevel.levelId;
        articleState.audioName = bookArticleRes.userLevel.levelName;
        articleState.isPlaying = bookArticleRes.userLevel.isOpen();
        articleState.audioTitle = bookArticleRes.shareInfo.sharePageUrl;
        articleState.isAnimating = bookArticleRes.userPermission == 4;
        articleState.showWordGroups = bookArticleRes.isEnLanguage();
        articleState.showTranslation = bookArticleRes.displayLanguage;

        articleState.previewWordCount = bookArticleRes.characterHints;
        articleState.isSpeedVisible = bookArticleRes.isMembershipOnly();

        // Only a finished article restores its previous used time into progress.
        if (bookArticleRes.isFinished) {
            articleState.progress = bookArticleRes.usedTime;
        }

        List<UgcPermission> ugcPermissions = bookArticleRes.ugcPermissions;
        // When several permissions have type 0, the last one in the list wins.
        if (ugcPermissions != null) {
            for (UgcPermission ugcPermission : ugcPermissions) {
                if (ugcPermission.ugcType == 0) {
                    articleState.ugcPermission = ugcPermission;
                }
            }
        }

        // Word groups come from the response's index annotations. The catalog stage then starts
        // with the response's book id and article id.
        contentState.wordGroups = ReadingMapper.toWordGroups(wordGroupInfos);
        loadCatalog(bookArticleRes.bookId, bookArticleRes.id);

        // 埋点
        String bookState = "未知状态";
        // Maps userPermission values 1 to 4 onto tracking labels. Any other value keeps the
        // unknown-state label.
        if (bookArticleRes.userPermission == 4) {
            bookState = "部分段落试读";
        } else if (bookArticleRes.userPermission == 3) {
            bookState = "阅读";
        } else if (bookArticleRes.userPermission == 2) {
            bookState = "借阅";
        } else if (bookArticleRes.userPermission == 1) {
            bookState = "试读";
        }

        String level;
        // The level label is stored first. Tracking then reports the level name only while the
        // level is switched on.
        WordLabelHelper.INSTANCE.setLabel(activity, articleState.audioName, articleState.isPlaying, false);
        if (articleState.isPlaying) {
            level = articleState.audioName;
        } else {
            level = "不标注";
        }

        ReadingTracker.getInstance().reportBookArticlePv(bookArticleRes.id, bookArticleRes.bookId, bookArticleRes.bookNameCn, bookState, level, bookArticleRes.isEnLanguage(), bookArticleRes.getLevelName(), bookArticleRes.getTagName(), bookArticleRes.isMembershipOnly(), articleState.isUgcVisible, articleState.isPreviewEnabled, articleState.isCollected, bookArticleRes.getBookType());
    }

    /**
     * Saves the reading position through SettingsContract. While reading is active, or when there
     * is no valid next article id, it saves the current chapter with the view's current id as the
     * paragraph. After finishing, with a valid next article, it saves that article with an empty
     * paragraph id.
     */
    private void saveParagraphRecord() {
        if (view == null || articleState == null || getModel() == null) {
            return;
        }
        ChapterRecord chapterRecord = articleState.chapterRecord;
        if (chapterRecord == null) {
            return;
        }
        Chapter bean = chapterRecord.chapter;
        if (bean == null) {
            return;
        }
        boolean isValidArticle = isValidArticleId(articleState.shareUrl);
        String paragraphId = readingActive || !isValidArticle ? view.getArticleId() : "";
        logDebug("save para id: " + paragraphId);
        final String bookId = bean.bookId;
        final String articleId = readingActive || !isValidArticle ? bean.id : articleState.shareUrl;
        final SettingsContract contract = getContract(SettingsContract.class);
        if (contract != null) {
            final SettingsContract.Params params = new SettingsContract.Params(bookId, articleId, paragraphId);
            contract.call(params);
        }
    }

    /**
     * Refreshes audio and reloads word annotations for the current article id; articleState must
     * already exist.
     */
    public void refresh() {
        if (view != null) {
            view.refreshAudio();
        }
        final String articleId = articleState.articleContent;
        loadUserWordsAnnotation(articleId);
    }

    /**
     * Saves recovery data, mode 20 and the current article id, only when ReadRecoverUtil reports
     * this activity as current.
     */
    public void onSaveInstanceState(Bundle bundle) {
        if (ReadRecoverUtil.getInstance().isCurrentActivity(activity.getClass().getSimpleName())) {
            ReadRecoverUtil.saveRecoverMode(20);
            ReadRecoverUtil.saveRecoverIndex(new ReadRecoverUtil.DictBookData(articleState.articleContent));
        }
    }

    @Override
    protected void onAttach() {
        // Must run before initReading, which uses the view. Installs the listener that routes view
        // actions back into this presenter, then the retry action and two contracts.
        view = getView(ArticleContract.class);
        view.setEventListener(new ArticlePresenter() {

            @Override
            public void onReloadRequested() {
                if (articleState == null) {
                    return;
                }
                // Repeats the first stage with the current article id, the original source and the
                // external flag.
                loadBookArticle(articleState.articleContent, articleState.articleSource, fromExternal);
            }

            @Override
            public void onActionRequested() {
                ArticleActionPresenter contract = getContract(ArticleActionPresenter.class);
                contract.call(null);
            }

            @Override
            public void onLoadWordAnnotations(String articleId) {
                loadUserWordsAnnotation(articleId);
            }

            @Override
            public void onLoadMatchedLevels() {
                loadMatchedLevels(false);
            }

            @Override
            public void onStickerLoaded(String word, Sticker sticker) {
                stickerMap.put(word, sticker);
            }

            @Override
            public void onMarkedSentenceRemoved(MarkedSentence sentence) {
                // Removes one id from deletedSentenceIds. Ids added through
                // onDeletedSentencesChanged leave one at a time.
                deletedSentenceIds.remove(sentence.id);
            }

            @Override
            public void onEnableVocabAnnotation(final String levelId, final String levelName) {
                updateVocabAnnotation(true, levelId, levelName, true);
            }

            @Override
            public void onVocabToggle(final boolean enable) {
                // Switching on with no known level asks for the level list first. Otherwise the
                // current level id and name are applied, with the explicit-choice flag set to
                // false.
                if (enable && TextUtils.isEmpty(articleState.audioUrl)) {
                    loadMatchedLevels(true);
                } else {
                    updateVocabAnnotation(enable, articleState.audioUrl, articleState.audioName, false);
                }
            }

            @Override
            public void requestAudioList(int audioType) {
                if (annotationManager == null || articleState == null) {
                    return;
                }
                // Both audio kinds go to showKeyPoints. Only types 1 and 3 start a request; any
                // other type does nothing.
                final ArticleAudioLoader.AudioListener listener = new ArticleAudioLoader.AudioListener() {
                    @Override
                    public void onArticleAudioLoaded(List<AudioItem> audioItems) {
                        if (view != null) {
                            view.showKeyPoints(audioItems);
                        }
                    }

                    @Override
                    public void onMultiLangAudioLoaded(List<AudioItem> audioItems) {
                        if (view != null) {
                            view.showKeyPoints(audioItems);
                        }
                    }
                };

                if (audioType == 1) {
                    annotationManager.requestArticleAudio(articleState.articleContent, listener);
                } else if (audioType == 3) {
                    annotationManager.requestMultiLangAudio(articleState.articleContent, listener);
                }
            }

            @Override
            public void requestAudio(int audioType, ArticleAudioLoader.AudioListener listener) {
                if (annotationManager == null || articleState == null) {
                    return;
                }
                if (audioType == 1) {
                    annotationManager.requestArticleAudio(articleState.articleContent, listener);
                } else if (audioType == 3) {
                    annotationManager.requestMultiLangAudio(articleState.articleContent, listener);
                }
            }

            @Override
            public boolean canLoadAudio(int audioType) {
                // Returns true when there is no audio loader or no state. Type 1 depends on
                // article audio being present, type 3 on multi-language audio being present, and
                // every other type returns true.
                boolean canLoad = true;
                if (annotationManager != null && articleState != null) {
                    if (audioType == 1) {
                        return annotationManager.getArticleAudio() != null;
                    }
                    if (audioType == 3 && annotationManager.getMultiLangAudio() == null) {
                        canLoad = false;
                    }
                }
                return canLoad;
            }

            @Override
            public List<AudioItem> getArticleAudioItems() {
                // Never returns null: a missing loader or missing audio yields a new empty list.
                if (annotationManager == null) {
                    return new ArrayList<>();
                }
                final List<AudioItem> audioItems = annotationManager.getArticleAudio();
                return audioItems == null ? new ArrayList<AudioItem>() : audioItems;
            }

            @Override
            public List<AudioItem> getMultiLangAudioItems() {
                if (annotationManager == null) {
                    return new ArrayList<>();
                }
                final List<AudioItem> audioItems = annotationManager.getMultiLangAudio();
                return audioItems == null ? new ArrayList<AudioItem>() : audioItems;
            }

            @Override
            public void onLeaveReading() {
                // Marks that reading was left, so onDetach also fires VoidEventContract.
                hasLeftReading = true;
                EmptyRequestContract contract = getContract(EmptyRequestContract.class);
                if (contract != null) {
                    contract.call(null);
                }
            }

            @Override
            public void onOpenWordPage() {
                JumpToOtherActivitiesRoute contract = getContract(JumpToOtherActivitiesRoute.class);
                if (contract != null) {
                    // Each route passes the article id and review data built from articleState.
                    // That data is null when no chapter record exists or building fails.
                    final JumpToOtherActivitiesRoute.Data data = new JumpToOtherActivitiesRoute.Data(
                        JumpToOtherActivitiesRoute.ActivityName.WORD, articleState.articleContent,
                        buildReviewPageData(articleState));
                    contract.call(data);
                }
            }

            @Override
            public void onOpenReader() {
                JumpToOtherActivitiesRoute contract = getContract(JumpToOtherActivitiesRoute.class);
                if (contract != null) {
                    final JumpToOtherActivitiesRoute.Data data = new JumpToOtherActivitiesRoute.Data(
                        JumpToOtherActivitiesRoute.ActivityName.READER, articleState.articleContent,
                        buildReviewPageData(articleState));
                    contract.call(data);
                }
            }

            @Override
            public void onOpenAchievement() {
                JumpToOtherActivitiesRoute contract = getContract(JumpToOtherActivitiesRoute.class);
                if (contract != null) {
                    final JumpToOtherActivitiesRoute.Data data = new JumpToOtherActivitiesRoute.Data(
                        JumpToOtherActivitiesRoute.ActivityName.ACHIEVEMENT, articleState.articleContent,
                        buildReviewPageData(articleState));
                    contract.call(data);
                }
            }

            @Override
            public void onFinishReading() {
                // -1 makes finishReading use the timer's measured time instead of a supplied
                // value.
                finishReadingIfReady(-1);
            }

            @Override
            public void onFinishReadingAt(int time, boolean rejectChapter) {
                // A positive time in seconds overrides the timer's value; zero or less falls back
                // to the timer.
                finishReadingIfReady(time);
            }

            @Override
            public void onFinishPageRequested() {
                showFinishPage();
            }

            @Override
            public void onSaveUsedTime() {
                // Pauses the timer only between onPause and onResume.
                if (!resumed) {
                    saveUsedTimeLog();
                }
            }

            @Override
            public void onContentRendered() {
                if (view == null) {
                    return;
                }
                // Enables the lifecycle timer hooks and starts the session. readingLogger must
                // already exist from applyArticleResponse.
                hasRendered = true;
                readingLogger.start("onContentRenderEnd");
            }

            @Override
            public void onWordSelected(String sentenceId, String paragraphId, CharSequence sentence, int start, int end, CharSequence word, List<int[]> highlights) {
                // Builds search parameters from the tapped sentence and hands them to the view's
                // word-search handling.
                view.onWsEvent(buildWordSelection(sentenceId, paragraphId, sentence, start, end, word, highlights));
            }

            @Override
            public void onRefreshRequested(String option) {
                DictArticlePresenter.this.onRefreshRequested(option);
            }

            @Override
            public void onToggleBookWords(String bookId, List<String> words, boolean isDelete) {
                toggleBookWords(bookId, words, isDelete);
            }

            @Override
            public void onAddWordRequested(String word) {
                StringActionContract contract = getContract(StringActionContract.class);
                if (contract != null) {
                    contract.call(word);
                }
            }

            @Override
            public void onReadingSettingChanged(boolean hints) {
                updateReadingSetting(hints);
            }

            @Override
            public WordSearchDialog.SearchParams buildWordSearchParams(@NotNull String word, @Nullable String articleId, @Nullable String paragraphId, @Nullable String sentenceIdStr, @Nullable String wordSource, @Nullable String sentenceId, @Nullable String sentence) {
                return buildWordSelectionFromText(word, articleId, paragraphId, sentenceIdStr, wordSource, sentenceId, sentence);
            }

            @Override
            public void onShareRequested() {
                if (view == null) {
                    return;
                }
                final String articleId = articleState.articleContent;
                // Sharing needs a chapter record; without one, a data-error toast is shown. The
                // share payload is the review data serialized with Model.toJson.
                if (articleState.chapterRecord == null) {
                    view.showToast(activity.getString(ReadingStringIds.biz_reading_data_exception_2));
                    return;
                }
                final Chapter chapter = articleState.chapterRecord.chapter;
                final String title = chapter == null ? "" : chapter.titleCn;
                view.showShareInfo(articleId, Model.toJson(buildReviewPageData(articleState)), false, title);
                ReadingTracker.getInstance().reportClickNewWords(true, title);
            }

            @Override
            public void onShareConfigRequested() {
                // Stores the share configuration for the current book and article; only success is
                // handled.
                addSubscription(getModel().fetchArticleShareConfig(articleState.articleTitle, articleState.articleContent)
                    .subscribeOn(Schedulers.io())
                    .observeOn(MainThreadSchedulers.mainThread())
                    .subscribe(SBRespController.create(activity,
                        new SBRespHandler<ArticleShareConfigModel>() {
                            @Override
                            public void onSuccess(ArticleShareConfigModel configModel) {
                                articleState.shareConfig = configModel;
                            }
                        })));
            }

            @Override
            public void onShareFiles(String shareType, List<File> files, int choose) {
                shareFiles(shareType, choose, files);
            }

            @Override
            public void onPhraseBoldChanged(boolean phraseBold) {
                updatePhraseBold(phraseBold);
            }

            @Override
            public void onArticleArgsRequested() {
                app.article2.ArticlePresenter contract = getContract(app.article2.ArticlePresenter.class);
                if (contract != null && articleState != null) {
                    final app.article2.ArticlePresenter.ArticleArgs articleArgs = new app.article2.ArticlePresenter.ArticleArgs(articleState.articleContent);
                    contract.call(articleArgs);
                }
            }

            @Override
            public void onDeletedSentencesChanged(List<String> sentenceIds) {
                // Appends every reported id, duplicates included, to the list that
                // buildResultIntent returns.
                deletedSentenceIds.addAll(sentenceIds);
            }

            @Override
            public void onLoadCharacterHints() {
                loadCharacterHints();
            }

            @Override
            public void onRenderFailed() {
                if (view != null) {
                    view.showToast("皮肤渲染失败");
                }
            }
        });
        // Retry repeats only the catalog and article-data stages, not the article request.
        view.setRetryAction(() -> loadCatalogFromState());
        EventReporter.reportCrash(this);

        registerContract(new StringQueryContract() {
            @Override
            public UsedTimeManager.Session2 call(String s) {
                // Returns a session keyed by the given string. The activity is cast to NamedToken,
                // so a host that does not implement it throws ClassCastException.
                return UsedTimeManager.forKey(s, (NamedToken) activity);
            }
        });

        registerContract(new FlagToggleContract() {
            @Override
            public Object call(Pair<String, Boolean> params) {
                // Writes the level id and the on flag back into articleState. onActivityResult
                // calls this after the level screen returns.
                if (articleState != null) {
                    articleState.audioUrl = params.first;
                    articleState.isPlaying = params.second;
                }
                return null;
            }
        });
    }

    /**
     * Switches vocabulary annotation on the server. The previous on flag and level name are
     * captured first, so a failure can restore the view to them. articleState itself changes only
     * on success.
     */
    private void updateVocabAnnotation(final boolean enable, final String levelId, final String levelName, final boolean matchedLevels) {
        final boolean oldPlaying = articleState.isPlaying;
        final String oldLevelName = oldPlaying ? articleState.audioName : "";
        addSubscription(getModel().fetchUserLevelInfo(levelId, enable)
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(new com.solvilix.base.http.SBRespHandler<UserLevelInfo>() {
                @Override
                public void onSuccess(UserLevelInfo userLevelInfo) {
                    articleState.isPlaying = enable;
                    // The level id and name change only when switching on with a non-empty id. An
                    // empty name keeps the previous name.
                    if (enable && !TextUtils.isEmpty(levelId)) {
                        articleState.audioUrl = levelId;
                        if (!TextUtils.isEmpty(levelName)) {
                            articleState.audioName = levelName;
                        }
                    }
                    if (view == null) {
                        return;
                    }
                    view.setLoadingState(enable, enable ? articleState.audioName : null);
                    // Switching on loads matched words for the current level; switching off clears
                    // them in the view.
                    if (enable) {
                        loadMatchedWords(articleState.audioUrl, articleState.articleContent);
                    } else {
                        view.showMatchedWords(null);
                    }
                    // The toggle is reported only when the on state actually changed. The level
                    // confirmation is reported only when matchedLevels is true, as from
                    // onEnableVocabAnnotation.
                    if (enable != oldPlaying) {
                        ReadingTracker.getInstance().reportReadingSettingsToggle("vocab_annotation", enable, "book", articleState.articleTitle);
                    }
                    if (matchedLevels) {
                        ReadingTracker.getInstance().reportReadingSettingsLevelConfirm(articleState.audioName, oldLevelName, "book");
                    }
                }

                @Override
                public void onFailure(RespException error) {
                    if (view != null) {
                        view.setLoadingState(oldPlaying, oldPlaying ? oldLevelName : null);
                    }
                }
            })
        );
    }
    /**
     * Sends 1 for hints on and 2 for off. On success previewWordCount takes the same value, which
     * is nonzero either way, so the next loadArticleData fetches character annotations in both
     * cases. On failure the view's toggle is set to the opposite of the requested value.
     */
    private void updateReadingSetting(final boolean hints) {
        addSubscription(getModel().fetchReadingSettingByIndex(articleState.articleTitle, hints ? 1 : 2)
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(new com.solvilix.base.http.SBRespHandler<BookReadingSetting>() {
                @Override
                public void onSuccess(BookReadingSetting settings) {
                    articleState.previewWordCount = hints ? 1 : 2;
                    ReadingTracker.getInstance().reportReadingSettingsToggle("name_hints", hints, "book", articleState.articleTitle);
                }

                @Override
                public void onFailure(RespException error) {
                    if (view != null) {
                        view.setTranslationVisible(!hints);
                    }
                }
            }));
    }


    /**
     * Uses the same 1/2 encoding for phrase bold. On success the cached book settings are updated
     * if present; on failure the view's switch is set back.
     */
    private void updatePhraseBold(final boolean phraseBold) {
        addSubscription(getModel().fetchJsonById(phraseBold ? 1 : 2)
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(new com.solvilix.base.http.SBRespHandler<JsonElement>() {
                @Override
                public void onSuccess(JsonElement jsonElement) {
                    if (articleState.bookSettings != null) {
                        articleState.bookSettings.phraseBold = phraseBold ? 1 : 2;
                    }
                    ReadingTracker.getInstance().reportReadingSettingsToggle("phrase_bold", phraseBold, "book", articleState.articleTitle);
                }

                @Override
                public void onFailure(RespException error) {
                    if (view != null) {
                        view.setAudioVisible(!phraseBold);
                    }
                }
            }));
    }


    /**
     * Pauses the session only after the first render, pairing with restartSaveTimer on resume.
     */
    private void saveUsedTimeLog() {
        if (!hasRendered) {
            return;
        }
        if (readingLogger != null) {
            readingLogger.pause("saveUsedTime");
        }
    }

    /**
     * choose picks the share target. 1 and 2 share the first file through the same image method,
     * with true and false. 3 and 4 share the first file through two other methods. 5 shares every
     * file with a quote and a tag. Other values do nothing, and a null or empty list shares
     * nothing.
     */
    private void shareFiles(String shareType, int choose, List<File> files) {
        if (files == null || files.isEmpty()) {
            return;
        }
        final String filePath = files.get(0).getAbsolutePath();
        switch (choose) {
            case 1:
                shareHelper.shareImageToWechat(filePath, true);
                break;
            case 2:
                shareHelper.shareImageToWechat(filePath, false);
                break;
            case 3:
                shareHelper.shareDefaultToWeibo(filePath);
                break;
            case 4:
                shareHelper.shareImageToQQ(filePath);
                break;
            case 5:
                // Wraps shareType in quotes and follows it with fixed hashtags, e.g. shareType
                // Hello gives "Hello" and then the hashtags.
                final String tag = "\"" + shareType + "\" " + "#我会被文字打动 #英文语录  #悦读时光";
                final List<String> paths = new ArrayList<>();
                for (File file : files) {
                    paths.add(file.getAbsolutePath());
                }
                shareHelper.shareToXhs(paths, QuoteProvider.INSTANCE.pickQuote(), tag);
                break;
            default:
                break;
        }
    }

    /**
     * Finishing needs a chapter record; without one the call is ignored.
     */
    private void finishReadingIfReady(int time) {
        if (articleState.chapterRecord == null) {
            return;
        }
        finishReading(time);
    }

    /**
     * Updates the flag for the given id and, when adding, the word list, in parallel. A delete
     * emits null for the word update so the zip still completes. Success reloads word annotations
     * for the same id.
     */
    private void toggleBookWords(final String articleId, final List<String> words, final boolean isDelete) {
        if (view != null) {
            view.showProgressDialog();
        }

        final Observable<JsonElement> updates = getModel().updateArticleFlag(articleId, isDelete).subscribeOn(Schedulers.io());
        final Observable<JsonElement> annotationUpdates = isDelete ? Observable.just(null) : getModel().updateAnnotations(articleId, words).subscribeOn(Schedulers.io());
        addSubscription(
            Observable.zip(
                updates,
                annotationUpdates,
                (flagResult, annotationResult) -> combineUpdateResults(flagResult, annotationResult))
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(SBRespController.create(activity, new SBRespHandler<Boolean>() {
                    @Override
                    public void onSuccess(Boolean success) {
                        if (view == null) {
                            return;
                        }
                        view.showContent();
                        // A loading indicator is shown only after adding words; after a delete,
                        // the content is shown directly.
                        if (!isDelete) {
                            view.showLoading();
                        }
                        view.dismissProgressDialog();
                        loadUserWordsAnnotation(articleId);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        if (view == null) {
                            return;
                        }
                        view.dismissProgressDialog();
                        // Failure messages are shown only for additions, and only when the message
                        // is non-empty.
                        if (!isDelete && !TextUtils.isEmpty(error.getMessage())) {
                            view.showToast(error.getMessage());
                        }
                    }
                }))
        );
    }

    /**
     * Reports the current book id as viewed, once per article-data load; the outcome is only
     * logged.
     */
    private void postViewedBooks() {
        addSubscription(getModel().fetchArticleJson(articleState.articleTitle)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(SBRespController.create(null, new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement success) {
                        Logger.info("postViewedBooks", "success");
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        Logger.error("postViewedBooks", "onFailure: " + error);
                    }
                }))
        );
    }

    /**
     * Restarts the session on resume, but only after the first render and once a session exists.
     */
    private void restartSaveTimer() {
        if (!hasRendered) {
            return;
        }
        if (readingLogger != null) {
            readingLogger.start("reStartSave");
        }
    }

    /**
     * Dismisses the progress dialog, logs the error text and shows a fixed toast. Nothing happens
     * without a view.
     */
    private void showLoadError(Throwable error) {
        if (view != null) {
            view.dismissProgressDialog();
            Logger.error("DictArticlePresenterImpl", ErrorUtils.getErrorMessage(error));
            view.showToast("出错啦～");
        }
    }

    /**
     * The word falls back to sentence[start, end) when none is given. businessType is 0 without a
     * sentence and 1 with one, and contextId is left unset when there is no sentence.
     */
    private WordSearchDialog.SearchParams buildWordSelection(String sentenceId, String paragraphId, CharSequence sentence, int start, int end, CharSequence word, List<int[]> highlights) {
        final WordSearchDialog.SearchParams data = new WordSearchDialog.SearchParams();
        data.word = TextUtils.isEmpty(word) ? sentence.subSequence(start, end) : word;
        data.businessType = TextUtils.isEmpty(sentence) ? 0 : 1;
        data.sentence = sentence;
        data.chapterId = articleState.chapterId;
        data.articleId = articleState.articleContent;
        data.articleTitleEn = articleState.articleTitle;
        data.paragraphId = sentenceId;
        data.showKeyPointFirst = articleState.isAudioEnabled;
        data.sentenceId = paragraphId;

        if (articleState.chapterRecord != null && articleState.chapterRecord.chapter != null) {
            data.articleTitleCn = articleState.chapterRecord.chapter.titleCn;
        }
        data.sourceTitle = "";
        if (TextUtils.isEmpty(sentence)) {
            return data;
        }
        final StringBuilder sb = new StringBuilder();
        if (highlights == null || highlights.isEmpty()) {
            for (int i = 0; i < sentence.length(); ++i) {
                if (i == start) {
                    sb.append("<vocab>");
                }
                sb.append(sentence.charAt(i));
                if (i == end - 1) {
                    sb.append("</vocab>");
                }
            }
        } else {
            for (int i = 0; i < sentence.length(); ++i) {
                int[] pos = null;
                for (int[] range : highlights) {
                    if (range != null && range.length == 2 && i >= range[0] && i <= range[1]) {
                        pos = range;
                        break;
                    }
                }
                if (pos == null) {
                    sb.append(sentence.charAt(i));
                } else {
                    if (i == pos[0]) {
                        sb.append("<vocab>");
                    }
                    sb.append(sentence.charAt(i));
                    if (i == pos[1]) {
                        sb.append("</vocab>");
                    }
                }
            }
        }
        data.contextId = sb.toString();
        return data;
    }

    /**
     * Takes its ids from the view's arguments instead of articleState, except for the book id, the
     * audio flag and the chapter title. wordSource goes into contextId unchanged, without markup.
     */
    private WordSearchDialog.SearchParams buildWordSelectionFromText(@NotNull String word, @Nullable String articleId, @Nullable String paragraphId, @Nullable String sentenceIdStr, @Nullable String wordSource, @Nullable String sentenceId, @Nullable String sentence) {
        final WordSearchDialog.SearchParams data = new WordSearchDialog.SearchParams();
        data.word = word;
        data.businessType = TextUtils.isEmpty(sentence) ? 0 : 1;
        data.sentence = sentence;
        data.sentenceId = sentenceId;
        data.articleId = articleId;
        data.articleTitleEn = articleState.articleTitle;
        data.paragraphId = paragraphId;
        data.showKeyPointFirst = articleState.isAudioEnabled;
        data.chapterId = sentenceIdStr;

        if (articleState.chapterRecord != null && articleState.chapterRecord.chapter != null) {
            data.articleTitleCn = articleState.chapterRecord.chapter.titleCn;
        }
        data.sourceTitle = "";
        data.contextId = wordSource;
        return data;
    }



    public void onResume() {
        // Resumes the session and dismisses any open dialog in the view.
        resumed = true;
        // 重置时间记录器
        restartSaveTimer();
        if (view != null) {
            view.dismissDialog();
        }
    }

    public void onPause() {
        // The timer is paused here only in sentence mode. The reading position is saved in every
        // case, and the view shows its empty state.
        this.resumed = false;
        if (view != null && view.isSentenceMode()) {
            saveUsedTimeLog();
        }

        saveParagraphRecord();
        if (view != null) {
            view.showEmpty();
        }
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share helper sees every result first. Only an OK result for request code 556 that
        // carries data then updates the vocabulary level.
        shareHelper.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK || requestCode != 556 || data == null) {
            return;
        }
        if (view == null) {
            return;
        }
        // The returned level id and on flag are applied to articleState, and matched words are
        // loaded or cleared. FlagToggleContract then writes the same pair again, so it must be
        // registered.
        final String levelIds = data.getStringExtra("level_id");
        final boolean open = data.getBooleanExtra("level_open", false);
        final String articleId = articleState.articleContent;
        articleState.isPlaying = open;
        if (open) {
            articleState.audioUrl = levelIds;
            loadMatchedWords(levelIds, articleId);
        } else {
            view.showMatchedWords(null);
        }
        // 保存oldLevel信息
        FlagToggleContract contract = getContract(FlagToggleContract.class);
        contract.call(new Pair<>(levelIds, open));
    }


    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards permission results to the share helper only.
        shareHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public Intent buildResultIntent() {
        // Deleted sentence ids and the word-to-sticker map go back to the caller as extras.
        final Intent intent = new Intent();
        intent.putStringArrayListExtra("delete_marked_sentence", deletedSentenceIds);
        intent.putExtra("update_sticker", stickerMap);
        return intent;
    }

    @Override
    protected void onDetach() {
        // Closing is reported only with a session and a full chapter record; the used time is sent
        // in seconds.
        if (readingLogger != null && articleState != null && articleState.chapterRecord != null && articleState.chapterRecord.chapter != null) {
            readingLogger.pause("onDetach");
            ReadingTracker.getInstance().reportArticleClose(false, articleState.articleTitle, articleState.chapterId, articleState.articleContent, articleState.chapterRecord.chapter.titleCn, readingLogger.getUsedTime() / 1000L, articleState.chapterRecord.isFinished, articleState.showWordGroups);
        }

        final VoidActionContract voidActionContract = getContract(VoidActionContract.class);
        if (voidActionContract != null) {
            voidActionContract.call(null);
        }

        // VoidActionContract fires whenever it is registered. VoidEventContract fires only after
        // the user left reading.
        if (hasLeftReading) {
            final VoidEventContract eventContract = getContract(VoidEventContract.class);
            if (eventContract != null) {
                eventContract.call(null);
            }
        }

        if (view != null) {
            view.detach();
        }
        if (annotationManager != null) {
            annotationManager.reset();
        }
        TextSizeCache.clearCache();
        // Many later callbacks check the view for null, so clearing it stops their view updates.
        view = null;
        EventReporter.reportLog(this);
    }

    /**
     * Builds review data from any ViewState. Returns null without a chapter record. Any exception
     * while reading state, such as a missing catalog model, also gives null.
     */
    public static ReviewPageData buildReviewPageData(ArticleContract.ViewState state) {
        ChapterRecord chapterRecord = state.chapterRecord;
        if (chapterRecord == null) {
            return null;
        }
        try {
            final Chapter bean = chapterRecord.chapter;
            // A missing chapter uses length 500 and an empty title.
            final int length = bean != null ? bean.length : 500;
            final ReviewPageData data = new ReviewPageData();
            data.setArticleId(state.articleContent);
            data.setBookId(state.articleTitle);
            data.setUsedTime(state.progress);
            // progress is in seconds, so speed is length per minute. Example: length 500 with
            // progress 120 gives round(500 / 2.0) = 250. Progress 0 gives 0 instead of dividing by
            // zero.
            data.setReadingSpeed(state.progress > 0 ? Math.round(length / (state.progress / 60f)) : 0);
            data.setNextArticleId(state.shareUrl);
            data.setPurchased(state.isLoaded);
            data.setProductId(state.shareTitle);
            data.setSharePageUrl(state.audioTitle);
            data.setCoverUrls(state.catalogViewModel.bookRecord.book.coverUrls);
            data.setTitleCn(bean != null ? bean.titleCn : "");
            data.setLength(length);
            data.setBookName(state.chapterId);
            data.setFreeForMembership(state.isSentenceMode);
            data.setMembership(state.isAudioEnabled);
            data.setEnLanguage(state.showWordGroups);
            data.setDisplayLanguage(state.showTranslation);
            data.setNeedShowReaderBtn(state.handBookSettings != null && !TextUtils.isEmpty(state.handBookSettings.getWebUrl()));
            return data;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Runs in the sticker fetch chain on an io thread. It loads each sticker's drawable for the
     * current day or night theme, mutating the stickers before they reach buildCatalogViewModel.
     */
    private Observable<List<Sticker>> loadStickerDrawables(List<Sticker> stickers) {
        if (stickers != null) {
            for (Sticker stick : stickers) {
                stick.drawable = imageLoader.fetchDrawable(stick.imageUrl, ThemeUtils.isNightMode());
            }
        }
        return Observable.just(stickers);
    }

    /**
     * Pairs the two results of loadUserWordsAnnotation's zip.
     */
    private static class ArticleWordGroups {
        JsonElement annotation;
        List<WordGroupInfo> wordGroupInfos;
    }

    /**
     * Zip function for the first stage. Stores the book settings, stores diversion configs only
     * when a page is present, and passes the article response through unchanged.
     */
    private BookArticleRes applyBookSettings(BookArticleRes bookArticleRes, Page<DiversionConfig> configPage, BookSettings bookSettings) {
        articleState.bookSettings = bookSettings;
        if (configPage != null) {
            articleState.diversionConfigs = configPage.objects;
        }
        return bookArticleRes;
    }

    /**
     * Null results from skipped sources overwrite earlier values in contentState, so skipped data
     * from a previous load does not survive.
     */
    private Object applyParagraphAnnotations(List<MarkedSentence> markedSentences,
        List keyPointSentences,
        List longDifficultSentences,
        CharacterAnnotationsRes characterAnnotationsRes) {
        contentState.markedSentences = markedSentences;
        contentState.keyPoints = keyPointSentences;
        contentState.longDifficultSentences = longDifficultSentences;
        contentState.characterAnnotations = characterAnnotationsRes;
        return Observable.just(null);
    }

    /**
     * Caches the special annotations for later loads and derives related word groups from their
     * index annotations. The word count comes from the progress JSON's "amount", or 0 when that
     * JSON is null. pendingWordGroups is appended to, while the other fields are replaced.
     */
    private ArticleContract.ArticleData applyArticleContent(Object paragraphResult,
        MatchedWordsRes matchedWordsRes,
        SpecialAnnotationsRes annotationsRes,
        List<WordGroupInfo> annotations,
        JsonElement readingProgress,
        ArticleInterpretation interpretation,
        Map paragraphTranslations,
        List keyHotWords,
        Integer sentenceSwitch) {
        specialAnnotations = annotationsRes;
        contentState.matchedWords = matchedWordsRes;
        contentState.pendingWordGroups.addAll(ReadingMapper.toWordGroups(annotations));
        contentState.relatedWordGroups = ReadingMapper.toWordGroups(annotationsRes == null ? null : annotationsRes.indexAnnotation);
        contentState.wordCount = readingProgress == null ? 0 : readingProgress.getAsJsonObject().get("amount").getAsInt();
        contentState.interpretation = interpretation;
        contentState.translations = paragraphTranslations;
        contentState.hotMarkedSentences = keyHotWords;
        contentState.sentenceCount = sentenceSwitch;
        return contentState;
    }

    /**
     * Starts an article as a non-external load.
     */
    public void startReading(BizActivity bizActivity, String articleId, String articleSource) {
        initReading(bizActivity, articleId, articleSource, false);
    }

    public void initReading(BizActivity bizActivity, String articleId, String articleSource, boolean fromExternal) {
        // Replaces all per-article state before any request starts. The view must already be
        // attached, since it is called directly below.
        this.activity = bizActivity;
        this.shareHelper = new ShareManager(bizActivity);
        this.chapterRecordBuilder = new ReadingMapper();
        this.articleState = new ArticleContract.ViewState();
        this.contentState = new ArticleContract.ArticleData();
        this.specialAnnotations = null;
        this.articleState.articleContent = articleId;
        this.articleState.articleSource = articleSource;
        this.hasLeftReading = false;
        this.fromExternal = fromExternal;

        view.resetContent();
        view.showPageLoading();
        // Any previous audio loader is reset before a new one replaces it.
        if (annotationManager != null) {
            annotationManager.reset();
        }
        annotationManager = new ArticleAudioLoader(bizActivity, true);
        imageLoader = new ImageLoader(bizActivity.getApplicationContext());
        loadBookArticle(articleId, articleSource, fromExternal);
    }

    public void onEventMainThread(PaymentEvent event) {
        // Does nothing before an article is set up. After a payment, it reloads from the first
        // stage with an empty source, after clearing special annotations and reactivating reading.
        if (articleState != null) {
            specialAnnotations = null;
            readingActive = true;
            hasLeftReading = false;
            fromExternal = false;
            loadBookArticle(
                articleState.articleContent,
                "",
                false);
        }
    }

    public void onNewIntent(Intent intent) {
        this.shareHelper.onNewIntent(intent);
        // Reactivates reading, so saveParagraphRecord saves the current position again.
        readingActive = true;
        if (view != null) {
            view.hideLoading();
        }
    }

    public void onEventMainThread(LandModeEvent event) {
        if (articleState == null) {
            return;
        }
        // Starts LandBookActivity with the event's article, option, paragraph and themes, passing
        // this presenter's state and timer session objects.
        this.activity.startActivity(LandBookActivity.Companion.createIntent(activity, event.getBookArticle(), event.getOption(), articleState, readingLogger, event.getParagraphId(), event.getBodyTheme(), event.getToolbarTheme()));
    }

    public void onEventMainThread(LandNextChapterEvent event) {
        if (articleState == null || activity == null || TextUtils.isEmpty(event.getArticleId())) {
            return;
        }

        // Marks the load so the next render or failure is handled as a next-chapter result.
        // Rewrites the activity's intent to the new article with an empty paragraph id, then
        // restarts from the first stage.
        pendingRefresh = true;
        final Intent intent = activity.getIntent();
        if (intent != null) {
            intent.putExtra("extra_article_id", event.getArticleId());
            intent.putExtra("extra_paragraph_id", "");
        }

        startReading((BizActivity) activity, event.getArticleId(), "");
    }

    public void onEventMainThread(LandReadingProgressEvent event) {
        if (articleState == null || view == null) {
            return;
        }

        final ChapterRecord chapterRecord = articleState.chapterRecord;
        if (chapterRecord == null) {
            return;
        }
        final Chapter bean = chapterRecord.chapter;
        // Ignored unless the event is for the chapter currently shown. In that case the view
        // scrolls and the position is saved with the event's paragraph id.
        if (bean == null || !TextUtils.equals(bean.id, event.getArticleId())) {
            return;
        }

        view.scrollToParagraph(event.getParagraphId());

        final SettingsContract contract = getContract(SettingsContract.class);
        if (contract != null) {
            final SettingsContract.Params params = new SettingsContract.Params(bean.bookId, bean.id, event.getParagraphId());
            contract.call(params);
        }
    }

    public void onEventMainThread(MarkedSentenceEvent event) {
        // The note paragraph is shown only when add reports that the collection changed.
        final boolean added = articleState.expandedWordIds.add(event.getSentenceId());
        if (view != null && added) {
            view.showNoteParagraph(event.getSentenceId());
        }
    }

    /**
     * An entry is usable only if all of these hold: it is shown, it has a web url and both icon
     * urls, it uses one of two presentation styles, and its dismiss refresh is null or one of
     * three known values.
     */
    private boolean isFloatingEntryValid(@Nullable FloatingEntry floatingEntry) {
        return floatingEntry != null
                && floatingEntry.getShowButton()
                && !TextUtils.isEmpty(floatingEntry.getWebUrl())
                && floatingEntry.getIcon() != null
                && !TextUtils.isEmpty(floatingEntry.getIcon().getIconDay())
                && !TextUtils.isEmpty(floatingEntry.getIcon().getIconNight())
                && ("dim_pull_down".equals(floatingEntry.getPresentStyle())
                || "immersive_sheet".equals(floatingEntry.getPresentStyle()))
                && (floatingEntry.getOnDismissRefresh() == null || "none".equals(floatingEntry.getOnDismissRefresh())
                || "membership".equals(floatingEntry.getOnDismissRefresh())
                || "lotr_map_status".equals(floatingEntry.getOnDismissRefresh()));
    }

    private void onRefreshRequested(String option) {
        if (articleState == null) {
            return;
        }
        // "membership" refreshes only isAudioEnabled, "lotr_map_status" reloads the floating
        // entry, and other options do nothing.
        if ("membership".equals(option)) {
            addSubscription(getModel().fetchMembership()
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(SBRespController.create(null, new SBRespHandler<Membership>() {
                    @Override
                    public void onSuccess(Membership membership) {
                        if (articleState == null || membership == null) {
                            return;
                        }
                        articleState.isAudioEnabled = membership.isValid();
                    }
                })));
        } else if ("lotr_map_status".equals(option)) {
            loadFloatingEntry(articleState.articleTitle, articleState.articleContent);
        }
    }

    private void showFinishPage() {
        // Passes the review data, which may be null, to ReviewPageContract; the contract must be
        // registered.
        final ReviewPageContract contract = getContract(ReviewPageContract.class);
        contract.call(buildReviewPageData(articleState));
    }

}
