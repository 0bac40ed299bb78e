package app.reading.res;

import com.solvilix.news.R;

/**
 * Layout ids by name. Each field is the app R layout of the same name, so it stays a compile-time constant.
 */
public final class ReadingLayoutIds {

    private ReadingLayoutIds() {
    }

    public static final int biz_reading_item_finish_v2 = R.layout.biz_reading_item_finish_v2;
    public static final int biz_reading_item_level_picker = R.layout.biz_reading_item_level_picker;
    public static final int biz_reading_item_peruse_switch = R.layout.biz_reading_item_peruse_switch;
    public static final int biz_reading_layout_window_display_mode = R.layout.biz_reading_layout_window_display_mode;
    public static final int biz_reading_layout_window_reading_settings = R.layout.biz_reading_layout_window_reading_settings;
    public static final int biz_reading_layout_window_vocab_level_picker = R.layout.biz_reading_layout_window_vocab_level_picker;
    public static final int biz_reading_layout_ws_news_scenes_view = R.layout.biz_reading_layout_ws_news_scenes_view;
}
