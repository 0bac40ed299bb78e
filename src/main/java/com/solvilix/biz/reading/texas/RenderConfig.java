/*
 * Mutable settings and per-sentence data that the painters read while drawing: colors, sizes,
 * flags and typefaces. It also holds maps keyed by sentence id for marked, hot and long sentences,
 * word groups, key points, colors, ranges and diversions. Most members are plain accessors, and
 * the map getters return null when that map was never set. The logic sits in a few lookups.
 * isInRange and findMarkedSentence test a span's start and end against stored positions, and
 * findLongSentence searches within one sentence's list. getScaleFor gives the tagged span the
 * alpha value and every other span 1.
 */
package com.solvilix.biz.reading.texas;

import android.graphics.Typeface;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import collect.CompactMap;

import com.solvilix.biz.reading.model.api.ArticleKeyPoint;
import com.solvilix.biz.reading.model.api.DiversionConfig;
import com.solvilix.biz.reading.model.api.HotMarkedSentence;
import com.solvilix.biz.reading.model.api.LongDifficultSentenceItemBean;
import com.solvilix.biz.reading.model.api.MarkSentencePos;
import com.solvilix.biz.reading.model.api.MarkedSentence;
import com.solvilix.biz.reading.model.api.Sticker;
import com.solvilix.biz.reading.model.biz.WordGroup;
import com.solvilix.lib.texas.text.Segment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class RenderConfig {
    private Typeface typeface;
    /**
     * The span currently singled out; setTag also resets alpha to 0, and isSameSpan and
     * getScaleFor compare other spans against it.
     */
    @Nullable
    private Object tag;
    private String sentenceTag;
    @Nullable
    private String selectedText;
    // 文章将已标记的句子
    private Map<String, List<MarkedSentence>> markedSentences;
    /**
     * Keyed by sentence index; findLongSentence then searches each list by the item's own sentence
     * id.
     */
    private Map<String, List<LongDifficultSentenceItemBean>> longSentences;
    // 热点句子
    private Map<String, HotMarkedSentence> hotSentences;
    /**
     * Read by getWordGroupsFor; findWordGroups reads the separate wordGroupMap, and each map has
     * its own setter.
     */
    private Map<String, List<WordGroup>> wordGroups;
    @Nullable
    private Map<String, List<WordGroup>> wordGroupMap;
    private List<Sticker> stickers;
    private Map<String, List<ArticleKeyPoint>> keyPoints;
    private Map<String, String> colorMap;
    // Link opened to report a word issue
    private String reportUrl;
    // 话题引流
    private Map<String, DiversionConfig> diversions = new HashMap<>();
    // 需要忽略的单词
    @Nullable
    private Set<String> ignoredWords;
    private boolean highlighted;
    private float lineWidth;
    private int lineLimit;
    private float baseTextSize = 20.0f;
    private boolean disabled = false;
    private int highlightColor = 0xFF888888;

    private float textSize = 30.0f;
    private int textColor = 0xFF888888;
    private boolean wrap = true;
    private boolean pressable;
    private boolean selectable;
    private boolean justified;
    private int padding;
    private int spacing;
    private boolean clickable;
    private boolean underlined;
    private boolean strikeEnabled;
    private boolean shadowEnabled;
    private boolean compact;
    private boolean sentenceMarked;
    private boolean flagged;
    private final int styleId;
    private final boolean supportsRtl;
    private boolean dirty;
    /**
     * Returned by getIgnoredWords; isIgnoredWord instead checks ignoredWords, which
     * setIgnoredWords fills.
     */
    private Set<String> wordSet;

    private int longSentenceCount;

    private int selectedIndex = 0;
    private float cornerRadius = 8f;
    private HighlightColors annotationStyle;
    /**
     * Sentence id to int arrays; isInRange uses only entries of exactly two values.
     */
    private Map<String, List<int[]>> rangeMap;
    /**
     * Value given to the tagged span by getScaleFor, kept within 0..1 by setAlpha and reset to 0
     * by setTag.
     */
    private float alpha = 0;
    /**
     * Kept within 0..1 by setScale; setSelectedText puts it back to 1.
     */
    private float scale = 1f;
    private int noteColor = 0xFFFFFF00;
    private int noteSize = 20;
    private float strokeWidth = 4f;
    /**
     * Null until the first putCustomSpan, which is why getCustomSpan checks for null.
     */
    private Map<String, Segment> customSpans;

    public RenderConfig(int styleId, boolean supportsRtl) {
        this.styleId = styleId;
        this.supportsRtl = supportsRtl;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setHotSentences(Map<String, HotMarkedSentence> hotSentences) {
        this.hotSentences = hotSentences;
    }

    public Typeface getBoldTypeface() {
        return boldTypeface;
    }

    private Typeface boldTypeface;

    public void setLineLimit(int lineLimit) {
        this.lineLimit = lineLimit;
    }

    public float getScale() {
        return scale;
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    public void setLongSentences(Map<String, List<LongDifficultSentenceItemBean>> longSentences) {
        this.longSentences = longSentences;
    }

    /**
     * Returns the set from setWordSet, not the one stored by setIgnoredWords.
     */
    public Set<String> getIgnoredWords() {
        return wordSet;
    }

    /**
     * Stored as given; it is not derived from the sizes of the longSentences lists.
     */
    public void setLongSentenceCount(int longSentenceCount) {

        this.longSentenceCount = longSentenceCount;
    }

    @Nullable
    public String getSelectedText() {
        return selectedText;
    }


    public List<WordGroup> getWordGroupsFor(String sentenceId) {
        return wordGroups != null ? wordGroups.get(sentenceId) : null;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setMarkedSentences(Map<String, List<MarkedSentence>> markedSentences) {
        this.markedSentences = markedSentences;
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Nullable
    public List<WordGroup> findWordGroups(String sentenceId) {
        return wordGroupMap == null ? null : wordGroupMap.get(sentenceId);
    }

    public void setIgnoredWords(@Nullable Set<String> ignoredWords) {
        this.ignoredWords = ignoredWords;
    }

    public boolean hasTag() {
        return tag != null;
    }

    public void setBoldTypeface(Typeface boldTypeface) {
        this.boldTypeface = boldTypeface;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isShadowEnabled() {
        return shadowEnabled;
    }

    public void setScale(float scale) {
        // Clamps to [0, 1]: 1.5 is stored as 1 and -0.2 as 0.
        this.scale = Math.max(0, Math.min(1, scale));
    }

    public boolean isStrikeEnabled() {
        return strikeEnabled;
    }

    public void setSelectedText(@Nullable String text) {
        this.selectedText = text;
        // Any text, null included, resets scale to 1 and discards a value set earlier through
        // setScale.
        this.scale = 1;
    }

    /**
     * False when either side is null; otherwise identity, or for two HighlightSpans equal sentence
     * id and note text, with null equal to null under TextUtils.equals. Other span types match
     * only themselves.
     */
    public boolean isSameSpan(@Nullable Object other) {
        if (tag == null || other == null) {
            return false;
        }
        if (tag == other) {
            return true;
        }
        if (tag instanceof HighlightSpan && other instanceof HighlightSpan) {
            HighlightSpan a = (HighlightSpan) tag;
            HighlightSpan b = (HighlightSpan) other;
            return TextUtils.equals(a.sentenceId, b.sentenceId) && TextUtils.equals(a.noteText, b.noteText);
        }
        return false;
    }

    public void setWordSet(Set<String> wordSet) {
        this.wordSet = wordSet;
    }

    public boolean isJustified() {
        return justified;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public boolean isEnabled() {
        // Inverse of disabled, which defaults to false, so a new config reports enabled.
        return !disabled;
    }

    public void setSentenceMarked(boolean sentenceMarked) {
        this.sentenceMarked = sentenceMarked;
    }

    public boolean isPressable() {
        return pressable;
    }

    public void setUnderlined(boolean underlined) {
        this.underlined = underlined;
    }

    /**
     * True when some stored pair [a, b] has start <= a and end > b. Example: with [3, 5], spans
     * 2..6 and 3..6 match, while 3..5 does not because end must pass 5. Null entries and arrays
     * not of length two are skipped.
     */
    public boolean isInRange(String sentenceId, int start, int end) {
        if (rangeMap == null) return false;
        List<int[]> a = rangeMap.get(sentenceId);
        if (a == null || a.isEmpty()) return false;
        for (int[] b : a) {
            if (b == null || b.length != 2) continue;
            if (start <= b[0] && end > b[1]) return true;
        }
        return false;
    }

    public void setWordGroups(Map<String, List<WordGroup>> groups) {
        this.wordGroups = groups;
    }

    public boolean isCompact() {
        return compact;
    }

    public void setReportUrl(String url) {
        this.reportUrl = url;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setWrap(boolean wrap) {
        this.wrap = wrap;
    }

    public boolean isIgnoredWord(CharSequence word) {
        // When a set is stored, word must be non-null since toString is called on it; with no set,
        // every word counts as not ignored.
        return ignoredWords != null && ignoredWords.contains(word.toString());
    }

    public void setStickers(List<Sticker> stickers) {
        this.stickers = stickers;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setSentenceTag(String tag) {

        this.sentenceTag = tag;
    }

    public boolean isSelectedText(@Nullable String text) {
        // A null selection matches nothing, not even a null argument.
        return selectedText != null && TextUtils.equals(selectedText, text);
    }

    public void setWordGroupMap(@Nullable Map<String, List<WordGroup>> wordGroupMap) {
        this.wordGroupMap = wordGroupMap;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public boolean isSentenceMarked() {
        return sentenceMarked;
    }

    public boolean supportsRtlFlag() {
        return supportsRtl;
    }

    /**
     * Throws when no style has been stored through setAnnotationStyle, so callers fail early
     * instead of drawing without colours.
     */
    @NonNull
    public HighlightColors requireAnnotationStyle() {
        if (annotationStyle == null)
            throw new IllegalStateException("AnnotationStyle not set, call setAnnotationStyle() first");
        return annotationStyle;
    }


    public boolean isUnderlined() {
        return underlined;
    }

    public Map<String, List<ArticleKeyPoint>> getKeyPoints() {
        return keyPoints;
    }

    public boolean isWrap() {
        return wrap;
    }

    public List<ArticleKeyPoint> getKeyPointsFor(String sentenceId) {
        return this.keyPoints != null ? this.keyPoints.get(sentenceId) : null;
    }

    public boolean isSentenceTag(String tag) {
        // Uses TextUtils.equals, so a null argument matches when no tag was set.
        return TextUtils.equals(this.sentenceTag, tag);
    }

    public String getColorFor(String sentenceId) {
        return this.colorMap != null ? this.colorMap.get(sentenceId) : null;
    }

    /**
     * Creates the map on first use; a second span under the same id replaces the first.
     */
    public void putCustomSpan(String id, Segment span) {
        if (customSpans == null) {
            customSpans = new CompactMap<>();
        }
        customSpans.put(id, span);
    }


    public float getLineWidth() {
        return lineWidth;
    }

    public void setAnnotationStyle(@NonNull HighlightColors highlightColors) {
        this.annotationStyle = highlightColors;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setKeyPoints(Map<String, List<ArticleKeyPoint>> words) {
        this.keyPoints = words;
    }

    public int getHighlightColor() {
        return highlightColor;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setShadowEnabled(boolean shadowEnabled) {
        this.shadowEnabled = shadowEnabled;
    }

    public float getScaleFor(@Nullable Object span) {
        // Only the span isSameSpan accepts gets alpha, which is 0 after each setTag; every other
        // span, and any span when no tag is set, gets 1. Example: setTag(s) then setAlpha(0.4)
        // makes getScaleFor(s) return 0.4.
        return isSameSpan(span) ? alpha : 1;
    }

    public void setStrikeEnabled(boolean strikeEnabled) {
        this.strikeEnabled = strikeEnabled;
    }

    @Nullable
    public Object getTag() {
        return tag;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getBaseTextSize() {
        return baseTextSize;
    }

    public void setColorMap(Map<String, String> colorMap) {
        this.colorMap = colorMap;
    }

    public DiversionConfig getDiversion(String sentenceId) {
        return this.diversions.get(sentenceId);
    }

    public void setTypeface(Typeface typeface) {

        this.typeface = typeface;
    }

    public int getSpacing() {
        return spacing;
    }

    public void setHighlightColor(@ColorInt int color) {
        this.highlightColor = color;
    }

    public int getPadding() {
        return padding;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public Map<String, List<int[]>> getRangeMap() {
        return rangeMap;
    }

    public void setTextColor(@ColorInt int color) {
        this.textColor = color;
    }

    public HotMarkedSentence getHotSentence(String sentenceId) {
        return this.hotSentences != null ? this.hotSentences.get(sentenceId) : null;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = Math.max(0, Math.min(1, alpha));
    }

    public int getLineLimit() {
        return lineLimit;
    }

    public void setTag(@Nullable Object tag) {
        this.tag = tag;
        this.alpha = 0;
    }

    /**
     * Two-step lookup: the list under sentenceIndex, then the first item whose sentence id equals
     * longDifficultSentenceId; null when either step finds nothing.
     */
    public LongDifficultSentenceItemBean findLongSentence(String sentenceIndex, String longDifficultSentenceId) {
        if (longSentences == null)
            return null;
        List<LongDifficultSentenceItemBean> longDifficultSentences = longSentences.get(sentenceIndex);
        if (longDifficultSentences == null || longDifficultSentences.isEmpty()) return null;

        for (LongDifficultSentenceItemBean item : longDifficultSentences) {
            if (TextUtils.equals(item.getSentenceId(), longDifficultSentenceId)) {
                return item;
            }
        }
        return null;
    }

    public void setBaseTextSize(float baseTextSize) {
        this.baseTextSize = baseTextSize;
    }

    public List<LongDifficultSentenceItemBean> getLongSentences(String sentenceIndex) {
        return longSentences != null ? longSentences.get(sentenceIndex) : null;
    }


    /**
     * A null list keeps the current entries. Otherwise the map is rebuilt keyed by each item's
     * position, and when two items share a position the later one wins.
     */
    public void setDiversions(List<DiversionConfig> diversions) {
        if (diversions == null) return;
        this.diversions.clear();
        for (DiversionConfig diversion : diversions) {
            this.diversions.put(diversion.getPosition(), diversion);
        }
    }

    public Map<String, List<LongDifficultSentenceItemBean>> getLongSentenceMap() {
        return longSentences;
    }

    public void setJustified(boolean justified) {
        this.justified = justified;
    }

    public Segment getCustomSpan(String name) {
        return customSpans != null ? customSpans.get(name) : null;
    }

    public void setSpacing(int spacing) {

        this.spacing = spacing;
    }

    public int getLongSentenceCount() {
        return longSentenceCount;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /**
     * Returns the first entry in list order whose marked range covers the span start..end in this
     * sentence. Entries whose sentenceIds are missing, empty or lack this sentence are skipped.
     * The start and end positions of the remaining entries are read without null checks, so both
     * must be set.
     */
    public MarkedSentence findMarkedSentence(String sentenceId, int start, int end) {
        if (markedSentences == null) return null;
        List<MarkedSentence> sentences = markedSentences.get(sentenceId);
        if (sentences == null || sentences.isEmpty()) return null;
        for (MarkedSentence markedSentence : sentences) {
            MarkSentencePos startPos = markedSentence.start;
            MarkSentencePos endPos = markedSentence.end;
            List<String> sentenceIds = markedSentence.sentenceIds;
            if (sentenceIds == null || sentenceIds.isEmpty())
                continue;
            if (!markedSentence.sentenceIds.contains(sentenceId))
                continue;

            // Both ends lie in this sentence, so the span must fit between them; an early start
            // skips to the next entry. Example: positions 4 and 10 accept 4..10 and 5..8, but not
            // 3..8 or 4..11.
            if (TextUtils.equals(startPos.sentenceId, sentenceId) && TextUtils.equals(endPos.sentenceId, sentenceId)) {
                if (start < startPos.position) {
                    continue;
                }
                // 结束位置为 -1 表示到句尾
                if (end <= endPos.position || endPos.position == -1) {
                    return markedSentence;
                }
            } else if (TextUtils.equals(startPos.sentenceId, sentenceId)) {
                // 本句子包含开始位置
                if (start >= startPos.position) {
                    // Only the start offset is checked, since the mark runs on past this sentence.
                    return markedSentence;
                }

            } else if (TextUtils.equals(endPos.sentenceId, sentenceId)) {
                // 本句子包含结束位置
                if (end <= endPos.position || endPos.position == -1)
                    return markedSentence;
            } else if (markedSentence.sentenceIds.contains(sentenceId)) {
                // A sentence strictly between the start and end sentences matches for any span
                // range.
                return markedSentence;
            }
        }
        return null;
    }

    public void setPressable(boolean pressable) {
        this.pressable = pressable;
    }

    public List<MarkedSentence> getMarkedSentences(String sentenceId) {
        return markedSentences != null ? markedSentences.get(sentenceId) : null;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public Map<String, List<MarkedSentence>> getMarkedSentenceMap() {
        // Creates and stores an empty map on the first call, so entries a caller adds are seen by
        // later lookups such as findMarkedSentence; getMarkedSentences instead returns null when
        // nothing was set.
        if (markedSentences == null) {
            markedSentences = new HashMap<>();
        }
        return markedSentences;
    }

    public void setRangeMap(Map<String, List<int[]>> rangeMap) {
        this.rangeMap = rangeMap;
    }
}
