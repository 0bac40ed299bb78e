package res;

import com.solvilix.news.R;

/**
 * Layout ids by name. Each field is the app R layout of the same name, so it stays a compile-time constant.
 */
public final class ResourceLayouts {

    private ResourceLayouts() {
    }

    public static final int biz_tp_base_layout_common_evaluation_dialog = R.layout.biz_tp_base_layout_common_evaluation_dialog;
    public static final int biz_tp_base_layout_video_dialog = R.layout.biz_tp_base_layout_video_dialog;
}
