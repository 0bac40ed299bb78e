package resources;

import com.solvilix.news.R;

/**
 * Layouts of the login pages by name, each the app R layout of the same name.
 */
public final class LayoutRes {

    private LayoutRes() {
    }

    public static final int biz_account_user_activity_bay_login_quick = R.layout.biz_account_user_activity_bay_login_quick;
}
