package resources;

import com.solvilix.news.R;

/**
 * Layouts by name. Each field is the app R layout of the same name, so it stays a compile-time
 * constant.
 */
public final class ResourceLayouts {

    private ResourceLayouts() {
    }

    public static final int biz_account_user_activity_bay_third_party_bind = R.layout.biz_account_user_activity_bay_third_party_bind;
    public static final int biz_account_user_activity_solvilix_intro = R.layout.biz_account_user_activity_solvilix_intro;
    public static final int biz_webview_rec = R.layout.biz_webview_rec;
}
