package resources;

import com.solvilix.news.R;

/**
 * Drawables of the login pages by name, each the app R drawable of the same name.
 */
public final class DrawableRes {

    private DrawableRes() {
    }

    public static final int biz_account_user_icon_checkbox = R.drawable.biz_account_user_icon_checkbox;
    public static final int biz_account_user_icon_bay_signup_delete = R.drawable.biz_account_user_icon_bay_signup_delete;
}
