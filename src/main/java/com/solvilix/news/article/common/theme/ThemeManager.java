package com.solvilix.news.article.common.theme;

import android.content.Context;
import android.graphics.Color;

import com.solvilix.tools.text.engine.TextStyles;

/**
 * The look of laid-out article text: size, line spacing and colours go to the OmniText paints
 * that the attached screen draws with; highlighted text (an action) keeps its own colours.
 */
public class ThemeManager {

    private static final ThemeManager INSTANCE = new ThemeManager();

    private TextStyles.PaintSet paints;
    private int highlightTextColor = Color.WHITE;
    private int highlightBgColor = 0xFF28B28B;

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    public void attach(Context context) {
        paints = TextStyles.getInstance().getPaintSet(context);
    }

    public void setTextSize(Context context, float size) {
        paints.getPrimaryPaint().setTextSize(size);
        paints.getSecondaryPaint().setTextSize(size);
        paints.getTertiaryPaint().setTextSize(size);
    }

    public void setLineSpacing(Context context, float spacing) {
        TextStyles.getInstance().setLineSpacing(context, spacing);
    }

    public void setTextColor(Context context, int color) {
        paints.getPrimaryPaint().setColor(color);
    }

    public void setHighlightTextColor(Context context, int color) {
        highlightTextColor = color;
    }

    public void setHighlightBgColor(Context context, int color) {
        highlightBgColor = color;
    }

    public int getHighlightTextColor() {
        return highlightTextColor;
    }

    public int getHighlightBgColor() {
        return highlightBgColor;
    }
}
