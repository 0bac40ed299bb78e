package app.reading.res;

import com.solvilix.news.R;

/**
 * Colour ids by name. Each field is the app R color of the same name, so it stays a compile-time constant.
 */
public final class ReadingColorIds {

    private ReadingColorIds() {
    }

    public static final int biz_reading_color_222222 = R.color.biz_reading_color_222222;
    public static final int biz_reading_color_ffffff_1f1f1f = R.color.biz_reading_color_ffffff_1f1f1f;
    public static final int biz_reading_color_ccd5d8 = R.color.biz_reading_color_ccd5d8;
}
