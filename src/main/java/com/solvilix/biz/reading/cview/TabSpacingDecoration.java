package com.solvilix.biz.reading.cview;

import reading.booklist.BookItemDecoration;

/**
 * Spacing of the word-search tabs: the gap between tabs, the top spacing, and the spacing before
 * the first and after the last tab.
 */
public class TabSpacingDecoration extends BookItemDecoration {

    public TabSpacingDecoration(int spacing, int topSpacing, int leftSpacing, int rightSpacing) {
        super(spacing, topSpacing, leftSpacing, rightSpacing);
    }
}
