/*
 * Text tab title that uses the normal typeface when deselected and the selected typeface when
 * selected, on top of the base title's own selection handling.
 */
package com.solvilix.news.home.reading.view;

import android.content.Context;
import android.graphics.Typeface;

import com.solvilix.ui.cview.tab.navigator.titles.SimplePagerTitleView;

public class TextPageTitleView extends SimplePagerTitleView {

    private Typeface normalTypeface;
    private Typeface selectedTypeface;

    public TextPageTitleView(Context context) {
        super(context);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(normalTypeface);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTypeface(selectedTypeface);
    }

    /**
     * Applies the normal typeface at once, so the title shows it before any selection callback
     * arrives.
     */
    public void setTypefaces(Typeface normalTypeface,Typeface selectedTypeface) {
        this.normalTypeface = normalTypeface;
        this.selectedTypeface = selectedTypeface;
        setTypeface(normalTypeface);
    }

}
