package res;

import com.solvilix.news.R;

/**
 * Colour ids of the reading screens by name. Each field is the app R color of the same name, so it stays a
 * compile-time constant.
 */
public final class ReadingColorIds {

    private ReadingColorIds() {
    }

    public static final int biz_reading_color_222222 = R.color.biz_reading_color_222222;
    public static final int biz_reading_color_ccd5d8 = R.color.biz_reading_color_ccd5d8;
}
