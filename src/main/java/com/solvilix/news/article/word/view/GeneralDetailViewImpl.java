/*
 * Builds and drives the word detail screen for its presenter. The constructor finds the activity's
 * views, stacks a word header, brief definitions, a state row and example sentences in one
 * vertical container with spacers, and routes taps to the presenter. When a theme name and URLs
 * are given, a skin renderer recolors the toolbar, background and every section, then tells the
 * presenter whether the skin applied or failed. bindWordData fills the sections from one data
 * object and keeps the audio for the chosen accent, which playAudio later plays while the header
 * animates.
 */
package com.solvilix.news.article.word.view;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import android.widget.Space;

import com.solvilix.base.android.BaseActivity;
import com.solvilix.bay.biz.words.model.Audio;
import com.solvilix.bay.biz.words.model.ExampleSentence;
import com.solvilix.bay.biz.words.model.Interpretation;
import com.solvilix.bay.biz.words.model.Pronunciation;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.news.R;
import com.solvilix.news.article.dictionaries.skin.SkinRenderer;
import com.solvilix.news.article.word.presenter.GeneralDetailView;
import com.solvilix.news.article.worddetail.AbsDefn;
import com.solvilix.news.article.worddetail.AbsExample;
import com.solvilix.news.article.worddetail.AbsState;
import com.solvilix.news.article.worddetail.AbsWord;
import com.solvilix.news.article.worddetail.WordDetailView;
import com.solvilix.news.article.worddetail.impl.DefnViewImpl;
import com.solvilix.news.article.worddetail.impl.ExampleViewImpl;
import com.solvilix.news.article.worddetail.impl.StateViewImpl;
import com.solvilix.news.article.worddetail.impl.WordViewImpl;
import com.solvilix.biz.reading.utils.AudioTypeResolver;
import com.solvilix.news.vocabularybook.wordlist.activity.VocabularyListActivity;
import com.solvilix.tools.media.MediaPlayer;
import com.solvilix.ui.cview.indicator.IndicatorWrapper;

import java.io.File;
import java.util.List;

import app.media.MediaSource;
import app.media.NullPlaybackListener;
import app.media2.Md5Util;
import tinting.TintUtils;

public class GeneralDetailViewImpl extends SBMvpView<GeneralDetailView> implements
        GeneralDetailViewContract {

    /**
     * Written by bindWordData and read by playAudio; it stays null until data is bound, and
     * becomes null again when no pronunciation matches the accent setting.
     */
    private Audio currentAudio;

    private final MediaPlayer mediaPlayer;
    private final View toolbarShadowLine;

    /**
     * Wraps the activity to switch between loading, content and failure states; its retry tap is
     * forwarded to the presenter.
     */
    private final IndicatorWrapper statusIndicator = IndicatorWrapper.wrap(getActivity());

    private final View rootLayout;
    private final LinearLayout wordContainer;
    private final Toolbar toolbar;

    private final AbsWord wordView;
    private final AbsDefn defnView;
    private final AbsState stateView;
    private final AbsExample exampleView;
    /**
     * Created only when a theme is supplied; otherwise it stays null and refreshDictionaryPicker
     * does nothing.
     */
    private SkinRenderer dictionaryPicker;

    public GeneralDetailViewImpl(Activity activity, String themeName, List<String> themeUrls) {
        super(activity);
        // 状态条
        statusIndicator.setOnTryAgainListener(new com.solvilix.ui.cview.indicator.OnTryAgainListener() {
            @Override
            public void onTryAgain() {
                // Retry is forwarded only while getPresenter returns non-null, because the
                // indicator can be tapped when no presenter is attached.
                if (getPresenter() != null) {
                    getPresenter().onRetry();
                }
            }
        });

        // One player per view, reused for every playAudio call.
        mediaPlayer = new MediaPlayer(activity);

        // 获取组件
        rootLayout = activity.findViewById(R.id.id_layout_general_root);
        // The activity calls setContentView before constructing this view, so these lookups find
        // the inflated layout.
        toolbar = (Toolbar) activity.findViewById(R.id.toolbar_shadow);
        toolbarShadowLine = activity.findViewById(R.id.toolbar_shadow_line);
        wordContainer = (LinearLayout) activity
                .findViewById(R.id.id_layout_general_word_container);

        Resources resources = activity.getResources();

        // 单词视图的构造
        wordView = new WordViewImpl.Builder(activity)
                .setWordTextSize(resources.getDimensionPixelSize(R.dimen.textsize18))
                .setPronTextSize(resources.getDimensionPixelSize(R.dimen.textsize14))
                .setPronTextColor(ContextCompat.getColor(activity, R.color.color_base_text2))
                .setAudioIcon(R.drawable.biz_icon_detail_word_audio)
                .setAudioAnim(R.drawable.anim_detail_word_audio)
                .build();

        // 样式的键值由各个视图自行定义
        // 简洁释义视图的构造
        defnView = new DefnViewImpl(activity, false);
        // Each section gets its own StyleSpec, built from color and dimension resources before any
        // data arrives; a skin can later replace these values.
        WordDetailView.StyleSpec defnStyle = new WordDetailView.StyleSpec();
        defnStyle.setColor(273,
                ContextCompat.getColor(activity, R.color.color_base_text1));
        defnStyle.setSize(274,
                resources.getDimensionPixelSize(R.dimen.textsize14));
        defnView.setStyle(defnStyle);

        stateView = new StateViewImpl(activity);
        WordDetailView.StyleSpec learnedStyle = new WordDetailView.StyleSpec();
        learnedStyle.setSize(323,
                resources.getDimensionPixelSize(R.dimen.textsize14));
        learnedStyle.setColor(322,
                ContextCompat.getColor(activity, R.color.color_base_text5));
        stateView.setStyle(learnedStyle);

        exampleView = new ExampleViewImpl(activity);
        WordDetailView.StyleSpec exampleStyle = new WordDetailView.StyleSpec();
        exampleStyle.setColor(289,
                ContextCompat.getColor(activity, R.color.color_base_text2));
        exampleStyle.setColor(291,
                ContextCompat.getColor(activity, R.color.color_base_text1));
        exampleStyle.setColor(293,
                ContextCompat.getColor(activity, R.color.color_base_text2));
        exampleStyle.setSize(290,
                resources.getDimensionPixelSize(R.dimen.textsize14));
        exampleStyle.setSize(292,
                resources.getDimensionPixelSize(R.dimen.textsize16));
        exampleStyle.setSize(290,
                resources.getDimensionPixelSize(R.dimen.textsize14));
        exampleStyle.setTypeface(296, Typeface.SERIF);
        exampleView.setStyle(exampleStyle);

        // The add order fixes the vertical order on screen: header, spacer, definitions, spacer,
        // state row, spacer, examples.
        wordContainer.addView(wordView.getView());
        wordContainer.addView(createSpacer(resources.getDimensionPixelOffset(R.dimen.height8)));
        wordContainer.addView(defnView.getView());
        wordContainer.addView(createSpacer(resources.getDimensionPixelOffset(R.dimen.height18)));
        wordContainer.addView(stateView.getView());
        wordContainer.addView(createSpacer(resources.getDimensionPixelOffset(R.dimen.height10)));
        wordContainer.addView(exampleView.getView());

        // Bound after all four section views exist, since the listeners are set on them.
        bindViewListeners();

        // All three checks must pass; for example, a theme name with an empty URL list skips the
        // renderer and leaves the default styles set above.
        if (!TextUtils.isEmpty(themeName) && themeUrls != null && !themeUrls.isEmpty()) {
            dictionaryPicker = new SkinRenderer(getActivity(), themeUrls, themeName);
            dictionaryPicker.setListener(new SkinRenderer.WordListListener() {
                // Each skin part is optional and applied only when present. The toolbar part sets
                // the status bar, toolbar background, tinted navigation icon, title color and
                // tinted shadow line together, and the cast requires the host activity to be a
                // BaseActivity.
                @Override
                public void onSkinLoaded(SkinRenderer.WordListData wordListData) {
                    // 更新工具栏
                    if (wordListData.toolbarSkin != null) {
                        ((BaseActivity) getActivity()).getStatusBarHelper()
                                .setColor(wordListData.toolbarSkin.backgroundColor);
                        toolbar.setBackgroundColor(wordListData.toolbarSkin.backgroundColor);
                        toolbar.setNavigationIcon(
                                TintUtils.tintDrawableWithColor(toolbar.getNavigationIcon(),
                                        wordListData.toolbarSkin.iconColor));
                        toolbar.setTitleTextColor(wordListData.toolbarSkin.titleColor);
                        toolbarShadowLine.setBackground(
                                TintUtils.tintDrawableWithColor(toolbarShadowLine.getBackground(),
                                        wordListData.toolbarSkin.shadowLineColor));
                    }

                    // 更新根视图
                    if (wordListData.backgroundSkin != null) {
                        rootLayout.setBackground(wordListData.backgroundSkin.background);
                    }

                    // 更新单词
                    if (wordListData.wordSkin != null) {
                        // One StyleSpec is reused for all four sections and cleared before each,
                        // so every setStyle call receives only that section's keys.
                        WordDetailView.StyleSpec wordStyle = new WordDetailView.StyleSpec();
                        wordStyle.setColor(337, wordListData.wordSkin.accentColor);
                        wordStyle.setColor(339, wordListData.wordSkin.pronColor);
                        wordStyle.setColor(341, wordListData.wordSkin.accentColor);
                        wordView.setStyle(wordStyle);

                        wordStyle.clear();
                        wordStyle.setColor(273, wordListData.wordSkin.defnColor);
                        wordStyle.setColor(275, wordListData.wordSkin.accentColor);
                        defnView.setStyle(wordStyle);

                        wordStyle.clear();
                        wordStyle.setColor(321, wordListData.wordSkin.accentColor);
                        stateView.setStyle(wordStyle);

                        wordStyle.clear();
                        wordStyle.setColor(291, wordListData.wordSkin.exampleColor);
                        wordStyle.setColor(293, wordListData.wordSkin.translationColor);
                        wordStyle.setColor(295, wordListData.wordSkin.accentColor);
                        // After its style is set, the example view is also told to refreshStyle
                        // through a cast to its concrete class; the other sections get no such
                        // call.
                        exampleView.setStyle(wordStyle);
                        ((ExampleViewImpl) exampleView).refreshStyle();
                    }

                    // The presenter hears of success after whichever skin parts were present have
                    // been applied, even if all of them were null.
                    if (getPresenter() != null) {
                        getPresenter().onSkinApplied();
                    }
                }

                @Override
                public void onSkinLoadFailed() {
                    // On failure nothing is restyled here; the defaults from the constructor
                    // remain and only the presenter is told.
                    if (getPresenter() != null) {
                        getPresenter().onSkinFailed();
                    }
                }
            });
        }
    }

    /**
     * Each tap is forwarded only while a presenter is attached; the view changes nothing itself on
     * these taps.
     */
    private void bindViewListeners() {
        wordView.setWordListener(new AbsWord.WordListener() {
            @Override
            public void onPlay() {
                if (getPresenter() != null) {
                    getPresenter().onPlayAudioClicked();
                }
            }
        });

        stateView.setStateListener(new AbsState.StateListener() {
            @Override
            public void onUnknown() {
                if (getPresenter() != null) {
                    getPresenter().onUnknownClicked();
                }
            }

            @Override
            public void onKnown() {
                if (getPresenter() != null) {
                    getPresenter().onKnownClicked();
                }
            }

            @Override
            public void onLearning() {
                if (getPresenter() != null) {
                    getPresenter().onLearningClicked();
                }
            }
        });
    }

    /**
     * A full-width blank view of the given pixel height, used as a vertical gap between sections.
     */
    private Space createSpacer(int height) {
        Space space = new Space(getActivity());
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        space.setLayoutParams(lp);
        return space;
    }

    @Override
    public void showLoading() {
        statusIndicator.showLoading();
    }

    @Override
    public void showContent() {
        statusIndicator.showContent();
    }

    @Override
    public void showEmpty() {
        // An empty result is shown with the indicator's failure state, so the user gets the same
        // retry option as on an error.
        statusIndicator.showFailure();
    }

    @Override
    public void bindWordData(WordViewData wordVo) {
        // Null data returns early, leaving every section and currentAudio as they were.
        if (wordVo == null) {
            return;
        }

        // 获取单词音频类型，是英音还是美音
        AudioType audioType = AudioTypeResolver.audioType(getActivity());

        // 单词视图
        // 获取单词名
        String content = wordVo.vocabulary.getContent();

        // Pronunciations come only from the first interpretation; later ones feed the definitions
        // but not the header.
        List<Interpretation> interpretations = wordVo.vocabulary.getInterpretationList();

        Pronunciation ukPron = null;
        Pronunciation usPron = null;
        if (interpretations != null && !interpretations.isEmpty()) {
            List<Pronunciation> pronunciations = interpretations.get(0).getPronunciationList();
            // 获取美音发音和英音发音
            for (Pronunciation pronunciation : pronunciations) {
                // If a type appears more than once, the last matching entry wins.
                if (pronunciation.getType() == Pronunciation.Type.UK) {
                    ukPron = pronunciation;
                } else if (pronunciation.getType() == Pronunciation.Type.US) {
                    usPron = pronunciation;
                }
            }
        }

        // 获取音标
        String phoneticSymbol = "";
        // Only the pronunciation matching the audio setting is used. With no match the symbol
        // stays "" and currentAudio stays null.
        currentAudio = null;
        // The accent setting is read once per bind; for example, a UK setting with only a US
        // pronunciation leaves the symbol empty and no audio.
        if (audioType == AudioType.UK) {
            if (ukPron != null) {
                phoneticSymbol = ukPron.getPhoneticSymbol();
                currentAudio = ukPron.getAudio();
            }
        } else if (audioType == AudioType.US) {
            if (usPron != null) {
                phoneticSymbol = usPron.getPhoneticSymbol();
                currentAudio = usPron.getAudio();
            }
        }

        // The audio button is enabled only when the kept audio has a non-empty URL list, matching
        // the check playAudio makes before playing.
        AbsWord.WordModel wordModel =
                new AbsWord.WordModel(
                        content,
                        phoneticSymbol,
                        currentAudio != null && currentAudio.getUrlList() != null && !currentAudio
                                .getUrlList().isEmpty());
        wordView.showWord(wordModel);

        // 简洁释义视图
        AbsDefn.DefnModel defnModel = new AbsDefn.DefnModel();

        // Every interpretation contributes. Each Chinese or English content becomes one entry
        // tagged with that interpretation's part of speech, and other languages are skipped. For
        // example, a noun with one Chinese and one English text adds one entry to each list.
        if (interpretations != null) {
            for (Interpretation interpretation : interpretations) {
                List<Interpretation.Content> innerContents = interpretation.getContentList();
                if (innerContents != null) {
                    for (Interpretation.Content innerContent : innerContents) {
                        if (innerContent.getLanguage().equals(Interpretation.Content.Language.CN)) {
                            // 中文释义
                            AbsDefn.Defn cn = new AbsDefn.Defn();
                            cn.pos = interpretation.getPartOfSpeech();
                            cn.defn = innerContent.getText();
                            defnModel.cn.add(cn);
                        } else if (innerContent.getLanguage().equals(Interpretation.Content.Language.EN)) {
                            // 英文释义
                            AbsDefn.Defn en = new AbsDefn.Defn();
                            en.pos = interpretation.getPartOfSpeech();
                            en.defn = innerContent.getText();
                            defnModel.en.add(en);
                        }
                    }
                }
            }
        }
        defnView.showDefinitions(defnModel);

        // 是否熟词
        AbsState.WordStateHolder stateHolder = new AbsState.WordStateHolder();
        // Known words get one state value and all others another; showAddedState later sets a
        // third.
        stateHolder.state = wordVo.known ? 18 : 17;
        stateView.setState(stateHolder);

        // 例句
        AbsExample.ExampleModel exampleModel = new AbsExample.ExampleModel();
        // Each sentence becomes one example made of its content and its Chinese translation; a
        // null list shows an empty example model.
        if (wordVo.exampleSentences != null) {
            for (ExampleSentence sentence : wordVo.exampleSentences) {
                AbsExample.Example example = new AbsExample.Example();
                example.annotation = sentence.getContent();
                example.translation = sentence.getCnTranslation();
                exampleModel.examples.add(example);
            }
        }
        exampleView.showExamples(exampleModel);
    }

    @Override
    public void refreshDictionaryPicker() {
        // Re-runs rendering on the renderer built in the constructor; does nothing when no theme
        // was supplied.
        if (dictionaryPicker != null) {
            dictionaryPicker.render();
        }
    }

    @Override
    public void openVocabularyList() {
        getActivity().startActivity(VocabularyListActivity.createIntent(getActivity()));
    }

    @Override
    public void showAddedState() {
        AbsState.WordStateHolder stateHolder = new AbsState.WordStateHolder();
        // Sets a fixed state regardless of the bound data, replacing whatever bindWordData chose.
        stateHolder.state = 19;
        stateView.setState(stateHolder);
    }

    @Override
    public void playAudio() {
        // The same test that enabled the audio button, so a tap with no usable audio does nothing
        // and starts no animation.
        if (currentAudio != null && currentAudio.getUrlList() != null && !currentAudio.getUrlList()
                .isEmpty()) {

            // 获取单词音频类型，是英音还是美音
            AudioType audioType = AudioTypeResolver.audioType(getActivity());

            // 获取音频文件的路径
            String audioFileName =
                    com.solvilix.biz.common.utils.AudioUtils.getAudioFileName(currentAudio.getName(),
                            audioType);

            // The accent is read again at play time, so if the setting changed since binding, the
            // file name uses the new accent while the URLs still come from the audio kept at bind
            // time.
            String filePath = StorageUtils.getStorageDir(1);
            File audioFile = new File(filePath, audioFileName);

            // 音频文件的网络路径
            List<String> audioUrls = currentAudio.getUrlList();

            // 获取播放请求
            MediaSource request = new MediaSource.Builder()
                    .addUris(audioUrls)
                    .setFile(audioFile)
                    .setUnique(StorageUtils.getStorageDir(8),
                            Md5Util.md5(audioFileName))
                    .build();

            // 开始播放的时候，播放器开始动作
            wordView.startAudioAnimation();

            // 音频播放的监听，这里只需要监听当播放状态结束时关闭播放器动画即可
            mediaPlayer.play(request, new NullPlaybackListener() {
                @Override
                public void onStop(MediaSource request) {
                    wordView.stopAudioAnimation();
                }

                @Override
                public void onError(Throwable error) {
                    wordView.stopAudioAnimation();
                }
            });
        }
    }

}
