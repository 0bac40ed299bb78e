/*
 * Drives a rendered reading view for one article chapter. The constructor inflates the layout,
 * wires TexasView touch, drag, scroll and render listeners, and prepares a ChapterRenderConfig
 * (contentModel) plus a RenderOption. setData then loads the view state and article data into
 * contentModel, applies text metrics, and hands the view a new ArticleParser built from
 * contentModel, the paragraph decorator and peruseCallback. Most later setters change contentModel
 * or the RenderOption and then either redraw or re-parse. Box tags from touches are sorted by type
 * and forwarded to an optional PeruseListener, and release tears down selection, view, player and
 * network subscriptions.
 */
package com.solvilix.biz.reading.book.article;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentActivity;

import launcher.LoginLauncher;
import blocks.CardBlock;
import blocks.CardHeaderBlock;
import blocks.DividerBlock;
import app.reading.item.FinishItem;
import blocks.TopBlock;
import app.reading.item.VocabularyTipItem;
import app.catalog.CatalogItem;
import common.RenderPadding;
import app.common.ui.ErrorUtils;
import app.analytics2.EventReporter;
import app.media2.Md5Util;
import texas.layout.Box;
import reading.textsize.TextSizeBase;
import reading.textsize.TextSizeCache;
import app.media.MediaSource;
import app.media.NullPlaybackListener;
import reading.floating.UsedTimeManager;
import app.schedule.MainThreadSchedulers;
import router.Router;
import reading.style.BilingualWindowTheme;
import reading.style.BodyTheme;
import reading.style.ToolbarTheme;
import reading.tracking.ReadingTracker;
import document.Document;
import document.ImageItem;
import app.vocabulary2.VocabularyOption;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.common.utils.AudioUrlUtils;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.model.User;
import com.solvilix.biz.reading.R;
import com.solvilix.biz.reading.api.service.ReadingApiService;
import com.solvilix.biz.reading.bilingual.BilingualViewState;
import com.solvilix.biz.reading.book.CatalogViewModel;
import com.solvilix.biz.reading.book.article.view.ArticleContract;
import com.solvilix.biz.reading.cview.imagezoom.ImagePreviewFragment;
import com.solvilix.biz.reading.model.api.ArticleKeyPoint;
import com.solvilix.biz.reading.model.api.CharacterAnnotationsRes;
import com.solvilix.biz.reading.model.api.HotMarkedSentence;
import com.solvilix.biz.reading.model.api.LongDifficultSentenceItemBean;
import com.solvilix.biz.reading.model.api.MarkedSentence;
import com.solvilix.biz.reading.model.api.MatchedWordsRes;
import com.solvilix.biz.reading.model.api.PostWordReq;
import com.solvilix.biz.reading.model.api.Sticker;
import com.solvilix.biz.reading.model.api.WordGroupInfo;
import com.solvilix.biz.reading.model.biz.Chapter;
import com.solvilix.biz.reading.model.biz.ChapterRecord;
import com.solvilix.biz.reading.model.biz.WordGroup;
import com.solvilix.biz.reading.texas.AnnotationCallback;
import com.solvilix.biz.reading.texas.AnnotationEntry;
import com.solvilix.biz.reading.texas.AnnotationSpan;
import com.solvilix.biz.reading.texas.ArticleParser;
import com.solvilix.biz.reading.texas.ChapterRenderConfig;
import com.solvilix.biz.reading.texas.HighlightColors;
import com.solvilix.biz.reading.texas.HighlightSpan;
import com.solvilix.biz.reading.texas.KeyedValue;
import com.solvilix.biz.reading.texas.LongSentenceHolder;
import com.solvilix.biz.reading.texas.SentenceSpan;
import com.solvilix.biz.reading.texas.TempHighlightController;
import com.solvilix.biz.reading.texas.TitleSpan;
import com.solvilix.biz.reading.utils.AnimatedIconHelper;
import com.solvilix.biz.reading.utils.AudioTypeResolver;
import com.solvilix.biz.reading.utils.FontTypefaces;
import com.solvilix.biz.reading.utils.NewsReadPrefs;
import com.solvilix.biz.reading.utils.ReadPrefs;
import com.solvilix.biz.reading.ws.model.PostWordRes;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.lib.texas.renderer.RenderOption;
import com.solvilix.lib.texas.renderer.SelectionMatcher;
import com.solvilix.lib.texas.renderer.SpanTouchEventHandler;
import com.solvilix.lib.texas.renderer.TexasView;
import com.solvilix.lib.texas.renderer.TouchEvent;
import com.solvilix.lib.texas.renderer.selection.Selection;
import com.solvilix.lib.texas.renderer.selection.ParagraphSelection;
import com.solvilix.lib.texas.renderer.ui.rv.TexasRecyclerViewImpl;
import com.solvilix.lib.texas.text.BreakStrategy;
import com.solvilix.lib.texas.text.HyphenStrategy;
import com.solvilix.lib.texas.text.Paragraph;
import com.solvilix.lib.texas.text.Segment;
import com.solvilix.lib.texas.utils.TexasUtils;
import com.solvilix.tools.media.MediaPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Subscription;
import rx.internal.util.SubscriptionList;
import rx.schedulers.Schedulers;

public class ArticleReadingController {

    /**
     * Rendering surface taken from the inflated layout. Rendering, selection, scrolling and
     * redraws all go through it, so it must exist before any listener is attached below.
     */
    private final TexasView texasView;
    /**
     * Shared per-chapter state read by ArticleParser, the decorator and the selection helper. A
     * change here shows up only after texasView.redraw() or a new setSource, which is why the
     * setters pair their mutation with one of those two calls.
     */
    private final ChapterRenderConfig contentModel;
    /**
     * When true, getTopPadding adds the padding18 dimension on top of the action-bar space.
     */
    private final boolean hasPadding;

    /**
     * Key of the KeyedValue note box clicked last. showNoteFlag puts the flag icon on activeNote
     * only when the uuid it is given equals this key.
     */
    private String activeNoteId;
    private ImageItem activeNote;

    /**
     * Holds the colour that is passed to setSelectionBackgroundColor in the normal state, read
     * from styleProvider.getSelection(). The reset methods compare the RenderOption's current
     * selection background with it and re-apply it only when the two differ.
     */
    private int lineSpacing;
    /**
     * Marked-sentence colour from styleProvider. addMarkedSentences switches the selection
     * background to it, and the reset methods switch back to lineSpacing.
     */
    private int defaultLineSpacing;
    /**
     * Created by applyTextMetrics and read by the segment decoration every time offsets are
     * computed. Because the decoration reads this field rather than a copy, setFontLevel's change
     * to marginEnd reaches later layouts without installing a new decoration.
     */
    private RenderPadding lineDecoration;
    /**
     * May be null if the drawable cannot be resolved. showNoteFlag returns early in that case.
     */
    private final Drawable noteFlagIcon;

    private final Context context;
    private final View rootView;

    /**
     * Paragraph decorator shared with every ArticleParser this class creates. It keeps decorated
     * sentence ids and stickers, and is cleared whenever fonts, break strategy or data change.
     */
    private final ParagraphDecor decorator;
    /**
     * Temporary-highlight helper. Its fade is cancelled on touches and scroll starts, and it calls
     * back into clearSelection.
     */
    private final TempHighlightController selectionHelper;
    /**
     * Optional host callback. Every call site checks it for null, so events are dropped silently
     * until setListener is called.
     */
    @Nullable
    private PeruseListener listener;

    /**
     * Login launcher looked up through Router. It may be null, and onAttach checks for that.
     */
    private final LoginLauncher memberChecker;

    private final Vibrator vibrator;

    /**
     * Plays word pronunciations for playAudio. audioIndicator animates whichever ImageView
     * playAudio last attached, driven by the player listener set in the constructor.
     */
    private final MediaPlayer mediaPlayer;
    private final AnimatedIconHelper audioIndicator;

    /**
     * Created lazily by addSubscription and replaced once it has been unsubscribed, so requests
     * made after release still get a live list.
     */
    private SubscriptionList subscription;
    /**
     * Themes saved by applyTheme and attached to the tracking events. resetTheme does nothing
     * while bookTheme is null.
     */
    private BodyTheme bookTheme;
    private ToolbarTheme themeColors;
    /**
     * Source of the highlight, selection, drag-handle and playing colours copied into the
     * RenderOption. applyTheme and resetTheme change its colours.
     */
    private HighlightColors styleProvider;

    /**
     * Set by setData and null before it. getCurrentParagraphId returns "" while it is null, and
     * markFinished dereferences it, so markFinished must run after setData.
     */
    private ChapterRecord chapterRecord;

    /**
     * Copied into BilingualViewState.showNotes. setData sets it to false when the UGC permission
     * forbids writing.
     */
    @NonNull
    private boolean noteWritable = true;

    /**
     * Builds the whole view graph in one pass, and the order matters. The layout is inflated
     * before findViewById, and contentModel and styleProvider exist before the RenderOption reads
     * colours from them. The listeners registered early reach selectionHelper and decorator only
     * when events fire, which is after construction.
     */
    public ArticleReadingController(Context context, boolean isNightModeEnabled, boolean hasPadding) {
        this.context = context;
        this.hasPadding = hasPadding;
        memberChecker = Router.getInstance().getService(LoginLauncher.class);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        rootView = LayoutInflater.from(context).inflate(R.layout.biz_reading_layout_article_peruse, null);
        // Height of the action bar plus height18. onSpanClicked subtracts it from the touch Y to
        // give onNoteClicked a position measured from below the bar.
        final int actionBarHeight = getActionBarHeight(context)
                + context.getResources().getDimensionPixelSize(R.dimen.height18);
        noteFlagIcon = ContextCompat.getDrawable(context, R.drawable.biz_reading_icon_article_note_flag);

        mediaPlayer = new MediaPlayer(context);
        audioIndicator = new AnimatedIconHelper(AppHolder.getApp(),
                R.drawable.biz_reading_ws_audio,
                R.drawable.biz_reading_icon_ws_audio_01);
        // The playback listener keeps the speaker icon in step with the player. The animation
        // starts on start, and both stop and error end it so the icon does not keep animating
        // after a failed load.
        NullPlaybackListener audioListener = new NullPlaybackListener() {
            @Override
            public void onStart(MediaSource source) {
                audioIndicator.start();
            }

            @Override
            public void onStop(MediaSource source) {
                audioIndicator.stop();
            }

            @Override
            public void onError(Throwable error) {
                audioIndicator.stop();
            }
        };
        mediaPlayer.setListener(audioListener);

        texasView = findViewById(R.id.texas_view);
        texasView.setScrollBarEnable(true);
        texasView.setHasFixedSize(true);
        // Top content padding keeps the first lines clear of the action bar (see getTopPadding).
        texasView.setContentPadding(0, getTopPadding(), 0, 0);
        texasView.setRenderListener(new TexasView.RenderListener() {
            @Override
            public void onRenderError(TexasView view, Throwable t) {
                if (listener != null) {
                    // A null throwable is reported as an empty message rather than being passed
                    // on.
                    String msg = t != null ? t.getMessage() : "";
                    listener.onRenderError(msg);
                }
            }

            @Override
            public void onRenderStart(TexasView view) {

            }

            @Override
            public void onRenderSuccess(TexasView view, Document document) {
                // After a successful render, the pending fade is finished and the host is
                // notified. Then the view scrolls to the paragraph saved in the chapter record,
                // which happens only once per saved id because scrollToCurrentParagraph clears
                // that id.
                selectionHelper.completeFade();
                if (listener != null) {
                    listener.onRenderSuccess();
                }
                scrollToCurrentParagraph(view);
            }
        });
        texasView.setOnClickedListener(new TexasView.OnClickedListener() {
            @Override
            public void onSegmentClicked(TexasView recyclerView, TouchEvent event, Segment tag) {
            }

            @Override
            public void onSpanLongClicked(@NonNull TexasView view, @NonNull Paragraph para,
                    @NonNull TouchEvent event, @NonNull Box item) {
                // Long press starts a text selection. Any selected span is cleared first. Only a
                // SentenceSpan box with a non-null view selection goes on, giving a 5 ms haptic
                // tick and then the bilingual panel for the selection.
                selectionHelper.cancelFade();
                Object tag = item.getTag();
                setSelectedSpan(null);
                if (!(tag instanceof SentenceSpan)) {
                    return;
                }
                SentenceSpan span = (SentenceSpan) tag;
                Selection selection = texasView.getSelection();
                if (selection == null) {
                    return;
                }
                if (vibrator.hasVibrator()) {
                    vibrator.cancel();
                    // On API 26 and later with amplitude control, a one-shot VibrationEffect is
                    // used. Otherwise the older vibrate(long, AudioAttributes) call is used with
                    // the same 5 ms length.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            && vibrator.hasAmplitudeControl()) {
                        vibrator.vibrate(VibrationEffect.createOneShot(5,
                                VibrationEffect.DEFAULT_AMPLITUDE), (AudioAttributes) null);
                    } else {
                        vibrator.vibrate(5, null);
                    }
                }
                showSelectionBilingual(span, selection);
            }

            @Override
            public void onSpanClicked(@NonNull TexasView view, @NonNull Paragraph para,
                    @NonNull TouchEvent event, @NonNull Box item) {
                // Single tap. SentenceSpan tags become the selected span and other tags clear it.
                // The checks are ordered: long sentence, note, annotation entry, then three
                // SentenceSpan subtypes. A SentenceSpan of none of those subtypes is only
                // selected, with no listener call.
                selectionHelper.cancelFade();
                Object tag = item.getTag();
                setSelectedSpan(tag instanceof SentenceSpan ? tag : null);
                if (tag instanceof LongSentenceHolder) {
                    LongDifficultSentenceItemBean bean = ((LongSentenceHolder) tag).item;
                    if (listener != null) {
                        listener.onLongSentenceClicked(bean.getSentenceId());
                    }
                } else if (tag instanceof KeyedValue) {
                    KeyedValue keyedValue = (KeyedValue) tag;
                    // The KeyedValue's value is cast to ImageItem, so note boxes must carry an
                    // ImageItem. The item and key are kept for a later showNoteFlag.
                    activeNote = (ImageItem) keyedValue.getValue();
                    activeNoteId = keyedValue.getKey();
                    if (listener != null) {
                        // Y is rebased below the action bar. For example, a tap at y = 400 with
                        // actionBarHeight = 150 gives 250.
                        listener.onNoteClicked(keyedValue, event.getY() - actionBarHeight);
                    }
                } else if (tag instanceof AnnotationEntry) {
                    AnnotationEntry annotation = (AnnotationEntry) tag;
                    if (listener != null) {
                        listener.onAnnotationClicked(annotation.word, annotation.sentenceId);
                    }
                } else if (tag instanceof SentenceSpan) {
                    if (tag instanceof AnnotationSpan) {
                        // annotation of a word
                        AnnotationSpan annotation = (AnnotationSpan) tag;
                        if (listener != null) {
                            listener.onAnnotationClicked(annotation.annotationId,
                                    annotation.annotationText);
                        }
                    } else if (tag instanceof TitleSpan) {
                        TitleSpan title = (TitleSpan) tag;
                        if (listener != null) {
                            // Title taps pass null for both the note text and the index ranges.
                            // Highlight taps below pass the highlight's noteText and ranges.
                            listener.onSentenceClicked(title.paragraphId, title.sentenceId, title.content,
                                    title.start, title.end, null, null);
                        }
                    } else if (tag instanceof HighlightSpan) {
                        HighlightSpan highlight = (HighlightSpan) tag;
                        if (listener != null) {
                            listener.onSentenceClicked(highlight.paragraphId, highlight.sentenceId,
                                    highlight.content, highlight.start, highlight.end, highlight.noteText,
                                    highlight.ranges);
                        }
                    }
                }
            }

            @Override
            public void onSegmentLongClicked(TexasView view, TouchEvent event, Segment tag) {
                // A long press on a segment is handled exactly like a tap on empty space.
                onEmptyClicked(view, event);
            }

            @Override
            public void onEmptyClicked(TexasView view, TouchEvent event) {
                selectionHelper.cancelFade();
                Selection selection = texasView.getSelection();
                // The selected span is kept while a non-empty text selection exists, so tapping
                // blank space does not drop the span that the selection belongs to.
                if (selection == null || selection.isEmpty()) {
                    setSelectedSpan(null);
                }
                if (listener != null) {
                    listener.onBlankClicked();
                }
            }
        });
        texasView.setSpanTouchEventHandler(new SpanTouchEventHandler() {
            @Override
            public boolean isSameSpan(@NonNull Box spanA, @NonNull Box spanB) {
                Object tagA = spanA.getTag();
                Object tagB = spanB.getTag();
                // Group spanA and spanB together if they are the same keyed value.
                CharacterAnnotationsRes.AnnotationObject annotationA = getAnnotationObject(tagA);
                if (annotationA != null) {
                    return annotationA == getAnnotationObject(tagB);
                }
                // Two highlight boxes count as one span when they share both sentence id and note
                // text, even if they are different objects.
                if (tagA instanceof HighlightSpan && tagB instanceof HighlightSpan) {
                    HighlightSpan highLightA = (HighlightSpan) tagA;
                    HighlightSpan highLightB = (HighlightSpan) tagB;
                    return TextUtils.equals(highLightA.sentenceId, highLightB.sentenceId) && TextUtils.equals(
                            highLightA.noteText, highLightB.noteText);
                }
                // Any other tags group only when they are the same instance.
                return tagA == tagB;
            }

            @Override
            public boolean isSameSentence(@NonNull Box spanA, @NonNull Box spanB) {
                // Group spanA and spanB together if they belong to the same sentence.
                Object tagA = spanA.getTag();
                Object tagB = spanB.getTag();
                // Boxes without SentenceSpan tags never join a sentence group.
                if (!(tagA instanceof SentenceSpan) || !(tagB instanceof SentenceSpan)) {
                    return false;
                }
                SentenceSpan spanSentenceA = (SentenceSpan) tagA;
                SentenceSpan spanSentenceB = (SentenceSpan) tagB;
                String id = spanSentenceA.sentenceId;
                // If A lies inside a marked (underlined) sentence, B belongs to the group when
                // that marked sentence contains it, which can cross sentence ids. Otherwise
                // membership is decided by TexasUtils.isSameId on the two sentence ids.
                MarkedSentence marked = contentModel
                        .findMarkedSentence(id, spanSentenceA.start, spanSentenceA.end);
                return (marked != null) ? marked.contains(spanSentenceB)
                        : TexasUtils.isSameId(id, spanSentenceB.sentenceId);
            }

            @Override
            public boolean isClickable(@NonNull Box box) {
                // Enable click for all boxes by default.
                return true;
            }

            @Override
            public boolean isEventEnabled(SpanTouchEventHandler.EventType type, @NonNull Box box) {
                Object tag = box.getTag();
                // Click is refused only for titles flagged clickDisabled, and long click only for
                // titles whose grade is not 0. Every other event type is disabled.
                if (type == SpanTouchEventHandler.EventType.CLICK) {
                    return !(tag instanceof TitleSpan) || !((TitleSpan) tag).clickDisabled;
                }
                if (type == SpanTouchEventHandler.EventType.LONG_CLICK) {
                    return !(tag instanceof TitleSpan) || ((TitleSpan) tag).titleGrade == 0;
                }
                return false;
            }
        });

        texasView.setOnDragSelectListener(new TexasView.OnDragSelectListener() {
            @Override
            public void onDragStart(TexasView texasView, TouchEvent e) {
                if (listener != null) {
                    listener.onDragSelectStart();
                }
            }

            @Override
            public void onDragCancel(TexasView texasView) {
                if (listener != null) {
                    listener.onDragSelectCancel();
                }
            }

            @Override
            public void onDragEnd(TexasView texasView, TouchEvent e) {
                // Ending a drag opens the bilingual panel with no sentence. buildBilingualData
                // then fills the sentence fields with empty strings and sets showMemberTip to
                // false.
                if (listener != null) {
                    listener.onShowBilingual(buildBilingualData(null, null, false, null, false, false));
                }
            }
        });

        // The render config starts with the vocabulary dash colour and the night-mode flag passed
        // to the constructor.
        contentModel = new ChapterRenderConfig(
                ContextCompat.getColor(context, R.color.biz_reading_anno_vocab_dash),
                isNightModeEnabled);

        styleProvider = new HighlightColors(context);
        contentModel.setAnnotationStyle(styleProvider);

        // The helper is given clearSelection, so when its temporary highlight ends it also drops
        // contentModel's selected span.
        selectionHelper = new TempHighlightController(texasView, contentModel,
                this::clearSelection);
        texasView.setOnScrollListener(new TexasView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(TexasView view, int newState) {
                if (newState == 1) {
                    // Remove selection once the text view starts scrolling.
                    selectionHelper.cancelFade();
                }
            }

            @Override
            public void onScrolled(TexasView view, int dx, int dy) {

            }
        });

        contentModel.setSentenceMarked(isNightModeEnabled);
        contentModel.setJustified(true);

        // Starts with the default style colours. applyTheme and resetTheme overwrite both this and
        // lineSpacing later.
        defaultLineSpacing = styleProvider.getMarkedSentence();

        contentModel.setHighlightColor(ContextCompat.getColor(context, R.color.color_999999));
        contentModel.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.textsize15));

        // Captured once, so sentence-click tracking below always reports this initial value even
        // if the English flag changes later.
        final boolean isEnglish = contentModel.isEnglish();

        // Initial text sizes come from the cached size table for the saved size index and the
        // captured English flag: primaryTextSize becomes the base size and iconSize becomes the
        // line width. setData recomputes these through applyTextMetrics.
        TextSizeBase textMetrics = TextSizeCache.get(context,
                ReadPrefs.getTextSizeIndex(context, false, isEnglish),
                isEnglish);
        float fontSize = textMetrics.primaryTextSize;
        float hintFontSize = textMetrics.iconSize;
        contentModel.setBaseTextSize(fontSize);
        contentModel.setLineWidth(hintFontSize);

        String fontFamily = ReadPrefs.getFontName(context, false);

        Typeface typeface = FontTypefaces.getTypeface(context, fontFamily, 3);

        contentModel.setTypeface(typeface);
        Typeface typefaceItalic = FontTypefaces.getTypeface(context, fontFamily, 2);
        contentModel.setBoldTypeface(typefaceItalic);

        // Word hints are on only for members: the membership that setData stores in contentModel,
        // so they stay off until the first setData.
        boolean isVip = contentModel.isDirty();

        // The RenderOption is read, changed and set back. It is set again at the end of the
        // constructor, after the hyphen and break strategies are chosen.
        RenderOption renderConfig = texasView.getRenderOption();
        lineSpacing = styleProvider.getSelection();
        renderConfig.setTextColor(ContextCompat.getColor(context, R.color.biz_reading_color_article_content));
        renderConfig.setSelectedTextColor(styleProvider.getWordSelectedText());
        renderConfig.setSelectedBgColor(styleProvider.getWordSelectedBg());
        renderConfig.setLineSpacing(styleProvider.lineSpacing);
        renderConfig.setTitleColor(
                ContextCompat.getColor(context, R.color.biz_reading_color_article_content));
        renderConfig.setSelectionBackgroundColor(lineSpacing);
        renderConfig.setPlayingTextColor(styleProvider.getPlayingSentenceText());
        renderConfig.setDebugEnabled(false);
        renderConfig.setDragHandleColor(styleProvider.getDragHandle());
        renderConfig.setWordHintEnabled(isVip);

        texasView.setRenderOption(renderConfig);

        // Marked-sentence clicks from the decorator open the bilingual panel. When hasUnderline is
        // true, the marked sentence is passed and "underlined" means marked is non-null. Otherwise
        // it is true only when the hot sentence spans exactly the marked one: hot 3..9 and marked
        // 3..9 give true, and hot 3..10 gives false. A tracking event follows with the English
        // flag captured above.
        decorator = new NewsParagraphDecorImpl(texasView, contentModel,
                new ParagraphDecor.DecorClickListener() {
                    @Override
                    public void onMarkedSentenceClick(SentenceSpan sentenceSpan, boolean hasUnderline,
                            MarkedSentence marked, HotMarkedSentence hot) {
                        if (listener != null) {
                            listener.onShowBilingual(buildBilingualData(
                                    sentenceSpan, hasUnderline ? marked : null,
                                    hasUnderline ? marked != null : (hot != null && marked != null
                                            && hot.start.equals(marked.start)
                                            && hot.end.equals(marked.end)),
                                    marked != null ? marked.id : null, hasUnderline,
                                    false));
                        }
                        // Needs a chapter record, so this path is reachable only after setData.
                        Chapter chapter = contentModel.getChapterRecord().chapter;
                        ReadingTracker.getInstance().reportUnderlineSentenceHintClick(
                                true,
                                contentModel.getBookId(), contentModel.getBookName(),
                                chapter.id, chapter.titleCn,
                                sentenceSpan.content, "", isEnglish
                        );
                    }

                    @Override
                    public void onLongSentenceClick(LongDifficultSentenceItemBean item) {
                        throw new UnsupportedOperationException("onLongDifficultSentence");
                    }

                    @Override
                    public void onKeyPointClick(ArticleKeyPoint keyPoint) {
                        throw new UnsupportedOperationException("onKeyPointClicked");
                    }
                });
        // The UK audio type selects UK hyphenation and every other type selects US. Break strategy
        // follows the justified-alignment preference, BALANCED when on and SIMPLE when off.
        renderConfig.setHyphenStrategy(
                AudioTypeResolver.audioType(context) == AudioType.UK ? HyphenStrategy.UK
                        : HyphenStrategy.US);
        renderConfig.setBreakStrategy(ReadPrefs.isAlignJustified(context, false, false) ? BreakStrategy.BALANCED
                : BreakStrategy.SIMPLE);
        texasView.setRenderOption(renderConfig);
    }

    /**
     * Returns the shared annotation object for both AnnotationSpan and AnnotationEntry, so a
     * word's inline span and its entry box can be grouped by isSameSpan. Any other tag gives null.
     */
    @Nullable
    private static CharacterAnnotationsRes.AnnotationObject getAnnotationObject(Object tag) {
        if (tag instanceof AnnotationSpan) {
            return ((AnnotationSpan) tag).annotationObject;
        } else if (tag instanceof AnnotationEntry) {
            return ((AnnotationEntry) tag).annotation;
        } else {
            return null;
        }
    }

    /**
     * Builds a fresh sentenceId-to-ranges map from the groups and replaces contentModel's range
     * map with it. addWordGroup, by contrast, merges into the existing map.
     */
    private void indexWordGroups(List<WordGroup> wordGroups) {
        // 键为sentenceId
        Map<String, List<int[]>> indexAnnotations = new HashMap<>();
        for (WordGroup wordGroup : wordGroups) {
            collectIndexAnnotations(indexAnnotations, wordGroup);
        }
        contentModel.setRangeMap(indexAnnotations);
    }

    /**
     * Adds every selected sentence id to the decorator, then opens the bilingual panel for the
     * pressed sentence. showMemberTip ends up true when the sentence lies in no marked sentence,
     * because selection is passed as true.
     */
    private void showSelectionBilingual(SentenceSpan sentence, Selection selection) {
        Set<String> ids = collectSelectedWords(selection);
        if (ids != null) {
            decorator.addDecoratedIds(ids);
        }
        if (listener != null) {
            MarkedSentence marked = contentModel
                    .findMarkedSentence(sentence.sentenceId, sentence.start, sentence.end);
            listener.onShowBilingual(buildBilingualData(
                    sentence, marked, marked != null,
                    marked != null ? marked.id : null, false, true
            ));
        }
    }

    private void showToast(String msg) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    private <T extends View> T findViewById(@IdRes int id) {
        return rootView.findViewById(id);
    }

    /**
     * Gets the height of the action bar.
     *
     * @return The height.
     */
    private int getActionBarHeight(Context context) {
        // Resolves the theme's actionBarSize attribute, giving 0 when it is absent, and recycles
        // the TypedArray as the framework requires.
        TypedArray styleAttributes = context.getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.actionBarSize});
        int height = (int) styleAttributes.getDimension(0, 0);
        styleAttributes.recycle();
        return height;
    }

    private void unsubscribeAll() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Returns the selection colour from styleProvider. highlightWord passes it as the first
     * argument of Selection.Styles.create.
     */
    private int getFontSize() {
        return styleProvider.getSelection();
    }

    /**
     * Avoids needless redraws. A null request is ignored when nothing is selected, and a non-null
     * one is ignored when it matches the current span. Only a real change updates the tag and
     * redraws.
     */
    private void setSelectedSpan(@Nullable Object selected) {
        if (selected == null) {
            if (!contentModel.hasTag()) {
                return;
            }
        } else if (contentModel.isSameSpan(selected)) {
            return;
        }
        contentModel.setTag(selected);
        texasView.redraw();
    }

    /**
     * Starts from the view's current selection background. When the selected span lies inside a
     * marked sentence, it uses contentModel.getPadding(), which setData fills with styleProvider's
     * new-word text colour.
     */
    private int getLineSpacingForSelection() {
        int lineSpacingForSelection = texasView.getRenderOption().getSelectionBackground();
        Object selected = contentModel.getTag();
        if (selected instanceof SentenceSpan) {
            SentenceSpan span = (SentenceSpan) selected;
            if (contentModel.findMarkedSentence(span.sentenceId, span.start, span.end) != null) {
                lineSpacingForSelection = contentModel.getPadding();
            }
        }
        return lineSpacingForSelection;
    }

    /**
     * Top padding is the action bar height plus padding5, plus padding18 when hasPadding is set.
     * For example, a 150 px bar, padding5 of 10 and padding18 of 40 give 200 with padding and 160
     * without.
     */
    private int getTopPadding() {
        int initialPadding = hasPadding
                ? context.getResources().getDimensionPixelSize(R.dimen.padding18) : 0;
        return getActionBarHeight(context)
                + context.getResources().getDimensionPixelSize(R.dimen.padding5)
                + initialPadding;
    }

    /**
     * Collects everything the bilingual panel shows for one sentence, or for none when the
     * sentence is null. It reads the chapter record, so it needs setData first. The hot sentence
     * is looked up by sentence id. The translation source prefers the marked sentence's underline
     * id over the hot id. The highlighted ids are copied from whichever of the two exists.
     */
    private BilingualViewState buildBilingualData(@Nullable SentenceSpan sentence,
            @Nullable MarkedSentence marked,
            boolean isUnderlined, String underlineId, boolean underlineTip, boolean selection) {
        BilingualViewState data = new BilingualViewState();

        data.showNotes = noteWritable;

        ChapterRecord record = contentModel.getChapterRecord();

        data.articleId = record.chapter.id;
        data.bookId = contentModel.getBookId();
        data.bookName = contentModel.getBookName();
        data.source = contentModel.getReportUrl();
        data.showTranslation = contentModel.isEnglish();
        data.articleTitleCn = record.chapter.titleCn;

        data.sentenceId = sentence != null ? sentence.sentenceId : "";
        data.paragraphId = sentence != null ? sentence.paragraphId : "";
        // The panel's note button writes the note under noteText: the sentence's paragraph.
        data.noteText = data.paragraphId;
        data.popupShowing = isUnderlined;
        data.selectedText = sentence != null ? sentence.content : "";
        data.stickerText = data.sentenceId;
        HotMarkedSentence hot = sentence != null ? contentModel.getHotSentence(sentence.sentenceId) : null;
        data.hotMarkedSentence = hot;
        data.translationSource = marked != null ? marked.underlineId : hot != null ? hot.id : null;
        data.markId = underlineId;
        data.markedIds = marked != null ? new HashSet<>(marked.sentenceIds)
                : (hot != null ? new HashSet<>(hot.sentenceIds) : null);
        data.stickers = contentModel.getStickers();
        data.tag = marked != null && marked.sticker != null
                ? marked.sticker.id : "";
        // The sticker loading state is shown only for underline-tip clicks on a marked sentence
        // that has a sticker, because tag is "" otherwise.
        data.loading = underlineTip && !TextUtils.isEmpty(data.tag);

        data.showMemberTip = marked == null && selection;
        return data;
    }

    /**
     * Re-reads sizes from the cached table: primary, secondary, icon, tertiary and spacing values
     * go to the config, the text size and the paragraph spacing. When the flag is false,
     * contentModel's typeface is set to null and the RenderOption typeface is left unchanged. Word
     * hints follow contentModel.isDirty(). The method finishes by installing a segment decoration
     * that picks margins per segment type.
     */
    private void applyTextMetrics(boolean isNightModeEnabled) {
        TextSizeBase metrics = TextSizeCache.get(context,
                ReadPrefs.getTextSizeIndex(context, false, isNightModeEnabled),
                isNightModeEnabled);

        float fontSize = metrics.primaryTextSize;
        float hintSize = metrics.secondaryTextSize;
        float hintSizeLarge = metrics.iconSize;
        float articleFontSize = metrics.tertiarySize;
        float spacing = metrics.spacing;

        contentModel.setLineWidth(hintSizeLarge);
        contentModel.setTextSize(hintSize);
        contentModel.setBaseTextSize(fontSize);

        // Layout.
        Resources resources = context.getResources();

        int paddingSmall = resources.getDimensionPixelSize(R.dimen.margin7);
        int paddingMedium = resources.getDimensionPixelSize(R.dimen.margin8);
        int paddingMediumLarge = resources.getDimensionPixelSize(R.dimen.margin11);
        int paddingLarge = resources.getDimensionPixelSize(R.dimen.margin12);
        int paddingLarger = resources.getDimensionPixelSize(R.dimen.margin13);
        int paddingPlus = resources.getDimensionPixelSize(R.dimen.margin15);
        int margin20 = resources.getDimensionPixelSize(R.dimen.margin20);
        int paddingXLarge = resources.getDimensionPixelSize(R.dimen.margin24);

        String fontFamily = ReadPrefs.getFontName(context, false);

        Typeface boldTypeface = null;

        if (isNightModeEnabled) {
            boldTypeface = FontTypefaces.getTypefaceByStyle(context, fontFamily, true);
        }

        Typeface regularTypeface = null;
        if (isNightModeEnabled) {
            regularTypeface = FontTypefaces.getTypefaceByStyle(context, fontFamily, false);
        }

        contentModel.setTypeface(boldTypeface);

        // The justified preference is read with the same flag, giving BALANCED or SIMPLE line
        // breaking.
        boolean isBalancedBreak = ReadPrefs.isAlignJustified(context, false, isNightModeEnabled);

        boolean vip = contentModel.isDirty();

        RenderOption builder = texasView.getRenderOption();
        builder.setTextSize(fontSize);
        builder.setWordHintEnabled(vip);
        builder.setParagraphSpacing(articleFontSize);
        builder.setBreakStrategy(
                isBalancedBreak ? BreakStrategy.BALANCED : BreakStrategy.SIMPLE);
        if (isNightModeEnabled) {
            builder.setTypeface(regularTypeface);
        }
        texasView.setRenderOption(builder);

        // Shared fallback offset for ordinary paragraphs and unknown segments. It is kept in a
        // field so setFontLevel can change its marginEnd later.
        lineDecoration = new RenderPadding(
                paddingLarger, 0, paddingPlus, (int) spacing);
        RenderPadding paraDecCustomPadding
                = new RenderPadding(paddingLarge, 0, paddingLarge, (int) spacing);

        // Offsets depend on the segment type, and for paragraphs on the String tag prefix. Title
        // variants other than subtitles get no top offset, and non-English titles get a margin20
        // bottom gap. A subtitle gets no top offset when it is at index 1. A card header followed
        // by a card gets a paddingMedium bottom. A figure gets a small bottom gap when a
        // description follows it.
        texasView.setSegmentDecoration(new TexasView.SegmentDecoration() {
            @Override
            public void getItemOffsets(int index, int lastInResponse, Segment item,
                    Document document,
                    RenderPadding output) {
                if (item instanceof ArticleParser.TitleSpan || item instanceof TopBlock) {
                    output.set(paddingLarger, 0, paddingLarger, 0);
                } else if (item instanceof CardHeaderBlock) {
                    // Bounds check before looking at the next segment, so a header that ends the
                    // document falls back to paraDecCustomPadding.
                    if (document.size() > index + 1 &&
                            document.get(index + 1) instanceof CardBlock) {
                        output.set(paddingLarge, 0, paddingLarge, paddingMedium);
                    } else {
                        output.set(paraDecCustomPadding);
                    }
                } else if (item instanceof CardBlock) {
                    output.set(paraDecCustomPadding);
                } else if (item instanceof Paragraph) {
                    Object tag = item.getTag();
                    // Paragraphs without a String tag use the default line decoration.
                    if (!(tag instanceof String)) {
                        output.set(lineDecoration);
                        return;
                    }
                    String paragraphTag = (String) tag;
                    if (paragraphTag.startsWith("title_para_")) {
                        int size = contentModel.isEnglish() ? 0 : margin20;
                        output.set(paddingLarger, 0, paddingLarger, size);
                    } else if (paragraphTag.startsWith("first_title_para_")) {
                        output.set(paddingLarger, 0, paddingLarger, 0);
                    } else if (paragraphTag.startsWith("second_title_para_")) {
                        int size = contentModel.isEnglish() ? 0 : margin20;
                        output.set(paddingLarger, 0, paddingLarger, size);
                    } else if (paragraphTag.startsWith("subtitle_para_")) {
                        output.set(paddingLarger, index != 1 ? paddingMediumLarge : 0, paddingLarger,
                                paddingLarger);
                    } else if (paragraphTag.startsWith("img_desc_para_")) {
                        output.set(paddingLarger, 0, paddingLarger, paddingLarger);
                    } else {
                        output.set(lineDecoration);
                    }
                } else if (item instanceof DividerBlock) {
                    output.set(paddingLarge, 0, paddingLarge, paddingXLarge);
                } else if (item instanceof VocabularyTipItem) {
                    output.set(paddingLarge, 0, paddingLarge, paddingMedium);
                } else if (item instanceof ArticleParser.BookFigureSpan) {
                    ArticleParser.BookFigureSpan span = (ArticleParser.BookFigureSpan) item;
                    boolean hasDesc = span.hasDescription();
                    output.set(paddingLarger, 0, paddingLarger,
                            hasDesc ? paddingSmall : paddingLarger);
                } else {
                    output.set(lineDecoration);
                }
            }
        });
    }

    /**
     * Merges every range of the word group into the list for its sentence, creating the list if
     * needed. List.contains compares int[] by reference, so only the very same array instance is
     * skipped. Two arrays holding equal offsets are both kept.
     */
    private void collectIndexAnnotations(Map<String, List<int[]>> indexAnnotations,
            WordGroup word) {
        String sentenceId = word.sentenceId;
        List<int[]> allIndices = indexAnnotations.get(sentenceId);
        if (allIndices == null) {
            allIndices = new ArrayList<>();
            indexAnnotations.put(sentenceId, allIndices);
        }
        Map<String, List<int[]>> annotations = word.indexAnnotation;
        for (List<int[]> indices : annotations.values()) {
            for (int[] start2End : indices) {
                if (allIndices.contains(start2End)) {
                    continue;
                }
                allIndices.add(start2End);
            }
        }
    }

    /**
     * Groups key points by paragraph id and keeps their arrival order inside each list.
     */
    private void collectKeyPoints(Map<String, List<ArticleKeyPoint>> keyPoints,
            ArticleKeyPoint keyPoint) {
        List<ArticleKeyPoint> allKeyPoints = keyPoints.get(keyPoint.paragraphId);
        if (allKeyPoints == null) {
            allKeyPoints = new ArrayList<>();
            keyPoints.put(keyPoint.paragraphId, allKeyPoints);
        }
        allKeyPoints.add(keyPoint);
    }

    /**
     * Groups word groups by sentence id and keeps their arrival order.
     */
    private void collectWordGroups(Map<String, List<WordGroup>> wordGroups, WordGroup group) {
        String sentenceId = group.sentenceId;
        List<WordGroup> groups = wordGroups.get(sentenceId);
        if (groups == null) {
            groups = new ArrayList<>();
            wordGroups.put(sentenceId, groups);
        }
        groups.add(group);
    }

    /**
     * Check if the start of the selection is currently on screen.
     *
     * @return {@code true} if the start is visible.
     */
    private boolean isSelectionVisible(Selection selection) {
        // Uses the indices returned for false. A value of -1 from either call, or no document,
        // means nothing is visible and the result is false.
        int firstCompletelyVisibleParagraph = texasView.findFirstVisibleIndex(false);
        int lastCompletelyVisibleParagraph = texasView.findLastVisibleIndex(false);

        if (firstCompletelyVisibleParagraph == -1 || lastCompletelyVisibleParagraph == -1 ||
                texasView.getDocument() == null) {
            return false;
        }

        // Only the first non-empty paragraph selection is tested against the visible range. A
        // selection whose items are all empty counts as visible.
        for (int i = 0; i < selection.size(); ++i) {
            ParagraphSelection start = selection.getItem(i);
            if (!start.isEmpty()) {
                // Check for the start paragraph only.
                int startPara = texasView.getDocument().indexOf(selection.getItem(i).getParagraph());
                return startPara >= firstCompletelyVisibleParagraph
                        && startPara <= lastCompletelyVisibleParagraph;
            }
        }
        return true;
    }

    private void clearSelection() {
        setSelectedSpan(null);
    }

    /**
     * Starts a new SubscriptionList when none exists or the old one was unsubscribed, since a list
     * that has been unsubscribed cannot hold new work.
     */
    private void addSubscription(Subscription subscribe) {
        if (subscription == null || subscription.isUnsubscribed()) {
            subscription = new SubscriptionList();
        }
        subscription.add(subscribe);
    }

    /**
     * Does nothing for a null selection, an unmeasured view, or a view whose scroll state is 1.
     * When the start is off screen, it re-selects and scrolls it to 60% of the height. Otherwise
     * it nudges the content so the selection bottom stays above 80% of the height.
     */
    private void scrollToSelection(Selection sel, SelectionMatcher matcher,
            Selection.Styles styles) {
        int recyclerViewHeight = texasView.getHeight();
        if (sel == null || recyclerViewHeight <= 0 ||
                texasView.getScrollState() == 1) {
            return;
        }
        // Scroll so that the top of underline is at certain height from the top,
        // just with enough space for the translation and buttons.
        Selection.Bounds rect
                = isSelectionVisible(sel) ? sel.getBounds() : null;

        if (rect == null) {
            texasView.select(matcher, true,
                    (int) (recyclerViewHeight * 0.6F), styles);
            return;
        }
        float buttonTop = 0.8F * recyclerViewHeight;
        // For a height of 1000, buttonTop is 800. A selection bottom of 900 scrolls down by 100,
        // and a top of -40 scrolls up by 40.
        if (rect.bottom > buttonTop) {
            int scroll = (int) (rect.bottom - buttonTop);
            texasView.scrollContentBy(0, scroll);
        } else if (rect.top < 0) {
            texasView.scrollContentBy(0, (int) rect.top);
        }
    }

    /**
     * Finds the first Paragraph whose String tag equals the saved paragraph id. Paragraph tags are
     * cast to String here. If the target is the document's first paragraph, nothing scrolls and
     * the id is kept.
     */
    private void scrollToCurrentParagraph(TexasView v) {
        Document document = v.getDocument();
        String paragraphId = contentModel.getChapterRecord().paragraphId;
        if (document == null || TextUtils.isEmpty(paragraphId)) {
            return;
        }
        Paragraph first = null;
        Paragraph target = null;
        int targetPosition = -1;
        for (int i = 0; i < document.size(); i++) {
            Segment item = document.get(i);
            if (!(item instanceof Paragraph)) {
                continue;
            }
            Paragraph para = (Paragraph) item;
            if (first == null) {
                first = para;
            }
            String thisId = (String) para.getTag();
            if (TextUtils.equals(thisId, paragraphId)) {
                target = para;
                targetPosition = i;
                break;
            }
        }
        if (target == null) {
            return;
        }
        if (first != target) {
            // The saved id is cleared before scrolling, so later successful renders do not jump
            // back to it.
            contentModel.getChapterRecord().paragraphId = "";
            v.scrollToPosition(targetPosition);
        }
    }

    /**
     * Parser callbacks, passed to every ArticleParser this class builds. Several simply forward to
     * the listener or the tracker. Those that change contentModel rebuild the source with a new
     * parser that receives this same callback.
     */
    private final AnnotationCallback peruseCallback = new AnnotationCallback() {

        @Override
        public void onKeyPoint(ArticleKeyPoint keyPoint) {
            // Posts the key point as a word log first, then records the add-word event.
            submitWordLog(keyPoint);
            ReadingTracker.getInstance().reportAddToNewWordFromSource("阅读",
                    false, keyPoint.articleId, keyPoint.sentenceId, keyPoint.vocabContent, true);
        }

        @Override
        public void onToggleNote(boolean expand) {
            // Expanding or collapsing changes the sentence-marked flag, so the whole article is
            // re-parsed before the host hears of it.
            contentModel.setSentenceMarked(expand);
            texasView.setSource(new ArticleParser(context, contentModel, decorator,
                    peruseCallback));
            if (listener != null) {
                listener.onExpandChanged(expand);
            }
        }

        @Override
        public void onRefresh2() {
            if (listener != null) {
                ReadingTracker.getInstance().reportOriginalTextToKeypointsClick(false);
                listener.onExpandAll();
            }
            // Forces the expanded state and re-parses, even when no listener is set.
            contentModel.setSentenceMarked(true);
            texasView.setSource(new ArticleParser(context, contentModel, decorator,
                    peruseCallback));
        }

        @Override
        public void onTagged(String url, boolean isBatch) {
            // Only batch tagging produces a tracking event.
            if (isBatch) {
                Chapter chapter = contentModel.getChapterRecord().chapter;
                ReadingTracker.getInstance().reportDifficultSentenceSegmentation(
                        false,
                        chapter.id, chapter.titleEn, chapter.titleCn,
                        contentModel.getBookId(), contentModel.getBookName()
                );
            }
        }

        @Override
        public void onReportWordIssue() {
            Intent intent = new WebIntentBuilder(context)
                    .setUrl(contentModel.getReportUrl())
                    .setListener(DefaultWebViewListener.class)
                    .build();
            context.startActivity(intent);
        }

        @Override
        public void onColor(int pv) {
            Chapter chapter = contentModel.getChapterRecord().chapter;
            ReadingTracker.getInstance().reportDifficultSentenceHintClick(
                    false,
                    chapter.id, chapter.titleEn, chapter.titleCn,
                    contentModel.getBookId(), contentModel.getBookName()
            );
        }

        @Override
        public void onFlag() {
            Intent intent = new WebIntentBuilder(context)
                    .setUrl("https://sa.reader.example/t/e1")
                    .setListener(DefaultWebViewListener.class)
                    .build();
            context.startActivity(intent);
        }

        @Override
        public void onImage(ImageView view, String audioUrl, List<String> backupUrls) {
            playAudio(view, audioUrl, backupUrls);
            ReadingTracker.getInstance().reportWordListPronounceClick(
                    AppHolder.getApp().getString(R.string.biz_reading_speaking_of_card), "单词");
        }

        // If the text view's top on screen lies below the reported bottom, each
        // TexasRecyclerViewImpl child scrolls by the negative gap. For example, a view top of 300
        // and a bottom of 120 give smoothScrollBy(0, -180).
        @Override
        public void onBounds(float left, float top, float right, float bottom) {
            // Get the screen position of the text view.
            int[] location = new int[2];
            texasView.getLocationOnScreen(location);

            if (location[1] > bottom) {
                for (int i = 0; i < texasView.getChildCount(); ++i) {
                    View view = texasView.getChildAt(i);
                    if (view instanceof TexasRecyclerViewImpl) {
                        ((TexasRecyclerViewImpl) view).smoothScrollBy(0,
                                (int) (bottom - location[1]));
                    }
                }
            }
        }

        @Override
        public void onSelect(String sourceUrl, String linkUrl) {
            if (listener != null) {
                // An empty link opens a full-screen preview of the image. This casts context to
                // FragmentActivity, so the controller must be built with one. A non-empty link
                // goes to the host.
                if (TextUtils.isEmpty(linkUrl)) {
                    ImagePreviewFragment.newInstance(sourceUrl)
                            .show(((FragmentActivity) context).getSupportFragmentManager(), null);
                } else {
                    listener.openUrl(linkUrl);
                }
            }
        }

        @Override
        public void onSize(int pos) {
            texasView.scrollToPosition(pos);
        }

        @Override
        public void onDetach() {
            if (listener != null) {
                listener.onBackClicked();
            }
        }

        // auto chooses between two fixed membership page addresses whose query parameters differ.
        // Nothing happens without a listener.
        @Override
        public void onToggleFlag(boolean auto) {
            if (listener == null) {
                return;
            }
            String url = auto
                    ? "https://web.reader.example/reading/sale/membership"
                    + "?version=members-only"
                    + "&utm_source=%E9%98%85%E8%AF%BB"
                    + "&utm_medium=APP"
                    + "&utm_term=%E7%9F%AD%E6%96%87%E9%95%BF%E9%9A%BE%E5%8F%A5-%E6%8F%90%E7%A4%BA"
                    + "&utm_content=%E7%95%85%E8%AF%BB%E5%8D%A1"
                    + "&utm_campaign=%E7%95%85%E8%AF%BB%E5%8D%A1"
                    + "&_channel_track_key=PwHOK4WF"
                    : "https://web.reader.example/reading/sale/membership"
                            + "?version=members-only"
                            + "&utm_source=%E9%98%85%E8%AF%BB"
                            + "&utm_medium=APP"
                            + "&utm_term=%E7%9F%AD%E6%96%87%E9%95%BF%E9%9A%BE%E5%8F%A5-%E7%AD%94%E6%A1%88"
                            + "&utm_content=%E7%95%85%E8%AF%BB%E5%8D%A1"
                            + "&utm_campaign=%E7%95%85%E8%AF%BB%E5%8D%A1"
                            + "&_channel_track_key=FpDYrOPx";
            listener.openUrl(url);
            ReadingTracker.getInstance().reportDifficultSentenceMembershipClick(false, auto);
        }

        @Override
        public void onResume() {
            if (listener != null) {
                listener.onFeedbackClicked();
            }
        }

        @Override
        public void onToggleLongDifficult(boolean show) {
            if (show) {
                Chapter chapter = contentModel.getChapterRecord().chapter;
                ReadingTracker.getInstance().reportDifficultSentenceSolutionClick(
                        false,
                        chapter.id, chapter.titleEn, chapter.titleCn,
                        contentModel.getBookId(), contentModel.getBookName()
                );
            }
        }

        // Opens the same membership address as openMembershipPage when a listener is set, and
        // records the trial click even without one.
        @Override
        public void onClearAll() {
            if (listener != null) {
                String url = "https://web.reader.example/reading/sale/membership"
                        + "?version=members-only"
                        + "&utm_source=%E9%98%85%E8%AF%BB"
                        + "&utm_medium=APP"
                        + "&utm_term=%E7%9F%AD%E6%96%87%E9%87%8D%E7%82%B9%E7%B2%BE%E8%AE%B2%E5%AF%BC%E6%B5%81"
                        + "&utm_content=%E7%95%85%E8%AF%BB%E5%8D%A1"
                        + "&utm_campaign=%E7%95%85%E8%AF%BB%E5%8D%A1"
                        + "&_channel_track_key=b5xKW6rd";
                listener.openUrl(url);
            }
            ReadingTracker.getInstance().reportKeypointsTrialClick(false,
                    AppHolder.getApp().getString(R.string.biz_reading_reading_page));
        }

        @Override
        public void onIdle() {
            openMembershipPage();
            ReadingTracker.getInstance().reportKeypointsTrialClick(false,
                    AppHolder.getApp().getString(R.string.biz_reading_reading_page));
        }

        @Override
        public void onDismiss2() {
            // Only the news footer fires this; the article parser's blocks never do.
        }

        @Override
        public void onRefresh() {
            if (listener != null) {
                listener.onNextChapterClicked();
            }
        }

        @Override
        public void onAttach() {
            // Opens the launcher only when Router supplied one, passing the current book id.
            if (memberChecker != null) {
                memberChecker.openLauncher(context, contentModel.getBookId(), true, 2);
            }
        }

        @Override
        public void onCollapse() {
            if (listener != null) {
                listener.onSettingsClicked();
            }
        }

        @Override
        public void onDismiss() {
            if (listener != null) {
                listener.onCatalogClicked();
            }
        }

        @Override
        public void onPause() {
            if (listener != null) {
                listener.onUnlockClicked();
            }
        }
    };

    /**
     * Plays a word only when backup URIs exist. The text is used only to build the cache key: the
     * audio name for the current type is MD5-hashed inside the peruse_audio directory. The
     * previous indicator is stopped before it is pointed at the new ImageView.
     */
    public void playAudio(ImageView view, String text, List<String> backups) {
        AudioType type = AudioTypeResolver.audioType(context);

        if (backups != null && !backups.isEmpty()) {
            audioIndicator.stop();
            audioIndicator.setImageView(view);

            String prefixStripped = AudioUrlUtils.buildAudioName(text, type);
            String directory = StorageUtils.getDirPath(1, "peruse_audio");

            MediaSource source = new MediaSource.Builder()
                    .addUris(backups)
                    .setUnique(directory, Md5Util.md5(prefixStripped))
                    .build();
            mediaPlayer.play(source);
        }
    }

    /**
     * Sends one word log, with the request on the IO scheduler and the result on the main thread.
     * On success, the key point is marked as logged, a vocabulary event is posted and the host
     * gets the converted word group, or null. Failures show a toast. The subscription is tracked
     * so release can cancel it.
     */
    public void submitWordLog(final ArticleKeyPoint vocabulary) {
        if (vocabulary == null) {
            return;
        }
        PostWordReq data = new PostWordReq(vocabulary.vocabId, 1, vocabulary.vocabContent,
                vocabulary.articleId, vocabulary.paragraphId, vocabulary.sentenceId,
                vocabulary.sentenceContent, contentModel.getBookName());

        ReadingApiService service = ReadingApiService.getInstance(context);
        Subscription request = service.postWords(data)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(SBRespController.create(
                        context,
                        new SBRespHandler<PostWordRes>() {
                            @Override
                            public void onSuccess(PostWordRes data) {
                                vocabulary.wordLogExists = true;
                                EventReporter.reportEvent(new VocabularyOption(
                                        true, vocabulary.vocabId));
                                if (listener != null) {
                                    WordGroupInfo info = data.wordIndexAnnotation;
                                    WordGroup group = info != null ? info.toWordGroup() : null;
                                    listener.onWordAdded(data.vocabId, data.paragraphId, group);
                                }
                            }

                            @Override
                            public void onFailure(Throwable error) {
                                showToast(ErrorUtils.getErrorMessage(error));
                            }
                        }
                ));
        addSubscription(request);
    }

    public void openMembershipPage() {
        if (listener != null) {
            String url = "https://web.reader.example/reading/sale/membership"
                    + "?version=members-only"
                    + "&utm_source=%E9%98%85%E8%AF%BB"
                    + "&utm_medium=APP"
                    + "&utm_term=%E7%9F%AD%E6%96%87%E9%87%8D%E7%82%B9%E7%B2%BE%E8%AE%B2%E5%AF%BC%E6%B5%81"
                    + "&utm_content=%E7%95%85%E8%AF%BB%E5%8D%A1"
                    + "&utm_campaign=%E7%95%85%E8%AF%BB%E5%8D%A1"
                    + "&_channel_track_key=b5xKW6rd";
            listener.openUrl(url);
        }
    }

    /**
     * Returns null for a null or empty selection. Otherwise it returns the distinct sentence ids
     * of the SentenceSpan tags across all paragraph selections, which can be an empty set.
     */
    public Set<String> collectSelectedWords(Selection selection) {
        if (selection == null || selection.isEmpty()) {
            return null;
        }
        Set<String> words = new HashSet<>();
        for (int i = 0, size = selection.size(); i < size; ++i) {
            ParagraphSelection selectionItem = selection.getItem(i);
            List<Object> spans = selectionItem.getSelectedTags();
            if (spans == null || spans.isEmpty()) {
                continue;
            }
            for (Object tag : spans) {
                if (tag instanceof SentenceSpan) {
                    String id = ((SentenceSpan) tag).sentenceId;
                    if (words.contains(id)) {
                        continue;
                    }
                    words.add(id);
                }
            }
        }
        return words;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Reports the reading position. It returns "" before setData, and the saved id when there is
     * no document or no usable visible index. It tries the index for true first and then the one
     * for false, and looks backward from it for the nearest Paragraph before looking forward. For
     * example, if index 5 is an image and index 4 is a paragraph, index 4's tag is returned.
     */
    public String getCurrentParagraphId() {
        if (chapterRecord == null) {
            return "";
        }

        Document document = texasView.getDocument();
        if (document == null) {
            return chapterRecord.paragraphId;
        }

        int firstVisible = texasView.findFirstVisibleIndex(true);
        if (firstVisible == -1) {
            firstVisible = texasView.findFirstVisibleIndex(false);
        }
        if (firstVisible < 0 || firstVisible >= document.size()) {
            // use default paragraphId
            return chapterRecord.paragraphId;
        }
        Paragraph paragraph;

        // first pass: backward
        for (int i = firstVisible; i >= 0; i--) {
            Segment item = document.get(i);
            if (!(item instanceof Paragraph)) {
                continue;
            }

            paragraph = (Paragraph) item;
            return (String) paragraph.getTag();
        }

        // second pass: forward
        for (int i = firstVisible + 1; i < document.size(); i++) {
            Segment item = document.get(i);
            if (!(item instanceof Paragraph)) {
                continue;
            }

            paragraph = (Paragraph) item;
            return (String) paragraph.getTag();
        }

        return chapterRecord.paragraphId;
    }

    /**
     * Selects every box whose SentenceSpan id equals the given id and keeps each accepted span in
     * matched. The selection's first paragraph is then scrolled so its bottom lands at
     * translationYOffset, and the bilingual panel opens for the first match.
     */
    @SuppressLint("RestrictedApi")
    public void scrollToWord(final Object sentenceId, int translationYOffset) {
        final List<SentenceSpan> matched = new ArrayList<>();
        Selection selection = texasView.select(new SelectionMatcher() {
            @Override
            public boolean matchBox(@NonNull Box item) {
                Object tag = item.getTag();
                if (!(tag instanceof SentenceSpan)) {
                    return false;
                }
                SentenceSpan span = (SentenceSpan) tag;
                if (!TextUtils.equals((String) sentenceId, span.sentenceId)) {
                    return false;
                }
                matched.add(span);
                return true;
            }

            @Override
            public boolean matchParagraph(@NonNull Paragraph para) {
                return true;
            }
        });

        if (selection != null && !selection.isEmpty()) {
            ParagraphSelection start = selection.getItem(0);
            // The offset is the negated distance from the target line. A selection bottom of 500
            // with translationYOffset 300 gives -200.
            texasView.scrollToPositionWithOffset(texasView.getDocument().indexOf(start.getParagraph()), false,
                    (int) -(start.getBounds().bottom - translationYOffset));
            showSelectionBilingual(matched.get(0), selection);
        }
    }

    /**
     * Scroll the given word to a preset position and underline it.
     */
    public void highlightWord(final Object sentenceId, final Object wordId, int offsetY) {
        // Matches the paragraph whose tag equals sentenceId. A null wordId selects the whole
        // paragraph, and otherwise only boxes whose sentence id equals wordId are selected. The
        // result is then adjusted by scrollToSelection.
        Selection.Styles styles = Selection.Styles
                .create(getFontSize(), texasView.getRenderOption().getSelectionBackground());

        SelectionMatcher matcher =
                new SelectionMatcher() {
                    @Override
                    public boolean matchParagraph(@NonNull Paragraph para) {
                        if (!sentenceId.equals(para.getTag())) {
                            return false;
                        }
                        return true;
                    }

                    @Override
                    public boolean matchBox(@NonNull Box box) {
                        if (wordId == null) {
                            return true;
                        }
                        Object tag = box.getTag();
                        if (!(tag instanceof SentenceSpan)) {
                            return false;
                        }
                        SentenceSpan s = (SentenceSpan) tag;
                        return TextUtils.equals((String) wordId, s.sentenceId);
                    }
                };

        Selection sel = texasView.select(matcher, false, offsetY, styles);
        scrollToSelection(sel, matcher, styles);
    }

    public Selection getSelectionFor(SelectionMatcher matcher) {
        return texasView.select(matcher);
    }

    public Selection getSelection() {
        return texasView.getSelection();
    }

    public void dismissSelection() {
        selectionHelper.cancelAndClear();
    }

    /**
     * Cancels the temporary highlight before the view is released, then frees the player and
     * cancels pending word-log requests.
     */
    public void release() {
        selectionHelper.cancelAndClear();
        texasView.release();
        mediaPlayer.release();
        unsubscribeAll();
    }

    /**
     * Posts a snapshot of the config, the render options, the current paragraph id and the saved
     * themes, which are null after resetTheme.
     */
    public void postShowNoteEvent() {
        EventReporter.reportEvent(
                new LandModeEvent(
                        contentModel,
                        texasView.getRenderOption(),
                        getCurrentParagraphId(),
                        bookTheme,
                        themeColors
                ));
    }

    public boolean shouldShowBilingualGuide() {
        return contentModel.isSentenceMarked();
    }

    public void onResume() {

    }

    public void onPause() {
    }

    public void onPageSelected(int position) {

    }

    /**
     * Looks up the custom segment in the config and scrolls to its document index. It does nothing
     * until a document exists.
     */
    public void jumpToSegment(String segmentId, boolean animate) {
        Segment segment = contentModel.getCustomSpan(segmentId);
        Document document = texasView.getDocument();
        if (document == null) {
            return;
        }
        texasView.scrollToPositionWithOffset(document.indexOf(segment), animate, 0);
    }

    /**
     * Re-parses only when the strike flag actually changes.
     */
    public void setBilingualShown(boolean showBilingual) {
        if (contentModel.isStrikeEnabled() == showBilingual) {
            return;
        }
        contentModel.setStrikeEnabled(showBilingual);
        texasView.setSource(new ArticleParser(context, contentModel, decorator, peruseCallback));
    }

    /**
     * Merges one group into the existing range map, creating the map if it is absent. A null group
     * still redraws.
     */
    public void addWordGroup(@Nullable WordGroup wordGroup) {
        if (wordGroup == null) {
            texasView.redraw();
            return;
        }
        Map<String, List<int[]>> store = contentModel.getRangeMap();
        if (store == null) {
            store = new HashMap<>();
            contentModel.setRangeMap(store);
        }
        collectIndexAnnotations(store, wordGroup);
        texasView.redraw();
    }

    /**
     * Replaces the range map, unlike addWordGroup. A null list only redraws.
     */
    public void setWordGroups(List<WordGroup> wordGroups) {
        if (wordGroups == null) {
            texasView.redraw();
            return;
        }
        indexWordGroups(wordGroups);
        texasView.redraw();
    }

    public void postArticleViewEvent(ArticleContract.ViewState model, UsedTimeManager.Session2 receiptHelper) {
        EventReporter.reportEvent(
                new ArticleViewArgs(
                        contentModel,
                        texasView.getRenderOption(),
                        model,
                        receiptHelper,
                        bookTheme,
                        themeColors
                )
        );
    }

    /**
     * Updates the logged flag of key points with the given vocab id, but only in the given
     * paragraph's list. A missing list is ignored.
     */
    public void updateKeyPointState(String wordId, String paragraphId, boolean uploaded) {
        List<ArticleKeyPoint> keyPoints = contentModel.getKeyPointsFor(paragraphId);
        if (keyPoints == null) {
            return;
        }
        for (ArticleKeyPoint keyPoint : keyPoints) {
            if (TextUtils.equals(wordId, keyPoint.vocabId)) {
                keyPoint.wordLogExists = uploaded;
            }
        }
    }

    /**
     * Same update across every paragraph's list. A null list ends the whole scan at that point.
     */
    public void updateAllKeyPointStates(String wordId, boolean uploaded) {
        Map<String, List<ArticleKeyPoint>> keyPoints = contentModel.getKeyPoints();
        for (List<ArticleKeyPoint> keyPointList : keyPoints.values()) {
            if (keyPointList == null) {
                return;
            }
            for (ArticleKeyPoint keyPoint : keyPointList) {
                if (TextUtils.equals(wordId, keyPoint.vocabId)) {
                    keyPoint.wordLogExists = uploaded;
                }
            }
        }
    }

    /**
     * The justified flag is on only when matched words are non-empty. The ignored-word set copies
     * the list, or is null, and the count defaults to 0. Then the article is re-parsed.
     */
    public void setMatchedWords(MatchedWordsRes matchedWordsRes) {
        boolean enabled = matchedWordsRes != null
                && matchedWordsRes.matchedWords != null
                && !matchedWordsRes.matchedWords.isEmpty();
        contentModel.setJustified(enabled);
        contentModel.setIgnoredWords(matchedWordsRes != null && matchedWordsRes.matchedWords != null
                ? new HashSet<>(matchedWordsRes.matchedWords)
                : null);
        contentModel.setSelectedIndex(matchedWordsRes != null ? matchedWordsRes.matchedWordsAmount : 0);
        texasView.setSource(new ArticleParser(context, contentModel, decorator, peruseCallback));
    }

    /**
     * Re-parses only on a real change of the phrase-bold flag.
     */
    public void setPhraseBold(boolean enabled) {
        if (contentModel.isPhraseBold() == enabled) {
            return;
        }
        contentModel.setPhraseBold(enabled);
        texasView.setSource(new ArticleParser(context, contentModel, decorator, peruseCallback));
    }

    /**
     * The decorator entry is dropped in every case. Only when wordIds is non-null is the marked
     * sentence with this id removed from each paragraph's list, at most one entry per list.
     * Finally the normal selection colour is restored, or the view just redraws if it is already
     * in place.
     */
    public void removeUnderline(String sentenceId, @Nullable Set<String> wordIds) {
        decorator.removeSentence(sentenceId);
        if (wordIds != null) {
            Map<String, List<MarkedSentence>> sentences = contentModel.getMarkedSentenceMap();
            for (List<MarkedSentence> list : sentences.values()) {
                Iterator<MarkedSentence> it = list.iterator();
                while (it.hasNext()) {
                    MarkedSentence markedSentence = it.next();
                    if (TextUtils.equals(markedSentence.id, sentenceId)) {
                        it.remove();
                        break;
                    }
                }
            }
        }
        RenderOption builder = texasView.getRenderOption();
        int currentSpacing = builder.getSelectionBackground();
        if (currentSpacing == lineSpacing) {
            texasView.redraw();
            return;
        }
        builder.setSelectionBackgroundColor(lineSpacing);
        texasView.setRenderOption(builder);
    }

    /**
     * Sets the finished flag on the chapter record, so setData must have run. Then it scans from
     * the end for the last FinishItem, switches it to practice mode and redraws once.
     */
    public void markFinished() {
        chapterRecord.isFinished = true;
        Document document = texasView.getDocument();
        if (document == null) {
            return;
        }
        for (int i = document.size() - 1; i >= 0; i--) {
            Segment item = document.get(i);
            if (item instanceof FinishItem) {
                FinishItem t = (FinishItem) item;
                t.setPracticeMode(true);
                texasView.redraw();
                break;
            }
        }
    }

    public void scrollToPosition(int position, boolean callIfFinished) {
        texasView.scrollToPositionWithOffset(position, callIfFinished, 0);
    }

    /**
     * A new underline absorbs older ones. In each paragraph's list, marked sentences the new one
     * contains are removed and their ids collected, and the new sentence is added unless an equal
     * one is already there. Because one marked sentence can sit in several paragraph lists, the
     * removed-id list can repeat an id.
     */
    public void addMarkedSentences(List<String> paraIds, MarkedSentence sentence) {
        Map<String, List<MarkedSentence>> sentences = contentModel.getMarkedSentenceMap();
        List<String> stickerIds = new ArrayList<>();
        for (String paraId : paraIds) {
            List<MarkedSentence> markedSentences = sentences.get(paraId);
            if (markedSentences == null) {
                markedSentences = new ArrayList<>();
                sentences.put(paraId, markedSentences);
            }
            Iterator<MarkedSentence> it = markedSentences.iterator();
            while (it.hasNext()) {
                MarkedSentence markedSentence = it.next();
                if (sentence.contains(markedSentence)) {
                    decorator.removeSentence(markedSentence.id);
                    stickerIds.add(markedSentence.id);
                    it.remove();
                }
            }
            if (markedSentences.contains(sentence)) {
                continue;
            }
            markedSentences.add(sentence);
        }
        PeruseListener listener = this.listener;
        if (listener != null) {
            listener.onUnderlinesRemoved(stickerIds);
        }
        RenderOption builder = texasView.getRenderOption();
        // Switching to the marked-sentence colour here is undone by the reset methods, which
        // restore lineSpacing.
        builder.setSelectionBackgroundColor(defaultLineSpacing);
        texasView.setRenderOption(builder);

        // The save toast appears once per install, as tracked by the book_mark_sentence preference
        // key.
        if (!NewsReadPrefs.isUnlocked(context, "book_mark_sentence")) {
            Toast.makeText(context.getApplicationContext(),
                    "已保存到「我的-笔记&划线」",
                    Toast.LENGTH_SHORT).show();
            NewsReadPrefs.setUnlocked(context, "book_mark_sentence");
        }
    }

    /**
     * Clears the decorator before changing the strategy, so decorations are rebuilt for the new
     * line breaks.
     */
    public void setBalancedBreak(boolean balanced) {
        decorator.clearAll();
        RenderOption builder = texasView.getRenderOption();
        builder.setBreakStrategy(balanced ? BreakStrategy.BALANCED : BreakStrategy.SIMPLE);
        texasView.setRenderOption(builder);
    }

    /**
     * A null sticker drops the decorator entry. For each given sentence id, the first marked
     * sentence with this underline id gets the sticker and the view redraws. With null ids, only
     * the decorator is touched.
     */
    public void updateSticker(String underlineId, @Nullable Set<String> sentenceIds, Sticker sticker) {
        if (sticker == null) {
            decorator.removeSentence(underlineId);
        }
        if (sentenceIds == null) {
            return;
        }
        for (String sentenceId : sentenceIds) {
            List<MarkedSentence> list = contentModel.getMarkedSentences(sentenceId);
            if (list == null || list.isEmpty()) {
                continue;
            }
            for (MarkedSentence sentence : list) {
                if (TextUtils.equals(underlineId, sentence.id)) {
                    sentence.sticker = sticker;
                    texasView.redraw();
                    break;
                }
            }
        }
    }

    /**
     * Applies a size level from the cached table to the config and the RenderOption. It changes
     * lineDecoration, which exists only after setData has run applyTextMetrics.
     */
    public void setFontLevel(int level, boolean bilingualCollapsed) {
        decorator.clearAll();
        TextSizeBase metrics = TextSizeCache.get(context, level, bilingualCollapsed);
        float fontSize = metrics.primaryTextSize;
        float annotationSize = metrics.iconSize;
        float lineHeight = metrics.tertiarySize;
        float spacing = metrics.spacing;
        contentModel.setBaseTextSize(fontSize);
        contentModel.setLineWidth(annotationSize);
        RenderOption builder = texasView.getRenderOption();
        builder.setTextSize(fontSize);
        builder.setParagraphSpacing(lineHeight);
        lineDecoration.marginEnd = (int) spacing;
        texasView.setRenderOption(builder);
    }

    /**
     * Scrolls to the first Paragraph whose String tag equals the id. It does nothing for an empty
     * id, a missing document or no match.
     */
    public void scrollToParagraph(String paragraphId) {
        Document document = texasView.getDocument();
        if (document != null && !TextUtils.isEmpty(paragraphId)) {
            for (int i = 0; i < document.size(); i++) {
                Segment item = document.get(i);
                if (item instanceof Paragraph && TextUtils.equals((String) ((Paragraph) item).getTag(), paragraphId)) {
                    texasView.scrollToPosition(i);
                    return;
                }
            }
        }
    }

    /**
     * Applies the family's three typefaces: two go into the config and the one requested with 1
     * goes into the RenderOption. Decorations are cleared first.
     */
    public void setFontFamily(String fontFamily) {
        decorator.clearAll();
        Typeface boldTypeface = FontTypefaces.getTypeface(context, fontFamily, 3);
        contentModel.setTypeface(boldTypeface);
        Typeface italicTypeface = FontTypefaces.getTypeface(context, fontFamily, 2);
        contentModel.setBoldTypeface(italicTypeface);
        Typeface regularTypeface = FontTypefaces.getTypeface(context, fontFamily, 1);
        RenderOption builder = texasView.getRenderOption();
        builder.setTypeface(regularTypeface);
        texasView.setRenderOption(builder);
    }

    /**
     * Loads a chapter. contentModel is filled from the view state, applyTextMetrics runs after
     * setDirty because it reads that flag for word hints, and the decorator is reset. Data-derived
     * maps are rebuilt, and finally the article is parsed. When data is null, the maps set by an
     * earlier call stay in contentModel.
     */
    public void setData(ArticleContract.ViewState model, ArticleContract.ArticleData data,
            String summaryKey, List<String> summaryKeys) {
        this.chapterRecord = model.chapterRecord;

        // Full translations are unlocked by a purchase of the bilingual service, or by membership
        // when that service is free for members.
        contentModel.setClickable(model.isLiked || model.isFollowed && model.isAudioEnabled);
        contentModel.setChapterRecord(chapterRecord);
        contentModel.setBookId(model.articleTitle);
        contentModel.setBookName(model.chapterId);
        contentModel.setReportUrl(model.bookId);
        contentModel.setJustified(model.isPlaying);
        contentModel.setUnderlined(model.isUgcVisible);
        contentModel.setHighlighted(model.isPreviewEnabled);
        contentModel.setCharacterHintsEnabled(model.previewWordCount != 0);
        contentModel.setStickers(model.stickers);
        contentModel.setWordSet(model.expandedWordIds);
        contentModel.setDisabled(model.ugcPermission != null
                && model.ugcPermission.isNoteRWForbidden());
        noteWritable = model.ugcPermission == null
                || !model.ugcPermission.isWForbidden();
        contentModel.setEnglish(model.showWordGroups);
        contentModel.setSentenceTag(summaryKey);
        contentModel.setSentenceIds(summaryKeys);
        contentModel.setDirty(model.isAudioEnabled);
        contentModel.setPageIndex(model.chapterIndex);
        // Metrics are applied with the English-book flag. This also creates lineDecoration,
        // which setFontLevel mutates later, so setFontLevel must not run before the first setData.
        applyTextMetrics(model.showWordGroups);
        decorator.clearAll();
        decorator.setStickers(model.stickers);
        contentModel.setStrikeEnabled(model.previewWordCount == 1);
        contentModel.setPhraseBold(model.bookSettings == null || model.bookSettings.isPhraseBoldOn());
        if (data != null) {
            contentModel.setColorMap(data.translations);
            if (data.longDifficultSentences != null) {
                // Long difficult sentences are grouped by paragraph id, and their total count is
                // stored separately.
                Map<String, List<LongDifficultSentenceItemBean>> longSentences = new HashMap<>();
                for (LongDifficultSentenceItemBean bean : data.longDifficultSentences) {
                    String paraId = bean.getParagraphId();
                    List<LongDifficultSentenceItemBean> list = longSentences.get(paraId);
                    if (list == null) {
                        list = new ArrayList<>();
                        longSentences.put(paraId, list);
                    }
                    list.add(bean);
                }
                contentModel.setLongSentences(longSentences);
                contentModel.setLongSentenceCount(data.longDifficultSentences.size());
            }
            contentModel.setAnnotations(data.characterAnnotations);
            contentModel.setIgnoredWords(data.matchedWords != null && data.matchedWords.matchedWords != null
                    ? new HashSet<>(data.matchedWords.matchedWords) : null);
            contentModel.setSelectedIndex(
                    data.matchedWords != null ? data.matchedWords.matchedWordsAmount : 0);

            Map<String, List<WordGroup>> coreVocabs = new HashMap<>();
            // When data is present, relatedWordGroups, pendingWordGroups and wordGroups are iterated
            // without a null check, so they must be non-null lists.
            for (WordGroup wordGroup : data.relatedWordGroups) {
                collectWordGroups(coreVocabs, wordGroup);
            }
            contentModel.setWordGroupMap(coreVocabs);
            Map<String, List<WordGroup>> commonVocabs = new HashMap<>();
            for (WordGroup wordGroup : data.pendingWordGroups) {
                collectWordGroups(commonVocabs, wordGroup);
            }
            contentModel.setSuspectedWordGroupMap(commonVocabs);
            indexWordGroups(data.wordGroups);
            contentModel.setPadding(styleProvider.getNewWordText());
            contentModel.setTextColor(
                    ContextCompat.getColor(context, R.color.biz_reading_color_character_hint));

            Map<String, List<WordGroup>> keyPointsWordGroups = new HashMap<>();
            // Each key point becomes a one-entry WordGroup keyed by its vocab content, so it can
            // be drawn like other word groups. The LinkedHashMap keeps the key points in the order
            // they arrived.
            Map<String, List<ArticleKeyPoint>> keyPoints = new LinkedHashMap<>();
            if (data.keyPoints != null && !data.keyPoints.isEmpty()) {
                for (ArticleKeyPoint keyPoint : data.keyPoints) {
                    WordGroup group = new WordGroup();
                    group.sentenceId = keyPoint.sentenceId;
                    Map<String, List<int[]>> indexAnnotations = new HashMap<>();
                    indexAnnotations.put(keyPoint.vocabContent, keyPoint.indexAnnotationIndexes);
                    group.indexAnnotation = indexAnnotations;
                    collectWordGroups(keyPointsWordGroups, group);
                    collectKeyPoints(keyPoints, keyPoint);
                }
            }
            contentModel.setLineLimit(data.keyPoints != null ? data.keyPoints.size() : 0);
            contentModel.setKeyPoints(keyPoints);

            if (data.markedSentences != null) {
                Map<String, List<MarkedSentence>> markedSentences = new HashMap<>();
                // A marked sentence is filed under every paragraph id it lists, and repeats in a
                // list are skipped. Entries without ids are dropped.
                for (MarkedSentence item : data.markedSentences) {
                    List<String> paraIds = item.sentenceIds;
                    if (paraIds == null) {
                        continue;
                    }
                    for (String paraId : paraIds) {
                        List<MarkedSentence> sentences = markedSentences.get(paraId);
                        if (sentences == null) {
                            sentences = new ArrayList<>();
                            markedSentences.put(paraId, sentences);
                        }
                        if (sentences.contains(item)) {
                            continue;
                        }
                        sentences.add(item);
                    }
                }
                contentModel.setMarkedSentences(markedSentences);
            }
            if (data.hotMarkedSentences != null) {
                Map<String, HotMarkedSentence> hotMarkedSentences = new HashMap<>();
                for (HotMarkedSentence sentence : data.hotMarkedSentences) {
                    List<String> paraIds = sentence.sentenceIds;
                    if (paraIds == null) {
                        continue;
                    }
                    for (String paraId : paraIds) {
                        // For hot sentences, the first one listing a paragraph wins, and later
                        // ones for that paragraph are ignored.
                        if (hotMarkedSentences.containsKey(paraId)) {
                            continue;
                        }
                        hotMarkedSentences.put(paraId, sentence);
                    }
                }
                contentModel.setHotSentences(hotMarkedSentences);
            }
            contentModel.setWordGroups(keyPointsWordGroups);
        }
        texasView.setSource(new ArticleParser(context, contentModel, decorator, peruseCallback));
    }

    public void clearSummaryKey() {
        contentModel.setSentenceTag(null);
    }

    /**
     * Replaces the listener. Null is allowed and silences every callback.
     */
    public void setListener(PeruseListener listener) {
        this.listener = listener;
    }

    /**
     * The themes are saved before the null check, so a null theme still clears the saved ones. The
     * fallback value 1 is passed for each bilingual colour when no bilingual theme is given.
     */
    public void applyTheme(BodyTheme theme,
            ToolbarTheme toolbarTheme,
            BilingualWindowTheme bilingualTheme) {
        this.bookTheme = theme;
        this.themeColors = toolbarTheme;

        if (theme == null)
            return;

        RenderOption builder = texasView.getRenderOption();

        // An iconColor of -1 or Integer.MAX_VALUE is treated as no accent. Otherwise the accent
        // with alpha 56 of 255, about 22% opacity, becomes the selection colour.
        int selectionColor = (toolbarTheme != null
                && toolbarTheme.iconColor != -1
                && toolbarTheme.iconColor != Integer.MAX_VALUE)
                ? ColorUtils.setAlphaComponent(toolbarTheme.iconColor, 56) : 1;

        styleProvider.applyColors(
                bilingualTheme != null ? bilingualTheme.markedRectColor : 1,
                bilingualTheme != null ? bilingualTheme.selectedForegroundColor : 1,
                bilingualTheme != null ? bilingualTheme.selectedDragViewColor : 1,
                theme.wordsHighlightBgColor,
                theme.wordsHighlightTextColor,
                theme.outlineUnderlineColor,
                theme.lectureHighlightColor,
                selectionColor);

        builder.setTextColor(theme.textColor);
        builder.setSelectedTextColor(styleProvider.getWordSelectedText());
        builder.setSelectedBgColor(styleProvider.getWordSelectedBg());

        // After styleProvider takes the new colours, both cached colours are re-read so the reset
        // methods restore the themed values.
        lineSpacing = styleProvider.getSelection();
        defaultLineSpacing = styleProvider.getMarkedSentence();
        builder.setSelectionBackgroundColor(lineSpacing);
        builder.setDragHandleColor(styleProvider.getDragHandle());

        if (toolbarTheme != null) {
            builder.setPlayingTextColor(toolbarTheme.iconColor);
        }

        Drawable background = theme.backgroundImage;
        // The background is replaced only when the theme supplies an image.
        if (background != null) {
            rootView.setBackground(background);
        }

        texasView.setRenderOption(builder);
    }

    /**
     * Restores the default colours and background, then forgets the saved themes. It does nothing
     * when no theme was applied.
     */
    public void resetTheme() {
        if (bookTheme == null) {
            return;
        }
        styleProvider.resetColors();
        int color = ContextCompat.getColor(context, R.color.color_fff_white_222222_white);
        RenderOption builder = texasView.getRenderOption();
        builder.setTextColor(ContextCompat.getColor(context, R.color.color_base_text1));
        builder.setSelectedTextColor(styleProvider.getWordSelectedText());
        builder.setSelectedBgColor(styleProvider.getWordSelectedBg());
        builder.setPlayingTextColor(styleProvider.getPlayingSentenceText());
        builder.setDragHandleColor(styleProvider.getDragHandle());
        lineSpacing = styleProvider.getSelection();
        defaultLineSpacing = styleProvider.getMarkedSentence();
        builder.setSelectionBackgroundColor(lineSpacing);
        rootView.setBackgroundColor(color);
        texasView.setRenderOption(builder);
        bookTheme = null;
        themeColors = null;
    }

    /**
     * Clears the selection and flips the shadow flag. When the config is not clickable and shadow
     * is now on, it scrolls to the position held in contentModel.getSpacing(), offset by height50.
     */
    public void toggleHighlightMode() {
        setSelectedSpan(null);
        texasView.clearSelection();
        contentModel.setShadowEnabled(!contentModel.isShadowEnabled());
        texasView.redraw();
        if (!contentModel.isClickable() && contentModel.isShadowEnabled()) {
            int offset = context.getResources()
                    .getDimensionPixelSize(R.dimen.height50);
            texasView.scrollToPositionWithOffset(contentModel.getSpacing(), true, offset);
        }
    }

    /**
     * Fully clears selection state (fade, decorated ids, selected span and view selection) and
     * restores the normal selection colour if it was changed.
     */
    public void resetSelection() {
        selectionHelper.cancelFade();

        decorator.clearDecoratedIds();

        setSelectedSpan(null);
        texasView.clearSelection();
        RenderOption builder = texasView.getRenderOption();
        int actualLineSpacing = builder.getSelectionBackground();
        if (actualLineSpacing != lineSpacing) {
            builder.setSelectionBackgroundColor(lineSpacing);
            texasView.setRenderOption(builder);
        }
    }

    /**
     * Sets the flag icon only on the note clicked last, and only when its key matches the uuid.
     */
    public void showNoteFlag(String uuid) {
        if (activeNote == null || noteFlagIcon == null) {
            return;
        }
        if (!TextUtils.equals(activeNoteId, uuid)) {
            return;
        }
        activeNote.setIcon(noteFlagIcon);
        texasView.redraw();
    }

    /**
     * Like resetSelection, but the selected span and the view selection stay.
     */
    public void resetLineSpacing() {
        decorator.clearDecoratedIds();
        RenderOption builder = texasView.getRenderOption();
        int actualLineSpacing = builder.getSelectionBackground();
        if (actualLineSpacing != lineSpacing) {
            builder.setSelectionBackgroundColor(lineSpacing);
            texasView.setRenderOption(builder);
        }
    }

    /**
     * After restoring the normal colour, it re-shows the temporary highlight with the colour
     * chosen by getLineSpacingForSelection.
     */
    public void refreshHighlight() {
        decorator.clearDecoratedIds();
        RenderOption builder = texasView.getRenderOption();
        int actualLineSpacing = builder
                .getSelectionBackground();
        if (actualLineSpacing != lineSpacing) {
            builder.setSelectionBackgroundColor(lineSpacing);
            texasView.setRenderOption(builder);
        }
        selectionHelper.highlight(getLineSpacingForSelection());
    }

    public void clearHighlights() {
        texasView.clearHighlight();
    }

    /**
     * Recomputes content padding as getTopPadding plus the given amount, passed in the same
     * argument slot the constructor uses.
     */
    public void setBottomPadding(int bottomPadding) {
        texasView.setContentPadding(0, getTopPadding() + bottomPadding, 0, 0);
    }

    /**
     * Empty ids are ignored. Otherwise the helper highlights the paragraph.
     */
    public void highlightParagraph(String paragraphId) {
        if (TextUtils.isEmpty(paragraphId)) {
            return;
        }
        selectionHelper.selectParagraph(paragraphId);
    }

    /**
     * Host callbacks. Touch callbacks arrive from the view's listeners, and onWordAdded arrives on
     * the main thread through submitWordLog's observeOn.
     */
    public interface PeruseListener {

        void onAnnotationClicked(String vocabId, String sentenceId);

        void onRenderError(String errorMessage);

        void onCatalogClicked();

        void onWordAdded(String vocabId, String paragraphId, WordGroup group);

        void onShowBilingual(BilingualViewState model);

        void onNextChapterClicked();

        void openUrl(String content);

        void onLongSentenceClicked(String sentenceId);

        /**
         * For title taps, tags and indexAnnotations are null. For highlight taps, they carry the
         * highlight's note text and ranges.
         */
        void onSentenceClicked(String sentenceId, String sentenceNumber, CharSequence sentence, int start,
                int end, @Nullable CharSequence tags,
                @Nullable List<int[]> indexAnnotations);

        /**
         * The float is the tap Y minus actionBarHeight.
         */
        void onNoteClicked(KeyedValue note, float underline);

        /**
         * Ids of underlines absorbed by a new one. The list can be empty and can repeat an id.
         */
        void onUnderlinesRemoved(List<String> removedIds);

        void onRenderSuccess();

        void onBlankClicked();

        void onDragSelectCancel();

        void onDragSelectStart();

        void onExpandAll();

        void onExpandChanged(boolean expand);

        void onFeedbackClicked();

        void onSettingsClicked();

        void onBackClicked();

        void onUnlockClicked();

    }
}
