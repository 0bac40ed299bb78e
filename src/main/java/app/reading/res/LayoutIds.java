package app.reading.res;

import com.solvilix.news.R;

/**
 * Layout ids by name. Each field is the app R layout of the same name, so it stays a compile-time constant.
 */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int biz_reading_activity_dict_article = R.layout.biz_reading_activity_dict_article;
    public static final int biz_reading_activity_land_book = R.layout.biz_reading_activity_land_book;
    public static final int biz_reading_activity_root_detail = R.layout.biz_reading_activity_root_detail;
    public static final int biz_reading_card_real_example_sentence = R.layout.biz_reading_card_real_example_sentence;
    public static final int biz_reading_dialog_article_report = R.layout.biz_reading_dialog_article_report;
    public static final int biz_reading_dialog_ask_close_follow_system = R.layout.biz_reading_dialog_ask_close_follow_system;
    public static final int biz_reading_layout_window_read_render_style = R.layout.biz_reading_layout_window_read_render_style;
}
