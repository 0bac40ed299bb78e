/*
 * Drives the article reading screen: a view pager whose first page is the PeruseArticleHolder text
 * view and whose optional second page is a WebViewHolder notebook page, together with word search,
 * the note panel, the smart-translate panel, AI dialogs and the audio player bar. Listener objects
 * attached to each of these route user actions to the presenter from getPresenter() and to one
 * another. Presenter results come back through the ArticleView methods. setArticleData creates
 * articleHolder and the web holder, so most handlers depend on it having run first. Audio loading
 * is shared state: pendingAction, pendingToken and a 10-second handler timeout decide whether a
 * queued play request runs or fails.
 */
package com.solvilix.news.article.news.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.Model;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.common.cview.SolvilixViewPager;
import com.solvilix.biz.model.User;
import com.solvilix.biz.reading.bilingual.BilingualSentenceListener;
import com.solvilix.biz.reading.bilingual.BilingualViewState;
import com.solvilix.biz.reading.bilingual.SmartTranslateWidget;
import com.solvilix.biz.reading.book.article.WebViewHolder;
import com.solvilix.biz.reading.book.article.dialog.AiExplainDialog;
import com.solvilix.biz.reading.book.dialog.LevelPickerDialog;
import com.solvilix.biz.reading.book.dialog.PreviewNewWordsDialog;
import com.solvilix.biz.reading.book.dialog.ReadingSettingsDialog;
import com.solvilix.biz.reading.model.api.ArticleKeyPoint;
import com.solvilix.biz.reading.model.api.DiversionConfig;
import com.solvilix.biz.reading.model.api.MarkedSentence;
import com.solvilix.biz.reading.model.api.MatchedLevelsRes;
import com.solvilix.biz.reading.model.api.MatchedWordsRes;
import com.solvilix.biz.reading.model.api.SentenceShareConfigModel;
import com.solvilix.biz.reading.model.api.SentenceTranslation;
import com.solvilix.biz.reading.model.api.Sticker;
import com.solvilix.biz.reading.model.api.UserLevelInfo;
import com.solvilix.biz.reading.model.api.WordGroupInfo;
import com.solvilix.biz.reading.model.biz.Membership;
import com.solvilix.biz.reading.model.biz.WordGroup;
import com.solvilix.biz.reading.note.NotePanelController;
import com.solvilix.biz.reading.texas.KeyedValue;
import com.solvilix.biz.reading.texas.SentenceSpan;
import com.solvilix.biz.reading.utils.DeviceUtil;
import com.solvilix.biz.reading.utils.GuideDialogs;
import com.solvilix.biz.reading.utils.NewsReadPrefs;
import com.solvilix.biz.reading.utils.ReadRecoverUtil;
import com.solvilix.biz.reading.utils.SharedPrefsUtil;
import com.solvilix.biz.reading.utils.WordLabelHelper;
import com.solvilix.biz.reading.ws.WordSearchDialog;
import com.solvilix.biz.reading.ws.model.VocabWrapper;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.biz.ws.window.WindowAttribute;
import com.solvilix.lib.texas.renderer.SelectionFilter;
import com.solvilix.lib.texas.renderer.selection.Selection;
import com.solvilix.lib.texas.text.Paragraph;
import com.solvilix.news.R;
import com.solvilix.news.article.news.dialog.FreeTrialDialog;
import com.solvilix.news.article.news.dialog.NewsAIAssistantDialog;
import com.solvilix.news.article.news.dialog.ShareSentenceDialog;
import com.solvilix.news.article.news.dialog.TrialOverDialog;
import com.solvilix.news.article.news.presenter.player.PlayerContentType;
import com.solvilix.news.article.read.ReadResultActivity;
import com.solvilix.news.article.read.model.UserRecordResult;
import com.solvilix.news.article.read.select.ReadSelectActivity;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.model.ArticleContent;
import com.solvilix.news.common.model.WordsTransferBean;
import com.solvilix.news.common.web.NativeHandBookSharingActivity;
import com.solvilix.news.common.web.NewsWebLauncher;
import com.solvilix.news.common.web.NewsWebViewListener;
import com.solvilix.news.misc.cview.EasyDialog;
import com.solvilix.news.misc.cview.ColorTextSpan;
import com.solvilix.news.misc.image.ImageLoader;
import com.solvilix.news.review.AchievementActivity;
import com.solvilix.news.review.ReviewWordActivity;
import com.solvilix.news.review.news.activity.GalvoVioActivity;
import com.solvilix.tools.media.widget.controller.ControllerView;
import com.solvilix.ui.cview.tab.MagicIndicator;
import com.solvilix.ui.cview.tab.navigator.CommonNavigator;
import com.solvilix.ui.cview.tab.navigator.indicators.LinePagerIndicator;
import com.solvilix.ui.cview.tab.navigator.titles.ColorTransitionPagerTitleView;

import app.abtest2.AbTestHelper;
import app.analytics.Tracker;
import app.reading.dialog.ConfirmDialog;
import abtest2.AbTestManager;
import app.font.FontLoader;
import app.fullscreen.FullscreenHelper;
import app.activity2.ActivityHolder;
import com.solvilix.ui.cview.tab.indicator.PagerIndicator;
import kotlin.Unit;
import texas.layout.Box;
import loading.LoadingStateHelper;
import loading.OnHandleFailureListener;
import com.solvilix.ui.cview.tab.navigator.base.NavigatorAdapter;
import com.solvilix.ui.cview.tab.navigator.base.PagerTitleView;
import app.zennorex.AudioItem;
import app.zennorex.ZennoRex;
import app.dialog2.PopupManager;
import app.init.SharePicDialog;
import news.article.player.ArticlePlayerView;
import reading.tracking.ReadingTracker;
import screen.OrientationHelper;
import app.share.ShareChannelNames;
import com.solvilix.ui.cview.tab.ViewPagerHelper;
import tinting.DensityUtil;
import tracking.TrackHelper;
import wordcard.WordCardConfig;
import wswindow.BaseWsDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class NewsArticleWebViewImpl extends BaseArticleViewImpl<ArticlePlayerView> implements ArticleView {

    /**
     * Used in page URLs, tracking calls, the note panel topic and the audio holder. It is fixed
     * for the life of this view.
     */
    private final String articleId;
    /**
     * Passed unchanged into every PeruseArticleData that setArticleData builds, together with
     * showKeyPointNote below.
     */
    private final String paragraphKey;
    private final boolean showKeyPointNote;
    /**
     * Holds the density value from DensityUtil. onWordClick subtracts it from the web view's touch
     * y before using the result as the note panel offset.
     */
    private final float topOffset;

    /**
     * These fields are filled by setArticleData and later presenter callbacks. They stay null
     * until the first bind, which is why several handlers check article or articleData before
     * using them.
     */
    private MatchedWordsRes matchedWords;
    private UserRecordResult userRecord;
    private List<WordGroup> wordGroups;
    private ArticleView.ArticleData articleData;
    private Map<String, String> extraParams;
    private WordsTransferBean wordsTransfer;
    private UserLevelInfo userLevelInfo;
    private ArticleContent article;
    /**
     * Current phrase-bold setting. It starts on, is passed into each new ReadingSettingsDialog,
     * and is overwritten by the dialog callback, setRefreshing and setProgressVisible.
     */
    private boolean phraseBoldOn = true;

    // ui
    private final View rootView;
    /**
     * Swiping is turned off in the constructor, so pages change only through the tab titles built
     * in setupTabs.
     */
    private final SolvilixViewPager viewPager;
    private final ArticlePagerAdapter pagerAdapter;
    /**
     * Shown only when the notebook tab exists. While the AI explain dialog is open it is hidden,
     * and it reappears when the dialog closes.
     */
    private final ImageView aiExplainButton;
    private final NotePanelController notePanel;
    private final BilingualFloatingButton floatingButton;
    /**
     * Registered with popupManager so that dismissOthers and dismissAll can close it along with
     * the holder's own popups.
     */
    private final WordSearchDialog wordSearchDialog;

    // dialogs
    private ReadingSettingsDialog settingsDialog;
    /**
     * Recreated on each showPreviewDialog call. confirmClosePreview dismisses whichever instance
     * is current.
     */
    private PreviewNewWordsDialog previewDialog;
    /**
     * Reused while it is still added to a fragment manager. Its own dismiss listener sets this
     * field back to null.
     */
    private AiExplainDialog aiExplainDialog;
    /**
     * Created on the first sentence share and rebound with new data after that.
     */
    private ShareSentenceDialog shareSentenceDialog;
    /**
     * Shared with PeruseArticleHolder. The boolean that dismissAll returns lets back and tap
     * handling stop at the first layer that closed something.
     */
    private final PopupManager popupManager = new PopupManager();
    /**
     * Sentence chosen for the AI explain dialog. When it is null, showAiExplainDialog falls back
     * to the first sentence id found in the article content. It is not cleared after use.
     */
    private String pendingSentenceId;

    // audio
    private final ZennoRex zennoRex;
    private final NewsAudioPlayerViewHolder audioPlayerHolder;
    /**
     * Set only by resumeAudioIfNeeded when it pauses live playback. resumeAudio restarts playback
     * only while this flag is set, then clears it, so a paused-by-user track is not resumed by
     * accident.
     */
    private boolean continuePending;
    /**
     * A non-null value means audio is loading; isAudioLoading reads exactly this. The runnable
     * runs in showTopics once the presenter delivers a playlist.
     */
    private Runnable pendingAction;

    /**
     * Stays null unless the article's notebook settings carry a web URL, so every use goes through
     * hasWebView or a null check.
     */
    private WebViewHolder webViewHolder = null;
    private PeruseArticleHolder articleHolder;

    /**
     * Receives events from the notebook web page and turns them into note, word search, review and
     * AI explain actions.
     */
    private final WebViewHolder.WebEventListener webViewCallback = new WebViewHolder.WebEventListener() {
        @Override
        public void onTouchMove(@NotNull View view, float dx, float dy) {
        }

        // Stores the id first, so that showAiExplainDialog explains this sentence instead of
        // falling back to the first one in the content.
        @Override
        public void onAiExplainOpen(@NonNull String sentenceId) {
            pendingSentenceId = sentenceId;
            showAiExplainDialog("长按句子");
        }

        @Override
        public void onDismiss() {
            dismissHeaderDialog();
        }

        // Hands the saved word and its meaning to the note panel as a quote, instead of opening a
        // plain note.
        @Override
        public void onWordSave(@NotNull String sentence, @NotNull String vocab, @NotNull String meaning, @NotNull String group) {
            notePanel.openWithQuote(sentence, vocab, meaning, group);
        }

        // Nothing happens without a presenter. The presenter builds the search parameters, every
        // other registered popup is closed, and the web page is told its word popup is showing so
        // both sides stay in step.
        @Override
        public void onNoteSave(@NotNull String sentence, @Nullable String sentenceOriginal, @Nullable String vocab, @Nullable String meaning, @Nullable String pos, @Nullable String wordKey, @Nullable String defKey) {
            if (getPresenter() != null) {
                WordSearchDialog.SearchParams param = getPresenter().createSocketSession(sentence, sentenceOriginal, vocab, meaning, pos, wordKey, defKey);
                popupManager.dismissOthers(wordSearchDialog);
                wordSearchDialog.show(param);
                if (hasWebView()) {
                    webViewHolder.showWordPopup();
                }
            }
        }

        // Closes every registered popup and resets the note panel, clearing any draft it holds.
        @Override
        public void onNoteCancel() {
            popupManager.dismissAll();
            notePanel.reset();
        }

        // Forwards the page number to the presenter's setLiked with true.
        @Override
        public void onPageChange(int page) {
            if (getPresenter() != null) {
                getPresenter().setLiked(page, true);
            }
        }

        // openReview starts the review screen and finishes this activity. Nothing happens before
        // article is bound.
        @Override
        public void onWordHighlightCancel() {
            if (article != null) {
                openReview(article);
            }
        }

        // Worked example: a touch y of 600.7 with a topOffset of 2.75 gives 597.95, which the int
        // cast truncates to 597. The second argument is true only when the word is already in the
        // article's noteParas list.
        @Override
        public void onWordClick(@NotNull String lastWord) {
            if (webViewHolder == null) return;
            float offset = webViewHolder.getPointF().y - topOffset;
            showNotePanel(lastWord, article != null && article.noteParas != null && article.noteParas.contains(lastWord), (int) offset);
        }
    };

    /**
     * Receives events from the reading page holder: scrolling, selection, notes, membership
     * prompts and render results.
     */
    private final PeruseArticleHolder.PeruseListener peruseListener = new PeruseArticleHolder.PeruseListener() {
        // Opens the article's lecture-notes web page, then asks the presenter to watch for a
        // subscription change. When that change arrives, the footer is refreshed.
        @Override
        public void onBuyMembership() {
            if (article == null) return;
            Activity activity = getActivity();
            String upgradeUrl = String.format(
                    "https://web.reading.example/reading-next/app/news/lecture-notes?article_id=%s&solvilix_immersive_mode=true&bay_is_oinwv=true",
                    articleId);
            activity.startActivity(new WebIntentBuilder(activity)
                    .url(upgradeUrl)
                    .listener(DefaultWebViewListener.class)
                    .build());

            ArticlePlayerView presenter = getPresenter();
            if (presenter != null) {
                presenter.bindSubscription(() -> refreshLectureNotes());
            }
        }

        // Returns Void so it can serve as the value-returning lambda body handed to
        // bindSubscription.
        private Void refreshLectureNotes() {
            articleHolder.refreshFooter();
            return null;
        }

        @Override
        public void onDismissPopup() {
            handleDismiss();
        }

        // The toggle state picks both the diversion config key and the fallback sale URL. A config
        // stored under that key overrides the fallback.
        @Override
        public void onFreeToggled(boolean enabled) {
            if (enabled) {
                openDiversionUrl("intricate_tip", "https://web.reading.example/reading/sale/membership?version=members-only&utm_source=%E6%89%87%E8%B4%9D%E9%98%85%E8%AF%BB&utm_medium=APP&utm_term=%E7%9F%AD%E6%96%87%E9%95%BF%E9%9A%BE%E5%8F%A5-%E6%8F%90%E7%A4%BA&utm_content=%E7%95%85%E8%AF%BB%E5%8D%A1&utm_campaign=%E7%95%85%E8%AF%BB%E5%8D%A1&_channel_track_key=PwHOK4WF");
            } else {
                openDiversionUrl("intricate_answer", "https://web.reading.example/reading/sale/membership?version=members-only&utm_source=%E6%89%87%E8%B4%9D%E9%98%85%E8%AF%BB&utm_medium=APP&utm_term=%E7%9F%AD%E6%96%87%E9%95%BF%E9%9A%BE%E5%8F%A5-%E7%AD%94%E6%A1%88&utm_content=%E7%95%85%E8%AF%BB%E5%8D%A1&utm_campaign=%E7%95%85%E8%AF%BB%E5%8D%A1&_channel_track_key=FpDYrOPx");
            }
        }

        // Uses the configured button URL when a config exists for the key and its URL is
        // non-empty. Otherwise the given default is opened with the news web listener.
        private void openDiversionUrl(String key, String defaultUrl) {
            DiversionConfig config = diversionConfigs.get(key);
            String buttonUrl = (config != null && !TextUtils.isEmpty(config.getButtonUrl()))
                    ? config.getButtonUrl() : defaultUrl;
            openWebPage(buttonUrl);
        }

        @Override
        public void openUrl(String url, String position) {
            openDiversion(url, position);
        }

        // A dead zone of 10 pixels ignores small scrolls. For example, dy 12 hides the bars, dy
        // -15 shows them, and dy 7 does nothing. Either way the floating button schedules its own
        // hide.
        @Override
        public void onScrolled(int dx, int dy) {
            if (dy > 10) {
                hideBars();
                floatingButton.scheduleHide();
            } else if (dy < -10) {
                showBars();
                floatingButton.scheduleHide();
            }
        }

        @Override
        public void onReachedEnd() {
            if (getPresenter() != null) {
                getPresenter().showReviewCompleted();
            }
        }

        // Ignored while the panel is already open. Touch-outside handling is enabled only when
        // text is selected and the share config says to display the share button. The background
        // dims only when the article has audio.
        @Override
        public void onBilingualRequested(@NonNull BilingualViewState state) {
            if (smartTranslate.isShowing()) return;
            hideBars();

            boolean showShare = !TextUtils.isEmpty(state.selectedText)
                    && articleData != null
                    && articleData.shareConfig != null
                    && articleData.shareConfig.getSentenceShareInfo() != null
                    && articleData.shareConfig.getSentenceShareInfo().getDisplayButton();
            smartTranslate.setTouchOutside(showShare);
            smartTranslate.setDimBackground(hasAudio());
            smartTranslate.setConfig(state);
        }

        // The paragraph key doubles as the note key. Whether a note already exists is read from
        // article.noteParas, which showMessage extends.
        @Override
        public void onNoteTapped(@NonNull KeyedValue handle, float touchY) {
            String key = handle.getKey();
            hideBars();
            articleHolder.highlightParagraph(key);
            boolean hasNote = article != null && article.noteParas != null && article.noteParas.contains(key);
            showNotePanel(key, hasNote, (int) touchY);
        }

        // Pauses any playing or preparing audio and sets continuePending, so that onDragSelectEnd
        // can resume exactly the playback this drag interrupted.
        @Override
        public void onDragSelectStart() {
            articleHolder.startHighlight();
            resumeAudioIfNeeded();
        }

        @Override
        public void onDragSelectEnd() {
            articleHolder.resetSelection();
            resumeAudio();
        }

        @Override
        public void onProgressChanged(int page) {
            if (getPresenter() != null) {
                getPresenter().setPageIndex(page);
            }
        }

        @Override
        public void onClose() {
            if (getPresenter() != null) {
                getPresenter().closeArticle();
            }
        }

        // Opens the same lecture-notes page as onBuyMembership, but without asking the presenter
        // to watch for a subscription change.
        @Override
        public void onUpgradeRequested() {
            if (article == null) return;
            Activity activity = getActivity();
            String upgradeUrl = String.format(
                    "https://web.reading.example/reading-next/app/news/lecture-notes?article_id=%s&solvilix_immersive_mode=true&bay_is_oinwv=true",
                    articleId);
            activity.startActivity(new WebIntentBuilder(activity)
                    .url(upgradeUrl)
                    .listener(DefaultWebViewListener.class)
                    .build());
        }

        // Shows the loading overlay and tracks the switch. This reads article and articleData
        // without null checks, so it relies on setArticleData having bound an article.
        @Override
        public void onPurchaseChanged(boolean purchased) {
            startLoading();

            TrackHelper.getInstance().trackKeyPointsOnOff(articleId, article.titleEn, article.titleCn,
                    purchased,
                    articleData.keyPoints != null && !articleData.keyPoints.isEmpty(),
                    articleData.membership != null && articleData.membership.isValid());
        }

        // Hides the loading overlay 100 ms after rendering ends, posted on the pager so the hide
        // runs on the main thread after the current frame work.
        @Override
        public void onRenderFinished() {
            if (getPresenter() != null && article != null) {
                getPresenter().reportArticleRendered(article.id);
            }
            viewPager.postDelayed(NewsArticleWebViewImpl.this::finishLoading, 100);
        }

        @Override
        public void onRenderError(String errorMessage) {
            showToast(errorMessage);
        }

        // Forwards the full selection context, including word positions and the long-click flag,
        // to the presenter unchanged.
        @Override
        public void onWordSelected(@Nullable String word, @Nullable String sentenceId, @Nullable CharSequence sentence, int paragraphIndex, int segmentIndex, @Nullable CharSequence wordTypes, @Nullable List<int[]> wordIndices, boolean isLongClick) {
            if (getPresenter() != null) {
                getPresenter().selectWord(word, sentenceId, sentence, paragraphIndex, segmentIndex, wordTypes, wordIndices, isLongClick);
            }
        }

        // Shares the same bookkeeping path as words added from the word search dialog.
        @Override
        public void onWordLogged(@NonNull String word, @NonNull String sentenceId, @NonNull WordGroup wordGroup) {
            addWordGroupAndSync(word, sentenceId, wordGroup);
        }

        @Override
        public void onSentenceMarksRemoved(@NonNull List<String> sentenceIds) {
            if (getPresenter() != null) {
                getPresenter().removeMarkedSentences(sentenceIds);
            }
        }

        // Remembers the video's inline container and view for applyFullscreen. setFullscreen then
        // calls back into onFullscreenChanged. Leaving full screen also recomputes the allowed
        // orientation.
        @Override
        public void onPopupRequested(boolean fullscreen, @Nullable ViewGroup container, @Nullable View view) {
            playerGroup = container;
            playerView = view;
            fullscreenHelper.setFullscreen(fullscreen);
            if (!fullscreen) {
                updateOrientation();
            }
        }

        @Override
        public void onSelectionCleared() {
            handleDismiss();
        }
    };

    /**
     * Main-thread handler used only for audio load timeouts, which is why stopAudio and showTopics
     * can clear all of its callbacks at once.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each waitForAudio, stopAudio and showTopics call bumps this number, so a timeout posted for
     * an older request is ignored. For example, waitForAudio takes token 3, showTopics bumps it to
     * 4, and the later onAudioTimeout(3) finds 3 != 4 and does nothing.
     */
    private int pendingToken = 0;

    // views
    private ScrollView posterLayout;
    private ImageView bannerImage;
    private ImageView avatarImage;
    private TextView nicknameView;
    private TextView titleEnView;
    private TextView titleCnView;
    private TextView monthView;
    private TextView dayView;
    private TextView notebookCount;
    private ViewGroup videoContainer;

    // player ui
    private View playerView;
    /**
     * Inline parent of the video view recorded by onPopupRequested. applyFullscreen moves
     * playerView between this group and videoContainer.
     */
    private ViewGroup playerGroup;
    /**
     * True while the player bar counts as open. The listen button, stopAudio, the player's onClose
     * and waitForAudio all update it, and it decides whether opening the notebook page also
     * toggles audio.
     */
    private boolean audioActive = false;

    // helpers
    private final LoadingStateHelper loadingHelper;
    private final ImageLoader imageLoader;
    private final FullscreenHelper fullscreenHelper;
    private final SmartTranslateWidget smartTranslate;
    /**
     * Diversion configs keyed by their position string. They are rebuilt from each setArticleData
     * call and looked up by openDiversion and openDiversionUrl.
     */
    private final Map<String, DiversionConfig> diversionConfigs = new HashMap<>();

    /**
     * Looks up its views by id in the given activity. The activity must contain the article layout
     * and be a NewsActivity, because the note panel casts it.
     */
    public NewsArticleWebViewImpl(AppCompatActivity activity, String articleId, String paragraphKey, boolean showKeyPointNote) {
        super(activity);
        this.articleId = articleId;
        this.paragraphKey = paragraphKey;
        this.showKeyPointNote = showKeyPointNote;
        this.topOffset = DensityUtil.getDensity(activity);

        rootView = activity.findViewById(R.id.news_root);
        viewPager = activity.findViewById(R.id.vp_article);
        pagerAdapter = new ArticlePagerAdapter();
        // The adapter is attached before setupTabs, because the tab navigator reads its page count
        // and titles.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setScrollable(false);
        magicIndicator.setVisibility(View.GONE);
        setupTabs(magicIndicator);
        // Tabs are the only way to change pages, so this listener drives all page-switch side
        // effects.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Every switch closes the note panel and word search, stops holder audio for the new
            // position and restores the bottom bar. The bilingual button shows again only when the
            // article has translation params.
            @Override
            public void onPageSelected(int position) {
                notePanel.onPageSelected(position);
                closeNotePanel();
                dismissWordSearch();
                articleHolder.stopAudio(position);
                showBottomBar();
                floatingButton.setBilingualVisible(extraParams != null && !extraParams.isEmpty());
                // Position 1 is the notebook web page that ArticlePagerAdapter supplies.
                if (position == 1) {
                    onPageShown();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            // On the notebook page, the bottom bar and bilingual button are hidden and the web
            // page is told it is visible. With the player bar open, onListenClick runs, which,
            // with a loaded playlist, toggles the player off.
            private void onPageShown() {
                showToolbar();
                hideBottomBar();
                floatingButton.setBilingualVisible(false);
                if (hasWebView()) {
                    webViewHolder.notifyPageVisibilityChange();
                }
                if (audioActive) {
                    onListenClick();
                }
            }
        });

        aiExplainButton = activity.findViewById(R.id.iv_open_ai_explain);
        aiExplainButton.setOnClickListener(this::onAiExplainClick);
        // The false argument is passed through to NotePanelController unchanged, as in this file's
        // other flag arguments.
        notePanel = new NotePanelController((NewsActivity) getActivity(), false);
        notePanel.setTopic(articleId);
        notePanel.setListener(new NotePanelController.NotePanelListener() {
            @Override
            public void onOpened() {
            }

            // Closing the panel restores the paragraph highlight and resumes audio only if
            // continuePending was set when the panel opened.
            @Override
            public void onClosed() {
                articleHolder.restoreHighlight();
                resumeAudio();
            }

            // Reads article.titleCn directly, so drafts are expected only after an article is
            // bound.
            @Override
            public void onDraftChanged(@NotNull String s) {
                TrackHelper.getInstance().trackNotesHashtagsClick(false, article.titleCn, s);
            }

            @Override
            public void onNoteSent(String word) {
                if (hasWebView()) {
                    webViewHolder.notifyNoteAdd();
                }
            }

            @Override
            public void onNoteUpdated(String word) {
                if (hasWebView()) {
                    webViewHolder.notifyNoteAdd();
                }
            }

            // Restores the highlight only when the panel reports it can close and the holder
            // exists.
            @Override
            public void onDragStarted() {
                if (notePanel.canClose() && articleHolder != null) {
                    articleHolder.restoreHighlight();
                }
            }
        });
        // Two icons for the bilingual button's two display states, in the order
        // BilingualFloatingButton expects.
        int[] icons = {
                R.drawable.icon_bilingual_en_book,
                R.drawable.icon_bilingual_all_book
        };
        floatingButton = new BilingualFloatingButton(getActivity().findViewById(R.id.layout_bilingual), icons);
        activity.findViewById(R.id.tv_bilingual_label).setVisibility(View.GONE);

        floatingButton.setListener(new BilingualFloatingButton.FloatingButtonListener() {
            @Override
            public void onBilingualSelected() {
                onTranslateAllClick();
            }

            @Override
            public void onAiAssistantSelected() {
                showAiAssistant();
                // Reads articleData.article.category without checks, so this relies on an article
                // having been bound.
                Tracker.getDefault().createEvent("RDnews_Article_AIBtn_Click").put("article_category", articleData.article.category.name).send();
            }
        });
        // Word cards in the search dialog show both examples and definitions.
        WordCardConfig config = new WordCardConfig();
        config.showExamples = true;
        config.showDefinition = true;
        wordSearchDialog = new WordSearchDialog(getActivity(), config);
        popupManager.register(wordSearchDialog);
        wordSearchDialog.setIndicatorColor(ContextCompat.getColor(activity, R.color.color_fff_white_222222_white));
        // When the word card closes, the sentence tag and highlight are cleared and the web page
        // drops its word highlight, keeping both pages consistent.
        wordSearchDialog.setWindowCallback(new BaseWsDialog.WindowCallback() {
            @Override
            public void onWindowStateChanged(BaseWsDialog<?> dialog, WindowAttribute attribute) {

            }

            @Override
            public void onDismissed(BaseWsDialog<?> dialog) {
                articleHolder.clearSentenceTag();
                articleHolder.restoreHighlight();
                if (hasWebView()) {
                    webViewHolder.notifyWordHighlightCancel();
                }
            }
        });
        wordSearchDialog.storeListener(new WordSearchDialog.WordSearchListener() {
            // Deleting a word marks the article's words as changed, sets the holder's logged state
            // for that word to false, and removes the word from the web page.
            @Override
            public void onWordDeleted(String content) {
                addWordFromSearch(content);
                if (hasWebView()) {
                    webViewHolder.removeWord(content);
                }
            }

            // The holder and presenter are updated first. Then the word, its first Chinese part of
            // speech and first definition, and the sentence's index list are sent to the web page.
            @Override
            public void onWordAdded(String content,
                                    String sentenceId,
                                    @NonNull WordGroupInfo wordGroupInfo,
                                    VocabWrapper vocabWrapper
            ) {
                addWordGroupAndSync(content, sentenceId, wordGroupInfo.toWordGroup());
                if (hasWebView()) {
                    // only the first annotated entry is forwarded
                    for (Object item : wordGroupInfo.indexAnnotation.entrySet()) {
                        Map.Entry entry = (Map.Entry) item;
                        webViewHolder.addWord(content,
                                vocabWrapper.getContent(),
                                vocabWrapper.getFirstHasCnDefinitionPos(),
                                vocabWrapper.getFirstDefinition(),
                                wordGroupInfo.sentenceId,
                                (List) entry.getValue());
                        break;
                    }
                }
            }

            // Adds the key point to the holder's word book and tracks it with the reading source
            // label.
            @Override
            public void onKeyPointAdded(ArticleKeyPoint keyPoint) {
                articleHolder.addToWordBook(keyPoint);
                TrackHelper.getInstance().trackAddToNewWordDefault(
                        getActivity().getString(R.string.reading), false,
                        keyPoint.articleId, keyPoint.sentenceId, keyPoint.vocabContent, true);
            }

            // The "key_point" diversion config, when present, overrides this built-in sale URL.
            @Override
            public void onMoreClick() {
                openDiversion("https://web.reading.example/reading/sale/membership?version=members-only&utm_source=%E6%89%87%E8%B4%9D%E9%98%85%E8%AF%BB&utm_medium=APP&utm_term=%E7%9F%AD%E6%96%87%E9%87%8D%E7%82%B9%E7%B2%BE%E8%AE%B2%E5%AF%BC%E6%B5%81&utm_content=%E7%95%85%E8%AF%BB%E5%8D%A1&utm_campaign=%E7%95%85%E8%AF%BB%E5%8D%A1&_channel_track_key=b5xKW6rd", "key_point");
            }

            @Override
            public void onAudioClick(ImageView container, String vocab, List<String> phonetic) {
                articleHolder.playWordAudio(container, vocab, phonetic);
            }
        });

        View playerContainer = getActivity().findViewById(R.id.layout_article_audio_player);
        zennoRex = new ZennoRex(getActivity());
        audioPlayerHolder = new NewsAudioPlayerViewHolder(activity, articleId, playerContainer, zennoRex);
        // The player bar starts closed; onListenClick and toggleAudioPlayback open it later.
        audioPlayerHolder.toggleFromTopButton(false);
        audioPlayerHolder.setCallback(new NewsAudioPlayerViewHolder.PlayerCallback() {
            // A close during loading cancels the pending request without resetting the panel
            // again. The listen button and audioActive are then cleared, and the presenter is told
            // about the closed state.
            @Override
            public void onClose() {
                if (isAudioLoading()) {
                    stopAudio(false);
                }
                setListenSelected(false);
                audioActive = false;

                if (getPresenter() != null) {
                    getPresenter().setReadingMode(true, audioActive);
                }
            }

            @Override
            public void onPause() {
                if (getPresenter() != null) {
                    getPresenter().onPause();
                }
            }

            @Override
            public void onSeek(int progress, int time) {
                if (getPresenter() != null) {
                    getPresenter().updateProgress(progress, time);
                }
            }

            @Override
            public void onNoPermission() {
                if (getPresenter() != null) {
                    getPresenter().onNoPermission();
                }
            }

            @Override
            public void onSpeedChanged(String trackId) {
                if (getPresenter() != null) {
                    getPresenter().showSubtitle(trackId);
                }
            }

            @Override
            public void onSpeedSet(float speed) {
                if (getPresenter() != null) {
                    getPresenter().setFontScale(speed);
                }
            }

            // Returns null without a presenter; the holder receives the presenter's list as is.
            @Override
            public List<AudioItem> getPlaylist() {
                return getPresenter() != null ? getPresenter().getAudioItems() : null;
            }

            @Override
            public void onPlayStart(AudioItem audioItem, int contentType) {
                if (getPresenter() != null) {
                    getPresenter().showSentenceAt(audioItem, contentType);
                }
            }

            @Override
            public void onContentTypeChanged(@PlayerContentType int contentType) {
                if (getPresenter() != null) {
                    getPresenter().switchContentType(contentType);
                }
            }

            @Override
            public void onProgressSave(int progress, int time) {
                if (getPresenter() != null) {
                    getPresenter().seekTo(progress, time);
                }
            }

            @Override
            public void onError() {
                if (getPresenter() != null) {
                    getPresenter().showCloseDialog();
                }
            }
        });
        loadingHelper = LoadingStateHelper.create(getActivity());
        // The retry action on the loading failure view asks the presenter to reload the article.
        loadingHelper.setFailureListener(new OnHandleFailureListener() {
            @Override
            public void onHandleFailure() {
                if (getPresenter() != null) {
                    getPresenter().reload();
                }
            }
        });
        this.imageLoader = new ImageLoader(getActivity());
        bindPosterViews(activity);
        notebookCount = activity.findViewById(R.id.menu_notebook_num);
        videoContainer = activity.findViewById(R.id.container_video_large);
        // Every full-screen change goes through applyFullscreen, so the curtain and video parent
        // always follow the helper's state.
        fullscreenHelper = new FullscreenHelper(activity) {
            @Override
            public void onFullscreenChanged(boolean fullscreen) {
                applyFullscreen(fullscreen);
            }
        };
        // Sets the orientation once at start-up; later changes happen when leaving full screen.
        updateOrientation();

        smartTranslate = new SmartTranslateWidget(activity, false);
        smartTranslate.setListener(new BilingualSentenceListener() {
            @Override
            public void onShown() {
                // When the player bar is visible, playback keeps going under the panel. Otherwise
                // it pauses and is marked for resume.
                if (audioPlayerHolder.isRootVisible()) return;
                resumeAudioIfNeeded();
            }

            // Closing the panel through this callback opens the membership sale page.
            @Override
            public void onDismiss() {
                NewsWebLauncher.openUrl(getActivity(),
                        "https://web.reading.example/reading/sale/membership?version=members-only&utm_source=%E6%89%87%E8%B4%9D%E9%98%85%E8%AF%BB&utm_medium=APP&utm_term=%E7%9F%AD%E6%96%87%E5%8F%A5%E5%AD%90%E5%AE%98%E6%96%B9%E7%BF%BB%E8%AF%91&utm_content=%E7%95%85%E8%AF%BB%E5%8D%A1&utm_campaign=%E7%95%85%E8%AF%BB%E5%8D%A1&_channel_track_key=tGvk9kK7");
            }

            // The panel's AI explain button asks about its sentence here.
            @Override
            public void onWordSelected(String sentence) {
                showError(sentence);
            }

            // The message is used as a sentence id and an empty one is ignored. Tablets get the AI
            // explain dialog. Phones in the A/B test get the popup sentence analysis. Other phones
            // open the full analysis web page.
            @Override
            public void showError(String msg) {
                if (TextUtils.isEmpty(msg)) return;
                smartTranslate.dismiss();
                if (DeviceUtil.INSTANCE.isPadDevice(getActivity())) {
                    articleHolder.clearHighlight();
                    pendingSentenceId = msg;
                    showAiExplainDialog("长按句子");
                } else if (AbTestHelper.INSTANCE.isNewAbTestEnabled(getActivity())) {
                    articleHolder.clearHighlight();
                    openSentenceAnalysisDialog(msg);
                } else {
                    String url = "https://web.reading.example/reading-next/app/news/sentence-analysis?is_pad=false&sentence_id=" + msg;
                    getActivity().startActivity(new WebIntentBuilder(getActivity()).url(url).listener(DefaultWebViewListener.class).build());
                }
            }

            // The filter accepts only layout boxes tagged with a SentenceSpan whose sentence id
            // belongs to the translation, and it accepts every paragraph. Only the translated
            // sentences are highlighted.
            @Override
            public void showTranslation(SentenceTranslation translation, String id) {
                SelectionFilter renderFilter = new SelectionFilter() {
                    @Override
                    public boolean acceptBox(Box box) {
                        Object tag = box.getTag();
                        if (!(tag instanceof SentenceSpan)) {
                            return false;
                        }
                        SentenceSpan span = (SentenceSpan) tag;
                        return translation.sentenceIds.contains(span.sentenceId);
                    }

                    @Override
                    public boolean acceptParagraph(Paragraph paragraph) {
                        return true;
                    }
                };
                articleHolder.highlight(renderFilter);
            }

            // The presenter is updated before the holder, and the holder draws the mark across all
            // of the sentence's ids.
            @Override
            public void showMarkedSentence(MarkedSentence sentence) {
                if (getPresenter() != null) {
                    getPresenter().addMarkedSentence(sentence);
                }
                articleHolder.addMarkedSentence(sentence.sentenceIds, sentence);
            }

            @Override
            public Selection getSelection() {
                return articleHolder.getSelection();
            }

            // Removes a single id from the presenter's marks. The holder also receives the full id
            // set so it can clear the whole mark.
            @Override
            public void showMarkedIds(String sentenceId, @Nullable Set<String> allSentenceIds) {
                if (getPresenter() != null) {
                    getPresenter().removeMarkedSentences(Collections.singletonList(sentenceId));
                }
                articleHolder.removeMarkedSentence(sentenceId, allSentenceIds);
            }

            // The highlight is cleared before the note panel opens with the copied text as a
            // long-press quote.
            @Override
            public void onTextCopied(String text, String sentence, CharSequence vocabInfo) {
                if (articleHolder != null) {
                    articleHolder.clearHighlight();
                }
                notePanel.openForLongPress(text, sentence, vocabInfo);
            }

            @Override
            public void showSticker(String sentenceId, @Nullable Set<String> allSentenceIds, Sticker sticker) {
                if (getPresenter() != null) {
                    getPresenter().addSticker(sentenceId, sticker);
                }
                articleHolder.updateSticker(sentenceId, allSentenceIds, sticker);
            }

            @Override
            public void onPopupDismissed(String url) {
                NewsWebLauncher.openUrl(getActivity(), url);
            }

            // Skips when no article is bound, the user is not logged in, a share dialog is already
            // open, or the activity is finishing. The banner comes from the first thumbnail URL,
            // so the list must not be empty.
            @Override
            public void onNoteSaved(String sentenceId, String text) {
                if (articleData == null || !UserHelper.isLogin(getActivity()) || (shareSentenceDialog != null && shareSentenceDialog.isShowing()) || activity.isFinishing()) {
                    return;
                }
                String userAvatar = UserHelper.getCurrentUser(getActivity()).avatar;
                String nickName = UserHelper.getCurrentUser(getActivity()).nickname;
                String bannerUrl = articleData.article.thumbnailUrls.get(0);
                String title = articleData.article.titleCn;
                // Subtitle is word count, a word-count unit, category and grade joined by spaces.
                // For example, length 520, category Tech and grade B1 give "520词 Tech B1".
                String subTitle = articleData.article.length + "词 " + articleData.article.category.name + " " + articleData.article.gradeInfo;
                SentenceShareConfigModel shareInfo = null;
                if (articleData.shareConfig != null) {
                    shareInfo = articleData.shareConfig.getSentenceShareInfo();
                }
                // Without share info both colours stay null, and ShareSentenceDialog receives them
                // as null.
                String bgColor = shareInfo == null ? null : shareInfo.getBgColor();
                String textColor = shareInfo == null ? null : shareInfo.getTextColor();
                ShareSentenceDialog.ShareData shareData = new ShareSentenceDialog.ShareData(userAvatar, nickName, bannerUrl, title, subTitle, sentenceId, text, bgColor, textColor);
                // The dialog and its share listener are built once. Later shares reuse it with
                // fresh data.
                if (shareSentenceDialog == null) {
                    shareSentenceDialog = new ShareSentenceDialog(getActivity(), shareData, new ShareSentenceDialog.OnShareListener() {
                        @Override
                        public void onShareImages(int channel, @NonNull String sentenceImgUrl, @NonNull ShareSentenceDialog shareDialog, @NonNull ArrayList<File> pics) {
                            getPresenter().shareImages(sentenceImgUrl, pics, channel);
                            TrackHelper.getInstance().trackShareSentenceToChannel(sentenceImgUrl, articleId, articleData.article.titleEn, articleData.article.titleCn, hasExtraParams(), articleData.keyPoints != null && articleData.keyPoints.size() > 0, ShareChannelNames.INSTANCE.getChannelName(channel));
                        }

                        @Override
                        public void onSaveImage(@NonNull String sentenceImgUrl, @NonNull ShareSentenceDialog shareDialog) {
                            TrackHelper.getInstance().trackShareSentenceToChannel(sentenceImgUrl, articleId, articleData.article.titleEn, articleData.article.titleCn, hasExtraParams(), articleData.keyPoints != null && articleData.keyPoints.size() > 0, "保存图片");
                        }
                    });
                } else {
                    shareSentenceDialog.bindData(shareData);
                }
                shareSentenceDialog.bindData(shareData);
                shareSentenceDialog.show();
                TrackHelper.getInstance().trackShareSentence(sentenceId, articleId, articleData.article.titleEn, articleData.article.titleCn, hasExtraParams(), articleData.keyPoints != null && articleData.keyPoints.size() > 0);
            }

            // Clears continuePending so that earlier interrupted playback is not resumed on top of
            // the sentence about to play.
            @Override
            public void onStickerTapped(String sentenceId) {
                continuePending = false;
                smartTranslate.dismiss();
                clearSelectionState();
                playSentenceAudio(sentenceId);
            }
        });
        // Shows the current word filter label at start-up. showMatchedWords refreshes it later.
        showWordsFilterLabel(WordLabelHelper.INSTANCE.getLabel(getActivity(), true));
    }

    /**
     * Queues an action until audio arrives. The player bar shows a loading state, the presenter
     * switches to audio mode and loads, and a timeout is posted with this request's token.
     * showTopics runs the action, and showEmptyWords or the timeout cancels it.
     */
    private void waitForAudio(Runnable runnable) {
        this.pendingAction = runnable;
        int token = ++pendingToken;
        audioPlayerHolder.showWithLoading();
        audioActive = true;
        if (getPresenter() != null) {
            getPresenter().setReadingMode(false, true);
            getPresenter().loadAudio();
        }
        // After 10000 ms the timeout fails the load only if this token is still current and an
        // action is still pending.
        handler.postDelayed(() -> onAudioTimeout(token), 10000);
    }

    private void showAudioLoadFailed() {
        // Stops with a full reset so the bar closes and the listen state clears before the failure
        // toast.
        stopAudio(true);
        showToast("音频加载失败，请检查网络后重试");
    }

    /**
     * True only when an article is bound and it has non-empty translation params. The bilingual
     * button and share tracking both use this.
     */
    private boolean hasExtraParams() {
        return article != null && extraParams != null && !extraParams.isEmpty();
    }

    /**
     * Finds the first sentence tag lazily. For example, content with <sent id="s12">Hi</sent>
     * yields "s12", and content without a tag yields null.
     */
    private String extractSentenceId(String content) {
        Matcher matcher = Pattern.compile("<sent id=\"(.*?)\">").matcher(content);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }

    /**
     * Back-style priority for a tap on empty space: registered popups close first, then an open
     * note panel is reset, and only when neither applies do the bars toggle.
     */
    private void handleDismiss() {
        if (popupManager.dismissAll()) return;
        if (notePanel != null && !notePanel.canClose()) {
            notePanel.reset();
        } else {
            toggleBars();
        }
    }

    /**
     * The position's configured button URL, when non-empty, wins over the passed URL.
     */
    private void openDiversion(String url, String position) {
        DiversionConfig config = diversionConfigs.get(position);
        String buttonUrl = (config != null && !TextUtils.isEmpty(config.getButtonUrl()))
                ? config.getButtonUrl() : url;
        openWebPage(buttonUrl);
    }

    /**
     * Curtain and subtitle visibility follow the flag even before a player is known. Both
     * containers are emptied before the view is re-added, because Android throws when adding a
     * view that still has a parent.
     */
    private void applyFullscreen(boolean fullscreen) {
        setCurtainVisible(fullscreen);
        if (playerGroup == null || playerView == null) return;
        ViewGroup parent = fullscreen ? videoContainer : playerGroup;
        videoContainer.removeAllViews();
        playerGroup.removeAllViews();
        videoContainer.setVisibility(fullscreen ? View.VISIBLE : View.GONE);
        playerGroup.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
        parent.addView(playerView);
    }

    private void dismissAiAssistant() {
        NewsAIAssistantDialog.dismissIfShowing(((FragmentActivity) getActivity()).getSupportFragmentManager());
    }

    /**
     * Returns true when it reset an open panel, so back handling and share can treat that as
     * consumed.
     */
    private boolean closeNotePanel() {
        if (notePanel != null && !notePanel.canClose()) {
            notePanel.reset();
            return true;
        }
        return false;
    }

    /**
     * Returns true only when the dialog was showing and has been dismissed.
     */
    private boolean dismissWordSearch() {
        if (wordSearchDialog != null && wordSearchDialog.isShowing()) {
            wordSearchDialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Dismisses the sentence-analysis popup registered under its fragment tag, if it is shown. It
     * is called when that popup asks to close.
     */
    private void showSentenceAnalysis() {
        NewsAIAssistantDialog.dismissIfShowingWithTag(((FragmentActivity) getActivity()).getSupportFragmentManager(), "NewsSentenceAnalysisPopupDialog");
    }

    /**
     * Besides leaving full screen, this restores the allowed orientation and hides the curtain,
     * matching what applyFullscreen(false) sets.
     */
    private boolean exitFullscreenIfNeeded() {
        if (fullscreenHelper.isFullscreen()) {
            fullscreenHelper.setFullscreen(false);
            updateOrientation();
            setCurtainVisible(false);
            return true;
        }
        return false;
    }

    /**
     * Builds the tab strip. Adjust mode splits the width among the titles, and the count and
     * titles are read live from pagerAdapter, so a notifyDataSetChanged after setTitles rebuilds
     * the tabs.
     */
    private void setupTabs(MagicIndicator indicator) {
        Typeface typeface = Typeface.create("sans-serif", Typeface.BOLD);
        int colorSelected = ContextCompat.getColor(getActivity(), R.color.color_222222);
        int colorNormal = ContextCompat.getColor(getActivity(), R.color.color_222222_24p);
        int colorIndicator = ContextCompat.getColor(getActivity(), R.color.color_222222);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new NavigatorAdapter() {
            @Override
            public int getCount() {
                return pagerAdapter == null ? 0 : pagerAdapter.getCount();
            }

            @Override
            public PagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(pagerAdapter.getPageTitle(index));
                colorTransitionPagerTitleView.setPadding(0, 0, 0, 0);
                colorTransitionPagerTitleView.setTextSize(15);
                colorTransitionPagerTitleView.setTypeface(typeface);
                colorTransitionPagerTitleView.setNormalColor(colorNormal);
                colorTransitionPagerTitleView.setSelectedColor(colorSelected);
                // A tap is the only page switch, because the pager itself does not scroll. The
                // chosen tab title is reported.
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                        ReadingTracker.getInstance().reportSwitchTabClick(String.valueOf(pagerAdapter.getPageTitle(index)), false);

                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                return colorTransitionPagerTitleView;
            }

            @Override
            public PagerIndicator getIndicator(Context context) {

                // Fixed-width indicator line, 14 dp wide and 3 dp tall with 1.5 dp rounded
                // corners, converted to pixels for this display.
                LinePagerIndicator lineIndicator = new LinePagerIndicator(context);
                lineIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                lineIndicator.setColors(colorIndicator);
                lineIndicator.setLineWidth(DensityUtil.dp2px(getActivity(), 14));
                lineIndicator.setLineHeight(DensityUtil.dp2px(getActivity(), 3));
                lineIndicator.setRoundRadius(DensityUtil.dp2px(getActivity(), 1.5f));
                return lineIndicator;
            }
        });
        indicator.setNavigator(commonNavigator);

        ViewPagerHelper.bind(indicator, viewPager);
    }

    /**
     * An empty category returns the title alone. Otherwise the category is prefixed, given a
     * colour span and a 15 dp size span over its own characters only, and the title is appended.
     * For example, "Tech" + "X" gives "TechX" with spans on [0, 4).
     */
    @NonNull
    private SpannableStringBuilder buildTitleSpan(String title, String category, float textSize) {
        if (TextUtils.isEmpty(category)) {
            return new SpannableStringBuilder(title);
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(category);
        ColorTextSpan span = new ColorTextSpan(
                Color.parseColor("#cccccc"),
                Color.parseColor("#333333"),
                (int) textSize);
        builder.setSpan(span, 0, category.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(15, true);
        builder.setSpan(sizeSpan, 0, category.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(title);
        return builder;
    }

    /**
     * Binds the share poster views once. The English title and the date labels receive their
     * custom fonts here.
     */
    private void bindPosterViews(Activity activity) {
        posterLayout = activity.findViewById(R.id.id_layout_news_detail_poster);
        bannerImage = activity.findViewById(R.id.id_iv_banner);
        avatarImage = activity.findViewById(R.id.id_iv_avatar);
        nicknameView = activity.findViewById(R.id.id_tv_nickname);
        titleEnView = activity.findViewById(R.id.id_tv_title_en);
        titleCnView = activity.findViewById(R.id.id_tv_title_cn);
        monthView = activity.findViewById(R.id.tv_month);
        dayView = activity.findViewById(R.id.tv_day);

        Typeface robotoBold = FontLoader.loadFont(activity, R.font.roboto_bold);
        Typeface cabinMedium = FontLoader.loadFont(activity, R.font.cabin_medium);
        titleEnView.setTypeface(robotoBold);
        monthView.setTypeface(cabinMedium);
        dayView.setTypeface(cabinMedium);
    }

    /**
     * Pending action presence is the single source of truth for the loading state.
     */
    private boolean isAudioLoading() {
        return pendingAction != null;
    }

    /**
     * False until an article with a description is bound.
     */
    private boolean hasAudio() {
        return article != null
                && article.articleDesc != null
                && article.articleDesc.hasAudio;
    }

    private void startAudioFromTop() {
        audioPlayerHolder.playFromText("顶部按钮");
    }

    /**
     * Only fails if no newer request has started and nothing has consumed the pending action.
     */
    private void onAudioTimeout(int token) {
        if (token == pendingToken && isAudioLoading()) {
            showAudioLoadFailed();
        }
    }

    @SensorsDataInstrumented
    private void onAiExplainClick(View view) {
        showAiExplainDialog("左侧点击");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Deferred form used by playSentenceAudio. It runs after the playlist arrives, and a toast
     * appears when that sentence has no audio.
     */
    private void playSentence(String sentenceId) {
        if (!audioPlayerHolder.playById(sentenceId)) {
            showToast("该句暂无音频");
        }
    }

    /**
     * Returns Unit because LevelPickerDialog takes a Kotlin function. The previous level name is
     * passed only while vocab annotation is open; otherwise the argument is empty.
     */
    private Unit onLevelPicked(MatchedLevelsRes.LevelInfo levelInfo) {
        if (getPresenter() != null) {
            getPresenter().selectLevel(levelInfo.id, levelInfo.name,
                    userLevelInfo != null && userLevelInfo.isOpen() ? userLevelInfo.levelName : "");
        }
        return Unit.INSTANCE;
    }

    /**
     * When the article had key points, turns vocab annotation off in the open settings dialog.
     */
    private Unit onKeyPointsLevelChanged(boolean hadKeyPoints) {
        if (hadKeyPoints && settingsDialog != null) {
            settingsDialog.setVocabAnnotation(false, null);
        }
        return Unit.INSTANCE;
    }

    private boolean hasWebView() {
        return webViewHolder != null;
    }

    /**
     * wordGroups is the same list object passed to the holder's model in setArticleData. The
     * holder also receives the group directly, the word is marked as logged, and the presenter
     * refreshes the notebook count.
     */
    private void addWordGroupAndSync(String wordId, String sentenceId, WordGroup group) {
        getPresenter().markArticleWordsChanged(articleId);
        wordGroups.add(group);
        articleHolder.markWordLogged(wordId, sentenceId);
        articleHolder.addWordGroup(group);
        if (getPresenter() != null) {
            getPresenter().refreshNotebookCount();
        }
    }

    /**
     * Marks the article's words as changed and sets the holder's logged state for the word to
     * false.
     */
    private void addWordFromSearch(String wordId) {
        getPresenter().markArticleWordsChanged(articleId);
        articleHolder.setWordLogExists(wordId, false);
    }

    /**
     * Toggles the holder's display first, then flips the button. Translations load only when the
     * switch ends up in bilingual mode.
     */
    private void onTranslateAllClick() {
        toggleDisplay();
        floatingButton.toggleBilingual();
        if (floatingButton.isBilingual()) {
            getPresenter().loadTranslations();
        }
        TrackHelper.getInstance().trackArticleTranslationBtnClick();
        Tracker.getDefault().createEvent("RDnews_NewsContent_Click").put("action_term", "点击全文翻译").put("abtest_id", "brrsun").put("abtest_group", AbTestManager.INSTANCE.readGroup(getActivity())).send();
    }

    /**
     * A dialog already added to a fragment manager is reused. Its dismiss listener restores the
     * button, web page, highlight and translation panel, then nulls the field so the next call
     * builds a fresh one.
     */
    private void showAiExplainDialog(String eventName) {
        if (aiExplainDialog == null || !aiExplainDialog.isAdded()) {
            aiExplainDialog = new AiExplainDialog();
            aiExplainDialog.setListener(new AiExplainDialog.AiExplainListener() {
                @Override
                public void onDialogShown() {
                    aiExplainButton.setVisibility(View.GONE);
                }

                @Override
                public void onDismiss() {
                    aiExplainButton.setVisibility(View.VISIBLE);
                    if (hasWebView()) {
                        webViewHolder.notifySentHighlightCancel();
                    }
                    clearRenderCache();
                    if (smartTranslate != null && smartTranslate.isShowing()) {
                        smartTranslate.dismiss();
                    }
                    if (articleHolder != null) {
                        articleHolder.restoreHighlight();
                    }
                    aiExplainDialog = null;
                }

                @Override
                public void onBuyUrl(@NonNull String url) {
                    getActivity().startActivity(new WebIntentBuilder(getActivity()).url(url).listener(DefaultWebViewListener.class).build());
                }
            });
        }
        // Falls back to the first tagged sentence in the article content. articleData must be set
        // for this.
        if (pendingSentenceId == null) {
            pendingSentenceId = extractSentenceId(articleData.article.content);
        }
        FragmentActivity activity = (FragmentActivity) getActivity();
        aiExplainDialog.setSentenceId(pendingSentenceId).showDialog(activity.getSupportFragmentManager());
        TrackHelper.getInstance().trackAIexplainPad(eventName);
    }

    /**
     * Opens the popup form of the analysis page under a fixed fragment tag. The same tag lets back
     * handling and the listener dismiss it.
     */
    private void openSentenceAnalysisDialog(String sentenceId) {
        String url = "https://web.reading.example/reading-next/app/news/sentence-analysis?is_pad=false&display_mode=popup&sentence_id=" + sentenceId;
        FragmentActivity activity = (FragmentActivity) getActivity();
        NewsAIAssistantDialog.openOrReuseDialog(activity.getSupportFragmentManager(), "NewsSentenceAnalysisPopupDialog", url, createSentenceAnalysisListener(), true);
    }

    /**
     * Pauses only when audio is playing or preparing, and records that in continuePending for
     * resumeAudio.
     */
    private void resumeAudioIfNeeded() {
        if (zennoRex.isPlaying() || zennoRex.isPreparing()) {
            audioPlayerHolder.pausePlayback();
            continuePending = true;
        }
    }

    /**
     * Ignored for an empty id or without a presenter, and refused with a toast while audio is
     * loading. Content type 0 is forced when the bar is not in news mode.
     */
    private void playSentenceAudio(String sentenceId) {
        if (TextUtils.isEmpty(sentenceId) || getPresenter() == null) return;
        if (isAudioLoading()) {
            showToast("音频加载中，请稍候…");
            return;
        }
        if (!audioPlayerHolder.isNewsMode()) {
            audioPlayerHolder.setContentTypeIfChanged(0);
            getPresenter().setContentType(0);
        }
        List<AudioItem> playlist = getPresenter().getAudioItems();
        // With no playlist yet, the request is queued through waitForAudio and played once
        // showTopics delivers the list.
        if (playlist == null || playlist.isEmpty()) {
            waitForAudio(() -> playSentence(sentenceId));
            return;
        }
        // Opens the bar with animation the first time, so tapping a sticker starts audio without a
        // separate listen tap.
        if (!audioActive) {
            audioPlayerHolder.showAnimated();
            audioActive = true;
            getPresenter().setReadingMode(false, true);
        }
        if (!audioPlayerHolder.playById(sentenceId)) {
            showToast("该句暂无音频");
        }
    }

    /**
     * Clears the flag before resuming, so one interruption leads to at most one resume.
     */
    private void resumeAudio() {
        if (continuePending) {
            continuePending = false;
            zennoRex.resume();
        }
    }

    /**
     * A null list keeps the current map. Otherwise the map is rebuilt, and when two configs share
     * a position the later one wins.
     */
    private void indexDiversionConfigs(List<DiversionConfig> configs) {
        if (configs == null) {
            return;
        }
        diversionConfigs.clear();
        for (DiversionConfig config : configs) {
            diversionConfigs.put(config.getPosition(), config);
        }
    }

    /**
     * The entry URL carries the article id and category. articleData must be set.
     */
    private void showAiAssistant() {
        FragmentActivity activity = (FragmentActivity) getActivity();
        String url = "https://web.reading.example/reading-next/app/news/ai-entry?article_id=" +
                articleData.article.id
                + "&article_category=" +
                articleData.article.category.name;
        NewsAIAssistantDialog.openDialog(activity.getSupportFragmentManager(), url, createAiAssistantListener());
    }

    private void confirmClosePreview() {
        String title = getActivity().getString(R.string.biz_reading_confirm_close_feature);
        String content = getActivity().getString(R.string.biz_reading_close_can_not_reverse);
        String cancel = getActivity().getString(R.string.biz_reading_let_me_think);
        String confirm = getActivity().getString(R.string.biz_reading_confirm_close);
        ConfirmDialog.ConfirmConfig config = new ConfirmDialog.ConfirmConfig(
                title, R.color.biz_reading_color_222222,
                content, R.color.biz_reading_color_222222,
                cancel, R.color.biz_reading_color_007aff,
                confirm, R.color.biz_reading_color_fe4c4c_db4444);
        // Confirming dismisses both dialogs and stores a per-user flag, with the user prefix on
        // the key, in the named preferences file. Cancel only closes the confirm dialog.
        ConfirmDialog dialog = new ConfirmDialog(getActivity(), config, new ConfirmDialog.SimpleConfirmListener() {
            @Override
            public void onRightClick(@NotNull ConfirmDialog dialog) {
                dialog.dismiss();
                previewDialog.dismiss();
                SharedPrefsUtil.setBoolean(getActivity(), UserHelper.getPrefix(getActivity()) + "sp_key_not_show_preview_dialog", true, "solvilix_news_user_reading");
                ReadingTracker.getInstance().reportWordPreviewTurnOffConfirm();
            }

            @Override
            public void onLeftClick(@NotNull ConfirmDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Tracking fires even when the panel is missing. The web page is notified only when it exists.
     */
    private void showNotePanel(@NonNull String key, boolean hadNote, int offset) {
        TrackHelper.getInstance().trackArticleNotesClick(false);
        Tracker.getDefault().createEvent("RDnews_NewsContent_Click").put("action_term", "点击笔记").send();
        if (notePanel == null) return;
        notePanel.open(key, hadNote, offset);
        if (!hasWebView()) return;
        webViewHolder.notifyNotePopupShow();
    }

    /**
     * The holder receives the new state before audioActive flips. For example, a closed bar gets
     * true and audioActive becomes true.
     */
    private void toggleAudioPlayback() {
        audioPlayerHolder.toggleFromTopButton(!audioActive);
        audioActive = !audioActive;
    }

    /**
     * Skips when the activity is gone or finishing. A new dialog is built each time, and the field
     * keeps it so that later presenter callbacks such as showShareDialog can update it.
     */
    private void showReadingSettings() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        boolean enabled = userLevelInfo != null && userLevelInfo.isOpen();
        String level = userLevelInfo != null ? userLevelInfo.levelName : "";
        settingsDialog = new ReadingSettingsDialog(
                activity, enabled, level, phraseBoldOn, false, false,
                new ReadingSettingsDialog.ReadingSettingsCallback() {
                    @Override
                    public void onVocabAnnotationChanged(boolean enabled) {
                        if (getPresenter() != null) {
                            getPresenter().setVocabAnnotation(enabled,
                                    userLevelInfo != null ? userLevelInfo.levelId : null,
                                    userLevelInfo != null ? userLevelInfo.levelName : null
                            );
                        }
                    }

                    @Override
                    public void onVocabLevelRequested() {
                        if (getPresenter() != null) {
                            getPresenter().requestVocabLevels(userLevelInfo != null ? userLevelInfo.levelId : null);
                        }
                    }

                    @Override
                    public void onNameHintsChanged(boolean enabled) {
                    }

                    // Updates the local flag, the holder's wrap setting and the presenter, keeping
                    // all three in step.
                    @Override
                    public void onPhraseBoldChanged(boolean enabled) {
                        phraseBoldOn = enabled;
                        if (articleHolder != null) {
                            articleHolder.setWrap(enabled);
                        }
                        if (getPresenter() != null) {
                            getPresenter().setPhraseBold(enabled);
                        }
                    }
                });
        settingsDialog.show();
        if (getPresenter() != null) {
            getPresenter().reportSettingsShown();
        }
    }

    /**
     * Opens the page with NewsWebViewListener, unlike the lecture-notes and buy pages, which use
     * DefaultWebViewListener.
     */
    private void openWebPage(String url) {
        Intent intent = new WebIntentBuilder(getActivity())
                .url(url)
                .listener(NewsWebViewListener.class)
                .build();
        getActivity().startActivity(intent);
    }

    private void applyBreakStrategy(boolean displayWords) {
        articleHolder.setBalancedBreak(displayWords);
    }

    /**
     * RenderEffect exists only on Android 12 (API 31) and later. Older devices get no blur, and
     * clearBlurEffect has the same guard.
     */
    private void applyBlurEffect() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            RenderEffect blurEffect = RenderEffect.createBlurEffect(20, 20, Shader.TileMode.CLAMP);
            rootView.setRenderEffect(blurEffect);
        }
    }

    private void applyTextSize(int scale) {
        articleHolder.setTextSize(scale);
    }

    /**
     * Cancels any pending request, invalidates its timeout and hides the loading bar. With
     * resetState, an open panel is also closed with animation and the listen and reading-mode
     * state are cleared.
     */
    private void stopAudio(boolean resetState) {
        pendingAction = null;
        pendingToken++;
        handler.removeCallbacksAndMessages(null);
        audioPlayerHolder.hideBar();
        if (resetState && audioActive) {
            audioPlayerHolder.animatePanelFrom(false, null);
            audioActive = false;
            setListenSelected(false);
            if (getPresenter() != null) {
                getPresenter().setReadingMode(false, false);
            }
        }
    }

    private void applyTypeface(String family) {
        articleHolder.setFont(family);
    }

    /**
     * Clears the sentence tag and selection on the reading page.
     */
    private void clearSelectionState() {
        viewPager.getCurrentItem();
        articleHolder.clearSentenceTag();
        articleHolder.resetSelection();
    }

    /**
     * INVISIBLE rather than GONE keeps the layout space. Each child is looked up inside the
     * current playerView and skipped when it is absent.
     */
    private void setCurtainVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        View curtainView = null;
        View subtitleView = null;
        View controllerView = null;
        if (playerView != null) {
            curtainView = playerView.findViewById(R.id.curtain_view);
            subtitleView = playerView.findViewById(R.id.subtitle_view);
            controllerView = playerView.findViewById(R.id.controller);
        }
        if (curtainView != null) {
            curtainView.setVisibility(visibility);
        }

        if (subtitleView != null) {
            subtitleView.setVisibility(visibility);
        }

        if (controllerView instanceof ControllerView) {
            ((ControllerView) controllerView).setStyle(visible);
        }
    }

    private void clearBlurEffect() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            rootView.setRenderEffect(null);
        }
    }

    private void toggleDisplay() {
        if (articleHolder != null) {
            articleHolder.toggleNotes();
        }
    }

    private void dismissHeaderDialog() {
        if (aiExplainDialog != null) {
            aiExplainDialog.dismiss();
        }
    }

    /**
     * With system auto-rotate on, the activity follows the sensor; otherwise it is locked to
     * portrait.
     */
    private void updateOrientation() {
        Activity activity = getActivity();
        if (activity == null) return;
        int orientation = OrientationHelper.isAutoRotateEnabled(activity)
                ? android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                : android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        activity.setRequestedOrientation(orientation);
    }

    /**
     * Closing clears the blur, dismisses the assistant dialog and tracks the article category.
     * When the dialog cannot blur its own background, the root view is blurred instead.
     */
    private NewsAIAssistantDialog.Listener createAiAssistantListener() {
        return new NewsAIAssistantDialog.Listener() {
            @Override
            public void onDialogShown() {
            }

            @Override
            public void onDismissRequested() {
                clearBlurEffect();
                dismissAiAssistant();
                Tracker.getDefault().createEvent("RDnews_Article_AIModal_Close").put("article_category", articleData.article.category.name).send();
            }

            @Override
            public void onBlurUnsupported() {
                applyBlurEffect();
            }
        };
    }

    /**
     * Closing clears the blur, dismisses the tagged popup, clears selection and paragraph
     * highlights, and resumes any audio paused for it.
     */
    private NewsAIAssistantDialog.Listener createSentenceAnalysisListener() {
        return new NewsAIAssistantDialog.Listener() {
            @Override
            public void onDialogShown() {

            }

            @Override
            public void onDismissRequested() {
                clearBlurEffect();
                showSentenceAnalysis();
                articleHolder.clearSentenceTag();
                articleHolder.restoreHighlight();
                clearRenderCache();
                resumeAudio();
            }

            @Override
            public void onBlurUnsupported() {
                applyBlurEffect();
            }
        };
    }

    /**
     * Hides the count badge at 0 and shows it otherwise. showArticle later checks the badge's
     * visibility to decide whether to open the word review page.
     */
    @Override
    public void setPlayerPosition(int position) {
        if (position == 0) {
            notebookCount.setVisibility(View.GONE);
        } else {
            notebookCount.setVisibility(View.VISIBLE);
        }
        notebookCount.setText(String.valueOf(position));
    }

    @Override
    public void showWordSearch(WordSearchDialog.SearchParams params) {
        popupManager.dismissOthers(wordSearchDialog);
        wordSearchDialog.show(params);
    }

    /**
     * extraParams is reset first, so a null or article-less payload leaves no stale translations.
     * For the rest, audio and notebook state, holder creation, tabs and deferred loading all
     * follow from the bound data.
     */
    @Override
    public void setArticleData(ArticleData data) {
        this.articleData = data;
        extraParams = null;
        if (data == null || data.article == null) return;
        userLevelInfo = data.userLevel;
        article = data.article;
        extraParams = data.extraParams;
        wordsTransfer = data.wordsTransfer;
        indexDiversionConfigs(data.diversionConfigs);
        if (data.article.articleDesc != null) {
            setListenVisible(data.article.articleDesc.hasAudio);
        } else {
            setListenVisible(false);
        }
        setNotebookState(data.article.isLiked);
        floatingButton.setBilingualVisible(hasExtraParams());
        floatingButton.setBilingual(data.isBilingualEnabled());
        floatingButton.setAiVisible(false);
        matchedWords = data.matchedWords;
        Map<String, List<WordGroupInfo>> groupInfoMap = data.wordGroupsByLevel;
        wordGroups = data.wordGroups;
        userRecord = data.userRecord;
        setPlayerPosition(data.scrollPosition);
        PeruseArticleHolder.PeruseArticleData articleModel = new PeruseArticleHolder.PeruseArticleData();
        articleModel.sourceKey = data.article.pgcReportUrl;
        articleModel.article = article;
        articleModel.translations = extraParams;
        articleModel.isMember = data.membership != null && data.membership.isValid();
        articleModel.hasPurchased = data.loaded;
        articleModel.wordGroups = wordGroups;
        articleModel.matchedWordsRes = matchedWords;
        articleModel.paragraphKey = paragraphKey;
        articleModel.showKeyPointNote = showKeyPointNote;
        // Word group infos come from the "data" entry of the by-level map, and are null when the
        // map is missing.
        articleModel.wordGroupInfos = groupInfoMap != null ? groupInfoMap.get("data") : null;
        articleModel.keyPoints = data.keyPoints;
        articleModel.markedSentences = data.markedSentences;
        articleModel.hotSentences = data.hotMarkedSentences;
        articleModel.hasNoteFlag = data.isBilingualEnabled();
        articleModel.stickers = data.stickers;
        articleModel.wordsTransfer = data.wordsTransfer;
        articleModel.ugcPermission = data.ugcPermission;
        articleModel.sentenceBreakdowns = data.sentenceBreakdowns;
        articleModel.diversionConfigs = data.diversionConfigs;
        articleModel.topics = data.topics;
        boolean showNotebook = data.handBookSettings != null;
        // The key-point page shows only for articles free for members that have at least one key
        // point.
        boolean hasKeyPoint = data.article.freeForMembership && data.keyPoints != null && !data.keyPoints.isEmpty();
        // Built once on the first bind. Later binds reuse the holder and only rebind its model.
        if (articleHolder == null) {
            articleHolder = new PeruseArticleHolder((ActivityHolder) getActivity(), hasKeyPoint, showNotebook, popupManager);
            articleHolder.setListener(peruseListener);
            ViewGroup parentContainer = (ViewGroup) articleHolder.getView();
            smartTranslate.attachTo(parentContainer);
        }

        articleHolder.bind(articleModel);
        handbookIcon.setVisibility(View.VISIBLE);

        String[] tabs;
        // The second tab exists only when notebook settings carry a non-empty web URL. The web
        // holder is built once and reloaded on each bind.
        if (showNotebook && !TextUtils.isEmpty(data.handBookSettings.getWebUrl())) {
            if (webViewHolder == null) {
                webViewHolder = new WebViewHolder((BizActivity) getActivity());
                webViewHolder.setCallback(webViewCallback);
                // Top padding is the toolbar height plus the height18 dimension, rounded by adding
                // 0.5 before the int cast. For example, 168 + 54.3 + 0.5 = 222.8 becomes 222.
                webViewHolder.getBinding().setPadding(0, (int) (toolbar.getHeight() + getActivity().getResources()
                        .getDimension(R.dimen.height18) + 0.5F), 0, 0);
            }
            webViewHolder.loadUrl(Objects.requireNonNull(data.handBookSettings.getWebUrl()));
            tabs = new String[]{
                    "阅读模式",
                    "手帐模式"
            };
            magicIndicator.setVisibility(View.VISIBLE);
            aiExplainButton.setVisibility(View.VISIBLE);
        } else {
            tabs = new String[]{
                    "阅读模式"
            };
            magicIndicator.setVisibility(View.GONE);
            aiExplainButton.setVisibility(View.GONE);
        }
        // Titles, adapter and navigator are refreshed together so the tab strip and pages agree on
        // the count.
        pagerAdapter.setTitles(tabs);
        pagerAdapter.notifyDataSetChanged();
        magicIndicator.getNavigator().notifyDataSetChanged();
        audioPlayerHolder.setMember(data.membership != null && data.membership.isValid());
        // The deferred load runs once the main queue goes idle. Returning false removes the
        // handler after this single run.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                ArticlePlayerView presenter = getPresenter();
                presenter.loadDeferred();
                return false;
            }
        });
        TrackHelper.getInstance().trackArticlePv(article);
    }

    /**
     * The loading flag only drives the selected state of the listen button.
     */
    @Override
    public void setLoadingState(boolean loading) {
        setListenSelected(loading);
    }

    @Override
    public void showEmptyState() {
    }

    /**
     * Pauses audio and opens the review screen with presenter-built params, then finishes this
     * activity. Without a presenter nothing opens.
     */
    public void openReview(ArticleContent content) {
        pausePlayerForUi();
        if (getPresenter() != null) {
            GalvoVioActivity.GalvoVioParams params = getPresenter().getReviewParams();
            Intent intent = GalvoVioActivity.createIntent(getActivity(), Model.toJson(params));
            getActivity().startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * Posted to a bottom-bar view so it runs after layout. The sticker guide is tried only when
     * the reading guide did not show, and magicIndicator is the anchor only when guide is true.
     */
    @Override
    public void setFavoriteState(boolean guide) {
        getActivity().findViewById(R.id.article_bottom_bar_words_filter).post(new Runnable() {
            @Override
            public void run() {
                GuideDialogs guideDialogs = GuideDialogs.INSTANCE;
                AppCompatActivity activity = (AppCompatActivity) getActivity();
                boolean hasVocabStatus = userLevelInfo != null && !userLevelInfo.isOpen();
                if (guideDialogs.showReadingGuide(activity, hasVocabStatus, guide ? magicIndicator : null, false)) {
                    return;
                }
                guideDialogs.showStickerGuide((AppCompatActivity) getActivity(), guide ? magicIndicator : null, false);
            }
        });
    }

    @Override
    public void showRetry() {
        FreeTrialDialog dialog = new FreeTrialDialog(getActivity(), new FreeTrialDialog.DefaultFreeTrialListener(), true);
        dialog.show();
    }

    @Override
    public void setNotebookState(boolean enabled) {
        updateCollectIcon(enabled);
    }

    @Override
    public void setReadState(boolean value) {
        articleHolder.setSelectable(value);
    }

    /**
     * Keeps the screen awake while the flag is set and releases it otherwise.
     */
    @Override
    public void setShareState(boolean flag) {
        if (flag) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void clearRenderCache() {
        articleHolder.clearParagraphHighlight();
    }

    @Override
    public void setPlayerContentType(int contentType) {
        audioPlayerHolder.setContentTypeIfChanged(contentType);
    }

    /**
     * Ignored for null data. Closing commits no selected ids with the flag set to true. Committing
     * sends only the vocab ids of checked items.
     */
    @Override
    public void showPreviewDialog(PreviewNewWordsDialog.PreviewData data) {
        if (data == null) return;
        previewDialog = new PreviewNewWordsDialog(getActivity(), data, new PreviewNewWordsDialog.ListenerAdapter() {
            @Override
            public void onClose(@NotNull PreviewNewWordsDialog dialog, @NotNull PreviewNewWordsDialog.PreviewData data) {
                if (getPresenter() != null) {
                    getPresenter().commitPreviewWords(articleId, null, true);
                    getPresenter().onPreviewClosed();
                }
                dialog.dismiss();
                ReadingTracker.getInstance().reportWordPreviewCloseClick();
            }

            @Override
            public void onDontShowAgain(@NonNull PreviewNewWordsDialog dialog) {
                super.onDontShowAgain(dialog);
                confirmClosePreview();
                ReadingTracker.getInstance().reportWordPreviewTurnOffClick();
            }

            @Override
            public void onCommit(@NotNull PreviewNewWordsDialog dialog, @NotNull PreviewNewWordsDialog.PreviewData data) {
                List<String> selectedIds = new ArrayList<>();
                for (PreviewNewWordsDialog.WordItem item : data.getDatas()) {
                    if (item.getSelected()) {
                        selectedIds.add(item.getVocabId());
                    }
                }
                if (getPresenter() != null) {
                    getPresenter().commitPreviewWords(articleId, selectedIds, false);
                }
                ReadingTracker.getInstance().reportWordPreviewButtonClick();
            }

            @Override
            public void onShow() {
                NewsReadPrefs.setUnlocked(getActivity(), "biz_preview_new_words_guide_");
            }
        });
        // Reads article.titleCn, so an article must be bound.
        ReadingTracker.getInstance().reportWordPreviewPopupView(true, "", article.titleCn, data.getLabel(), data.getWordCount());
        previewDialog.show();
    }

    /**
     * Adding the text to noteParas makes later taps on that paragraph open the panel in
     * existing-note mode.
     */
    @Override
    public void showMessage(String text) {
        if (article != null && article.noteParas != null) {
            article.noteParas.add(text);
        }
        articleHolder.showNoteFlag(text);
    }

    /**
     * The buy button opens the landing page and closes the screen only when words-transfer data
     * exists. Abandon and close both finish the activity.
     */
    @Override
    public void showNetworkError() {
        TrialOverDialog dialog = new TrialOverDialog(getActivity(), new TrialOverDialog.DefaultTrialOverListener() {
            @Override
            public void onOpenVip(@NotNull TrialOverDialog dialog) {
                TrackHelper.getInstance().trackWordsTransferExpiredPopUp("buy");
                if (wordsTransfer != null) {
                    NewsWebLauncher.openUrl(getActivity(), wordsTransfer.getLandingPage());
                    dialog.dismiss();
                    getActivity().finish();
                }
            }

            @Override
            public void onAbandon(@NotNull TrialOverDialog dialog) {
                super.onAbandon(dialog);
                TrackHelper.getInstance().trackWordsTransferExpiredPopUp("close");
                getActivity().finish();
            }

            @Override
            public void onClose(@NotNull TrialOverDialog dialog) {
                super.onClose(dialog);
                TrackHelper.getInstance().trackWordsTransferExpiredPopUp("close");
                getActivity().finish();
            }
        }, false);
        dialog.show();
        TrackHelper.getInstance().trackWordsTransferExpiredPopUp("show");
    }

    /**
     * Hides the bars so the selected sentence stays in view.
     */
    @Override
    public void showAudio(String paragraphId, String sentenceId) {
        hideBars();
        articleHolder.selectSentence(paragraphId, sentenceId, 40);
    }

    /**
     * Shows a centred dialog with a light dim, which closes when its OK button is pressed.
     */
    @Override
    public void hideRetry() {
        EasyDialog dialog = new EasyDialog.EasyDialogBuilder(getActivity())
                .layout(R.layout.dialog_article_user_keypoint)
                .gravity(Gravity.CENTER)
                .dimAmount(0.2f)
                .width(ViewGroup.LayoutParams.WRAP_CONTENT)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .cancelable(true)
                .touchOutside(false)
                .build();
        dialog.setOnClickListener(R.id.btn_ok, new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        dialog.show();
    }

    /**
     * The holder's playing state and the listen button follow the value; audioActive stays as the
     * listen taps set it, so the first tap after the audio loads opens the player.
     */
    @Override
    public void setSwipeEnabled(boolean value) {
        audioPlayerHolder.setRootVisible(value);
        setLoadingState(value);
    }

    /**
     * Only toggles the player root's visibility; audioActive and the listen button stay unchanged.
     */
    @Override
    public void setMenuVisible(boolean visible) {
        audioPlayerHolder.setRootVisible(visible);
    }

    @Override
    protected void onBoldChanged(boolean displayWords) {
        applyBreakStrategy(displayWords);
    }

    @Override
    protected void onCollectClick() {
        if (getPresenter() != null) {
            getPresenter().toggleCollect();
        }
    }

    /**
     * Ignored without a presenter, and refused while loading. With no playlist, news mode queues a
     * play-from-top request, while other modes only show a toast. With a playlist, the bar toggles
     * and the presenter learns the new state.
     */
    @Override
    protected void onListenClick() {
        if (getPresenter() == null) return;
        if (isAudioLoading()) {
            showToast("音频加载中，请稍候…");
            return;
        }
        List<AudioItem> playlist = getPresenter().getAudioItems();
        if (playlist == null || playlist.isEmpty()) {
            if (!audioPlayerHolder.isNewsMode()) {
                showToast("正在加载音频，请稍候…");
            } else {
                waitForAudio(this::startAudioFromTop);
            }
            return;
        }
        toggleAudioPlayback();
        if (getPresenter() != null) {
            getPresenter().setReadingMode(false, audioActive);
        }
    }

    /**
     * Without an article or presenter, a parameter error toast appears. Tracking runs either way,
     * with a fallback title.
     */
    @Override
    protected void onNotebookClick() {
        if (article != null && getPresenter() != null) {
            GalvoVioActivity.GalvoVioParams params = getPresenter().getReviewParams();
            getActivity().startActivity(ReviewWordActivity.createIntent(getActivity(), article.id, Model.toJson(params), false, false, article.titleCn));
        } else {
            showToast(AppHolder.getInstance().getString(R.string.param_error));
        }
        TrackHelper.getInstance().trackNewWordsClick(false, article != null ? article.titleCn : AppHolder.getInstance().getString(R.string.data_exception));
    }

    /**
     * A missing record opens level selection. An existing record opens its result page.
     */
    @Override
    protected void onReadClick() {
        if (article != null) {
            if (userRecord == null) {
                getActivity().startActivity(ReadSelectActivity.createIntent(getActivity(), article.id, false));
            } else {
                getActivity().startActivity(ReadResultActivity.createIntent(getActivity(), false, userRecord));
            }
            TrackHelper.getInstance().trackSpeakClick(false, article.titleCn, article.gradeInfo);
        }
    }

    /**
     * The poster is made visible only for the capture and hidden again right after, keeping its
     * layout space.
     */
    @Override
    public void capturePoster() {
        posterLayout.setVisibility(View.VISIBLE);
        SharePicDialog.captureScrollView(posterLayout);
        posterLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Closes the note panel and word search before sharing, then reports the current tab title.
     */
    @Override
    protected void onShareClick() {
        closeNotePanel();
        dismissWordSearch();
        if (getPresenter() != null) {
            getPresenter().shareArticle();
        }
        ReadingTracker.getInstance().reportShareButtonClick(
                String.valueOf(pagerAdapter.getPageTitle(viewPager.getCurrentItem())),
                false
        );
    }

    /**
     * Audio resumes only when neither the translation panel nor an open note panel is still
     * covering the page.
     */
    @Override
    public void showBottomBarState() {
        if (articleHolder != null) {
            articleHolder.onShow();
        }

        if (smartTranslate != null && smartTranslate.isShowing()) return;
        if (notePanel != null && !notePanel.canClose()) return;
        resumeAudio();
    }

    /**
     * Back is consumed by the first layer that closes, in order: full screen, translation panel,
     * analysis popup, note panel, then registered popups. It returns false when nothing was open.
     */
    public boolean handleBackPress() {
        if (exitFullscreenIfNeeded()) {
            return true;
        }
        if (smartTranslate != null && smartTranslate.isShowing()) {
            clearSelectionState();
            resumeAudio();
            smartTranslate.dismiss();
            return true;
        }
        if (NewsAIAssistantDialog.dismissIfShowingWithTag(((FragmentActivity) getActivity()).getSupportFragmentManager(), "NewsSentenceAnalysisPopupDialog")) {
            clearBlurEffect();
            clearSelectionState();
            clearRenderCache();
            resumeAudio();
            return true;
        }
        if (closeNotePanel()) {
            return true;
        }
        if (popupManager.dismissAll()) {
            return true;
        }
        return false;
    }

    @Override
    public void startLoading() {
        if (loadingHelper != null) {
            loadingHelper.showLoading();
        }
    }

    /**
     * Same effect as setProgressVisible: stores the phrase-bold flag and pushes it to the holder
     * and any open settings dialog.
     */
    @Override
    public void setRefreshing(boolean visible) {
        phraseBoldOn = visible;
        if (articleHolder != null) {
            articleHolder.setWrap(phraseBoldOn);
        }
        if (settingsDialog != null) {
            settingsDialog.setPhraseBold(visible);
        }
    }

    /**
     * Releases each holder, the playback engine and the search dialog, skipping any that were
     * never created.
     */
    @Override
    public void detach() {
        if (articleHolder != null) {
            articleHolder.release();
        }
        if (webViewHolder != null) {
            webViewHolder.releaseResources();
        }
        if (audioPlayerHolder != null) {
            audioPlayerHolder.release();
        }
        if (zennoRex != null) {
            zennoRex.release();
        }
        if (wordSearchDialog != null) {
            wordSearchDialog.release();
        }
    }

    /**
     * Only acts while a request is pending. The state is cleared and timeouts removed before the
     * action runs, so the action sees audio as loaded and no timeout can fire afterwards.
     */
    @Override
    public void showTopics(List<AudioItem> items) {
        if (!isAudioLoading()) return;
        Runnable action = pendingAction;
        pendingAction = null;
        pendingToken++;
        handler.removeCallbacksAndMessages(null);
        audioPlayerHolder.hideBar();
        action.run();
    }

    @Override
    protected void onWordsFilterClick() {
        showReadingSettings();
        if (article == null) return;
        TrackHelper.getInstance().trackUnderlinedVocabularyClick(article.id, article.titleEn, article.titleCn);
    }

    @Override
    public void finishLoading() {
        if (loadingHelper != null) {
            loadingHelper.hideLoading();
        }
    }

    /**
     * Skipped while word search is open. Only the buy path finishes the activity, and only when
     * words-transfer data exists.
     */
    @Override
    public void showContentLoaded() {
        if (wordSearchDialog.isShowing()) return;
        new TrialOverDialog(getActivity(), new TrialOverDialog.DefaultTrialOverListener() {
            @Override
            public void onOpenVip(@NotNull TrialOverDialog dialog) {
                if (wordsTransfer != null) {
                    NewsWebLauncher.openUrl(getActivity(), wordsTransfer.getLandingPage());
                    dialog.dismiss();
                    getActivity().finish();
                }
            }
        }, true).show();
        TrackHelper.getInstance().trackWordsTransferDuePopUpPv();
    }

    @Override
    protected void onFontSizeChanged(int value) {
        applyTextSize(value);
    }

    @Override
    public void refreshContent() {
        if (notePanel != null) {
            notePanel.refreshInput();
        }
    }

    /**
     * Stores status 1 when open and 2 otherwise. A null id or name keeps the previous value, and
     * an open settings dialog is updated to match.
     */
    @Override
    public void showShareDialog(boolean isOpen, String levelId, String levelName) {
        if (userLevelInfo == null) {
            userLevelInfo = new UserLevelInfo();
        }
        userLevelInfo.status = isOpen ? 1 : 2;
        if (levelId != null) {
            userLevelInfo.levelId = levelId;
        }
        if (levelName != null) {
            userLevelInfo.levelName = levelName;
        }
        if (settingsDialog != null) {
            settingsDialog.setVocabAnnotation(isOpen, levelName);
        }
    }

    @Override
    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    @Override
    public void stopLoading() {
        if (loadingHelper != null) {
            loadingHelper.stopLoading();
        }
    }

    /**
     * Pauses audio and leaves for a result screen, then finishes. Without more content, the word
     * review page opens when the badge is visible, else the achievement page. With more content,
     * word review may open first and the achievement page is told to go to review only when it did
     * not.
     */
    @Override
    public void showArticle(ArticleContent article, boolean hasMore) {
        pausePlayerForUi();
        if (getPresenter() == null) return;
        GalvoVioActivity.GalvoVioParams params = getPresenter().getReviewParams();
        boolean showWords = this.article != null && notebookCount.getVisibility() == View.VISIBLE;
        Intent intent;
        if (!hasMore) {
            intent = showWords ?
                    ReviewWordActivity.createIntent(getActivity(), this.article.id, Model.toJson(params), true, false, this.article.titleCn)
                    : AchievementActivity.createIntent(getActivity(), article.id, Model.toJson(params), false);
        } else {
            if (showWords) {
                Intent wordIntent = ReviewWordActivity.createIntent(getActivity(), this.article.id, Model.toJson(params), true, false, this.article.titleCn, true);
                getActivity().startActivity(wordIntent);
            }
            intent = AchievementActivity.createIntentWithGoReview(getActivity(), article.id, Model.toJson(params), false, !showWords);
        }
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    /**
     * Acts only when membership validity or purchase state differs from what is stored. For
     * example, stored invalid and new valid, with the same purchase state, updates the holder,
     * button and player and saves both values.
     */
    @Override
    public void showMembership(Membership membership, boolean purchased) {
        if (articleData == null || membership == null) return;
        boolean memberDiff = (articleData.membership != null && articleData.membership.isValid()) != membership.isValid();
        boolean purchaseDiff = articleData.loaded != purchased;
        if (!memberDiff && !purchaseDiff) return;
        boolean isMember = membership.isValid();
        articleHolder.updateMembership(isMember, purchased);
        floatingButton.setBilingualVisible(extraParams != null && !extraParams.isEmpty());
        audioPlayerHolder.setMember(isMember);
        articleData.membership = membership;
        articleData.loaded = purchased;
    }

    /**
     * Fills the share poster: banner and avatar images with placeholders, titles, and today's
     * date. The date is formatted as a US month abbreviation and a two-digit day, then split at
     * the hyphen.
     */
    @Override
    public void showArticleContent(ArticleContent article) {
        if (article == null) return;
        posterLayout.setVisibility(View.VISIBLE);
        imageLoader.loadFirstUrl(article.thumbnailUrls)
                .placeholder(R.drawable.bg_news_share_banner)
                .into(bannerImage);
        User user = UserHelper.getCurrentUser(getActivity());
        if (user != null) {
            imageLoader.loadUrl(user.avatar)
                    .placeholder(R.drawable.icon_avatar)
                    .into(avatarImage);
            nicknameView.setText(user.nickname);
        }
        titleEnView.setText(article.titleEn);
        String category = article.getCategoryName();
        SpannableStringBuilder titleCn = buildTitleSpan(article.titleCn, category, titleCnView.getLineHeight());
        titleCnView.setText(titleCn);

        Date now = new Date();
        String[] dateParts = new SimpleDateFormat("MMM-dd", Locale.US)
                .format(now)
                .split("-");
        monthView.setText(dateParts[0]);
        dayView.setText(dateParts[1]);
    }

    /**
     * Tells the holder it is hidden. Audio pauses only when ReadRecoverUtil does not report this
     * activity as the current one.
     */
    @Override
    public void showWordsLoading() {
        if (articleHolder != null) {
            articleHolder.onHide();
        }
        if (!ReadRecoverUtil.getInstance().isCurrentActivity(getActivity().getClass().getSimpleName())) {
            resumeAudioIfNeeded();
        }
    }

    @Override
    public void showUserRecord(UserRecordResult record) {
        userRecord = record;
    }

    @Override
    public void showWordGroups(List<AudioItem> items) {
        audioPlayerHolder.pausePlayback();
    }

    /**
     * The handbook icon opens the achievement page with the check-in share URL for this article
     * and skips the base click handling. Other views go to the base class.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view == handbookIcon) {
            Tracker.getDefault().createEvent("RDnews_NewsContent_Click").put("action_term", "手帐").send();
            Activity activity = getActivity();
            GalvoVioActivity.GalvoVioParams params = getPresenter().getReviewParams();
            Intent intent = AchievementActivity.createIntentWithGoReview(activity, params.articleId, Model.toJson(params), false, false);
            intent.putExtra(NativeHandBookSharingActivity.Companion.getExtraWebUrlKey(),
                    "https://web.reading.example/reading/app/checkin-share?type=news&source=essayTopButton&id=" + params.articleId);
            activity.startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        super.onClick(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void pausePlayerForUi() {
        if (audioPlayerHolder != null) {
            audioPlayerHolder.pausePlayback();
        }
    }

    @Override
    public void setProgressVisible(boolean visible) {
        phraseBoldOn = visible;
        if (articleHolder != null) {
            articleHolder.setWrap(visible);
        }
        if (settingsDialog != null) {
            settingsDialog.setPhraseBold(visible);
        }
    }

    @Override
    protected void onFontFamilyChanged(String value) {
        applyTypeface(value);
    }

    /**
     * Skipped when the activity is gone or finishing. The picker calls onLevelPicked with the
     * choice and onKeyPointsLevelChanged with the hadKeyPoints flag.
     */
    @Override
    public void showMatchedLevels(List<MatchedLevelsRes.LevelInfo> levels, String source, boolean hadKeyPoints) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        new LevelPickerDialog(activity, levels, source,
                NewsArticleWebViewImpl.this::onLevelPicked,
                () -> NewsArticleWebViewImpl.this.onKeyPointsLevelChanged(hadKeyPoints)).show();
    }

    /**
     * Uses the application context so the toast does not hold the activity.
     */
    @Override
    public void showToast(String text) {
        Toast.makeText(getActivity().getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWordGroupList(List<WordGroup> groups) {
        articleHolder.setWordGroups(groups);
    }

    @Override
    public void showReadingFinished() {
        new FreeTrialDialog(getActivity()).show();
    }

    @Override
    public void hideContent() {
        if (previewDialog != null) {
            previewDialog.dismiss();
        }
    }

    /**
     * Refreshes the filter label, stores the result, passes it to the holder and hides the bars.
     */
    @Override
    public void showMatchedWords(MatchedWordsRes matchedWords) {
        showWordsFilterLabel(WordLabelHelper.INSTANCE.getLabel(getActivity(), true));
        this.matchedWords = matchedWords;
        articleHolder.setMatchedWords(matchedWords);
        hideBars();
    }

    /**
     * An empty result during loading cancels the pending request with a full reset.
     */
    @Override
    public void showEmptyWords() {
        if (!isAudioLoading()) return;
        stopAudio(true);
    }

    /**
     * Only the notebook web page is told, when it exists.
     */
    @Override
    public void showSwitchTip() {
        if (hasWebView()) {
            webViewHolder.notifyFinishBtnHide();
        }
    }

    /**
     * Two-page adapter: position 0 is the reading holder's view and position 1 is the notebook web
     * view. Each page's view is also its key object.
     */
    private class ArticlePagerAdapter extends PagerAdapter {
        private String[] titles;

        @Override
        public int getCount() {
            return titles == null ? 0 : titles.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        /**
         * Returns null when the holder for that position does not exist yet, and adds nothing to
         * the container.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            if (position == 0 && articleHolder != null) {
                view = articleHolder.getView();
            } else if (position == 1 && webViewHolder != null) {
                view = webViewHolder.getBinding();
            }
            if (view != null) {
                container.addView(view);
            }
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        public void setTitles(String[] titleArray) {
            this.titles = titleArray;
        }

        /**
         * Returns an empty title for positions past the array or before titles are set.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return titles != null && position < titles.length ? titles[position] : "";
        }
    }
}
