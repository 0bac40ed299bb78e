/*
 * Runs an intensive-reading article screen. bind copies a PeruseArticleData snapshot into the
 * shared ReadingStyle model (marks, hot sentences, key points, word groups, long sentences) and
 * hands the TexasView a new ArticleSegmentBuilder to render. Touch, long-press, drag and scroll
 * callbacks installed by setupTexasView read that model and the view's selection, then report
 * upward through PeruseListener; most call sites skip the call when the listener is unset. The
 * public setters change the model or the RenderOption, then redraw, reapply the option or rebuild
 * the source. The constructor runs first, bind must precede any path reading
 * articleModel.getArticle(), and release frees the players, the view and pending requests.
 */
package com.solvilix.news.article.news.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.common.utils.AudioUrlUtils;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.reading.api.service.KtBizReadingApiService;
import com.solvilix.biz.reading.api.service.ReadingApiService;
import com.solvilix.biz.reading.bilingual.BilingualViewState;
import com.solvilix.biz.reading.book.article.NewsParagraphDecorImpl;
import com.solvilix.biz.reading.book.article.ParagraphDecor;
import com.solvilix.biz.reading.book.article.dialog.KeyPointDialog;
import com.solvilix.biz.reading.book.article.dialog.LongDifficultSentenceDialog;
import com.solvilix.biz.reading.cview.imagezoom.ImagePreviewFragment;
import com.solvilix.biz.reading.model.api.ArticleKeyPoint;
import com.solvilix.biz.reading.model.api.DiversionConfig;
import com.solvilix.biz.reading.model.api.HotMarkedSentence;
import com.solvilix.biz.reading.model.api.KeyPointResp;
import com.solvilix.biz.reading.model.api.LongDifficultSentenceItemBean;
import com.solvilix.biz.reading.model.api.MarkedSentence;
import com.solvilix.biz.reading.model.api.MatchedWordsRes;
import com.solvilix.biz.reading.model.api.PostWordReq;
import com.solvilix.biz.reading.model.api.SentenceBreakdownBean;
import com.solvilix.biz.reading.model.api.SentenceBreakdownToLongDifficultKtKt;
import com.solvilix.biz.reading.model.api.Sticker;
import com.solvilix.biz.reading.model.api.UgcPermission;
import com.solvilix.biz.reading.model.api.WordGroupInfo;
import com.solvilix.biz.reading.model.biz.WordGroup;
import com.solvilix.biz.reading.texas.HighlightColors;
import com.solvilix.biz.reading.texas.HighlightSpan;
import com.solvilix.biz.reading.texas.KeyedValue;
import com.solvilix.biz.reading.texas.LongSentenceHolder;
import com.solvilix.biz.reading.texas.SentenceSpan;
import com.solvilix.biz.reading.texas.TempHighlightController;
import com.solvilix.biz.reading.texas.TitleSpan;
import com.solvilix.biz.reading.utils.DeviceUtil;
import com.solvilix.biz.reading.utils.FontTypefaces;
import com.solvilix.biz.reading.utils.ReadPrefs;
import com.solvilix.biz.reading.ws.model.PostWordRes;
import com.solvilix.lib.runtime.ui.Renderable;
import com.solvilix.lib.texas.renderer.RenderOption;
import com.solvilix.lib.texas.renderer.SelectionFilter;
import com.solvilix.lib.texas.renderer.SelectionMatcher;
import com.solvilix.lib.texas.renderer.SpanTouchEventHandler;
import com.solvilix.lib.texas.renderer.TexasView;
import com.solvilix.lib.texas.renderer.TouchEvent;
import com.solvilix.lib.texas.renderer.selection.Selection;
import com.solvilix.lib.texas.text.BreakStrategy;
import com.solvilix.lib.texas.text.HyphenStrategy;
import com.solvilix.lib.texas.text.Paragraph;
import com.solvilix.lib.texas.text.Segment;
import com.solvilix.lib.texas.utils.TexasUtils;
import com.solvilix.news.R;
import com.solvilix.news.article.news.wordstransfer.WordsTransferGroup;
import com.solvilix.news.article.texas.segment.ArticleHeadSegment;
import com.solvilix.news.article.texas.segment.WordsTransferCountTipSegment;
import com.solvilix.news.article.texas.xray.XrayController;
import com.solvilix.news.article.texas.xray.XraySegment;
import com.solvilix.news.common.MediaPlayerFactory;
import com.solvilix.news.common.config.NewsConfigStore;
import com.solvilix.news.common.model.ArticleContent;
import com.solvilix.news.common.model.TopicsBean;
import com.solvilix.news.common.model.WordsTransferBean;
import com.solvilix.news.common.web.NewsWebLauncher;
import com.solvilix.tools.media.MediaPlayer;

import app.analytics.Tracker;

import converter.ReadingMapper;

import common.RenderPadding;

import app.media2.Md5Util;

import tinting.DensityUtil;

import app.common.ui.ErrorUtils;

import app.analytics2.EventReporter;

import app.widget.util.ImageAnimator;
import app.widget.util.UserFlagPrefs;

import app.activity2.ActivityHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import keypoint.ArticleKeyPointHelper;

import texas.layout.Box;

import logging.Logger;

import app.media.MediaSource;
import app.media.NullPlaybackListener;

import app.reading.article.ArticleSegmentBuilder;
import app.reading.article.ReadingStyle;
import app.reading.article.XrayAnimationRenderer;

import app.reading.item.VocabularyTipItem;

import app.dialog2.PopupManager;

import app.ext.ContextExtKtKt;

import reading.tracking.ReadingTracker;

import rx.Subscription;
import rx.Subscriber;
import rx.internal.util.SubscriptionList;
import rx.schedulers.Schedulers;

import app.schedule.MainThreadSchedulers;


import reading.textsize.TextSizeBase;
import reading.textsize.TextSizeCache;

import tracking.TrackHelper;

import app.reading.words.WordIndex;

import document.Document;
import document.ImageItem;

import app.vocabulary2.VocabularyOption;

/**
 * 精读文章视图：将文章模型渲染到 {@link TexasView}，
 * 并处理点击、选区与划线批注等交互。
 */
class PeruseArticleHolder {

    /**
     * Host-side callbacks. The holder keeps one instance set by setListener, and nearly every call
     * site checks it for null first.
     */
    public interface PeruseListener {
        void onUpgradeRequested();

        /**
         * 请求展示双语窗口。
         * @param params 双语窗口参数
         */
        void onBilingualRequested(BilingualViewState params);

        /** 打开链接 */
        void openUrl(String url, String spm);

        /**
         * 阅读进度更新，单位百分比 (0-100)。
         */
        void onProgressChanged(int progress);

        /**
         * 新划线覆盖了已有划线，传入被移除划线的 id。
         */
        void onSentenceMarksRemoved(List<String> markIds);

        void onBuyMembership();

        void onPurchaseChanged(boolean membership);

        /**
         * 拖动选中开始
         */
        void onDragSelectStart();

        /**
         * 拖动选中结束
         */
        void onDragSelectEnd();

        /**
         * 取消选择
         */
        void onSelectionCleared();

        /**
         * 词选中事件通知。
         *
         * @param selectedText      选中的文本
         * @param annotation        批注文本，可选
         * @param indexAnnotations  需要高亮的索引集合
         * @param showMemo          是否展示批注面板
         */
        void onWordSelected(
                String articleId,
                String paragraphId,
                CharSequence selectedText,
                int start,
                int end,
                CharSequence annotation,
                List<int[]> indexAnnotations,
                boolean showMemo);

        void onFreeToggled(boolean refreshBtnEnabled);

        void onNoteTapped(KeyedValue keyedValue, float dy);

        void onWordLogged(String vocabId, String paragraphId, WordGroup group);

        void onRenderError(String message);

        void onPopupRequested(boolean showOverlay, ViewGroup clickMask, View contentView);

        void onScrolled(int dx, int dy);

        void onClose();

        void onReachedEnd();

        void onRenderFinished();

        void onDismissPopup();
    }

    /**
     * Plain input bundle read by bind. bind keeps the reference in articleData, and
     * updateMembership later writes isMember and hasPurchased back into it. bind iterates
     * keyPoints and wordGroups without a null check, so both must be non-null lists.
     */
    public static class PeruseArticleData {
        public ArticleContent article;
        public String paragraphKey;
        public boolean isMember;
        public boolean hasPurchased;
        public MatchedWordsRes matchedWordsRes;
        public List<WordGroupInfo> wordGroupInfos;
        public List<ArticleKeyPoint> keyPoints;
        public boolean hasNoteFlag;
        public List<Sticker> stickers;
        public boolean showKeyPointNote;
        public List<HotMarkedSentence> hotSentences;
        public List<MarkedSentence> markedSentences;
        public String sourceKey;
        public WordsTransferBean wordsTransfer;
        public List<TopicsBean> topics;
        public List<WordGroup> wordGroups;
        public Map<String, String> translations;
        public UgcPermission ugcPermission;
        public List<SentenceBreakdownBean> sentenceBreakdowns;
        public List<DiversionConfig> diversionConfigs;
    }

    /**
     * Set when the last segment becomes fully visible and cleared once it scrolls out again, so
     * onReachedEnd fires once per arrival at the end; showKeyPointDialog also reports this flag.
     */
    boolean reachedEnd = false;
    /**
     * Number of segments in the rendered document, filled in by updateParagraphCount when a render
     * finishes; -1 until the first render.
     */
    int paragraphCount = -1;

    /**
     * Offset from the final index that counts as the end: with 20 segments the end index is 20 - 1
     * = 19.
     */
    private static final int ARTICLE_PROGRESS_EDGE = 1;

    private final Vibrator vibrator;
    private final Drawable noteFlagIcon;
    private final ReadingMapper wordGroupConverter;

    private final ActivityHolder hostView;
    private final Context context;
    /**
     * Drives temporary paragraph and selection highlights and their fade. Taps and scroll state 1
     * cancel the fade, and its clear callback drops the sentence target.
     */
    private final TempHighlightController scrollController;
    private final PopupManager dialogHost;
    private final ParagraphDecor paragraphDecor;

    private final TexasView texasView;

    /**
     * Two players: audioPlayer goes into every ArticleSegmentBuilder for article audio and is the
     * one stopAudio stops, while ttsPlayer plays only word pronunciations from playWordAudio and
     * drives audioAnimator.
     */
    private final MediaPlayer audioPlayer;
    private final MediaPlayer ttsPlayer;
    private final ImageAnimator audioAnimator;

    private final View rootView;
    /**
     * Shared render state. Every ArticleSegmentBuilder, the paragraph decor, both dialogs and the
     * highlight controller read it, so a change shows only after a redraw, a reapplied render
     * option or a rebuilt source.
     */
    private final ReadingStyle articleModel;
    private PeruseListener listener;

    /**
     * Last data passed to bind; null until then, which buildBilingualParams treats as UGC allowed.
     */
    private PeruseArticleData articleData;

    /**
     * Body-paragraph margin used by decorateSegment. setTextSize rewrites its marginEnd in place,
     * so the next layout picks up the new line gap without rebuilding the decoration.
     */
    private RenderPadding segmentMargin;
    private RenderPadding segmentMarginAlt;

    /**
     * Dialog opened for LongSentenceHolder taps, created on the first such tap and reused
     * afterwards.
     */
    private LongDifficultSentenceDialog keyPointDialog;
    /**
     * Key point dialog, created in onRenderFinished after the first render; showKeyPointDialog
     * does nothing while it is null.
     */
    private KeyPointDialog pointDialog;

    /**
     * Selection background the clearing paths put back. They compare it with the current
     * background and reapply the render option only when the two differ.
     */
    private int defaultSelectionColor;

    private HighlightColors styleProvider;

    private int markedSelectionColor;

    /**
     * Builds views and players, then configures the model before the render option. setupTexasView
     * is called only after articleModel and scrollController exist, because the listeners it
     * installs use both.
     */
    public PeruseArticleHolder(
            ActivityHolder hostView,
            boolean complexText,
            boolean colorScheme,
            PopupManager dialogHost) {
        Context context = hostView.getContext();
        this.dialogHost = dialogHost;
        this.hostView = hostView;
        this.context = context;
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        wordGroupConverter = new ReadingMapper();

        // Inflated without a parent; the host attaches the view returned by getView.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_article_peruse, null);
        noteFlagIcon = ContextCompat.getDrawable(context, R.drawable.icon_article_note_flag);
        audioPlayer = MediaPlayerFactory.createMediaPlayer(context);
        ttsPlayer = MediaPlayerFactory.createMediaPlayer(context);
        audioAnimator = new ImageAnimator(
                context,
                R.drawable.biz_reading_ws_audio,
                R.drawable.biz_reading_icon_ws_audio_01
        );
        // Switches the speaker icon from ttsPlayer events: animated once a source is prepared,
        // static again on start, stop or error.
        ttsPlayer.setPlaybackListener(new NullPlaybackListener() {
            @Override
            public void onPrepared(MediaSource source) {
                audioAnimator.showAnimation();
            }

            @Override
            public void onStart(MediaSource source) {
                audioAnimator.showStatic();
            }

            @Override
            public void onStop(MediaSource source) {
                audioAnimator.showStatic();
            }

            @Override
            public void onError(Throwable t) {
                audioAnimator.showStatic();
            }
        });
        // Initial sizes come from the saved text-size index; setTextSize later applies the same
        // four values for another index.
        TextSizeBase textSize = TextSizeCache.get(
                context,
                ReadPrefs.getTextSizeIndex(context, true, false),
                true
        );
        float pt = textSize.primaryTextSize;
        float st = textSize.tertiarySize;
        // spacing becomes the line gap used for margins, and iconSize becomes the model's line
        // width.
        float lineGap = textSize.spacing;
        float lineWidth = textSize.iconSize;

        texasView = findViewById(R.id.texas_view);

        articleModel = new ReadingStyle(
                ContextCompat.getColor(context, R.color.biz_reading_anno_vocab_dash),
                complexText);

        styleProvider = new HighlightColors(context);

        articleModel.setAnnotationStyle(styleProvider);

        // The controller's clear callback drops the current sentence target.
        scrollController = new TempHighlightController(texasView, articleModel, () -> {
            clearSelection();
        });

        setupTexasView(hostView, colorScheme, complexText, lineGap);

        // The sentence-marked flag also decides whether updateSelectionTarget(null) has a target
        // to clear at all.
        articleModel.setSentenceMarked(complexText);
        articleModel.setJustified(true);

        // The selection colour applied once a sentence has been marked in addMarkedSentence.
        markedSelectionColor = styleProvider.getMarkedSentence();
        // Starts grey; bind later replaces it with the marked-sentence colour.
        articleModel.setHighlightColor(ContextCompat.getColor(context, R.color.color_999999));
        articleModel.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.textsize15));
        articleModel.setBaseTextSize(pt);
        articleModel.setLineWidth(lineWidth);
        articleModel.setSelectedTitleSize(context.getResources().getDimensionPixelSize(R.dimen.textsize18));
        articleModel.setSelectedTitleColor(ContextCompat.getColor(context, R.color.color_222222));

        String fontName = ReadPrefs.getFontName(context, true);
        // The model gets typeface variants 3 and 2 and the render option variant 1; setFont
        // reloads the same three for a new font name.
        articleModel.setTypeface(FontTypefaces.getTypeface(context, fontName, 3));
        articleModel.setBoldTypeface(FontTypefaces.getTypeface(context, fontName, 2));

        // Per-user renderer debug switch, read from a setting keyed by the user id string and off
        // by default.
        boolean debugEnabled = ContextExtKtKt.readBooleanSetting(context, "texas_debug_" + UserHelper.getUser(context).userIdStr, false);

        RenderOption config = texasView.getRenderOption();

        // The selection colour that resetSelection, restoreHighlight and the other clearing paths
        // put back.
        defaultSelectionColor = styleProvider.getSelection();

        config
                .setTextColor(ContextCompat.getColor(context, R.color.color_222222))
                .setSelectedTextColor(styleProvider.getWordSelectedText())
                .setSelectedBgColor(styleProvider.getWordSelectedBg())
                .setLineSpacing(styleProvider.lineSpacing)
                .setTitleColor(ContextCompat.getColor(context, R.color.color_base_text1))
                .setSelectionBackgroundColor(defaultSelectionColor)
                .setPlayingTextColor(styleProvider.getPlayingSentenceText())
                .setTypeface(FontTypefaces.getTypeface(context, fontName, 1))
                .setTextSize(pt)
                .setParagraphSpacing(st)
                .setDebugEnabled(debugEnabled)
                .setStrictMode(false)
                .setDragHandleColor(styleProvider.getDragHandle());

        // On the devices this check reports, the selection, marked-sentence and default selection
        // colours all collapse to the render option's highlight colour. Later comparisons against
        // defaultSelectionColor and markedSelectionColor then use that colour.
        if (DeviceUtil.INSTANCE.isRockchipOrHanvon()) {
            defaultSelectionColor = config.getSelectionBackground();
            markedSelectionColor = defaultSelectionColor;

            styleProvider.setMarkedSentence(defaultSelectionColor);
            styleProvider.setSelection(defaultSelectionColor);
        }

        paragraphDecor = new NewsParagraphDecorImpl(texasView, articleModel, new ParagraphDecor.DecorClickListener() {
            @Override
            public void onMarkedSentenceClick(SentenceSpan span, boolean fromSentence, MarkedSentence mark, HotMarkedSentence hot) {
                if (listener != null) {
                    // For a click on the sentence itself, translation is allowed whenever a mark
                    // exists. For a hot-sentence click it needs both a hot sentence and a mark
                    // with equal start and end: hot 10..42 with mark 10..42 allows it, mark 10..40
                    // does not.
                    listener.onBilingualRequested(buildBilingualParams(
                            span,
                            fromSentence ? mark : null,
                            fromSentence ? (mark != null) : (hot != null) && (mark != null) && hot.start.equals(mark.start) && hot.end.equals(mark.end),
                            mark != null ? mark.id : null,
                            fromSentence,
                            false));
                }
                // Tracks the click with the bound article's id and title, so bind must have run.
                ArticleContent contentString = articleModel.getArticle();
                TrackHelper.getInstance().trackUnderlineSentenceHintClick(
                        false,
                        "",
                        "",
                        contentString.id,
                        contentString.titleCn,
                        span.text,
                        "",
                        true);
            }

            @Override
            public void onLongSentenceClick(LongDifficultSentenceItemBean bean) {
                throw new UnsupportedOperationException("onLongDifficultSentence");
            }

            @Override
            public void onKeyPointClick(ArticleKeyPoint keyPoint) {
                // A null key point, one not flagged wordsTransfer, or one that already has an HTML
                // note goes straight to the dialog, and showKeyPointDialog ignores null. Any other
                // key point is first fetched by vocab id.
                if (keyPoint == null || !keyPoint.wordsTransfer || ArticleKeyPointHelper.hasHtmlNote(keyPoint)) {
                    showKeyPointDialog(keyPoint);
                } else {
                    fetchKeyPointByVocabId(keyPoint);
                }
            }
        }, true);

        // A UK audio preference gives UK hyphenation; any other value gives US.
        config.setHyphenStrategy(NewsConfigStore.loadAudioType(context) == AudioType.UK
                ? HyphenStrategy.UK
                : HyphenStrategy.US);

        // The justified-alignment preference selects balanced line breaking; setBalancedBreak
        // changes it later.
        config.setBreakStrategy(ReadPrefs.isAlignJustified(context, true, true)
                ? BreakStrategy.BALANCED
                : BreakStrategy.SIMPLE);

        // The option object was changed in place above; setting it back applies all of those
        // changes together.
        texasView.setRenderOption(config);
    }

    /**
     * Jumps once to the paragraph whose tag equals the stored title, taking the first Paragraph
     * with a matching tag. If that is the document's first paragraph, nothing scrolls and the
     * title stays set. Otherwise the title is cleared before scrolling, so later renders do not
     * jump again. Example: title tag at segment 7 and first paragraph at 1 scrolls to 7 and
     * empties the title.
     */
    private void scrollToTitleParagraph(TexasView texasView, Document texasDocument) {
        String paraTitle = articleModel.getTitle();
        if (texasDocument == null || TextUtils.isEmpty(paraTitle)) {
            return;
        }
        Paragraph scrollTitleParagraph = null;
        Paragraph firstParagraph = null;
        int paraTitlePosition = -1;
        for (int i = 0; i < texasDocument.size(); i++) {
            Segment segment = texasDocument.get(i);
            if (segment instanceof Paragraph) {
                Paragraph paragraph = ((Paragraph) segment);
                if (firstParagraph == null) {
                    firstParagraph = paragraph;
                }
                if (TextUtils.equals(((String) paragraph.getTag()), paraTitle)) {
                    paraTitlePosition = i;
                    scrollTitleParagraph = paragraph;
                    break;
                }
            }
        }
        if (null == scrollTitleParagraph) {
            return;
        }
        if (firstParagraph != scrollTitleParagraph) {
            articleModel.setTitle("");
            texasView.scrollToSegment(paraTitlePosition);
        }
    }

    /**
     * Rebuilds the range map from scratch, merging each group's index pairs under its sentence id;
     * addWordGroup merges into the existing map instead.
     */
    private void applyWordGroups(List<WordGroup> wordGroups) {
        Map<String, List<int[]>> indexAnnotation = new HashMap<>();
        for (WordGroup group : wordGroups) {
            mergeIndexAnnotations(indexAnnotation, group);
        }
        articleModel.setRangeMap(indexAnnotation);
    }

    /**
     * Adding to an unsubscribed SubscriptionList unsubscribes the new subscription at once, so a
     * fresh list is made after unsubscribeAll. That keeps later requests cancellable by release.
     */
    private void addSubscription(Subscription subscription) {
        if (subscriptions == null || subscriptions.isUnsubscribed()) {
            subscriptions = new SubscriptionList();
        }
        subscriptions.add(subscription);
    }

    private SubscriptionList subscriptions;

    /**
     * 将选区滚动到可见区域：选区不可见时直接定位，否则按上下边界调整滚动。
     */
    private void scrollToSelection(
            Selection sel,
            SelectionMatcher tag,
            Selection.Styles styles) {
        int viewDistance = texasView.getHeight();
        if (sel == null || viewDistance <= 0) {
            return;
        }
        // Skipped in scroll state 1, the same state in which onScrollStateChanged cancels the
        // highlight fade.
        if (texasView.getScrollState() == 1) {
            return;
        }

        Selection.Bounds bounds = null;
        // 只有选区在可见范围内时才按边界滚动
        if (isSelectionVisible(sel)) {
            bounds = sel.getBounds();
        }
        // Off-screen selection: the view jumps to it with 60% of its height as padding, so a
        // height of 1000 px gives 600.
        if (bounds == null) {
            int padding = (int) (viewDistance * 0.6f);
            texasView.select(tag, true, padding, styles);
            return;
        }
        // Visible selection: keep its bottom above 80% of the height, or pull a top above 0 back
        // into view. Height 1000 and bottom 950 scroll by 950 - 800 = 150, and top -40 scrolls by
        // -40.
        float bottomEdge = viewDistance * 0.8f;
        if (bounds.bottom > bottomEdge) {
            int dy = (int) (bounds.bottom - bottomEdge);
            texasView.scrollContentBy(0, dy);
        } else if (bounds.top < 0) {
            float dy = bounds.top;
            texasView.scrollContentBy(0, (int) dy);
        }
    }

    /**
     * Installs every listener and the segment decoration on texasView. paddingStart is the
     * status-bar height and is subtracted from the tap y before a note tap is reported.
     */
    private void setupTexasView(
            ActivityHolder hostActivity,
            boolean colorScheme,
            boolean complexText,
            float lineGap) {
        Context context = hostActivity.getContext();
        int paddingStart = DensityUtil.getStatusBarHeight(context);
        texasView.setSegmentAnimator(new XrayAnimationRenderer(articleModel));
        texasView.setScrollBarEnable(true);

        int paddingTop = colorScheme ?
                (context.getResources().getDimensionPixelSize(R.dimen.padding18))
                : 0;

        // Top padding clears the action bar plus a small gap, and adds padding18 only when
        // colorScheme is set; the bottom gets padding26.
        texasView.setContentPadding(0, getActionBarSize(this.context)
                + (context.getResources().getDimensionPixelSize(R.dimen.padding5))
                + paddingTop, 0, context.getResources().getDimensionPixelSize(R.dimen.padding26));

        texasView.setRenderListener(new TexasView.RenderListener() {
            @Override
            public void onRenderError(TexasView view, Throwable t) {
                if (listener != null) {
                    String desc = t != null ? t.getMessage() : "";
                    listener.onRenderError(desc);
                }
            }

            @Override
            public void onRenderStart(TexasView view) {

            }

            @Override
            public void onRenderFinished(TexasView view, Document doc) {
                // The highlight fade completes first. The paragraph count is then refreshed so
                // later scroll events compute progress and the end against the new document. The
                // key point dialog is created once here, so key point taps before the first render
                // show nothing.
                scrollController.completeFade();
                if (listener != null) {
                    listener.onRenderFinished();
                }

                articleModel.setXrayFeature(null);
                updateParagraphCount();
                scrollToTitleParagraph(view, doc);
                if (pointDialog == null) {
                    pointDialog = new KeyPointDialog(hostActivity.getActivity(), articleModel, sourceCallback);
                    dialogHost.register(pointDialog);
                }
            }
        });
        texasView.setOnScrollListener(new TexasView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(TexasView view, int state) {
                // State 1 cancels a running highlight fade.
                if (state == 1) {
                    scrollController.cancelFade();
                }
            }

            @Override
            public void onScrolled(TexasView view, int dx, int dy) {
                if (listener != null) {
                    listener.onScrolled(dx, dy);
                }

                // Each scroll re-evaluates the end of the article and the progress against
                // paragraphCount.
                updateReachedEnd();
                updateProgress();
            }
        });

        // 点击与长按
        texasView.setOnClickedListener(new TexasView.OnClickedListener() {

            // Bound to the host's DESTROY state so the long-sentence dialog closes with the host;
            // the state argument is not read.
            private void dismissLongSentenceDialog(Renderable.State state) {
                if (null != keyPointDialog) {
                    keyPointDialog.dismiss();
                }
            }

            @Override
            public void onBlankClicked(TexasView view, TouchEvent touchEvent) {
                scrollController.cancelFade();
                Selection sel = texasView.getSelection();
                if (sel == null || sel.isEmpty()) {
                    updateSelectionTarget(null);
                }

                if (listener != null) {
                    listener.onSelectionCleared();
                }
            }

            @Override
            public void onSpanClicked(@NonNull TexasView view, @NonNull Paragraph paragraph,
                    @NonNull TouchEvent touchEvent, @NonNull Box box) {
                scrollController.cancelFade();
                Object tag = box.getTag();
                // Only sentence spans become the target; any other tag clears it.
                updateSelectionTarget(tag instanceof SentenceSpan ? tag : null);
                if (tag instanceof LongSentenceHolder) {
                    // Created once, bound to DESTROY dismissal and registered with the popup
                    // manager. Every tap then closes other popups before showing the item.
                    if (keyPointDialog == null) {
                        keyPointDialog = new LongDifficultSentenceDialog((FragmentActivity) context, articleModel, sourceCallback);
                        hostView.bindState(Renderable.State.DESTROY, state -> dismissLongSentenceDialog(state));
                        dialogHost.register(keyPointDialog);
                    }
                    LongSentenceHolder keyPointItem = (LongSentenceHolder) tag;
                    dialogHost.dismissOthers(keyPointDialog);
                    keyPointDialog.show(keyPointItem.item);
                    Tracker.getDefault().createEvent("RDnews_NewsContent_Click").put("action_term", "长难句卡片").send();
                } else if (tag instanceof KeyedValue) {
                    // Remembers the image item and key so that showNoteFlag can later set the flag
                    // icon when the host confirms the same key.
                    KeyedValue keyedValue = ((KeyedValue) tag);
                    noteTarget = (ImageItem) keyedValue.getValue();
                    noteKey = keyedValue.getKey();
                    if (listener != null) {
                        listener.onNoteTapped(keyedValue, touchEvent.getY() - paddingStart);
                    }
                } else if (tag instanceof SentenceSpan) {
                    // TitleSpan is tested before HighlightSpan. Title taps send no annotation and
                    // never open the memo panel; highlight taps pass the note text and ranges and
                    // open it only when the span has a key point.
                    if (tag instanceof TitleSpan) {
                        SentenceSpan span = (SentenceSpan) tag;
                        if (listener != null) {
                            listener.onWordSelected(
                                    span.paragraphId,
                                    span.sentenceId,
                                    span.text,
                                    span.start,
                                    span.end,
                                    null,
                                    null,
                                    false);
                        }
                    } else if (tag instanceof HighlightSpan) {
                        HighlightSpan span = (HighlightSpan) tag;
                        if (listener != null) {
                            listener.onWordSelected(
                                    span.paragraphId,
                                    span.sentenceId,
                                    span.text,
                                    span.start,
                                    span.end,
                                    span.noteText,
                                    span.ranges,
                                    span.keyPoint != null);
                        }
                    }
                } else if (tag instanceof XrayController) {
                    onXrayTapped(view, paragraph, box, ((XrayController) tag));
                }
            }

            @Override
            public void onSpanLongClicked(@NonNull TexasView view, @NonNull Paragraph paragraph,
                    @NonNull TouchEvent touchEvent, @NonNull Box box) {
                // A long press clears the target and needs a SentenceSpan plus a current
                // selection. It then ticks, decorates the selected sentences and asks for the
                // bilingual panel with the long-press flag set.
                scrollController.cancelFade();
                Object tag = box.getTag();
                updateSelectionTarget(null);
                if (!(tag instanceof SentenceSpan)) {
                    return;
                }
                SentenceSpan span = (SentenceSpan) tag;
                Selection sel = texasView.getSelection();
                if (sel == null) {
                    return;
                }
                // A 5 ms haptic tick. Any running vibration is cancelled first so ticks do not
                // queue. VibrationEffect needs API 26.
                if (vibrator.hasVibrator()) {
                    vibrator.cancel();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && vibrator.hasAmplitudeControl()) {
                        vibrator.vibrate(VibrationEffect.createOneShot(5L, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        vibrator.vibrate(5L, null);
                    }
                }
                Set<String> sentenceIds = getSelectedSentenceIds(sel);
                if (sentenceIds != null) {
                    paragraphDecor.addDecoratedIds(sentenceIds);
                }
                if (listener != null) {
                    // Looks up a mark covering the pressed span. Without one, buildBilingualParams
                    // sets showMemberTip, because that happens for a null mark on the long-press
                    // path.
                    MarkedSentence marked = articleModel.findMarkedSentence(span.sentenceId, span.start, span.end);
                    listener.onBilingualRequested(buildBilingualParams(
                            span,
                            marked,
                            marked != null,
                            marked != null ? marked.id : null,
                            false,
                            true));
                }
            }

            @Override
            public void onSegmentLongClicked(TexasView view, TouchEvent touchEvent, Segment segment) {

            }

            @Override
            public void onSegmentClicked(TexasView view, TouchEvent touchEvent, Segment segment) {
                // Segment taps behave like blank taps.
                onBlankClicked(view, touchEvent);
            }
        });

        texasView.setSpanTouchEventHandler(new SpanTouchEventHandler() {
            @Override
            public boolean isSameGroup(@NonNull Box lhs, @NonNull Box rhs) {
                Object ltag = lhs.getTag();
                Object rtag = rhs.getTag();
                if ((ltag instanceof HighlightSpan) && (rtag instanceof HighlightSpan)) {
                    HighlightSpan lspan = (HighlightSpan) ltag;
                    HighlightSpan rspan = (HighlightSpan) rtag;
                    return TextUtils.equals(lspan.sentenceId, rspan.sentenceId) &&
                            TextUtils.equals(lspan.noteText, rspan.noteText);
                }
                return ltag == rtag;
            }

            @Override
            public boolean canJoinSelection(@NonNull Box lhs, @NonNull Box rhs) {
                Object ltag = lhs.getTag();
                Object rtag = rhs.getTag();
                if ((rtag instanceof TitleSpan) && ((TitleSpan) rtag).longClickDisabled) {
                    return false;
                }
                if ((ltag instanceof SentenceSpan) && (rtag instanceof SentenceSpan)) {
                    SentenceSpan lspan = (SentenceSpan) ltag;
                    SentenceSpan rspan = (SentenceSpan) rtag;
                    String anchor = lspan.sentenceId;
                    MarkedSentence marked = articleModel.findMarkedSentence(anchor, lspan.start, lspan.end);
                    if (marked != null) {
                        return marked.contains(rspan);
                    }
                    return TexasUtils.isSameSentence(anchor, rspan.sentenceId);
                }
                return false;
            }

            @Override
            public boolean isClickable(@NonNull Box box) {
                return true;
            }

            @Override
            public boolean isEventEnabled(SpanTouchEventHandler.EventType type, @NonNull Box box) {
                Object tag = box.getTag();
                if (type == EventType.LONG_CLICK) {
                    if (tag instanceof TitleSpan
                            && ((TitleSpan) tag).titleGrade != 0) {
                        return false;
                    }
                    return !(tag instanceof TitleSpan) || !((TitleSpan) tag).longClickDisabled;
                }
                if (type == EventType.CLICK) {
                    return !(tag instanceof TitleSpan) || !((TitleSpan) tag).clickDisabled;
                }
                return false;
            }
        });

        texasView.setOnDragSelectListener(new TexasView.OnDragSelectListener() {
            @Override
            public void onDragStart(TexasView view, TouchEvent touchEvent) {
                if (listener != null) {
                    listener.onDragSelectStart();
                }
            }

            @Override
            public void onDragEnd(TexasView view) {
                if (listener != null) {
                    listener.onDragSelectEnd();
                }
            }

            @Override
            public void onSelectionChanged(TexasView view, TouchEvent touchEvent) {
                if (listener != null) {
                    listener.onBilingualRequested(
                            buildBilingualParams(null, null, false, null, false, false)
                    );
                }
            }
        });

        // These dimensions are read once; the decoration lambda captures them, so after a
        // text-size change body paragraphs see the new spacing only through segmentMargin.
        int spanPadding = context.getResources().getDimensionPixelSize(R.dimen.margin5);
        int singleLinePadding = context.getResources().getDimensionPixelSize(R.dimen.margin6);
        int multiLinePadding = context.getResources().getDimensionPixelSize(R.dimen.margin7);
        int highlightedPadding = context.getResources().getDimensionPixelSize(R.dimen.margin8);
        int calloutPadding = context.getResources().getDimensionPixelSize(R.dimen.margin11);
        int basePadding = context.getResources().getDimensionPixelSize(R.dimen.margin12);
        int middlePadding = context.getResources().getDimensionPixelSize(R.dimen.margin13);
        int rightPadding = context.getResources().getDimensionPixelSize(R.dimen.margin15);
        int offsetValue = context.getResources().getDimensionPixelSize(R.dimen.margin24);

        segmentMargin = new RenderPadding(basePadding, 0, rightPadding, (int) lineGap);
        segmentMarginAlt = new RenderPadding(basePadding, 0, highlightedPadding, (int) (lineGap * 2));

        // Called per segment during layout; it writes the chosen margins into outPadding through
        // decorateSegment.
        texasView.setSegmentDecoration((position, offset, segment, document, outPadding) -> decorateSegment(
                basePadding,
                multiLinePadding,
                rightPadding,
                singleLinePadding,
                lineGap,
                highlightedPadding,
                calloutPadding,
                spanPadding,
                middlePadding,
                complexText,
                new RenderPadding(basePadding, 0, basePadding, (int) lineGap),
                offsetValue, position, offset, segment, document, outPadding
        ));
    }

    /**
     * Needs the dialog from the first finished render and a non-null key point. Words-transfer key
     * points also report a card view with the article id and the reachedEnd flag. Other popups are
     * closed before it shows.
     */
    private void showKeyPointDialog(ArticleKeyPoint keyPoint) {
        if (pointDialog == null || keyPoint == null) {
            return;
        }
        if (keyPoint.wordsTransfer) {
            ReadingTracker.getInstance().reportKeypointCardView(
                    articleModel.getArticle() == null ? null : articleModel.getArticle().id,
                    reachedEnd
            );
        }
        dialogHost.dismissOthers(pointDialog);
        pointDialog.show(keyPoint);
    }

    private <T extends View> T findViewById(@IdRes int id) {
        return rootView.findViewById(id);
    }

    /**
     * Reads the theme's action bar height in pixels, or 0 when the attribute is unset, and
     * recycles the TypedArray afterwards.
     */
    private int getActionBarSize(Context context) {
        TypedArray attrs = context.getTheme().obtainStyledAttributes(new int[]{
                android.R.attr.actionBarSize
        });
        int size = (int) attrs.getDimension(0, 0.0F);
        attrs.recycle();
        return size;
    }

    /**
     * Starts from the current render-option background and switches to articleModel.getPadding()
     * when the target is a sentence span inside a marked sentence; restoreHighlight passes the
     * result to the highlight controller.
     */
    private int getSelectionColor() {
        int launcherColor = texasView.getRenderOption().getSelectionBackground();
        Object selectedIdx = articleModel.getTag();
        if (selectedIdx instanceof SentenceSpan) {
            SentenceSpan span = (SentenceSpan) selectedIdx;
            if (articleModel.findMarkedSentence(span.sentenceId, span.start, span.end) != null) {
                launcherColor = articleModel.getPadding();
            }
        }
        return launcherColor;
    }

    /**
     * Assembles the panel state from the span, an optional mark and the hot sentence for the
     * span's sentence. The mark wins over the hot sentence for translationSource and markedIds,
     * and with neither both stay null. It reads articleModel.getArticle() without a null check, so
     * bind must have run.
     */
    @NonNull
    private BilingualViewState buildBilingualParams(
            @Nullable SentenceSpan span,
            @Nullable MarkedSentence mark,
            boolean allowTranslation,
            String desc,
            boolean showMark,
            boolean iv) {
        BilingualViewState params = new BilingualViewState();
        // UGC is allowed unless bound data carries a permission that forbids it; missing data or a
        // missing permission counts as allowed.
        boolean allowUGC = articleData == null
                || articleData.ugcPermission == null
                || !articleData.ugcPermission.isWForbidden();
        params.articleId = articleModel.getArticle().id;
        params.articleTitleCn = articleModel.getArticle().titleCn;
        params.sentenceId = span != null ? span.sentenceId : "";
        params.paragraphId = span != null ? span.paragraphId : "";
        params.noteText = params.paragraphId;
        params.popupShowing = allowTranslation;
        params.selectedText = span != null ? span.text : "";
        params.stickerText = params.sentenceId;
        MarkedSentence localMark = mark;
        HotMarkedSentence hotMarkedSentence = span == null ? null : articleModel.getHotSentence(span.sentenceId);
        params.hotMarkedSentence = hotMarkedSentence;
        params.translationSource = localMark != null
                ? localMark.underlineId
                : hotMarkedSentence != null ?
                        hotMarkedSentence.id
                        : null;
        params.markId = desc;
        // The sentence ids go into a new set instead of handing over the mark's own list.
        params.markedIds = localMark != null ?
                new HashSet<>(localMark.sentenceIds)
                : hotMarkedSentence != null ?
                        new HashSet<>(hotMarkedSentence.sentenceIds)
                        : null;
        params.stickers = articleModel.getStickers();
        params.tag = localMark == null || localMark.sticker == null ?
                "" : localMark.sticker.id;
        // True only when showMark is requested and the mark carries a sticker id. A sentence click
        // on a mark with a sticker gives true; the long-press path always passes false.
        params.loading = showMark && !TextUtils.isEmpty(params.tag);
        // Set only on the long-press path (iv) when there is no mark.
        params.showMemberTip = mark == null && iv;
        params.showNotes = allowUGC;
        params.source = articleModel.getReportUrl();
        return params;
    }

    private void clearSelection() {
        updateSelectionTarget(null);
    }

    /**
     * Decides by the first non-empty selection item only: its paragraph's index in the document
     * must lie between the first and last visible indexes. An unknown visible range or a missing
     * document counts as not visible, and a selection of only empty items counts as visible.
     */
    private boolean isSelectionVisible(Selection sel) {
        int start = texasView.getFirstVisibleIndex(false);
        int end = texasView.getLastVisibleIndex(false);
        if (start == -1
                || end == -1
                || texasView.getDocument() == null) {
            return false;
        }
        for (int i = 0; i < sel.size(); i++) {
            if (!sel.getItem(i).isEmpty()) {
                int pos = texasView.getDocument().indexOf(sel.getItem(i).getParagraph());
                return pos >= start && pos <= end;
            }
        }
        return true;
    }

    private void unsubscribeAll() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    private static boolean hasMembershipAccess(PeruseArticleData data) {
        return data.isMember || data.hasPurchased;
    }

    /**
     * Progress is the share of segments up to the last fully visible one: last index 9 of 20 gives
     * (9 + 1) / 20 = 0.5, reported as 50.
     */
    private void updateProgress() {
        int paraIndex = texasView.getLastVisibleIndex(true);
        float progress = (paraIndex + 1) / (float) paragraphCount;
        if (listener != null) {
            listener.onProgressChanged((int) (progress * 100.f));
        }
    }

    /**
     * Skips work in two cases: clearing while sentence marking is off, and setting the span that
     * is already the target. Otherwise it stores the new target and redraws.
     */
    private void updateSelectionTarget(@Nullable Object marker) {
        if (marker == null
                && !articleModel.isSentenceMarked()) {
            return;
        }
        if (marker != null
                && articleModel.isSameSpan(marker)) {
            return;
        }
        articleModel.setTag(marker);
        texasView.redraw();
    }

    /**
     * Fires onReachedEnd once when the last segment is fully visible, at index paragraphCount - 1,
     * and re-arms only after the last partly visible index drops below that. With 20 segments it
     * fires at 19 and re-arms at 18 or lower.
     */
    private void updateReachedEnd() {
        if (texasView.getLastVisibleIndex(true) == paragraphCount - ARTICLE_PROGRESS_EDGE && !reachedEnd) {
            listener.onReachedEnd();
            reachedEnd = true;
        }

        if (texasView.getLastVisibleIndex(false) < paragraphCount - ARTICLE_PROGRESS_EDGE) {
            reachedEnd = false;
        }
    }

    /**
     * Called from onRenderFinished; it counts every segment, not only paragraphs.
     */
    private void updateParagraphCount() {
        Document doc = texasView.getDocument();
        paragraphCount = doc.size();
    }

    private void onXrayTapped(TexasView texasView, Paragraph paragraph, Box box, XrayController controller) {
        // An x-ray tap only clears the model's x-ray feature.
        articleModel.setXrayFeature(null);
    }

    /**
     * Static entry point that runs decorateSegment on the given holder with the same arguments.
     */
    public static void decorate(PeruseArticleHolder holder, int basePadding, int multiLinePadding, int rightPadding,
            int singleLinePadding, float lineGap, int highlightedPadding, int calloutPadding, int spanPadding,
            int middlePadding, boolean complexText, RenderPadding defaultPadding, int offsetValue, int position,
            int offset, Segment segment, Document document, RenderPadding outPadding) {
        holder.decorateSegment(basePadding, multiLinePadding, rightPadding, singleLinePadding, lineGap,
                highlightedPadding, calloutPadding, spanPadding, middlePadding, complexText, defaultPadding,
                offsetValue, position, offset, segment, document, outPadding);
    }

    /**
     * Appends each index pair of the group, across all its vocab entries, to the list for its
     * sentence id. contains on int arrays compares references, so only the same array object is
     * skipped; equal pairs held in different arrays are both kept.
     */
    private void mergeIndexAnnotations(Map<String, List<int[]>> indexAnnotation, WordGroup wordGroup) {
        String sentenceId = wordGroup.sentenceId;
        List<int[]> indexList = indexAnnotation.get(sentenceId);
        if (indexList == null) {
            indexList = new ArrayList<>();
            indexAnnotation.put(sentenceId, indexList);
        }

        for (List<int[]> ints : wordGroup.indexAnnotation.values()) {
            for (int[] ac : ints) {
                if (indexList.contains(ac)) {
                    continue;
                }
                indexList.add(ac);
            }
        }
    }

    /**
     * Appends the key point to its paragraph's list in call order; with the LinkedHashMap from
     * bind, paragraphs keep their first-seen order.
     */
    private void groupKeyPoint(Map<String, List<ArticleKeyPoint>> indexAnnotation, ArticleKeyPoint keyPoint) {
        String paragraphId = keyPoint.paragraphId;
        List<ArticleKeyPoint> indexList = indexAnnotation.get(paragraphId);
        if (indexList == null) {
            indexList = new ArrayList<>();
            indexAnnotation.put(paragraphId, indexList);
        }

        indexList.add(keyPoint);
    }

    /**
     * Appends the group to its sentence's list and creates the list on the first group for that
     * sentence.
     */
    private void groupBySentence(Map<String, List<WordGroup>> wordGroup, WordGroup group) {
        String sentenceId = group.sentenceId;
        List<WordGroup> wordGroupList = wordGroup.get(sentenceId);
        if (wordGroupList == null) {
            wordGroupList = new ArrayList<>();
            wordGroup.put(sentenceId, wordGroupList);
        }

        wordGroupList.add(group);
    }

    /**
     * 按段落类型设置段落的外边距。
     */
    private void decorateSegment(int basePadding, int multiLinePadding, int rightPadding, int singleLinePadding,
            float lineGap, int highlightedPadding, int calloutPadding, int spanPadding, int middlePadding,
            boolean complexText, RenderPadding defaultPadding, int offsetValue, int position, int offset,
            Segment segment, Document document, RenderPadding outPadding) {
        if (segment instanceof Paragraph) {
            Object tag = segment.getTag();
            // An untagged paragraph, or one whose tag is not a String, falls back to the body
            // margin.
            if (!(tag instanceof String)) {
                outPadding.set(segmentMargin);
                return;
            }
            // The tag prefix picks the margin. Titles get base padding on both sides and
            // multiLinePadding below. Subtitles get a top gap and half the line gap below, source
            // and image-description paragraphs get singleLinePadding below, and paragraphs flagged
            // for the pending x-ray animation get highlightedPadding below. All others use
            // segmentMargin. Example: lineGap 20 gives a subtitle 10 below.
            String paragraphTag = (String) tag;
            if (paragraphTag.startsWith("title_para_")) {
                outPadding.set(basePadding, 0, basePadding, multiLinePadding);
            } else if (!paragraphTag.startsWith("source_para_") && !paragraphTag.startsWith("img_desc_para_")) {
                if (paragraphTag.startsWith("subtitle_para_")) {
                    outPadding.set(basePadding, singleLinePadding, rightPadding, (int) lineGap / 2);
                } else if (segment.getTag(R.id.xray_play_pending_add_anim, false)) {
                    outPadding.set(basePadding, 0, rightPadding, highlightedPadding);
                } else {
                    outPadding.set(segmentMargin);
                }
            } else {
                outPadding.set(basePadding, 0, rightPadding, singleLinePadding);
            }
            return;
        }
        // Non-paragraph segments: the head, vocabulary and words-transfer tips, and x-ray blocks
        // get fixed margins; any other segment gets base side margins and nothing below.
        if (segment instanceof ArticleHeadSegment) {
            outPadding.set(basePadding, 0, basePadding, calloutPadding);
            return;
        }
        if (segment instanceof VocabularyTipItem || segment instanceof WordsTransferCountTipSegment) {
            outPadding.set(basePadding, 0, basePadding, highlightedPadding);
            return;
        }
        if (segment instanceof XraySegment) {
            outPadding.set(multiLinePadding, 0, multiLinePadding, highlightedPadding);
            return;
        }
        outPadding.set(basePadding, 0, basePadding, 0);
    }

    public void highlight(SelectionFilter tag) {
        texasView.highlight(tag);
    }

    /**
     * Null keeps the current range map and only redraws; otherwise the map is rebuilt from the
     * given list.
     */
    public void setWordGroups(List<WordGroup> wordGroups) {
        if (wordGroups == null) {
            texasView.redraw();
            return;
        }
        applyWordGroups(wordGroups);
        texasView.redraw();
    }

    public void setListener(PeruseListener listener) {
        this.listener = listener;
    }

    /**
     * Like setTextSize and setFont, clears every paragraph decoration before changing a layout
     * option.
     */
    public void setBalancedBreak(boolean justified) {
        paragraphDecor.clearAll();
        RenderOption style = texasView.getRenderOption();
        style.setBreakStrategy(justified ? BreakStrategy.BALANCED : BreakStrategy.SIMPLE);
        texasView.setRenderOption(style);
    }

    /**
     * The flag reaches the segments through a rebuilt source, not a redraw.
     */
    public void setSelectable(boolean enable) {
        articleModel.setSelectable(enable);
        texasView.setSource(
                new ArticleSegmentBuilder(
                        context,
                        audioPlayer,
                        articleModel,
                        paragraphDecor,
                        sourceCallback));
    }

    /**
     * A null sticker removes the decoration for the mark id. For each given sentence, the first
     * mark with that id gets the new sticker (or null) and the view redraws; sentences without
     * marks are skipped. Null sentenceIds stop right after the decoration step.
     */
    public void updateSticker(String id, @Nullable Set<String> sentenceIds, Sticker sticker) {
        if (sticker == null) {
            paragraphDecor.removeSentence(id);
        }
        if (sentenceIds == null) {
            return;
        }
        for (String sentenceId : sentenceIds) {
            List<MarkedSentence> sentenceMarks = articleModel.getMarkedSentences(sentenceId);
            if (sentenceMarks == null || sentenceMarks.isEmpty()) {
                continue;
            }

            for (MarkedSentence sentence : sentenceMarks) {
                if (!TextUtils.equals(id, sentence.id)) {
                    continue;
                }
                sentence.sticker = sticker;
                texasView.redraw();
                break;
            }
        }
    }

    /**
     * Empty ids are ignored; otherwise the highlight controller selects the paragraph.
     */
    public void highlightParagraph(String paraId) {
        if (TextUtils.isEmpty(paraId)) {
            return;
        }
        scrollController.selectParagraph(paraId);
    }

    /**
     * Applies another text-size index: base size and line width to the model, size and paragraph
     * spacing to the render option, and the new line gap to both margins. The option is reapplied
     * last, so segmentMargin already holds the new gap at that point.
     */
    public void setTextSize(int index) {
        paragraphDecor.clearAll();
        TextSizeBase textSize = TextSizeCache.get(context, index, true);
        float pt = textSize.primaryTextSize;
        float lineWidth = textSize.iconSize;
        float st = textSize.tertiarySize;
        float lineGap = textSize.spacing;
        articleModel.setBaseTextSize(pt);
        articleModel.setLineWidth(lineWidth);
        RenderOption texasConfig = texasView.getRenderOption();
        texasConfig.setTextSize(pt);
        texasConfig.setParagraphSpacing(st);
        segmentMargin.marginEnd = (int) lineGap;
        segmentMarginAlt.marginEnd = (int) (lineGap * 2);
        texasView.setRenderOption(texasConfig);
    }

    /**
     * Reloads the three typeface variants for the new font name, after clearing decorations.
     */
    public void setFont(String fontName) {
        paragraphDecor.clearAll();
        Typeface typeface = FontTypefaces.getTypeface(context, fontName, 3);
        articleModel.setTypeface(typeface);
        typeface = FontTypefaces.getTypeface(context, fontName, 2);
        articleModel.setBoldTypeface(typeface);
        typeface = FontTypefaces.getTypeface(context, fontName, 1);
        RenderOption style = texasView.getRenderOption();
        style.setTypeface(typeface);
        texasView.setRenderOption(style);
    }

    /**
     * Clears all selection state in order: the fade, the decorated sentence ids, the target, the
     * view's selection, and the background colour if marking changed it.
     */
    public void resetSelection() {
        scrollController.cancelFade();
        paragraphDecor.clearDecoratedIds();
        updateSelectionTarget(null);
        texasView.clearSelection();
        RenderOption config = texasView.getRenderOption();
        int selectionColor = config.getSelectionBackground();
        if (selectionColor != defaultSelectionColor) {
            config.setSelectionBackgroundColor(defaultSelectionColor);
            texasView.setRenderOption(config);
        }
    }

    /**
     * Flips note shadows after clearing any selection. When the model is not clickable and shadows
     * are now on, the view scrolls to the position the model reports through getSpacing, offset by
     * height50.
     */
    public void toggleNotes() {
        updateSelectionTarget(null);
        texasView.clearSelection();
        articleModel.setShadowEnabled(!articleModel.isShadowEnabled());
        texasView.redraw();
        if (!articleModel.isClickable() && articleModel.isShadowEnabled()) {
            int padding = context.getResources().getDimensionPixelSize(R.dimen.height50);
            texasView.scrollToPositionWithOffset(articleModel.getSpacing(), true, padding);
        }
    }

    public void clearSentenceTag() {
        articleModel.setSentenceTag(null);
    }

    public void clearHighlight() {
        texasView.clearHighlight();
    }

    /**
     * Sets the flag icon on the image item remembered from the last note tap, only when the key
     * matches that tap's key.
     */
    public void showNoteFlag(String noteKey) {
        if (noteTarget == null
                || noteFlagIcon == null
                || !TextUtils.equals(this.noteKey, noteKey)) {
            return;
        }
        noteTarget.setIcon(noteFlagIcon);
        texasView.redraw();
    }

    /**
     * Resets decorations and the background colour, then lets the highlight controller repaint
     * with the target's colour, which is the marked colour for a target inside a mark.
     */
    public void restoreHighlight() {
        paragraphDecor.clearDecoratedIds();
        RenderOption config = texasView.getRenderOption();
        int selectionColor = config.getSelectionBackground();
        if (selectionColor != defaultSelectionColor) {
            config.setSelectionBackgroundColor(defaultSelectionColor);
            texasView.setRenderOption(config);
        }
        scrollController.highlight(getSelectionColor());
    }

    public Selection getSelection() {
        return texasView.getSelection();
    }

    private ImageItem noteTarget;
    private String noteKey;

    /**
     * Collects distinct sentence ids from every selection item's tags, ignoring tags that are not
     * sentence spans. Returns null for a null or empty selection, and an empty set when no tag is
     * a sentence span.
     */
    public Set<String> getSelectedSentenceIds(Selection selection) {
        if (selection == null || selection.isEmpty()) {
            return null;
        }
        Set<String> ids = new HashSet<>();
        int count = selection.size();
        for (int i = 0; i < count; i++) {
            List<Object> tags = selection.getItem(i).getSelectedTags();
            if (tags == null || tags.isEmpty()) {
                continue;
            }
            for (Object tag : tags) {
                if (!(tag instanceof SentenceSpan)) {
                    continue;
                }
                String sentenceId = ((SentenceSpan) tag).sentenceId;
                if (ids.contains(sentenceId)) {
                    continue;
                }
                ids.add(sentenceId);
            }
        }
        return ids;
    }

    public View getView() {
        return rootView;
    }

    /**
     * Same colour reset as resetSelection, but it keeps the target, the fade and the view's
     * selection.
     */
    public void clearParagraphHighlight() {
        paragraphDecor.clearDecoratedIds();
        RenderOption config = texasView.getRenderOption();
        int selectionColor = config.getSelectionBackground();
        if (selectionColor != defaultSelectionColor) {
            config.setSelectionBackgroundColor(defaultSelectionColor);
            texasView.setRenderOption(config);
        }
    }

    /**
     * sentenceId is compared with each box's sentence id. paragraphId is compared with the
     * paragraph tag by equals, so it must be non-null.
     */
    public void selectSentence(Object paragraphId, Object sentenceId, int lineHeight) {
        // Pairs the provider's selection colour with the current render-option background.
        Selection.Styles styles = Selection.Styles.create(styleProvider.getSelection(),
                texasView.getRenderOption().getSelectionBackground());

        // 按段落与句子查找要选中的范围
        SelectionMatcher tag = new SelectionMatcher() {
            @Override
            public boolean matchBox(@NonNull Box box) {
                Object boxTag = box.getTag();
                if (!(boxTag instanceof SentenceSpan)) {
                    return false;
                }
                SentenceSpan span = (SentenceSpan) boxTag;
                return TextUtils.equals(((String) sentenceId), span.sentenceId);
            }

            @Override
            public boolean matchParagraph(@NonNull Paragraph paragraph) {
                return paragraphId.equals(paragraph.getTag());
            }
        };

        // lineHeight is passed as the select padding, and scrollToSelection then adjusts the
        // scroll position.
        Selection sel = texasView.select(tag, false, lineHeight, styles);
        scrollToSelection(sel, tag, styles);
    }

    public void startHighlight() {
        scrollController.highlightSelectionTags();
    }

    /**
     * Copies the data into articleModel and paragraphDecor, then replaces the view's source. Each
     * map is built fresh, and decorations are cleared before the new stickers are set.
     */
    public void bind(PeruseArticleData data) {
        articleData = data;
        articleModel.setArticle(data.article);
        if (data.sentenceBreakdowns != null) {
            // Long sentences keyed by paragraph id in arrival order. Null entries and items
            // without a paragraph id are skipped, but the count uses the full list size, nulls
            // included.
            Map<String, List<LongDifficultSentenceItemBean>> longSentences = new LinkedHashMap<>();
            for (SentenceBreakdownBean breakdown : data.sentenceBreakdowns) {
                if (breakdown == null) {
                    continue;
                }
                LongDifficultSentenceItemBean item = SentenceBreakdownToLongDifficultKtKt.toLongDifficultSentenceItem(breakdown);
                String paragraphId = item.getParagraphId();
                if (paragraphId == null) {
                    continue;
                }
                List<LongDifficultSentenceItemBean> items = longSentences.get(paragraphId);
                if (items == null) {
                    items = new ArrayList<>();
                    longSentences.put(paragraphId, items);
                }
                items.add(item);
            }
            articleModel.setHighlighted(!longSentences.isEmpty());
            // Compact and flagged both need an article free for membership and a member user;
            // updateMembership recomputes both.
            articleModel.setCompact(data.article.freeForMembership && data.isMember);
            articleModel.setLongSentences(longSentences);
            articleModel.setLongSentenceCount(data.sentenceBreakdowns.size());
        }
        articleModel.setWordSet(new HashSet<>(data.article.noteParas));
        articleModel.setReportUrl(data.sourceKey);
        articleModel.setTitle(data.paragraphKey);
        articleModel.setPressable(data.article.freeForMembership);
        articleModel.setDirty(data.isMember);
        articleModel.setShadowEnabled(data.hasNoteFlag);
        articleModel.setTranslationsEnabled(data.translations != null && !data.translations.isEmpty());
        // Clickable when the user is a member or has purchased.
        articleModel.setClickable(hasMembershipAccess(data));
        articleModel.setColorMap(data.translations);
        articleModel.setIgnoredWords(data.matchedWordsRes != null
                ? new HashSet<>(data.matchedWordsRes.matchedWords)
                : null);
        articleModel.setSelectedIndex(data.matchedWordsRes != null
                ? data.matchedWordsRes.matchedWordsAmount : 0);
        articleModel.setStickers(data.stickers);
        articleModel.setJustified(data.matchedWordsRes != null
                && data.matchedWordsRes.matchedWords != null
                && !data.matchedWordsRes.matchedWords.isEmpty());
        articleModel.setDisabled(data.ugcPermission != null && data.ugcPermission.isNoteRWForbidden());
        articleModel.setDiversions(data.diversionConfigs);
        // The key point note tag uses the same paragraphKey that serves as the scroll title.
        if (data.showKeyPointNote) {
            articleModel.setSentenceTag(data.paragraphKey);
        }
        articleModel.setTopics(data.topics);
        paragraphDecor.clearAll();
        paragraphDecor.setStickers(data.stickers);
        Map<String, List<WordGroup>> wordGroupMap = new HashMap<>();
        // Server word-group infos are converted and filed by sentence id.
        for (WordGroup group : wordGroupConverter.toWordGroups(data.wordGroupInfos)) {
            groupBySentence(wordGroupMap, group);
        }
        articleModel.setWordGroupMap(wordGroupMap);

        // Without words-transfer data the group is NONE; otherwise it is parsed from the data's
        // test group value.
        WordsTransferGroup transferGroup = data.wordsTransfer == null ? WordsTransferGroup.NONE
                : WordsTransferGroup.from(data.wordsTransfer.getAbtestGroup());

        articleModel.setTransferGroup(transferGroup);
        if (data.wordsTransfer != null) {
            articleModel.setCoverWordsCount(data.wordsTransfer.getCoverWordsNum());
            int wordsTransferStatus = data.wordsTransfer.getUserWordsTransferStatus();
            // Transfer status 0 or 1 enables the peruse style; any other value leaves it off.
            boolean hasPeruseStyle = (wordsTransferStatus == 0)
                    || (wordsTransferStatus == 1);
            Map<String, List<WordGroup>> wordGroups = new HashMap<>();
            WordIndex wordIndex = WordIndex.create(data.wordsTransfer);
            String articleId = data.article.id;
            String titleCn = data.article.titleCn;
            boolean isPeruse = transferGroup.isPeruseStyle();
            for (WordGroup group : wordIndex.toWordGroups(articleId, titleCn, isPeruse, hasPeruseStyle)) {
                groupBySentence(wordGroups, group);
            }
            articleModel.setTransferWordGroups(wordGroups);
        }
        Map<String, List<WordGroup>> wordGroups = new HashMap<>();//强调词批注数据源 开始
        Map<String, List<ArticleKeyPoint>> keyPointMap = new LinkedHashMap<>();
        // Each key point becomes a WordGroup keyed by its vocab text with its index annotations,
        // and is also filed by paragraph. Only the first key point, at index 0, is forced enabled.
        for (int i = 0; i < data.keyPoints.size(); i++) {
            ArticleKeyPoint keyPoint = data.keyPoints.get(i);
            if (i == 0) {
                keyPoint.enable = true;
            }
            WordGroup wordGroup = new WordGroup();
            wordGroup.sentenceId = keyPoint.sentenceId;
            wordGroup.indexAnnotation = new HashMap<>();
            wordGroup.indexAnnotation.put(keyPoint.vocabContent, keyPoint.indexAnnotationIndexes);
            wordGroup.keyPoint = keyPoint;
            groupBySentence(wordGroups, wordGroup);
            groupKeyPoint(keyPointMap, keyPoint);
        }
        // The line limit is the number of key points.
        articleModel.setLineLimit(data.keyPoints == null ? 0 : data.keyPoints.size());//强调词批注数据源 结束
        if (data.markedSentences != null) {
            Map<String, List<MarkedSentence>> markedSentencesMap = new HashMap<>();
            // A mark spanning several sentences is filed under each of its sentence ids; contains
            // keeps it from being added twice to one list. Marks without sentence ids are skipped.
            for (MarkedSentence sentence : data.markedSentences) {
                if (sentence.sentenceIds == null) {
                    continue;
                }
                for (String sentenceId : sentence.sentenceIds) {
                    List<MarkedSentence> markedSentences = markedSentencesMap.get(sentenceId);
                    if (markedSentences == null) {
                        markedSentences = new ArrayList<>();
                        markedSentencesMap.put(sentenceId, markedSentences);
                    }
                    if (markedSentences.contains(sentence)) {
                        continue;
                    }
                    markedSentences.add(sentence);
                }
            }
            articleModel.setMarkedSentences(markedSentencesMap);
        }

        if (data.hotSentences != null) {
            Map<String, HotMarkedSentence> hotSentenceMap = new HashMap<>();
            // The first hot sentence listed for a sentence id wins; later ones covering the same
            // id are ignored.
            for (HotMarkedSentence hotSentence : data.hotSentences) {
                if (hotSentence.sentenceIds == null) {
                    continue;
                }
                for (String sentenceId : hotSentence.sentenceIds) {
                    if (hotSentenceMap.containsKey(sentenceId)) {
                        continue;
                    }
                    hotSentenceMap.put(sentenceId, hotSentence);
                }
            }
            articleModel.setHotSentences(hotSentenceMap);
        }
        articleModel.setUnderlined(!keyPointMap.isEmpty());
        articleModel.setFlagged(data.article.freeForMembership && data.isMember);
        articleModel.setWordGroups(wordGroups);
        articleModel.setKeyPoints(keyPointMap);
        // data.wordGroups must be non-null, since applyWordGroups iterates it directly.
        applyWordGroups(data.wordGroups);
        articleModel.setHighlightColor(styleProvider.getMarkedSentence());
        articleModel.setXrayFeature(null);
        // The new source is what the view renders; when that finishes, the render listener updates
        // paragraphCount, scrolls to the title paragraph and creates the key point dialog once.
        texasView.setSource(
                new ArticleSegmentBuilder(
                        context,
                        audioPlayer,
                        articleModel,
                        paragraphDecor,
                        sourceCallback));
    }

    public void onShow() {
    }

    public void onHide() {
    }

    /**
     * Stops only the article audio player, and only while it is playing or preparing; ttsPlayer is
     * left as it is.
     */
    public void stopAudio(int index) {

        if (audioPlayer.isPlaying() || audioPlayer.isPreparing()) {
            audioPlayer.stop();
        }
    }

    /**
     * Plays a pronunciation from the tts URL list through ttsPlayer and does nothing without URLs.
     * The icon is reset to static and bound to the tapped image first. The source is cached in the
     * peruse_audio directory, uniquely keyed by an MD5 of the file name built from phon and the
     * current audio type.
     */
    public void playWordAudio(ImageView image, String phon, @Nullable List<String> tts) {
        AudioType audioType = NewsConfigStore.loadAudioType(context);
        if (tts == null || tts.isEmpty()) {
            return;
        }

        audioAnimator.showStatic();
        audioAnimator.setImageView(image);

        String audioFile = AudioUrlUtils.buildAudioName(phon, audioType);
        String audioDirPath = StorageUtils.getDirPath(1, "peruse_audio");
        MediaSource mediaSource = new MediaSource.Builder()
                .addUris(tts)
                .setUnique(audioDirPath, Md5Util.md5(audioFile))
                .build();
        ttsPlayer.play(mediaSource);
    }

    /**
     * Actions raised by segments that ArticleSegmentBuilder builds; the same instance goes to
     * every rebuilt source and to both dialogs.
     */
    private final ArticleSegmentBuilder.ArticleActionListener sourceCallback = new ArticleSegmentBuilder.ArticleActionListener() {
        @Override
        public void onToggleFlag(boolean membership) {
            if (listener != null) {
                listener.onFreeToggled(membership);
            }
            boolean superVip = membership;
            ReadingTracker.getInstance().reportDifficultSentenceMembershipClick(
                    true,
                    superVip);
        }

        @Override
        public void onRefresh2() {
            // onRefresh2, onAttach and onToggleNote set the sentence-marked flag and rebuild the
            // source before telling the host. The first two track the click only when a listener
            // is set.
            articleModel.setSentenceMarked(true);
            texasView.setSource(new ArticleSegmentBuilder(
                    context,
                    audioPlayer,
                    articleModel,
                    paragraphDecor,
                    sourceCallback));
            if (listener != null) {
                ReadingTracker.getInstance().reportOriginalTextToKeypointsClick(true);
                listener.onBuyMembership();
            }
        }

        @Override
        public void onAttach() {
            articleModel.setSentenceMarked(true);
            texasView.setSource(new ArticleSegmentBuilder(
                    context,
                    audioPlayer,
                    articleModel,
                    paragraphDecor,
                    sourceCallback));
            if (listener != null) {
                ReadingTracker.getInstance().reportOriginalTextToKeypointsClick(true);
                listener.onUpgradeRequested();
            }
        }

        @Override
        public void onToggleNote(boolean membership) {
            articleModel.setSentenceMarked(membership);
            texasView.setSource(new ArticleSegmentBuilder(
                    context,
                    audioPlayer,
                    articleModel,
                    paragraphDecor,
                    sourceCallback));
            if (listener != null) {
                listener.onPurchaseChanged(membership);
            }
        }

        @Override
        public void onSelect(String imageUrl, String deepLink) {
            // With no deep link the image opens in a preview fragment, which needs the context to
            // be a FragmentActivity; otherwise the host opens the link. Nothing happens without a
            // listener.
            if (listener != null) {
                if (TextUtils.isEmpty(deepLink)) {
                    ImagePreviewFragment.newInstance(imageUrl)
                            .show(((FragmentActivity) context).getSupportFragmentManager(), null);
                } else {
                    listener.openUrl(deepLink, null);
                }
            }
        }

        @Override
        public void onKeyPoint(ArticleKeyPoint keyPoint) {
            // Adds the key point to the word book, then tracks the add.
            addToWordBook(keyPoint);
            TrackHelper.getInstance().trackAddToNewWordDefault(AppHolder.getApp().getString(R.string.reading),
                    false, keyPoint.articleId, keyPoint.sentenceId, keyPoint.vocabContent, true);
        }

        @Override
        public void onToggleLongDifficult(boolean validation) {
            if (validation) {
                ArticleContent content = articleModel.getArticle();
                ReadingTracker.getInstance().reportDifficultSentenceSolutionClick(
                        true,
                        content.id,
                        content.titleEn,
                        content.titleCn,
                        "",
                        ""
                );
            }
        }

        @Override
        public void onDetach() {
            if (listener != null) {
                listener.onClose();
            }
        }

        @Override
        public void onClearAll() {
            if (listener != null) {
                // Opens the fixed membership sale page with spm key_point; onIdle does the same
                // and also sends a click event first.
                listener.openUrl("https://web.reading.example/reading/sale/membership?version=members-only&utm_source=reading_app&utm_medium=APP&utm_term=%E7%9F%AD%E6%96%87%E9%87%8D%E7%82%B9%E7%B2%BE%E8%AE%B2%E5%AF%BC%E6%B5%81&utm_content=%E7%95%85%E8%AF%BB%E5%8D%A1&utm_campaign=%E7%95%85%E8%AF%BB%E5%8D%A1&_channel_track_key=CHANNEL_TRACK_KEY", "key_point");
            }

            TrackHelper.getInstance().trackKeypointsTrialClick(true, AppHolder.getApp().getString(R.string.reading_page));
        }

        @Override
        public void onIdle() {
            Tracker.getDefault().createEvent("RDnews_NewsContent_Click").put("action_term", "点击付费").send();
            if (null != listener) {
                listener.openUrl("https://web.reading.example/reading/sale/membership?version=members-only&utm_source=reading_app&utm_medium=APP&utm_term=%E7%9F%AD%E6%96%87%E9%87%8D%E7%82%B9%E7%B2%BE%E8%AE%B2%E5%AF%BC%E6%B5%81&utm_content=%E7%95%85%E8%AF%BB%E5%8D%A1&utm_campaign=%E7%95%85%E8%AF%BB%E5%8D%A1&_channel_track_key=CHANNEL_TRACK_KEY", "key_point");
            }
            TrackHelper.getInstance().trackKeypointsTrialClick(true, AppHolder.getApp().getString(R.string.reading_page));
        }

        @Override
        public void onReportWordIssue() {
            // Opens the report address stored from data.sourceKey in bind; onDismiss2 routes here
            // too.
            NewsWebLauncher.openUrl(context, articleModel.getReportUrl());
        }

        @Override
        public void onBounds(float selectionLeft, float selectionTop, float selectionRight, float selectionBottom) {
            int[] location = new int[2];
            texasView.getLocationOnScreen(location);
            int y = location[1];
            if (y > selectionBottom) {
                texasView.scrollContentBy(0, (int) (selectionBottom - y));
            }
        }

        @Override
        public void onTopicClicked(TopicsBean topicBean) {
            // The topic page address carries the topic id and an immersive-mode flag.
            String string = "https://web.reading.example/reading-next/topic?id=" + topicBean.getId() + "&solvilix_immersive_mode=true";

            if (listener != null) {
                listener.openUrl(string, null);
            }
            TrackHelper.getInstance().trackTopicClick(topicBean.getName());
        }

        @Override
        public void onSize(int offset) {
            // Scrolls so that the segment at the given index shows.
            texasView.scrollToSegment(offset);
        }

        @Override
        public void onFullscreenChanged(boolean fullscreen, ViewGroup clickMask, View contentView) {
            if (listener != null) {
                listener.onPopupRequested(fullscreen, clickMask, contentView);
            }
        }

        @Override
        public void onTagged(String fromPage, boolean hasData) {
            if (hasData) {
                ArticleContent content = articleModel.getArticle();
                ReadingTracker.getInstance().reportDifficultSentenceSegmentation(
                        true,
                        content.id,
                        content.titleEn,
                        content.titleCn,
                        "",
                        ""
                );
            }

        }

        @Override
        public void onColor(int value) {
            ArticleContent content = articleModel.getArticle();
            ReadingTracker.getInstance().reportDifficultSentenceHintClick(
                    true,
                    content.id,
                    content.titleEn,
                    content.titleCn,
                    "",
                    ""
            );
        }

        @Override
        public void onImage(ImageView image, String phon, @Nullable List<String> tts) {
            // Plays the pronunciation, then tracks the card click.
            PeruseArticleHolder.this.playWordAudio(image, phon, tts);
            TrackHelper.getInstance().trackSpeakingOfCardClick(AppHolder.getApp().getString(R.string.speaking_of_card), "单词");
        }

        @Override
        public void onDismiss2() {
            onReportWordIssue();
        }

        @Override
        public void onFlag() {

        }

        @Override
        public void onPurchase() {
            Tracker.getDefault().createEvent("RDnews_NewsContent_Click").put("action_term", "点击付费").send();
            if (null != listener) {
                // Opens a short fixed link with spm bilingual after sending a click event.
                listener.openUrl("https://sa.reading.example/t/Zf", "bilingual");
            }

        }

        @Override
        public void onReview() {
            if (listener != null) {
                listener.onDismissPopup();
            }
        }

    };

    /**
     * Subscribed on Schedulers.io() and delivered on the main thread. A null response is ignored,
     * and errors are only logged.
     */
    private void fetchKeyPointByVocabId(ArticleKeyPoint keypoint) {
        // Registered in the subscription list so release can cancel it.
        addSubscription(
                KtBizReadingApiService.getInstance().fetchKeyPointByVocabId(keypoint.vocabId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(MainThreadSchedulers.mainThread())
                        .subscribe(new Subscriber<KeyPointResp>() {
                            @Override
                            public void onNext(KeyPointResp keyPointResp) {
                                if (keyPointResp == null) {
                                    return;
                                }
                                // The response is combined with the tapped key point by
                                // copyFromResp before the dialog shows the result.
                                showKeyPointDialog(
                                        ArticleKeyPointHelper.copyFromResp(keypoint, keyPointResp));
                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger.error("PeruseArticleHolder", "fetchKeyPointByVocabId error:" + e.getMessage());
                            }

                            @Override
                            public void onCompleted() {
                            }
                        })
        );
    }

    /**
     * Shows a short toast, or nothing when there is no context.
     */
    private void showToast(String message) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Posts the key point's vocab, article, paragraph and sentence data to the word book. On
     * success the key point is marked logged, a vocabulary event is reported, and the host gets
     * the server's index annotation as a WordGroup, null when absent. A failure shows the error
     * message as a toast.
     */
    public void addToWordBook(ArticleKeyPoint keyPoint) {
        if (keyPoint == null) {
            return;
        }
        PostWordReq wordReq = new PostWordReq(
                keyPoint.vocabId,
                2,
                keyPoint.vocabContent,
                keyPoint.articleId,
                keyPoint.paragraphId,
                keyPoint.sentenceId,
                keyPoint.sentenceContent,
                keyPoint.articleTitleCn);
        addSubscription(
                ReadingApiService.getInstance(context).postWords(wordReq)
                        .subscribeOn(Schedulers.io())
                        .observeOn(MainThreadSchedulers.mainThread())
                        .subscribe(
                                SBRespController.create(
                                        context,
                                        new SBRespHandler<PostWordRes>() {
                                            @Override
                                            public void onSuccess(PostWordRes res) {
                                                keyPoint.wordLogExists = true;

                                                EventReporter.reportEvent(new VocabularyOption(true, keyPoint.vocabId));

                                                if (listener != null) {
                                                    WordGroupInfo groupInfo = res.wordIndexAnnotation;
                                                    WordGroup group = groupInfo == null ?
                                                            null : groupInfo.toWordGroup();
                                                    listener.onWordLogged(res.vocabId, res.paragraphId, group);
                                                }
                                            }

                                            @Override
                                            public void onFailure(Throwable error) {
                                                showToast(ErrorUtils.getErrorMessage(error));
                                            }
                                        })));
    }

    /**
     * Redraws only when the current document contains a footer segment, scanning from the last
     * segment backwards.
     */
    public void refreshFooter() {
        if (null == texasView) {
            return;
        }
        Document document = texasView.getDocument();
        if (null == document) {
            return;
        }
        for (int i = document.size() - 1; i >= 0; i--) {
            Segment element = document.get(i);
            if (element instanceof ArticleSegmentBuilder.FooterSegment) {
                texasView.redraw();
                return;
            }
        }
    }

    /**
     * Null only redraws. Otherwise the group merges into the model's range map, which is created
     * and stored first when missing.
     */
    public void addWordGroup(WordGroup newWordGroup) {
        if (newWordGroup == null) {
            texasView.redraw();
            return;
        }
        Map<String, List<int[]>> wordGroups = articleModel.getRangeMap();
        if (wordGroups == null) {
            wordGroups = new HashMap<>();
            articleModel.setRangeMap(wordGroups);
        }
        mergeIndexAnnotations(wordGroups, newWordGroup);
        texasView.redraw();
    }

    /**
     * Marks every key point in the paragraph with a matching vocab id as logged; a paragraph
     * without key points is ignored.
     */
    public void markWordLogged(String vocabId, String paragraphId) {
        List<ArticleKeyPoint> keyPoints = articleModel.getKeyPointsFor(paragraphId);
        if (keyPoints == null) return;
        for (ArticleKeyPoint keyPoint : keyPoints) {
            if (!TextUtils.equals(vocabId, keyPoint.vocabId)) {
                continue;
            }
            keyPoint.wordLogExists = true;
        }
    }

    /**
     * Sets the logged flag on every key point with a matching vocab id across all paragraphs; a
     * null list ends the scan where it is met.
     */
    public void setWordLogExists(String vocabSentenceId, boolean logged) {
        Map<String, List<ArticleKeyPoint>> keyPointMap = articleModel.getKeyPoints();
        for (List<ArticleKeyPoint> points : keyPointMap.values()) {
            if (points == null) {
                return;
            }
            for (ArticleKeyPoint keyPoint : points) {
                if (!TextUtils.equals(vocabSentenceId, keyPoint.vocabId)) {
                    continue;
                }
                keyPoint.wordLogExists = logged;
            }
        }
    }

    /**
     * Sets the same matched-word fields as bind: justified when any word matched, the word set,
     * and the matched count (0 without data). It then rebuilds the source.
     */
    public void setMatchedWords(MatchedWordsRes matchedWordsRes) {
        boolean justified = matchedWordsRes != null
                && matchedWordsRes.matchedWords != null
                && !matchedWordsRes.matchedWords.isEmpty();
        articleModel.setJustified(justified);
        articleModel.setIgnoredWords(matchedWordsRes != null
                ? new HashSet<>(matchedWordsRes.matchedWords)
                : null);
        articleModel.setSelectedIndex(matchedWordsRes != null
                ? matchedWordsRes.matchedWordsAmount : 0);
        texasView.setSource(
                new ArticleSegmentBuilder(
                        context,
                        audioPlayer,
                        articleModel,
                        paragraphDecor,
                        sourceCallback));
    }

    /**
     * No-op when the wrap mode is unchanged; otherwise stores it and rebuilds the source.
     */
    public void setWrap(boolean wordBoundary) {
        if (articleModel.isWrap() == wordBoundary) {
            return;
        }
        articleModel.setWrap(wordBoundary);
        texasView.setSource(
                new ArticleSegmentBuilder(
                        context,
                        audioPlayer,
                        articleModel,
                        paragraphDecor,
                        sourceCallback));
    }

    /**
     * Closes every popup, updates the membership flags on the model and in the bound data, and
     * rebuilds the source. As in bind, compact is recomputed only when the data had sentence
     * breakdowns.
     */
    public void updateMembership(final boolean member, final boolean superVip) {
        dialogHost.dismissAll();
        articleModel.setXrayFeature(null);
        articleModel.setDirty(member);
        articleModel.setClickable(member || superVip);

        if (articleData != null) {
            articleData.isMember = member;
            articleData.hasPurchased = superVip;
            if (articleData.sentenceBreakdowns != null) {
                articleModel.setCompact(articleData.article.freeForMembership && member);
            }
            articleModel.setFlagged(articleData.article.freeForMembership && articleData.isMember);
        }
        texasView.setSource(new ArticleSegmentBuilder(
                context,
                audioPlayer,
                articleModel,
                paragraphDecor,
                sourceCallback));
    }

    /**
     * Cancels highlight work, releases the view and both players, and unsubscribes pending
     * requests.
     */
    public void release() {
        scrollController.cancelAndClear();
        texasView.release();

        audioPlayer.release();
        ttsPlayer.release();

        unsubscribeAll();
    }

    /**
     * Removes the decoration for the mark id. When sentenceIds is non-null, it also removes the
     * first mark with that id from each sentence's list, scanning every list rather than only the
     * given ids. Then it restores the default selection colour: if it is already default a redraw
     * shows the removal, otherwise the option is reapplied.
     */
    public void removeMarkedSentence(String paraId, @Nullable Set<String> sentenceIds) {
        paragraphDecor.removeSentence(paraId);
        if (sentenceIds != null) {
            Map<String, List<MarkedSentence>> markMap = articleModel.getMarkedSentenceMap();
            for (List<MarkedSentence> sentences : markMap.values()) {
                Iterator<MarkedSentence> iterator = sentences.iterator();
                while (iterator.hasNext()) {
                    MarkedSentence sentence = iterator.next();
                    if (TextUtils.equals(sentence.id, paraId)) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }
        RenderOption config = texasView.getRenderOption();
        int selectionColor = config.getSelectionBackground();
        if (selectionColor == defaultSelectionColor) {
            texasView.redraw();
            return;
        }
        config.setSelectionBackgroundColor(defaultSelectionColor);
        texasView.setRenderOption(config);
    }

    /**
     * For each sentence id of the new mark, removes existing marks that the new mark contains,
     * together with their decorations, and adds the new mark once. Removed ids are reported even
     * when the list is empty, and a mark covering two of these sentences is reported once per
     * sentence.
     */
    public void addMarkedSentence(List<String> placeHolders, MarkedSentence selected) {
        Map<String, List<MarkedSentence>> markMap = articleModel.getMarkedSentenceMap();
        List<String> deleteIndexes = new ArrayList<>();
        for (String placeHolder : placeHolders) {
            List<MarkedSentence> sentences = markMap.get(placeHolder);
            if (sentences == null) {
                sentences = new ArrayList<>();
                markMap.put(placeHolder, sentences);
            }

            Iterator<MarkedSentence> iterator = sentences.iterator();
            while (iterator.hasNext()) {
                MarkedSentence origin = iterator.next();
                if (!selected.contains(origin)) {
                    continue;
                }
                paragraphDecor.removeSentence(origin.id);
                deleteIndexes.add(origin.id);
                iterator.remove();
            }
            if (sentences.contains(selected)) {
                continue;
            }
            sentences.add(selected);
        }
        if (listener != null) {
            listener.onSentenceMarksRemoved(deleteIndexes);
        }

        RenderOption config = texasView.getRenderOption();
        // After marking, the selection turns to the marked colour, markedSelectionColor.
        config.setSelectionBackgroundColor(markedSelectionColor);
        texasView.setRenderOption(config);
        // The one-time notebook toast shows only until the book_mark_sentence user flag is set.
        if (!UserFlagPrefs.getFlag(context, "book_mark_sentence")) {
            Toast.makeText(context, AppHolder.getApp().getString(R.string.short_article_page_aleady_save_to_my_notebook_and_divide), Toast.LENGTH_SHORT).show();
            UserFlagPrefs.setFlag(context, "book_mark_sentence");
        }
    }
}
