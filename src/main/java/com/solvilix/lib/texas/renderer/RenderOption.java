/*
 * Collects the text size, break and hyphen strategies, mode, typeface, colours and spacings a
 * render uses. Most setters return this so calls can be chained. equals and hashCode compare only
 * the layout values, which are size, break strategy, mode, typeface, hyphen strategy and the two
 * spacings. Two options that differ only in colours, debug, strict or hint flags are therefore
 * equal.
 */
package com.solvilix.lib.texas.renderer;

import android.graphics.Color;
import android.graphics.Typeface;

import java.util.Objects;

import com.solvilix.lib.texas.text.BreakStrategy;
import com.solvilix.lib.texas.text.HyphenStrategy;

/**
 * The settings a paragraph is laid out with when it sets none of its own.
 */
public class RenderOption {
    /**
     * 0 until set; there is no default size.
     */
    private float textSize;
    /**
     * Used when a caller never sets a break strategy.
     */
    private BreakStrategy breakStrategy = BreakStrategy.BALANCED;
    /**
     * Starts at 1; the meaning of each mode value is up to the code that reads getMode.
     */
    private int mode = 1;
    private int textColor = Color.BLACK;
    /**
     * null until set.
     */
    private Typeface typeface;
    /**
     * The only colour with a non-zero default. The other colour fields start at 0.
     */
    private int selectionBackground = 0x4D3F8CFF;
    /**
     * Stored here with no getter; only the setter below writes it.
     */
    private int selectedTextColor;
    private int selectedBgColor;
    private float lineSpacing;
    private int titleColor;
    private int playingTextColor;
    private float paragraphSpacing;
    private boolean debugEnabled;
    private boolean strictMode;
    private boolean wordHintEnabled;
    private int dragHandleColor;
    private HyphenStrategy hyphenStrategy = HyphenStrategy.US;

    /** The colour drawn behind selected boxes. */
    public int getSelectionBackground() {
        return selectionBackground;
    }

    public RenderOption setSelectionBackgroundColor(int color) {
        this.selectionBackground = color;
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    public RenderOption setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public RenderOption setTypeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    public float getTextSize() {
        return textSize;
    }

    public RenderOption setTextSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    public BreakStrategy getBreakStrategy() {
        return breakStrategy;
    }

    public void setBreakStrategy(BreakStrategy breakStrategy) {
        // Unlike most setters, this and setMode return nothing, so they cannot be chained.
        this.breakStrategy = breakStrategy;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** The colours of a selected word: its text and the fill behind it. */
    public RenderOption setSelectedTextColor(int color) {
        this.selectedTextColor = color;
        return this;
    }

    public RenderOption setSelectedBgColor(int color) {
        this.selectedBgColor = color;
        return this;
    }

    /** The extra space between lines, in pixels. */
    public RenderOption setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
        return this;
    }

    public RenderOption setTitleColor(int color) {
        this.titleColor = color;
        return this;
    }

    /** The text colour of the sentence the audio is playing. */
    public RenderOption setPlayingTextColor(int color) {
        this.playingTextColor = color;
        return this;
    }

    /** The space between paragraphs, in pixels. */
    public RenderOption setParagraphSpacing(float spacing) {
        this.paragraphSpacing = spacing;
        return this;
    }

    public RenderOption setDebugEnabled(boolean enabled) {
        this.debugEnabled = enabled;
        return this;
    }

    public RenderOption setStrictMode(boolean strict) {
        this.strictMode = strict;
        return this;
    }

    /** Word hints are drawn only for members. */
    public RenderOption setWordHintEnabled(boolean enabled) {
        this.wordHintEnabled = enabled;
        return this;
    }

    public RenderOption setDragHandleColor(int color) {
        this.dragHandleColor = color;
        return this;
    }

    /** The spelling whose rules break long words at line ends. */
    public RenderOption setHyphenStrategy(HyphenStrategy strategy) {
        this.hyphenStrategy = strategy;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RenderOption)) return false;
        RenderOption other = (RenderOption) o;
        // Floats are compared with Float.compare. This makes NaN equal to NaN and keeps 0.0 apart
        // from -0.0, in line with floatToIntBits in hashCode.
        return Float.compare(textSize, other.textSize) == 0 && breakStrategy == other.breakStrategy
                && mode == other.mode && Objects.equals(typeface, other.typeface)
                && Objects.equals(hyphenStrategy, other.hyphenStrategy)
                && Float.compare(lineSpacing, other.lineSpacing) == 0
                && Float.compare(paragraphSpacing, other.paragraphSpacing) == 0;
    }

    @Override
    public int hashCode() {
        // Mixes the same fields equals compares, so equal options get equal hashes.
        int h = 31 * (31 * Float.floatToIntBits(textSize) + breakStrategy.hashCode()) + mode;
        // Objects.hash boxes the floats, and a boxed Float hashes by its bits, which matches the
        // Float.compare test in equals.
        return 31 * h + Objects.hash(typeface, hyphenStrategy, lineSpacing, paragraphSpacing);
    }
}
