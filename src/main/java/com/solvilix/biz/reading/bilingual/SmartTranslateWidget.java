/*
 * Shows a floating panel over a reader's text selection with translation, highlighting (marking),
 * sticker, copy, share, play, note, report and AI-explanation actions. setConfig is the entry
 * point: it stores the view state, resets the per-selection fields, lays out the sections, builds
 * a mark request from the listener's current selection, and then either loads the translation or
 * renders and shows the panel at once. Every network call runs on the io scheduler, is delivered
 * on the main thread, and is added to one CompositeSubscription that dismiss clears.
 * updateLayoutState picks the visible sections and records panelMode, and adjustTranslatePosition
 * places the bubble above or below the selection bounds. The BilingualPanel setters only store
 * flags that these methods read later, and a listener must be set before setConfig because the
 * selection is read through it.
 */
package com.solvilix.biz.reading.bilingual;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.resp.v3.RespException;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.bays4.Bays4Handler;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.model.User;
import com.solvilix.biz.reading.api.service.KtBizReadingApiService;
import com.solvilix.biz.reading.api.service.ReadingApiService;
import com.solvilix.biz.reading.cview.BubbleLayout;
import decoration.SpacingItemDecoration;
import com.solvilix.biz.reading.image.ImageLoader;
import com.solvilix.biz.reading.model.api.AISentenceAnalysisSettingsResp;
import com.solvilix.biz.reading.model.api.HotMarkedSentence;
import com.solvilix.biz.reading.model.api.MarkSentencePos;
import com.solvilix.biz.reading.model.api.MarkSentenceReq;
import com.solvilix.biz.reading.model.api.MarkedSentence;
import com.solvilix.biz.reading.model.api.SentenceTranslation;
import com.solvilix.biz.reading.model.api.Sticker;
import com.solvilix.biz.reading.texas.SentenceSpan;
import com.solvilix.biz.reading.utils.ReadingUrlBuilder;
import com.solvilix.biz.reading.utils.TextCopyUtils;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.lib.texas.renderer.selection.Selection;

import app.resources2.DimenIds;
import app.common.ui.ErrorUtils;
import logging.Logger;
import app.reading.res.ReadingDrawable;
import readingres.ReadingLayouts;
import app.reading.res.ReadingResourceIds;
import app.reading.res.ReadingStringIds;
import app.reading.res.ViewIds;
import app.schedule.MainThreadSchedulers;
import spans.ArrowIconSpan;
import tinting.SharedPrefsHelper;
import reading.tracking.ReadingTracker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SmartTranslateWidget implements View.OnClickListener, BilingualPanel {

    /**
     * Values for panelMode. MODE_POPUP_ONLY leaves only the action row, MODE_TRANSLATE shows the
     * translation content and MODE_STICKER shows the sticker list. After the initializer, only
     * updateLayoutState assigns the mode, and several callers pass it back in to keep the current
     * section.
     */
    private static final int MODE_POPUP_ONLY = 1;
    private static final int MODE_TRANSLATE = 2;
    private static final int MODE_STICKER = 3;

    private final Activity activity;
    private final ImageLoader imageLoader;
    private final User currentUser;
    /**
     * Read from the margin10 dimension. adjustTranslatePosition uses it as the horizontal inset on
     * each side when it measures the bubble width. innerMargin holds the same value and is the
     * vertical gap kept between the selection and the bubble.
     */
    private final float margin;
    private final float innerMargin;

    /**
     * Chosen at construction. It selects the API variant on every request, the trial-ended
     * wording, the AI-button path (local flag vs. server check or trial call) and the
     * constructor's share-button visibility.
     */
    private final boolean isMembershipMode;
    private boolean isShowing = false;
    @UIMode
    private int panelMode = MODE_POPUP_ONLY;

    /**
     * Feature flags filled by the interface setters: setAnimated sets translateEnabled,
     * setCancelable sets stickerEnabled, setTouchOutside sets shareEnabled, setDimBackground sets
     * playEnabled and setFocusable sets aiEnabled. They are read when the next layout pass or
     * request happens, so set them before setConfig.
     */
    private boolean translateEnabled = true;
    private boolean stickerEnabled = true;
    private boolean shareEnabled = false;
    private boolean playEnabled = false;
    private boolean aiEnabled;
    /**
     * Which translation tab is preferred. It starts from the persisted "is_bilingual_selected"
     * value and is saved again only on tab clicks. Automatic switches in loadTranslation last only
     * in memory.
     */
    private boolean isBilingualSelected;
    /**
     * Sticky placement flag. setConfig resets it, and once adjustTranslatePosition has had to put
     * the bubble below the selection, later passes prefer below while it still fits, so the bubble
     * does not jump when content changes.
     */
    private boolean isBelowSelection;
    /**
     * Set by setVisibleAnimated. When true, requestAiExplain skips the trial-feature request and
     * opens the explanation directly.
     */
    private boolean skipRemoteCheck;

    /**
     * Converted texts copied from the last translation response. setConfig sets both to null, and
     * the share action falls back between them.
     */
    private String bilingualText = "";
    private String mtText = "";

    @Nullable
    private BilingualViewState data;
    @Nullable
    private SentenceTranslation translation;
    @Nullable
    private BilingualSentenceListener listener;
    @Nullable
    private CompositeSubscription subscriptions;
    /**
     * Mark request built from the current selection and reused by highlight, copy and share.
     * dismiss clears it. loadTranslation also clears it when the server reports the sentences
     * already marked from translation, so it is rebuilt lazily on the next use.
     */
    @Nullable
    private MarkSentenceReq pendingMarkReq;
    /**
     * When true, the translation-shown event is sent once the translation response (or its
     * failure) has been handled, instead of at setConfig time.
     */
    private boolean pendingTrackSend;

    // views
    private final DragContainerLayout containerLayout;
    private final View translateLayout;
    private final BubbleLayout bubbleLayout;
    private final TextView translateText;

    private final TextView titleText;
    private final View tabBackground;
    private final View tabBilingual;
    private final View tabMt;
    private final View divider;

    private final View copyButton;
    private final TextView highlightButton;
    private final View shareButton;
    private final View reportButton;
    private final View playButton;
    private final View translateButton;
    private final View translateBackground;
    private View aiHintView;
    private final View aiExplainButton;
    private View noteButton;

    private final View userDivider;
    private final ImageView avatarView1;
    private final ImageView avatarView2;
    private final ImageView avatarView3;
    private final TextView highlightTotalText;

    private final RecyclerView stickerList;
    private final View stickerTitle;
    private final View stickerButton;
    private final View stickerCancel;
    private final View bilingualLabel;
    private final View contentLayout;

    private final StickerAdapter stickerAdapter;

    /**
     * Inflates the panel, caches every view, wires the click handlers and the sticker adapter, and
     * leaves the container GONE until showPanel fades it in. It does no network work; that starts
     * in setConfig.
     */
    public SmartTranslateWidget(Activity activity, boolean isMembershipMode) {
        this.activity = activity;
        this.isMembershipMode = isMembershipMode;
        this.imageLoader = new ImageLoader(activity);
        this.currentUser = UserHelper.getCurrentUser(activity);

        // Defaults to the bilingual tab when nothing has been stored yet.
        this.isBilingualSelected =
                SharedPrefsHelper.getBoolean(activity, "is_bilingual_selected", true);
        final Resources res = activity.getResources();
        this.margin = res.getDimension(DimenIds.margin10);
        this.innerMargin = margin;
        this.containerLayout = (DragContainerLayout) LayoutInflater.from(activity)
                .inflate(ReadingLayouts.biz_reading_layout_widget_popup_smart_translate, null);
        // Any touch reported by the drag container closes the panel through the normal fade-out
        // path.
        this.containerLayout.setListener(new DragContainerLayout.TouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                dismiss();
            }
        });

        final int arrowWidth = res.getDimensionPixelSize(DimenIds.width34);
        this.translateLayout = containerLayout.findViewById(ViewIds.layout_translate);
        this.bubbleLayout = (BubbleLayout) translateLayout;
        bubbleLayout.setArrowOffset(arrowWidth, false);
        this.translateText = containerLayout.findViewById(ViewIds.tv_translate);
        // Scrolling lets long translations scroll inside the text view. renderTranslation swaps in
        // LinkMovementMethod on the bilingual path so the trial-ended ClickableSpan can receive
        // taps.
        this.translateText.setMovementMethod(ScrollingMovementMethod.getInstance());

        this.titleText = containerLayout.findViewById(ViewIds.tv_title);
        this.titleText.setVisibility(View.VISIBLE);

        this.bilingualLabel = containerLayout.findViewById(ViewIds.tv_bilingual_label);
        this.bilingualLabel.setVisibility(View.GONE);
        this.tabBackground = containerLayout.findViewById(ViewIds.bg_tab);
        this.tabBilingual = containerLayout.findViewById(ViewIds.tab_bilingual);
        this.tabMt = containerLayout.findViewById(ViewIds.tab_mt);
        this.tabMt.setOnClickListener(this);
        this.tabBilingual.setOnClickListener(this);

        this.divider = containerLayout.findViewById(ViewIds.divider);
        this.translateButton = containerLayout.findViewById(ViewIds.tv_translate_btn);
        this.translateButton.setOnClickListener(this);
        this.translateBackground = containerLayout.findViewById(ViewIds.bg_translate_btn);
        this.translateBackground.setVisibility(View.GONE);

        this.playButton = containerLayout.findViewById(ViewIds.tv_play);
        this.playButton.setOnClickListener(this);
        this.copyButton = containerLayout.findViewById(ViewIds.tv_copy);
        this.copyButton.setOnClickListener(this);
        this.highlightButton = containerLayout.findViewById(ViewIds.tv_highlight);
        this.highlightButton.setOnClickListener(this);
        this.shareButton = containerLayout.findViewById(ViewIds.tv_share_btn);
        this.shareButton.setOnClickListener(this);
        this.reportButton = containerLayout.findViewById(ViewIds.tv_report_btn);
        this.reportButton.setOnClickListener(this);
        this.noteButton = containerLayout.findViewById(ViewIds.tv_note);
        this.noteButton.setOnClickListener(this);

        this.aiHintView = containerLayout.findViewById(ViewIds.tv_ai_hint);
        this.aiExplainButton = containerLayout.findViewById(ViewIds.iv_ai_explain);
        this.aiExplainButton.setOnClickListener(this);

        // Initial state only. Every updateLayoutState call overrides this with shareEnabled.
        shareButton.setVisibility(isMembershipMode ? View.VISIBLE : View.GONE);

        this.userDivider = containerLayout.findViewById(ViewIds.divider_user);
        this.avatarView1 = containerLayout.findViewById(ViewIds.iv_user_1);
        this.avatarView2 = containerLayout.findViewById(ViewIds.iv_user_2);
        this.avatarView3 = containerLayout.findViewById(ViewIds.iv_user_3);
        this.highlightTotalText = containerLayout.findViewById(ViewIds.tv_highlight_total);
        // The avatars and count stay hidden until updateLayoutState finds hot-marked data in the
        // view state.
        setUserInfoVisible(false);

        this.contentLayout = containerLayout.findViewById(ViewIds.content_layout);

        this.stickerTitle = containerLayout.findViewById(ViewIds.tv_sticker_title);
        this.stickerCancel = containerLayout.findViewById(ViewIds.tv_sticker_cancel);
        this.stickerButton = containerLayout.findViewById(ViewIds.tv_sticker_btn);
        this.stickerButton.setVisibility(View.GONE);
        this.stickerButton.setOnClickListener(this::onStickerButtonClick);
        this.stickerList = containerLayout.findViewById(ViewIds.rv_sticker);
        // Turning off change animations lets a selection change rebind a sticker item in place
        // without the default cross-fade.
        final RecyclerView.ItemAnimator animator = stickerList.getItemAnimator();
        if(animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        this.stickerList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        this.stickerList.addItemDecoration(new SpacingItemDecoration(
                res.getDimensionPixelSize(DimenIds.margin7),
                res.getDimensionPixelSize(DimenIds.margin4),
                res.getDimensionPixelSize(DimenIds.margin7)));
        this.stickerAdapter = new StickerAdapter(activity);

        this.stickerCancel.setOnClickListener(this::onStickerCancelClick);
        // Selecting a sticker updates the adapter highlight, shows the cancel control only while
        // something is selected (position -1 means none), lets the listener redraw the mark, and
        // saves the sticker id on the server for the current mark id (data.translationSource). A
        // null sticker sends a null id, which the cancel path also uses.
        this.stickerAdapter.setListener(new StickerAdapter.StickerListener() {
            @Override
            public void onStickerSelected(int position,
                                          int prevPosition,
                                          @Nullable Sticker sticker) {
                stickerAdapter.setSelectedPosition(position);
                stickerCancel.setVisibility(
                        stickerAdapter.getSelectedPosition() != -1 ? View.VISIBLE : View.GONE);
                if (listener != null) {
                    listener.showSticker(data.translationSource, data.markedIds, sticker);
                }
                updateMarkedSticker(data.translationSource, sticker != null ? sticker.id : null);
            }

            @Override
            public void onItemClick(int position) {
            }
        });
        stickerList.setAdapter(stickerAdapter);

        // Hidden until showPanel. isShowing stays false until a fade-in starts.
        this.containerLayout.setVisibility(View.GONE);
    }

    /**
     * Created lazily. dismiss uses clear rather than unsubscribe, so this same composite keeps
     * accepting new subscriptions on the next setConfig.
     */
    private void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    /**
     * Builds the server mark request from the listener's selection. start is the first
     * SentenceSpan's sentence id and in-sentence offset, end comes from the last selected item,
     * and sourceContent joins the selected text of each distinct sentence. Returns null when there
     * is no view state or the selection is empty. If no SentenceSpan is found, start and end stay
     * null and the content is empty.
     */
    private MarkSentenceReq buildMarkSentenceReq() {
        if (data == null) {
            Logger.w("MarkSentence", "mData or selection is null!");
            return null;
        }
        final Selection selection = listener.getSelection();
        if (selection == null || selection.isEmpty()) {
            return null;
        }

        MarkSentenceReq req = new MarkSentenceReq();

        // Sentence ids keep first-seen order through the LinkedHashSet, and each sentence's text
        // is appended only on its first occurrence.
        final StringBuilder sourceContentBuilder = new StringBuilder();
        Set<String> sentenceIds = new LinkedHashSet<>();
        final int segments = selection.size();
        for (int s = 0; s < segments; ++s) {
            final List<Object> items = selection.getItem(s).getSelectedTags();
            final int items_size = items.size();
            for (int i = 0; i < items_size; ++i) {
                Object o = items.get(i);
                if (o instanceof SentenceSpan) {
                    final SentenceSpan span = (SentenceSpan) o;
                    if (req.start == null) {
                        MarkSentencePos start = new MarkSentencePos();
                        start.sentenceId = span.sentenceId;
                        start.position = span.start;
                        req.start = start;
                    }

                    // end is set only at the globally last item, so for earlier items req.end is
                    // still null and only the final sentence can take the end-trimming branches.
                    // An end that reaches the sentence length is sent as -1, meaning "to the end
                    // of the sentence".
                    if (s == segments - 1 && i == items_size - 1) {
                        //最后一段
                        MarkSentencePos end = new MarkSentencePos();
                        end.sentenceId = span.sentenceId;
                        end.position = span.text.length() == span.end
                                ? -1
                                : span.end;
                        req.end = end;
                    }

                    // Repeated sentence: its text was already appended, usually as a full tail. At
                    // the final item, the part after span.end is trimmed off. Example: a
                    // 20-character sentence appended from the start offset to its end, with a last
                    // span end of 15, removes 20 - 15 = 5 trailing characters.
                    if (sentenceIds.contains(span.sentenceId)) {
                        if (s == segments - 1 && i == items_size - 1) {
                            int length = span.text.length() - span.end;
                            sourceContentBuilder.delete(
                                    sourceContentBuilder.length() - length,
                                    sourceContentBuilder.length());
                        }
                        continue;
                    }
                    sentenceIds.add(span.sentenceId);
                    // 处理content
                    if (req.end != null
                            && TextUtils.equals(span.sentenceId, req.start.sentenceId)
                            && TextUtils.equals(span.sentenceId, req.end.sentenceId)) {
                        final int end = (req.end.position == -1)
                                ? span.text.length()
                                : req.end.position;
                        sourceContentBuilder.append(span.text.subSequence(req.start.position, end));
                    } else if (TextUtils.equals(span.sentenceId, req.start.sentenceId)) {
                        sourceContentBuilder.append(
                                span.text.subSequence(req.start.position, span.text.length()));
                    } else if (req.end != null &&
                            TextUtils.equals(span.sentenceId, req.end.sentenceId)) {
                        final int end = (req.end.position == -1)
                                ? span.text.length()
                                : req.end.position;
                        sourceContentBuilder.append(span.text.subSequence(0, end));
                    } else {
                        sourceContentBuilder.append(span.text);
                    }
                    continue;
                }

                // 不是 sentence span
                if (s == segments - 1 && i == items_size - 1) {
                    // 最后一段
                    SentenceSpan last = findPreviousSpan(items, i);
                    if (last != null) {
                        MarkSentencePos end = new MarkSentencePos();
                        end.sentenceId = last.sentenceId;
                        end.position = last.text.length() == last.end ? -1 : last.end;
                        req.end = end;
                        if (sentenceIds.contains(last.sentenceId)) {
                            int length = last.text.length() - last.end;
                            sourceContentBuilder.delete(
                                    sourceContentBuilder.length() - length,
                                    sourceContentBuilder.length());
                        } else {
                            sourceContentBuilder.append(last.text.subSequence(0, last.end));
                        }
                    }
                }
            }
        }
        req.sentenceIds = new ArrayList<>(sentenceIds);
        req.sourceContent = sourceContentBuilder.toString();
        log("marked source content:" + req.sourceContent);
        return req;
    }

    /**
     * Builds the notice shown in place of the bilingual text once its trial has ended. Both
     * wordings end with two spaces, so the spans are placed from the end. Colour, underline and
     * click cover [length-10, length-2), which is the eight characters before the spaces, and the
     * arrow icon replaces the final space. Tapping calls listener.onDismiss.
     */
    private CharSequence buildTrialEndedText() {
        final String text = isMembershipMode
                ? "中文翻译均由权威出版社提供\n试用已结束，立即购买继续学习  "
                : "官方翻译均由海星内容团队专业编写\n试用已结束，开通会员继续学习  ";
        final SpannableString s = new SpannableString(text);
        final int textColor = ContextCompat.getColor(
                activity, ReadingResourceIds.biz_reading_color_bilingual_title);
        final int length = s.length();
        final ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);
        s.setSpan(colorSpan, length - 10, length - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        final UnderlineSpan underlineSpan = new UnderlineSpan();
        s.setSpan(underlineSpan, length - 10, length - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        final ArrowIconSpan arrowSpan =
                new ArrowIconSpan(activity,
                        ReadingDrawable.biz_reading_icon_bilingual_white_arrow);
        s.setSpan(arrowSpan, length - 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        final ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View widget) {
                if (listener != null) {
                    listener.onDismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        };
        s.setSpan(clickableSpan, length - 10, length - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    private void log(String msg) {
        Logger.d("SmartTranslateWidget", msg);
    }

    /**
     * The AI button needs sticker text. In membership mode the local aiEnabled flag decides.
     * Otherwise the server decides per text: a null response leaves the current visibility as it
     * is, and a failure hides the button.
     */
    private void updateAiExplainButton() {
        if (data == null || TextUtils.isEmpty(data.stickerText)) {
            aiExplainButton.setVisibility(View.GONE);
            return;
        }

        if (isMembershipMode) {
            aiExplainButton.setVisibility(aiEnabled ? View.VISIBLE : View.GONE);
            return;
        }

        addSubscription(ReadingApiService.getInstance(activity)
                .getAISentenceAnalysisSettings(data.stickerText)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(SBRespController.create(activity,
                        new SBRespHandler<AISentenceAnalysisSettingsResp>() {
                            @Override
                            public void onSuccess(AISentenceAnalysisSettingsResp resp) {
                                if (resp != null) {
                                    aiExplainButton.setVisibility(
                                            resp.getDisplayButton()
                                                    ? View.VISIBLE
                                                    : View.GONE);
                                }
                            }

                            @Override
                            public void onFailure(Throwable err) {
                                // 接口异常则不展示智能讲解按钮
                                aiExplainButton.setVisibility(View.GONE);
                            }
                        })));
    }

    /**
     * Fetches the translation for data.stickerText. map sits after observeOn, so
     * convertTranslation runs on the main thread. Every outcome (data, null or error) ends with
     * render, show and the deferred track, so the panel appears even when translation fails. A
     * null body is handled like a failure.
     */
    private void loadTranslation() {
        addSubscription(ReadingApiService.getInstance(activity)
                .getSentenceTranslations(null, data.stickerText, isMembershipMode)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .map(SmartTranslateWidget::convertTranslation)
                .subscribe(SBRespController.create(activity,
                        new SBRespHandler<SentenceTranslation>() {
                            @Override
                            public void onSuccess(SentenceTranslation out) {
                                if (out == null) {
                                    //  空数据当作接口失败处理
                                    translation = null;
                                    renderTranslation();
                                    showPanel();
                                    sendPendingTrack();
                                    return;
                                }

                                bilingualText = out.bilingualText;
                                mtText = out.mtText;
                                // Falls back to the other tab when the preferred kind is missing
                                // but the other exists. Example: bilingual preferred,
                                // bilingualSupport false and mtSupport true switches to machine
                                // translation. The preference is not written back here.
                                if (isBilingualSelected) {
                                    if (!out.bilingualSupport() && out.mtSupport()) {
                                        isBilingualSelected = false;
                                    }
                                } else {
                                    if (!out.mtSupport() && out.bilingualSupport()) {
                                        isBilingualSelected = true;
                                    }
                                }
                                // The server's sentence ids replace the locally known marked ids,
                                // and the listener gets the translation together with its source
                                // text.
                                if (out.sentenceIds != null) {
                                    data.markedIds = new HashSet<>(out.sentenceIds);
                                }
                                if (listener != null) {
                                    listener.showTranslation(out, out.sourceContent);
                                }
                                List<String> sentenceIds = out.sentenceIds;
                                // When the translation already reports marked sentences and
                                // data.markFromTranslation is set, the cached request is dropped
                                // so the next highlight, copy or share rebuilds it from the
                                // selection.
                                if (sentenceIds != null
                                        && !sentenceIds.isEmpty()
                                        && data.markFromTranslation) {
                                    pendingMarkReq = null;
                                }

                                translation = out;
                                renderTranslation();
                                showPanel();
                                sendPendingTrack();
                            }

                            @Override
                            public void onFailure(Throwable err) {
                                translation = null;

                                renderTranslation();

                                showPanel();
                                sendPendingTrack();
                            }
                        })));
    }

    /**
     * Same precedence as renderTranslation and onReportClick: the bilingual label when it is
     * selected and supported, otherwise the machine label when supported, otherwise null. Null
     * means no translation was shown for tracking purposes.
     */
    @Nullable
    private String getTranslateLabel() {
        if (!canTranslate()) {
            return null;
        }
        if (isBilingualSelected && translation.bilingualSupport()) {
            return "官方翻译";
        } else if (translation.mtSupport()) {
            return "智能翻译";
        }
        return null;
    }

    /**
     * Stickers count only when the feature flag is on and the view state has a non-empty list.
     */
    private boolean hasStickers() {
        return stickerEnabled
                && data != null
                && data.stickers != null
                && !data.stickers.isEmpty();
    }

    /**
     * Places the bubble relative to the selection bounds. It measures the bubble at the container
     * width minus both margins, with an UNSPECIFIED height (spec 0). Example: height 2000,
     * selection 900 to 1000, margin 30 and bubble 600 gives top room 870 > 600, so topMargin = 870
     * - 600 = 270. When isBelowSelection is already set and the bottom room (2000 - 1000 - 30 =
     * 970) fits, it goes below at 1030 instead.
     */
    private void adjustTranslatePosition() {
        if (data == null) {
            return;
        }
        final Selection selection = listener.getSelection();
        if (selection == null || selection.isEmpty()) {
            return;
        }

        final Selection.Bounds bounds = selection.getBounds();
        final float topPos;
        final float bottomPos;
        // Without bounds both edges are 0, which makes the top room negative, so the bubble goes
        // below if it fits or is pinned at the top.
        if (bounds != null) {
            topPos = bounds.top;
            bottomPos = bounds.bottom;
        } else {
            topPos = 0f;
            bottomPos = 0f;
        }
        final int width = containerLayout.getWidth();
        final int height = containerLayout.getHeight();

        final int widthSpec = View.MeasureSpec.makeMeasureSpec(
                (int) (width - margin * 2f), View.MeasureSpec.EXACTLY);
        translateLayout.measure(widthSpec, 0);
        final int translateHeight = translateLayout.getMeasuredHeight();
        final float availableTop = topPos - innerMargin;
        final float availableBottom = height - bottomPos - innerMargin;
        if (isBelowSelection && availableBottom > translateHeight) {
            positionBelowSelection(bottomPos + innerMargin);
        } else if (availableTop > translateHeight) {
            positionAboveSelection(availableTop - translateHeight);
        } else if (availableBottom > translateHeight) {
            positionBelowSelection(bottomPos + innerMargin);
            isBelowSelection = true;
        } else {
            positionAboveSelection(0f);
        }
    }

    /**
     * Stricter than canTranslate: bilingualEnable must also hold, which excludes the ended-trial
     * case. Only share uses it, so share never sends the trial-ended notice as the translation.
     */
    private boolean canShowBilingual() {
        return translation != null
                && translation.translateEnable()
                && translateEnabled
                && translation.bilingualEnable();
    }

    private boolean canTranslate() {
        return translation != null
                && translation.translateEnable()
                && translateEnabled;
    }

    /**
     * Runs each supported text through Bays4Handler.convert, mutating the response in place and
     * returning the same object. Unsupported kinds keep their raw value. A null response passes
     * through as null.
     */
    @Nullable
    private static SentenceTranslation convertTranslation(SentenceTranslation translation) {
        if (translation == null) {
            return null;
        }

        if (translation.bilingualSupport()) {
            translation.bilingualText = Bays4Handler.convert(translation.bilingualText);
        }
        if (translation.mtSupport()) {
            translation.mtText = Bays4Handler.convert(translation.mtText);
        }

        return translation;
    }

    /**
     * Switches the content to the sticker list (translate false, so updateLayoutState's both-shown
     * check cannot trip), re-places the bubble and reports the sticker action.
     */
    @SensorsDataInstrumented
    private void onStickerButtonClick(View v) {
        updateLayoutState(false, hasStickers(), canTranslate());
        adjustTranslatePosition();
        if (data != null) {
            ReadingTracker.getInstance().reportLongPress(isMembershipMode,
                    data.articleId,
                    data.paragraphId,
                    data.sentenceId,
                    data.contentLanguage,
                    "贴纸",
                    data.showTranslation);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Clears the sticker choice locally, lets the listener redraw the mark without a sticker, and
     * sends a null sticker id for the current mark.
     */
    @SensorsDataInstrumented
    private void onStickerCancelClick(View v) {
        stickerAdapter.setSelectedPosition(-1);
        stickerCancel.setVisibility(View.GONE);
        if (listener != null) {
            listener.showSticker(data.translationSource, data.markedIds, null);
        }
        updateMarkedSticker(data.translationSource, null);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Opens the marked-users page in the web container. An empty URL is only tracked and opens
     * nothing.
     */
    @SensorsDataInstrumented
    private void onUserListClick(@Nullable String userListUrl, View view) {
        if (TextUtils.isEmpty(userListUrl)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        activity.startActivity(new WebIntentBuilder(activity)
                .url(userListUrl)
                .webViewListener(DefaultWebViewListener.class)
                .build());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Toggles the mark. popupShowing means the selection is already marked, so the first branch
     * deletes the mark by its id, while the second posts the cached or freshly built request.
     * Failures only show a toast and leave the state unchanged.
     */
    private void onHighlightClick() {
        if (data == null) {
            return;
        }

        if (data.popupShowing) {
            addSubscription(ReadingApiService.getInstance(activity)
                    .deleteMarkedSentence(data.translationSource, isMembershipMode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(MainThreadSchedulers.mainThread())
                    .subscribe(SBRespController.create(activity, new SBRespHandler<JsonElement>() {
                        @Override
                        public void onSuccess(JsonElement o) {
                            // After a delete, the listener redraws the remaining marks, the button
                            // and user count return to the unmarked state, stickers are hidden (no
                            // mark to attach to), and the current translate section is kept.
                            if (listener != null) {
                                listener.showMarkedIds(data.translationSource, data.markedIds);
                            }
                            data.popupShowing = false;
                            updateHighlightButton(false);
                            updateHighlightState(false);
                            updateLayoutState(
                                    panelMode == MODE_TRANSLATE, false, canTranslate());
                            stickerAdapter.setSelectedPosition(-1);
                            adjustTranslatePosition();
                        }

                        @Override
                        public void onFailure(Throwable err) {
                            showToast(ErrorUtils.getErrorMessage(err));
                        }
                    })));
        } else {
            if (pendingMarkReq == null) {
                pendingMarkReq = buildMarkSentenceReq();
            }
            final MarkSentenceReq markReq = pendingMarkReq;
            if (markReq == null) {
                showToast(AppHolder.get().getString(
                        ReadingStringIds.biz_reading_data_exception));
                return;
            }
            addSubscription(ReadingApiService.getInstance(activity)
                    .postMarkedSentence(data.articleId, markReq, isMembershipMode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(MainThreadSchedulers.mainThread())
                    .subscribe(SBRespController.create(activity, new SBRespHandler<MarkedSentence>() {
                        @Override
                        public void onSuccess(MarkedSentence out) {
                            // The server may adjust the marked range. When start or end differ
                            // from the request (compared with equals), the view state is reset,
                            // the request is rebuilt from the selection, and the loaded
                            // translation is dropped because it no longer matches.
                            final boolean isModified = !markReq.start.equals(out.start)
                                    || !markReq.end.equals(out.end);
                            if (listener != null) {
                                listener.showMarkedSentence(out);
                            }
                            if (isModified) {
                                data.reset();
                                pendingMarkReq = buildMarkSentenceReq();
                                translation = null;
                            }
                            // The new mark id, underline id, sentence ids and sticker tag are
                            // stored so later sticker changes and deletes address this mark. The
                            // tag is "" when the mark has no sticker.
                            data.popupShowing = true;
                            data.translationSource = out.id;
                            data.translationText = out.underlineId;
                            data.markedIds = new HashSet<>(out.sentenceIds);
                            data.tag = out.sticker != null ? out.sticker.id : "";
                            stickerAdapter.selectById(data.tag);
                            updateHighlightButton(true);
                            updateHighlightState(true);
                            updateLayoutState(false, hasStickers(), canTranslate());
                            adjustTranslatePosition();
                        }

                        @Override
                        public void onFailure(Throwable err) {
                            showToast(ErrorUtils.getErrorMessage(err));
                        }
                    })));
        }
    }

    /**
     * Sends the report URL to the listener. The revise type names the translation kind currently
     * shown (same precedence as getTranslateLabel), or is null when no translation applies.
     * Nothing happens without a view state, a listener or sticker text.
     */
    private void onReportClick() {
        if (data == null || listener == null || TextUtils.isEmpty(data.stickerText)) {
            return;
        }

        final String translationReviseType;
        if (!canTranslate()) {
            translationReviseType = null;
        } else if (isBilingualSelected && translation.bilingualSupport()) {
            translationReviseType = "official";
        } else if (translation.mtSupport()) {
            translationReviseType = "ai";
        } else {
            translationReviseType = null;
        }
        final String url = ReadingUrlBuilder.buildReportUrl(
                data.source,
                isMembershipMode,
                data.articleId,
                data.bookId,
                data.sentenceId,
                "long_press",
                translationReviseType);
        log("content report url: " + url);
        listener.onPopupDismissed(url);
    }

    /**
     * Membership-mode AI explanation. Unless skipRemoteCheck is set, the trial-feature request
     * must succeed before the listener opens the explanation.
     */
    private void requestAiExplain() {
        if (skipRemoteCheck) {
            // 跳过接口校验，直接弹出智能讲解窗口
            if (listener != null) {
                listener.onWordSelected(data.stickerText);
            }
            return;
        }

        addSubscription(KtBizReadingApiService.getInstance()
                .useTrialFeature("ksxwl", data.stickerText)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(SBRespController.create(activity, new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement out) {
                        if (listener != null) {
                            listener.onWordSelected(data.stickerText);
                        }
                    }

                    @Override
                    public void onFailure(Throwable err) {
                        // Only an HTTP 400 is handled: a listener that is also a ReadingCallback
                        // is sent to a fixed URL. Any other failure does nothing.
                        if (err instanceof RespException) {
                            final RespException re = (RespException) err;
                            if (re.getHttpCode() == 400) {
                                if (listener != null && listener instanceof ReadingCallback) {
                                    ((ReadingCallback) listener).onSentenceClicked("https://sa.reader.example/t/zZA");
                                }
                            }
                        }
                    }
                })));
    }

    /**
     * Picks the text for the current tab and translation state. Bilingual text is replaced by the
     * trial-ended notice when bilingualEnable is false, and the link movement method makes that
     * notice tappable. A highlight colour of 0 hides the press highlight on the span.
     */
    private void renderTranslation() {
        final CharSequence text;
        if (canTranslate()) {
            if (isBilingualSelected && translation.bilingualSupport()) {
                text = translation.bilingualEnable()
                        ? bilingualText :
                        buildTrialEndedText();
                translateText.scrollTo(0, 0);
                translateText.setMovementMethod(LinkMovementMethod.getInstance());
                translateText.setLinkTextColor(ContextCompat.getColor(activity,
                        ReadingResourceIds.biz_reading_color_bilingual_title));
                translateText.setHighlightColor(0); // transparent
            } else if (translation.mtSupport()) {
                text = mtText;
            } else {
                text = "";
            }
        } else {
            text = "";
        }
        // Empty text collapses the translate section but keeps the sticker list if it was open.
        // Otherwise the current mode is re-applied and the text is scrolled back to the top,
        // because a previous scroll offset would otherwise carry over.
        if (TextUtils.isEmpty(text)) {
            updateLayoutState(
                    false, panelMode == MODE_STICKER, canTranslate());
        } else {
            updateLayoutState(
                    panelMode == MODE_TRANSLATE, panelMode == MODE_STICKER, canTranslate());
            translateText.setText(text);
            translateText.scrollTo(0, 0);
        }
    }

    /**
     * Updates the shared hot-mark data in place after a mark or unmark. It first removes the
     * current user from the recent list (first match only), and the count changes only when
     * hasMarked flips. Example: 5 marked with hasMarked false, then isMarked true, gives 6 and
     * puts the user first. Up to three avatars are redrawn, with a default icon for missing URLs.
     */
    private void updateHighlightState(boolean isMarked) {
        if (data == null) {
            return;
        }

        HotMarkedSentence hotMarkedSentence = data.hotMarkedSentence;
        if (hotMarkedSentence == null || hotMarkedSentence.recentUsers == null) {
            return;
        }

        // 遍历可能存在的当前用户信息，存在则删减掉
        for (Iterator<HotMarkedSentence.HotMarkedUser> it =
             hotMarkedSentence.recentUsers.iterator(); it.hasNext();) {
            HotMarkedSentence.HotMarkedUser markedUser = it.next();
            if (currentUser != null && TextUtils.equals(markedUser.userId, currentUser.userIdStr)) {
                it.remove();
                break;
            }
        }

        int markedNum = hotMarkedSentence.markedNum;
        Logger.d("SmartTranslateWidget",
                "underlineNum:" + markedNum + "\thasMarked:" + hotMarkedSentence.hasMarked);
        if (isMarked) {
            if (!hotMarkedSentence.hasMarked) {
                markedNum++;
            }
        } else {
            if (hotMarkedSentence.hasMarked) {
                markedNum--;
            }
        }
        hotMarkedSentence.hasMarked = isMarked;
        hotMarkedSentence.markedNum = markedNum;
        Logger.d("SmartTranslateWidget",
                "isMarked:" + isMarked + "\t\tmarkedNum:" + markedNum);
        // 更新划线总人数
        highlightTotalText.setText(String.format(Locale.CHINA, "%d人已划线", markedNum));
        // 如果新增划线，则自己添加到划线用户列表中
        if (isMarked && currentUser != null) {
            HotMarkedSentence.HotMarkedUser u = new HotMarkedSentence.HotMarkedUser();
            u.avatarUrl = currentUser.avatar;
            u.userId = currentUser.userIdStr;
            u.nickname = currentUser.nickname;
            hotMarkedSentence.recentUsers.add(0, u);
        }
        int size = hotMarkedSentence.recentUsers.size();
        for (int i = 0; i < 3; i++) {
            ImageView view = i == 0 ? avatarView1 : i == 1
                    ? avatarView2 : avatarView3;
            if (size <= i) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                String avatarUrl = hotMarkedSentence.recentUsers.get(i).avatarUrl;
                if (TextUtils.isEmpty(avatarUrl)) {
                    imageLoader.loadResource(ReadingDrawable.biz_reading_icon_avatar)
                            .circleCrop()
                            .into(view);
                } else {
                    imageLoader.loadUrl(avatarUrl)
                            .circleCrop()
                            .into(view);
                }
            }
        }
    }

    /**
     * Shows the server-provided count and up to three recent-user avatars. The count text opens
     * the user-list page captured from this response. A null input leaves the previous contents
     * untouched.
     */
    private void renderUserInfo(@Nullable HotMarkedSentence out) {
        if (out == null) {
            return;
        }

        Logger.d("SmartTranslateWidget",
                "renderUserInfo underlineNum:" + out.markedNum + "\thasMarked:" + out.hasMarked);
        final String userListUrl = out.userListUrl;
        highlightTotalText.setText(String.format(Locale.CHINA, "%d人已划线", out.markedNum));
        highlightTotalText.setOnClickListener(
                view -> onUserListClick(userListUrl, view));

        if (out.recentUsers != null) {
            final int size = out.recentUsers.size();
            for (int i = 0; i < 3; i++) {
                ImageView view = i == 0 ? avatarView1 : i == 1
                        ? avatarView2 : avatarView3;
                if (size <= i) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                    HotMarkedSentence.HotMarkedUser u = out.recentUsers.get(i);
                    if (TextUtils.isEmpty(u.avatarUrl)) {
                        imageLoader.loadResource(ReadingDrawable.biz_reading_icon_avatar)
                                .circleCrop()
                                .into(view);
                    } else {
                        imageLoader.loadUrl(u.avatarUrl)
                                .circleCrop()
                                .into(view);
                    }
                }
            }
        }
    }

    /**
     * Scans backwards from the index before start and returns the first SentenceSpan, or null if
     * none precedes it.
     */
    @Nullable
    private SentenceSpan findPreviousSpan(List<Object> list, int start) {
        for (int i = start - 1; i >= 0; i--) {
            Object o = list.get(i);
            if (o instanceof SentenceSpan) {
                return (SentenceSpan) o;
            }
        }
        return null;
    }

    /**
     * The highlight button switches both its label and its top drawable between the mark and
     * delete-mark variants.
     */
    private void updateHighlightButton(boolean isMarked) {
        this.highlightButton.setText(isMarked
                ? ReadingStringIds.biz_reading_translate_btn_delete_mark
                : ReadingStringIds.biz_reading_translate_btn_mark);
        this.highlightButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, isMarked ? ReadingDrawable.biz_reading_icon_bilingual_cancel_highlight
                        : ReadingDrawable.biz_reading_icon_bilingual_highlight, 0, 0);
    }

    /**
     * Applies a section combination. Showing translate and stickers together throws, so callers
     * pass false for one of them. Translate counts only when canTranslate is true. Example:
     * showTranslate true with canTranslate false gives MODE_POPUP_ONLY and hides the content
     * unless stickers are shown.
     */
    private void updateLayoutState(boolean showTranslate,
                                   boolean showSticker,
                                   boolean canTranslate) {
        if (showTranslate && showSticker) {
            throw new IllegalArgumentException("Cannot be shown together!");
        }
        this.panelMode =
                showTranslate && canTranslate ? MODE_TRANSLATE :
                        showSticker ? MODE_STICKER : MODE_POPUP_ONLY;
        this.contentLayout.setVisibility(showTranslate && canTranslate || showSticker
                ? View.VISIBLE : View.GONE);
        this.titleText.setVisibility(showTranslate && canTranslate
                ? View.VISIBLE : View.GONE);
        if (canTranslate) {
            final boolean bilingualSupported = translation != null && translation.bilingualSupport();
            final boolean mtSupported = translation != null && translation.mtSupport();
            final boolean showBilingual = isBilingualSelected && bilingualSupported;
            // Tabs appear only when both kinds exist and translate is shown. The AI hint marks
            // non-bilingual output while translate is visible. The translate button stays visible
            // whenever translating is possible, so it can toggle the section.
            if (mtSupported) {
                final int visible = showTranslate && bilingualSupported ? View.VISIBLE : View.GONE;
                this.tabBackground.setVisibility(visible);
                this.tabBilingual.setVisibility(visible);
                this.tabMt.setVisibility(visible);
                this.tabBilingual.setSelected(isBilingualSelected);
                this.tabMt.setSelected(!isBilingualSelected);
            } else {
                this.tabBackground.setVisibility(View.GONE);
                this.tabBilingual.setVisibility(View.GONE);
                this.tabMt.setVisibility(View.GONE);
            }
            this.translateButton.setVisibility(View.VISIBLE);
            this.translateText.setVisibility(showTranslate ? View.VISIBLE : View.GONE);
            this.translateBackground.setVisibility(showTranslate
                    ? View.VISIBLE : View.GONE);
            aiHintView.setVisibility(showTranslate && !showBilingual
                    ? View.VISIBLE
                    : View.GONE);
        } else {
            this.tabBackground.setVisibility(View.GONE);
            this.tabBilingual.setVisibility(View.GONE);
            this.tabMt.setVisibility(View.GONE);
            this.translateText.setVisibility(View.GONE);
            this.translateBackground.setVisibility(View.GONE);
            this.translateButton.setVisibility(View.GONE);
            aiHintView.setVisibility(View.GONE);
        }
        this.stickerTitle.setVisibility(showSticker ? View.VISIBLE : View.GONE);
        this.stickerList.setVisibility(showSticker ? View.VISIBLE : View.GONE);
        int selected = stickerAdapter.getSelectedPosition();
        // Cancel shows only with a selected sticker. The list scrolls to the selection, or to 0
        // when nothing is selected (-1).
        this.stickerCancel.setVisibility(
                showSticker && selected != -1 ? View.VISIBLE : View.GONE);
        this.stickerButton.setVisibility(View.GONE);
        if (showSticker) {
            this.stickerList.smoothScrollToPosition(Math.max(selected, 0));
        }
        // The section divider is hidden when no section is open or when hot-mark info is present,
        // which shows its own divider. Avatars beyond the recent-user count are hidden after
        // setUserInfoVisible turns all three on.
        boolean hasHotMarkedSentence = data != null && data.hotMarkedSentence != null;
        this.divider.setVisibility(
                !showTranslate && !showSticker || hasHotMarkedSentence ? View.GONE : View.VISIBLE);
        setUserInfoVisible(hasHotMarkedSentence);
        if (hasHotMarkedSentence && data.hotMarkedSentence.recentUsers != null) {
            final int size = data.hotMarkedSentence.recentUsers.size();
            if (size < 3) {
                this.avatarView3.setVisibility(View.GONE);
            }
            if (size < 2) {
                this.avatarView2.setVisibility(View.GONE);
            }
            if (size < 1) {
                this.avatarView1.setVisibility(View.GONE);
            }
        }
        this.shareButton.setVisibility(shareEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows or hides the whole hot-mark row as one group.
     */
    private void setUserInfoVisible(boolean visible) {
        this.userDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.avatarView1.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.avatarView2.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.avatarView3.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.highlightTotalText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Fades the panel in unless it is already showing. It is made visible at alpha 0 first so the
     * bubble can be measured and positioned before it appears. isShowing and listener.onShown
     * happen when the fade starts, and the start callback sets visibility again so the container
     * is visible while fading in.
     */
    private void showPanel() {
        if (isShowing()) {
            return;
        }
        containerLayout.setVisibility(View.VISIBLE);
        containerLayout.setAlpha(0f);
        adjustTranslatePosition();
        ViewPropertyAnimator animator = containerLayout.animate();
        animator.cancel();
        animator.alpha(1f)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        containerLayout.setVisibility(View.VISIBLE);
                        isShowing = true;
                        if (listener != null) {
                            listener.onShown();
                        }
                    }
                })
                .setDuration(200)
                .start();
    }

    /**
     * Moves the bubble by its top margin and flips the arrow. The positions come in as floats and
     * are truncated to whole pixels. The above variant differs only in the direction value.
     */
    private void positionBelowSelection(float y) {
        bubbleLayout.setTriangleDirection(2);
        final ViewGroup.MarginLayoutParams margin =
                (ViewGroup.MarginLayoutParams) translateLayout.getLayoutParams();
        margin.topMargin = (int) y;
        translateLayout.requestLayout();
    }

    /**
     * Only passes the given text to TextCopyUtils.show. The copy branch sets the clip itself and
     * uses this for the success message.
     */
    private void copyToClipboard(String text) {
        TextCopyUtils.show(activity, text);
    }

    private void showToast(String msg){
        Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    private void positionAboveSelection(float y) {
        bubbleLayout.setTriangleDirection(4);
        final ViewGroup.MarginLayoutParams margin =
                (ViewGroup.MarginLayoutParams) translateLayout.getLayoutParams();
        margin.topMargin = (int) y;
        translateLayout.requestLayout();
    }

    /**
     * One-shot: the flag is cleared before tracking, so the show event is sent at most once per
     * setConfig.
     */
    private void sendPendingTrack() {
        if (!pendingTrackSend) {
            return;
        }

        pendingTrackSend = false;
        trackTranslationShow();
    }

    /**
     * Reports the plain long-press event when no translation label applies. Otherwise it reports
     * the popover event with the label, bilingual support and membership validity.
     */
    private void trackTranslationShow() {
        if (data == null) {
            return;
        }
        final String label = getTranslateLabel();
        if (translation == null || label == null) {
            ReadingTracker.getInstance().reportLongPress(isMembershipMode,
                    data.articleId,
                    data.paragraphId,
                    data.sentenceId,
                    data.contentLanguage,
                    "翻译",
                    data.showTranslation);
            return;
        }
        ReadingTracker.getInstance().reportLongPressPopover(isMembershipMode,
                data.articleId,
                data.paragraphId,
                data.sentenceId,
                data.contentLanguage,
                "翻译",
                data.showTranslation,
                label,
                translation.bilingualSupport(),
                translation.isMembershipValid());
    }

    /**
     * Tab-switch tracking needs a view state, a translation and a non-null membership validity.
     * Otherwise nothing is reported.
     */
    private void trackTranslationSwitch(String label) {
        if (data == null || translation == null) {
            return;
        }
        final Boolean isMemberValid = translation.isMembershipValid();
        if (isMemberValid == null) {
            return;
        }
        ReadingTracker.getInstance().reportTranslationToggleClick(isMembershipMode,
                data.articleId,
                data.paragraphId,
                data.sentenceId,
                data.contentLanguage,
                data.showTranslation,
                label,
                isMemberValid);
    }

    /**
     * Play needs the feature flag and sticker text to send to the listener.
     */
    private void updatePlayButton() {
        boolean visible = playEnabled && this.data != null
                && !TextUtils.isEmpty(this.data.stickerText);
        this.playButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void updateReportButton() {
        if (this.reportButton == null) {
            return;
        }

        boolean visible = this.data != null && !TextUtils.isEmpty(data.stickerText);
        this.reportButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Saves the sticker choice for a mark id. A null sticker id is sent as given. Success needs no
     * UI change, because the caller already updated the adapter and the listener. Failure only
     * shows a toast.
     */
    private void updateMarkedSticker(String markedId, @Nullable String stickerId) {
        addSubscription(ReadingApiService.getInstance(activity)
                .updateMarkedSentence(markedId, stickerId, isMembershipMode)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(SBRespController.create(activity, new SBRespHandler<MarkedSentence>() {
                    @Override
                    public void onSuccess(MarkedSentence markedSentence) {
                    }

                    @Override
                    public void onFailure(Throwable err) {
                        showToast(ErrorUtils.getErrorMessage(err));
                    }
                })));
    }

    @Override
    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Stores the sticker feature flag that hasStickers reads. The parameter's value is used as
     * given.
     */
    @Override
    public void setCancelable(boolean isShowPlay) {
        this.stickerEnabled = isShowPlay;
    }

    /**
     * Stores the share flag that updateLayoutState applies on every pass.
     */
    @Override
    public void setTouchOutside(boolean isShowShare) {
        this.shareEnabled = isShowShare;
    }

    @Override
    public void setListener(@Nullable BilingualSentenceListener listener) {
        this.listener = listener;
    }

    /**
     * Fades the panel out, with isShowing false as soon as the fade starts and GONE when it ends.
     * It drops the cached mark request and clears all pending requests, so no response callback
     * reaches the panel after dismissal.
     */
    @Override
    public void dismiss() {
        pendingMarkReq = null;
        ViewPropertyAnimator animator = containerLayout.animate();
        animator.cancel();
        animator.alpha(0f)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        isShowing = false;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        containerLayout.setVisibility(View.GONE);
                    }
                })
                .setDuration(200)
                .start();

        if (subscriptions != null) {
            subscriptions.clear();
        }
    }

    /**
     * Stores the AI flag that updateAiExplainButton uses in membership mode.
     */
    @Override
    public void setFocusable(boolean showAiButton) {
        this.aiEnabled = showAiButton;
    }

    /**
     * Stores the translation flag that setConfig, canTranslate and the layout read.
     */
    @Override
    public void setAnimated(boolean translateEnabled) {
        this.translateEnabled = translateEnabled;
    }

    /**
     * Stores the play flag that updatePlayButton reads.
     */
    @Override
    public void setDimBackground(boolean enabled) {
        this.playEnabled = enabled;
    }

    /**
     * Detaches the container from any previous parent first, because a view can have only one
     * parent and addView would otherwise throw.
     */
    @Override
    public void attachTo(ViewGroup parentView) {
        final ViewGroup oldParentView = (ViewGroup) containerLayout.getParent();
        if (oldParentView != null) {
            oldParentView.removeView(containerLayout);
        }
        parentView.addView(containerLayout);
    }

    /**
     * Binds a new selection. A null state or an empty selection is ignored and the panel keeps its
     * previous state. Otherwise the per-selection fields are reset before anything renders, so
     * stale translation text or placement cannot leak into the new selection.
     */
    @Override
    public void setConfig(BilingualViewState data) {
        if (data == null) {
            return;
        }

        final Selection selection = listener.getSelection();
        if (selection == null || selection.isEmpty()) {
            return;
        }

        this.isBelowSelection = false;
        this.translation = null;
        this.data = data;
        this.bilingualText = null;
        this.mtText = null;

        this.translateText.setText("");
        noteButton.setVisibility(data.showNotes ? View.VISIBLE : View.GONE);

        this.stickerAdapter.setItems(data.stickers);
        this.stickerAdapter.selectById(data.tag);

        // In the loading state the panel opens on stickers instead of translation. Example:
        // loading true with stickers gives updateLayoutState(false, true, translateEnabled), which
        // yields MODE_STICKER.
        final boolean loading = data.loading;
        updateLayoutState(!loading && translateEnabled, loading && hasStickers(), translateEnabled);
        renderUserInfo(data.hotMarkedSentence);
        updateHighlightButton(data.popupShowing);

        // The mark request is built now, while the listener's selection matches this state. The
        // button updates follow because they read the new data.
        pendingMarkReq = buildMarkSentenceReq();
        updateReportButton();
        updatePlayButton();
        updateAiExplainButton();

        pendingTrackSend = false;

        // A translation request goes out only when translating is on and there is text. Otherwise
        // the panel renders empty translation and shows at once.
        boolean translateReqSent = translateEnabled && !TextUtils.isEmpty(data.stickerText);
        if (translateReqSent) {
            loadTranslation();
        } else {
            translation = null;
            renderTranslation();
            showPanel();
        }
        // The flag is set after the request is made. That works because the response is delivered
        // on the main thread after this method returns. Loading or no-request cases report
        // immediately, labelled as the sticker or translation action.
        if (!data.loading && translateReqSent) {
            // defer sending translation show track after the response
            pendingTrackSend = true;
        } else {
            ReadingTracker.getInstance().reportLongPress(
                    isMembershipMode,
                    data.articleId,
                    data.paragraphId,
                    data.sentenceId,
                    data.contentLanguage,
                    data.loading ? "贴纸" : "翻译",
                    data.showTranslation);
        }
    }

    /**
     * Stores skipRemoteCheck, which lets requestAiExplain open the explanation without the
     * trial-feature request.
     */
    @Override
    public void setVisibleAnimated(boolean visible) {
        this.skipRemoteCheck = visible;
    }

    @IntDef({MODE_POPUP_ONLY, MODE_TRANSLATE, MODE_STICKER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface UIMode {
    }

    /**
     * Dispatches by view identity. Every branch ends with the auto-track call, and taps on the
     * container itself do nothing.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(final View view) {
        if (view == containerLayout) {
        } else if (view == highlightButton) {
            onHighlightClick();
            // The label comes from popupShowing before the asynchronous request completes, so it
            // names the action requested: remove when the selection was already marked.
            if (data != null) {
                ReadingTracker.getInstance().reportLongPress(isMembershipMode,
                        data.articleId,
                        data.paragraphId,
                        data.sentenceId,
                        data.contentLanguage,
                        data.popupShowing ? "取消划线" : "划线",
                        data.showTranslation);
            }
        } else if (view == playButton) {
            if (data != null) {
                ReadingTracker.getInstance().reportLongPress(isMembershipMode,
                        data.articleId,
                        data.paragraphId,
                        data.sentenceId,
                        data.contentLanguage,
                        "逐句播放",
                        data.showTranslation);
                if (listener != null) {
                    listener.onStickerTapped(data.stickerText);
                }
            }
        } else if (view == copyButton) {
            // Copies the translation's source text when present, otherwise the mark request's
            // content. A toast is shown when both are empty.
            String text = translation != null ? translation.sourceContent : null;
            if (TextUtils.isEmpty(text)) {
                if (pendingMarkReq == null) {
                    pendingMarkReq = buildMarkSentenceReq();
                }
                final MarkSentenceReq req = pendingMarkReq;
                text = req != null ? req.sourceContent : null;
            }
            if (TextUtils.isEmpty(text)) {
                showToast("选中文本没有内容，请联系管理员");
            } else {
                ClipboardManager clipboard = (ClipboardManager) activity.
                        getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(null, text);
                clipboard.setPrimaryClip(clip);
                copyToClipboard("复制成功！");
                if (data != null) {
                    ReadingTracker.getInstance().reportLongPress(isMembershipMode,
                            data.articleId,
                            data.paragraphId,
                            data.sentenceId,
                            data.contentLanguage,
                            "复制",
                            data.showTranslation);
                }
            }
        } else if (view == translateButton) {
            // Toggles the translate section: it opens unless it is already the current mode, and
            // stickers are closed either way. Each toggle reports a show event.
            updateLayoutState(panelMode != MODE_TRANSLATE, false, canTranslate());
            adjustTranslatePosition();
            trackTranslationShow();
        } else if (view == shareButton) {
            if (listener != null) {
                // Shares bilingual text only when it is usable, falling back to machine text. The
                // source comes from the translation, else the cached request, else "".
                String translatedText = canShowBilingual() ? bilingualText : "";
                if (TextUtils.isEmpty(translatedText) && !TextUtils.isEmpty(mtText)) {
                    translatedText = mtText;
                }
                String sourceContent;
                if (translation != null) {
                    sourceContent = translation.sourceContent;
                } else {
                    sourceContent = pendingMarkReq != null ? pendingMarkReq.sourceContent : "";
                }
                listener.onNoteSaved(sourceContent, translatedText);
            }
            if (data != null) {
                ReadingTracker.getInstance().reportLongPress(isMembershipMode,
                        data.articleId,
                        data.paragraphId,
                        data.sentenceId,
                        data.contentLanguage,
                        "分享",
                        data.showTranslation);
            }
        } else if (view == aiExplainButton) {
            // Membership mode goes through the trial check in requestAiExplain. Otherwise the
            // explanation opens directly.
            if (isMembershipMode) {
                requestAiExplain();
            } else if (listener != null) {
                listener.onWordSelected(data.stickerText);
            }
            if (data != null) {
                ReadingTracker.getInstance().reportLongPress(isMembershipMode,
                        data.articleId,
                        data.paragraphId,
                        data.sentenceId,
                        data.contentLanguage,
                        "AI讲解",
                        data.showTranslation);
            }
        } else if (view == noteButton) {
            // The note source prefers the translation's source text, then the selected text, then
            // "". The panel is dismissed before the listener receives the note text, the sticker
            // text as tag, and the source.
            CharSequence sourceText = translation != null && !TextUtils.isEmpty(translation.sourceContent)
                    ? translation.sourceContent
                    : data != null
                            ? data.selectedText != null ? data.selectedText : ""
                            : "";
            if (data != null) {
                ReadingTracker.getInstance().reportLongPress(isMembershipMode,
                        data.articleId,
                        data.paragraphId,
                        data.sentenceId,
                        data.contentLanguage,
                        "笔记",
                        data.showTranslation);
            }
            String noteText = data != null && data.noteText != null
                    ? data.noteText
                    : "";
            String tag = data != null && data.stickerText != null
                    ? data.stickerText
                    : "";
            dismiss();
            if (listener != null) {
                listener.onTextCopied(noteText, tag, sourceText);
            }
        } else if (view == reportButton) {
            onReportClick();
            if (data != null) {
                ReadingTracker.getInstance().reportLongPress(isMembershipMode,
                        data.articleId,
                        data.paragraphId,
                        data.sentenceId,
                        data.contentLanguage,
                        "报错",
                        data.showTranslation);
            }
        } else if (view == tabBilingual) {
            // Each tab tap re-renders, re-places the bubble, persists the choice and tracks it. A
            // tap on the already-selected tab does nothing.
            if (!isBilingualSelected) {
                isBilingualSelected = true;
                renderTranslation();
                adjustTranslatePosition();
                SharedPrefsHelper.putBoolean(activity, "is_bilingual_selected", true);
                trackTranslationSwitch("官方翻译");
            }
        } else if (view == tabMt) {
            if (isBilingualSelected) {
                isBilingualSelected = false;
                renderTranslation();
                adjustTranslatePosition();
                SharedPrefsHelper.putBoolean(activity, "is_bilingual_selected", false);
                trackTranslationSwitch("智能翻译");
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
