/*
 * Draws a single-line, centred tab title that switches between two colours on selection. It also
 * reports the box of its text, so an indicator can fit the text rather than the whole view. Both
 * colours stay 0 until their setters are called, and the scroll callbacks do nothing here.
 */
package com.solvilix.ui.cview.tab.navigator.titles;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import navigation.MeasurablePagerTitleView;

/**
 * A text tab title in the selected colour while its page is selected, else in the normal colour.
 */
public class SimplePagerTitleView extends AppCompatTextView implements MeasurablePagerTitleView {

    protected int selectedColor;
    protected int normalColor;

    public SimplePagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        // Converts 10dp to whole pixels, rounding to nearest: at density 2.75, 27.5 + 0.5 gives
        // 28px.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    // The text's bounds, centred in the view as the gravity places it.
    private Rect textBounds() {
        // Measures the glyphs of the current text with this view's paint, so the width follows
        // text size and typeface.
        Rect bound = new Rect();
        String text = getText().toString();
        getPaint().getTextBounds(text, 0, text.length(), bound);
        return bound;
    }

    @Override
    public int getContentLeft() {
        // Assumes the text is centred: the view's left in its parent, plus half its width, minus
        // half the text width; left 100, width 80 and text 40 give 120.
        return getLeft() + getWidth() / 2 - textBounds().width() / 2;
    }

    @Override
    public int getContentTop() {
        // Half the font's full height (metrics bottom minus top) either side of the centre,
        // independent of the actual glyphs; measured from the view's own top, not the parent's.
        return (int) (getHeight() / 2 - (getPaint().getFontMetrics().bottom - getPaint().getFontMetrics().top) / 2);
    }

    @Override
    public int getContentRight() {
        return getLeft() + getWidth() / 2 + textBounds().width() / 2;
    }

    @Override
    public int getContentBottom() {
        return (int) (getHeight() / 2 + (getPaint().getFontMetrics().bottom - getPaint().getFontMetrics().top) / 2);
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }
}
