/*
 * Collects view ids of the app R class under one holder, so other code names them through this
 * class; the field prefixes group ids that belong together, such as word_book_, word_head_,
 * word_item_ and words_finish_.
 */
package menu;

import com.solvilix.news.R;

/**
 * View ids by name. Each field is the app R id of the same name, so it stays a compile-time constant.
 */
public final class IdRes2 {

    /**
     * The constructor is private, so no instance is made outside the class.
     */
    private IdRes2() {
    }

    /**
     * Fields are sorted by name, so a new id goes in its alphabetical place.
     */
    public static final int component_recycler_view = R.id.component_recycler_view;
    public static final int toolbar_transparent = R.id.toolbar_transparent;
    public static final int tv_speed = R.id.tv_speed;
    public static final int word_book_iv_cover = R.id.word_book_iv_cover;
    public static final int word_book_iv_words_list = R.id.word_book_iv_words_list;
    public static final int word_book_progress = R.id.word_book_progress;
    public static final int word_book_tv_book_name = R.id.word_book_tv_book_name;
    public static final int word_book_tv_finish_time = R.id.word_book_tv_finish_time;
    public static final int word_book_tv_label_finish_time = R.id.word_book_tv_label_finish_time;
    public static final int word_book_tv_task_progress = R.id.word_book_tv_task_progress;
    public static final int word_head_toggle_paraphrase = R.id.word_head_toggle_paraphrase;
    public static final int word_head_tv_des = R.id.word_head_tv_des;
    public static final int word_head_tv_title = R.id.word_head_tv_title;
    public static final int word_item_iv_audio = R.id.word_item_iv_audio;
    public static final int word_item_layout_definition = R.id.word_item_layout_definition;
    public static final int word_item_tv_content = R.id.word_item_tv_content;
    public static final int word_item_tv_definition = R.id.word_item_tv_definition;
    public static final int word_item_view_shade = R.id.word_item_view_shade;
    /**
     * Renaming a view id in its layout breaks the matching line here at compile time.
     */
    public static final int words_finish_btn_words_review = R.id.words_finish_btn_words_review;
    public static final int words_finish_tv_not_review = R.id.words_finish_tv_not_review;
    public static final int words_finish_tv_review_label = R.id.words_finish_tv_review_label;
    public static final int words_finish_tv_words_finish_percent = R.id.words_finish_tv_words_finish_percent;
    public static final int words_finish_tv_words_num_hint = R.id.words_finish_tv_words_num_hint;
}
