/*
 * Maps the widget's own resource names onto the app's R values, so widget code refers only to
 * these constants; two of them carry names that differ from the R entry they point to.
 */
package com.solvilix.bay.biz.wordsearching;

import com.solvilix.news.R;

/**
 * The resources of the word-searching widget, by the names the widget uses.
 */
public final class WordSearchingRes {

    /**
     * Private constructor: only the static holder classes are meant to be used.
     */
    private WordSearchingRes() {
    }

    /**
     * Widget layout under a widget-prefixed name; pointing it at another layout only needs this
     * line.
     */
    public static final class LayoutRes {
        public static final int biz_wordsearching_layout_word_searching_widget = R.layout.biz_layout_word_searching_widget;
    }

    public static final class IdRes {
        public static final int biz_panel_view_divider = R.id.biz_panel_view_divider;
        public static final int biz_panel_view_drag = R.id.biz_panel_view_drag;
        public static final int biz_panel_view_cursor = R.id.biz_panel_view_cursor;
        public static final int biz_panel_layout_container = R.id.biz_panel_layout_container;
        public static final int biz_panel_bg = R.id.biz_panel_bg;
        public static final int biz_panel_layout_content = R.id.biz_panel_layout_content;
        public static final int biz_panel_layout_indicator = R.id.biz_panel_layout_indicator;
    }

    public static final class ColorRes {
        public static final int color_base_bg1 = R.color.color_base_bg1;
        public static final int color_base_bg2 = R.color.color_base_bg2;
    }

    public static final class DrawableRes {
        public static final int biz_wordsearching_icon_pull = R.drawable.biz_icon_pull;
    }
}
