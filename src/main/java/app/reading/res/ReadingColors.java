package app.reading.res;

import com.solvilix.news.R;

/**
 * Colour ids by name. Each field is the app R color of the same name, so it stays a compile-time constant.
 */
public final class ReadingColors {

    private ReadingColors() {
    }

    public static final int biz_reading_color_dbb069 = R.color.biz_reading_color_dbb069;
}
