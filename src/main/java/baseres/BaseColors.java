package baseres;

import com.solvilix.news.R;

/**
 * Base colour ids by name. Each field is the app's R color of the same name, so it stays a compile-time constant.
 */
public final class BaseColors {
    private BaseColors() {
    }

    public static final int color_666666_gray_5e5e5e_gray = R.color.color_666666_gray_5e5e5e_gray;
    public static final int color_base_img_bg1 = R.color.color_base_img_bg1;
    public static final int color_base_text2 = R.color.color_base_text2;
    public static final int color_base_text5 = R.color.color_base_text5;
    public static final int color_fff_white_111_black = R.color.color_fff_white_111_black;
}
