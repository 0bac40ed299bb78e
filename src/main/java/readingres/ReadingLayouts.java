package readingres;

import com.solvilix.news.R;

/**
 * Layout ids of the reading word-search panels by name. Each field is the app's R layout of the same name, so it stays a compile-time constant.
 */
public final class ReadingLayouts {
    private ReadingLayouts() {
    }

    public static final int biz_reading_layout_widget_popup_smart_translate = R.layout.biz_reading_layout_widget_popup_smart_translate;
    public static final int biz_reading_layout_ws_item_collins = R.layout.biz_reading_layout_ws_item_collins;
    public static final int biz_reading_layout_ws_item_special_detail_image = R.layout.biz_reading_layout_ws_item_special_detail_image;
    public static final int biz_reading_layout_ws_item_special_detail_text = R.layout.biz_reading_layout_ws_item_special_detail_text;
    public static final int biz_reading_layout_ws_news_actionbar = R.layout.biz_reading_layout_ws_news_actionbar;
    public static final int biz_reading_layout_ws_news_example_view = R.layout.biz_reading_layout_ws_news_example_view;
    public static final int biz_reading_layout_ws_news_word_searching = R.layout.biz_reading_layout_ws_news_word_searching;
    public static final int biz_reading_layout_ws_root_panel_item = R.layout.biz_reading_layout_ws_root_panel_item;
}
