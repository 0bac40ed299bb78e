/*
 * Runs the screen for a dictionary-styled article. It builds the content view, toolbar, side
 * panel, sentence audio player, floating dictionary window and note editor, and sends user actions
 * either to the presenter (fetched through getPresenter and null-checked at each use) or to the
 * DictArticleController. bindViewData stores the viewData that most listeners read, while
 * showDictionaryData loads skins asynchronously through SkinRenderer and applies each part to its
 * widget once loaded. listState holds the float window's scroll offset, selection and dictionary
 * list, and syncListState copies it into the window's params. The dismiss methods each return
 * whether they closed something, and the back and tap handlers chain them.
 */
package com.solvilix.news.article.dictionaries.article.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.bays4.Bays4Handler;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.common.utils.ThemeUtils;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.biz.ws.window.WindowAttribute;
import com.solvilix.lib.texas.text.TextElement;
import com.solvilix.news.R;
import com.solvilix.news.analytics.tracker.ProductTracker;
import com.solvilix.news.article.ArticleDialogs;
import com.solvilix.news.article.ArticleInfo;
import com.solvilix.news.article.ArticleSettings;
import com.solvilix.news.article.BookListeningActivity;
import com.solvilix.news.article.book.BookWidget;
import com.solvilix.news.article.dictionaries.article.DictArticleActivity;
import com.solvilix.news.article.dictionaries.article.DictArticleController;
import com.solvilix.news.article.dictionaries.article.presenter.DictArticlePresenter;
import com.solvilix.news.article.dictionaries.skin.SkinRenderer;
import com.solvilix.news.article.dictionaries.skin.model.SkinStyle;
import com.solvilix.news.article.note.NoteView;
import com.solvilix.news.article.player.AudioPlayer;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.model.BookTranslation;
import com.solvilix.news.common.utils.ImageSaver;
import com.solvilix.news.common.utils.SettingsStore;
import com.solvilix.news.common.ws.FloatWindow;
import com.solvilix.news.common.ws.FloatWindowConfig;
import com.solvilix.news.misc.cview.EasyDialog;
import com.solvilix.news.reading.detail.BookDetailActivity;
import com.solvilix.news.review.ReviewWordActivity;
import com.solvilix.news.review.reader.activity.ReaderReviewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

/**
 * All panel objects are created in the constructor, so they are non-null once it returns. viewData
 * stays null until bindViewData receives complete data, and articleData stays null until skins
 * load.
 */
public class DictArticleViewImpl extends SBMvpView<DictArticlePresenter> implements DictArticleView {
    /**
     * Despite its name this holds a DictArticleController. The toolbar's more button shows it, and
     * it receives listState, a default style and the toolbar skin.
     */
    private DictArticleController articlePresenter;
    /**
     * The SkinRenderer that loads per-dictionary skins. Its result arrives through the listener
     * set in showDictionaryData.
     */
    private final SkinRenderer wordListPresenter;
    private final com.solvilix.ui.cview.indicator.LoadingIndicator loadingIndicator;
    private SidePanelView sidePanelView;
    private PageActionView toolbarView;
    private DictOptionsView optionsView;
    private final BookWidget bookWidget;
    private final FloatWindow floatWindow;
    private final NoteView noteView;
    /**
     * The source sentence last shown in the audio player. It is sent with translationText when a
     * screenshot is shared.
     */
    private String currentText = "";
    private String translationText = "";
    /**
     * A set, so clicking the same window tab twice counts once. With baseCount 3 and tabs "a",
     * "b", "a" clicked, the badge shows 3 + 2 = 5.
     */
    private Set<String> tabs = new HashSet<>();
    /**
     * Taken from options.noteCount in bindViewData. Together with tabs.size() it drives both the
     * badge and the choice made in openReviewWithWord.
     */
    private int baseCount = 0;
    private AudioPlayer audioPlayer;
    private DictArticleData viewData;

    /**
     * The word element and text last tapped. showNoteFlag only draws an icon when the flagged word
     * equals selectedWord.
     */
    private TextElement selectedText;
    private String selectedWord;
    public DictArticleViewImpl(final DictArticleActivity activity) {
        super(activity);
        articlePresenter = new DictArticleController(activity);
        wordListPresenter = new SkinRenderer(activity);
        // Field initializers run before this constructor body, so listState is already non-null
        // when it is handed to the controller.
        articlePresenter.setListState(listState);
        // A theme-based default style from color resources, used by the controller before any
        // dictionary skin is loaded.
        SkinStyle style = new SkinStyle("");
        style.backgroundColor = ContextCompat.getColor(activity, R.color.color_fff_white_111_black);
        style.textColor = ContextCompat.getColor(activity, R.color.color_base_text2);
        style.secondaryTextColor = ContextCompat.getColor(activity, R.color.color_666666_gray_5e5e5e_gray);
        style.hintTextColor = ContextCompat.getColor(activity, R.color.color_base_text5);
        articlePresenter.setStyle(style);
        optionsView = new DictOptionsView(activity);
        optionsView.setListener(new DictOptionsView.DictOptionsListener() {
            @Override
            public void onContentClick() {
                // A tap on the content goes through the back chain: close the note, else close the
                // float window, else toggle the toolbar.
                onBackPressedAction();
            }

            @Override
            public void onListenClick(String ph2, String ph, String audioRes, String wordKey) {
                if (getPresenter() != null) {
                    getPresenter().requestListening(ph2, ph, audioRes, wordKey);
                }
            }

            @Override
            public void onSentenceClick(com.solvilix.lib.texas.renderer.RenderedSpan range, String text, String traslation) {
                showTranslation(range, text, traslation);
            }

            @Override
            public void onReadFinished() {
                if (getPresenter() != null) {
                    getPresenter().finishReading();
                }
            }

            @Override
            public void onReadProgress() {
                if (getPresenter() != null) {
                    getPresenter().reportProgress();
                }
            }

            @Override
            public void onContentLoaded(String flagWord) {
                // The content has finished loading, so the spinner goes away. A non-empty flagWord
                // asks for its note icon to be drawn.
                hideLoading();
                if (!TextUtils.isEmpty(flagWord)) {
                    showNoteFlag(flagWord);
                }
            }

            @Override
            public void onWordClick(TextElement range, String text, float centerX) {
                // Other panels are closed first. The selection is stored before the note opens so
                // that a later showNoteFlag can match it. Whether the note already exists is
                // checked against viewData.notedWords.
                handleBack();
                selectedText = range;
                selectedWord = text;
                showNoteForSelection(text, viewData.notedWords.contains(text), centerX);
            }
        });
        toolbarView = new PageActionView(activity, this);
        toolbarView.setListener(new PageActionView.PageActionListener() {
            @Override
            public void onCloseClick() {
                if (getPresenter() != null) {
                    getPresenter().close();
                }
            }

            @Override
            public void onListenClick(View targetView) {
                // Listen taps before any data is bound are ignored.
                if (viewData == null) {
                    return;
                }

                // When listening is unlocked, the presenter starts it. Otherwise a locked popup
                // offers two actions: a web guide page or the book's detail screen.
                if (viewData.listenUnlocked) {
                    if (getPresenter() != null) {
                        getPresenter().startListening();
                    }
                } else {
                    ArticleDialogs.showLockedPopup(targetView, false, true, this::openPurchaseGuide, this::openBookDetail);
                }
            }

            // Used as a Kotlin function value returning Unit. From Java, returning null satisfies
            // that object return type.
            private Unit openPurchaseGuide() {
                Intent intent = new WebIntentBuilder(getActivity())
                        .setUrl("https://links.example/t/Xt")
                        .setListener(DefaultWebViewListener.class)
                        .build();
                getActivity().startActivity(intent);
                return null;
            }

            private Unit openBookDetail() {
                getActivity().startActivity(BookDetailActivity.buildIntentByBookId(getActivity(), viewData.bookId));
                return null;
            }

            @Override
            public void onMoreClick(View targetView) {
                onViewClick(targetView);
            }

            @Override
            public void onTranslationClick(View targetView) {
                if (viewData == null) {
                    return;
                }
                // The popup's flag is true when translation is unlocked, or when a trial is both
                // enabled and available. For example, unlocked false, trialEnabled true and
                // trialAvailable false gives false.
                if (viewData.translationSupported) {
                    ArticleDialogs.showTranslationPopup(
                            targetView,
                            viewData.translationUnlocked || (
                                viewData.trialEnabled && viewData.trialAvailable
                            )
                    );
                } else {
                    ArticleDialogs.showLockedPopup(targetView, true, false, this::openTranslationGuide, this::openBookDetailPage);
                }
            }

            private Unit openTranslationGuide() {
                Intent intent = new WebIntentBuilder(getActivity())
                        .setUrl("https://links.example/t/2t")
                        .setListener(DefaultWebViewListener.class)
                        .build();
                getActivity().startActivity(intent);
                return null;
            }
            private Unit openBookDetailPage() {
                getActivity().startActivity(BookDetailActivity.buildIntentByBookId(getActivity(), viewData.bookId));
                return null;
            }


            @Override
            public void onThemeClick() {
                if (viewData == null) {
                    return;
                }
                // The night mode flag is flipped first, and recreate then rebuilds the activity so
                // the new theme takes effect.
                ThemeUtils.toggleNightMode();
                getActivity().recreate();
            }

            @Override
            public boolean isContentAtTop() {
                // The toolbar treats the content as at the top only when the scroll offset is
                // exactly 0.
                return optionsView.getScrollOffset() == 0;
            }
        });
        sidePanelView = new SidePanelView(activity);
        bookWidget = new BookWidget(activity);
        loadingIndicator = com.solvilix.ui.cview.indicator.LoadingIndicator.attach(activity);
        // Retry from the failure state asks the presenter to reload.
        loadingIndicator.setOnRetryListener(() -> refreshPresenter());

        AudioPlayer.AudioPlayerListener audioListener = new AudioPlayer.AudioPlayerListener() {
            @Override
            public void onLoadStart() {
            }

            @Override
            public void onTranslationLoaded(BookTranslation object) {
                // The translation text is converted by Bays4Handler before display. It is also
                // kept in translationText for screenshot sharing.
                String convert = Bays4Handler.convert(object.text);
                bookWidget.setTranslation(convert);
                translationText = convert;
            }

            @Override
            public void onDismiss() {
                // Closing the audio player clears the sentence highlight in the content view.
                optionsView.clearSelection();
            }

            @Override
            public void onLoadFailed(RespException exception) {
            }

            @Override
            public void onShareClick(View screenShare) {
                shareScreenshot();
            }

            @Override
            public void onLoadFinish() {

            }
        };
        audioPlayer = new AudioPlayer.AudioPlayerBuilder()
                .setListener(audioListener)
                .build(activity);


        FloatWindowConfig config = new FloatWindowConfig();
        config.collapsible = true;
        config.showTabs = true;
        floatWindow = new FloatWindow(getActivity(), config);


        floatWindow.setWindowListener(new com.solvilix.biz.ws.BaseWindow.OnWindowStateListener() {
            @Override
            public void onAttributeChanged(com.solvilix.biz.ws.BaseWindow<?> window, WindowAttribute attribute) {
                // Window skins exist only after showDictionaryData's skin load succeeds, so
                // earlier changes are ignored. COLLAPSE applies the collapsed skin. Any other
                // attribute applies the expanded skin and then the tab skin.
                if (articleData == null) {
                    return;
                }
                if (attribute == WindowAttribute.COLLAPSE) {
                    floatWindow.applySkin(articleData.collapsedWindowSkin);
                } else {
                    floatWindow.applySkin(articleData.expandedWindowSkin);
                    floatWindow.applySkin(articleData.windowTabSkin);
                }
            }

            @Override
            public void onClosed(com.solvilix.biz.ws.BaseWindow<?> window) {
                optionsView.clearSelection();
            }
        });
        // Each tab click adds to the badge count through addTab.
        floatWindow.setOnTabClickListener(tab -> addTab(tab));
        // The cast requires getActivity() to return a NewsActivity, or it throws.
        noteView = new NoteView((NewsActivity) getActivity(), true);
        noteView.setListener(new NoteView.NoteListener() {
            @Override
            public void onNoteSaved() {
                optionsView.clearSelection();
            }

            @Override
            public void onVisibilityChanged() {
                // Only a hide clears the content selection, not a show.
                if (noteView.isHidden()) {
                    optionsView.clearSelection();
                }
            }
        });
    }

    private void refreshPresenter() {
        if (getPresenter() != null) {
            getPresenter().reload();
        }
    }

    @SensorsDataInstrumented
    private void addTab(String tab) {
        tabs.add(tab);
        refreshCount();
        SensorsDataAutoTrackHelper.trackTabHost(tab);
    }

    private void shareScreenshot() {
        // The file name comes from the current time in milliseconds. imgFile is built from the
        // same dir and name passed to ImageSaver.save, so the presenter gets the saved image's
        // path.
        String name = System.currentTimeMillis() + ".jpg";
        String dir = StorageUtils.getStorageDir(4);
        File imgFile = new File(dir, name);
        ImageSaver.save(bookWidget.getSnapshot(), dir, name);
        if (getPresenter() != null) {
            getPresenter().shareImage(imgFile, currentText, translationText);
        }
        // The share is tracked even when no presenter is attached.
        ProductTracker.getInstance().trackShare(currentText, translationText);
    }

    private SkinRenderer.WordListData articleData;
    @Override
    public void showDictionaryData(String word, List<String> result) {
        // result must actually be an ArrayList, or the cast throws. listState is updated before
        // loading, so the window params get the new dictionary list from syncListState.
        listState.dictionaryId = word;
        listState.dictionaries = (ArrayList<String>) result;
        wordListPresenter.load(result, word);
        wordListPresenter.setListener(new SkinRenderer.WordListListener() {
            @Override
            public void onFailed() {
                if (getPresenter() != null) {
                    getPresenter().onSkinLoadFailed();
                }
            }

            @Override
            public void onLoaded(SkinRenderer.WordListData data) {
                articleData = data;
                if (data.toolbarSkin != null) {
                    toolbarView.applySkin(data.toolbarSkin);
                    articlePresenter.applySkin(data.toolbarSkin);
                }
                if (data.contentSkin != null) {
                    optionsView.applySkin(data.contentSkin);
                }
                if (data.sidePanelSkin != null) {
                    sidePanelView.applySkin(data.sidePanelSkin);
                }
                if (data.audioSkin != null) {
                    audioPlayer.setBackgroundSkin(data.audioSkin.backgroundSkin);
                    // Both corner values are passed as zero, with only the corner skin applied.
                    audioPlayer.setCornerSkin(0.0F, 0.0F, data.audioSkin.cornerSkin);
                    audioPlayer.setTextSkin(data.audioSkin.textSkin);
                    audioPlayer.setButtonSkin(data.audioSkin.buttonSkin);
                    optionsView.applyAudioSkin(data.audioSkin);
                }
            }
        });
        syncListState();
    }
    private DictListState listState = new DictListState();

    @Override
    public void updateListState(DictListState state) {
        // Only the selection and scroll offset are taken from the incoming state. dictionaryId and
        // dictionaries keep the values set by showDictionaryData.
        if (listState != null) {
            listState.selectedIndex = state.selectedIndex;
            listState.scrollOffset = state.scrollOffset;
            syncListState();
        }
    }

    private void syncListState() {
        // Writes listState's four fields into the params object that the window returns.
        FloatWindow.FloatWindowParams params = floatWindow.getParams();
        params.scrollOffset = listState.scrollOffset;
        params.selectedIndex = listState.selectedIndex;
        params.dictionaryId = listState.dictionaryId;
        params.dictionaries = listState.dictionaries;
    }

    @Override
    public void openListening(String word, String articleId, String hash, String bookId) {
        getActivity().startActivity(BookListeningActivity.newIntent(getActivity(), hash, bookId, word, articleId));
    }

    /**
     * Opens article settings. Each change is stored through SettingsStore with a false flag and
     * applied to the content view right away. A color change saves both colors but passes only the
     * background to the view.
     */
    void bindSettings() {
        ArticleSettings.ArticleSettingsListener settingsListener = new ArticleSettings.ArticleSettingsListener() {
            @Override
            public void onColorChanged(String backgroundColor, String txtColor) {
                SettingsStore.saveBackgroundColor(getActivity(), backgroundColor,false);
                SettingsStore.saveTextColor(getActivity(), txtColor,false);
                optionsView.setBackgroundColor(backgroundColor);
            }

            @Override
            public void onTextSizeChanged(int txtSize) {
                SettingsStore.saveTextSize(getActivity(), txtSize,false);
                optionsView.setTextSize(txtSize);
            }

            @Override
            public void onNoteFlagChanged(boolean noteFlag) {
                SettingsStore.saveNoteFlag(getActivity(), noteFlag,false);
                optionsView.setNoteFlagVisible(noteFlag);
            }
        };
        ArticleSettings.show(getActivity(), settingsListener, false);
    }
    @Override
    public void bindViewData(DictArticleData data, DictViewOptions options) {
        // tabs is cleared even when the data is rejected. Incomplete data shows the failure state
        // and keeps the previous viewData.
        tabs.clear();
        if (data == null || data.article == null || data.bookInfo == null) {
            resetLoading();
            return;
        }

        viewData = data;
        optionsView.bind(data, options);
        toolbarView.bind(data.title, data.progress);
        sidePanelView.bind(data.bookInfo);
        bookWidget.setBook(data.bookInfo.bookRecord.book);
        noteView.bindNotes(data.noteConfig);
        // With translation disabled, any earlier translation is cleared from the widget and from
        // the share text.
        if (!data.translationEnabled) {
            bookWidget.setTranslation("");
            translationText = "";
        }
        // The badge is recomputed only when options is present. With options null, baseCount keeps
        // its old value.
        if (options != null) {
            baseCount = options.noteCount;
            refreshCount();
        }
        ArticleInfo.log(getActivity(), data.articleId);
    }

    private void refreshCount() {
        if (toolbarView != null) {
            // The toolbar may still be unset when this runs, hence the null check.
            toolbarView.setBadgeCount(baseCount + tabs.size());
        }
    }

    @Override
    public void showTooFastDialog(String excuse) {
        // The dialog closes on back or an outside tap, and its single button dismisses it.
        EasyDialog dialog = new EasyDialog.EasyDialogBuilder(getActivity())
                .setWidth(-2)
                .setHeight(-2)
                .setContentView(R.layout.dialog_article_too_fast)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setGravity(Gravity.CENTER)
                .setAnimation(0)
                .build();

        TextView txtExplain = (TextView) dialog.findViewById(R.id.tv_message);
        txtExplain.setText(excuse);

        dialog.setOnClickListener(R.id.btn_know, v -> closeDialog(dialog, v));

        dialog.show();
    }

    /**
     * The clicked view is not used; any click on the button closes the dialog.
     */
    private static void closeDialog(EasyDialog dialog, View v) {
        dialog.dismiss();
    }

    @Override
    public void setToolbarVisible(boolean visible) {
        optionsView.setToolbarVisible(visible);
    }


    @Override
    public void attachWindowItem(FloatWindow.FloatWindowItem item) {
        // Adding a window item also hides any open note.
        floatWindow.addItem(item);
        dismissNote();
    }

    @Override
    public String getCurrentStatus() {
        return optionsView.getStatus();
    }



    /**
     * Opens the controller's panel anchored at the toolbar's more button.
     */
    private void onViewClick(View view) {
        if (articlePresenter != null) {
            articlePresenter.show(view);
        }
    }

    @Override
    public boolean dismissWindow() {
        if (floatWindow != null && floatWindow.isShowing()) {
            floatWindow.dismiss();
            return true;
        }
        return false;
    }

    public boolean dismissArticlePanel() {
        if (articlePresenter != null && articlePresenter.isShowing()) {
            articlePresenter.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public boolean dismissSidePanel() {

        // toggle() closes the panel while it is showing
        if (sidePanelView != null && sidePanelView.isShowing()) {
            sidePanelView.toggle();
            return true;
        }
        return false;
    }

    @Override
    public void releaseResources() {
        if (optionsView != null) {
            optionsView.release();
        }

        if (wordListPresenter != null) {
            wordListPresenter.release();
        }
    }

    public boolean dismissAudioPlayer() {
        if (audioPlayer != null && audioPlayer.isShowing()) {
            audioPlayer.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void openReview(ReaderReviewActivity.Data result) {
        if (result == null) {
            return;
        }

        getActivity().startActivity(ReaderReviewActivity.createIntent(getActivity(), result));
        getActivity().finish();
    }

    @Override
    public void openWordReview(String word, String phonetic, boolean end) {
        getActivity().startActivity(ReviewWordActivity.createIntent(getActivity(), word, phonetic, end, true));
    }

    @Override
    public void openReviewWithWord(String word, ReaderReviewActivity.Data data) {
        String dataString = Model.toJson(data);
        // A positive badge total opens the word review with the data serialized to JSON. A zero
        // total, such as baseCount 0 with no tabs, opens the reader review directly.
        Intent intent = (baseCount + tabs.size()>0) ? ReviewWordActivity.createIntent(getActivity(), word, dataString, true, true)
                : ReaderReviewActivity.createIntent(getActivity(), data);

        getActivity().startActivity(intent);
        getActivity().finish();
    }

    public boolean dismissPopup() {
        if (toolbarView != null && toolbarView.isPopupShowing()) {
            toolbarView.dismissPopup();
            return true;
        }
        return false;
    }

    public boolean handleBack() {
        // Every panel is dismissed; only the float window decides the result
        dismissSidePanel();
        dismissPopup();
        dismissAudioPlayer();
        dismissArticlePanel();
        return dismissWindow();
    }

    @Override
    public void showNoteFlag(String word) {
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.icon_article_note_flag);
        // Needs a stored selection, a loaded drawable and a matching word. refreshText redraws the
        // content so the icon appears.
        if (selectedText != null && drawable != null && TextUtils.equals(selectedWord, word)) {
            selectedText.setIcon(drawable);
            optionsView.refreshText();
        }
    }

    void showSidePanel() {
        // toggle is called only when the panel is hidden, so this always opens it and never closes
        // it.
        if (!sidePanelView.isShowing()) {
            sidePanelView.toggle();
        }
    }

    private void showNoteForSelection(String text, boolean hasNote, float centerX) {
        if (noteView != null) {
            // centerX is truncated to an int, so 120.7 becomes 120.
            noteView.show(text, hasNote, (int)centerX);
        }
    }

    public boolean dismissNote() {
        if (noteView != null && !noteView.isHidden()) {
            noteView.hide();
            return true;
        }
        return false;
    }

    private void onBackPressedAction() {
        // Each step returns once it closes something, so one tap undoes a single layer.
        if (dismissNote()) {
            return;
        }

        if (floatWindow != null && floatWindow.isShowing()) {
            floatWindow.dismiss();
            return;
        }

        if (toolbarView != null) {
            toolbarView.toggleVisibility();
        }
    }

    DictArticleController getArticlePresenter() {
        return articlePresenter;
    }

    public void showTranslation(com.solvilix.lib.texas.renderer.RenderedSpan range, String text, String translation) {
        bookWidget.setSentence(text);
        // currentText receives the source text, and is what a screenshot share sends.
        currentText = text;
        // The translation row shows only when translation is enabled and not locked. With
        // translation disabled, article audio for the tapped span is used instead of sentence
        // audio.
        audioPlayer.setTranslationVisible(!viewData.translationLocked && viewData.translationEnabled);
        if (!viewData.translationEnabled) {
            audioPlayer.showArticleAudio(viewData.articleId, range);
        } else {
            audioPlayer.showSentenceAudio(range, text);
        }
        ProductTracker.getInstance().trackTranslation();
    }


    @Override
    public void showLoading() {
        // Each loading method does nothing if no indicator is attached.
        if (loadingIndicator == null) {
            return;
        }
        loadingIndicator.showLoading();
    }

    @Override
    public void hideLoading() {
        if (loadingIndicator == null) {
            return;
        }
        loadingIndicator.hideLoading();
    }

    @Override
    public void resetLoading() {
        if (loadingIndicator == null) {
            return;
        }
        // A reset ends in the failure state, and retry then calls reload.
        loadingIndicator.showFailure();
    }
}
