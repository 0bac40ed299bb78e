package resources;

import com.solvilix.news.R;

/**
 * Strings of the login pages by name, each the app R string of the same name.
 */
public final class ResourceStrings {

    private ResourceStrings() {
    }

    public static final int biz_account_user_social_guide_title = R.string.biz_account_user_social_guide_title;
    public static final int biz_account_user_social_guide_hint = R.string.biz_account_user_social_guide_hint;
}
