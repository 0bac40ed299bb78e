package resources;

import com.solvilix.news.R;

/**
 * Colours of the login pages by name, each the app R colour of the same name.
 */
public final class ColorRes {

    private ColorRes() {
    }

    public static final int color_base_button_normal = R.color.color_base_button_normal;
}
