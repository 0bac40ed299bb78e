/*
 * Declares the view half of the article screen's MVP contract. The presenter pushes whole-screen
 * content through ViewState and ArticleData into renderArticle or renderWithState. It drives
 * narrower updates through the individual methods: loading, error and empty states, the audio bar,
 * sharing, text selection, word and level lists, and paragraph scrolling. The four nested classes
 * are plain mutable holders with public fields and no behaviour, so whoever fills them keeps them
 * consistent. Query methods such as getArticleId, getCurrentItem, isAudioPlaying and
 * isSentenceMode let the presenter ask the view about its current state.
 */
package com.solvilix.biz.reading.book.article.view;

import reading.floating.UsedTimeManager;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.solvilix.biz.reading.book.CatalogViewModel;
import com.solvilix.biz.reading.model.BookSettings;
import com.solvilix.biz.reading.model.api.ArticleInterpretation;
import com.solvilix.biz.reading.model.api.ArticleKeyPoint;
import com.solvilix.biz.reading.model.api.ArticleShareConfigModel;
import com.solvilix.biz.reading.model.api.CharacterAnnotationsRes;
import com.solvilix.biz.reading.model.api.DiversionConfig;
import com.solvilix.biz.reading.model.api.FloatingEntry;
import com.solvilix.biz.reading.model.api.HandBookSettingsBean;
import com.solvilix.biz.reading.model.api.HotMarkedSentence;
import com.solvilix.biz.reading.model.api.LongDifficultSentenceItemBean;
import com.solvilix.biz.reading.model.api.MarkedSentence;
import com.solvilix.biz.reading.model.api.MatchedLevelsRes;
import com.solvilix.biz.reading.model.api.MatchedWordsRes;
import com.solvilix.biz.reading.model.api.PreviewNewsWordsInfoBean;
import com.solvilix.biz.reading.model.api.ResourceExist;
import com.solvilix.biz.reading.model.api.ServiceInfo;
import com.solvilix.biz.reading.model.api.Sticker;
import com.solvilix.biz.reading.model.api.UgcPermission;
import com.solvilix.biz.reading.model.api.UserBookPermission;
import com.solvilix.biz.reading.model.biz.ChapterRecord;
import com.solvilix.biz.reading.model.biz.WordGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.zennorex.AudioItem;
import dc.ArticlePresenter;

/**
 * View side of the article screen's contract, bound to ArticlePresenter through mvp.BaseView;
 * as an IMvpView the presenter finds it under this interface.
 */
public interface ArticleContract extends mvp.BaseView<ArticlePresenter>,
        com.solvilix.tools.mvp.view.IMvpView<ArticlePresenter> {

    /**
     * Snapshot of screen flags and metadata handed to renderArticle and renderWithState. Fields
     * without an initializer start at Java defaults of false, 0 or null, so a reader must
     * null-check references such as shareConfig, chapterRecord or catalogViewModel.
     */
    class ViewState {
        public String articleId;
        public String articleTitle;
        public String articleContent;
        public String articleTranslation;
        public String articleAuthor;
        public String articleSource;
        public String shareUrl;
        public boolean isLoaded;
        public boolean isPlaying;
        public boolean isRefreshing;
        public boolean isDownloaded;
        public boolean isPreviewEnabled;

        public String audioUrl;
        public String audioName;
        public String audioTitle;
        public int progress;

        public String errorMessage;
        /**
         * These four are the only booleans given explicit initial values: word groups start shown,
         * while translation, audio and the speed control start off.
         */
        public boolean showWordGroups = true;
        public boolean showTranslation = false;
        public boolean isAudioEnabled = false;
        public boolean isSpeedVisible = false;
        public boolean isMuted;
        public boolean isEditable;
        /**
         * Created eagerly, so it is never null on a new instance; because it is a set, adding the
         * same id twice keeps one entry.
         */
        public HashSet<String> expandedWordIds = new HashSet<>();

        public ArticleShareConfigModel shareConfig;
        public int previewWordCount;
        public PreviewNewsWordsInfoBean previewWordsInfo;
        public List<DiversionConfig> diversionConfigs;
        public ChapterRecord chapterRecord;
        public List<Sticker> stickers;

        public boolean isLiked;
        public boolean isCollected;
        public boolean isNoted;
        public boolean isHighlighted;
        public boolean isVisible;
        public boolean isEnabled;
        public boolean isSelectable;
        public boolean isShared;

        public boolean isPremium;
        public boolean isTrial;
        public boolean isVip;

        public ServiceInfo serviceInfo;
        public boolean isStickerVisible;

        public boolean isBookmarked;

        public HandBookSettingsBean handBookSettings;
        public boolean isTranslated;
        public boolean isUgcVisible;
        public boolean isCommented;
        public boolean isFollowed;
        public boolean isSubscribed;
        public boolean isUgcEnabled;
        public boolean isMediaFile;
        public boolean isFinished;
        public String  chapterId;
        public String bookId;
        public int chapterIndex;
        public UgcPermission ugcPermission;
        public BookSettings bookSettings;
        public ResourceExist resourceExist;
        public boolean isBookPermitted;
        public CatalogViewModel catalogViewModel;
        public boolean isHintShown;
        public boolean isAnimating;
        public boolean isSentenceMode;
        /**
         * Kept as text rather than a number, and nothing in this class parses it.
         */
        public String audioTotalTime ;
        public boolean isPurchased;
        public String shareTitle;
    }

    /**
     * Content payload rendered alongside ViewState. Only pendingWordGroups is pre-initialized;
     * every other list or response reference stays null until assigned, and wordCount and
     * sentenceCount start at 0.
     */
    class ArticleData {
        public Map<String, String> translations;
        public List<MarkedSentence> markedSentences;
        public List<HotMarkedSentence> hotMarkedSentences;
        public CharacterAnnotationsRes characterAnnotations;
        public List<ArticleKeyPoint> keyPoints;
        public MatchedWordsRes matchedWords;
        public List<WordGroup> wordGroups;
        public List<WordGroup> relatedWordGroups;
        public List<LongDifficultSentenceItemBean> longDifficultSentences;
        public ArticleInterpretation interpretation;
        public int wordCount;
        public int sentenceCount;

        /**
         * Starts as an empty ArrayList, so callers can append word groups without first checking
         * for null.
         */
        public List<WordGroup> pendingWordGroups = new java.util.ArrayList<>();
    }

    /**
     * Arguments for showShareDialog. floatingEntry and imageUrl are annotated nullable, while
     * title, url and the two drawables carry no annotation.
     */
    class ShareParams {
        public String title;
        public String url;
        public Drawable leftDrawable;
        public Drawable rightDrawable;
        public @Nullable FloatingEntry floatingEntry;
        public @Nullable String imageUrl;
    }

    /**
     * Selection payload for showSelection. It can carry the selection in three shapes: a single
     * nullable string, an unannotated ArrayList and a nullable List, so consumers have to check
     * which one is filled.
     */
    class TextSelection {
        public String sourceText;
        public @Nullable String selectedText;
        public ArrayList<String> selectedTextList;
        public @Nullable List<String> selectedTexts;
    }

    void renderArticle(ViewState state, ArticleData articleData);

    void showLoading();

    void hideLoading();

    void showError(String message);

    void detach();

    void showEmpty();


    String getArticleId();

    void applyBookPermission(UserBookPermission permission);

    /**
     * Rendering variant that pairs the state with a UsedTimeManager.Session2 instead of an
     * ArticleData.
     */
    void renderWithState(ViewState state, UsedTimeManager.Session2 session);

    void setItemCount(int size);

    void showShareInfo(String title, String articleTranslation, boolean isExternalBook, String audioUrl);

    void setTranslationVisible(boolean setVisible);
    void refreshAudio();
    void showKeyPoints(List<AudioItem> audioItems) ;
    void showSelection(ArticleContract.TextSelection selection);
    void showToast(String message);
    void onWsEvent(com.solvilix.biz.reading.ws.WordSearchDialog.SearchParams searchParams) ;
    void dismissDialog();
    int getCurrentItem();
    void scrollToPosition(int contentAudioIndex);
    boolean isEmptyState();
    void setLoadingState(boolean isLoading, String currentContent);
    boolean isAudioPlaying() ;
    void showShareDialog(ShareParams params);

    boolean isSentenceMode();

    void resetView();

    void setAudioVisible(boolean audioVisible);

    void showWordGroups(List<WordGroup> wordGroups);
    void showContent();

    void showMatchedWords(MatchedWordsRes matchedWords);

    // 显示级别列表
    void showLevels(List<MatchedLevelsRes.LevelInfo> levelList, String selectedLevelKey, boolean markEnabled);
    /**
     * Takes the same selectedLevelKey parameter as showLevels above, so a level and its word list
     * are keyed the same way.
     */
    void showWordList(String selectedLevelKey, List<String> selectedWordList);
    void hideAudioBar();

    void setRetryAction(Runnable action);

    void prepareLoading();

    void showPageLoading();

    void showLoadFailure();

    void resetContent();

    void setReadingEnabled(boolean enabled);

    void showProgressDialog();

    void dismissProgressDialog();

    void scrollToParagraph(String paragraphId);

    void showNoteParagraph(String paragraphId);
}
