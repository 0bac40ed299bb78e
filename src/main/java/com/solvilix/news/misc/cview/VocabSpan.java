package com.solvilix.news.misc.cview;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * Marks the quizzed word in its sentence: the word on a block of highlightColor, in textColor.
 */
public class VocabSpan extends CharacterStyle implements UpdateAppearance {

    private final int highlightColor;
    private final int textColor;

    public VocabSpan(int highlightColor, int textColor) {
        this.highlightColor = highlightColor;
        this.textColor = textColor;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.bgColor = highlightColor;
        paint.setColor(textColor);
    }
}
