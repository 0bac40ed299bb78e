package menu;

import com.solvilix.news.R;

/**
 * Layout ids by name. Each field is the app R layout of the same name, so it stays a compile-time constant.
 */
public final class LayoutRes2 {

    private LayoutRes2() {
    }

    public static final int biz_tp_words_activity_cet_words_finish = R.layout.biz_tp_words_activity_cet_words_finish;
    public static final int biz_tp_words_component_recyclerview = R.layout.biz_tp_words_component_recyclerview;
    public static final int biz_tp_words_layout_review_word_headline = R.layout.biz_tp_words_layout_review_word_headline;
    public static final int biz_tp_words_layout_review_word_item = R.layout.biz_tp_words_layout_review_word_item;
    public static final int biz_tp_words_view_word_book = R.layout.biz_tp_words_view_word_book;
    public static final int tp_component_broadcast_count_timer = R.layout.tp_component_broadcast_count_timer;
    public static final int tp_layout_video_speed_item = R.layout.tp_layout_video_speed_item;
}
