/*
 * Holds one shared theme and font size for the article renderer and builds text paints and colours
 * from them. Each paint takes the values current when it is made, so a paint built before setTheme
 * or setFontSize keeps the old size and colour until new paints are requested.
 */
package com.solvilix.news.article.render.model;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

import com.solvilix.news.common.utils.ReadSettings;

/**
 * What the article renderer draws with: the font size (sp) and the day or night theme, giving the
 * text, title and word-mark paints and colours.
 */
public class ArticleSettings {

    /**
     * One instance for every caller of getInstance, so a theme or size change is seen by all later
     * requests, such as the highlight colour WordSpan reads.
     */
    private static final ArticleSettings INSTANCE = new ArticleSettings();

    private int theme = ReadSettings.THEME_DAY;
    private int fontSize = 18;

    public static ArticleSettings getInstance() {
        return INSTANCE;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    /** Stores the text-size slider position and takes the font size it gives. */
    public void saveReadPosition(Context context, int position) {
        ReadSettings.saveReadProgress(context, position);
        // Reads back the font size ReadSettings now reports, so paints made after this call follow
        // the new slider position.
        fontSize = ReadSettings.getFontSize(context);
    }

    public TextPaint newTextPaint(Context context) {
        return newPaint(context, fontSize, getTextColor());
    }

    public TextPaint newTitlePaint(Context context) {
        // Titles are 4 sp above body text: with the default 18 sp, a title is 22 sp and a hint is
        // 16 sp.
        TextPaint paint = newPaint(context, fontSize + 4, getTextColor());
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        return paint;
    }

    public TextPaint newHintPaint(Context context) {
        return newPaint(context, fontSize - 2, getLinkColor());
    }

    public int getTextColor() {
        return theme == ReadSettings.THEME_NIGHT ? 0xFFB0B0B0 : 0xFF333333;
    }

    public int getNewWordColor() {
        return 0xFFE5533D;
    }

    public int getLearnedWordColor() {
        return 0xFF28B28B;
    }

    public int getLinkColor() {
        return 0xFF2A7FD4;
    }

    public int getHighlightColor() {
        return theme == ReadSettings.THEME_NIGHT ? 0x33FFD54F : 0x44FFD54F;
    }

    private static TextPaint newPaint(Context context, int sp, int color) {
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        // applyDimension turns sp into pixels using the display density and the user's font scale.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()));
        paint.setColor(color);
        return paint;
    }
}
