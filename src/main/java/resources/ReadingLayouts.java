package resources;

import com.solvilix.news.R;

/**
 * Layout ids of the word-search pages and tabs by name. Each field is the app's R layout of the same name, so it stays a compile-time constant.
 */
public final class ReadingLayouts {
    private ReadingLayouts() {
    }

    public static final int biz_reading_item_ws_tab = R.layout.biz_reading_item_ws_tab;
    public static final int biz_reading_layout_ws_vp_item_ai = R.layout.biz_reading_layout_ws_vp_item_ai;
    public static final int biz_reading_layout_ws_vp_item_not_found = R.layout.biz_reading_layout_ws_vp_item_not_found;
    public static final int biz_reading_layout_ws_vp_item_old_api = R.layout.biz_reading_layout_ws_vp_item_old_api;
    public static final int biz_reading_layout_ws_vp_item_special = R.layout.biz_reading_layout_ws_vp_item_special;
}
