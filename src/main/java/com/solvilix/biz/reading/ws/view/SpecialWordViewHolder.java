/*
 * Fills one looked-up word card with the word, pronunciation, definitions, an inset image and a
 * detail list, and lets a SpecialWordStyle recolor it. The constructor records each view's
 * original colors and drawables so that applyStyle(null) can restore them through resetStyle. bind
 * and applyStyle may run in either order, because both rebuild the other-meaning label from the
 * current wordInfo and dictionaryName. Taps on the audio icon and the other-meaning label, and the
 * optional automatic pronunciation after bind, all go through the SpecialWordActionListener, which
 * must be set for anything to play or open.
 */
package com.solvilix.biz.reading.ws.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.news.misc.image.ImageLoader;
import com.solvilix.biz.reading.model.api.BizReadingSettings;
import com.solvilix.biz.reading.model.api.SpecialWordInfo;
import com.solvilix.biz.reading.utils.AudioTypeResolver;

import converter.DetailConverter;
import app.reading.res.ReadingDrawable;
import app.reading.res.ViewIds;
import app.resources2.ColorIds;
import tinting.TintUtils;
import wrapper.Wrapper;

import java.util.List;
import java.util.Locale;

public class SpecialWordViewHolder implements View.OnClickListener {

    private final Context context;
    private final View itemView;
    private final ImageLoader imageLoader;
    private final AudioType audioType;

    private final TextView specialWordText;
    private final View pronLayout;
    private final TextView pronText;
    private final ImageView audioIcon;
    private final ImageView insetImage;
    private final TextView defCnText;
    private final TextView defEnText;
    private final TextView otherMeanText;
    private final ImageView dividerImage;

    private final RecyclerView detailList;
    private final RootPanelAdapter detailAdapter;

    /**
     * Text placed in the other-meaning label. resetStyle sets it back to the fallback, and
     * applyStyle replaces it with a style's non-empty dictionaryName.
     */
    private String dictionaryName = "普通词典中";

    /**
     * Last bound word. It is null until bind runs, which is why resetStyle, applyStyle and onClick
     * check it.
     */
    private SpecialWordInfo wordInfo;
    /**
     * Style currently applied, or null while the defaults show. It is read at tap time and
     * auto-play time to choose the color passed to playAudio.
     */
    private SpecialWordStyle style;
    private SpecialWordActionListener actionListener;

    /**
     * Audio icon background used whenever a style is applied. It is loaded once here.
     */
    private final Drawable selectedAudioBackground;

    /**
     * Snapshot taken in the constructor, before any style change, and restored by resetStyle.
     */
    private final Drawable defaultBackground;
    private final ColorStateList defaultWordColor;
    private final ColorStateList defaultPronColor;
    private final ColorStateList defaultDefCnColor;
    private final ColorStateList defaultDefEnColor;
    private final ColorStateList defaultOtherMeanColor;
    private final Drawable defaultAudioBackground;
    private final ColorStateList defaultAudioTint;
    private final Drawable defaultDividerImage;

    public SpecialWordViewHolder(View itemView) {
        this.itemView = itemView;
        this.context = itemView.getContext();
        this.imageLoader = new ImageLoader(context);
        this.audioType = AudioTypeResolver.audioType(context);

        this.specialWordText = itemView.findViewById(ViewIds.tv_special_word);
        this.pronLayout = itemView.findViewById(ViewIds.layout_word_pron);
        this.pronText = itemView.findViewById(ViewIds.tv_word_pron);
        this.audioIcon = itemView.findViewById(ViewIds.iv_audio);
        audioIcon.setOnClickListener(this);
        this.insetImage = itemView.findViewById(ViewIds.iv_inset);
        this.defCnText = itemView.findViewById(ViewIds.tv_word_def_cn);
        this.defEnText = itemView.findViewById(ViewIds.tv_word_def_en);
        this.otherMeanText = itemView.findViewById(ViewIds.tv_word_other_mean);
        otherMeanText.setOnClickListener(this);
        this.dividerImage = itemView.findViewById(ViewIds.iv_divider_img);
        this.detailList = itemView.findViewById(ViewIds.tv_word_detail);
        // The detail panel is a vertical list fed by RootPanelAdapter, and bind fills it with
        // items from DetailConverter.
        detailList.setLayoutManager(new LinearLayoutManager(context));
        this.detailAdapter = new RootPanelAdapter(context);
        detailList.setAdapter(detailAdapter);

        this.selectedAudioBackground = ContextCompat.getDrawable(context, ReadingDrawable.biz_reading_bg_shape_round_ffffff_40p_corner_7);

        // These reads must happen before applyStyle ever runs, or resetStyle would restore styled
        // values instead of the layout's own.
        this.defaultBackground = itemView.getBackground();
        this.defaultWordColor = specialWordText.getTextColors();
        this.defaultPronColor = pronText.getTextColors();
        this.defaultDefCnColor = defCnText.getTextColors();
        this.defaultDefEnColor = defEnText.getTextColors();
        this.defaultOtherMeanColor = otherMeanText.getTextColors();
        this.defaultAudioBackground = audioIcon.getBackground();
        this.defaultAudioTint = audioIcon.getImageTintList();
        this.defaultDividerImage = dividerImage.getDrawable();
    }

    private void resetStyle() {
        // Without an applied style the views already show their defaults, so nothing is redone and
        // repeated applyStyle(null) calls cost nothing.
        if (style == null) return;

        style = null;

        itemView.setBackground(defaultBackground);
        specialWordText.setTextColor(defaultWordColor);
        pronText.setTextColor(defaultPronColor);
        defCnText.setTextColor(defaultDefCnColor);
        defEnText.setTextColor(defaultDefEnColor);
        otherMeanText.setTextColor(defaultOtherMeanColor);
        // Returning to the fallback name means the label must be rebuilt, but only once a word has
        // been bound.
        dictionaryName = "普通词典中";

        if (wordInfo != null) {
            otherMeanText.setText(String.format("查看%s在%s的解释", wordInfo.word.toLowerCase(Locale.US), dictionaryName));
        }
        audioIcon.setBackground(defaultAudioBackground);
        audioIcon.setImageTintList(defaultAudioTint);
        // The arrow is loaded fresh and tinted with the default color of the saved label color
        // list, so it matches the restored text.
        Drawable otherMeanRightIcon = ContextCompat.getDrawable(context, ReadingDrawable.biz_reading_icon_ws_arrow_right);
        otherMeanRightIcon = TintUtils.tintDrawableWithColor(otherMeanRightIcon, defaultOtherMeanColor.getDefaultColor());
        otherMeanText.setCompoundDrawablesWithIntrinsicBounds(null, null, otherMeanRightIcon, null);

        dividerImage.setImageDrawable(defaultDividerImage);

        // The detail list is reset to the color_base_text2 theme color, not to a captured
        // snapshot.
        detailAdapter.setTextColor(ContextCompat.getColor(context, ColorIds.color_base_text2));
    }

    /**
     * Shows wordInfo and, when the reading settings allow it, plays its pronunciation once. word
     * must be non-null because it is lower-cased for the label.
     */
    public void bind(@NonNull SpecialWordInfo wordInfo) {
        this.wordInfo = wordInfo;
        specialWordText.setText(wordInfo.word);

        List<String> audioUrls;
        String pron;
        // The audio type is resolved once, at construction, and any value other than UK uses the
        // US audio and pronunciation. For example, UK with ukPronunciation "wɜːd" shows "/wɜːd/",
        // and the icon appears only if ukAudioUrls has an entry.
        if (audioType == AudioType.UK) {
            audioUrls = wordInfo.ukAudioUrls;
            pron = wordInfo.ukPronunciation;
        } else {
            audioUrls = wordInfo.usAudioUrls;
            pron = wordInfo.usPronunciation;
        }
        pronText.setVisibility(TextUtils.isEmpty(pron) ? View.GONE : View.VISIBLE);
        pronText.setText(String.format("/%s/", pron));
        // The icon is hidden for a null or empty URL list, and that visibility later decides
        // whether auto-play runs.
        audioIcon.setVisibility(audioUrls != null && !audioUrls.isEmpty() ? View.VISIBLE : View.GONE);

        defCnText.setText(wordInfo.definitionCn);
        defEnText.setText(wordInfo.definitionEn);

        // Without a vocabulary id the link is hidden, and onClick also ignores taps on it.
        otherMeanText.setVisibility(TextUtils.isEmpty(wordInfo.vocabularyId) ? View.GONE : View.VISIBLE);
        otherMeanText.setText(String.format("查看%s在%s的解释", wordInfo.word.toLowerCase(Locale.US), dictionaryName));

        // The image view is hidden when there are no URLs, but loadFirstUrl is still called with
        // the list as given.
        insetImage.setVisibility(wordInfo.imageUrls == null || wordInfo.imageUrls.isEmpty() ? View.GONE : View.VISIBLE);
        imageLoader.loadFirstUrl(wordInfo.imageUrls).into(insetImage);

        List<Wrapper> list = DetailConverter.convert(wordInfo.detail);
        detailAdapter.setItems(list);

        // Auto-play needs a visible audio icon, non-null settings and the look-up pronunciation
        // switch turned on.
        BizReadingSettings settings = AudioTypeResolver.readingSettings(context);
        if (audioIcon.getVisibility() == View.VISIBLE
                && settings != null
                && settings.autoPronunciationByLookUpDict) {
            // Posting defers playback until the view's message queue runs it. style and
            // actionListener are read at that point, so a style or listener set right after bind
            // is still used, and a missing listener makes it do nothing.
            audioIcon.post(new Runnable() {
                @Override
                public void run() {
                    // Integer.MIN_VALUE when no style is applied
                    int audioTintColor = style != null ? style.audioTintColor : Integer.MIN_VALUE;
                    if (actionListener != null) {
                        actionListener.playAudio(audioIcon, audioTintColor);
                    }
                }
            });
        }
    }

    /**
     * Passing null reverts to the defaults. Otherwise each part of the card takes the style's
     * colors and drawables, and the style is kept for later taps.
     */
    public void applyStyle(SpecialWordStyle style) {
        if (style == null) {
            resetStyle();
            return;
        }
        this.style = style;

        // The background becomes a plain color, replacing the saved default drawable until
        // resetStyle runs.
        itemView.setBackgroundColor(style.backgroundColor);
        specialWordText.setTextColor(style.wordColor);
        pronText.setTextColor(style.pronColor);
        defCnText.setTextColor(style.definitionColor);
        defEnText.setTextColor(style.definitionColor);
        otherMeanText.setTextColor(style.otherMeanColor);
        // A null or empty dictionary name falls back to the same label used without a style.
        dictionaryName = TextUtils.isEmpty(style.dictionaryName) ? "普通词典中" : style.dictionaryName;
        if (this.wordInfo != null) {
            otherMeanText.setText(String.format("查看%s在%s的解释", this.wordInfo.word.toLowerCase(Locale.US), this.dictionaryName));
        }
        audioIcon.setBackground(selectedAudioBackground);
        // The tint is a single-color list built from audioTintColor, so it keeps no pressed or
        // disabled variants.
        ColorStateList audioTint = ColorStateList.valueOf(style.audioTintColor);
        audioIcon.setImageTintList(audioTint);
        Drawable otherMeanRightIcon = ContextCompat.getDrawable(context, ReadingDrawable.biz_reading_icon_ws_arrow_right);
        otherMeanRightIcon = TintUtils.tintDrawableWithColor(otherMeanRightIcon, style.otherMeanColor);
        otherMeanText.setCompoundDrawablesWithIntrinsicBounds(null, null, otherMeanRightIcon, null);

        // A null dividerDrawable clears the divider image.
        dividerImage.setImageDrawable(style.dividerDrawable);

        detailAdapter.setTextColor(style.definitionColor);
    }

    public void setActionListener(SpecialWordActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Every exit path calls trackViewOnClick for the analytics instrumentation, including the
     * early returns.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // With no listener the tap is tracked but does nothing else.
        if (actionListener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v == audioIcon) {
            // This is the same no-style marker the auto-play path uses, so the listener can tell
            // default playback from styled playback.
            int audioTintColor = style != null ? style.audioTintColor : Integer.MIN_VALUE;
            actionListener.playAudio(audioIcon, audioTintColor);
        } else if (v == otherMeanText) {
            // A tap before bind, or on a word without a vocabulary id, opens nothing.
            if (wordInfo == null || TextUtils.isEmpty(wordInfo.vocabularyId)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            actionListener.openVocabulary(wordInfo.vocabularyId, wordInfo.word);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Bundle of colors and drawables read by applyStyle. The colors are ARGB ints.
     */
    public static class SpecialWordStyle {
        public String dictionaryName;
        public int wordColor;
        public int pronColor;
        public int definitionColor;
        public int otherMeanColor;
        public Drawable dividerDrawable;
        public int backgroundColor;
        /**
         * Unlike the other colors this one starts at -1. applyStyle uses it as the tint, and
         * playAudio receives it whenever a style is set but this field was never assigned.
         */
        public int audioTintColor = -1;
    }

    /**
     * Implemented by the host. playAudio receives the icon view and either the style's
     * audioTintColor or Integer.MIN_VALUE when no style is set.
     */
    public interface SpecialWordActionListener {
        void playAudio(ImageView v, int audioTintColor);
        void openVocabulary(String vocabularyId, String word);
    }
}
