/*
 * Drives the dictionary detail screen. The constructor sets theme text size and line spacing and
 * wires an adapter listener to the OmniTextView. It then starts DictDataLoader, whose result
 * colors the status bar, container, toolbar, text and speaker icons. showWordInfo lays out the
 * word on a computation thread through WordBuilder and TextLayout, shows a shortened list, and
 * keeps the full list for when the adapter asks to refresh its items. The presenter's onReady
 * fires once the theme data has completed and the first list has been posted to the content view,
 * whichever finishes last. Tapping an audio piece picks a UK or US pronunciation, falling back to
 * the other accent, and plays it while animating the tapped speaker icon.
 */
package com.solvilix.news.article.dictionaries.detail.view;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvilix.base.android.BaseActivity;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.common.utils.AudioUtils;
import com.solvilix.biz.reading.utils.AudioTypeResolver;
import com.solvilix.biz.common.utils.StorageUtils;
import app.player2.AudioPlayer;
import com.solvilix.news.R;
import com.solvilix.news.article.common.theme.ThemeManager;
import com.solvilix.news.article.common.theme.event.ArticleEvent;
import com.solvilix.news.article.dictionaries.data.DictDataLoader;
import com.solvilix.news.article.dictionaries.data.model.DictData;
import com.solvilix.news.article.dictionaries.data.model.DictError;
import com.solvilix.news.article.dictionaries.detail.adapter.DictDetailAdapter;
import com.solvilix.news.article.dictionaries.detail.adapter.layout.piece.DividerPiece;
import com.solvilix.news.article.dictionaries.detail.adapter.layout.piece.PlaceholderPiece;
import com.solvilix.news.article.dictionaries.detail.adapter.layout.piece.WordBuilder;
import com.solvilix.news.article.dictionaries.detail.presenter.DictDetailPresenter;
import app.widget.util.ColorUtils;
import com.solvilix.news.article.dictionaries.detail.util.SpeakerUtils;
import com.solvilix.news.article.word.GeneralDetailActivity;
import com.solvilix.news.common.NewsStorage;
import com.solvilix.news.common.model.DictionaryPromote;
import com.solvilix.biz.reading.model.api.SpecialWordInfo;
import app.media.MediaSource;
import app.media2.Md5Util;
import com.solvilix.tools.text.engine.OmniTextView;
import com.solvilix.tools.text.engine.core.TextLayout;
import com.solvilix.tools.text.engine.model.TextLine;
import com.solvilix.tools.text.engine.model.element.LayoutPiece;
import com.solvilix.tools.text.engine.model.element.TextEvent;
import com.solvilix.tools.text.engine.model.element.TextSpan;
import com.solvilix.util.StatusBarUtil;
import tinting.DensityUtil;
import tinting.TintUtils;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 词典详情
 */
@SuppressWarnings("WeakerAccess")
public class DictDetailViewImpl extends SBMvpView<DictDetailPresenter> implements DictDetailView {

    private Toolbar toolbar;
    private OmniTextView contentView;
    /**
     * Set by showWordInfo and read by playAudio when an audio piece is tapped, so pronunciation
     * comes from the last word shown.
     */
    private SpecialWordInfo wordInfo;
    private AudioPlayer audioPlayer;
    private LinearLayout containerLayout;
    /**
     * Null until applyToolbarStyle tints the speaker icons; the getters below fall back to
     * untinted resources while these are null.
     */
    private Drawable speakerDrawable;
    private AnimationDrawable speakerAnimation;
    private String articleId;
    private ArrayList<String> wordIds;
    /**
     * The two readiness flags are set on separate paths: dataReady when DictDataLoader completes,
     * and layoutReady in the post after showWordInfo fills the adapter. Each path checks both
     * flags, so whichever finishes second calls the presenter's onReady.
     */
    private boolean dataReady;
    private boolean layoutReady;

    private DictDetailAdapter detailAdapter;
    /**
     * Full line list from the last showWordInfo, kept so onItemsRefresh can replace the shortened
     * list; null before the first word is laid out.
     */
    private List<TextLine> detailItems;
    /**
     * One builder is reused for every loadWords call and is used on the computation thread.
     */
    private WordBuilder contentBuilder;


    public DictDetailViewImpl(final Activity activity, String id, ArrayList<String> ids) {
        super(activity);

        this.articleId = id;
        wordIds = ids;

        ThemeManager.getInstance().attach(activity);
        // getDimension returns pixels, so text size and line spacing reach ThemeManager already
        // scaled for the device density.
        ThemeManager.getInstance()
                .setTextSize(activity, activity.getResources().getDimension(R.dimen.textsize16));
        ThemeManager.getInstance()
                .setLineSpacing(activity, activity.getResources().getDimension(R.dimen.height1));

        containerLayout = (LinearLayout) activity.findViewById(R.id.dict_container_parent);
        contentView = (OmniTextView) activity.findViewById(R.id.dict_detail_content);
        toolbar = (Toolbar) activity.findViewById(R.id.toolbar_shadow);
        // This close icon is later tinted in place by applyToolbarStyle, which reads it back
        // through getNavigationIcon.
        toolbar.setNavigationIcon(ContextCompat.getDrawable(activity, R.drawable.biz_icon_close));

        audioPlayer = new AudioPlayer(activity);

        detailAdapter = new DictDetailAdapter(new DictDetailAdapter.Listener() {
            @Override
            public void onAudioClick(View view) {
                playAudio(activity, view);
            }

            @Override
            public void onItemsRefresh() {
                // Swaps the shortened list set by showWordInfo for the full one, so the lines
                // hidden behind load more appear.
                detailAdapter.setItems(detailItems);
            }

            @Override
            public void onEvent(ArticleEvent e) {
                refreshAdapter();
            }

            @Override
            public void onTextEvent(TextEvent e) {

            }

            @Override
            public void onRefresh() {
                refreshAdapter();
            }

            @Override
            public void onRetry() {
                if (getPresenter() != null) {
                    getPresenter().onRetry();
                }
            }

            @Override
            public void onSpanTap(TextSpan span) {
                span.setClickable(false);
            }

        });

        contentBuilder = new WordBuilder();
        contentView.setAdapter(detailAdapter);

        // The loader gets the same word id list and article id given to the constructor. Its
        // onSuccess styles the screen, while onComplete only marks the data side as ready.
        new DictDataLoader(getActivity(), ids, articleId).load(new DictDataLoader.Callback() {
            @Override
            public void onSuccess(DictData data) {
                // The status bar uses the background color at 10 per cent alpha (the per-cent unit of
                // the sibling ColorUtil). The container uses the plain background color.
                StatusBarUtil.setColor(activity, false, ColorUtils.withAlpha(10 / 100f, data.getColor("bg_color")));
                containerLayout.setBackgroundColor(data.getColor("bg_color"));
                detailAdapter.setData(data);
                applyToolbarStyle(data);
                applyTextColors(data);
            }

            @Override
            public void onComplete() {
                dataReady = true;
                // dataReady is always true at this point, so the real check is whether
                // showWordInfo has already set layoutReady.
                if (getPresenter() != null && dataReady && layoutReady) {
                    getPresenter().onReady();
                }
            }

            @Override
            public void onError(DictError e) {
            }

            @Override
            public void onFailure() {
                // Loader failures reach the presenter as onError, the same call used when the word
                // layout fails.
                if (getPresenter() != null) {
                    getPresenter().onError();
                }
            }
        });

    }

    @Override
    public void showWordInfo(SpecialWordInfo info, DictionaryPromote promote) {

        // Stored before layout starts, so a later audio tap uses this word's pronunciation fields.
        wordInfo = info;
        loadWords(info, promote, new DataCallback() {
            @Override
            public void onSuccess2(List<TextLine> lines) {
                detailItems = lines;
                /*
                  过滤内容项:保留所有补白、分割线,其余内容只保留到首个文本块为止
                  如果显示列表比完整列表短,则显示"加载更多"
                 */
                List<TextLine> subLines = new ArrayList<>();
                boolean bottomSpan = false;
                // Only the first piece of each line decides whether it is kept. For first pieces
                // Placeholder, X, TextSpan, Divider, TextSpan, Placeholder, where X is any other
                // piece, the kept list is Placeholder, X, TextSpan, Divider, Placeholder. The
                // second TextSpan is dropped because the first one set bottomSpan.
                for (TextLine line : lines) {
                    LayoutPiece layoutPiece = line.getPiece(0);
                    if (layoutPiece instanceof PlaceholderPiece || layoutPiece instanceof DividerPiece) {
                        subLines.add(line);
                    } else {
                        if (!bottomSpan) {
                            subLines.add(line);
                            if (layoutPiece instanceof TextSpan) {
                                bottomSpan = true;
                            }
                        }

                    }
                }
                // subLines can never be longer than lines, so this test holds only when nothing
                // was dropped; in the example above 5 of 6 lines are kept, so load more is shown.
                if (subLines.size() >= lines.size()) {
                    detailAdapter.setLoadMoreVisible(false);
                } else {
                    detailAdapter.setLoadMoreVisible(true);
                }

                detailAdapter.setItems(subLines);
                // 首次加载完内容列表,需要将内容区标记为准备好的并回调 presenter
                contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        layoutReady = true;
                        // Mirrors the check in the loader's onComplete; if theme data has not
                        // completed yet, that callback calls onReady instead.
                        if (getPresenter() != null && dataReady && layoutReady) {
                            getPresenter().onReady();
                        }
                    }
                });

            }

            @Override
            public void onFailure2() {
                // loadWords has already shown the failure message as a toast before this runs.
                if (getPresenter() != null) {
                    getPresenter().onError();
                }
            }
        });
    }

    @Override
    public void stopAudio() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    @Override
    public void openWordDetail(String word) {
        // Opens the general word detail screen with the article id and word id list kept from the
        // constructor.
        getActivity().startActivity(GeneralDetailActivity.buildWordThemeIntent(getActivity(), word, articleId, wordIds));
    }

    @Override
    protected int getIndicatorWrapperId() {
        return R.id.dict_detail_indicator_wrapper;
    }

    private String getAudioDir() {
        // Audio files sit directly under the news storage root; playAudio joins this path with the
        // file name through new File(dir, name).
        return NewsStorage.getRootDir() + "/";
    }

    private Drawable getSpeakerDrawable() {
        // Before applyToolbarStyle runs, each call returns a new untinted drawable from resources;
        // afterwards it returns the tinted cached one.
        return speakerDrawable == null ? getActivity().getResources().getDrawable(R.drawable.icon_sounder_white3) : speakerDrawable;
    }

    private AnimationDrawable getSpeakerAnimation() {
        return speakerAnimation == null ? (AnimationDrawable) getActivity().getResources().getDrawable(R.drawable.icon_sounder_white) : speakerAnimation;
    }

    /**
     * Fills the holder from the preferred accent and, if that accent has no audio name, recurses
     * once with the other accent. The recursion ends because it only runs when at least one name
     * is non-blank, so the other accent's name is the non-blank one. Example: preferring UK with
     * ukAudioName blank and usAudioName set yields the US pronunciation, name and URLs. If both
     * names are blank, the holder stays all null.
     */
    private void fillPronunciation(PronunciationInfo pronunciationInfo, SpecialWordInfo wordInfo, boolean uk) {
        if (!StringUtils.isBlank(wordInfo.ukAudioName) || !StringUtils
                .isBlank(wordInfo.usAudioName)) {
            if (uk) {
                pronunciationInfo.pronunciation = wordInfo.ukPronunciation;
                pronunciationInfo.audioName = wordInfo.ukAudioName;
                pronunciationInfo.audioUrls = wordInfo.ukAudioUrls;
            } else {
                pronunciationInfo.pronunciation = wordInfo.usPronunciation;
                pronunciationInfo.audioName = wordInfo.usAudioName;
                pronunciationInfo.audioUrls = wordInfo.usAudioUrls;
            }

            if (StringUtils.isBlank(pronunciationInfo.audioName)) {
                fillPronunciation(pronunciationInfo, wordInfo, !uk);
            }
        }

    }

    private void playAudio(final Activity activity, View view) {
        // The accent type is resolved again on every tap rather than cached.
        AudioType audioType = AudioTypeResolver.audioType(activity);

        PronunciationInfo pronunciationInfo = new PronunciationInfo();

        // Any type other than UK, not only US, takes the US-first path.
        if (audioType == AudioType.UK) {
            fillPronunciation(pronunciationInfo, wordInfo, true);
        } else {
            fillPronunciation(pronunciationInfo, wordInfo, false);
        }

        // Nothing plays, and the icon is not animated, when no URL list or audio name was found,
        // for example when both accent names are blank.
        if (pronunciationInfo.audioUrls != null && pronunciationInfo.audioUrls.size() != 0 && !StringUtils
                .isBlank(pronunciationInfo.audioName)) {

            // The tapped view must be an ImageView; otherwise this cast throws a
            // ClassCastException.
            final ImageView sounderView = (ImageView) view;
            // The file name comes from AudioUtils using both the audio name and the accent type,
            // and its MD5 also forms the unique key below.
            String audioName = AudioUtils.getAudioFileName(pronunciationInfo.audioName, audioType);
            MediaSource request = new MediaSource.Builder()
                    .setFile(new File(getAudioDir(), audioName))
                    .setUnique(StorageUtils.getStoragePath(8), Md5Util.md5(audioName))
                    .addUris(pronunciationInfo.audioUrls)
                    .build();
            // The animation starts before play so the icon reacts at once. onStart starts it
            // again, and finish, pause or error put back the static speaker icon.
            SpeakerUtils.startSpeakerAnimation(activity, getSpeakerAnimation(), sounderView);
            audioPlayer.setListener(new AudioPlayer.PlayerListener() {
                @Override
                public void onStart() {
                    SpeakerUtils.startSpeakerAnimation(activity, getSpeakerAnimation(), sounderView);
                }

                @Override
                public void onFinish() {
                    SpeakerUtils.showSpeakerIcon(activity, getSpeakerDrawable(), sounderView);
                }

                @Override
                public void onPause() {
                    SpeakerUtils.showSpeakerIcon(activity, getSpeakerDrawable(), sounderView);
                }

                @Override
                public void onError() {
                    SpeakerUtils.showSpeakerIcon(activity, getSpeakerDrawable(), sounderView);
                }

                @Override
                public void onProgress(final long done, final long total) {

                }
            });
            audioPlayer.play(request);
        }
    }

    /**
     * 列表更新后，手动刷新布局
     */
    private void refreshAdapter() {

        detailAdapter.notifyDataChanged();
    }

    private void applyTextColors(DictData data) {
        // Colors are looked up by key in the loaded DictData and stored on ThemeManager for this
        // activity, next to the size and spacing set in the constructor.
        ThemeManager.getInstance().setTextColor(getActivity(), data.getColor("text_color"));
        ThemeManager.getInstance().setHighlightTextColor(getActivity(), data.getColor("words_highlight_text_color"));
        ThemeManager.getInstance().setHighlightBgColor(getActivity(), data.getColor("words_highlight_bg_color"));
    }

    /**
     * Called only from the loader's onSuccess. The speaker getters are read before the fields are
     * assigned, so the first call tints fresh resource drawables, and any later call would tint
     * the already tinted ones again.
     */
    private void applyToolbarStyle(DictData data) {
        toolbar.setBackgroundColor(data.getColor("toolbar_bg_color"));
        toolbar.setNavigationIcon(TintUtils.tintDrawableWithColor(toolbar.getNavigationIcon(), data.getColor("toolbar_icon_color")));
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(data.getText("toolbar_title_text"));
        toolbar.setTitleTextColor(data.getColor("toolbar_text_color"));
        Drawable drawable = getSpeakerDrawable();
        AnimationDrawable animation = getSpeakerAnimation();
        speakerDrawable = TintUtils.tintDrawableWithColor(drawable, data.getColor("speaker_icon_color"));
        speakerAnimation = (AnimationDrawable) TintUtils.tintDrawableWithColor(animation, data.getColor("speaker_icon_color"));
        // The top sounder view may be absent from the layout, so it is updated only when found.
        ImageView sounder = (ImageView) getActivity().findViewById(R.id.dict_top_iv_sounder);
        if (sounder != null) {
            sounder.setImageDrawable(speakerDrawable);
        }
    }

    private void loadWords(final SpecialWordInfo info, final DictionaryPromote promote, final DataCallback callback) {
        // 内容视图尚未测量出宽度时,等视图布局完成后再加载
        if (contentView.getMeasuredWidth() <= 0) {
            // Making the view visible lets it be laid out and measured; the posted retry keeps
            // posting until a positive width appears.
            contentView.setVisibility(View.VISIBLE);
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    loadWords(info, promote, callback);
                }
            });
            return;
        }
        // Building pieces and arranging lines run on the computation scheduler, and results come
        // back on the main thread.
        Observable.just(info)
                .map(new Func1<SpecialWordInfo, List<LayoutPiece>>() {
                    @Override
                    public List<LayoutPiece> call(SpecialWordInfo info) {
                        return buildLayers(info);
                    }

                    private List<LayoutPiece> buildLayers(SpecialWordInfo info) {
                        WordBuilder.Params params = new WordBuilder.Params();
                        params.info = info;
                        // hasVocabulary is true only when vocabularyId has a non-whitespace value.
                        params.hasVocabulary = StringUtils.isNotBlank(info.vocabularyId);
                        return contentBuilder.build(params, contentView);
                    }
                })
                .map(new Func1<List<LayoutPiece>, List<TextLine>>() {
                    @Override
                    public List<TextLine> call(List<LayoutPiece> pieces) {
                        return layoutLines(pieces);
                    }

                    private List<TextLine> layoutLines(List<LayoutPiece> pieces) {
                        TextLayout layout = new TextLayout(getActivity());
                        // Both padding arguments are 20 dp converted to pixels for the current
                        // density.
                        layout.setPadding(DensityUtil.dp2px(getActivity(), 20), DensityUtil.dp2px(getActivity(), 20));
                        // Lines are broken against the measured width checked at the start of
                        // loadWords, which is why that wait is needed.
                        return layout.toLines(layout.arrange(pieces, contentView.getMeasuredWidth()));
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((RxAppCompatActivity) getActivity()).<List<TextLine>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<List<TextLine>>() {
                    @Override
                    public void onSuccess(List<TextLine> lines) {
                        showLines(lines);
                    }

                    private void showLines(List<TextLine> lines) {
                        if (callback != null) {
                            callback.onSuccess2(lines);
                        }
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // The error message is shown as a toast before the caller's failure
                        // callback runs.
                        showToast(e.getMessage());
                        if (callback != null) {
                            callback.onFailure2();
                        }
                    }

                });
    }

    /**
     * Mutable holder filled by fillPronunciation; its fields stay null when neither accent has an
     * audio name.
     */
    class PronunciationInfo {
        public String pronunciation;
        public String audioName;
        public List<String> audioUrls;
    }

    /**
     * Connects loadWords to showWordInfo: onSuccess2 receives the full arranged line list, and
     * onFailure2 follows the toast for a failed layout.
     */
    interface DataCallback {
        void onSuccess2(List<TextLine> lines);

        void onFailure2();
    }

}
