/*
 * Drives the article reading screen. It loads an article through nested `Observable.zip` calls
 * over many model requests, builds one `ArticleView.ArticleData` from the results and hands it to
 * the view. After that first load it fetches book settings, share data and the podcast. The view
 * sends its callbacks to the anonymous `eventListener`, which routes them to private helpers for
 * sharing, vocabulary levels, audio, reading progress and tracking. These helpers share mutable
 * state: `article`, `articleData`, `contentType`, `playlist`, `readingTimer`, the deleted sentence
 * ids and the sticker map. `onStartPresenter` must run first and `setup` second, because most
 * helpers dereference `view`, `activity` or `shareHelper`. On exit, `buildResultIntent`,
 * `onFinishing` and `onDestroyPresenter` pass edits back, stop the timer and post events.
 */
package news.article.player;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.JsonElement;
import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.bays4.Bays4Handler;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.common.utils.ThemeUtils;
import com.solvilix.biz.model.ShareContent;
import com.solvilix.biz.model.ShareUrls;
import com.solvilix.biz.reading.api.service.ReadingApiService;
import com.solvilix.biz.reading.book.article.ArticleAudioLoader;
import com.solvilix.biz.reading.book.dialog.PreviewNewWordsDialog;
import com.solvilix.biz.reading.model.BookSettings;
import com.solvilix.biz.reading.model.api.ArticleShareConfigModel;
import com.solvilix.biz.reading.model.api.DiversionConfig;
import com.solvilix.biz.reading.model.api.HandBookSettingsBean;
import com.solvilix.biz.reading.model.api.MarkedSentence;
import com.solvilix.biz.reading.model.api.MatchedLevelsRes;
import com.solvilix.biz.reading.model.api.MatchedWordsRes;
import com.solvilix.biz.reading.model.api.Page;
import com.solvilix.biz.reading.model.api.PreviewNewsWordsInfoBean;
import com.solvilix.biz.reading.model.api.PreviewNewsWordsItem;
import com.solvilix.biz.reading.model.api.SentenceBreakdownBean;
import com.solvilix.biz.reading.model.api.Sticker;
import com.solvilix.biz.reading.model.api.UgcPermission;
import com.solvilix.biz.reading.model.api.UserLevelInfo;
import com.solvilix.biz.reading.model.api.WordGroupInfo;
import com.solvilix.biz.reading.model.biz.Membership;
import com.solvilix.biz.reading.model.biz.ShareData;
import com.solvilix.biz.reading.model.biz.WordGroup;
import com.solvilix.biz.reading.utils.DeviceUtil;
import com.solvilix.biz.reading.utils.NewsReadPrefs;
import com.solvilix.biz.reading.utils.ReadPrefs;
import com.solvilix.biz.reading.utils.SharedPrefsUtil;
import com.solvilix.biz.reading.utils.WordLabelHelper;
import com.solvilix.biz.reading.ws.WordSearchDialog;
import com.solvilix.news.R;
import com.solvilix.news.article.news.model.INewsArticleWebModel;
import com.solvilix.news.article.news.presenter.player.PlayerContentType;
import com.solvilix.news.article.news.view.ArticleView;
import com.solvilix.news.article.read.model.UserRecordResult;
import com.solvilix.news.common.DialogUtils;
import com.solvilix.news.common.api.NewsV3Api;
import com.solvilix.news.common.api.req.PostWordTransferArticleReq;
import com.solvilix.news.common.api.service.KtNewsV3ApiService;
import com.solvilix.news.common.config.NewsConfigStore;
import com.solvilix.news.common.config.ReadingSettings;
import com.solvilix.news.common.model.ArticleAnnotations;
import com.solvilix.news.common.model.ArticleContent;
import com.solvilix.news.common.model.ArticlePodcast;
import com.solvilix.news.common.model.ReadingSettingsReq;
import com.solvilix.news.common.model.TopicsBean;
import com.solvilix.news.common.model.TranslationBenefitRes;
import com.solvilix.news.common.model.WordsTransferBean;
import com.solvilix.news.misc.image.ImageLoader;
import com.solvilix.news.review.news.activity.NewsAchievementActivity;
import com.solvilix.news.review.news.activity.GalvoVioActivity;

import abtest2.AbTestManager;
import articleevents.ArticleEvent;
import app.article.ArticleState;
import app.zennorex.AudioItem;
import kotlin.jvm.functions.Function0;
import mvp.MvpPresenter;
import converter.ReadingMapper;
import app.common.ui.ErrorUtils;
import app.analytics2.EventReporter;
import app.abtest2.AbTestHelper;
import functions.Callback;
import rx.functions.Func1;
import app.media2.Md5Util;
import logging.Logger;
import app.schedule.MainThreadSchedulers;
import membershipevents.RefreshEvent;
import messageevents.MessageEvent;
import mvp.BasePresenter;
import paymentevents.MembershipUpdatedEvent;
import app.share.QuoteProvider;
import reading.tracking.ReadingTracker;
import span.util.TypefaceSpanBase;
import refreshevents.ArticleChangedEvent;
import refreshevents.ArticleRefreshEvent;
import app.share2.ShareManager;
import app.init.ShareCallback;
import app.init.ShareDialog;
import app.init.SharePicDialog;
import app.widget.util.MediaFileUtils;
import reading.textsize.TextSizeCache;
import reading.floating.TimeKeeper;
import app.article2.StringRequestContract;
import tracking.TrackHelper;
import app.reading.words.WordIndex;

import kotlin.Unit;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.lang.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.HttpException;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 阅读文章的核心实现类
 */
public class NewsArticleWebPresenter extends BasePresenter<INewsArticleWebModel, ArticleView> {

    /**
     * Storage permissions for saving the share poster. `lacksStoragePermission` checks them, and
     * `shareArticleContent` requests them with request code 12, the same code that
     * `onRequestPermissionsResult` matches.
     */
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private static final String TAG = "NewsArticleWebPresenterImpl";
    /**
     * Request code that `onActivityResult` checks. Only a result with this code, `RESULT_OK` and
     * non-null data reaches `handleLevelResult`.
     */
    private static final int REQUEST_LEVEL = 556;

    /**
     * Set by `refreshNotebookCount` and cleared in `setup`. When true, `onDestroyPresenter` posts
     * an `ArticleRefreshEvent` so other screens reload after this one closes.
     */
    private boolean needRefreshOnExit = false;
    /**
     * Replaced as a whole on every successful `loadArticleData` and null until then.
     * `updateProgress`, `seekTo`, `showSubtitle` and `setReadingMode` read
     * `articleData.membership` without a null check, so they may only fire after the first load
     * has succeeded.
     */
    private ArticleView.ArticleData articleData;

    private String articleId;
    /**
     * Same object as `articleData.article` once loaded. Most share, tracking and progress paths
     * return early while it is null.
     */
    private ArticleContent article;
    /**
     * Set by a successful `loadArticlePodcast`. `getAudioItems` serves `playlist` only when this
     * is non-null and `contentType` is 1.
     */
    private ArticlePodcast podcast;
    private BizActivity activity;

    private ShareManager shareHelper;
    /**
     * Built by `copyShareData` after each load. While it is null, `shareArticleContent` shows a
     * failure toast instead of sharing.
     */
    private ShareData shareData;

    /**
     * Created once, on the first `reportArticleRendered`, and null before that. Every path that
     * reads elapsed time guards against null, except the success branch of
     * `submitReadingProgress`.
     */
    private TimeKeeper readingTimer;

    /**
     * Index over the words-transfer data, rebuilt after each load. It starts from `create(null)`
     * so `buildWordAnnotation` always has an instance to query.
     */
    private WordIndex wordsTransferState = WordIndex.create(null);

    /**
     * Audio loader created in `setup`. When `setup` runs again, the previous loader is reset
     * before it is replaced.
     */
    private ArticleAudioLoader recommendPresenter;

    /**
     * Audio mode. Value 1 selects the podcast `playlist` and podcast tracking, and 0 selects the
     * loader's article audio. `loadArticlePodcast` sets it from a preference, and `setContentType`
     * and `switchContentType` update it from the view.
     */
    @PlayerContentType
    private int contentType = 0;

    /**
     * Holds at most the single podcast item. It is filled only while empty, so a reload keeps the
     * first podcast URL.
     */
    private List<AudioItem> playlist = new ArrayList<>();

    private INewsArticleWebModel model;
    private ArticleView view;
    private ReadingMapper wordGroupMapper;
    /**
     * Ids of marked sentences the user removed. `addMarkedSentence` takes an id back out, and
     * `buildResultIntent` returns the list to the caller.
     */
    private final ArrayList<String> deletedSentenceIds = new ArrayList<>();
    /**
     * Stickers added in this session, keyed by word id. A second sticker for the same id replaces
     * the first, and the map is returned by `buildResultIntent`.
     */
    private final HashMap<String, Sticker> stickerMap = new HashMap<>();
    private ImageLoader imageLoader;

    /**
     * Last page index reported by `setPageIndex`. `trackReadingProgress` buckets it into quarters
     * and `onFinishing` stores it in `ArticleState`.
     */
    private int readProgress = 0;

    /**
     * Callback object registered on the view in `onStartPresenter`. Every user action and player
     * event from the view enters the presenter through one of these methods.
     */
    private final ArticlePlayerView eventListener = new ArticlePlayerView() {

        // Article ids whose bilingual-view log was accepted. An id is added only on success, so a
        // failed post is sent again on the next `loadTranslations`.
        private Set<String> loadedArticleIds = new HashSet<>();

        @Override
        public void setContentType(@PlayerContentType int contentType) {
            NewsArticleWebPresenter.this.contentType = contentType;
            // `finishLoading` runs only when switching into podcast mode. The switch is tracked
            // for either value.
            if (view != null && NewsArticleWebPresenter.this.contentType == 1) {
                view.finishLoading();
            }
            TrackHelper.getInstance().trackAudioPlayButtonSwitch(articleId, NewsArticleWebPresenter.this.contentType);
        }

        @Override
        public void shareImages(String title, List<File> file, int type) {
            shareImageFiles(title, type, file);
        }

        @Override
        public void addMarkedSentence(MarkedSentence sentence) {
            // `ArrayList.remove(Object)` drops only one occurrence. An id appended twice by
            // `removeMarkedSentences` would need two re-adds to disappear.
            deletedSentenceIds.remove(sentence.id);
        }

        @Override
        public void loadDeferred() {
            // Share config is fetched on request rather than in the main load, and is written into
            // the current `articleData` on the main thread. `articleData` must already exist.
            addSubscription(
                    getModel().fetchShareConfig(articleId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(MainThreadSchedulers.mainThread())
                            .subscribe(SBRespController.create(activity, new SBRespHandler<ArticleShareConfigModel>() {

                                @Override
                                public void onSuccess(ArticleShareConfigModel shareConfig) {
                                    articleData.shareConfig = shareConfig;
                                }
                            }))
            );
        }

        @Override
        public void setPhraseBold(boolean isAutoPlay) {
            updatePhraseBold(isAutoPlay);
        }

        @Override
        public void commitPreviewWords(String title, List<String> headers, boolean imageDownloadFlag) {
            markVocabularyAnnotation(title, headers, imageDownloadFlag);
        }

        @Override
        public void updateProgress(int place, int range) {
            // Drag events are tracked only for podcast playback, with the membership flag taken
            // from the loaded article data.
            if (contentType == 1) {
                TrackHelper.getInstance().trackArticleAudioDrag(articleId, articleData.membership.isValid(), place, range);
            }
        }

        @Override
        public List<AudioItem> getAudioItems() {
            // The podcast playlist is served only when podcast mode is on and a podcast loaded.
            // Otherwise the loader's article audio is served, or a new empty list if no loader
            // exists yet.
            if (contentType == 1 && podcast != null) {
                return playlist;
            } else {
                return recommendPresenter == null
                        ? new ArrayList<>()
                        : recommendPresenter.getArticleAudio();
            }
        }

        @Override
        public void reportArticleRendered(String videoPath) {
            // Guarded so the timer is created and started once per presenter. Later render reports
            // do not reset elapsed time.
            if (readingTimer == null) {
                readingTimer = getMvpManager().getComponent(StringRequestContract.class).call(videoPath);
                readingTimer.start();
            }
        }

        @Override
        public void reportSettingsShown() {
            loadBookSettings();
        }

        @Override
        public void setPageIndex(int page) {
            readProgress = page;
        }

        @Override
        public void onNoPermission() {
            // Without a loader nothing happens. Otherwise the article audio is requested and the
            // loaded list goes to `showWordGroups`, while the multi-language variant is ignored.
            if (recommendPresenter != null) {
                recommendPresenter.requestArticleAudio(articleId, new ArticleAudioLoader.AudioListener() {

                    @Override
                    public void onMultiLangAudioLoaded(List<AudioItem> list) {
                    }

                    @Override
                    public void onArticleAudioLoaded(List<AudioItem> list) {
                        if (view != null) {
                            view.showWordGroups(list);
                        }
                    }
                });
            }
        }

        @Override
        public void toggleCollect() {
            NewsArticleWebPresenter.this.toggleCollect();
        }

        @Override
        public void showReviewCompleted() {
            // The finished-reading view appears only when words-transfer data exists with status
            // 0, the same status `handleWordsTransfer` maps to `showReadingFinished`.
            if (articleData != null && view != null
                    && articleData.wordsTransfer != null
                    && articleData.wordsTransfer.getUserWordsTransferStatus() == 0) {
                view.showReadingFinished();
            }
        }

        @Override
        public void setReadingMode(boolean isReadingMode, boolean enable) {
            // `enable` is passed straight to the loading state. Disabling also finishes loading,
            // and closing while in reading mode is tracked.
            view.setLoadingState(enable);
            if (!enable) {
                view.finishLoading();
                if (isReadingMode) {
                    TrackHelper.getInstance().trackArticleAudioClickClose(articleId, articleData.membership.isValid());
                }
            }
        }

        @Override
        public void reload() {
            refreshArticle();
        }

        @Override
        public void closeArticle() {
            // Passing -1 makes `submitReadingProgress` fall back to the timer's seconds for
            // `usedTime`. It reports the non-silent finished state.
            completeReading(-1, false);
        }

        @Override
        public GalvoVioActivity.GalvoVioParams getReviewParams() {
            // Returns null until the article has loaded. `studiedWords` divides `length` by
            // `usedTime` in minutes, so `length` 600 with `usedTime` 120 gives 600 / 2 = 300.
            if (article == null) {
                return null;
            }

            GalvoVioActivity.GalvoVioParams params = new GalvoVioActivity.GalvoVioParams();
            params.articleId = article.id;
            params.shareInfo = article.toShareInfo();
            params.totalWords = article.usedTime;
            params.studiedWords = Math.round(article.length / (article.usedTime / 60f));
            params.title = article.titleEn;
            params.source = article.titleCn;
            params.url = article.getCategoryName();
            params.tags = article.thumbnailUrls;
            params.level = article.numReviews;
            params.coverUrl = article.gradeInfo;
            params.score = article.length;
            params.content = article.date;
            return params;
        }

        /**
         * Update delete marked sentence flag
         *
         * @param sentenceIds sentence list
         */
        @Override
        public void removeMarkedSentences(List<String> sentenceIds) {
            // Skips only when every id is already present. With a partial overlap all ids are
            // appended, including those already in the list.
            if (deletedSentenceIds.containsAll(sentenceIds)) return;
            deletedSentenceIds.addAll(sentenceIds);
        }

        @Override
        public void setVocabAnnotation(boolean isRecord, String text, String definition) {
            // Switching annotation on with no level text first fetches matched levels in
            // permission mode. Every other case updates the level directly, with `wordLabel` set
            // to the opposite of `isRecord`.
            if (isRecord && TextUtils.isEmpty(text)) {
                loadMatchedLevels(true, null);
                return;
            }
            updateVocabLevel(isRecord, text, definition, false, !isRecord, definition);
        }

        @Override
        public void onPreviewClosed() {
            showKeyPointsIfAny(articleData);
        }

        @Override
        public void selectWord(String paragraphId, String sentenceId, CharSequence paragraphText,
                                 int wordIndex, int wordIndexEnd, CharSequence selectedText,
                                 List<int[]> wordIndexes, boolean isKeyPoint) {

            // Builds the lookup parameters, including the tagged sentence source, from the tapped
            // range and opens the word search.
            WordSearchDialog.SearchParams params = buildWordAnnotation(paragraphId, sentenceId,
                    paragraphText, wordIndex, wordIndexEnd, selectedText, wordIndexes, isKeyPoint);
            view.showWordSearch(params);
        }

        @Override
        public void loadAudio() {
            // Without a loader the view shows its empty state at once. An audio error has the same
            // result, and loaded article audio goes to `showTopics`.
            if (recommendPresenter == null) {
                if (view != null) {
                    view.showEmptyWords();
                }
                return;
            }

            recommendPresenter.requestArticleAudio(articleId, new ArticleAudioLoader.AudioListener() {

                @Override
                public void onMultiLangAudioLoaded(List<AudioItem> list) {

                }

                @Override
                public void onAudioError(int i) {
                    if (view != null) {
                        view.showEmptyWords();
                    }
                }

                @Override
                public void onArticleAudioLoaded(List<AudioItem> list) {
                    if (view != null) {
                        view.showTopics(list);
                    }
                }
            });
        }

        @Override
        public void markArticleWordsChanged(String message) {
            // The argument is passed to `loadWordAnnotations` as the article id, which re-fetches
            // the user's word groups and membership.
            loadWordAnnotations(message);
        }

        @Override
        public void addSticker(String wordId, Sticker sticker) {
            // Recorded only in `stickerMap`, which `buildResultIntent` returns to the caller.
            stickerMap.put(wordId, sticker);
        }

        @Override
        public WordSearchDialog.SearchParams createSocketSession(@NotNull String word,
                                                                 @Nullable String articleId,
                                                                 @Nullable String paragraphId,
                                                                 @Nullable String sentenceId,
                                                                 @Nullable String wordSource,
                                                                 @Nullable String articleTitle,
                                                                 @Nullable String sentence) {
            // Lookup parameters for a word the view already resolved. The ids and source come from
            // the caller, and the titles come from the loaded article.
            return buildSelectionAnnotation(word, articleId, paragraphId, sentenceId, wordSource, articleTitle, sentence);
        }

        @Override
        public void shareArticle() {
            if (view == null) return;

            // When the view's current item is 1, this opens the achievement screen instead of the
            // link share dialog.
            if (view.getCurrentItem() == 1) {
                openAchievement();
            } else {
                NewsArticleWebPresenter.this.showShareDialog();
            }
        }

        @Override
        public void switchContentType(@PlayerContentType int contentType) {
            // Changes the mode without the tracking and `finishLoading` that `setContentType`
            // performs.
            NewsArticleWebPresenter.this.contentType = contentType;
        }

        @Override
        public void onPause() {
            if (view != null) {
                view.setShareState(false);
            }
        }

        @Override
        public void showSentenceAt(AudioItem audioItem, int position) {
            // Only items of a paragraph (a String owner) point at a sentence; the podcast has none.
            if (view != null && audioItem != null && audioItem.getOwner() instanceof String) {
                // The owner is used as the paragraph text and the tag as its key. The tag is cast
                // to `String`, so items of this kind must carry a string tag.
                final String text = (String) audioItem.getOwner();
                final String key = (String) audioItem.getTag();
                view.showAudio(text, key);

                view.setShareState(true);
            }
        }

        @Override
        public void seekTo(int position, int duration) {
            TrackHelper.getInstance().trackArticleAudioClose(articleId,
                    articleData.membership.isValid(),
                    position, duration);
        }

        @Override
        public void loadTranslations() {
            // Logs each article's bilingual view at most once per listener, keyed by id.
            if (loadedArticleIds.contains(articleId)) {
                return;
            }

            // Captures the id so a later `setup` with another article cannot make the success
            // branch record the wrong id.
            final String id = articleId;
            addSubscription(
                    model.postBilingualViewLog(id)
                            .subscribeOn(Schedulers.io())
                            .observeOn(MainThreadSchedulers.mainThread())
                            .subscribe(SBRespController.create(activity, new SBRespHandler<JsonElement>() {

                                @Override
                                public void onSuccess(JsonElement jsonElement) {
                                    loadedArticleIds.add(id);
                                }
                            }))
            );
        }

        @Override
        public void showSubtitle(String articleId) {
            if (view != null) {
                view.setShareState(false);
                view.finishLoading();
            }
            // Tracks with both the presenter's article id and the id passed by the view, along
            // with the current content type.
            TrackHelper.getInstance().trackAudioFinish(NewsArticleWebPresenter.this.articleId,
                    articleId,
                    articleData.membership.isValid(), contentType);
        }

        @Override
        public void bindSubscription(Callback<Void> callback) {
            // A silent progress report for intensive reading. The callback runs only if the report
            // succeeds.
            completeIntensiveReading(callback);
        }

        @Override
        public void showCloseDialog() {
            if (view != null) {
                view.setShareState(false);
                view.finishLoading();
            }
        }

        @Override
        public void setLiked(int currentItem, boolean liked) {
            // Reuses the finish path: `currentItem` becomes the reported progress when positive,
            // and `liked` is passed to `showArticle`.
            completeReading(currentItem, liked);
        }

        @Override
        public void setFontScale(float fontScale) {
            // The new speed is saved for whichever content type is active, as `updateTtsSpeed`
            // shows.
            updateTtsSpeed(fontScale);
        }

        @Override
        public void requestVocabLevels(String title) {
            loadMatchedLevels(false, title);
        }

        @Override
        public void selectLevel(String imgPath, String imgUrl, String oldUrl) {
            // Always switches annotation on and marks it as a level change. `oldUrl` becomes the
            // note value sent to level-confirm tracking.
            updateVocabLevel(true, imgPath, imgUrl, true, false, oldUrl);
        }

        @Override
        public void refreshNotebookCount() {
            // Marks that the notebook changed so the exit event fires, and notifies listeners
            // straight away.
            needRefreshOnExit = true;
            EventReporter.reportEvent(new ArticleChangedEvent());
        }
    };

    /**
     * Zip combiner that ignores both results. Only whether both requests emitted or one failed
     * matters downstream.
     */
    private static Boolean alwaysTrue(JsonElement article, JsonElement annotations) {
        return Boolean.TRUE;
    }

    /**
     * Combiner for `loadWordAnnotations`. A null benefit response counts as no translation
     * benefit.
     */
    private static ArticleInitData buildInitData(JsonElement amount, List wordGroups, Membership membership, TranslationBenefitRes condition) {
        final ArticleInitData data = new ArticleInitData();
        data.wordGroups = wordGroups;
        data.podcastAmount = amount;
        data.membership = membership;
        data.hasTranslationBenefit = condition != null && condition.hasBenefit;
        return data;
    }

    /**
     * Turns a failed word-transfer post into a null emission so the progress report still
     * succeeds.
     */
    private static Void nullOnError(Throwable err) {
        return null;
    }

    /**
     * Gives the words-transfer state priority over key points. Status 1 with a first recommended
     * article shows retry, 0 shows reading finished and 2 shows a network error. It returns true
     * only when one of these was shown. Status 3 never gets here because `assembleArticleData`
     * drops it.
     */
    private boolean handleWordsTransfer(ArticleView.ArticleData article) {
        if (article == null || article.wordsTransfer == null || view == null) return false;
        final int state = article.wordsTransfer.getUserWordsTransferStatus();
        if (state == 1
                && article.wordsTransfer.isFirstRecommendedArticle()) {
            view.showRetry();
            return true;
        }
        if (state == 0) {
            view.showReadingFinished();
            return true;
        }
        if (state == 2) {
            view.showNetworkError();
            return true;
        }
        return false;
    }

    /**
     * Shares the saved poster image for flags 1, 2, 4 and 8. The share happens even when `article`
     * is null, but tracking is then skipped, and unknown flags share nothing.
     */
    private void shareArticle(int platform) {
        final String imagePath = MediaFileUtils.getSharePicPath();
        String platformName;
        switch (platform) {
            case 1:
                shareHelper.shareImageToWechat(imagePath, false);
                platformName = "朋友圈";
                break;
            case 2:
                shareHelper.shareImageToWechat(imagePath, true);
                platformName = "微信好友";
                break;
            case 4:
                shareHelper.shareDefaultToWeibo(imagePath);
                platformName = "微博";
                break;
            case 8:
                shareHelper.shareImageToQQ(imagePath);
                platformName = "QQ空间";
                break;
            default:
                platformName = "";
                break;
        }

        if (article == null) {
            return;
        }

        TrackHelper.getInstance().trackPosterShareChooseChannel(platformName,
                article.id,
                article.titleEn,
                article.titleCn,
                article.length,
                article.gradeInfo,
                article.getCategoryName());
    }

    /**
     * Shares the article link. Flags 1, 2, 4, 8 and 16 set `res` from 1 to 5, and unknown flags
     * set it to -1. Flag 32 leaves `res` at 0, so `logShareResult` does not track it.
     */
    private void shareArticleContent(int platform) {
        if (shareData == null) {
            view.showToast("分享失败");
            return;
        }

        int res = 0;

        ShareData.ShareContent shareContent = shareData.shareContent;
        ShareData.ShareUrl shareUrl = shareData.shareUrls;

        String platformName = "";
        switch (platform) {
            case 1:
                shareHelper.shareLinkToWechat(shareContent, shareUrl.wechat, false);
                platformName = "朋友圈";
                res = 1;
                break;
            case 2:
                shareHelper.shareLinkToWechat(shareContent, shareUrl.wechatUser, true);
                platformName = "微信好友";
                res = 2;
                break;
            case 4:
                shareHelper.shareLinkToWeibo(shareContent, shareUrl.weibo);
                platformName = "微博";
                res = 3;
                break;
            case 8:
                shareHelper.shareLinkToQQ(shareContent, shareUrl.qzone);
                platformName = "QQ空间";
                res = 4;
                break;
            case 16:
                // Copying needs a non-blank URL and a successful `copyLink`. Either failure shows
                // the failure toast.
                if (!StringUtils.isBlank(shareUrl.solvilix)
                        && shareHelper.copyLink(shareUrl.solvilix)) {
                    view.showToast("已复制链接");
                } else {
                    view.showToast("复制链接失败");
                }
                res = 5;
                break;
            case 32:
                // The storage check applies only on API 28 and below. Without permission a
                // description dialog asks for it and the method returns before capture and
                // tracking.
                if (Build.VERSION.SDK_INT <= 28 && lacksStoragePermission(activity)) {
                    DialogUtils.showDescriptionDialog(activity,
                            activity.getString(R.string.permission_desc_storage), new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    // Request code 12 is matched in `onRequestPermissionsResult`.
                                    // Returning null satisfies the Kotlin `Function0<Unit>`
                                    // signature from Java.
                                    ActivityCompat.requestPermissions(activity, PERMISSIONS, 12);
                                    return null;
                                }
                            });
                    return;
                }
                // Captures the poster first, because the poster dialog's choice is handled by
                // `shareArticle`, which shares the image at the share picture path.
                view.capturePoster();
                showRecordShareDialog();
                break;
            default:
                res = -1;
                break;
        }

        logShareResult(res, platformName);
    }

    private void showShareDialog() {
        // 63 is 1+2+4+8+16+32, the six flag values `shareArticleContent` handles.
        final Dialog dialog = new ShareDialog(activity, 63, new ShareCallback() {
            @Override
            public void onShare(int platform) {
                shareArticleContent(platform);
            }
        }, shareHelper.isWechatAvailable(), shareHelper.isQQAvailable(), shareHelper.isWeiboAvailable());

        // The dialog is built before this check but is not shown once the activity is finishing.
        if (activity.isFinishing()) {
            return;
        }

        dialog.show();
    }

    /**
     * Saves the speed for the active content type: 0 sets the news TTS speed and 1 sets the
     * podcast speed. The other speed and every other field are copied from the cached settings.
     * Any other type sends both speeds unset. With no cached settings nothing is sent, and on
     * success the server's copy replaces the cache.
     */
    private void updateTtsSpeed(final float newsTtsSpeed) {
        final ReadingSettings settings = NewsConfigStore.loadReadingSettings(activity);

        if (settings == null) {
            return;
        }

        final ReadingSettingsReq req = new ReadingSettingsReq();
        if (contentType == 0) {
            req.newsTtsSpeed = newsTtsSpeed;
            req.articlePodcastSpeed = settings.getArticlePodcastSpeed();
        } else if (contentType == 1) {
            req.articlePodcastSpeed = newsTtsSpeed;
            req.newsTtsSpeed = settings.getNewsTtsSpeed();
        }
        req.bookAudioSpeed = settings.getBookAudioSpeed();
        req.bookInterpretationSpeed = settings.getBookInterpretationSpeed();
        req.autoPronunciationByLookUpDict = settings.autoPronunciationByLookUpDict;
        req.collinsDictionaryOn = settings.collinsOnUse();
        req.descriptionDisplayId = settings.getCurrentWordDefnId();
        req.descriptionOfIntelligentSortOn = settings.descriptionOfIntelligentSort;
        req.wordPronunciationId = settings.getCurrentWordPronId();

        addSubscription(
                model.saveReadingSettings(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(MainThreadSchedulers.mainThread())
                        .subscribe(SBRespController.create(activity, new SBRespHandler<ReadingSettings>() {

                            @Override
                            public void onSuccess(ReadingSettings readingSettings) {
                                if (readingSettings != null) {
                                    NewsConfigStore.saveReadingSettings(mContext, readingSettings);
                                }
                            }
                        }))
        );
    }

    /**
     * Marks the article and, unless `isNecessary` is true, also fetches word annotations; in that
     * case `just(null)` stands in so the zip still has two sources. On success the content is
     * hidden, key points are shown only when `isNecessary` is false, and word annotations reload.
     */
    private void markVocabularyAnnotation(final String articleId, List<String> imageDownloadFlag, final boolean isNecessary) {
        if (view != null) {
            activity.showProgressDialog();
        }

        // The zip fails if either request fails, so a failed annotation fetch also fails the mark
        // step.
        addSubscription(Observable.zip(
                getModel().setArticleMarked(articleId, isNecessary).subscribeOn(Schedulers.io()),
                isNecessary ? Observable.<JsonElement>just(null) : getModel().fetchWordAnnotations(articleId, imageDownloadFlag).subscribeOn(Schedulers.io()),
                (article, annotations) -> alwaysTrue(article, annotations)
        ).observeOn(MainThreadSchedulers.mainThread()).subscribe(SBRespController.create(activity, new SBRespHandler<Boolean>() {

            @Override
            public void onSuccess(Boolean result) {
                if (view != null) {
                    view.hideContent();
                    activity.dismissProgressDialog();
                    if (!isNecessary) {
                        showKeyPointsIfAny(articleData);
                    }
                    loadWordAnnotations(articleId);
                }
            }

            @Override
            public void onFailure(Throwable err) {
                super.onFailure(err);
                if (view == null) return;

                activity.dismissProgressDialog();
                // The error toast is limited to the case where both requests ran and the error has
                // a message.
                if (!isNecessary && !TextUtils.isEmpty(err.getMessage())) {
                    view.showToast(err.getMessage());
                }
            }
        })));
    }

    /**
     * Calls `start` on an existing timer. `pauseReading` uses this to resume timing.
     */
    public void logReadingProgress() {
        if (readingTimer != null) {
            readingTimer.start();
        }
    }

    /**
     * Runs four requests in parallel and combines them with `buildInitData`. The first result's
     * `amount` field positions the player, the word groups replace the loaded ones, and the
     * membership is shown.
     */
    private void loadWordAnnotations(String articleId) {
        addSubscription(Observable.zip(
                model.sendArticleEvent(2, articleId).subscribeOn(Schedulers.io()),
                getModel().fetchUserWordsAnnotation(articleId).subscribeOn(Schedulers.io()),
                model.fetchMembership().subscribeOn(Schedulers.io()),
                model.fetchTranslationBenefit().subscribeOn(Schedulers.io()),
                (r1, r2, r3, r4) -> buildInitData(r1, r2, r3, r4))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(SBRespController.create(activity, new SBRespHandler<ArticleInitData>() {

                    @Override
                    public void onSuccess(ArticleInitData data) {
                        if (view != null) {
                            // A null response gives position 0. A non-object response makes
                            // `getAsJsonObject` throw inside `onSuccess`.
                            int amount = data.podcastAmount != null
                                    ? data.podcastAmount.getAsJsonObject().get("amount").getAsInt() : 0;
                            view.setPlayerPosition(amount);
                        }

                        if (articleData != null && articleData.wordGroups != null) {
                            final List<WordGroup> keyWords = wordGroupMapper.toWordGroups(data.wordGroups);
                            // Clearing and refilling keeps the same list object, so anything
                            // holding `articleData.wordGroups` sees the new groups.
                            articleData.wordGroups.clear();
                            articleData.wordGroups.addAll(keyWords);

                            if (view != null) {
                                view.showWordGroupList(keyWords);
                            }
                        }

                        if (view != null) {
                            view.showMembership(data.membership, data.hasTranslationBenefit);
                        }
                    }

                    @Override
                    public void onFailure(Throwable err) {
                        showError(err);
                    }
                })));

    }

    private void stopReadingTimer() {
        if (readingTimer != null) readingTimer.stop();
    }

    /**
     * Shares only the first file, except for type 5, which passes every file's path. An empty or
     * null list, or an unknown type, shares nothing.
     */
    private void shareImageFiles(String content, int type, List<File> file) {
        if (file == null || file.isEmpty()) {
            return;
        }
        final String path = file.get(0).getAbsolutePath();

        switch (type) {
            case 1:
                shareHelper.shareImageToWechat(path, true);
                break;
            case 2:
                shareHelper.shareImageToWechat(path, false);
                break;
            case 3:
                shareHelper.shareDefaultToWeibo(path);
                break;
            case 4:
                shareHelper.shareImageToQQ(path);
                break;
            case 5:
                // The shared message is the content in double quotes followed by fixed hashtag
                // text. A quote from `QuoteProvider` goes with it.
                final String message = "\"" + content + "\" #我会被文字打动 #英文语录  #示例应用";
                final List<String> images = new ArrayList<>();
                for (final File f : file) {
                    images.add(f.getAbsolutePath());
                }
                shareHelper.shareToXhs(images, QuoteProvider.INSTANCE.pickQuote(), message);
                break;
        }
    }

    private void showRecordShareDialog() {
        // 15 is 1+2+4+8, the four image flags `shareArticle` handles.
        final SharePicDialog dialog = new SharePicDialog(activity, 15, new ShareCallback() {
            @Override
            public void onShare(int platform) {
                shareArticle(platform);
            }
        }, shareHelper.isWechatAvailable(), shareHelper.isQQAvailable(), shareHelper.isWeiboAvailable());
        if (activity.isFinishing()) {
            return;
        }

        dialog.show();
    }

    /**
     * Reports reading to the server and then posts the word-transfer article. A transfer error
     * becomes null, so the report alone decides success. `silent` suppresses the progress dialog,
     * the detail view and error toasts. `result` is passed to `showArticleDetail`. The callback
     * runs only on success.
     */
    private void submitReadingProgress(final int currentProgress, final boolean result, final boolean silent, String state, final Callback<Void> callback) {
        int userReadTime = 0;
        if (readingTimer != null) {
            // Stop then start flushes the running interval into the timer's total while timing
            // goes on. The total is then read in whole seconds, so 95,000 ms gives 95.
            readingTimer.stop();
            readingTimer.start();
            userReadTime = (int) (readingTimer.loadUsedTime() / 1000L);
        }

        final int userReadLength = userReadTime;
        if (!silent) {
            activity.showProgressDialog();
        }

        // A positive progress from the caller wins. -1, as from `closeArticle` or intensive
        // reading, falls back to the timer seconds.
        final int usedTime = currentProgress > 0 ? currentProgress : userReadLength;
        // Read before the request starts, so `view` must be non-null when this method runs.
        final int currentItem = view.getCurrentItem();
        addSubscription(
                model.reportReadingProgress(articleId, userReadLength, currentItem, state)
                        .subscribeOn(Schedulers.io())
                        .flatMap(new Func1<JsonElement, Observable<Void>>() {

                            @Override
                            public Observable<Void> call(JsonElement data) {
                                return postWordTransfer(articleId);
                            }
                        })
                        .observeOn(MainThreadSchedulers.mainThread())
                        .subscribe(SBRespController.create(activity, new SBRespHandler<Void>() {

                            @Override
                            public void onSuccess(Void data) {
                                if (article == null || view == null) {
                                    return;
                                }
                                // Clearing after a successful report means the next report counts
                                // only time spent since this one.
                                readingTimer.clear();
                                if (!silent) {
                                    activity.dismissProgressDialog();
                                }
                                // The repeat/first label is computed from `isFinished` before it
                                // is set to true just below.
                                TrackHelper.getInstance().trackDoneClick(article.isFinished ? "repeat" : "first", article.titleCn);
                                TrackHelper.getInstance().trackArticleFinish(article);

                                article.isFinished = true;
                                article.usedTime = usedTime;
                                ArticleState.INSTANCE.setEnabled(true);

                                if (!silent) {
                                    showArticleDetail(result);
                                }
                                final String styleString = AppHolder.getApp().getString(R.string.short_article);
                                final String font = ReadPrefs.getFontName(activity, true);
                                final int index = ReadPrefs.getTextSizeIndex(activity, true, false);
                                // Converts the primary text size from pixels to dp by dividing by
                                // the screen density. For example, 48 px at density 3 gives 16.
                                final int fontSize = (int) (TextSizeCache.get(activity, index, true).primaryTextSize
                                        / activity.getResources().getDisplayMetrics().density);
                                final String style = ReadPrefs.isAlignJustified(activity, true, true) ? "justified" : "left";
                                final boolean isNightMode = ThemeUtils.isNightMode();
                                String lang = ReadPrefs.getUnderlineMode(activity, true);
                                TrackHelper.getInstance().trackReportSettings(styleString, font, fontSize,
                                        style, isNightMode, lang, false);
                                if (callback != null) {
                                    callback.call();
                                }
                            }

                            @Override
                            public void onFailure(Throwable error) {
                                if (!silent) {
                                    showError(error);
                                }
                            }
                        }))
        );
    }

    /**
     * Tracks only when `article` is loaded and `res` is non-zero, so the poster case and any unset
     * `res` are not tracked here.
     */
    private void logShareResult(int platform, String platformName) {
        if (article == null) {
            return;
        }

        if (platform != 0) {
            TrackHelper.getInstance().trackShareLinkChooseChannel(platformName,
                    article.id,
                    article.titleEn,
                    article.titleCn,
                    article.length,
                    article.gradeInfo,
                    article.getCategoryName());
        }
    }

    private boolean lacksStoragePermission(Context context) {
        // Returns true as soon as either permission is not granted, and false only when both are
        // granted.
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }

        return false;
    }

    private void updatePhraseBold(final boolean bool) {
        // The API takes 1 for on and 2 for off. On failure the view is given the inverse of the
        // requested value.
        final int phraseBold = bool ? 1 : 2;
        addSubscription(
                ReadingApiService.getInstance(activity).patchBookPhraseBold(phraseBold)
                        .subscribeOn(Schedulers.io())
                        .observeOn(MainThreadSchedulers.mainThread())
                        .subscribe(SBRespController.create(activity, new SBRespHandler<JsonElement>() {
                            @Override
                            public void onSuccess(JsonElement jsonElement) {
                                ReadingTracker.getInstance().reportReadingSettingsToggle("phrase_bold", bool, "news", null);
                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                if (view != null) {
                                    view.setRefreshing(!bool);
                                }
                            }
                        }))
        );
    }

    /**
     * Builds lookup parameters from a tapped range. `article` must be loaded. `businessType` is 0
     * without paragraph text and 2 otherwise. `isLoading` is set only when words-transfer data
     * exists and the range matches an entry in `wordsTransferState`.
     */
    private WordSearchDialog.SearchParams buildWordAnnotation(String paragraphId, String sentenceId, CharSequence paragraphText, int wordIndex, int wordIndexEnd, CharSequence selectedText, List<int[]> wordIndexes, boolean isKeyPoint) {
        final WordSearchDialog.SearchParams params = new WordSearchDialog.SearchParams();
        // With no explicit selection the word is cut from the paragraph using the end-exclusive
        // range.
        params.word = TextUtils.isEmpty(selectedText) ? paragraphText.subSequence(wordIndex, wordIndexEnd) : selectedText;
        params.businessType = TextUtils.isEmpty(paragraphText) ? 0 : 2;
        params.sentence = paragraphText;
        params.articleTitleEn = article.titleEn;
        params.articleId = String.valueOf(article.id);
        params.paragraphId = paragraphId;
        params.sentenceId = sentenceId;
        params.articleTitleCn = article.titleCn;
        params.sourceTitle = article.gradeInfo;
        params.showKeyPointFirst = articleData != null && articleData.membership != null && articleData.membership.isValid();
        params.fromKeyPoint = isKeyPoint;
        if (articleData != null && articleData.wordsTransfer != null) {
            params.isLoading = wordsTransferState.findWord(sentenceId, wordIndex, wordIndexEnd) != null;
        }
        if (TextUtils.isEmpty(paragraphText)) {
            return params;
        }

        // wrap the looked-up word (or each given range) in <vocab> tags
        final StringBuilder builder = new StringBuilder();

        if (wordIndexes == null || wordIndexes.isEmpty()) {
            for (int i = 0; i < paragraphText.length(); i++) {
                if (i == wordIndex) {
                    builder.append("<vocab>");
                }

                builder.append(paragraphText.charAt(i));

                if (i == (wordIndexEnd - 1)) {
                    builder.append("</vocab>");
                }
            }
        } else {
            for (int i = 0; i < paragraphText.length(); i++) {
                int[] items = null;
                for (int[] lch : wordIndexes) {
                    if (lch == null || lch.length != 2) {
                        continue;
                    }

                    if (i >= lch[0] && i <= lch[1]) {
                        items = lch;
                        break;
                    }
                }

                if (items == null) {
                    builder.append(paragraphText.charAt(i));
                    continue;
                }

                if (i == items[0]) {
                    builder.append("<vocab>");
                }

                builder.append(paragraphText.charAt(i));

                if (i == items[1]) {
                    builder.append("</vocab>");
                }
            }
        }

        params.sentenceSource = builder.toString();
        return params;
    }

    private Observable<Void> postWordTransfer(String articleId) {
        // Errors become null here, so `submitReadingProgress` still reaches `onSuccess` when only
        // this post fails.
        return KtNewsV3ApiService.getInstance()
                .postRecoArticle(new PostWordTransferArticleReq(articleId))
                .onErrorReturn(NewsArticleWebPresenter::nullOnError)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Uses the caller's ids, word, sentence and source as given, but takes the Chinese title and
     * source title from the loaded article, so `article` must be non-null.
     */
    private WordSearchDialog.SearchParams buildSelectionAnnotation(@NotNull String word,
                                                                   @Nullable String articleId,
                                                                   @Nullable String paragraphId,
                                                                   @Nullable String sentenceId,
                                                                   @Nullable String wordSource,
                                                                   @Nullable String articleTitle,
                                                                   @Nullable String sentence) {

        final WordSearchDialog.SearchParams params = new WordSearchDialog.SearchParams();
        params.word = word;
        params.businessType = TextUtils.isEmpty(sentence) ? 0 : 2;
        params.sentence = sentence;
        params.articleTitleEn = articleTitle;
        params.articleId = articleId;
        params.paragraphId = paragraphId;
        params.sentenceId = sentenceId;
        params.articleTitleCn = article.titleCn;
        params.sourceTitle = article.gradeInfo;
        params.showKeyPointFirst = articleData != null && articleData.membership != null && articleData.membership.isValid();
        params.sentenceSource = wordSource;
        return params;
    }

    /**
     * Saves the level toggle on the server. On success it stores the label, updates the dialog,
     * loads matched words when on or clears them when off, and reports tracking. With the two
     * callers shown, `isRecord` and `wordLabel` always differ, so every success reports the
     * toggle, and only `selectLevel` sets `updateLevel`. On failure the dialog reverts to the
     * `wordLabel` state.
     */
    private void updateVocabLevel(
            final boolean isRecord, final String source, final String text, final boolean updateLevel, final boolean wordLabel,
            final String noteBook) {
        addSubscription(
                ReadingApiService.getInstance(activity)
                        .updateUserLevel(source, isRecord)
                        .subscribeOn(Schedulers.io())
                        .observeOn(MainThreadSchedulers.mainThread())
                        .subscribe(SBRespController.create(activity, new SBRespHandler<UserLevelInfo>() {

                            @Override
                            public void onSuccess(UserLevelInfo model) {
                                // The label is stored even if the view has already detached, so
                                // the saved state matches the server.
                                WordLabelHelper.INSTANCE.setLabel(activity, text, isRecord, true);
                                if (view == null) {
                                    return;
                                }
                                view.showShareDialog(isRecord, source, text);

                                if (isRecord) {
                                    loadMatchedWords(source);
                                } else {
                                    view.showMatchedWords(null);
                                }

                                if (isRecord != wordLabel) {
                                    ReadingTracker.getInstance()
                                            .reportReadingSettingsToggle("vocab_annotation", isRecord, "news", null);
                                }
                                if (updateLevel) {
                                    ReadingTracker.getInstance()
                                            .reportReadingSettingsLevelConfirm(text, wordLabel ? noteBook : "", "news");
                                }
                            }

                            @Override
                            public void onFailure(Throwable error) {
                                if (view != null) {
                                    view.showShareDialog(wordLabel, null, wordLabel ? noteBook : null);
                                }
                            }
                        }))

        );
    }

    /**
     * Main load. Nine parallel requests are zipped into the article data, then zipped with six
     * more into the final result. Preview words are skipped when the per-user "not show preview"
     * preference is set. The zips fail as a whole if any source fails, except the two that recover
     * through `onErrorReturn`.
     */
    private void loadArticleData() {
        // The user level is fetched inside a `flatMap` whose zip slot carries only the matched
        // words. This reference passes the level itself to `assembleArticleData`.
        final AtomicReference<UserLevelInfo> levelRef = new AtomicReference<>();
        final Observable<PreviewNewsWordsInfoBean> previewWords;

        final boolean show = SharedPrefsUtil.getBoolean(activity, UserHelper.getUserId(activity) + "sp_key_not_show_preview_dialog", false, "solvilix_news_user_reading");
        if (show) {
            previewWords = Observable.just(null);
        } else {
            previewWords = getModel().fetchPreviewWords(articleId);
        }

        final Observable<MembershipInfo> membershipBenefit = Observable.zip(
                model.fetchMembership().subscribeOn(Schedulers.io()),
                model.fetchTranslationBenefit().subscribeOn(Schedulers.io()),
                (membership, benefit) -> buildMembershipBenefit(membership, benefit));

        // Sources match the combiner by position, not by the lambda names. The bundle becomes the
        // annotations, `fetchAnnotations` becomes the key-point map, the article event becomes the
        // scroll position and the speak-articles result becomes the user record.
        final Observable<ArticleView.ArticleData> body = Observable.zip(
                model.fetchArticleContent(articleId).subscribeOn(Schedulers.io()),
                model.fetchArticleBundle(articleId)
                        .flatMap(the -> prepareStickers(the))
                        .subscribeOn(Schedulers.io()),
                membershipBenefit,
                model.fetchAnnotations(articleId).subscribeOn(Schedulers.io()),
                model.fetchUserLevel()
                        .flatMap(info -> fetchMatchedWordsForLevel(levelRef, info))
                        .subscribeOn(Schedulers.io()),
                model.fetchUserWordsAnnotation(articleId).subscribeOn(Schedulers.io()),
                model.sendArticleEvent(2, articleId).subscribeOn(Schedulers.io()),
                model.fetchUserSpeakArticles(articleId).subscribeOn(Schedulers.io()),
                previewWords.subscribeOn(Schedulers.io()),
                (content, annotations, membership, maps, words,
                 userWords, report, imageUrl, previewNewsWordsInfoBean) ->
                        assembleArticleData(levelRef, content, annotations, membership, maps,
                                words, userWords, report, imageUrl, previewNewsWordsInfoBean));

        // Hand book page settings are requested only on pad devices; elsewhere null is supplied.
        final Observable<HandBookSettingsBean> handBookSettings = DeviceUtil.INSTANCE.isPadDevice(AppHolder.getApp())
                ? getModel().fetchHandBookPageSettings(articleId).subscribeOn(Schedulers.io())
                : Observable.just(null);

        final Observable<List<SentenceBreakdownBean>> sentenceBreakdowns = model.fetchSentenceBreakdowns(articleId).subscribeOn(Schedulers.io());

        // A failed popup request is logged and replaced with `popped` true, so the load continues
        // and `showPreviewNewWords` skips the popup post.
        final Observable<NewsV3Api.UserKeyPointPopup> keyPointPopup = getModel().fetchUserKeyPointPopup().onErrorReturn((Throwable throwable) -> {
            Logger.e(TAG, ErrorUtils.getErrorMessage(throwable));
            NewsV3Api.UserKeyPointPopup result = new NewsV3Api.UserKeyPointPopup();
            result.popped = true;
            return result;
        }).subscribeOn(Schedulers.io());

        // A failed topic fetch yields a null page, leaving `topics` unset instead of failing the
        // load.
        final Observable<Page<TopicsBean>> topicsPage = getModel().fetchTopics(articleId, 0)
                .onErrorReturn(NewsArticleWebPresenter::nullPageOnError)
                .subscribeOn(Schedulers.io());

        addSubscription(Observable.zip(body, sentenceBreakdowns, handBookSettings, fetchDiversionConfigs(), keyPointPopup, topicsPage,
                (data, breakdowns, settings, diversionConfig, userKeyPointPopup, topicsBeanPage) ->
                        mergeArticleData(data, breakdowns, settings, diversionConfig, userKeyPointPopup, topicsBeanPage))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(SBRespController.create(activity, new SBRespHandler<ArticleView.ArticleData>() {
                    @Override
                    public void onSuccess(ArticleView.ArticleData result) {
                        // Stores the data and rebuilds the word index before the view renders,
                        // because lookups read both. Book settings, share data and the podcast
                        // load only after this point. `copyShareData` requires `result.article` to
                        // be non-null.
                        articleData = result;
                        wordsTransferState = WordIndex.create(result.wordsTransfer);
                        article = result.article;
                        if (view != null) {
                            view.setArticleData(result);
                            view.showArticleContent(result.article);
                            showPreviewNewWords(result);
                        }
                        loadBookSettings();
                        copyShareData(result.article.shareContent, result.article.shareUrls);
                        loadArticlePodcast();

                        List<TopicsBean> topics = result.topics;
                        boolean hasTopic = topics != null && !topics.isEmpty();
                        // Recommendation origin comes from the launching intent and defaults to
                        // false.
                        boolean isRecommendation = activity.getIntent().getBooleanExtra("article_web_is_recommendation", false);
                        final boolean isPad = DeviceUtil.INSTANCE.isPadDevice(activity);
                        String abTestId;
                        String abTestGroup;
                        WordsTransferBean wordsTransfer = result.wordsTransfer;
                        // Without words-transfer data the A/B test id and group are tracked as
                        // empty strings.
                        if (wordsTransfer == null) {
                            abTestId = "";
                            abTestGroup = "";
                        } else {
                            abTestId = wordsTransfer.getAbtestId();
                            abTestGroup = wordsTransfer.getAbtestGroup();
                        }
                        TrackHelper.getInstance().trackNewsContentPv(
                                hasTopic,
                                article.titleCn,
                                isRecommendation,
                                abTestId,
                                "安卓情景巩固",
                                abTestGroup,
                                "brrsun",
                                AbTestManager.instance.readGroup(activity),
                                isPad ? "" : "bvrpdz",
                                isPad ? "" : AbTestHelper.INSTANCE.getAbTest(activity));
                        TrackHelper.getInstance().trackArticlePv(article);
                    }

                    @Override
                    public void onFailure(Throwable err) {
                        // A 404 with a message closes the screen after showing it. Any other
                        // failure only stops the loading indicator.
                        if (err instanceof HttpException && ((HttpException) err).code() == 404 && !TextUtils.isEmpty(err.getMessage())) {
                            activity.showToast(err.getMessage());
                            activity.finish();
                            return;
                        }
                        if (view != null) {
                            view.stopLoading();
                        }
                    }
                })));
    }

    private void refreshArticle() {
        // Shows loading first; `loadArticleData` ends it through the view on success or through
        // `stopLoading` on failure.
        view.startLoading();
        loadArticleData();
    }

    private Observable<Page<DiversionConfig>> fetchDiversionConfigs() {
        // The four config keys requested together. This observable has no `subscribeOn` of its
        // own; it runs when the outer zip in `loadArticleData` subscribes on the io scheduler.
        final List<String> loads = new ArrayList<>();
        loads.add("key_point");
        loads.add("bilingual");
        loads.add("intricate_answer");
        loads.add("intricate_tip");
        return getModel().fetchDiversionConfigs(loads);
    }

    private void loadMatchedWords(String id) {
        // Requests the matched words of the current article for the given level id.
        addSubscription(model.fetchMatchedWords(articleId, id)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(SBRespController.create(activity, new SBRespHandler<MatchedWordsRes>() {

                    @Override
                    public void onSuccess(MatchedWordsRes data) {
                        if (view != null) {
                            view.showMatchedWords(data);
                        }
                    }

                    @Override
                    public void onFailure(Throwable err) {
                        showError(err);
                    }
                })));
    }

    private void loadBookSettings() {
        // A failure is ignored. On success the phrase-bold flag goes to `setProgressVisible`.
        addSubscription(ReadingApiService.getInstance(activity).getBookSettings()
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(SBRespController.create(activity, new SBRespHandler<BookSettings>() {

                    @Override
                    public void onSuccess(BookSettings model) {
                        if (view != null && model != null) {
                            view.setProgressVisible(model.isPhraseBoldOn());
                        }
                    }

                    @Override
                    public void onFailure(Throwable err) {
                    }
                })));
    }

    /**
     * 请求模型获取音频文章
     */
    private void loadArticlePodcast() {
        // The progress dialog opened here is dismissed on both success and failure. Both branches
        // call the view without a null check.
        activity.showProgressDialog();
        addSubscription(model.fetchArticlePodcast(articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(SBRespController.create(activity, new SBRespHandler<ArticlePodcast>() {
                    @Override
                    public void onSuccess(ArticlePodcast articlePodcast) {
                        podcast = articlePodcast;
                        // Podcast mode is the default when the preference was never set.
                        boolean biz = SharedPrefsUtil.getBoolean(activity, "sp_key_audio_content_type", true);
                        if (biz) {
                            contentType = 1;
                        } else {
                            contentType = 0;
                        }
                        if (playlist.isEmpty()) {
                            // The item's cache key is the MD5 of the podcast URL under the news
                            // audio storage path, so the same URL maps to the same cached file.
                            AudioItem item = new AudioItem.Builder()
                                    .setTag(podcast.articlePodcastUrl)
                                    .addUrl(podcast.articlePodcastUrl)
                                    .setUniqueKeys(StorageUtils.getStoragePath(8, "news_audio"), Md5Util.md5(podcast.articlePodcastUrl))
                                    .buildAsync();
                            playlist.add(item);
                        }
                        view.setPlayerContentType(contentType);
                        view.setSwipeEnabled(true);
                        view.setLoadingState(false);
                        view.setMenuVisible(false);
                        activity.dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Without a podcast, article audio is forced and swiping is disabled.
                        contentType = 0;
                        view.setPlayerContentType(contentType);
                        view.setLoadingState(false);
                        view.setSwipeEnabled(false);
                        view.setMenuVisible(false);
                        activity.dismissProgressDialog();
                    }
                })));
    }

    /**
     * Reloads membership and translation benefit after refresh or membership events. The view
     * updates only when a membership came back.
     */
    private void loadMembershipBenefit() {
        addSubscription(
                Observable.zip(model.fetchMembership().subscribeOn(Schedulers.io()),
                        model.fetchTranslationBenefit().subscribeOn(Schedulers.io()),
                        (r1, r2) -> buildMembershipBenefitInfo(r1, r2))
                        .observeOn(MainThreadSchedulers.mainThread())
                        .subscribe(SBRespController.create(activity, new SBRespHandler<MembershipInfo>() {

                            @Override
                            public void onSuccess(MembershipInfo data) {
                                if (view != null && data.membership != null) {
                                    view.showMembership(data.membership, data.hasTranslationBenefit);
                                }
                            }

                            @Override
                            public void onFailure(Throwable err) {
                                showError(err);
                            }
                        }))
        );
    }

    private void loadMatchedLevels(final boolean forPermission, final String source) {
        addSubscription(
                ReadingApiService.getInstance(activity)
                        .getMatchedLevels()
                        .subscribeOn(Schedulers.io())
                        .observeOn(MainThreadSchedulers.mainThread())
                        .subscribe(SBRespController.create(activity, new SBRespHandler<MatchedLevelsRes>() {

                            @Override
                            public void onSuccess(MatchedLevelsRes levels) {
                                if (view == null) {
                                    return;
                                }

                                // An empty or missing level list goes to `onFailure(null)`, which
                                // only resets the dialog in permission mode.
                                if (levels == null || levels.objects == null || levels.objects.isEmpty()) {
                                    onFailure(null);
                                    return;
                                }

                                view.showMatchedLevels(levels.objects, source, forPermission);
                            }

                            @Override
                            public void onFailure(Throwable error) {
                                if (view != null && forPermission) {
                                    // In permission mode a failure shows the dialog switched off,
                                    // with no level and no note.
                                    view.showShareDialog(false, null, null);
                                }
                            }
                        }))
        );
    }

    /**
     * The article is shown only if loaded, but the loaded state is set either way. `view` must be
     * non-null.
     */
    private void showArticleDetail(boolean forPermission) {
        if (article != null) {
            view.showArticle(article, forPermission);
        }
        view.showContentLoaded();
    }

    private void showError(Throwable error) {
        // With no view attached the error is dropped entirely: no dismiss, no log, no toast.
        if (view == null) return;
        activity.dismissProgressDialog();
        Logger.e(TAG, ErrorUtils.getErrorMessage(error));
        view.showToast(ErrorUtils.getErrorMessage(error));
    }

    private void handleLevelResult(Intent data) {
        // An open result loads that level's matched words. A closed result clears them.
        final String levelId = data.getStringExtra("level_id");
        final boolean open = data.getBooleanExtra("level_open", false);
        if (open) {
            loadMatchedWords(levelId);
        } else if (view != null) {
            view.showMatchedWords(null);
        }
    }

    private void showPreviewNewWords(ArticleView.ArticleData result) {
        if (view == null) return;
        // When `membershipActive` is false, retry is hidden and the popup is marked as shown on
        // the server. That post is not added to the subscriptions and its result is ignored.
        if (!result.membershipActive) {
            view.hideRetry();
            model.postUserKeyPointPopup(true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(ignored -> {
                    }, throwable -> Logger.e(TAG, ErrorUtils.getErrorMessage(throwable)));
        }

        final PreviewNewsWordsInfoBean infoBean = result.previewNewWords;
        // With no preview words, key points are handled straight away. Otherwise `onPreviewClosed`
        // handles them after the dialog closes.
        if (infoBean == null || infoBean.getObjects() == null || infoBean.getObjects().isEmpty()) {
            showKeyPointsIfAny(result);
            return;
        }

        final List<PreviewNewWordsDialog.WordItem> words = new ArrayList<>();
        for (PreviewNewsWordsItem word : infoBean.getObjects()) {
            // Every preview word starts selected.
            words.add(new PreviewNewWordsDialog.WordItem(word.getWord(), word.getVocabId(), true));
        }

        // Selection is enabled only while the preview guide is not yet unlocked.
        final boolean enableSelect = !NewsReadPrefs
                .isUnlocked(activity, "biz_preview_new_words_guide_");

        final PreviewNewWordsDialog.PreviewData previewData = new PreviewNewWordsDialog
                .PreviewData(infoBean.getTotal(), infoBean.getTag(), words, enableSelect,
                infoBean.getShowClosePreviewServiceBtn());

        view.showPreviewDialog(previewData);
    }

    private void completeReading(int currentItem, boolean isLiked) {
        if (article == null) {
            return;
        }
        // Non-silent report with no callback. `currentItem` becomes the progress and `isLiked` is
        // passed to `showArticleDetail`.
        submitReadingProgress(currentItem, isLiked, false, "完成阅读", null);
    }

    private void showKeyPointsIfAny(ArticleView.ArticleData result) {
        // Words-transfer screens take precedence. The key-point state is set only when none was
        // shown.
        if (handleWordsTransfer(result)) {
            return;
        }

        if (view != null) {
            // True only for an article free for members that has at least one key point.
            view.setFavoriteState(result.article.freeForMembership
                    && result.keyPoints != null
                    && !result.keyPoints.isEmpty());

        }
    }

    private void showStoragePermissionError() {
        // Shows the toast only if a permission is still missing after the request.
        if (lacksStoragePermission(activity)) {
            Toast.makeText(activity, "获取存储权限失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 精读讲义
     */
    private void completeIntensiveReading(Callback<Void> callback) {
        // Silent report with -1, so it uses timer seconds and shows no dialog, detail view or
        // error toast.
        submitReadingProgress(-1, false, true, "精讲讲义", callback);
    }

    private void copyShareData(ShareContent content, ShareUrls urls) {
        // Null inputs are replaced with empty objects so `shareData` always has both parts, though
        // their fields may be null.
        if (content == null) {
            content = new ShareContent();
        }
        if (urls == null) {
            urls = new ShareUrls();
        }

        shareData = new ShareData();

        final ShareData.ShareContent shareContent = new ShareData.ShareContent();
        shareContent.description = content.description;
        shareContent.imageUrl = content.imageUrl;
        shareContent.title = content.title;
        shareContent.topic = content.topic;

        final ShareData.ShareUrl shareUrl = new ShareData.ShareUrl();
        shareUrl.qzone = urls.qzone;
        shareUrl.solvilix = urls.solvilix;
        shareUrl.wechat = urls.wechat;
        shareUrl.wechatUser = urls.wechat;
        shareUrl.weibo = urls.weibo;

        shareData.shareContent = shareContent;
        shareData.shareUrls = shareUrl;
    }

    private void openAchievement() {
        if (article != null) {
            // Opens the achievement screen for the loaded article, and does nothing before the
            // load finishes.
            activity.startActivity(NewsAchievementActivity.createIntent(activity, article.id));
        }
    }

    private static MembershipInfo buildMembershipBenefit(Membership membership, TranslationBenefitRes condition) {
        // Combiner for the membership and benefit zip used in the main load. A null benefit
        // response counts as no benefit.
        final MembershipInfo info = new MembershipInfo();
        info.membership = membership;
        info.hasTranslationBenefit = condition != null && condition.hasBenefit;
        return info;
    }

    /**
     * Loads each sticker's drawable synchronously inside the io chain, in its night-mode variant
     * when night mode is on, so the article data emits with drawables attached.
     */
    private Observable<ArticleAnnotations> prepareStickers(ArticleAnnotations it) {
        if (it.stickers != null) {
            for (Sticker sticker : it.stickers) {
                sticker.drawable = imageLoader.getDrawableSync(sticker.imageUrl, ThemeUtils.isNightMode());
            }
        }

        return Observable.just(it);
    }

    private Observable<MatchedWordsRes> fetchMatchedWordsForLevel(AtomicReference<UserLevelInfo> levelRef, UserLevelInfo levels) {
        // Side effect that hands the level to `assembleArticleData` through the shared reference
        // before the zip combines.
        levelRef.set(levels);
        if (levels != null) {
            // Stores the level label as on when `status` is 1.
            WordLabelHelper.INSTANCE.setLabel(activity, levels.levelName, levels.status == 1, true);
        }
        // Matched words are fetched only for an open level. Otherwise `just(null)` keeps the zip
        // slot filled.
        if (levels != null && levels.isOpen()) {
            return model.fetchMatchedWords(articleId, levels.levelId);
        }
        return Observable.just(null);
    }

    /**
     * Copies the zipped results into one `ArticleData`. Words-transfer status 3 is stored as null.
     * The scroll position comes from the `amount` field, or 0 when null. When several UGC
     * permissions have type 0, the last one wins.
     */
    private ArticleView.ArticleData assembleArticleData(AtomicReference<UserLevelInfo> levelRef,
                                                        ArticleContent article, ArticleAnnotations annotations,
                                                        MembershipInfo membership,
                                                        Map keyPoints,
                                                        MatchedWordsRes matchedWords,
                                                        List wordGroups,
                                                        JsonElement userRecordPosition,
                                                        UserRecordResult report,
                                                        PreviewNewsWordsInfoBean previewNewsWordsInfoBean) {
        final ArticleView.ArticleData data = new ArticleView.ArticleData();
        data.article = article;
        data.membership = membership.membership;
        data.hasTranslationBenefit = membership.hasTranslationBenefit;
        data.extraParams = annotations.extras;
        data.keyPoints = annotations.keyPoints;
        data.markedSentences = annotations.markedSentences;
        data.hotMarkedSentences = annotations.hotMarkedSentences;
        data.stickers = annotations.stickers;
        data.previewNewWords = previewNewsWordsInfoBean;
        if (annotations.wordsTransfer != null
                && annotations.wordsTransfer.getUserWordsTransferStatus() == 3) {
            data.wordsTransfer = null;
        } else {
            data.wordsTransfer = annotations.wordsTransfer;
        }
        data.wordGroupsByLevel = keyPoints;
        data.matchedWords = matchedWords;
        data.scrollPosition = userRecordPosition != null ? userRecordPosition.getAsJsonObject().get("amount").getAsInt() : 0;
        data.userRecord = report;
        final List<WordGroup> keyPointList = wordGroupMapper.toWordGroups(wordGroups);
        // Appends to the list `ArticleData` already holds, converted through the same mapper
        // `loadWordAnnotations` uses.
        data.wordGroups.addAll(keyPointList);
        data.userLevel = levelRef.get();
        if (article.ugcPermissions != null) {
            for (UgcPermission ugcPermission : article.ugcPermissions) {
                if (ugcPermission.ugcType == 0) {
                    data.ugcPermission = ugcPermission;
                }
            }
        }
        return data;
    }

    @Nullable
    private static Page<TopicsBean> nullPageOnError(Throwable throwable) {
        return null;
    }

    /**
     * Attaches the secondary results to the article data. Each non-empty sentence translation is
     * passed through `Bays4Handler.convert`, and the result is stored on its bean.
     */
    private static ArticleView.ArticleData mergeArticleData(ArticleView.ArticleData data,
                                                            List<SentenceBreakdownBean> sentenceBreakdowns,
                                                            HandBookSettingsBean handBookSettings,
                                                            Page<DiversionConfig> diversionConfigs,
                                                            NewsV3Api.UserKeyPointPopup userKeyPointPopup,
                                                            Page<TopicsBean> topicsBeanPage) {
        if (diversionConfigs != null) {
            data.diversionConfigs = diversionConfigs.objects;
        }
        if (sentenceBreakdowns != null) {
            for (SentenceBreakdownBean bean : sentenceBreakdowns) {
                if (bean != null && !TextUtils.isEmpty(bean.getSentenceTranslation())) {
                    bean.setSentenceTranslationDecryption(Bays4Handler.convert(bean.getSentenceTranslation()));
                }
            }
        }
        data.sentenceBreakdowns = sentenceBreakdowns;
        data.handBookSettings = handBookSettings;
        // Taken from the popup response. The fallback in `loadArticleData` sets it to true on
        // error.
        data.membershipActive = userKeyPointPopup.popped;
        if (topicsBeanPage != null) {
            data.topics = topicsBeanPage.objects;
        }
        return data;
    }

    private static MembershipInfo buildMembershipBenefitInfo(Membership membership, TranslationBenefitRes condition) {
        // Same construction as `buildMembershipBenefit`, used by `loadMembershipBenefit`.
        final MembershipInfo info = new MembershipInfo();
        info.membership = membership;
        info.hasTranslationBenefit = condition != null && condition.hasBenefit;
        return info;
    }

    @Override
    protected void onStartPresenter() {
        // Caches the model and view and registers `eventListener`, all before `setup` starts any
        // request.
        this.model = getModel();
        this.view = getView(ArticleView.class);
        this.view.setEventListener(eventListener);
        EventReporter.reportCrash(this);
        wordGroupMapper = new ReadingMapper();
    }

    @Override
    protected void onDestroyPresenter() {
        // Tracks the close with the final reading seconds, but only when both a timer and an
        // article exist.
        if (readingTimer != null && article != null) {
            readingTimer.stop();
            TrackHelper.getInstance().trackArticleClose(true,
                    "", "", article.id, article.titleCn, readingTimer.loadUsedTime() / 1000L, article.isFinished, true);
        }

        if (needRefreshOnExit) {
            EventReporter.reportEvent(new ArticleRefreshEvent());
        }

        // Resets the audio loader created in `setup`. Detaching and nulling the view makes late
        // callbacks that check `view` do nothing.
        recommendPresenter.reset();
        if (this.view != null) this.view.detach();
        TextSizeCache.clearCache();
        this.model = null;
        this.view = null;
        EventReporter.reportLog(this);
    }

    /**
     * Shows the empty state. Only when the activity is actually finishing does it post the
     * article's liked and finished flags and store id, finished flag, page and elapsed
     * milliseconds in `ArticleState`.
     */
    public void onFinishing() {
        if (view != null) view.showEmptyState();

        if (activity != null && activity.isFinishing()) {
            // finishing article activity
            if (article != null) {
                EventReporter.reportEvent(new ArticleEvent(article.id, article.isLiked, article.isFinished));
            }
            stopReadingTimer();
            final long usedTime = readingTimer != null ? readingTimer.loadUsedTime() : 0L;
            ArticleState.INSTANCE.setArticle(articleId, article != null && article.isFinished, readProgress, usedTime);
        }
    }

    public void reloadWordAnnotations() {
        if (view != null) {
            // Refreshes the content view, then reloads the word groups and membership for the
            // current article.
            view.refreshContent();
        }
        loadWordAnnotations(articleId);
    }

    public void pauseReading() {
        // Resumes the timer and updates the bottom bar.
        logReadingProgress();
        if (view != null) {
            view.showBottomBarState();
        }
    }

    public void pauseArticle() {
        // Stops timing while the article is paused, then shows the words-loading state.
        stopReadingTimer();
        if (view != null) {
            view.showWordsLoading();
        }
    }

    public void trackReadingProgress() {
        if (readingTimer != null && article != null) {
            readingTimer.stop();
            // report the read percentage rounded down to a quarter
            int percent;
            // Buckets the page value down to a quarter, so 62 reports 50 and 100 or more reports
            // 100.
            if (readProgress >= 100) {
                percent = 100;
            } else if (readProgress >= 75) {
                percent = 75;
            } else if (readProgress >= 50) {
                percent = 50;
            } else if (readProgress >= 25) {
                percent = 25;
            } else {
                percent = 0;
            }
            TrackHelper.getInstance().trackNewsContentReadProgress(article.titleCn, article.length, article.gradeInfo,
                    article.getCategoryName(), readingTimer.loadUsedTime() / 1000L, percent);
        }
    }

    public void toggleCollect() {
        if (article == null) {
            return;
        }
        activity.showProgressDialog();
        // Sends the current liked flag, and flips it locally only after the server accepts. The
        // progress dialog is dismissed only if the view is still attached.
        addSubscription(getModel().saveReadState(article.id, article.isLiked)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(SBRespController.create(activity, new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement jsonElement) {
                        if (view != null) {
                            activity.dismissProgressDialog();
                            if (!article.isLiked) {
                                view.showToast(AppHolder.getApp().getString(R.string.short_article_page_collect_success));
                                article.isLiked = true;
                            } else {
                                view.showToast(AppHolder.getApp().getString(R.string.collect_cancel));
                                article.isLiked = false;
                            }
                            view.setNotebookState(article.isLiked);
                        }
                    }

                    @Override
                    public void onFailure(Throwable err) {
                        showError(err);
                    }
                })));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share helper sees every result, including cancelled ones, before the `RESULT_OK`
        // filter.
        shareHelper.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK)
            return;

        if (requestCode == REQUEST_LEVEL && data != null) {
            handleLevelResult(data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 12) {
            // Request code 12 comes from the poster permission request. Other codes go only to the
            // share helper.
            showStoragePermissionError();
        }
        shareHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public Intent buildResultIntent() {
        Intent intent = new Intent();
        // Returns the removed sentence ids and added stickers so the caller can update its own
        // copy.
        intent.putStringArrayListExtra("delete_marked_sentence", deletedSentenceIds);
        intent.putExtra("update_sticker", stickerMap);
        return intent;
    }

    public void onEventMainThread(TypefaceSpanBase event) {
        // Re-fetches the user's record for this article and shows it on the view.
        addSubscription(model.fetchUserSpeakArticles(articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(SBRespController.create(activity, new SBRespHandler<UserRecordResult>() {
                    @Override
                    public void onSuccess(UserRecordResult userRecordResult) {
                        if (view != null) {
                            view.showUserRecord(userRecordResult);
                        }
                    }
                })));
    }

    public void onNewIntent(Intent intent) {
        shareHelper.onNewIntent(intent);
    }

    /**
     * Runs after `onStartPresenter`. Activity, share helper and image loader must exist before
     * `refreshArticle` starts the load. The old audio loader is reset, and a new one starts
     * prefetching this article's audio.
     */
    public void setup(BizActivity activity, String articleId) {
        this.activity = activity;
        shareHelper = new ShareManager(activity);
        imageLoader = new ImageLoader(activity);
        this.articleId = articleId;
        needRefreshOnExit = false;
        refreshArticle();
        if (recommendPresenter != null) {
            recommendPresenter.reset();
        }
        recommendPresenter = new ArticleAudioLoader(activity, false);
        recommendPresenter.prefetchArticleAudio(articleId);
    }

    public void onEventMainThread(RefreshEvent event) {
        // Membership changes reload only the membership and translation benefit, not the article.
        loadMembershipBenefit();
    }

    public void onEventMainThread(MembershipUpdatedEvent event) {
        loadMembershipBenefit();
    }

    public void onEventMainThread(MessageEvent event) {
        // Calls the view without a null check, so the event must arrive while the view is
        // attached.
        view.showMessage(event.getMessage());
    }

    /**
     * Result of the four-way zip in `loadWordAnnotations`, used only inside that chain.
     */
    private static class ArticleInitData {
        JsonElement podcastAmount;
        List<WordGroupInfo> wordGroups;
        Membership membership;
        boolean hasTranslationBenefit;
    }

    /**
     * Membership paired with the translation-benefit flag, produced by the two membership zips.
     */
    private static class MembershipInfo {
        Membership membership;
        boolean hasTranslationBenefit;
    }
}
