/*
 * Drives a word-lookup panel: it fills a header (word, pronunciation, audio and add icons) and a
 * definitions area from a VocabWrapper, recolours it from an optional PanelTheme, and shrinks the
 * header as a scroll view scrolls. The constructor binds views inside the inline root, and
 * attachToPanel can later move the header fields onto a separate scrolling panel while the
 * definitions stay in the inline root. setData resets every view, then calls bindVocab, which
 * picks plain Chinese definitions or a Collins-style layout with a header entry plus inflated
 * items. onScrollChanged, applyTheme and resetColors all read the shared theme, expanded and
 * actionsVisible state, so theme and scroll changes stay consistent in either order. Clicks go
 * through onClick to a Listener, which must be set before any click or Collins render.
 */
package com.solvilix.biz.reading.ws.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.bay.biz.words.model.Interpretation;
import com.solvilix.biz.reading.databinding.BizReadingLayoutWsNewsWordPanelBinding;
import com.solvilix.biz.reading.model.api.BizReadingSettings;
import com.solvilix.biz.reading.model.api.CheckCoreWordResItem;
import com.solvilix.biz.reading.utils.AudioTypeResolver;
import com.solvilix.biz.reading.utils.ColorUtil;
import com.solvilix.biz.reading.utils.FontTypefaces;
import com.solvilix.biz.reading.utils.ReadingDrawableUtil;
import com.solvilix.biz.reading.ws.model.VocabWrapper;

import app.resources2.ColorIds;
import app.resources2.DimenIds;
import applet.AppletService;
import app.analytics2.EventReporter;
import readingres.ReadingColors;
import app.reading.res.ReadingDrawable;
import readingres.ReadingLayouts;
import app.reading.res.ReadingStringIds;
import app.reading.res.ViewIds;
import service.Router;
import reading.tracking.ReadingTracker;
import tinting.DensityUtil;
import tinting.TintUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Not a View itself: wraps an already inflated root and keeps references to its children. Header
 * fields are reassigned by attachToPanel, so after that call they point at the panel's views
 * rather than at rootView's.
 */
public class NewsWordPanelView implements View.OnClickListener {
    /**
     * Inline root passed to the constructor. setData and setPronVisible also update this root's
     * content and pron views directly, so both copies stay in sync after attachToPanel rebinds the
     * header fields.
     */
    private final View rootView;
    private final BizReadingLayoutWsNewsWordPanelBinding binding;
    // Word Info
    private ViewGroup wordInfoContainer;
    /**
     * Header views below this line are not final because attachToPanel swaps them for the panel's
     * copies.
     */
    private TextView contentView;
    private ImageView audioButton;
    private TextView pronView;
    private ImageView addButton;
    /**
     * Plain (non-Collins) Chinese definitions always live in the inline root and are never
     * rebound.
     */
    private final LinearLayout cnDefContainer;
    private final TextView cnDefView;

    private ViewGroup collinsStatusLayout;
    private View collinsLabelIcon;
    private TextView collinsStatusView;
    private LinearLayout moreCollinsContainer;
    private TextView moreCollinsButton;
    private TextView appletButton;
    private View importantLayout;
    private ViewGroup collinsLabelContainer;
    private View issueIcon;

    private final Context context;
    private final Typeface pronTypeface;
    private final Typeface contentTypeface;

    private final int defaultTextColor;

    /**
     * Colour set applied by applyTheme; a null theme means default colours, restored by
     * resetColors.
     */
    public static class PanelTheme {
        public Drawable backgroundDrawable;
        public int topTextColor;
        public int pronColor;
        /**
         * Integer.MIN_VALUE marks cnColor and enColor as unset. applyTheme replaces the sentinel
         * with a default on this same object before use.
         */
        public int cnColor = Integer.MIN_VALUE;
        public int enColor = Integer.MIN_VALUE;
        /**
         * Used for the add-to-notebook action and as the header text colour once scrolling reaches
         * progress 0.
         */
        public int notebookColor;
        public int descColor;
        public int iconTint;
        /**
         * Panel background while expanded; applyTheme and resetColors fall back to transparent or
         * normalBgColor otherwise.
         */
        public int panelBgColor;
    }

    /**
     * Posted through EventReporter by onScrollChanged: true when scroll progress reaches 0, false
     * when it returns to 1.
     */
    public static class PanelVisibilityEvent {
        public boolean visible;

        public PanelVisibilityEvent(boolean visible) {
            this.visible = visible;
        }
    }

    /**
     * Null until setListener. onClick checks it first, but onNotebookClicked,
     * onDescriptionClicked, openMembershipPage* and the Collins branch of bindVocab call it
     * without a check.
     */
    private Listener listener;

    public interface Listener {
        /**
         * Called after a Collins layout is rendered, with the same flags that bindVocab received.
         */
        void onCollinsShown(boolean showAll, boolean showImportant);

        void onAdd();

        void onDelete();

        /**
         * Receives the button's activated state after the toggle, so true means every definition
         * is now shown.
         */
        void onExpandStateChanged(boolean expanded);

        /**
         * openUrl and openUrlNative receive the same membership address; which one is used depends
         * on the clicked view.
         */
        void openUrl(String url);

        void openUrlNative(String url);

        void onSettingRequested();

        /**
         * iconTintColor is Integer.MIN_VALUE when no theme is applied.
         */
        void tintAudioButton(ImageView audioButton, int iconTintColor);

        void onIssueClick();
    }

    private PanelTheme theme;
    /**
     * Only meaningful while textColorChosen is true. resetColors clears that flag, so the next
     * applyTheme starts from theme.topTextColor.
     */
    private int currentTextColor = -1;
    /**
     * Set by applyTheme and cleared by resetColors; lets applyTheme keep a colour that scrolling
     * picked instead of overwriting it with topTextColor.
     */
    private boolean textColorChosen = false;
    /**
     * Applet status read once in the constructor; bindVocab compares it with "SUSPENDED" and
     * "UNUSED".
     */
    private final String wordStatus;
    /**
     * Last word passed to setData. hasAudio, applyActionVisibility and updateNotebookViews
     * dereference it, so setData must run before scrolling or theming reaches them.
     */
    private VocabWrapper vocabWrapper;
    /**
     * Stored only so onExpandClicked can pass it back unchanged to setData.
     */
    private int sourceType = 1;
    /**
     * Reused Collins item views indexed like the definition list. Slot 0 holds a ViewStub because
     * definition 0 goes to the header views, so item i stays at index i.
     */
    private List<View> collinsViews;
    /**
     * Scrolling panel root from attachToPanel; its background and top padding are animated by
     * onScrollChanged. Null before attachToPanel, and onScrollChanged does not check it.
     */
    private ViewGroup panelRoot;
    @Nullable
    private NestedScrollView scrollView;
    @Nullable
    private TextView addToNotebookView;
    @Nullable
    private TextView descriptionView;
    /**
     * Scroll metrics and text sizes use 0 as "not yet measured" and are filled lazily on the first
     * onScrollChanged call; once set they are never recomputed.
     */
    private float maxScrollDistance = 0;
    private float scrollRange = 0;
    private float triggerHeight = 0;
    private float maxContentTextSize = 0;
    private float minContentTextSize = 0;
    private float maxPronTextSize = 0;
    /**
     * Starts at 0F, so a first scroll callback whose progress is exactly 0 returns before anything
     * is resized.
     */
    private float lastProgress = 0F;
    /**
     * True once scroll progress has reached 0 and false again at progress 1; it selects highlight
     * versus normal backgrounds and which action views appear.
     */
    private boolean expanded = false;
    /**
     * Last value given to applyActionVisibility; updateNotebookViews reads it to keep actions
     * hidden while scrolling.
     */
    private boolean actionsVisible = false;
    /**
     * Panel top padding at progress 1; collapsedPaddingTop is 30 percent of it and is the padding
     * at progress 0.
     */
    private float basePaddingTop;
    private float collapsedPaddingTop;
    /**
     * Background colours used when no theme is set: normal at the top, highlight once expanded.
     */
    private int normalBgColor;
    private int highlightBgColor;
    /**
     * Button backgrounds loaded once so applyTheme can switch between them without reloading
     * resources.
     */
    private final Drawable bgRoundWhite12;
    private final Drawable bgRoundWhite40;
    private final Drawable bgRoundWhite40Wide;

    /**
     * Binds every view in the inline root, sets fonts and registers this object as the click
     * handler. The Collins fields declared lower down are final and assigned here as well.
     */
    public NewsWordPanelView(View root) {
        binding = BizReadingLayoutWsNewsWordPanelBinding.bind(root);
        rootView = root;
        context = root.getContext();
        pronTypeface = FontTypefaces.loadFont(context, FontTypefaces.INTER_REGULAR);
        contentTypeface = FontTypefaces.loadFont(context, FontTypefaces.INTER_BOLD);
        defaultTextColor = ContextCompat.getColor(context, ColorIds.color_base_text5);
        bgRoundWhite12 = ContextCompat.getDrawable(context, ReadingDrawable.biz_reading_bg_shape_round_ffffff_12p_corner_7);
        bgRoundWhite40 = ContextCompat.getDrawable(context, ReadingDrawable.biz_reading_bg_shape_round_ffffff_40p_corner_7);
        bgRoundWhite40Wide = ContextCompat.getDrawable(context, ReadingDrawable.biz_reading_bg_shape_round_ffffff_40p_corner_10);

        // Routes to AppletService through the service router; the result is cached for the life of
        // this view.
        wordStatus = loadService();

        wordInfoContainer = root.findViewById(ViewIds.container_word_info);
        contentView = root.findViewById(ViewIds.content);
        contentView.setTypeface(contentTypeface);
        audioButton = root.findViewById(ViewIds.audio);
        pronView = root.findViewById(ViewIds.pron);
        pronView.setTypeface(pronTypeface);
        addButton = root.findViewById(ViewIds.add);
        cnDefContainer = root.findViewById(ViewIds.container_cn_def);
        cnDefView = root.findViewById(ViewIds.cn_def);
        appletButton = root.findViewById(ViewIds.enable_applet);
        issueIcon = root.findViewById(ViewIds.iv_ws_issue_2);
        collinsLabelContainer = root.findViewById(ViewIds.news_collins_label_container);
        importantLayout = root.findViewById(ViewIds.ws_layout_important_2);
        // The important-root tag only reports an analytics event; it opens nothing.
        importantLayout.setOnClickListener(v -> {
            ReadingTracker.getInstance().reportWordListTagClick("释义框","重要词根");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The core-word tag label also only reports analytics, sending its current text as the tag
        // name.
        binding.newsCollinsLabelContainer.tvLabel.getRoot().setOnClickListener(v -> onCollinsLabelClicked(v));
        // collins 释义框
        collinsDefContainer = root.findViewById(ViewIds.container_collins_def);
        collinsEnTopView = root.findViewById(ViewIds.collins_def_en_top);
        collinsEnTopView.setTypeface(pronTypeface);
        collinsCnTopView = root.findViewById(ViewIds.collins_def_cn_top);
        collinsStatusLayout = root.findViewById(ViewIds.collins_status_layout);
        collinsLabelIcon = root.findViewById(ViewIds.iv_collins_label);
        collinsStatusView = root.findViewById(ViewIds.collins_status);
        moreCollinsContainer = root.findViewById(ViewIds.container_more_collins_def);
        moreCollinsButton = root.findViewById(ViewIds.collins_def_more);
        // All these views share onClick, which tells them apart by identity; attachToPanel
        // registers the panel's add and word-info views the same way.
        wordInfoContainer.setOnClickListener(this);
        appletButton.setOnClickListener(this);
        moreCollinsButton.setOnClickListener(this);
        collinsLabelIcon.setOnClickListener(this);
        collinsStatusView.setOnClickListener(this);
        issueIcon.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    /**
     * Debug logging under a fixed tag; used only by bindVocab.
     */
    private static void logDebug(String s) {
        Log.d("NewsWordPanelView", s);
    }

    private String loadService() {
        return Router.getInstance()
                .getService(AppletService.class)
                .getAppletStatus(context);
    }

    private void openMembershipPage() {
        listener.openUrl(
                "https://web.example/reading/sale/membership?version=members-only"
        );
    }

    /**
     * The native variant is triggered by the applet button, the other by the Collins label icon.
     */
    private void openMembershipPageNative() {
        listener.openUrlNative(
                "https://web.example/reading/sale/membership?version=members-only"
        );
    }

    /**
     * With show false every action is hidden. Otherwise expanded chooses the text actions
     * (description when the word is already in the notebook, add-to-notebook when not) and not
     * expanded chooses the icons. The text views are null until attachToPanel, hence the checks.
     */
    private void applyActionVisibility(boolean show) {
        actionsVisible = show;
        if (!show) {
            if (descriptionView != null) {
                descriptionView.setVisibility(View.GONE);
            }
            if (addToNotebookView != null) {
                addToNotebookView.setVisibility(View.GONE);
            }
            addButton.setVisibility(View.GONE);
            return;
        }
        // Expanded hides both icons; only one text action ends up visible, decided by
        // vocabWrapper.isExist().
        if (expanded) {
            if (descriptionView != null) {
                descriptionView.setVisibility(vocabWrapper.isExist() ? View.VISIBLE : View.GONE);
            }
            if (addToNotebookView != null) {
                addToNotebookView.setVisibility(vocabWrapper.isExist() ? View.GONE : View.VISIBLE);
            }
            addButton.setVisibility(View.GONE);
            audioButton.setVisibility(View.GONE);
        } else {
            if (descriptionView != null) {
                descriptionView.setVisibility(View.GONE);
            }
            if (addToNotebookView != null) {
                addToNotebookView.setVisibility(View.GONE);
            }
            addButton.setVisibility(View.VISIBLE);
            if (hasAudio()) {
                audioButton.setVisibility(View.VISIBLE);
            }

        }
        // Only without a theme and at scroll top does the panel fall back to its normal colour;
        // themed panels are coloured by applyTheme and onScrollChanged.
        if (theme == null && scrollView != null && scrollView.getScrollY() == 0) {
            panelRoot.setBackgroundColor(normalBgColor);
        }
    }

    /**
     * The activated state of the more button is the current "show all" flag. It is flipped by
     * re-running setData with expanded true and the opposite collapsed value, keeping the current
     * important-tag visibility.
     */
    private void onExpandClicked() {
        // setData resets the button to inactive and the renderers set it from the flag, but
        // renderCollinsDefs can return early, so the state is set again explicitly afterwards.
        if (!moreCollinsButton.isActivated()) {
            setData(vocabWrapper, true, true, importantLayout.getVisibility() == View.VISIBLE, sourceType);
            updateExpandButton(true);
        } else {
            setData(vocabWrapper, true, false, importantLayout.getVisibility() == View.VISIBLE, sourceType);
            updateExpandButton(false);
        }
        // Reads the state after updateExpandButton, so the listener sees the new value.
        if (listener != null) {
            listener.onExpandStateChanged(moreCollinsButton.isActivated());
        }
    }

    /**
     * The activated state drives both the label text and what onExpandClicked does on the next
     * tap.
     */
    private void updateExpandButton(boolean activated) {
        moreCollinsButton.setActivated(activated);
        if (activated) {
            moreCollinsButton.setText(context.getString(ReadingStringIds.biz_reading_pack_up));
        } else {
            moreCollinsButton.setText(context.getString(ReadingStringIds.biz_reading_expand_all));
        }
    }

    /**
     * Reached by tapping the word-info container. Playback and tinting are left to the listener,
     * which gets the theme's icon tint or Integer.MIN_VALUE when unthemed.
     */
    private void onAudioClicked() {
        if (listener == null) {
            return;
        }
        int tint = Integer.MIN_VALUE;
        if (theme != null) {
            tint = theme.iconTint;
        }
        listener.tintAudioButton(audioButton, tint);

    }

    /**
     * Tap handler for the core-word tag label; sends its visible text as the tag name.
     */
    @SensorsDataInstrumented
    private void onCollinsLabelClicked(View view) {
        ReadingTracker.getInstance().reportWordListTagClick("释义框", binding.newsCollinsLabelContainer.tvLabel.getRoot().getText().toString());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }



    /**
     * Add-to-notebook text action from the panel; unlike the add icon it calls the listener
     * without a null check.
     */
    @SensorsDataInstrumented
    private void onNotebookClicked(View view) {
        listener.onAdd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Description text action, shown only for words already in the notebook, so tapping it removes
     * the word and reports the removal.
     */
    @SensorsDataInstrumented
    private void onDescriptionClicked(View view) {
        listener.onDelete();
        ReadingTracker.getInstance().reportWordRemove(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Audio counts as available only with a non-empty audio name and at least one audio URL.
     */
    private boolean hasAudio() {
        return !TextUtils.isEmpty(vocabWrapper.getAudioName()) && vocabWrapper.getAudioUrls() != null && !vocabWrapper.getAudioUrls().isEmpty();
    }

    /**
     * expand is true when the header is back at the top. Audio follows it when the word has audio. The add icon
     * follows it only while actions are visible. Only the one text action that matches the
     * notebook state is toggled, the opposite way.
     */
    private void updateNotebookViews(boolean expand) {
        audioButton.setVisibility(expand && hasAudio() ? View.VISIBLE : View.GONE);
        if (actionsVisible) {
            addButton.setVisibility(expand ? View.VISIBLE : View.GONE);
        } else {
            addButton.setVisibility(View.GONE);
        }

        if (vocabWrapper.isExist()) {
            if (descriptionView != null) {
                descriptionView.setVisibility(expand || !actionsVisible ? View.GONE : View.VISIBLE);
            }
        } else {
            if (addToNotebookView != null) {
                addToNotebookView.setVisibility(expand || !actionsVisible ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Updates both the field and the inline root's pron view, which differ after attachToPanel.
     */
    private void setPronVisible(boolean visible) {
        pronView.setVisibility(visible ? View.VISIBLE : View.GONE);
        rootView.findViewById(ViewIds.pron).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Turns <vocab> markup into <strong> for Html.fromHtml. Empty or null input gives "".
     */
    private String convertVocabTags(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // The reluctant (.*?) matches each tag pair separately: "<vocab>run</vocab> and
        // <vocab>go</vocab>" gives two strong spans, not one span across both.
        Pattern userPattern = Pattern.compile("<vocab>(.*?)</vocab>");
        Matcher userMatcher = userPattern.matcher(text);
        text = userMatcher.replaceAll("<strong>$1</strong>");
        return text;
    }

    /**
     * Builds one HTML string of Chinese definitions joined by <br>. Without showAll at most 4
     * entries are shown; with showAll but not showMore also 4; only showAll with showMore shows
     * every entry.
     */
    private void renderNormalDefs(List<Interpretation> defs, boolean showAll, boolean showMore) {
        if (defs == null || defs.isEmpty()) {
            cnDefContainer.setVisibility(View.GONE);
            return;
        }
        // remove 不含汉语释义的词性
        List<Interpretation> shorten = new ArrayList<>(defs);
        // Works on a copy so the caller's list is untouched; i is decremented after each removal
        // so the element that shifts into slot i is still checked.
        for (int i = 0; i < shorten.size(); i++) {
            boolean hasCnDef = false;
            for (Interpretation.Content content : shorten.get(i).getContentList()) {
                if (content.getLanguage() == Interpretation.Content.Language.CN) {
                    hasCnDef = true;
                    break;
                }
            }
            if (!hasCnDef) {
                shorten.remove(i);
                i--;
            }
        }
        StringBuilder cnDefs = new StringBuilder();
        int maxLen = shorten.size();
        // Example with 6 entries left after filtering: showAll true and showMore false stops at i
        // = 4, so 4 are shown and the more button appears below because 6 > 4.
        for (int i = 0; i < maxLen && (showAll || i < 4) && (!showAll || showMore || i < 4); i++) {
            if (i != 0) {
                cnDefs.append("<br>");
            }
            Interpretation d = shorten.get(i);
            // def cn
            String defCn = "";
            for (Interpretation.Content contentBean : d.getContentList()) {
                if (contentBean.getLanguage() == Interpretation.Content.Language.CN) {
                    defCn = contentBean.getText();
                    break;
                }
            }
            // Entries whose Chinese text is empty are skipped, but a <br> was already added for i
            // > 0, so blank lines can appear.
            if (!TextUtils.isEmpty(defCn)) {
                String itemText = joinPosAndDef(d.getPartOfSpeech(), defCn);
                cnDefs.append(itemText);
            }
        }

        // Nothing usable left (for example every Chinese text empty) hides the container instead
        // of showing an empty block.
        if (TextUtils.isEmpty(cnDefs.toString())) {
            cnDefContainer.setVisibility(View.GONE);
            return;
        }
        cnDefView.setText(Html.fromHtml(cnDefs.toString()));
        cnDefContainer.setVisibility(View.VISIBLE);

        // The more button only appears when there is more than the 4-entry preview; setData hid it
        // beforehand.
        if (showAll) {
            if (shorten.size() > 4) {
                moreCollinsButton.setVisibility(View.VISIBLE);
            }
        }
        updateExpandButton(showMore);
    }

    /**
     * Renders Collins definitions from index 1 on, since index 0 is drawn by renderCollinsHeader.
     * A null, empty or single-entry list returns early, leaving only the header.
     */
    private void renderCollinsDefs(List<Interpretation> defs, boolean showAll, boolean showMore) {
        if (defs == null || defs.isEmpty() || defs.size() == 1) {
            // fallback
            return;
        }

        // Cleared first because cached item views are added again on every render.
        moreCollinsContainer.removeAllViews();

        // When false, Chinese lines are hidden and the part of speech moves onto the English line.
        boolean enAndCn = AudioTypeResolver.isCollinsEnabled(context);
        int maxLen = defs.size();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The ViewStub is a placeholder for index 0 so the cache lines up with defs indices.
        if (collinsViews == null) {
            collinsViews = new ArrayList<>();
            collinsViews.add(new ViewStub(context));
        }
        // Without showAll no items are built and the container is hidden below.
        if (showAll) {
            // By default only items 1 and 2 are shown; showMore lifts the limit.
            for (int i = 1; i < maxLen && (i <= 2 || showMore); i++) {
                Interpretation d = defs.get(i);
                String defEn = "";
                String defCn = "";
                for (Interpretation.Content contentBean : d.getContentList()) {
                    if (contentBean.getLanguage() == Interpretation.Content.Language.EN) {
                        defEn = contentBean.getText();
                    } else if (contentBean.getLanguage() == Interpretation.Content.Language.CN) {
                        defCn = contentBean.getText();
                    }
                }
                View layout;
                // Reuses the view cached for this index, otherwise inflates one without attaching
                // it, since addView below attaches it.
                if (collinsViews.size() > i) {
                    layout = collinsViews.get(i);
                } else {
                    layout = layoutInflater.inflate(ReadingLayouts.biz_reading_layout_ws_item_collins, moreCollinsContainer, false);
                    collinsViews.add(layout);
                }
                TextView collinsEnView = layout.findViewById(ViewIds.collins_def_en);
                TextView collinsCnView = layout.findViewById(ViewIds.collins_def_cn);

                collinsEnView.setTypeface(pronTypeface);
                // Chinese line hidden when the text is empty or bilingual mode is off.
                collinsCnView.setVisibility(TextUtils.isEmpty(defCn) || !enAndCn ? View.GONE : View.VISIBLE);

                StringBuilder cnDef = new StringBuilder();
                cnDef.append(joinPosAndDef(d.getPartOfSpeech(), defCn));
                collinsCnView.setText(Html.fromHtml(cnDef.toString()));

                StringBuilder enDef = new StringBuilder();
                // The part of speech goes on whichever line is visible: the English line only when
                // the Chinese line is hidden.
                if (collinsCnView.getVisibility() != View.VISIBLE) {
                    enDef.append(joinPosAndDef(d.getPartOfSpeech(), convertVocabTags(defEn)));
                } else {
                    enDef.append(convertVocabTags(defEn));
                }
                collinsEnView.setText(Html.fromHtml(enDef.toString()));

                // Without a theme, item colours come from the layout; resetColors does not
                // recolour these views.
                if (theme != null) {
                    collinsEnView.setTextColor(theme.enColor);
                    collinsCnView.setTextColor(theme.cnColor);
                }
                moreCollinsContainer.addView(layout);
            }
        }
        moreCollinsContainer.setVisibility(showAll ? View.VISIBLE : View.GONE);

        // More than 3 entries means items beyond 1 and 2 exist, so the more button is offered.
        if (showAll) {
            if (defs.size() > 3) {
                moreCollinsButton.setVisibility(View.VISIBLE);
            }
        }
        updateExpandButton(showMore);

        collinsDefContainer.setVisibility(View.VISIBLE);

    }

    /**
     * Returns HTML. The non-breaking space entity keeps part of speech and definition together
     * after Html.fromHtml. "n." and "apple" give "n.&nbsp;apple". An empty pos gives just the
     * definition, and both empty give "".
     */
    private String joinPosAndDef(String pos, String def) {
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(pos)) {
            text.append(pos);
            text.append("&nbsp;");
        }
        if (!TextUtils.isEmpty(def)) {
            text.append(def);
        }
        return text.toString();
    }

    /**
     * showAll is setData's expanded flag and showMore its collapsed flag. Chooses between the
     * plain and Collins layouts and shows the tag views only when showAll is false.
     */
    private void bindVocab(VocabWrapper vocabWrapper, boolean showAll, boolean showMore,
                           boolean showImportant) {

        logDebug("has collins def: " + vocabWrapper.hasCollinsDefn());
        // Activated means the word is already in the notebook; onClick uses it to decide between
        // delete and add.
        addButton.setActivated(vocabWrapper.isExist());
        if (showAll) {
            addButton.setVisibility(View.VISIBLE);
        }
        // The important-root tag and the core-word label appear only in the short form (showAll
        // false).
        importantLayout.setVisibility(!showAll && showImportant ? View.VISIBLE : View.GONE);
        TextView newsCollinsLabelView = binding.newsCollinsLabelContainer.tvLabel.getRoot();
        CheckCoreWordResItem coreWord = vocabWrapper.getCheckCoreWordResItem();
        if (!showAll && coreWord != null && !TextUtils.isEmpty(coreWord.getTag())) {
            newsCollinsLabelView.setVisibility(View.VISIBLE);
            newsCollinsLabelView.setText(coreWord.getTag());
        } else {
            newsCollinsLabelView.setVisibility(View.GONE);
        }

        BizReadingSettings settings = AudioTypeResolver.readingSettings(context);
        // First branch: settings say Collins is available but this word has no Collins data, so
        // plain definitions are used. If settings are null, the next branches decide.
        if (settings != null && settings.collinsAvailable() && !vocabWrapper.hasCollinsDefn()) {
            logDebug("disable collins");
            renderNormalDefs(vocabWrapper.getDefinitions(), showAll, showMore);
            issueIcon.setVisibility(View.GONE);
        } else if (vocabWrapper.getDefinitions() != null && vocabWrapper.hasCollinsDefn()) {
            // 1, 如果 collins 释义可用，按 collins 的样式绘制
            logDebug("render collins");
            // Header first: it may reveal collinsDefContainer, which renderCollinsDefs then forces
            // visible.
            renderCollinsHeader(vocabWrapper.getDefinitions());
            renderCollinsDefs(vocabWrapper.getDefinitions(), showAll, showMore);
            // Needs a listener; unlike onClick, this call is not guarded.
            listener.onCollinsShown(showAll, showImportant);
        } else {
            logDebug("render as normal def");
            // 2, 按照原样式渲染
            renderNormalDefs(vocabWrapper.getDefinitions(), showAll, showMore);
            collinsDefContainer.setVisibility(View.GONE);
            issueIcon.setVisibility(View.GONE);

            // The applet button is offered only in the full form and only when the cached status
            // is SUSPENDED or UNUSED.
            if (showAll) {
                if (TextUtils.equals(wordStatus, "SUSPENDED") ||
                        TextUtils.equals(wordStatus, "UNUSED")) {
                    // Tints the left and right compound drawables just before the next draw, once
                    // they are in place.
                    appletButton.getViewTreeObserver().addOnPreDrawListener(
                            new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    TintUtils.tintDrawableWithColor(appletButton.getCompoundDrawables()[0],
                                            context.getResources().getColor(ReadingColors.biz_reading_color_e3bd88));
                                    TintUtils.tintDrawableWithColor(appletButton.getCompoundDrawables()[2],
                                            context.getResources().getColor(ReadingColors.biz_reading_color_222222_40p));
                                    // Removing itself makes the tint run once instead of on every
                                    // frame.
                                    appletButton.getViewTreeObserver().removeOnPreDrawListener(this);
                                    return true;
                                }
                            }
                    );
                    appletButton.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Fills the top Collins entry from definition 0: English text in one view and Chinese in
     * another, with the part of speech on whichever view will show.
     */
    private void renderCollinsHeader(List<Interpretation> defs) {
        if (defs == null || defs.isEmpty()) {
            return;
        }

        // the Chinese line is appended to the same builder as the English one
        StringBuilder defInTop = new StringBuilder();

        Interpretation d = defs.get(0);
        String defEn = "";
        String defCn = "";
        for (Interpretation.Content contentBean : d.getContentList()) {
            if (contentBean.getLanguage() == Interpretation.Content.Language.EN) {
                defEn = contentBean.getText();
            } else if (contentBean.getLanguage() == Interpretation.Content.Language.CN) {
                defCn = contentBean.getText();
            }
        }
        // Vocab tags are converted before the part of speech is prepended, so only the definition
        // can hold the strong markup.
        String enText = convertVocabTags(defEn);
        // def en
        boolean cnEnabled = AudioTypeResolver.isCollinsEnabled(context);
        // Visibility follows the raw English text, even though the text set below may also include
        // the part of speech.
        collinsEnTopView.setVisibility(TextUtils.isEmpty(defEn) ? View.GONE : View.VISIBLE);
        // With Chinese off, the part of speech is joined onto the English line and the builder
        // already holds it.
        if (!cnEnabled) {
            defInTop.append(joinPosAndDef(d.getPartOfSpeech(), enText));
            enText = defInTop.toString();
        }
        collinsEnTopView.setText(Html.fromHtml(enText));

        // def cn
        collinsCnTopView.setVisibility(TextUtils.isEmpty(defCn) || !cnEnabled ? View.GONE : View.VISIBLE);
        defInTop.append(joinPosAndDef(d.getPartOfSpeech(), defCn));
        collinsCnTopView.setText(Html.fromHtml(defInTop.toString()));
        // The container is shown for non-empty English, or for Chinese when Chinese is enabled;
        // otherwise it keeps the hidden state that setData set.
        if (!TextUtils.isEmpty(defEn)) {
            collinsDefContainer.setVisibility(View.VISIBLE);
        } else if (cnEnabled && !TextUtils.isEmpty(defCn)) {
            collinsDefContainer.setVisibility(View.VISIBLE);
        }
    }

    // Collins Definition
    private final View collinsDefContainer;
    /**
     * Top English and Chinese views of the Collins entry; they stay in the inline root after
     * attachToPanel.
     */
    private final TextView collinsEnTopView;
    private final TextView collinsCnTopView;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Moves the header to a scrolling panel: the old word-info container is hidden (INVISIBLE
     * keeps its space) before the fields are rebound to the panel's views. The panel root must
     * contain the add-to-notebook and description views, because their listeners are set without
     * null checks.
     */
    public void attachToPanel(ViewGroup root, NestedScrollView scrollView) {
        this.scrollView = scrollView;
        wordInfoContainer.setVisibility(View.INVISIBLE);
        this.panelRoot = root;
        wordInfoContainer = root.findViewById(ViewIds.container_word_info);
        contentView = root.findViewById(ViewIds.content);
        contentView.setTypeface(contentTypeface);
        pronView = root.findViewById(ViewIds.pron);
        pronView.setTypeface(pronTypeface);
        audioButton = root.findViewById(ViewIds.audio);
        addButton = root.findViewById(ViewIds.add);
        addToNotebookView = root.findViewById(ViewIds.tv_add_to_notebook);
        descriptionView = root.findViewById(ViewIds.tv_descripe);
        // The new add icon and word-info container need the shared click handler again; the inline
        // ones keep theirs but are no longer matched by onClick's identity checks.
        addButton.setOnClickListener(this);
        wordInfoContainer.setOnClickListener(this);
        addToNotebookView.setOnClickListener(v -> onNotebookClicked(v));
        descriptionView.setOnClickListener(v -> onDescriptionClicked(v));
        addToNotebookView.setVisibility(View.GONE);
        descriptionView.setVisibility(View.GONE);
        // Padding captured here is the progress-1 value; the collapsed padding is 30 percent of
        // it, for example 30 px gives 9 px.
        basePaddingTop = root.getPaddingTop();
        collapsedPaddingTop = root.getPaddingTop() * 0.3f;
        normalBgColor = context.getResources().getColor(ReadingColors.biz_reading_color_ffffff_1f1f1f);
        highlightBgColor = context.getResources().getColor(ReadingColors.biz_reading_color_f5f6f8);
    }

    /**
     * Exposes the important-root tag view, for example so callers can position or measure it.
     */
    public View getImportantView() {
        return importantLayout;
    }

    /**
     * Restores default colours and backgrounds after a theme was applied. With no theme it returns
     * at once, so repeated calls do nothing.
     */
    private void resetColors() {
        if (theme == null) {
            return;
        }
        theme = null;
        currentTextColor = -1;
        textColorChosen = false;
        // The ColorStateLists are single-colour; for plain text colours only their default colour
        // is used.
        ColorStateList textState = ColorStateList.valueOf(ContextCompat.getColor(context, ReadingColors.biz_reading_color_222222));
        ColorStateList descState = ColorStateList.valueOf(ContextCompat.getColor(context, ReadingColors.biz_reading_color_222222_40p));
        contentView.setTextColor(textState.getDefaultColor());
        pronView.setTextColor(descState.getDefaultColor());
        collinsStatusView.setTextColor(descState.getDefaultColor());
        collinsStatusView.setCompoundDrawableTintList(descState);
        cnDefView.setTextColor(textState.getDefaultColor());
        collinsEnTopView.setTextColor(ContextCompat.getColor(context, ReadingColors.biz_reading_color_222222_60p));
        collinsCnTopView.setTextColor(textState.getDefaultColor());
        audioButton.setBackground(ContextCompat.getDrawable(context, ReadingDrawable.biz_reading_bg_shape_round_f5f6f8_corner_7));
        addButton.setBackground(ContextCompat.getDrawable(context, ReadingDrawable.biz_reading_bg_shape_round_f5f6f8_corner_7));
        audioButton.setImageTintList(
                ColorStateList.valueOf(ContextCompat.getColor(context, ReadingColors.biz_reading_color_86c227))
        );
        addButton.setImageTintList(ContextCompat.getColorStateList(context,
                ReadingColors.biz_reading_selector_wordsearch_add_btn));
        // The text actions exist only after attachToPanel.
        if (addToNotebookView != null) {
            addToNotebookView.setBackground(
                    ContextCompat.getDrawable(context, ReadingDrawable.biz_reading_bg_shape_round_e3e5e7_stroke_14)
            );
            addToNotebookView.setTextColor(ContextCompat.getColor(context, ReadingColors.biz_reading_color_222222_80p));
            TintUtils.tintDrawableWithColor(addToNotebookView.getCompoundDrawables()[0],
                    ContextCompat.getColor(context, ReadingColors.biz_reading_color_82cb32));
        }
        if (descriptionView != null) {
            descriptionView.setTextColor(descState.getDefaultColor());
            TintUtils.tintDrawableWithColor(descriptionView.getCompoundDrawables()[0],
                    descState.getDefaultColor());
        }
        // Inline root goes back to its resource background, replacing the rounded theme drawable.
        rootView.setBackgroundResource(ReadingDrawable.biz_reading_bg_half_bottom_corner_12dp);
        appletButton.setBackgroundResource(ReadingDrawable.biz_reading_bg_shape_round_fff9ef_10);
        // Panel background matches the unthemed colours onScrollChanged uses for the current
        // expanded state.
        if (panelRoot != null) {
            panelRoot.setBackgroundColor(expanded ? highlightBgColor : normalBgColor);
        }
    }

    /**
     * Shared click handler matched by view identity. Without a listener, only the analytics click
     * is recorded.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (listener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Tapping anywhere in the word-info container goes to audio handling, not only the audio
        // icon.
        if (v == wordInfoContainer) {
            onAudioClicked();
        } else if (v == moreCollinsButton) {
            onExpandClicked();
        } else if (appletButton == v) {
            openMembershipPageNative();
        } else if (v == collinsLabelIcon) {
            openMembershipPage();
        } else if (v == collinsStatusView) {
            listener.onSettingRequested();
        } else if (v == issueIcon) {
            listener.onIssueClick();
        } else if (v == addButton) {
            // The activated state set in bindVocab decides between removing the word (with a
            // removal report) and adding it.
            if (addButton.isActivated()) {
                listener.onDelete();
                ReadingTracker.getInstance().reportWordRemove(true);
            } else {
                listener.onAdd();
            }
        }
        // The analytics click is recorded after dispatch for every matched or unmatched view.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Maps scroll position to progress from 1 (top) to 0 (scrolled at least scrollRange) and
     * interpolates text sizes and top padding. Only exact 0 and 1 switch backgrounds, colours,
     * actions and the expanded flag, so values in between only resize.
     */
    public void onScrollChanged(int scrollViewHeight, NestedScrollView scrollView) {
        float scrollY = scrollView.getScrollY();
        // maxScrollDistance is 100 dp; triggerHeight is 30 percent of the first reported height,
        // and scrollRange is the smaller of the two. Height 1000 px at density 2 gives min(300,
        // 200) = 200.
        if (maxScrollDistance == 0) {
            maxScrollDistance = DensityUtil.dpToPx(context, 100);
        }
        if (triggerHeight == 0) {
            triggerHeight = (int) (scrollViewHeight * 0.3f);
        }
        if (scrollRange == 0) {
            scrollRange = Math.min(triggerHeight, maxScrollDistance);
        }
        // The maximum text sizes are read from the views on the first call, so they must still be
        // at full size then.
        if (maxContentTextSize == 0) {
            maxContentTextSize = contentView.getTextSize();
        }
        if (minContentTextSize == 0) {
            minContentTextSize = DensityUtil.dpToPx(context, 20);
        }
        if (maxPronTextSize == 0) {
            maxPronTextSize = pronView.getTextSize();
        }
        // Clamped into 0..1. With scrollRange 200, scrollY 100 gives 0.5, scrollY 250 gives 0 and
        // scrollY 0 gives 1.
        float progress = 1.0F - scrollY / scrollRange;
        progress = progress < 0 ? 0 : progress;
        progress = progress > 1.0F ? 1.0F : progress;
        // Same progress as last time: skip redundant resizing and event posting.
        if (lastProgress == progress) {
            return;
        }
        lastProgress = progress;
        // Linear interpolation: with max 56 px and min 40 px, progress 0.5 gives 48 px.
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (minContentTextSize + (maxContentTextSize - minContentTextSize) * progress));
        // Pronunciation shrinks to size 0 at progress 0 instead of stopping at a minimum.
        pronView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (maxPronTextSize * progress));
        // With base 30 and collapsed 9, progress 0.5 gives 19.5, truncated to 19 px.
        panelRoot.setPadding(panelRoot.getPaddingLeft(), (int) (collapsedPaddingTop + (basePaddingTop - collapsedPaddingTop) * progress),
                panelRoot.getPaddingRight(), panelRoot.getPaddingBottom());
        // Fully scrolled: highlight background, visibility event true, icons hidden and the
        // matching text action shown.
        if (progress == 0) {
            int bgColor;
            // With a theme, currentTextColor is stored so a later applyTheme keeps the scrolled
            // colour while not at the top.
            if (theme == null)
            {
                bgColor = highlightBgColor;
            } else {
                bgColor = theme.panelBgColor;
                currentTextColor = theme.notebookColor;
                contentView.setTextColor(currentTextColor);
                pronView.setTextColor(ColorUtil.INSTANCE.withAlpha(0.6f, theme.descColor));
            }

            panelRoot.setBackgroundColor(bgColor);
            // Events fire only at the two ends, not on every intermediate step.
            EventReporter.reportEvent(new PanelVisibilityEvent(true));
            updateNotebookViews(false);
            expanded = true;
        } else if (progress == 1) {
            // Back at the top: a themed panel turns transparent (0) so the root's theme drawable
            // shows through.
            int bgColor;
            if (theme == null) {
                bgColor = normalBgColor;
            } else {
                bgColor = 0;
                currentTextColor = theme.topTextColor;
                contentView.setTextColor(currentTextColor);
                pronView.setTextColor(theme.pronColor);
            }
            panelRoot.setBackgroundColor(bgColor);
            EventReporter.reportEvent(new PanelVisibilityEvent(false));
            // true restores the icons and hides the text actions.
            updateNotebookViews(true) ;
            expanded = false;
        }
    }

    /**
     * Entry point for showing a word. Every optional view is hidden first, then the header,
     * definitions and actions are rebuilt, so a previous word's state never remains. expanded and
     * collapsed are passed to bindVocab as showAll and showMore.
     */
    public void setData(VocabWrapper vocabWrapper, boolean expanded, boolean collapsed, boolean showImportant, int sourceType) {
        // Stored before any helper runs, since hasAudio and the render methods read the field.
        this.vocabWrapper = vocabWrapper;
        this.sourceType = sourceType;

        // 重置 UI
        setPronVisible(false);
        moreCollinsButton.setVisibility(View.GONE);
        updateExpandButton(false);
        audioButton.setVisibility(View.GONE);
        audioButton.setSelected(false);
        cnDefContainer.setVisibility(View.GONE);
        collinsDefContainer.setVisibility(View.GONE);
        appletButton.setVisibility(View.GONE);
        importantLayout.setVisibility(View.GONE);
        binding.newsCollinsLabelContainer.tvLabel.getRoot().setVisibility(View.GONE);
        issueIcon.setVisibility(View.GONE);
        addButton.setVisibility(View.GONE);
        moreCollinsContainer.setVisibility(View.GONE);

        // A null word becomes "" so both content views are cleared rather than keeping the old
        // text.
        String contentStr = vocabWrapper.getContent();
        if (TextUtils.isEmpty(contentStr)) {
            contentStr = "";
        }

        // contentView may be the panel copy after attachToPanel, so the inline root's content view
        // is set as well.
        contentView.setText(contentStr);

        ((TextView) rootView.findViewById(ViewIds.content)).setText(contentStr);

        if (hasAudio()) {
            audioButton.setVisibility(View.VISIBLE);
        }
        String pron = vocabWrapper.getPronunciations();
        if (!TextUtils.isEmpty(pron)) {
            // Wrapped in slashes and passed through Html.fromHtml, so any markup or entities in
            // the pronunciation are rendered instead of shown literally.
            String text = "/" + pron + "/";
            pronView.setText(Html.fromHtml(text));
            setPronVisible(true);
        }
        bindVocab(vocabWrapper, expanded, collapsed, showImportant);
        // Runs last so it can override the add-icon visibility that bindVocab set.
        applyActionVisibility(expanded);
    }

    /**
     * Recolours every themed view. A null theme delegates to resetColors. The theme object is
     * modified in place when its English or Chinese colour is still unset.
     */
    @SuppressLint("UseCompatTextViewDrawableApis")
    public void applyTheme(PanelTheme theme, boolean showBg) {
        if (theme == null) {
            resetColors();
            return;
        }
        // Local value shadows the field of the same name and is used only for the defaults below.
        int defaultTextColor = ContextCompat.getColor(context, ReadingColors.biz_reading_color_222222);
        // English defaults to the base text colour at 60 percent alpha, Chinese to the same colour
        // at full strength.
        if (theme.enColor == Integer.MIN_VALUE) {
            theme.enColor = ColorUtil.INSTANCE.withAlpha(0.6f, defaultTextColor);
        }
        if (theme.cnColor == Integer.MIN_VALUE) {
            theme.cnColor = defaultTextColor;
        }
        this.theme = theme;
        // topTextColor is used on the first themed call, before attachToPanel, or at scroll top;
        // otherwise the colour onScrollChanged chose is kept.
        if (!textColorChosen || scrollView == null || scrollView.getScrollY() == 0) {
            currentTextColor = theme.topTextColor;
        }
        textColorChosen = true;
        contentView.setTextColor(currentTextColor);
        pronView.setTextColor(theme.pronColor);
        collinsStatusView.setTextColor(theme.pronColor);
        collinsStatusView.setCompoundDrawableTintList(ColorStateList.valueOf(theme.pronColor));
        cnDefView.setTextColor(theme.cnColor);
        collinsEnTopView.setTextColor(theme.enColor);
        collinsCnTopView.setTextColor(theme.cnColor);

        // showBg picks the 40 percent white button background instead of the 12 percent one.
        if (showBg) {
            audioButton.setBackground(bgRoundWhite40);
            addButton.setBackground(bgRoundWhite40);
        } else {
            audioButton.setBackground(bgRoundWhite12);
            addButton.setBackground(bgRoundWhite12);
        }
        ColorStateList colorState = ColorStateList.valueOf(theme.iconTint);
        audioButton.setImageTintList(colorState);
        // Selected and activated (word already in the notebook) states use a fixed 32 percent
        // grey; any other state uses the theme icon tint. ColorStateList takes the first matching
        // row, so StateSet.NOTHING must stay last.
        ColorStateList addBtnState = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{android.R.attr.state_activated},
                        StateSet.NOTHING
                },
                new int[]{
                        ContextCompat.getColor(context, ReadingColors.biz_reading_color_222222_32p),
                        ContextCompat.getColor(context, ReadingColors.biz_reading_color_222222_32p),
                        theme.iconTint
                }
        );
        addButton.setImageTintList(addBtnState);
        // The existing background is tinted and set back, so the shape from the layout is kept.
        if (addToNotebookView != null) {
            addToNotebookView.setBackground(
                    TintUtils.tintDrawableWithColor(addToNotebookView.getBackground(), theme.notebookColor)
            );
            addToNotebookView.setTextColor(theme.notebookColor);
            TintUtils.tintDrawableWithColor(addToNotebookView.getCompoundDrawables()[0], theme.notebookColor);
        }
        if (descriptionView != null) {
            int textColor = ColorUtil.INSTANCE.withAlpha(0.4f, theme.descColor);
            descriptionView.setTextColor(textColor);
            TintUtils.tintDrawableWithColor(descriptionView.getCompoundDrawables()[0], textColor);
        }

        // Rounded background built from the theme drawable, with the width6 dimension as corner
        // radius and a fixed cache key.
        float topRadius = context.getResources().getDimension(DimenIds.width6);
        rootView.setBackground(ReadingDrawableUtil.INSTANCE.getRoundDrawable(
                "key_word_panel",
                theme.backgroundDrawable,
                0,
                0,
                topRadius,
                topRadius
        ));
        appletButton.setBackground(bgRoundWhite40Wide);
        // Outside the expanded state the panel is transparent so the rounded theme background
        // shows through.
        if (panelRoot != null) {
            panelRoot.setBackgroundColor(expanded ? theme.panelBgColor : 0x0);
        }
    }
}
