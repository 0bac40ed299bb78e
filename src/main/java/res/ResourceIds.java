/*
 * Maps view id names with evaluation and video prefixes to the app's R.id values, so code can look
 * those views up through these static fields. Each field copies one R.id field, and the private
 * constructor keeps the class from being instantiated.
 */
package res;

import com.solvilix.news.R;

/**
 * View ids by name. Each field is the app R id of the same name, so it stays a compile-time constant.
 */
public final class ResourceIds {

    private ResourceIds() {
    }

    /**
     * The fields are in alphabetical order, not grouped by screen, so common_evaluation_rating_bar
     * sits apart from the other evaluation ids.
     */
    public static final int common_evaluation_rating_bar = R.id.common_evaluation_rating_bar;
    /**
     * The dialog_video_ ids sort by their full names and so sit apart from the video_ ids below.
     */
    public static final int dialog_video_screenshot_button = R.id.dialog_video_screenshot_button;
    public static final int dialog_video_title = R.id.dialog_video_title;
    public static final int evaluation_dialog_btn_commit = R.id.evaluation_dialog_btn_commit;
    public static final int evaluation_dialog_choice_description = R.id.evaluation_dialog_choice_description;
    public static final int evaluation_dialog_divider = R.id.evaluation_dialog_divider;
    public static final int evaluation_dialog_tv_title = R.id.evaluation_dialog_tv_title;
    public static final int evaluation_user_input = R.id.evaluation_user_input;
    public static final int video_back_button = R.id.video_back_button;
    public static final int video_dialog_iv_close = R.id.video_dialog_iv_close;
    public static final int video_dialog_toolbar = R.id.video_dialog_toolbar;
    public static final int video_dialog_video_view_root = R.id.video_dialog_video_view_root;
}
