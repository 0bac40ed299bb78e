package app.resources2;

import com.solvilix.news.R;

/**
 * Colour ids by name. Each field is the app R colour of the same name, so it stays a compile-time constant.
 */
public final class ColorIds {

    private ColorIds() {
    }

    public static final int color_333333 = R.color.color_333333;
    public static final int color_999999 = R.color.color_999999;
    public static final int color_base_text2 = R.color.color_base_text2;
    public static final int color_base_text5 = R.color.color_base_text5;
    public static final int color_base_toolbar_bg = R.color.color_base_toolbar_bg;
    public static final int color_f5f5f5 = R.color.color_f5f5f5;
    public static final int color_fff_white_222222_white = R.color.color_fff_white_222222_white;
    public static final int color_ffffff = R.color.color_ffffff;
}
