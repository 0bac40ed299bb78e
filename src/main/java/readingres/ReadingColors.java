package readingres;

import com.solvilix.news.R;

/**
 * Colour ids of the reading screens by name. Each field is the app's R color of the same name, so it stays a compile-time constant.
 */
public final class ReadingColors {
    private ReadingColors() {
    }

    public static final int biz_reading_color_007aff = R.color.biz_reading_color_007aff;
    public static final int biz_reading_color_222222 = R.color.biz_reading_color_222222;
    public static final int biz_reading_color_222222_24p = R.color.biz_reading_color_222222_24p;
    public static final int biz_reading_color_222222_32p = R.color.biz_reading_color_222222_32p;
    public static final int biz_reading_color_222222_40p = R.color.biz_reading_color_222222_40p;
    public static final int biz_reading_color_222222_60p = R.color.biz_reading_color_222222_60p;
    public static final int biz_reading_color_222222_80p = R.color.biz_reading_color_222222_80p;
    public static final int biz_reading_color_82cb32 = R.color.biz_reading_color_82cb32;
    public static final int biz_reading_color_86c227 = R.color.biz_reading_color_86c227;
    public static final int biz_reading_color_e3bd88 = R.color.biz_reading_color_e3bd88;
    public static final int biz_reading_color_f5f6f8 = R.color.biz_reading_color_f5f6f8;
    public static final int biz_reading_color_fe4c4c_db4444 = R.color.biz_reading_color_fe4c4c_db4444;
    public static final int biz_reading_color_ffffff_1f1f1f = R.color.biz_reading_color_ffffff_1f1f1f;
    public static final int biz_reading_selector_wordsearch_add_btn = R.color.biz_reading_selector_wordsearch_add_btn;
}
