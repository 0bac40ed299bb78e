/*
 * Gathers view ids from several screens (the SMS-code login form, the protocol checkbox, toolbars,
 * web views and a media player's controls) as named constants in one place, so callers can use
 * them without R; it holds no state.
 */
package app.resources2;

import com.solvilix.news.R;

/**
 * View ids by name. Each field is the app R id of the same name, so it stays a compile-time constant.
 */
public final class ResourceIds {

    /**
     * Private so the holder cannot be instantiated.
     */
    private ResourceIds() {
    }

    /**
     * Ids of the SMS login form, kept as ints that a caller passes to findViewById on the inflated
     * view or activity.
     */
    public static final int btn_send_sms_code = R.id.btn_send_sms_code;
    public static final int btn_sms_login = R.id.btn_sms_login;
    public static final int cb_protocol_1 = R.id.cb_protocol_1;
    public static final int et_phone_number = R.id.et_phone_number;
    public static final int et_sms_code = R.id.et_sms_code;
    public static final int iv_social_guide = R.id.iv_social_guide;
    public static final int new_user = R.id.new_user;
    public static final int old_user = R.id.old_user;
    public static final int progress_container = R.id.progress_container;
    public static final int snapshot_webview = R.id.snapshot_webview;
    public static final int toolbar = R.id.toolbar;
    public static final int toolbar_base = R.id.toolbar_base;
    public static final int toolbar_shadow = R.id.toolbar_shadow;
    /**
     * The tools_media_exo group names the player's control views, with a container for the
     * subtitles and a separate id for each of the two subtitle lines.
     */
    public static final int tools_media_exo_control_container = R.id.tools_media_exo_control_container;
    public static final int tools_media_exo_control_root = R.id.tools_media_exo_control_root;
    public static final int tools_media_exo_full_screen = R.id.tools_media_exo_full_screen;
    public static final int tools_media_exo_pause = R.id.tools_media_exo_pause;
    public static final int tools_media_exo_play_container = R.id.tools_media_exo_play_container;
    public static final int tools_media_exo_progress = R.id.tools_media_exo_progress;
    public static final int tools_media_exo_subtitle = R.id.tools_media_exo_subtitle;
    public static final int tools_media_exo_subtitle_chinese = R.id.tools_media_exo_subtitle_chinese;
    public static final int tools_media_exo_subtitle_container = R.id.tools_media_exo_subtitle_container;
    public static final int tools_media_exo_subtitle_english = R.id.tools_media_exo_subtitle_english;
    public static final int tools_media_exo_timeline = R.id.tools_media_exo_timeline;
    /**
     * Fields keep the exact R names, so renaming a view id in a layout means renaming it here too.
     */
    public static final int tv_hint = R.id.tv_hint;
    public static final int tv_protocol_1 = R.id.tv_protocol_1;
    public static final int tv_social_guide_title = R.id.tv_social_guide_title;
    public static final int tv_switch_login = R.id.tv_switch_login;
    public static final int web_view = R.id.web_view;
}
