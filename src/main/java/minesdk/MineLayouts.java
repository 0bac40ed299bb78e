package minesdk;

import com.solvilix.news.R;

/**
 * Layouts of the "mine" page.
 */
public final class MineLayouts {
    public static final int biz_app_sdk_layout_user = R.layout.biz_app_sdk_layout_user;

    private MineLayouts() {
    }
}
