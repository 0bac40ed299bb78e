package com.solvilix.lib.texas.renderer;

import android.graphics.Color;
import android.graphics.Typeface;

import com.solvilix.lib.texas.text.BreakStrategy;

/**
 * The settings a paragraph is laid out with when it sets none of its own.
 */
public class RenderOption {
    private float textSize;
    private BreakStrategy breakStrategy = BreakStrategy.BALANCED;
    private int mode = 1;
    private int textColor = Color.BLACK;
    private Typeface typeface;
    private int selectionBackground = 0x4D3F8CFF;

    /** The colour drawn behind selected boxes. */
    public int getSelectionBackground() {
        return selectionBackground;
    }

    public void setSelectionBackgroundColor(int color) {
        this.selectionBackground = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public BreakStrategy getBreakStrategy() {
        return breakStrategy;
    }

    public void setBreakStrategy(BreakStrategy breakStrategy) {
        this.breakStrategy = breakStrategy;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RenderOption)) return false;
        RenderOption other = (RenderOption) o;
        return Float.compare(textSize, other.textSize) == 0 && breakStrategy == other.breakStrategy
                && mode == other.mode;
    }

    @Override
    public int hashCode() {
        return 31 * (31 * Float.floatToIntBits(textSize) + breakStrategy.hashCode()) + mode;
    }
}
