/*
 * Groups integer menu resource identifiers as static constants. Some are initialized inline, and
 * the tp_menu ones are assigned in the static initializer; the private constructor prevents
 * instances.
 */
package menu;

public final class MenuIds {

    public static final int biz_actionbar_webview_share = 2131623943;

    public static final int biz_actionbar_debug_webview = 2131623940;

    public static final int biz_actionbar_coins_detail = 2131623939;

    public static final int biz_actionbar_vocabulary_book_detail = 2131623942;

    public static final int biz_actionbar_preview_picture = 2131623941;

    public static final int biz_sharing_actionbar_weibo_web_share = 2131623949;

    public static final int biz_wg_mode_change_menu = 2131623950;

    /**
     * These five are declared final without an initializer, so the static block must assign each
     * of them exactly once.
     */
    public static final int tp_menu_broadcast_live_replay;

    public static final int tp_menu_course;

    public static final int tp_menu_exam_plan_download;

    public static final int tp_menu_post_graduate_download;

    public static final int tp_menu_post_graduate_video_course;

    static {
        tp_menu_broadcast_live_replay = 2131623955;
        tp_menu_course = 2131623956;
        tp_menu_exam_plan_download = 2131623957;
        tp_menu_post_graduate_download = 2131623958;
        tp_menu_post_graduate_video_course = 2131623959;
    }

    /**
     * Private and empty, so the class only serves as a holder for constants.
     */
    private MenuIds() {
    }
}
