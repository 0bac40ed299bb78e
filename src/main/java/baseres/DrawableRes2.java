package baseres;

import com.solvilix.news.R;

/**
 * Base drawable ids by name. Each field is the app's R drawable of the same name, so it stays a compile-time constant.
 */
public final class DrawableRes2 {
    private DrawableRes2() {
    }

    public static final int base_icon_back_dark = R.drawable.base_icon_back_dark;
}
