package menu;

import com.solvilix.news.R;

/**
 * Colour ids by name. Each field is the app R colour of the same name, so it stays a compile-time constant.
 */
public final class WordsColorRes {

    private WordsColorRes() {
    }

    public static final int biz_tp_words_color_ffffff = R.color.biz_tp_words_color_ffffff;
    public static final int color_base_text2 = R.color.color_base_text2;
    public static final int color_base_text3 = R.color.color_base_text3;
    public static final int color_base_text5 = R.color.color_base_text5;
}
