/*
 * Drives the reading screen for one article as the view half of an MVP pair: it turns presenter
 * calls into UI and routes UI events back to the presenter. renderArticle is the entry point. It
 * stores the shared viewState, registers the audio modes on PlayerController (1 article playlist,
 * 2 interpretation media, 3 multi-language playlist), creates the ArticleReadingController and the
 * bilingual panel once, and builds the pager tabs, which can add a web page for exercises or the
 * handbook. Menu, audio bar, word-search dialog, note panel and bilingual panel callbacks all meet
 * in this class. Many of them read viewState or peruseView without a check, so they assume a
 * successful render has happened. Audio loads are serialized through requestId, audioLoading and a
 * 10-second timeout on the main-thread handler, so answers from a superseded load are ignored.
 */
package com.solvilix.biz.reading.book.article.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.common.cview.SolvilixViewPager;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.common.utils.ThemeUtils;
import com.solvilix.biz.reading.bilingual.BilingualPanel;
import com.solvilix.biz.reading.bilingual.BilingualSentenceListener;
import com.solvilix.biz.reading.bilingual.BilingualViewState;
import com.solvilix.biz.reading.bilingual.ReadingCallback;

import com.solvilix.biz.reading.bilingual.SmartTranslateWidget;
import com.solvilix.biz.reading.book.CatalogViewModel;
import com.solvilix.biz.reading.book.article.ArticleAudioLoader;
import com.solvilix.biz.reading.book.article.ArticleReadingController;
import com.solvilix.biz.reading.book.article.DisplayState;
import com.solvilix.biz.reading.book.article.WebViewHolder;
import com.solvilix.biz.reading.book.article.dialog.AiFeatureDialog;
import com.solvilix.biz.reading.book.article.dialog.FloatingEntryDialogFragment;
import com.solvilix.biz.reading.book.article.dialog.PersonCardDialog;
import com.solvilix.biz.reading.book.cview.BookMenuLayout;
import com.solvilix.biz.reading.book.dialog.AskCloseFollowSystemDialog;
import com.solvilix.biz.reading.book.dialog.DisplayModeDialog;
import com.solvilix.biz.reading.book.dialog.LevelPickerDialog;
import com.solvilix.biz.reading.book.dialog.PreviewNewWordsDialog;
import com.solvilix.biz.reading.book.dialog.ReadingSettingsDialog;
import com.solvilix.biz.reading.book.dialog.TrialEndedDialog;
import com.solvilix.biz.reading.cview.CommonPopupWindow;
import com.solvilix.biz.reading.cview.EasyDialog;
import com.solvilix.biz.reading.model.BookSettings;
import com.solvilix.biz.reading.model.api.ArticleKeyPoint;
import com.solvilix.biz.reading.model.api.ArticleShareConfigModel;
import com.solvilix.biz.reading.model.api.FloatingEntry;
import com.solvilix.biz.reading.model.api.HandBookSettingsBean;
import com.solvilix.biz.reading.model.api.MarkedSentence;
import com.solvilix.biz.reading.model.api.MatchedLevelsRes;
import com.solvilix.biz.reading.model.api.MatchedWordsRes;
import com.solvilix.biz.reading.model.api.PreviewNewsWordsInfoBean;
import com.solvilix.biz.reading.model.api.PreviewNewsWordsItem;
import com.solvilix.biz.reading.model.api.ResourceExist;
import com.solvilix.biz.reading.model.api.SentenceShareConfigModel;
import com.solvilix.biz.reading.model.api.SentenceTranslation;
import com.solvilix.biz.reading.model.api.ServiceInfo;
import com.solvilix.biz.reading.model.api.Sticker;
import com.solvilix.biz.reading.model.api.UserBookPermission;
import com.solvilix.biz.reading.model.api.WordGroupInfo;
import com.solvilix.biz.reading.model.biz.Book;
import com.solvilix.biz.reading.model.biz.Chapter;
import com.solvilix.biz.reading.model.biz.ChapterRecord;
import com.solvilix.biz.reading.model.biz.WordGroup;
import com.solvilix.biz.reading.note.NotePanelController;
import com.solvilix.biz.reading.texas.KeyedValue;
import com.solvilix.biz.reading.texas.SentenceSpan;
import com.solvilix.biz.reading.utils.BookSkinUtil;
import com.solvilix.biz.reading.utils.DeviceUtil;
import com.solvilix.biz.reading.utils.NewsReadPrefs;
import com.solvilix.biz.reading.utils.ReadPrefs;
import com.solvilix.biz.reading.utils.ReadRecoverUtil;
import com.solvilix.biz.reading.utils.ReadSettingsDialog;
import com.solvilix.biz.reading.utils.MembershipDialogsKt;
import com.solvilix.biz.reading.utils.SharedPrefsUtil;
import com.solvilix.biz.reading.ws.WordSearchDialog;
import com.solvilix.biz.reading.ws.model.VocabWrapper;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.biz.ws.window.WindowAttribute;
import com.solvilix.lib.texas.renderer.SelectionMatcher;
import com.solvilix.lib.texas.renderer.selection.Selection;
import com.solvilix.lib.texas.text.Paragraph;
import com.solvilix.tools.media.exception.HttpException;
import com.solvilix.ui.cview.tab.MagicIndicator;
import com.solvilix.ui.cview.tab.navigator.CommonNavigator;
import com.solvilix.ui.cview.tab.navigator.indicators.LinePagerIndicator;
import com.solvilix.ui.cview.tab.navigator.titles.ColorTransitionPagerTitleView;

import app.analytics.Tracker;
import app.zennorex.AudioItem;
import app.zennorex.NoOpStatefulCallback;
import baseres.BaseColors;
import com.solvilix.news.R;
import app.catalog.CatalogItem;
import app.media2.Md5Util;
import app.reading.dialog.ConfirmDialog;
import reading.floating.FloatingButton;
import reading.floating.UsedTimeManager;
import launcher.LoginLauncher;
import loading.LoadingStateHelper;
import logging.Logger;
import app.media.MediaSource;
import app.media.NullPlaybackListener;
import app.media.PlaybackListener;
import app.nightmode.NightMode;
import app.player.MediaPlayerMode;
import app.player.PlayerController;
import app.player.PlaylistMode;
import reading.popup.AudioTypePopupWindow;
import dc.ArticlePresenter;
import readingres.ReadingColors;
import app.reading.res.ViewIds;
import app.reading.res.ReadingStringIds;
import router.Router;
import tinting.DensityUtil;
import app.share.ShareChannelNames;
import app.share.UtmUrlBuilder;
import app.share2.ShareSentenceDialog;
import reading.style.BodyTheme;
import reading.style.ToolbarTheme;
import com.solvilix.ui.cview.tab.ViewPagerHelper;
import com.solvilix.ui.cview.tab.indicator.PagerIndicator;
import com.solvilix.ui.cview.tab.navigator.base.NavigatorAdapter;
import com.solvilix.ui.cview.tab.navigator.base.PagerTitleView;
import tabunit.DensityUtils;
import texas.layout.Box;
import theme.ThemeChangeHelper;
import reading.tracking.ReadingTracker;
import wordcard.WordCardConfig;
import wswindow.BaseWsDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The view reaches its presenter through getPresenter(). Most handlers null-check it, but
 * addWordGroupInternal, onWordLookup, the list suppliers and the idle handler in renderArticle
 * call it directly, so they assume a presenter is attached.
 */
public class DictArticleViewImpl extends SBMvpView<ArticlePresenter> implements ArticleContract {
    // Book id whose skin panel should be reopened once the activity has been recreated.
    private static String pendingArticleKey;
    /**
     * Set through setPendingSentenceIds and passed to peruseView.setData on each render.
     * onRenderSuccess scrolls to its first entry when autoScrollEnabled is on and the list is
     * non-empty.
     */
    private List<String> pendingSentenceIds;
    /**
     * Passed unchanged into peruseView.setData along with the pending sentence ids on every
     * render.
     */
    private String pendingSentence;
    private boolean autoScrollEnabled;
    /**
     * Assigned only in renderArticle, and only when the incoming state, its chapterRecord and its
     * catalogViewModel are all non-null. Until then it stays null, and the many methods that
     * dereference it without a check would throw.
     */
    private ArticleContract.ViewState viewState;
    /**
     * Set by resumeBilingualPlayback when it pauses playing or loading audio so a panel can open.
     * resumePendingPlayback clears it and resumes the player, and onStickerTapped clears it so a
     * later panel close does not restart the paused audio.
     */
    private boolean pendingPlay;
    /**
     * Built in renderArticle only for premium states that carry interpretation data, and cleared
     * both at the start of that step and in resetAudioState. The mode-2 MediaPlayerMode reads it
     * lazily through getInterpretationSource. toggleInterpretationAudio shows a toast and stops
     * when it is null.
     */
    private MediaSource interpretationSource;
    /**
     * Created on the first render if absent. Each render ANDs its flags with the matching state
     * flags, so a flag turned off by one render stays off on later renders until setDisplayState
     * installs a new object.
     */
    private DisplayState displayState;
    private PreviewNewWordsDialog previewDialog;
    private AudioTypePopupWindow audioTypePopup;
    private BilingualPanel bilingualPanel;
    private ThemeChangeHelper.ThemeData themeData;
    private DisplayModeDialog displayModeDialog;
    private ReadingSettingsDialog readingSettingsDialog;
    /**
     * Created once, in the first renderArticle that passes its null checks, after viewState is
     * assigned. So a non-null peruseView also means viewState is set. Later renders reuse it
     * through setData.
     */
    private ArticleReadingController peruseView;
    /**
     * True when the last render had no translations or state.isAnimating was set. Page selection
     * uses it to turn the menu's bilingual item back on or off.
     */
    boolean noTranslations;
    private AiFeatureDialog aiFeatureDialog;
    private FloatingEntryDialogFragment floatingEntryDialog;
    /**
     * Holds the share params last passed to showShareDialog, kept only when they carry a floating
     * entry whose showButton is on. Otherwise it is nulled, and showFloatingEntry then does
     * nothing.
     */
    private ArticleContract.ShareParams floatingEntryInfo;
    /**
     * True when the share params' imageUrl equals "ready". It is only passed along in the map-icon
     * click report.
     */
    private boolean floatingReady;
    /**
     * Makes the floating-entry "show" report fire at most once for the life of this view object,
     * however often showShareDialog is called.
     */
    private boolean floatingShown;
    private ShareSentenceDialog shareDialog;
    /**
     * Created lazily in setupTabs, either for the exercise page or, on pad devices, for the
     * handbook page. Every use goes through a null check or hasWebHolder, because phones without
     * exercises never create it.
     */
    private WebViewHolder webViewHolder = null;
    /**
     * Attached only to the handbook holder created in setupTabs' pad branch. The exercise holder
     * gets no callback, so these events come only from the handbook page.
     */
    private final WebViewHolder.WebEventListener webEventListener = new WebViewHolder.WebEventListener() {
        @Override
        public void onDismiss() {}

        @Override
        public void onNoteSave(@NotNull String word, @Nullable String articleId, @Nullable String paragraphId,
                @Nullable String articleTitle, @Nullable String contextId, @Nullable String sentenceId,
                @Nullable String sentence) {
            // The word-search request is built by the presenter from the web page's context.
            // Without a presenter the tap is ignored, and the web popup is not shown either.
            if (getPresenter() != null) {
                WordSearchDialog.SearchParams params = getPresenter()
                        .buildWordSearchParams(word, articleId, paragraphId, articleTitle, contextId, sentenceId, sentence);
                wordSearchDialog.show(params);
                if (webViewHolder != null) {
                    webViewHolder.showWordPopup();
                }
            }
        }

        @Override
        public void onTouchMove(@NotNull View view, float x, float y) {}

        @Override
        public void onWordClick(@NotNull String paragraphId) {
            // The touch point comes in window coordinates. Subtracting the status-bar height
            // (topOffset) moves it into the note panel's space. For example, a tap at y 900 with a
            // 72 px status bar opens the panel at 828.
            float y = webViewHolder.getPointF().y - topOffset;
            // Whether the paragraph id is in expandedWordIds decides if the note panel opens on an
            // existing note. viewState is read without a check, so this relies on a prior render.
            openNote(paragraphId, viewState.expandedWordIds.contains(paragraphId), (int) y);
        }

        @Override
        public void onWordSave(@NotNull String paragraphId, @NotNull String sentenceId, @NotNull String quote,
                @NotNull String note) {
            // A web-side save goes straight to the note panel with the quote and the draft note,
            // with no presenter round trip.
            notePanel.openWithQuote(paragraphId, sentenceId, quote, note);
        }

        @Override
        public void onPageChange(int progress) {
            if (getPresenter() != null) {
                // Reading progress from the web page is passed to the presenter with the second
                // argument true.
                getPresenter().onFinishReadingAt(progress, true);
            }
        }

        @Override
        public void onAiExplainOpen(@NonNull String title) {}

        @Override
        public void onWordHighlightCancel() {
            if (getPresenter() != null) {
                getPresenter().onFinishReading();
            }
        }

        @Override
        public void onNoteCancel() {
            // Cancelling a note from the web page closes the word card first, then clears the note
            // panel's state.
            wordSearchDialog.dismiss();
            notePanel.reset();
        }
    };
    private final ArticleReadingController.PeruseListener peruseListener = new ArticleReadingController.PeruseListener() {
        @Override
        public void onSentenceClicked(String source, String word, CharSequence definition, int partOfSpeech,
                int positionInSentence, CharSequence customMeaning, List<int[]> contextToHighlight) {
            // Word taps in the native reader go only to the presenter, which replies through
            // onWsEvent to show the word card.
            if (getPresenter() != null) getPresenter().onWordSelected(source, word, definition, partOfSpeech, positionInSentence, customMeaning, contextToHighlight);
        }

        @Override
        public void onShowBilingual(BilingualViewState state) {
            showBilingualPanel(state);
        }

        @Override
        public void onBlankClicked() {
            handleBlankClick();
        }

        @Override
        public void onDragSelectStart() {
            // Starting or cancelling a drag selection clears the reader's selection, then resumes
            // audio that a panel paused earlier.
            if (peruseView != null) peruseView.dismissSelection();
            resumePendingPlayback();
        }

        @Override
        public void onDragSelectCancel() {
            if (peruseView != null) peruseView.resetSelection();
            resumePendingPlayback();
        }

        @Override
        public void onNoteClicked(KeyedValue noteArea, float y) {
            // expandedWordIds lives on viewState, so the tap is dropped before any panel changes
            // when nothing has been rendered.
            if (viewState == null) return;

            // Closes the catalog, the menu, the bilingual panel and the word card first, so the
            // note panel opens without other panels over it.
            dismissAllPanels();

            String paragraphId = noteArea.getKey();
            peruseView.highlightParagraph(paragraphId);
            // Unlike the web path, y is used as given here, because the reader reports it in the
            // panel's own coordinates.
            openNote(paragraphId, viewState.expandedWordIds.contains(paragraphId), y);
            ReadingTracker.getInstance().reportArticleActionClick("\u6bb5\u843d\u7b14\u8bb0");
        }

        @Override
        public void onExpandAll() {
            if (getPresenter() != null) getPresenter().onReloadRequested();
        }

        @Override
        public void onAnnotationClicked(String sentenceId, String name) {
            openAiPersonCard(sentenceId);
        }

        @Override
        public void onLongSentenceClicked(String sentenceId) {
            if (peruseView == null) return;
            // viewState is read unchecked. This is sound because peruseView only exists after a
            // render has assigned viewState.
            ReadingTracker.getInstance().reportDifficultSentenceTagClick(
                    false,
                    viewState.articleContent,
                    viewState.articleAuthor,
                    viewState.articleTranslation,
                    peruseView.shouldShowBilingualGuide(),
                    viewState.articleTitle,
                    viewState.chapterId
            );
            // Moves the reader to the tapped long sentence. The true flag is passed straight
            // through to the controller.
            peruseView.jumpToSegment(sentenceId, true);
        }

        @Override
        public void openUrl(String url) {
            openWebPage(getActivity(), url);
        }

        @Override
        public void onBackClicked() {
            if (getPresenter() != null) getPresenter().onFinishReading();
            ReadingTracker.getInstance().reportArticleActionClick("\u5b8c\u6210\u9605\u8bfb");
        }

        @Override
        public void onSettingsClicked() {
            if (getPresenter() != null) getPresenter().onOpenWordPage();
            ReadingTracker.getInstance().reportArticleActionClick("\u751f\u8bcd\u5de9\u56fa\u6309\u94ae");
        }

        @Override
        public void onCatalogClicked() {
            // The reader's catalog button only toggles the menu layout. The catalog panel itself
            // is opened elsewhere, through toggleCatalog.
            menuView.toggleMenuVisibility();
        }

        @Override
        public void onExpandChanged(boolean empty) {
            // showLoading in this class only refreshes the words-filter tip through
            // updateMenuFilter. It does not show the loading overlay.
            showLoading();
        }

        @Override
        public void onRenderSuccess() {
            // The presenter hears about the render at once, while switching the loading helper to
            // content and calling showContent wait 100 ms on the pager's queue.
            if (getPresenter() != null) {
                getPresenter().onContentRendered();
            }

            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    showContent();
                }
            }, 100L);

            // Auto-scroll needs the flag from setAutoScroll and at least one pending id. The
            // offset is a full action-bar height while the menu is showing and half of it
            // otherwise. For example, with a 168 px bar the offset is 168 or 84.
            if (autoScrollEnabled && pendingSentenceIds != null && !pendingSentenceIds.isEmpty()) {
                scrollToWord(
                        pendingSentenceIds.get(0),
                        menuView.isMenuShowing() ? actionBarHeight : actionBarHeight / 2);
            }
        }

        @Override
        public void onFeedbackClicked() {
            if (getPresenter() != null) getPresenter().onOpenReader();
            ReadingTracker.getInstance().reportArticleActionClick("\u7559\u8a00\u677f");
        }

        @Override
        public void onRenderError(String message) {
            // A failed render switches to the failure page. The message is toasted only when
            // non-empty, so a blank error shows just the retry page.
            showLoadFailure();
            if (!TextUtils.isEmpty(message)) {
                showToast(message);
            }
        }

        @Override
        public void onUnlockClicked() {
            // Opens the trial-ended sale page. The analytics event sends chapterId as book_name
            // and articleId as book_type.
            openWebPage(getActivity(), buildTrialShareUrl());
            Tracker.getDefault().createEvent("RDreading_BookArticle_FreeTrialCardAdClick")
                    .put("book_name", viewState.chapterId)
                    .put("book_type", viewState.articleId).send();
        }

        @Override
        public void onWordAdded(String word, String sentence, WordGroup group) {
            addWordGroupInternal(word, sentence, group);
        }

        @Override
        public void onUnderlinesRemoved(List<String> marked) {
            if (getPresenter() != null) getPresenter().onDeletedSentencesChanged(marked);
        }

        @Override
        public void onNextChapterClicked() {
            // shareUrl serves as the chapter id, and unlock is assumed when it is non-null. So a
            // null shareUrl makes setChapterUnlock show the unlock-chapter toast and load nothing.
            setChapterUnlock(viewState.shareUrl, viewState.shareUrl != null);
            ReadingTracker.getInstance().reportBookArticleClick(
                    "\u4e0b\u4e00\u7ae0",
                    "\u7ad6\u5c4f");
        }
    };
    /**
     * Main-looper handler used only for the audio-load timeout. stopAudio, onAudioReady and detach
     * call removeCallbacksAndMessages(null) on it, which would also drop anything else posted
     * here.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True from requestAudioThen until onAudioReady, the timeout or stopAudio. While it is set,
     * the play paths show a "loading" toast instead of starting new audio.
     */
    private boolean audioLoading = false;
    /**
     * Incremented by requestAudioThen and stopAudio. Load callbacks and the timeout compare it
     * with the id they captured, so results of a superseded or cancelled load are ignored.
     */
    private int requestId = 0;
    /**
     * One listener per playlist mode. The type (1 article, 3 multi-language) picks the list the
     * presenter refreshes after 403/404 errors and the label used in the finish report.
     */
    private final AudioListener articleAudioListener = new AudioListener(1);
    private final AudioListener multiLangAudioListener = new AudioListener(3);
    /**
     * Listener for the mode-2 interpretation player. It only mirrors progress and buffering onto
     * the audio bar, saves used time and reports a finished play.
     */
    private final PlaybackListener playbackListener = new NullPlaybackListener() {
        @Override
        public void onProgress(long currentPosition, long duration) {
            audioBar.updateProgress((int) currentPosition, (int) duration);
        }

        @Override
        public void onStart(MediaSource mediaSource) {
            audioBar.setBuffering(true);
        }

        @Override
        public void onStop(MediaSource mediaSource) {
            audioBar.setBuffering(false);
            if (getPresenter() != null) getPresenter().onSaveUsedTime();
            // The finish report needs the chapter title and id, so it is skipped when the render
            // had no chapter. Used time is saved either way.
            if (viewState != null && viewState.chapterRecord != null && viewState.chapterRecord.chapter != null) {
                ReadingTracker.getInstance().reportAudioFinish(
                        viewState.chapterId,
                        viewState.chapterRecord.chapter.titleCn,
                        "\u97f3\u9891\u8bb2\u89e3",
                        viewState.articleContent,
                        viewState.articleTitle,
                        viewState.chapterRecord.chapter.id,
                        playerController.getSpeed());
            }
        }

        @Override
        public void onPrepared(MediaSource mediaSource) {
            audioBar.setBuffering(false);
        }
    };
    /**
     * Attached to the bilingual panel in initBilingualPanel. It handles share, copy, AI, sticker
     * and underline actions coming from that panel.
     */
    private final BilingualSentenceListener bilingualListener = new ReadingCallback() {
        @Override
        public void onDismiss() {
            // This callback opens the login launcher for the current article with the flag true
            // and code 2. The view state must be present because the title is passed.
            if (loginLauncher != null && viewState != null) {
                loginLauncher.openLauncher(getActivity(), viewState.articleTitle, true, 2);
            }
        }

        @Override
        public void onNoteSaved(String sentenceId, String text) {
            // Sentence sharing needs a rendered view, a signed-in user and no share dialog already
            // on screen, so repeated taps do not stack dialogs.
            if (viewState != null && UserHelper.isLoggedIn(getActivity())
                    && (shareDialog == null || !shareDialog.isShowing())) {
                String avatar = UserHelper.getUser(getActivity()).avatar;
                String nickname = UserHelper.getUser(getActivity()).nickname;
                Book book = viewState.catalogViewModel.bookRecord.book;
                // The first cover URL is used, so the book must have at least one cover. The
                // author falls back to an empty string when the author list is empty.
                String cover = book.coverUrls.get(0);
                String bookName = book.nameCn;
                String authors = !book.authors.isEmpty() ? book.authors.get(0).nameCn : "";

                SentenceShareConfigModel sentenceConfig;
                // The share config and its sentence part are both optional. When either is
                // missing, both colors are passed to ShareData as null.
                if (viewState.shareConfig != null) {
                    sentenceConfig = viewState.shareConfig.getSentenceShareInfo();
                } else {
                    sentenceConfig = null;
                }

                String bgColor = sentenceConfig == null ? null : sentenceConfig.getBgColor();
                String textColor = sentenceConfig == null ? null : sentenceConfig.getTextColor();

                ShareSentenceDialog.ShareData data = new ShareSentenceDialog.ShareData(
                        avatar,
                        nickname,
                        cover,
                        bookName,
                        authors,
                        sentenceId,
                        text,
                        bgColor, textColor
                );
                // The dialog and its listener are built on the first share and reused afterwards.
                // Later shares only rebind the new data.
                if (shareDialog == null) {
                    shareDialog = new ShareSentenceDialog(getActivity(), data, new ShareSentenceDialog.ShareListener() {
                        @Override
                        public void onShareToChannel(int channel, @NonNull String sharedSentenceId,
                                String sentence, @NonNull ShareSentenceDialog dialog,
                                @NonNull ArrayList<File> files) {
                            // Hands the rendered image files and the chosen channel to the
                            // presenter. The report is sent only when the chapter is known.
                            getPresenter().onShareFiles(sharedSentenceId, files, channel);
                            if (viewState != null && viewState.chapterRecord != null && viewState.chapterRecord.chapter != null) {
                                ReadingTracker.getInstance().reportShareSentenceToChannel(
                                        sharedSentenceId,
                                        ShareChannelNames.INSTANCE.getChannelName(channel),
                                        viewState.articleTitle,
                                        viewState.articleContent,
                                        viewState.chapterRecord.chapter.id,
                                        viewState.showWordGroups);
                            }
                        }

                        @Override
                        public void onSaveImage(@NonNull String sharedSentenceId, @androidx.annotation.Nullable String sentence,
                                @NonNull ShareSentenceDialog dialog) {
                            if (viewState != null && viewState.chapterRecord != null && viewState.chapterRecord.chapter != null) {
                                ReadingTracker.getInstance().reportShareSentenceToChannel(sharedSentenceId,
                                        "\u4fdd\u5b58\u56fe\u7247",
                                        viewState.articleTitle,
                                        viewState.articleContent,
                                        viewState.chapterRecord.chapter.id,
                                        viewState.showWordGroups);
                            }
                        }
                    });
                } else {
                    shareDialog.bindData(data);
                }
                shareDialog.show();
                if (viewState != null && viewState.chapterRecord != null && viewState.chapterRecord.chapter != null) {
                    ReadingTracker.getInstance().reportShareSentence(
                            sentenceId,
                            viewState.articleTitle,
                            viewState.articleContent,
                            viewState.chapterRecord.chapter.id,
                            viewState.showWordGroups);
                }
            }
        }

        @Override
        public void onStickerTapped(String sentenceId) {
            // A sticker tap closes the panel and clears the selection. It also drops any pending
            // resume, so the sentence audio requested next is not overridden when panels close.
            if (bilingualPanel != null && bilingualPanel.isShowing()) {
                bilingualPanel.dismiss();
            }
            clearSentenceSelection();
            pendingPlay = false;
            requestSentenceAudio(sentenceId);
        }

        @Override
        public void onTextCopied(String paragraphId, String sentenceId, CharSequence textClip) {
            // Copying clears the line-spacing selection state and opens the note panel seeded with
            // the copied text for that paragraph and sentence.
            clearTextSelection();
            notePanel.openForLongPress(paragraphId, sentenceId, textClip);
        }

        @Override
        public void showTranslation(SentenceTranslation translation, String category) {
            // Matches reader boxes whose tag is a SentenceSpan with an id listed in the
            // translation, and accepts every paragraph. For example, sentenceIds {s3, s4} selects
            // exactly the boxes tagged s3 or s4.
            SelectionMatcher predicate = new SelectionMatcher() {
                @Override
                public boolean matchBox(@NonNull Box node) {
                    Object tag = node.getTag();
                    if (!(tag instanceof SentenceSpan)) {
                        return false;
                    }
                    SentenceSpan span = (SentenceSpan) tag;
                    return translation.sentenceIds.contains(span.sentenceId);
                }

                @Override
                public boolean matchParagraph(Paragraph paragraph) {
                    return true;
                }
            };
            if (peruseView != null) {
                peruseView.getSelectionFor(predicate);
            }
        }

        @Override
        public void showError(String sentenceId) {
            // No tab comes with this call: the dialog opens on its default tab 1.
            showAiFeature(sentenceId, 1);
            if (bilingualPanel != null && bilingualPanel.isShowing()) {
                bilingualPanel.dismiss();
            }
            clearTextSelection();
        }

        @Override
        public void onWordSelected(String sentenceId) {
            // Word-level AI opens the same dialog on tab 2 instead of tab 1. The panel and the
            // text selection are cleared as in showError.
            showAiFeature(sentenceId, 2);
            if (bilingualPanel != null && bilingualPanel.isShowing()) {
                bilingualPanel.dismiss();
            }
            clearTextSelection();
        }

        @Override
        public void showMarkedSentence(MarkedSentence markedSentence) {
            // The presenter is told first, then the underline is drawn locally through
            // saveMarkedSentence, which also shows the one-time saved toast.
            if (getPresenter() != null) {
                getPresenter().onMarkedSentenceRemoved(markedSentence);
            }
            saveMarkedSentence(markedSentence);
        }

        @Override
        public Selection getSelection() {
            // The panel reads the reader's current selection through this. It is null before the
            // reader exists.
            return peruseView != null ? peruseView.getSelection() : null;
        }

        @Override
        public void showSticker(String sentenceId, @androidx.annotation.Nullable Set<String> sentenceIds, Sticker sticker) {
            if (getPresenter() != null) {
                // The presenter is told about the sticker, then the reader redraws it for the
                // sentence and for any others in the same group.
                getPresenter().onStickerLoaded(sentenceId, sticker);
            }
            updateSticker(sentenceId, sentenceIds, sticker);
        }

        @Override
        public void onPopupDismissed(String url) {
            openWebPage(getActivity(), url);
        }

        @Override
        public void showMarkedIds(String sentenceId, @androidx.annotation.Nullable Set<String> ids) {
            // The removal goes to the presenter as a one-element list, then the underline is
            // removed locally for the id and any ids in the same range.
            if (getPresenter() != null) {
                getPresenter().onDeletedSentencesChanged(Collections.singletonList(sentenceId));
            }
            removeMarkedSentence(sentenceId, ids);
        }

        @Override
        public void onSentenceClicked(@NonNull String url) {
            openWebPage(getActivity(), url);
        }

        @Override
        public void onShown() {
            // When the panel opens over playing audio, the audio is paused and pendingPlay is set.
            // resumePendingPlayback restarts it later, when a panel closes or a selection drag
            // starts or ends.
            if (!playerController.isPlaying()) return;
            resumeBilingualPlayback();
        }
    };
    /**
     * Status-bar height in pixels, used to turn web touch y values into panel coordinates.
     */
    private final float topOffset;
    /**
     * Shared holder filled from two sources: showSelection copies the selected texts, and
     * showWordList copies the skin name and URLs. syncSpecialWords then pushes all four fields
     * into the word-search dialog.
     */
    private final ArticleContract.TextSelection textSelection;
    private final ThemeChangeHelper themeHelper;
    private final int actionBarHeight;
    private final View rootView;
    private final BookMenuLayout menuLayout;
    private final SolvilixViewPager viewPager;
    private final PageAdapter pageAdapter;
    private final MagicIndicator tabIndicator;
    private final View tabIndicatorLine;
    private final PlayerController playerController;
    private final LoginLauncher loginLauncher;
    private final ArticleMenuView menuView;
    private final AudioBarController audioBar;
    private final View purchaseWindow;
    private final ArticleCatalogView catalogView;
    private final LoadingStateHelper loadingHelper;
    private final WordSearchDialog wordSearchDialog;
    private final NotePanelController notePanel;

    /**
     * Every view is looked up by id on the activity, so the activity's layout must already be set.
     * Otherwise the lookups return null and the first setter call throws.
     */
    public DictArticleViewImpl(BizActivity activity) {
        super(activity);
        this.topOffset = DensityUtil.getStatusBarHeight(activity);
        this.textSelection = new ArticleContract.TextSelection();
        this.themeHelper = new ThemeChangeHelper(activity);

        // Resolves the theme's actionBarSize attribute and converts the dimension into pixels. It
        // is used for scroll offsets, highlight reserved height and web padding.
        TypedValue typedValue = new TypedValue();
        activity.getTheme().resolveAttribute(
                android.R.attr.actionBarSize, typedValue, true);
        actionBarHeight = TypedValue.complexToDimensionPixelSize(
                typedValue.data, getActivity().getResources().getDisplayMetrics());

        ToolbarTheme defaultTheme = new ToolbarTheme("");
        defaultTheme.backgroundColor = ContextCompat.getColor(activity, BaseColors.color_fff_white_111_black);
        defaultTheme.textColor = ContextCompat.getColor(activity, BaseColors.color_base_text2);
        defaultTheme.iconColor = ContextCompat.getColor(activity, BaseColors.color_666666_gray_5e5e5e_gray);
        defaultTheme.searchHintTextColor = ContextCompat.getColor(activity, BaseColors.color_base_text5);

        this.rootView = activity.findViewById(ViewIds.root);
        this.menuLayout = (BookMenuLayout) activity.findViewById(ViewIds.dict_article_menu_layout);
        this.viewPager = (SolvilixViewPager) activity.findViewById(ViewIds.vp_article);
        this.viewPager.setScrollable(true);

        this.pageAdapter = new PageAdapter();
        viewPager.setAdapter(pageAdapter);
        this.tabIndicator = (MagicIndicator) activity.findViewById(ViewIds.magic_indicator);
        // The tab strip and its divider start hidden. setupTabs shows them only when more than one
        // tab is built.
        tabIndicator.setVisibility(View.GONE);
        this.tabIndicatorLine = activity.findViewById(ViewIds.magic_indicator_line);
        tabIndicatorLine.setVisibility(View.GONE);

        setupIndicator(tabIndicator);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each page change first resets the note panel and the word card and restores the
                // menu defaults. The handbook and exercise handlers then override them for their
                // tabs.
                notePanel.onPageSelected(position);
                dismissNotePanel();
                // isEmptyState closes the word-search dialog if it is open. Its return value is
                // not needed here.
                isEmptyState();
                if (peruseView != null) peruseView.onPageSelected(position);

                menuView.setShareLayoutVisible(true);
                menuView.setShareButtonVisible(false);
                menuView.setBilingualEnabled(!noTranslations);
                menuLayout.setBottomViewNestScrollEnable(true);

                // getTab indexes the list set by setupTabs, so the pager must not report a page
                // beyond that list.
                TabType type = pageAdapter.getTab(position).type;
                if (type == TabType.HANDBOOK) {
                    onHandbookTab();
                } else if (type == TabType.EXERCISE) {
                    onExerciseTab();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

        this.playerController = new PlayerController();
        // The login service may be missing from the router, so every caller checks loginLauncher
        // for null.
        this.loginLauncher = Router.getInstance().getService(LoginLauncher.class);

        this.menuView = new ArticleMenuView(activity, this);
        menuView.setListener(new ArticleMenuView.MenuActionListener() {
            private kotlin.Unit openTrialPage() {
                openWebPage(getActivity(), "https://short.reading.example/t/Xt");
                return null;
            }

            private kotlin.Unit openBookForMember() {
                if (loginLauncher != null) {
                    loginLauncher.openLauncher(getActivity(), viewState.articleTitle, false, -1);
                }
                return null;
            }

            @Override
            public void onNotebookClick() {
                if (getPresenter() != null) getPresenter().onOpenWordPage();

                ReadingTracker.getInstance().reportArticleActionClick("\u9876\u90e8\u751f\u8bcd\u672c");
            }

            @Override
            public void onListenClick(View view) {
                // Playing needs both a rendered state and a presenter. Otherwise the tap does
                // nothing and is not tracked.
                if (viewState != null && getPresenter() != null) {
                    playAudio();
                    ReadingTracker.getInstance().reportArticleActionClick("\u97f3\u9891\u64ad\u653e");
                }
            }

            @Override
            public void onTrialReadingClick(String position) {
                // Opens the trial-reading sale URL built from the current chapter id and tags the
                // click position in analytics.
                openWebPage(activity, buildReadingShareUrl());
                Tracker.getDefault().createEvent("RDreading_BookArticle_VipClick")
                        .put("position", position)
                        .send();
            }

            @Override
            public void onNightModeClick() {
                // When the render provided skin service info, this button opens the display-mode
                // panel. Without it, it toggles night mode directly through switchNightMode.
                if (viewState == null) return;
                openBilingualOrShare();
            }

            @Override
            public void onBilingualOn() {
                // Toggles the reader's highlight overlay. The report is sent only when the chapter
                // is known, but the toggle always happens.
                toggleNoteOverlay();
                if (viewState != null && viewState.chapterRecord != null && viewState.chapterRecord.chapter != null) {
                    ReadingTracker.getInstance().reportTranslationButtonClick(
                            viewState.isLoaded,
                            viewState.isAudioEnabled && viewState.isSentenceMode,
                            viewState.articleTitle,
                            viewState.articleContent,
                            viewState.chapterRecord.chapter.id,
                            viewState.isCollected);
                    ReadingTracker.getInstance().reportArticleActionClick("\u5168\u6587\u7ffb\u8bd1");
                }
            }

            @Override
            public void onCatalogClick() {
                showContents();
            }

            @Override
            public void onHandBookClick(View view) {
                if (getPresenter() != null) getPresenter().onOpenAchievement();

                ReadingTracker.getInstance().reportArticleActionClick("\u624b\u5e10");
            }

            @Override
            public void onInterpretationClick(View view) {
                if (viewState == null) return;
                // Premium users toggle interpretation audio. Everyone else gets the membership
                // dialog, whose two actions open the trial page or the login launcher.
                if (viewState.isPremium) {
                    toggleInterpretationAudio();
                } else {
                    MembershipDialogsKt.showMembershipDialog(viewState.isAudioEnabled, getActivity(), () -> openTrialPage(), () -> openBookForMember());
                }
            }

            @Override
            public void onShareClick(View view) {
                // The share report uses the current tab's title, for example that of the exercise
                // tab when it is selected. The presenter builds the share content.
                ReadingTracker.getInstance().reportShareButtonClick(
                        String.valueOf(pageAdapter.getPageTitle(viewPager.getCurrentItem())),
                        true);

                if (getPresenter() != null) getPresenter().onShareRequested();
            }

            @Override
            public void onWordsFilterClick() {
                // The dialog call comes before the null check. showReadSettingsDialog returns on
                // its own when viewState is null, and only the report is skipped.
                showReadSettingsDialog();
                if (viewState == null) return;
                ReadingTracker.getInstance().reportUnderlinedVocabularyArticleClick(viewState.articleTitle,
                        viewState.chapterId,
                        viewState.articleContent,
                        viewState.articleTranslation);
            }

            @Override
            public void onBilingualOff() {
                // The menu's bilingual-off action opens the floating-entry dialog described by the
                // last showShareDialog call.
                showFloatingEntry();
            }
        });

        this.audioBar = new AudioBarController(new ui.overlay.ActivityHost(activity), new AudioBarController.AudioBarListener() {
            @Override
            public void seekTo(int position) {
                playerController.seekTo(position);
            }

            @Override
            public void onContentSwitch(View anchor) {
                showTypePopup(anchor);
            }

            @Override
            public void onSpeedChanged(float speed) {
                playerController.setSpeed(speed);
            }

            @Override
            public void onPrevious() {
                if (getPresenter() == null) return;
                playerController.previous();
            }

            @Override
            public void onClose() {
                // Closing while a load is pending cancels that load. Otherwise mode 2 is turned
                // off through toggleInterpretationAudio, and the playlist modes go through
                // showOriginalAudio, which stops when the selected type is already active.
                if (isAudioLoading()) {
                    stopAudio();
                    return;
                }
                if (playerController.getMode() == 2) {
                    toggleInterpretationAudio();
                } else {
                    showOriginalAudio();
                }
            }

            @Override
            public void onNext() {
                if (getPresenter() == null) return;
                playerController.next();
            }

            @Override
            public void onPlay() {
                if (getPresenter() == null) return;
                playerController.resume();
            }
        });

        this.purchaseWindow = activity.findViewById(ViewIds.dict_article_purchase_window);
        purchaseWindow.setVisibility(View.GONE);
        // Routes bar clicks to onPurchaseClick. The bar stays hidden until a render sets
        // isAnimating.
        purchaseWindow.setOnClickListener(v -> this.onPurchaseClick(v));

        this.catalogView = new ArticleCatalogView(activity);
        catalogView.setListener(new ArticleCatalogView.CatalogItemListener() {
            @Override
            public void onCatalogItemToggled(String chapterId, boolean unlocked) {
                // Catalog picks go through the same unlock checks as next-chapter clicks.
                setChapterUnlock(chapterId, unlocked);
            }
        });
        this.loadingHelper = LoadingStateHelper.attach(activity);
        // Retry on the failure page asks the presenter to reload. setRetryAction can replace this
        // listener later.
        loadingHelper.setRetryListener(() -> retryLoad());

        WordCardConfig wordCardConfig = new WordCardConfig();
        wordCardConfig.showAddButton = true;
        wordCardConfig.showPlayButton = true;
        this.wordSearchDialog = new WordSearchDialog(getActivity(), wordCardConfig);
        wordSearchDialog.setWindowBackground(new android.graphics.drawable.ColorDrawable(ContextCompat.getColor(
            getActivity(),
            ReadingColors.biz_reading_color_ffffff_1f1f1f
        )));
        wordSearchDialog.setWindowCallback(new BaseWsDialog.WindowCallback() {
            @Override
            public void onDismissed(BaseWsDialog<?> dialog) {
                // When the card closes, the reader's lookup key and selection highlight are
                // cleared, and the web page is told to drop its own word highlight.
                clearLookupWord();
                clearPendingSelection();
                if (hasWebHolder()) {
                    webViewHolder.notifyWordHighlightCancel();
                }
            }

            @Override
            public void onWindowStateChanged(BaseWsDialog<?> dialog, WindowAttribute newWindowAttribute) {
                // Theme colors are reapplied when the dialog changes size. The panel style is
                // always applied, and the definition styles only in the expanded state. Nothing
                // happens while no skin theme is loaded.
                if (themeData == null) return;

                wordSearchDialog.updateState(themeData.panel);
                if (newWindowAttribute == WindowAttribute.EXPAND) {
                    wordSearchDialog.updateState(themeData.generalDefinition);
                    wordSearchDialog.updateState(themeData.featuredDefinition);
                }
            }
        });
        wordSearchDialog.storeListener(new WordSearchDialog.WordSearchListener() {
            @Override
            public void onWordDeleted(String word) {
                // onWordLookup reloads annotations and marks the word's key points as not added.
                // The web page is also told to remove the word.
                onWordLookup(word);
                if (hasWebHolder()) {
                    webViewHolder.removeWord(word);
                }
            }

            @Override
            public void onWordAdded(String word, String sentence, @NotNull WordGroupInfo info, VocabWrapper vocabWrapper) {
                addWordGroupInternal(word, sentence, info.toWordGroup());
                if (hasWebHolder()) {
                    // Only the first entry of indexAnnotation is sent to the web page. An empty
                    // map sends nothing, although the native reader is still updated.
                    Iterator iterator = info.indexAnnotation.entrySet().iterator();
                    if (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        webViewHolder.addWord(word, vocabWrapper.getContent(), vocabWrapper.getFirstHasCnDefinitionPos(),
                                vocabWrapper.getFirstDefinition(), info.sentenceId, (List) entry.getValue());
                    }
                }
            }

            @Override
            public void onKeyPointAdded(ArticleKeyPoint keyPoint) {
                // These three handlers use peruseView without a check, so they rely on the card
                // having been opened after a render.
                peruseView.submitWordLog(keyPoint);
            }

            @Override
            public void onMoreClick() {
                peruseView.openMembershipPage();
            }

            @Override
            public void onAudioClick(ImageView imageView, String url, List<String> urls) {
                peruseView.playAudio(imageView, url, urls);
            }
        });

        this.notePanel = new NotePanelController(((BizActivity) getActivity()), true);
        notePanel.setListener(new NotePanelController.NotePanelListener() {
            @Override
            public void onDragStarted() {
                // Dragging only clears the highlight and resumes audio when the panel reports it
                // can close.
                if (notePanel.canClose()) {
                    clearPendingSelection();
                    resumePendingPlayback();
                }
            }

            @Override
            public void onDraftChanged(String sentenceId) {
                ReadingTracker.getInstance().reportNotesHashtagsClick(true, viewState.articleTranslation, sentenceId);
            }

            @Override
            public void onNoteSent(String noteId) {
                if (hasWebHolder()) {
                    webViewHolder.notifyNoteAdd();
                }
            }

            @Override
            public void onClosed() {
                clearPendingSelection();
                resumePendingPlayback();
            }

            @Override
            public void onNoteUpdated(String noteId) {
                if (hasWebHolder()) {
                    webViewHolder.notifyNoteAdd();
                }
            }

            @Override
            public void onOpened() {
                // Opening the note panel pauses playing audio and sets pendingPlay, so onClosed
                // can resume it.
                resumeBilingualPlayback();
            }
        });
    }

    private void setBreakStrategy(boolean on) {
        // Toggles balanced line breaking in the reader. Called from the font dialog's alignment
        // switch after the preference is saved.
        if (peruseView != null) peruseView.setBalancedBreak(on);
    }

    /**
     * Opens the membership sale page in the in-app web view with the default web listener. It
     * returns null to satisfy the Kotlin callback type.
     */
    private kotlin.Unit openMembershipSale() {
        Intent intent = new WebIntentBuilder(getActivity())
                .url("https://web.reading.example/reading/sale/membership?version=members-only&utm_source=%E7%A4%BA%E4%BE%8B%E9%98%85%E8%AF%BB&utm_medium=APP&utm_term=%E6%9F%A5%E7%9C%8B%E4%BB%98%E8%B4%B9%E7%AB%A0%E8%8A%82%E7%9A%84%E4%BC%9A%E5%91%98%E5%BC%B9%E7%AA%97&utm_content=%E7%95%85%E8%AF%BB%E5%8D%A1&utm_campaign=%E7%95%85%E8%AF%BB%E5%8D%A1")
                .listener(DefaultWebViewListener.class).build();
        getActivity().startActivity(intent);
        return null;
    }

    /**
     * Acts as a toggle. If any audio is active it is stopped and paused; when that audio was mode
     * 2 the method stops there. Otherwise the previous mode's icon and highlight are reset and
     * interpretation starts. Example: article audio in mode 1 is playing, so it stops, icon 1
     * resets, highlights clear, and mode 2 begins.
     */
    private void toggleInterpretationAudio() {
        if (isAudioLoading()) {
            stopAudio();
        }
        if (audioBar.isBarShown() || playerController.isPlaying() || playerController.isLoading()) {
            playerController.stop();
            if (playerController.isPlaying() || playerController.isLoading()) {
                playerController.pause();
            }
            int mode = playerController.getMode();
            if (mode == 2) {
                menuView.resetAudioIcon(2);
                audioBar.showInMode(2, viewState.bookSettings);
                return;
            }
            menuView.resetAudioIcon(mode);
            stopAudioHighlight();
        }

        // Reached when no audio was active or a playlist mode was just stopped. Without a source
        // built in renderArticle, a toast replaces playback.
        if (interpretationSource == null) {
            showToast("\u97f3\u9891\u8d44\u6e90\u7f3a\u5931\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458~");
            return;
        }

        // The mode must be set before resume, so the player resumes the interpretation source
        // instead of the previous playlist.
        playerController.setMode(2);
        audioBar.showInMode(2, viewState.bookSettings);
        playerController.resume();

        menuView.setAudioIcon(2);

        ChapterRecord chapterRecord = viewState.chapterRecord;
        if (chapterRecord != null && chapterRecord.chapter != null) {
            Chapter chapter = viewState.chapterRecord.chapter;
            ReadingTracker.getInstance().reportAudioPlay(
                    viewState.chapterId,
                    chapter.titleCn,
                    "\u97f3\u9891\u8bb2\u89e3",
                    viewState.articleTitle, viewState.articleContent,
                    chapter.id,
                    playerController.getSpeed());
        }
    }

    private void updateSticker(String sentenceId, Set<String> group, Sticker sticker) {
        if (peruseView != null) {
            peruseView.updateSticker(sentenceId, group, sticker);
        }
    }

    private kotlin.Unit onFreeTrialPermission(UserBookPermission permission) {
        // Free-trial and membership permissions both end by opening the login launcher for the
        // permission's book.
        openBookPage(permission.getBookId());
        return null;
    }

    private void switchNightMode() {
        switchTheme(null);
    }

    private void setFontSize(int fontSize) {
        if (peruseView != null) peruseView.setFontLevel(fontSize, viewState.showWordGroups);
    }

    private kotlin.Unit onMembershipPermission(UserBookPermission permission) {
        openBookPage(permission.getBookId());
        return null;
    }

    /**
     * When the app follows the system theme, the user is first asked to turn that off and
     * onTransit is handed to that dialog. Otherwise onTransit runs, night mode flips and the
     * activity is recreated. The web page is then told the current night state in both branches.
     */
    private void switchTheme(@androidx.annotation.Nullable Runnable onTransit) {
        if (NightMode.isFollowingSystem()) {
            AskCloseFollowSystemDialog.show(getActivity(), onTransit);
        } else {
            if (onTransit != null) onTransit.run();
            ThemeUtils.toggleNightMode();
            getActivity().recreate();
        }
        if (webViewHolder != null) {
            webViewHolder.notifyNightModeChange(ThemeUtils.isNightMode());
        }
    }

    private void setFontFamily(String typeFace) {
        if (peruseView != null) peruseView.setFontFamily(typeFace);
    }

    private void onTrialDialogResult(boolean openSale) {
        // Only the sale choice is tracked and opens the trial page. The presenter's
        // onActionRequested runs for either choice.
        if (openSale) {
            Tracker.getDefault().createEvent("RDreading_BookArticle_FreeTrialAdClick")
                    .put("book_name", viewState.chapterId)
                    .put("book_type", viewState.articleId).send();
            openWebPage(getActivity(), buildTrialShareUrl());
        }
        if (getPresenter() != null) getPresenter().onActionRequested();
    }

    private void reportFloatingEntryClick(FloatingEntry floatingEntry) {
        if (viewState == null) return;
        ReadingTracker.getInstance().reportReadLiveClick(
                viewState.articleTitle,
                viewState.chapterId,
                ThemeUtils.isNightMode(),
                floatingEntry.getTrackExtra());

        // Entry keys choose the extra report: the map key reports the device type and the ready
        // flag, and needs a known chapter; the assist key reports an assist open.
        if ("lotr_map".equals(floatingEntry.getEntryKey())) {
            if (viewState.chapterRecord != null && viewState.chapterRecord.chapter != null) {
                ReadingTracker.getInstance().reportBookMapIconClick(
                        DeviceUtil.INSTANCE.isPadDevice(getActivity()) ? "pad" : "phone",
                        floatingReady,
                        viewState.articleTitle,
                        viewState.chapterId,
                        viewState.chapterRecord.chapter.id);
            }
        } else if ("wuthering_assist".equals(floatingEntry.getEntryKey())) {
            ReadingTracker.getInstance().reportBookAssistOpen();
        }
    }

    private void clearSentenceSelection() {
        if (peruseView != null) peruseView.resetSelection();
    }

    private kotlin.Unit onLevelPicked(MatchedLevelsRes.LevelInfo info) {
        // Enabling vocabulary annotation for the chosen level is left to the presenter.
        // kotlin.Unit.INSTANCE is returned for the Kotlin callback.
        if (getPresenter() != null) {
            getPresenter().onEnableVocabAnnotation(info.id, info.name);
        }
        return kotlin.Unit.INSTANCE;
    }

    private void clearLookupWord() {
        if (peruseView != null) peruseView.clearSummaryKey();
    }

    private kotlin.Unit onLevelDismissed(boolean canClose) {
        // When the picker was opened from settings and is dismissed, the settings switch is turned
        // back off, with no level.
        if (canClose && readingSettingsDialog != null) {
            readingSettingsDialog.setVocabAnnotation(false, null);
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * One action per blank tap, in priority order: reset an open note panel, else close the word
     * card, else toggle the menu.
     */
    private void handleBlankClick() {
        if (dismissNotePanel()) return;
        if (wordSearchDialog != null && wordSearchDialog.isShowing()) {
            wordSearchDialog.dismiss();
            return;
        }

        if (menuView != null) menuView.toggleMenuVisibility();
    }

    /**
     * The key goes into a static field, so it survives recreate() of the activity within the same
     * process. The new view instance can then reopen the display-mode panel after its theme loads.
     */
    private void markSkinPanelPending() {
        if (viewState != null) {
            pendingArticleKey = viewState.articleTitle;
        }
    }

    /**
     * Called after every theme load. The key is cleared before checking, so the panel reopens at
     * most once. It reopens only for the same article title with skin info and no panel already
     * showing.
     */
    private void reopenSkinPanelIfPending() {
        String articleKey = pendingArticleKey;
        if (articleKey == null) return;

        boolean sameBook = viewState != null && articleKey.equals(viewState.articleTitle);
        pendingArticleKey = null;
        if (sameBook && viewState.serviceInfo != null) {
            EasyDialog dialog = displayModeDialog;
            if (dialog == null || !dialog.isShowing()) {
                View layout = getActivity().findViewById(ViewIds.dict_article_bottom_container);
                if (layout == null) return;
                // Posting to the bottom container runs after layout, so showMenuPanel reads a real
                // container height. showSkinPanelIfAlive checks again that the activity is still
                // alive.
                layout.post(() -> showSkinPanelIfAlive());
            }
        }
    }

    /**
     * The halo plays once per entry key. It needs a positive cycle count, a key and a parseable
     * non-zero color. The preference is written only after the color passes, so a bad color leaves
     * the halo eligible for a later config.
     */
    private void showHaloIfNeeded(FloatingEntry floatingEntry) {
        FloatingEntry.Halo halo = floatingEntry.getHalo();
        String entryKey = floatingEntry.getEntryKey();

        if (halo != null && halo.getCycles() > 0 && !TextUtils.isEmpty(entryKey)) {
            String haloHintKey = "floating_entry_halo_shown_" + entryKey;

            if (SharedPrefsUtil.getBoolean(getActivity(), haloHintKey, false)) return;

            int haloColor = parseColorHex(halo.getColor());
            // parseColorHex returns 0 both for unparseable input and for the fully transparent
            // color "#00000000", and both skip the halo.
            if (haloColor == 0) return;

            SharedPrefsUtil.putBoolean(getActivity(), haloHintKey, true);

            menuView.setBilingualProgress(haloColor, halo.getCycles());
        }
    }

    /**
     * Only the latest still-loading request may act. It clears the loading flag and the pending
     * timeout before running the action, so the timeout can no longer stop the audio that just
     * started.
     */
    private void onAudioReady(int requestId, Runnable action) {
        if (requestId == this.requestId && audioLoading) {
            audioLoading = false;
            handler.removeCallbacksAndMessages(null);
            action.run();
        }
    }

    private boolean hasWebHolder() {
        return webViewHolder != null;
    }

    /**
     * widgetStyle arrives from the render data's sentenceCount. Both branches build the same
     * widget, and only style values other than 1 set focusability, true exactly for 2.
     */
    private void initBilingualPanel(boolean bilingual, ViewGroup panelContainer, int widgetStyle) {
        if (widgetStyle == 1) {
            bilingualPanel = new SmartTranslateWidget(getActivity(), true);
        } else {
            bilingualPanel = new SmartTranslateWidget(getActivity(), true);
            bilingualPanel.setFocusable(widgetStyle == 2);
        }
        bilingualPanel.setListener(bilingualListener);

        // The bilingual flag (showWordGroups on first creation) drives animation, outside-touch
        // and cancel behavior. renderArticle and showBilingualPanel adjust some of these later.
        bilingualPanel.setAnimated(bilingual);
        bilingualPanel.setTouchOutside(bilingual);
        bilingualPanel.setCancelable(bilingual);
        bilingualPanel.attachTo(panelContainer);
    }

    /**
     * Checks run in order: a locked chapter toasts "unlock", an empty id toasts an error, and only
     * then is the panel closed, all audio reset and the presenter asked to load the chapter.
     */
    private void setChapterUnlock(String chapterId, boolean unlocked) {
        if (!unlocked) {
            showToast(getActivity().getString(ReadingStringIds.biz_reading_article_unlock_chapter));
            return;
        }
        if (TextUtils.isEmpty(chapterId)) {
            showToast(getActivity().getString(ReadingStringIds.biz_reading_article_error_tip));
            return;
        }
        if (bilingualPanel != null && bilingualPanel.isShowing()) {
            bilingualPanel.dismiss();
        }
        // Releasing the player before the chapter changes keeps audio of the old chapter from
        // going on over the new one.
        resetAudioState();
        if (getPresenter() != null) {
            getPresenter().onAddWordRequested(chapterId);
        }
    }

    private void addWordGroupInternal(String word, String sentence, WordGroup group) {
        // After a word is added, annotations are reloaded, the word's key point is marked as
        // added, the group is drawn, and the share config is requested again.
        getPresenter().onLoadWordAnnotations(viewState.articleContent);
        if (peruseView != null) {
            peruseView.updateKeyPointState(word, sentence, true);
        }
        addWordGroupToPeruse(group);
        if (getPresenter() != null) {
            getPresenter().onShareConfigRequested();
        }
    }

    private void stopAudioHighlight() {
        if (peruseView != null) peruseView.clearHighlights();
    }

    /**
     * The field is cleared before dismissing, so the dialog's own onDismiss and later calls see no
     * panel. The action runs after dismissal, or at once when no panel is open.
     */
    private void dismissDisplayModeDialog(Runnable action) {
        DisplayModeDialog dialog = displayModeDialog;
        displayModeDialog = null;
        if (dialog != null) {
            dialog.dismissWithCallback(action);
        } else {
            action.run();
        }
    }

    private void onWordLookup(String word) {
        // The reverse of addWordGroupInternal for deletions: annotations are reloaded and every
        // key point of the word is marked as not added.
        getPresenter().onLoadWordAnnotations(viewState.articleContent);
        if (peruseView != null) {
            peruseView.updateAllKeyPointStates(word, false);
        }
    }

    // Colors arrive as #RRGGBBAA; Android expects #AARRGGBB.
    private static int parseColorHex(String colorStr) {
        if (TextUtils.isEmpty(colorStr)) return 0;

        try {
            String trimmed = colorStr.trim();
            return Color.parseColor(trimmed.length() == 9 ? "#" + trimmed.substring(7) + trimmed.substring(1, 7) : trimmed);
        } catch (Exception e) {
            return 0;
        }
    }

    private void clearPendingSelection() {
        if (peruseView != null) peruseView.refreshHighlight();
    }

    /**
     * Despite its name, this pauses the player when it is playing or loading and sets pendingPlay,
     * so resumePendingPlayback can restart it later.
     */
    private void resumeBilingualPlayback() {
        if (playerController.isPlaying() || playerController.isLoading()) {
            playerController.pause();
            pendingPlay = true;
        }
    }

    private void onAudioLoadTimeout() {
        // A timeout cancels the load, so its late callbacks no longer match requestId, and then
        // tells the user to check the network.
        stopAudio();
        showToast("\u97f3\u9891\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5");
    }

    /**
     * Sentence audio always uses the article playlist, mode 1. If the list still needs loading,
     * the request goes through requestAudioThen and plays after loading; otherwise the presenter
     * is asked directly and plays the sentence on success.
     */
    private void requestSentenceAudio(String sentenceId) {
        if (viewState != null && getPresenter() != null && !TextUtils.isEmpty(sentenceId)) {
            if (isAudioLoading()) {
                showToast("\u97f3\u9891\u52a0\u8f7d\u4e2d\uff0c\u8bf7\u7a0d\u5019\u2026");
                return;
            }
            // Without a registered mode 1 (the state was not bookmarked), showAudioFailed asks the
            // presenter anyway and ends in the membership gate.
            if (!playerController.hasMode(1)) {
                showAudioFailed(1);
                return;
            }
            if (!getPresenter().canLoadAudio(1)) {
                requestAudioThen(1, () -> playSentenceAfterLoad(sentenceId));
                return;
            }
            getPresenter().requestAudio(1, new ArticleAudioLoader.AudioListener() {
                @Override
                public void onMultiLangAudioLoaded(List<AudioItem> audioItems) {}

                @Override
                public void onAudioError(int type) {
                    // Only a type-1 error opens the membership gate here. Multi-language results
                    // are ignored.
                    if (type == 1) {
                        showAudioLoadingGate();
                    }
                }

                @Override
                public void onArticleAudioLoaded(List<AudioItem> audioItems) {
                    playSentenceAudio(sentenceId);
                }
            });
        }
    }

    private String currentThemeName() {
        // Night wins over skin. Skin applies only when the skin utility says it is available for
        // this article title and service info. Anything else counts as day.
        if (ThemeUtils.isNightMode()) return "night";
        if (viewState != null && BookSkinUtil.isBookSkinAvailable(getActivity(), viewState.articleTitle, viewState.serviceInfo)) {
            return "skin";
        }
        return "day";
    }

    private void syncSpecialWords() {
        // Copies all four selection fields into the word-search dialog's special-words object,
        // mapping groupId, words, name and extraWords to the selection fields.
        WordSearchDialog.SpecialWords words = wordSearchDialog.getSpecialWords();
        words.groupId = this.textSelection.selectedText;
        words.words = this.textSelection.selectedTexts;
        words.name = this.textSelection.sourceText;
        words.extraWords = this.textSelection.selectedTextList;
    }

    /**
     * Builds the sale URL for the ended trial, with the chapter id as its campaign value. It is
     * used by the trial dialog and the unlock card.
     */
    private String buildTrialShareUrl() {
        return new UtmUrlBuilder()
                .version("members-only")
                .utmSource("\u9605\u8bfb\u4e66\u7c4d")
                .utmMedium("\u9605\u8bfb\u4e66\u7c4d")
                .utmTerm("\u9605\u8bfb\u4e66\u7c4d\u8bd5\u8bfb\u7ed3\u675f")
                .utmContent("\u793a\u4f8b\u9605\u8bfb")
                .utmCampaign(viewState.chapterId)
                .build();
    }

    private void addWordGroupToPeruse(WordGroup group) {
        if (peruseView != null) peruseView.addWordGroup(group);
    }

    /**
     * Same builder as buildTrialShareUrl, but with other source, medium, term and content values
     * for the trial-reading menu item.
     */
    private String buildReadingShareUrl() {
        return new UtmUrlBuilder()
                .version("members-only")
                .utmSource("\u793a\u4f8b\u9605\u8bfb")
                .utmMedium("APP")
                .utmTerm("\u4e66\u7c4d\u8bd5\u8bfb")
                .utmContent("\u7545\u8bfb\u5361")
                .utmCampaign(viewState.chapterId)
                .build();
    }

    private void removeMarkedSentence(String sentenceId, @androidx.annotation.Nullable Set<String> idsInSameRange) {
        if (peruseView != null) {
            peruseView.removeUnderline(sentenceId, idsInSameRange);
        }
    }

    private void showContents() {
        if (peruseView == null) return;
        // Despite its name, this only posts the reader's note event. It returns when the reader
        // does not exist yet.
        peruseView.postShowNoteEvent();
    }

    private void saveMarkedSentence(MarkedSentence markedSentence) {
        if (peruseView != null) {
            peruseView.addMarkedSentences(markedSentence.sentenceIds, markedSentence);
        }
        // The toast appears only the first time a sentence is marked, because the preference is
        // set right after showing it.
        if (NewsReadPrefs.isUnlocked(getActivity(), "book_mark_sentence")) return;
        showToast(
                "\u5df2\u4fdd\u5b58\u5230\u300c\u6211\u7684-\u7b14\u8bb0&\u5212\u7ebf\u300d");
        NewsReadPrefs.setUnlocked(getActivity(), "book_mark_sentence");
    }

    /**
     * Leaving night mode for day or skin goes through switchTheme, which recreates the activity.
     * Without night mode the skin flag and theme change in place. "skin" needs
     * viewState.serviceInfo, which every path opening this panel checks.
     */
    private void applyTheme(String theme) {
        switch (theme) {
            case "day":
                if (ThemeUtils.isNightMode()) {
                    dismissDisplayModeDialog(() -> switchToDay());
                    break;
                }
                // Day without night mode clears the skin flag and reloads themes with an empty
                // name and no URLs. That load usually goes through onNoSource.
                BookSkinUtil.setBookSkinEnabled(getActivity(), viewState.articleTitle, false);
                showWordList("", null);
                break;
            case "skin":
                if (ThemeUtils.isNightMode()) {
                    dismissDisplayModeDialog(() -> switchToSkin());
                    break;
                }
                BookSkinUtil.setBookSkinEnabled(getActivity(), viewState.articleTitle, true);
                ServiceInfo skinService = viewState.serviceInfo;
                // Skin reads zipName and zipUrls from serviceInfo unchecked. The callers guarantee
                // serviceInfo exists, as the comment above says.
                showWordList(skinService.zipName, skinService.zipUrls);
                break;
            case "night":
                dismissDisplayModeDialog(() -> switchToNight());
                break;
            default:
                break;
        }
    }

    /**
     * On the exercise tab, sharing and bilingual are off, the menu is forced open and nested
     * scrolling is disabled. Any audio is stopped through its own toggle, so audio does not keep
     * playing over the web page.
     */
    private void onExerciseTab() {
        menuView.setShareLayoutVisible(false);
        menuView.setShareButtonVisible(false);
        menuView.setBilingualEnabled(false);
        menuView.showMenuLayout();
        menuLayout.setBottomViewNestScrollEnable(false);

        if (hasWebHolder()) webViewHolder.notifyPageVisibilityChange();

        // Same stop logic as the bar's close button: interpretation is toggled off, and playlist
        // modes go through showOriginalAudio.
        if (audioBar.isBarShown() || playerController.isPlaying() || playerController.isLoading()) {
            if (playerController.getMode() == 2) {
                toggleInterpretationAudio();
            } else {
                showOriginalAudio();
            }
        }
    }

    /**
     * Mirrors onExerciseTab, but keeps the share button visible so the handbook page can be
     * shared.
     */
    private void onHandbookTab() {
        menuView.setShareLayoutVisible(false);
        menuView.setShareButtonVisible(true);
        menuView.setBilingualEnabled(false);
        menuView.showMenuLayout();
        menuLayout.setBottomViewNestScrollEnable(false);

        if (hasWebHolder()) webViewHolder.notifyPageVisibilityChange();

        if (audioBar.isBarShown() || playerController.isPlaying() || playerController.isLoading()) {
            if (playerController.getMode() == 2) {
                toggleInterpretationAudio();
            } else {
                showOriginalAudio();
            }
        }
    }

    /**
     * Tabs are rebuilt on every render. An existing exercise resource gives "article + exercise".
     * Otherwise a pad device with a handbook URL gives "article + handbook", and anything else
     * leaves a single article tab.
     */
    private void setupTabs(ArticleContract.ViewState state) {

        List<TabItem> tabItems = new ArrayList<>(4);

        Resources r = getActivity().getResources();

        ResourceExist exercise = viewState.resourceExist;
        if (exercise != null && exercise.exists) {
            tabItems.add(new TabItem("\u539f\u6587", TabType.ARTICLE));

            if (webViewHolder == null) {
                webViewHolder = new WebViewHolder((BizActivity) getActivity(), false);
            }

            // The web page receives its top padding in dp. For example, at density 3.0 with a 168
            // px action bar and height32 at 96 px, the padding is 264 / 3 = 88.
            int webPadding = (int) ((actionBarHeight + r.getDimensionPixelSize(R.dimen.height32))
                    / r.getDisplayMetrics().density);

            webViewHolder.loadUrl("https://web.reading.example/reading-next/app/ielts/practice?article_id="
                    + viewState.resourceExist.articleId + "&padding=" + webPadding);
            tabItems.add(new TabItem("\u505a\u9898", TabType.EXERCISE));
            menuLayout.setPinTabViewEnable(true);
            // The exercise view itself gets no padding, since the page lays itself out from the
            // padding value in its URL.
            webViewHolder.getBinding().setPadding(0, 0, 0, 0);
        } else {
            menuLayout.setPinTabViewEnable(false);
            tabItems.add(new TabItem("\u9605\u8bfb\u6a21\u5f0f", TabType.ARTICLE));

            if (DeviceUtil.INSTANCE.isPadDevice(getActivity())) {
                HandBookSettingsBean handbook = viewState.handBookSettings;
                if (handbook != null && !TextUtils.isEmpty(handbook.getWebUrl())) {
                    if (webViewHolder == null) {
                        webViewHolder = new WebViewHolder((BizActivity) getActivity());
                        webViewHolder.setCallback(this.webEventListener);

                        View webView = webViewHolder.getBinding();
                        // The handbook view is padded natively instead: the action-bar height plus
                        // height18, in pixels. The toolbar translation listener then shrinks this
                        // as the toolbar slides away.
                        int paddingTop = (int) (actionBarHeight + getActivity().getResources().getDimension(R.dimen.height18));
                        webView.setPadding(0, paddingTop, 0, 0);
                        menuLayout.setToolbarTranslationListener((curTranslationY) -> updateTopPadding(paddingTop, webView, curTranslationY));
                    }

                    webViewHolder.loadUrl(state.handBookSettings.getWebUrl());
                    tabItems.add(new TabItem("\u624b\u5e10\u6a21\u5f0f", TabType.HANDBOOK));
                }
            }
        }

        // With two tabs the strip is shown and the reader gets bottom padding equal to height24;
        // with one tab both are removed. peruseView is used unchecked, which holds because
        // renderArticle creates it before calling here.
        if (tabItems.size() > 1) {
            tabIndicator.setVisibility(View.VISIBLE);
            tabIndicatorLine.setVisibility(View.VISIBLE);
            peruseView.setBottomPadding((int) getActivity().getResources().getDimension(R.dimen.height24));
        } else {
            tabIndicator.setVisibility(View.GONE);
            tabIndicatorLine.setVisibility(View.GONE);
            peruseView.setBottomPadding(0);
        }

        // The new list must be set before notifying, so the pager and then the title navigator
        // read the new count and titles.
        pageAdapter.setTabs(tabItems);
        pageAdapter.notifyDataSetChanged();
        tabIndicator.getNavigator().notifyDataSetChanged();
    }

    /**
     * Plays the type chosen in the popup. An active load shows a toast, an unregistered mode ends
     * in the membership gate, an unloaded list goes through requestAudioThen, and a loaded list
     * asks the presenter and starts on the matching callback.
     */
    private void playAudio() {
        if (getPresenter() == null) return;
        if (isAudioLoading()) {
            showToast("\u97f3\u9891\u52a0\u8f7d\u4e2d\uff0c\u8bf7\u7a0d\u5019\u2026");
            return;
        }
        int audioType = audioTypePopup.getSelectedType();
        if (!playerController.hasMode(audioType)) {
            showAudioFailed(audioType);
            return;
        }
        if (!getPresenter().canLoadAudio(audioType)) {
            requestAudioThen(audioType, () -> playLoadedAudio(audioType));
            return;
        }

        getPresenter().requestAudio(audioType, new ArticleAudioLoader.AudioListener() {
            @Override
            public void onMultiLangAudioLoaded(List<AudioItem> audioItems) {
                // Each callback checks that the popup still selects the type that answered. A user
                // who changed type meanwhile is not switched back.
                if (audioTypePopup.getSelectedType() != 3) return;
                showOriginalAudio();
            }

            @Override
            public void onAudioError(int type) {
                if (audioTypePopup.getSelectedType() != type) return;
                showAudioLoadingGate();
            }

            @Override
            public void onArticleAudioLoaded(List<AudioItem> audioItems) {
                if (audioTypePopup.getSelectedType() != 1) return;
                showOriginalAudio();
            }
        });
    }

    /**
     * Stops all audio, marks loading and issues a new request id that is captured by the callbacks
     * and the timeout. The bar is shown in loading mode for the requested type.
     */
    private void requestAudioThen(int type, Runnable action) {
        stopAllAudio();
        audioLoading = true;
        int localRequestId = requestId + 1;
        requestId = localRequestId;
        audioBar.showWithMode(type, viewState.bookSettings);

        // Ten seconds after the request, onAudioTimeout cancels it, unless onAudioReady or
        // stopAudio removed the callback first or the id has moved on.
        handler.postDelayed(() -> onAudioTimeout(localRequestId), 10000L);
        getPresenter().requestAudio(type, new ArticleAudioLoader.RetryableAudioListener() {
            @Override
            public void onMultiLangAudioLoaded(List<AudioItem> audioItems) {
                // Only the list kind that matches the requested type finishes the request:
                // multi-language results for type 3, article results for type 1.
                if (type == 3) {
                    onAudioReady(localRequestId, action);
                }
            }

            @Override
            public void onRetryableError(int loadedType) {
                // A retryable error only cancels the load quietly. A hard error also shows the
                // membership gate. Both ignore stale ids and loads already finished.
                if (loadedType == type && localRequestId == DictArticleViewImpl.this.requestId
                        && DictArticleViewImpl.this.audioLoading) {
                    stopAudio();
                }
            }

            @Override
            public void onAudioError(int failedType) {
                if (failedType == type && localRequestId == DictArticleViewImpl.this.requestId
                        && DictArticleViewImpl.this.audioLoading) {
                    stopAudio();
                    showAudioLoadingGate();
                }
            }

            @Override
            public void onArticleAudioLoaded(List<AudioItem> audioItems) {
                if (type == 1) {
                    onAudioReady(localRequestId, action);
                }
            }
        });
    }

    private void openBilingualOrShare() {
        // The same choice as the night-mode menu button: open the display-mode panel with tracking
        // when skin info exists, or flip night mode directly.
        if (viewState != null && viewState.serviceInfo != null) {
            showMenuPanel(true);
            return;
        }
        switchNightMode();
    }

    /**
     * Used when the requested mode was never registered. Whatever the presenter returns for that
     * type, failure or success, the membership gate is shown.
     */
    private void showAudioFailed(int type) {
        if (getPresenter() == null) return;
        getPresenter().requestAudio(type, new ArticleAudioLoader.AudioListener() {
            @Override
            public void onMultiLangAudioLoaded(List<AudioItem> audioItems) {
                if (type == 3) showAudioLoadingGate();
            }

            @Override
            public void onAudioError(int failedType) {
                if (failedType == type) showAudioLoadingGate();
            }

            @Override
            public void onArticleAudioLoaded(List<AudioItem> audioItems) {
                if (type == 1) showAudioLoadingGate();
            }
        });
    }

    /**
     * The target is passed through untyped. onRenderSuccess passes the first pending sentence id.
     */
    private void scrollToWord(Object articleSource, int offset) {
        if (peruseView != null) peruseView.scrollToWord(articleSource, offset);
    }

    private void resetAudioState() {
        // Icons are re-tinted, the player is released, the bar is dismissed and the interpretation
        // source is dropped. A later render must then register modes and build the source again.
        menuView.refreshIconTints();
        playerController.release();
        audioBar.dismissBar();
        interpretationSource = null;
    }

    private void highlightPlaying(Object paragraph, Object sentence, int reservedHeight) {
        // The menu is hidden while audio highlights a sentence, so the highlight is not covered.
        // reservedHeight is passed to the reader for its scroll position.
        menuView.hideMenuLayout();

        if (peruseView != null) {
            peruseView.highlightWord(paragraph, sentence, reservedHeight);
        }
    }

    private void resumePendingPlayback() {
        if (pendingPlay) {
            // The flag is cleared before resuming, so a second call does nothing.
            pendingPlay = false;
            playerController.resume();
        }
    }

    private void clearTextSelection() {
        if (peruseView != null) peruseView.resetLineSpacing();
    }

    /**
     * Tab titles use bold sans-serif 18 sp with normal and selected colors. Clicking a title
     * switches the pager and reports the tab. The indicator is a 14×3 dp rounded line.
     */
    private void setupIndicator(MagicIndicator indicator) {
        Typeface typeface = Typeface.create("sans-serif", Typeface.BOLD);
        int selectedColor = ContextCompat.getColor(getActivity(), ReadingColors.biz_reading_color_222222);
        int normalColor = ContextCompat.getColor(getActivity(), ReadingColors.biz_reading_color_222222_24p);
        int lineColor = ContextCompat.getColor(getActivity(), ReadingColors.biz_reading_color_222222);
        CommonNavigator navigator = new CommonNavigator(getActivity());
        navigator.setAdjustMode(true);
        navigator.setAdapter(new NavigatorAdapter() {
            @Override
            public int getCount() {
                // The adapter may not exist yet during construction, so a count of 0 is reported
                // until then.
                return pageAdapter == null ? 0 : pageAdapter.getCount();
            }

            @Override
            public PagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(pageAdapter.getPageTitle(index));
                titleView.setPadding(0, 0, 0, 0);
                titleView.setTextSize(18.0F);
                titleView.setTypeface(typeface);
                titleView.setNormalColor(normalColor);
                titleView.setSelectedColor(selectedColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                        ReadingTracker.getInstance().reportSwitchTabClick(String.valueOf(pageAdapter.getPageTitle(index)), true);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                return titleView;
            }

            @Override
            public PagerIndicator getIndicator(Context context) {
                LinePagerIndicator lineIndicator = new LinePagerIndicator(context);
                lineIndicator.setMode(2);
                lineIndicator.setColors(lineColor);
                lineIndicator.setLineWidth(DensityUtils.dip2px(getActivity(), 14.0));
                lineIndicator.setLineHeight(DensityUtils.dip2px(getActivity(), 3.0));
                lineIndicator.setRoundRadius(DensityUtils.dip2px(getActivity(), 1.5));
                return lineIndicator;
            }
        });
        indicator.setNavigator(navigator);
        ViewPagerHelper.bind(indicator, viewPager);
    }

    private boolean isAudioLoading() {
        return audioLoading;
    }

    /**
     * True only when the view state is highlighted, bilingual audio is enabled in displayState,
     * the popup exists and it selects type 1. The result decides whether the bilingual panel is
     * cancelable.
     */
    private boolean isBilingualSelectedAudio() {
        if (viewState != null && viewState.isHighlighted) {
            if (displayState != null && displayState.bilingualAudioEnabled) {
                if (audioTypePopup != null) {
                    return audioTypePopup.getSelectedType() == 1;
                }
            }
        }
        return false;
    }

    /**
     * The dialog is created once and reused. Each call sets the sentence and the tab: 1 for
     * sentence errors, 2 for word selection.
     */
    private void showAiFeature(@NonNull String sentenceId, int mode) {
        if (aiFeatureDialog == null) {
            (aiFeatureDialog = AiFeatureDialog.Companion.create(getActivity())).setDismissListener(new AiFeatureDialog.DismissListener() {
                @Override
                public void onBlurUnsupported() {
                    // onBlurUnsupported blurs the root view with a 20 px clamp blur on API 31 and
                    // later. onDismiss removes it and clears the reader highlight. Older APIs get
                    // no blur.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        RenderEffect effect = RenderEffect.createBlurEffect(20.0F, 20.0F, Shader.TileMode.CLAMP);
                        rootView.setRenderEffect(effect);
                    }
                }

                @Override
                public void onDismiss() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        rootView.setRenderEffect(null);
                    }
                    clearPendingSelection();
                }
            });
        }
        FragmentActivity activity = (FragmentActivity) getActivity();
        aiFeatureDialog.setSentenceId(sentenceId).setTabIndex(mode).showIn(activity.getSupportFragmentManager());
    }

    private void switchToSkin() {
        // These wrappers go through switchTheme with a step that runs before the night toggle:
        // skin and day set the skin flag, and all three record the pending key so the panel
        // reopens after recreate.
        switchTheme(() -> applySkinTheme());
    }

    private void showAudioLoadingGate() {
        // Shown for missing or failed audio. It offers the sale page and the login launcher, and
        // passes isAudioEnabled to the dialog.
        MembershipDialogsKt.showMembershipDialog(viewState.isAudioEnabled, getActivity(), () -> openSalesPage(), () -> openLoginPage());
    }

    private void applyDayTheme() {
        BookSkinUtil.setBookSkinEnabled(getActivity(), viewState.articleTitle, false);
        markSkinPanelPending();
    }

    private void showTypePopup(View anchor) {
        audioTypePopup.showAtAnchor(anchor);
    }

    private void switchToDay() {
        switchTheme(() -> applyDayTheme());
    }

    private void switchToNight() {
        switchTheme(() -> markSkinPanelPending());
    }

    /**
     * The preview-disable confirmation. Confirming closes both dialogs and writes a per-user flag
     * into a named preference file, keyed by user id plus a fixed suffix.
     */
    private void showCloseConfirm() {
        String title = getActivity().getString(ReadingStringIds.biz_reading_confirm_close_feature);
        int textColor = ReadingColors.biz_reading_color_222222;
        String message = getActivity().getString(ReadingStringIds.biz_reading_close_can_not_reverse);
        String cancelText = getActivity().getString(ReadingStringIds.biz_reading_let_me_think);
        int cancelColor = ReadingColors.biz_reading_color_007aff;
        String confirmText = getActivity().getString(ReadingStringIds.biz_reading_confirm_close);
        int confirmColor = ReadingColors.biz_reading_color_fe4c4c_db4444;
        ConfirmDialog.ConfirmConfig config = new ConfirmDialog.ConfirmConfig(title, textColor, message, textColor, cancelText,
                cancelColor, confirmText, confirmColor);

        new ConfirmDialog(getActivity(), config, new ConfirmDialog.SimpleConfirmListener() {
            @Override
            public void onRightClick(@NotNull ConfirmDialog dialog) {
                dialog.dismiss();
                previewDialog.dismiss();
                SharedPrefsUtil.putBooleanToFile(
                        getActivity(),
                        UserHelper.getUserId(getActivity()) + "sp_key_not_show_preview_dialog",
                        true,
                        "solvilix_news_user_reading"
                );
                ReadingTracker.getInstance().reportWordPreviewTurnOffConfirm();
            }

            @Override
            public void onLeftClick(@NotNull ConfirmDialog dialog) {
                dialog.dismiss();
            }
        }).show();
    }

    private void applySkinTheme() {
        BookSkinUtil.setBookSkinEnabled(getActivity(), viewState.articleTitle, true);
        markSkinPanelPending();
    }

    private void setupPreview(ArticleContract.ViewState state) {
        // Preview only applies when word groups are shown. With preview data the dialog opens;
        // without it only the words-filter tip is refreshed.
        if (!state.showWordGroups) return;
        PreviewNewsWordsInfoBean bean = state.previewWordsInfo;

        if (bean != null) {
            showPreviewWords(bean);
            return;
        }
        updateMenuFilter(viewState);
    }

    private void playLoadedAudio(int type) {
        playAudioAt(type);
    }

    /**
     * Opens the display-mode panel on the current theme. It carries the skin background and
     * toolbar color when a theme is loaded, and the bottom container height (0 if missing). The
     * panel nulls displayModeDialog when it is dismissed.
     */
    private void showMenuPanel(boolean analyze) {
        String theme = currentThemeName();
        if (analyze) {
            ReadingTracker.getInstance().reportDisplayModePanelShow(viewState.articleTitle, theme);
        }
        ThemeChangeHelper.ThemeData data = themeData;
        BodyTheme body;
        Drawable background;
        if (data != null && (body = data.body) != null) {
            background = body.backgroundImage;
        } else {
            background = null;
        }
        ToolbarTheme toolbar;
        Integer toolbarColor;
        if (data != null && (toolbar = data.toolbar) != null) {
            toolbarColor = toolbar.backgroundColor;
        } else {
            toolbarColor = null;
        }
        View dst = getActivity().findViewById(ViewIds.dict_article_bottom_container);
        int dstHeight = (dst == null) ? 0 : dst.getHeight();
        (displayModeDialog = new DisplayModeDialog(getActivity(), theme, background, toolbarColor, dstHeight, analyze,
                (prevTheme, nextTheme) -> onThemeSelected(prevTheme, nextTheme)))
                .setListener(new EasyDialog.EmptyListener() {
            @Override
            public void onDismiss() {
                displayModeDialog = null;
            }
        });
        displayModeDialog.show();
    }

    private void showSkinPanelIfAlive() {
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            if (viewState != null && viewState.serviceInfo != null) {
                showMenuPanel(false);
            }
        }
    }

    private void showFloatingEntry() {
        // Does nothing unless showShareDialog stored an entry. The dialog is built once with blur
        // handlers, and showIfNotShown prevents a second copy.
        ArticleContract.ShareParams info = floatingEntryInfo;
        if (info != null) {
            FloatingEntry entry = info.floatingEntry;
            if (entry != null) {
                reportFloatingEntryClick(entry);
                if (floatingEntryDialog == null) {
                    (floatingEntryDialog = FloatingEntryDialogFragment.newInstance()).setDismissListener(new FloatingEntryDialogFragment.DismissListener() {
                        @Override
                        public void onBlurUnsupported() {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                RenderEffect effect = RenderEffect.createBlurEffect(20.0F, 20.0F, Shader.TileMode.CLAMP);
                                rootView.setRenderEffect(effect);
                            }
                        }

                        @Override
                        public void onDismiss() {
                            // On dismissal the blur is removed and the presenter is asked to
                            // refresh, with the entry's refresh key or null.
                            String refresh = null;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                rootView.setRenderEffect(null);
                            }
                            if (floatingEntryInfo != null && floatingEntryInfo.floatingEntry != null) {
                                refresh = floatingEntryInfo.floatingEntry.getOnDismissRefresh();
                            }
                            if (getPresenter() != null) {
                                getPresenter().onRefreshRequested(refresh);
                            }
                        }
                    });
                }
                FragmentActivity activity = (FragmentActivity) getActivity();
                floatingEntryDialog.setUrl(entry.getWebUrl()).setPresentStyle(entry.getPresentStyle())
                        .showIfNotShown(activity.getSupportFragmentManager());
            }
        }
    }

    @SensorsDataInstrumented
    private void onPurchaseClick(View view) {
        // The auto-track helper is called on both exits, so the click is recorded even when
        // nothing is rendered.
        if (viewState == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        openBookPage(viewState.articleTitle);
        ReadingTracker.getInstance().reportBookArticleClickUnlock(
                viewState.articleTitle,
                viewState.chapterId,
                viewState.articleContent,
                viewState.showWordGroups
        );
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void updateMenuFilter(ArticleContract.ViewState state) {
        // The tip shows when isPlaying is false. It is anchored to the tab strip only when
        // isHintShown, and null is passed otherwise.
        menuView.showWordsFilterTip(!state.isPlaying, state.isHintShown ? tabIndicator : null);
    }

    private void retryLoad() {
        if (getPresenter() != null) {
            getPresenter().onReloadRequested();
        }
    }

    private void openNote(String paragraphId, boolean exist, float y) {
        // The report is sent before the null check. When a web page exists it is told the note
        // popup is showing, so it can adjust its own state.
        ReadingTracker.getInstance().reportArticleNotes(true);
        if (notePanel == null) return;
        notePanel.open(paragraphId, exist, (int) y);
        if (!hasWebHolder()) return;
        webViewHolder.notifyNotePopupShow();
    }

    private void playSentenceAfterLoad(String sentenceId) {
        playSentenceAudio(sentenceId);
    }

    private void onAudioTypePicked(int type) {
        playAudio();
    }

    private void openAiPersonCard(String sentenceId) {
        if (viewState != null && !TextUtils.isEmpty(sentenceId) && !TextUtils.isEmpty(viewState.articleTitle)
                && !TextUtils.isEmpty(viewState.articleContent)) {
            Activity activity = getActivity();
            if (activity instanceof FragmentActivity && !activity.isFinishing() && !activity.isDestroyed()) {
                PersonCardDialog.create(
                    viewState.articleTitle,
                    viewState.articleContent,
                    sentenceId,
                    () -> closeAiPersonCard()
                ).showIn(((FragmentActivity) activity).getSupportFragmentManager());
            }
        }
    }

    /**
     * Supplies the article playlist for mode 1. The player calls it lazily, so the presenter's
     * current list is read at play time.
     */
    private List loadWordGroups() {
        return getPresenter().getArticleAudioItems();
    }

    private void showPreviewWords(PreviewNewsWordsInfoBean bean) {
        // Nothing opens for null or empty preview data. Each word starts selected, and the guide
        // shows until the dialog first appears.
        if (bean != null && bean.getObjects() != null && !bean.getObjects().isEmpty()) {
            List<PreviewNewWordsDialog.WordItem> wordItems = new ArrayList<>();
            for (PreviewNewsWordsItem item : bean.getObjects()) {
                wordItems.add(new PreviewNewWordsDialog.WordItem(item.getWord(), item.getVocabId(), true));
            }
            boolean showGuide = !NewsReadPrefs.isUnlocked(getActivity(), "biz_preview_new_words_guide_");

            PreviewNewWordsDialog.PreviewData previewData = new PreviewNewWordsDialog.PreviewData(bean.getTotal(),
                    bean.getTag(),
                    wordItems,
                    showGuide,
                    bean.getShowClosePreviewServiceBtn()
            );
            previewDialog = new PreviewNewWordsDialog(getActivity(), previewData, new PreviewNewWordsDialog.ListenerAdapter() {
                @Override
                public void onShow() {
                    NewsReadPrefs.setUnlocked(getActivity(), "biz_preview_new_words_guide_");
                }

                @Override
                public void onDontShowAgain(@NonNull PreviewNewWordsDialog dialog) {
                    super.onDontShowAgain(dialog);
                    showCloseConfirm();
                    ReadingTracker.getInstance().reportWordPreviewCloseClick();
                }

                @Override
                public void onClose(@NotNull PreviewNewWordsDialog dialog, @NotNull PreviewNewWordsDialog.PreviewData data) {
                    if (getPresenter() != null) {
                        getPresenter().onToggleBookWords(viewState.articleContent, null, true);
                    }
                    dialog.dismiss();
                    updateMenuFilter(viewState);
                    ReadingTracker.getInstance().reportWordPreviewCloseClick();
                }

                @Override
                public void onCommit(@NotNull PreviewNewWordsDialog dialog, @NotNull PreviewNewWordsDialog.PreviewData data) {
                    // Committing sends the vocab ids of still-selected words to the presenter with
                    // the flag false. Closing instead sends null with true.
                    List<String> forgetWords = new ArrayList<>();
                    for (PreviewNewWordsDialog.WordItem item : data.getDatas()) {
                        if (item.getSelected()) {
                            forgetWords.add(item.getVocabId());
                        }
                    }

                    if (getPresenter() != null) {
                        getPresenter().onToggleBookWords(viewState.articleContent, forgetWords, false);
                    }
                    ReadingTracker.getInstance().reportWordPreviewButtonClick();
                }
            });

            ReadingTracker.getInstance().reportWordPreviewPopupView(false,
                    viewState.chapterId,
                    "", bean.getTag(), bean.getTotal());
            previewDialog.show();
        }
    }

    private MediaSource getInterpretationSource() {
        return interpretationSource;
    }

    private void showReadSettingsDialog() {
        if (viewState == null) return;

        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            BookSettings settings = viewState.bookSettings;
            // Bold defaults to on when there are no book settings. previewWordCount maps to the
            // two name-hint switches: 0 gives (off, off), 1 gives (on, on), 2 gives (on, off).
            boolean bold = settings == null || settings.isPhraseBoldOn();
            int bilingualMode = viewState.previewWordCount;

            ReadingSettingsDialog dialog = new ReadingSettingsDialog(activity,
                    viewState.isPlaying,
                    viewState.audioName,
                    bold,
                    bilingualMode != 0,
                    bilingualMode == 1,
                    new ReadingSettingsDialog.ReadingSettingsCallback() {
                        @Override
                        public void onNameHintsChanged(boolean on) {
                            setBilingualMode(on);
                            if (getPresenter() != null)
                                getPresenter().onReadingSettingChanged(on);
                        }

                        @Override
                        public void onPhraseBoldChanged(boolean on) {
                            setPhraseBoldFlag(on);
                            if (getPresenter() != null)
                                getPresenter().onPhraseBoldChanged(on);
                        }

                        @Override
                        public void onVocabAnnotationChanged(boolean on) {
                            if (getPresenter() != null)
                                getPresenter().onVocabToggle(on);
                        }

                        @Override
                        public void onVocabLevelRequested() {
                            if (getPresenter() != null)
                                getPresenter().onLoadMatchedLevels();
                        }
                    });
            // Stored so that later presenter results (setLoadingState, setTranslationVisible,
            // setAudioVisible, onLevelDismissed) can update the open dialog.
            readingSettingsDialog = dialog;
            dialog.show();
        }
    }

    private List loadExampleWords() {
        return getPresenter().getMultiLangAudioItems();
    }

    /**
     * Starts a playlist mode that is already loaded. An unregistered mode dismisses the bar and
     * shows the gate. Otherwise the mode is set before resume, and the bar shows the bilingual
     * switch when the popup offers more than one type.
     */
    private void playAudioAt(int mode) {
        if (getPresenter() != null && viewState != null) {
            if (!playerController.hasMode(mode)) {
                audioBar.dismissBar();
                showAudioLoadingGate();
                return;
            }
            playerController.setMode(mode);
            audioBar.setBilingual(audioTypePopup.getTypeCount() > 1);
            audioBar.showInMode(mode, viewState.bookSettings);
            playerController.resume();
            menuView.setAudioIcon(mode);

            ChapterRecord chapterRecord = viewState.chapterRecord;
            if (chapterRecord != null && chapterRecord.chapter != null) {
                Chapter chapter = viewState.chapterRecord.chapter;
                ReadingTracker.getInstance().reportAudioPlay(
                        viewState.chapterId,
                        chapter.titleCn,
                        mode == 1 ? "\u539f\u58f0\u97f3\u9891" : "\u53cc\u8bed\u97f3\u9891",
                        viewState.articleTitle, viewState.articleContent,
                        chapter.id,
                        playerController.getSpeed());
            }
        }
    }

    private static void updateTopPadding(int paddingTop, View webView, float curTranslationY) {
        // The toolbar's translation (negative while hiding) shrinks the top padding, floored at 0.
        // For example, 200 with -80 gives 120, and with -250 gives 0. Padding is only set when it
        // changes, which avoids a relayout on each scroll frame.
        int adjustTopPadding = Math.max(0, paddingTop + (int) curTranslationY);
        if (webView.getPaddingTop() != adjustTopPadding) {
            webView.setPadding(0, adjustTopPadding, 0, 0);
        }
    }

    private void openBookPage(String bookId) {
        if (loginLauncher == null) return;
        loginLauncher.openLauncher(getActivity(), bookId, false, -1);
    }

    private void onAudioTimeout(int requestId) {
        // Ignored unless it belongs to the latest request and that request is still loading.
        if (requestId == this.requestId && audioLoading) {
            onAudioLoadTimeout();
        }
    }

    /**
     * Switches the player to mode 1 if needed, pausing other audio and resetting its icon and
     * highlight. Mode 0 is treated as no previous mode. A toast is shown when the sentence has no
     * audio item.
     */
    private void playSentenceAudio(String sentenceId) {
        if (viewState == null) return;
        int mode = playerController.getMode();
        if (mode != 1) {
            if (playerController.isPlaying() || playerController.isLoading()) {
                playerController.pause();
            }
            if (mode != 0) {
                menuView.resetAudioIcon(mode);
                stopAudioHighlight();
            }
            playerController.setMode(1);
        }
        audioBar.setBilingual(audioTypePopup.getTypeCount() > 1);
        audioBar.showInMode(1, viewState.bookSettings);
        if (!playerController.playItem(sentenceId)) {
            showToast("\u8be5\u53e5\u6682\u65e0\u97f3\u9891");
            return;
        }
        menuView.setAudioIcon(1);
    }

    private kotlin.Unit openSalesPage() {
        openWebPage(getActivity(), "https://short.reading.example/t/Xt");
        return null;
    }

    private void openWebPage(Activity activity, String url) {
        // Every external link opens in the in-app web view with the default listener, launched
        // from the given activity.
        activity.startActivity(new WebIntentBuilder(activity)
                .listener(DefaultWebViewListener.class)
                .url(url)
                .build());
    }

    private void setBilingualMode(boolean on) {
        ArticleContract.ViewState vs = viewState;
        if (vs != null) {
            // Stores the name-hint state in previewWordCount as 1 for on and 2 for off.
            // showReadSettingsDialog reads that encoding back.
            vs.previewWordCount = on ? 1 : 2;
        }
        if (peruseView != null) {
            peruseView.setBilingualShown(on);
        }
    }

    private kotlin.Unit openLoginPage() {
        if (loginLauncher != null) {
            loginLauncher.openLauncher(getActivity(), viewState.articleTitle, false, -1);
        }
        return null;
    }

    private void stopAllAudio() {
        // Stops, then pauses if the player still reports playing or loading, so both states are
        // covered. A non-zero previous mode has its icon and highlight reset.
        playerController.stop();
        if (playerController.isPlaying() || playerController.isLoading()) {
            playerController.pause();
        }
        int mode = playerController.getMode();
        if (mode != 0) {
            menuView.resetAudioIcon(mode);
            stopAudioHighlight();
        }
    }

    private void setPhraseBoldFlag(boolean on) {
        ArticleContract.ViewState vs = viewState;
        if (vs != null) {
            // Settings are created on demand, so the flag survives when the render had none.
            // phraseBold uses 1 for on and 2 for off.
            if (vs.bookSettings == null) {
                vs.bookSettings = new BookSettings();
            }
            viewState.bookSettings.phraseBold = on ? 1 : 2;
        }
        if (peruseView != null) {
            peruseView.setPhraseBold(on);
        }
    }

    private kotlin.Unit onThemeSelected(String prevTheme, String nextTheme) {
        // The click is always reported, but choosing the theme that is already active applies
        // nothing.
        ReadingTracker.getInstance().reportDisplayModePanelClick(viewState.articleTitle, prevTheme, nextTheme);
        if (!nextTheme.equals(prevTheme)) {
            applyTheme(nextTheme);
        }
        return kotlin.Unit.INSTANCE;
    }

    private void toggleNoteOverlay() {
        if (peruseView != null) {
            peruseView.toggleHighlightMode();
        }
    }

    private void stopAudio() {
        // Cancels any pending load: the flag is cleared, the id is bumped so late callbacks are
        // ignored, the timeout is removed and the bar is paused and hidden.
        audioLoading = false;
        requestId++;
        handler.removeCallbacksAndMessages(null);
        audioBar.pauseAudio();
        audioBar.dismissBar();
    }

    private kotlin.Unit closeAiPersonCard() {
        // After the person card closes, the selection is cleared and the presenter reloads the
        // character hints.
        clearSentenceSelection();
        if (getPresenter() != null) getPresenter().onLoadCharacterHints();
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Acts as a toggle for the selected playlist type. A pending load is cancelled. Active audio
     * of the same type is stopped and the bar stays in that mode. Other active audio is stopped
     * and the selected type starts. Example: interpretation (mode 2) playing with type 1 selected
     * stops mode 2 and plays mode 1.
     */
    private void showOriginalAudio() {
        if (isAudioLoading()) {
            stopAudio();
            return;
        }
        int audioType = audioTypePopup.getSelectedType();
        if (audioBar.isBarShown() || playerController.isPlaying() || playerController.isLoading()) {
            playerController.stop();
            if (playerController.isPlaying() || playerController.isLoading()) {
                playerController.pause();
            }
            int mode = playerController.getMode();
            if (mode == 2) {
                menuView.resetAudioIcon(2);
            } else {
                if (mode == audioType) {
                    menuView.resetAudioIcon(mode);
                    audioBar.showInMode(mode, viewState.bookSettings);
                    stopAudioHighlight();
                    return;
                }
                menuView.resetAudioIcon(mode);
                stopAudioHighlight();
            }
        }
        playAudioAt(audioType);
    }

    @Override
    public void setItemCount(int count) {
        // The presenter's count only updates the notebook badge on the menu, asynchronously.
        menuView.updateNotebookNumAsync(count);
    }

    @Override
    public void showShareDialog(ArticleContract.ShareParams info) {
        if (info != null) {
            FloatingEntry entry = info.floatingEntry;
            // A floating entry with showButton on installs the menu icon (the right drawable at
            // night, the left by day), the map flag and the halo. Any other input removes the
            // entry and the icon.
            if (entry != null && entry.getShowButton()) {
                floatingEntryInfo = info;
                floatingReady = "ready".equals(info.imageUrl);
                Drawable icon = ThemeUtils.isNightMode() ? info.rightDrawable : info.leftDrawable;
                menuView.setBilingualListener(new FloatingButton.Icon(
                        icon,
                        "lotr_map".equals(info.floatingEntry.getEntryKey())
                ));
                showHaloIfNeeded(info.floatingEntry);
                if (!floatingShown) {
                    floatingShown = true;
                    ReadingTracker.getInstance().reportBookAssistEntryShow(info.title, info.url, ThemeUtils.isNightMode(), info.floatingEntry.getTrackExtra());
                }
                return;
            }
        }
        floatingEntryInfo = null;
        floatingReady = false;
        menuView.setBilingualListener(null);
    }

    @Override
    public void showToast(String content) {
        super.showToast(content);
    }

    @Override
    public void onWsEvent(WordSearchDialog.SearchParams params) {
        // The word card opens and the note panel is reset, so the two never show together.
        wordSearchDialog.show(params);
        dismissNotePanel();
    }

    /**
     * Closes the catalog, the menu, the bilingual panel and the word card in that order. Only
     * whether the word card was closed is returned.
     */
    public boolean dismissAllPanels() {
        isAudioPlaying();
        dismissMenu();
        dismissBilingualPanel();
        return isEmptyState();
    }

    public boolean dismissBilingualPanel() {
        // Before closing, the lookup key and the selection are cleared and paused audio resumes.
        // True tells the caller a panel was consumed.
        if (bilingualPanel != null && bilingualPanel.isShowing()) {
            clearLookupWord();
            clearSentenceSelection();
            resumePendingPlayback();
            bilingualPanel.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void renderArticle(ArticleContract.ViewState state, ArticleContract.ArticleData data) {
        // A render needs the state, its chapter record and its catalog model. Anything else falls
        // through to the failure page and viewState keeps its old value.
        if (state != null && state.chapterRecord != null && state.catalogViewModel != null) {
            viewState = state;

            // The audio-type popup is rebuilt on each render from the new state. The old one is
            // dismissed first, and the content is measured once so its size is known before it is
            // anchored.
            CommonPopupWindow window = audioTypePopup;
            if (window != null) {
                window.dismiss();
            }
            (audioTypePopup = new AudioTypePopupWindow(getActivity(), state)).setOnTypeSelectedListener(type -> onAudioTypePicked(type));
            audioTypePopup.getContentView().measure(0, 0);

            // Modes are registered from the state: bookmarked gives 1, premium gives 2,
            // highlighted gives 3. An unregistered mode later fails hasMode and leads to the
            // membership gate.
            if (state.isBookmarked) {
                PlaylistMode playlistMode = new PlaylistMode(getActivity(), () -> loadWordGroups());
                playlistMode.setListener(articleAudioListener);
                playerController.registerMode(1, playlistMode);
            }
            if (state.isPremium) {
                MediaPlayerMode mediaPlayerMode = new MediaPlayerMode(getActivity(), () -> getInterpretationSource());
                mediaPlayerMode.setListener(playbackListener);
                playerController.registerMode(2, mediaPlayerMode);
            }
            if (state.isHighlighted) {
                PlaylistMode playlistMode = new PlaylistMode(getActivity(), () -> loadExampleWords());
                playlistMode.setListener(multiLangAudioListener);
                playerController.registerMode(3, playlistMode);
            }

            Map<String, String> translations = data.translations;
            // Missing or empty translations, or an animating state, mute the bilingual item. The
            // title-click flag is liked, or followed with audio enabled, or not collected.
            boolean noTranslation = translations == null || translations.isEmpty() || state.isAnimating;
            noTranslations = noTranslation;
            boolean titleClickDisabled = state.isLiked || state.isFollowed && state.isAudioEnabled || !state.isCollected;
            menuView.setBilingualMuted(noTranslation, titleClickDisabled);

            if (displayState == null) {
                displayState = new DisplayState();
            }
            DisplayState display = displayState;
            // Flags can only stay on or turn off. For example, if state.isPreviewEnabled is false,
            // analysisEnabled becomes false and later renders keep it off.
            display.bilingualAudioEnabled = display.bilingualAudioEnabled && state.isHighlighted;
            display.analysisEnabled = display.analysisEnabled && state.isPreviewEnabled;
            display.aiExplainEnabled = display.aiExplainEnabled && state.isUgcEnabled;
            display.noteEnabled = display.noteEnabled && state.showWordGroups;
            display.shareEnabled = display.shareEnabled && state.showWordGroups;
            menuView.setMenuItemsVisibility(display);

            CatalogViewModel model = state.catalogViewModel;
            // The catalog entry at currentPos must exist and be a CatalogItem. The trial item
            // shows only for chapter index 1 when that entry is selectable, audio is disabled and
            // sentence mode is on.
            CatalogItem catalogItem = (CatalogItem) model.catalogDataList.get(model.currentPos);
            menuView.setTrialReadingVisible(state.chapterIndex == 1 && catalogItem.selectable && !state.isAudioEnabled && state.isSentenceMode);

            catalogView.bind(state.catalogViewModel);
            notePanel.setTopic(state.articleContent);
            notePanel.setInputEnabled(state.showWordGroups);
            purchaseWindow.setVisibility(state.isAnimating ? View.VISIBLE : View.GONE);

            interpretationSource = null;
            if (state.isPremium && data.interpretation != null) {
                // The interpretation audio is cached in the user's storage folder under an MD5 of
                // its id, so replays of the same interpretation share one cached file.
                interpretationSource = new MediaSource.Builder()
                        .addUri(data.interpretation.getAudioUrl())
                        .setUnique(StorageUtils.getUserStoragePath(UserHelper.getUser(getActivity()).userId, 8, "interpretation"),
                                Md5Util.md5(data.interpretation.getId()))
                        .build();
            }
            setItemCount(data.wordCount);

            boolean hasHandbook = state.handBookSettings != null;
            boolean filterVisible = state.isHintShown || state.isUgcVisible;
            // The reader and its bilingual panel are created once, on the first successful render.
            // The panel attaches to the reader's root view, and its style comes from
            // sentenceCount.
            if (peruseView == null) {
                (peruseView = new ArticleReadingController(getActivity(), filterVisible, hasHandbook)).setListener(peruseListener);
                ViewGroup container = (ViewGroup) peruseView.getRootView();
                initBilingualPanel(state.showWordGroups, container, data.sentenceCount);
            }

            peruseView.setData(state, data, pendingSentence, pendingSentenceIds);

            // On each render the panel's animation follows isAudioEnabled, replacing the value set
            // at creation.
            bilingualPanel.setAnimated(state.isAudioEnabled);

            setupTabs(state);

            setupPreview(state);

            // Load word groups once the UI thread is idle.
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    getPresenter().onLoadWordAnnotations(state.articleContent);
                    // Returning false removes the idle handler after this single run.
                    return false;
                }
            });

            // An intent extra can turn on the highlight overlay at once and hide the bilingual
            // settings from the menu.
            if (getActivity().getIntent().getBooleanExtra("extra_bilingual_in_use", false)) {
                toggleNoteOverlay();
                menuView.hideBilingualSettings();
            }
            return;
        }
        showLoadFailure();
    }

    public boolean dismissMenu() {
        // Hides the menu only when it is showing, and reports whether it did.
        if (menuView != null && menuView.isMenuShowing()) {
            menuView.hideMenuLayout();
            return true;
        }
        return false;
    }

    public boolean dismissNotePanel() {
        // The panel is reset when it reports it cannot close, which here means it is open. True
        // then means a tap was consumed.
        if (notePanel != null && !notePanel.canClose()) {
            notePanel.reset();
            return true;
        }
        return false;
    }

    @Override
    public void showLoading() {
        // The overlay spinner is not used here. Only the words-filter tip is refreshed.
        updateMenuFilter(viewState);
    }

    public boolean dismissAiFeatureDialog() {
        Fragment dialog = aiFeatureDialog;
        // Only a dialog attached to a fragment manager is dismissed, so calling this before the
        // first show returns false.
        if (dialog != null && dialog.isAdded()) {
            aiFeatureDialog.dismiss();
            return true;
        }
        return false;
    }

    public boolean dismissFloatingEntryDialog() {
        Fragment dialog = floatingEntryDialog;
        if (dialog != null && dialog.isAdded()) {
            floatingEntryDialog.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void resetContent() {
        if (peruseView != null) {
            // Scrolls the reader back to the top without animation.
            peruseView.scrollToPosition(0, false);
        }
    }

    @Override
    public void showNoteParagraph(String sentenceId) {
        // Shows the note flag for the given sentence in the reader.
        if (peruseView != null) peruseView.showNoteFlag(sentenceId);
    }

    public void setDisplayState(DisplayState state) {
        displayState = state;
    }

    public void showBilingualPanel(BilingualViewState state) {
        // Does nothing if the panel is already open. Otherwise the menu closes first. The share
        // button is visible for non-empty selected text unless the share config hides it, and even
        // then only when word groups are shown.
        if (bilingualPanel.isShowing()) return;
        dismissMenu();
        boolean visibleShareBtn;
        if (!TextUtils.isEmpty(state.selectedText)) {
            ArticleShareConfigModel shareConfig;
            if (viewState != null && (shareConfig = viewState.shareConfig) != null && shareConfig.getSentenceShareInfo() != null
                    && !viewState.shareConfig.getSentenceShareInfo().getDisplayButton()) {
                visibleShareBtn = false;
            } else {
                visibleShareBtn = viewState != null && viewState.showWordGroups;
            }
        } else {
            visibleShareBtn = false;
        }

        // The share visibility drives outside-touch closing, and isBilingualSelectedAudio drives
        // cancelability. The panel then shows the new state.
        bilingualPanel.setTouchOutside(visibleShareBtn);
        bilingualPanel.setCancelable(isBilingualSelectedAudio());
        if (bilingualPanel != null) {
            bilingualPanel.setConfig(state);
        }
    }

    @Override
    public String getArticleId() {
        // Despite its name, this returns the reader's current paragraph id, or null before the
        // reader exists.
        return peruseView != null ? peruseView.getCurrentParagraphId() : null;
    }

    public void setAutoScroll(boolean enabled) {
        autoScrollEnabled = enabled;
    }

    @Override
    public void showPageLoading() {
        if (loadingHelper == null) return;
        loadingHelper.showLoading();
    }

    @Override
    public void setTranslationVisible(boolean isBilingual) {
        // Updates the stored mode and the reader, then keeps an open settings dialog's switch in
        // sync.
        setBilingualMode(isBilingual);
        if (readingSettingsDialog != null) readingSettingsDialog.setNameHints(isBilingual);
    }

    public void setPendingSentence(String sentence) {
        pendingSentence = sentence;
    }

    @Override
    public void detach() {
        // Releases the reader, the web page, the theme helper, the pending timeout, the player and
        // the word card. It also closes popups and the display panel so nothing outlives the
        // activity.
        if (peruseView != null) peruseView.release();
        if (webViewHolder != null) {
            webViewHolder.releaseResources();
        }
        if (themeHelper != null) themeHelper.release();
        handler.removeCallbacksAndMessages(null);
        if (playerController != null) playerController.release();
        if (this.menuView != null) menuView.dismissBilingualPopup();
        if (wordSearchDialog != null) wordSearchDialog.release();
        EasyDialog dialog = displayModeDialog;
        if (dialog != null) {
            dialog.dismiss();
            displayModeDialog = null;
        }
        hideLoading();
    }

    @Override
    public void showEmpty() {
        // Despite its name, this pauses the reader. Audio is paused unless ReadRecoverUtil reports
        // this activity's class as the current one.
        if (peruseView != null) peruseView.onPause();

        if (!ReadRecoverUtil.getInstance().isCurrentActivity(getActivity().getClass().getSimpleName())) {
            resumeBilingualPlayback();
        }
    }

    public void setPendingSentenceIds(List<String> sentenceIds) {
        pendingSentenceIds = sentenceIds;
    }

    @Override
    public void hideLoading() {
        if (loadingHelper == null) return;
        // Switching the helper to content hides both the spinner and the failure page.
        loadingHelper.showContent();
    }

    @Override
    public void refreshAudio() {
        if (notePanel != null) {
            notePanel.refreshPermissionIfNeeded();
        }
    }

    @Override
    public void prepareLoading() {
        // Preparing a load shows the full-page spinner.
        showPageLoading();
    }

    @Override
    public void setRetryAction(Runnable action) {
        if (loadingHelper == null) return;
        // Replaces the retry listener set in the constructor with the presenter's action.
        loadingHelper.setRetryListener(action);
    }

    // The presenter turns reading off while a finish is posted and closes the progress dialog itself.
    @Override
    public void setReadingEnabled(boolean enabled) {
        // Only disabling shows the progress dialog; enabling leaves it to the presenter, as noted
        // above.
        if (!enabled) showProgressDialog();
    }

    @Override
    public void scrollToParagraph(String paragraphId) {
        if (peruseView != null) peruseView.scrollToParagraph(paragraphId);
    }

    @Override
    public void showError(String message) {
        // Empty messages are ignored, so a silent failure shows nothing.
        if (!TextUtils.isEmpty(message)) showToast(message);
    }

    @Override
    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    @Override
    public void showLoadFailure() {
        if (loadingHelper == null) return;
        loadingHelper.showFailure();
    }

    @Override
    public void scrollToPosition(int bilingualMode) {
        if (viewState == null) return;
        // The value uses the same encoding as setBilingualMode, and only 1 shows the bilingual
        // text. Nothing happens before a render.
        viewState.previewWordCount = bilingualMode;
        if (peruseView != null) {
            peruseView.setBilingualShown(bilingualMode == 1);
        }
    }

    @Override
    public void showSelection(ArticleContract.TextSelection selection) {
        // Only the two selected-text fields are copied. The skin fields stay as showWordList set
        // them, and all four are then pushed to the word card.
        if (this.textSelection != null) {
            this.textSelection.selectedText = selection.selectedText;
            this.textSelection.selectedTexts = selection.selectedTexts;
            syncSpecialWords();
        }
    }

    void toggleCatalog() {
        // Opens the catalog only when it is closed. Closing happens through isAudioPlaying.
        if (!catalogView.isShowing()) {
            catalogView.toggleCatalog();
        }
    }

    @Override
    public void applyBookPermission(UserBookPermission permission) {
        if (permission == null) return;
        // Only permission status 3 prompts. Free-for-membership books get the membership dialog,
        // and others get the purchase dialog. Both lead to the login launcher for the book.
        if (permission.getPermissionStatus() != 3) return;

        if (permission.getFreeForMembership()) {
            MembershipDialogsKt.showFreeMembershipDialog(getActivity(), () -> openMembershipSale(), () -> onFreeTrialPermission(permission));
        } else {
            MembershipDialogsKt.showPurchaseBookDialog(getActivity(), () -> onMembershipPermission(permission));
        }
    }

    @Override
    public void renderWithState(ArticleContract.ViewState state, UsedTimeManager.Session2 session) {
        // Before the reader exists the event is dropped. A loaded skin body is reapplied first, so
        // the posted view event sees the current theme.
        if (peruseView == null) return;
        ThemeChangeHelper.ThemeData data = themeData;
        if (data != null) {
            BodyTheme body = data.body;
            if (body != null) {
                peruseView.applyTheme(body, data.toolbar, data.bilingualWindow);
            }
        }
        peruseView.postArticleViewEvent(state, session);
    }

    @Override
    public void showShareInfo(String bookId, String articleId, boolean trial, String source) {
        if (loginLauncher != null) {
            // Opens word review through the login launcher with the flag true. Nothing happens
            // when the service is missing.
            loginLauncher.openReviewWord(getActivity(), bookId, articleId, trial, true, source);
        }
    }

    @Override
    public void showKeyPoints(List<AudioItem> audioItems) {
        // Ignores the items and only resumes the player in its current mode.
        playerController.resume();
    }

    @Override
    public void dismissDialog() {
        // Resumes the reader, then resumes paused audio only when neither the bilingual panel nor
        // an open note panel still needs it paused.
        if (peruseView != null) peruseView.onResume();

        if (bilingualPanel != null && bilingualPanel.isShowing()) return;

        if (notePanel != null && !notePanel.canClose()) return;

        resumePendingPlayback();
    }

    @Override
    public boolean isEmptyState() {
        // Despite its name, this closes an open word card and reports true, or returns false when
        // none was open.
        if (wordSearchDialog != null && wordSearchDialog.isShowing()) {
            wordSearchDialog.dismiss();
            return true;
        }
        return false;
    }

    void showFontSettings() {
        if (viewState == null) return;
        // Each change is saved to the preferences before being applied to the reader. Alignment
        // and size also pass showWordGroups to the preference call.
        ReadSettingsDialog.SettingsListener listener = new ReadSettingsDialog.SettingsListener() {
            @Override
            public void onAlignChanged(boolean openMargin) {
                if (viewState == null) return;
                ReadPrefs.setAlignJustified(getActivity(), openMargin, false, viewState.showWordGroups);
                setBreakStrategy(openMargin);
            }

            @Override
            public void onFontChanged(String font) {
                ReadPrefs.setFontName(getActivity(), font, false);
                setFontFamily(font);
            }

            @Override
            public void onSizeChanged(int fontProgress) {
                if (viewState == null) return;
                ReadPrefs.setTextSizeIndex(getActivity(), fontProgress, false, viewState.showWordGroups);
                setFontSize(fontProgress);
            }
        };
        ReadSettingsDialog.showReadSettings(getActivity(), listener, false, viewState.showWordGroups);
    }

    @Override
    public void setAudioVisible(boolean on) {
        // Despite its name, this sets the phrase-bold flag and mirrors it into an open settings
        // dialog.
        setPhraseBoldFlag(on);
        if (readingSettingsDialog != null) readingSettingsDialog.setPhraseBold(on);
    }

    @Override
    public void showLevels(List<MatchedLevelsRes.LevelInfo> levels, String currentLevel, boolean fromSettings) {
        Activity activity = getActivity();
        // The level picker opens only while the activity is alive. fromSettings decides whether
        // dismissing it turns the settings switch back off.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            new LevelPickerDialog(
                    activity,
                    levels,
                    currentLevel,
                    info -> onLevelPicked(info),
                    () -> onLevelDismissed(fromSettings)
            ).show();
        }
    }

    @Override
    public void showWordList(String skinName, List<String> skinUrls) {
        // The URL list is cast to ArrayList, so callers must pass an ArrayList or null. The theme
        // helper then loads from these sources asynchronously.
        this.textSelection.sourceText = skinName;
        this.textSelection.selectedTextList = (ArrayList<String>) skinUrls;
        themeHelper.setSource(skinUrls, skinName);
        themeHelper.loadTheme(new ThemeChangeHelper.ThemeCallback() {
            @Override
            public void onNoSource() {
                // With no source, every part returns to its default theme. Any pending panel
                // reopen still runs, using the default colors.
                themeData = null;
                if (displayModeDialog != null) {
                    displayModeDialog.setPanelColor(null);
                }
                reopenSkinPanelIfPending();
                menuView.applyDefaultTheme();
                audioBar.onAudioStopped();
                catalogView.applyTheme();
                if (peruseView != null) peruseView.resetTheme();
                if (wordSearchDialog != null) wordSearchDialog.resetState();
            }

            @Override
            public void onSuccess(ThemeChangeHelper.ThemeData data) {
                // The loaded theme is stored for later panels and dialogs. Each part is styled
                // only when the data holds its section.
                themeData = data;
                if (displayModeDialog != null) {
                    ToolbarTheme toolbar = data.toolbar;
                    displayModeDialog.setPanelColor(toolbar != null ? Integer.valueOf(toolbar.backgroundColor) : null);
                }
                reopenSkinPanelIfPending();

                if (data.toolbar != null) {
                    menuView.applyStyle(data.toolbar);
                    audioBar.onAudioPlayed(data.toolbar);
                }

                if (data.body != null && peruseView != null) {
                    peruseView.applyTheme(data.body, data.toolbar, data.bilingualWindow);
                }

                if (data.catalog != null) {
                    catalogView.applyStyle(data.catalog);
                }

                if (wordSearchDialog != null) {
                    if (data.toolbar != null) {
                        wordSearchDialog.updateState(data.toolbar);
                    }
                    if (data.body != null) {
                        wordSearchDialog.updateState(data.body);
                    }
                }
            }

            @Override
            public void onFailure() {
                // A failed load drops the pending reopen, so the panel does not open later on a
                // stale key. The presenter is told about the failure.
                pendingArticleKey = null;
                if (getPresenter() != null) getPresenter().onRenderFailed();
            }
        });
        // Pushes the skin fields, just stored in textSelection, into the word card.
        syncSpecialWords();
    }

    @Override
    public void showWordGroups(List<WordGroup> groups) {
        // Passes the presenter's word groups to the reader.
        if (peruseView != null) peruseView.setWordGroups(groups);
    }

    @Override
    public void showContent() {
        // Despite its name, this only dismisses an existing preview dialog.
        EasyDialog dialog = previewDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void showMatchedWords(MatchedWordsRes res) {
        if (peruseView != null) {
            peruseView.setMatchedWords(res);
        }
        // The words-filter label is reset even before the reader exists.
        menuView.resetWordsFilterText();
    }

    @Override
    public void hideAudioBar() {
        // Despite its name, this reports the trial-ended banner and shows the trial-ended dialog.
        // viewState is read unchecked.
        Tracker.getDefault().createEvent("RDreading_BookArticle_FreeTrialAdBanner")
                .put("book_name", viewState.chapterId)
                .put("book_type", viewState.articleId).send();
        TrialEndedDialog.Companion.show(getActivity(), openSale -> onTrialDialogResult(openSale));
    }

    @Override
    public boolean isAudioPlaying() {
        // Despite its name, this closes an open catalog and reports true.
        if (catalogView != null && catalogView.isShowing()) {
            catalogView.toggleCatalog();
            return true;
        }
        return false;
    }

    @Override
    public boolean isSentenceMode() {
        // Reports true whenever the player exists and is not playing, including when nothing was
        // ever played.
        return playerController != null && !playerController.isPlaying();
    }

    @Override
    public void resetView() {
        // Finishing hides the web finish button, highlights the article in the catalog and marks
        // the reader finished.
        if (hasWebHolder()) {
            webViewHolder.notifyFinishBtnHide();
        }
        if (peruseView != null) {
            catalogView.highlightItem(viewState.articleContent);
            peruseView.markFinished();
        }
    }

    @Override
    public void setLoadingState(boolean enabled, String levelName) {
        if (viewState != null) {
            // Updates the state and any open settings dialog. A null level name keeps the previous
            // audioName.
            viewState.isPlaying = enabled;
            if (levelName != null) {
                viewState.audioName = levelName;
            }
        }

        if (readingSettingsDialog != null) {
            readingSettingsDialog.setVocabAnnotation(enabled, levelName);
        }
    }

    /**
     * Pages are views owned elsewhere: the reader root and the single web view. The same web view
     * serves the handbook and exercise tabs, and pages without a view return null.
     */
    private class PageAdapter extends PagerAdapter {
        private List<TabItem> tabs;

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Only detaches the view from the pager. The view stays owned by the reader or the web
            // holder and can be added again.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return tabs == null ? 0 : tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs != null && position < tabs.size() ? tabs.get(position).title : "";
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TabItem tabItem = tabs.get(position);
            View view;
            if (tabItem.type == TabType.ARTICLE && peruseView != null) {
                view = peruseView.getRootView();
            } else if (tabItem.type == TabType.HANDBOOK && webViewHolder != null) {
                view = webViewHolder.getBinding();
            } else if (tabItem.type == TabType.EXERCISE && webViewHolder != null) {
                view = webViewHolder.getBinding();
            } else {
                view = null;
            }
            if (view != null) {
                container.addView(view);
            }
            return view;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The view itself is the key, so identity comparison is enough.
            return view == object;
        }

        public TabItem getTab(int position) {
            return tabs.get(position);
        }

        public void setTabs(List<TabItem> tabs) {
            this.tabs = tabs;
        }
    }

    /**
     * Callback for one playlist mode, created per mode in the field initializers. It mirrors
     * playlist events onto the bar and the sentence highlight.
     */
    private class AudioListener extends NoOpStatefulCallback {
        @SuppressLint("FieldCodeStyle")
        long lastErrorTime = 0L;
        private final int type;

        public AudioListener(int type) {
            this.type = type;
        }

        @Override
        public void onProgress(long currentPosition, long duration) {
            audioBar.updateProgress((int) currentPosition, (int) duration);
        }

        @Override
        public void onError(Throwable throwable) {
            // HTTP 403 and 404 errors are treated as expired audio lists and trigger a refresh
            // instead of a toast.
            if (throwable instanceof HttpException) {
                HttpException httpException = (HttpException) throwable;
                if (httpException.getCode() == 404 || httpException.getCode() == 403) {
                    long now = System.currentTimeMillis();
                    // Refresh the audio at most once every ten minutes.
                    if (now - lastErrorTime < 600000L) {
                        return;
                    }
                    if (getPresenter() != null) {
                        lastErrorTime = now;
                        getPresenter().requestAudioList(type);
                    }
                    return;
                }
            }

            // Other errors show the throwable's message and clear the highlight. The player is not
            // stopped here.
            if (throwable != null) {
                showToast(throwable.getMessage());
            }
            stopAudioHighlight();
        }

        @Override
        public void onItemPrepared(AudioItem item) {
            audioBar.setBuffering(false);
        }

        @Override
        public void onItemChanged(AudioItem item) {
            Logger.log("onPlay", "onPlay: " + item.getLabel());
            // Each new item highlights its paragraph and sentence with half an action bar
            // reserved, and the bar shows buffering until the item starts or is prepared.
            highlightPlaying(item.getOwner(), item.getTag(), actionBarHeight / 2);
            audioBar.setBuffering(true);
        }

        @Override
        public void onQueueEnd() {
            // At the end of the queue the bar shows full progress, the highlight clears, the
            // finish is reported under this listener's type label and used time is saved.
            audioBar.setBuffering(false);
            audioBar.syncProgressMax();
            stopAudioHighlight();
            if (viewState != null && viewState.chapterRecord != null && viewState.chapterRecord.chapter != null) {
                ReadingTracker.getInstance().reportAudioFinish(
                        viewState.chapterId,
                        viewState.chapterRecord.chapter.titleCn,
                        type == 1 ? "\u539f\u58f0\u97f3\u9891" : "\u53cc\u8bed\u97f3\u9891",
                        viewState.articleContent, viewState.articleTitle,
                        viewState.chapterRecord.chapter.id,
                        playerController.getSpeed());
            }
            if (getPresenter() != null) getPresenter().onSaveUsedTime();
        }

        @Override
        public void onItemStarted(AudioItem item) {
            audioBar.setBuffering(false);
        }
    }

    /**
     * A pager tab: its title and the content type that instantiateItem uses to pick the view.
     */
    private static class TabItem {
        public final CharSequence title;
        public final TabType type;

        public TabItem(CharSequence title, TabType type) {
            this.title = title;
            this.type = type;
        }
    }

    /**
     * Content kinds the adapter can show. HANDBOOK and EXERCISE both use the web holder's view.
     */
    private enum TabType {
        ARTICLE,
        HANDBOOK,
        EXERCISE
    }
}
