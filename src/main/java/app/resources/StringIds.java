/*
 * Lists string resource ids as int constants in rising numeric order. Each field holds an id to
 * pass to a lookup such as Context.getString, never the text itself. They are compile-time
 * constants, so Java copies the values into the code that reads them, and a changed value takes
 * effect only after those callers are recompiled.
 */
package app.resources;

/**
 * Define string resource ids here
 */
public final class StringIds {

    /**
     * The private constructor keeps the class from being instantiated, so only the static fields
     * are meant to be read.
     */
    private StringIds() {
    }

    /**
     * The abc_ ids are consecutive, 2131886081 through 2131886107, 27 values for 27 names, so each
     * is exactly 1 above the one before. The first of them is the smallest value in the class.
     */
    public static final int abc_action_bar_home_description = 2131886081;
    public static final int abc_action_bar_up_description = 2131886082;
    public static final int abc_action_menu_overflow_description = 2131886083;
    public static final int abc_action_mode_done = 2131886084;
    public static final int abc_activity_chooser_view_see_all = 2131886085;
    public static final int abc_activitychooserview_choose_application = 2131886086;
    public static final int abc_capital_off = 2131886087;
    public static final int abc_capital_on = 2131886088;
    public static final int abc_menu_alt_shortcut_label = 2131886089;
    public static final int abc_menu_ctrl_shortcut_label = 2131886090;
    public static final int abc_menu_delete_shortcut_label = 2131886091;
    public static final int abc_menu_enter_shortcut_label = 2131886092;
    public static final int abc_menu_function_shortcut_label = 2131886093;
    public static final int abc_menu_meta_shortcut_label = 2131886094;
    public static final int abc_menu_shift_shortcut_label = 2131886095;
    public static final int abc_menu_space_shortcut_label = 2131886096;
    public static final int abc_menu_sym_shortcut_label = 2131886097;
    public static final int abc_prepend_shortcut_label = 2131886098;
    public static final int abc_search_hint = 2131886099;
    public static final int abc_searchview_description_clear = 2131886100;
    public static final int abc_searchview_description_query = 2131886101;
    public static final int abc_searchview_description_search = 2131886102;
    public static final int abc_searchview_description_submit = 2131886103;
    public static final int abc_searchview_description_voice = 2131886104;
    public static final int abc_shareactionprovider_share_with = 2131886105;
    public static final int abc_shareactionprovider_share_with_application = 2131886106;
    public static final int abc_toolbar_collapse_description = 2131886107;
    /**
     * The run breaks here: after 2131886107 the next listed value is 2131886228. A new id
     * therefore cannot be inferred from its neighbours and has to be taken from the built
     * resources.
     */
    public static final int androidx_startup = 2131886228;
    /**
     * app_name and appbar_scrolling_view_behavior follow androidx_startup consecutively, at
     * 2131886229 and 2131886230.
     */
    public static final int app_name = 2131886229;
    public static final int appbar_scrolling_view_behavior = 2131886230;
    /**
     * The biz_core_appupdate_ ids 2131886271 to 2131886274 lead straight into the biz_label_ ids,
     * which start at 2131886275.
     */
    public static final int biz_core_appupdate_channel_name = 2131886271;
    public static final int biz_core_appupdate_download_completed = 2131886272;
    public static final int biz_core_appupdate_download_failed = 2131886273;
    public static final int biz_core_appupdate_downloading = 2131886274;
    public static final int biz_label_about = 2131886275;
    public static final int biz_label_coins = 2131886276;
    public static final int biz_label_coins_detail = 2131886277;
    public static final int biz_label_coins_promotion = 2131886278;
    public static final int biz_label_course = 2131886279;
    public static final int biz_label_debug = 2131886280;
    public static final int biz_label_empty = 2131886281;
    public static final int biz_label_family = 2131886282;
    public static final int biz_label_forget_password = 2131886283;
    public static final int biz_label_graffiti = 2131886284;
    /**
     * A value is skipped here: biz_label_graffiti is 2131886284 and biz_label_local_picture is
     * 2131886286, with no field for 2131886285.
     */
    public static final int biz_label_local_picture = 2131886286;
    public static final int biz_label_notification_setting = 2131886287;
    public static final int biz_label_payment = 2131886288;
    public static final int biz_label_preview_picture = 2131886289;
    public static final int biz_label_time_zone_setting = 2131886290;
    public static final int biz_label_weibo_share = 2131886291;
    public static final int biz_label_word_detail = 2131886292;
    public static final int biz_label_word_issue = 2131886293;
    public static final int biz_label_word_list = 2131886294;
    public static final int biz_label_word_searching = 2131886295;
    /**
     * The biz_text_ ids start at 2131886485, far above the last biz_label_ value of 2131886295,
     * and then run consecutively to 2131886490.
     */
    public static final int biz_text_account_balance = 2131886485;
    public static final int biz_text_indicator_state_error = 2131886486;
    public static final int biz_text_loading_more = 2131886487;
    public static final int biz_text_search_add_word = 2131886488;
    public static final int biz_text_search_already_added = 2131886489;
    public static final int biz_text_search_forget_word = 2131886490;
    /**
     * From here the values climb in uneven steps, for example 2131886545 to 2131886553, then
     * 2131886555 to 2131886558, so neighbouring fields are not evenly spaced.
     */
    public static final int bottom_sheet_behavior = 2131886544;
    public static final int bottomsheet_action_expand_halfway = 2131886545;
    /**
     * The three character_counter_ ids sit in a row, 2131886553 to 2131886555.
     */
    public static final int character_counter_content_description = 2131886553;
    public static final int character_counter_overflowed_content_description = 2131886554;
    public static final int character_counter_pattern = 2131886555;
    public static final int chip_text = 2131886558;
    public static final int clear_text_end_icon_content_description = 2131886559;
    /**
     * The common_text_ ids are four consecutive values, 2131886567 to 2131886570, one for each of
     * the names below.
     */
    public static final int common_text_cancel = 2131886567;
    public static final int common_text_msg_connect_exception = 2131886568;
    public static final int common_text_msg_server_failure = 2131886569;
    public static final int common_text_ok = 2131886570;
    /**
     * crop_image_menu_crop stands alone at 2131886635, with no listed neighbour within 40 of it.
     */
    public static final int crop_image_menu_crop = 2131886635;
    public static final int error_icon_content_description = 2131886676;
    public static final int exposed_dropdown_menu_content_description = 2131886748;
    public static final int fab_transformation_scrim_behavior = 2131886749;
    public static final int fab_transformation_sheet_behavior = 2131886750;
    /**
     * Like every entry, ga_sampleFrequency and ga_trackingId hold only ids; the strings they point
     * to must be read through a resource lookup before use.
     */
    public static final int ga_sampleFrequency = 2131886802;
    public static final int ga_trackingId = 2131886803;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886808;
    public static final int icon_content_description = 2131886842;
    public static final int item_view_role_description = 2131886849;
    /**
     * The material_ block has no gaps, 2131886903 through 2131886922, twenty names matched to
     * twenty values in the listed order.
     */
    public static final int material_clock_display_divider = 2131886903;
    public static final int material_clock_toggle_content_description = 2131886904;
    public static final int material_hour_selection = 2131886905;
    public static final int material_hour_suffix = 2131886906;
    public static final int material_minute_selection = 2131886907;
    public static final int material_minute_suffix = 2131886908;
    /**
     * The five material_motion_easing_ ids, 2131886909 to 2131886913, sit inside that block.
     */
    public static final int material_motion_easing_accelerated = 2131886909;
    public static final int material_motion_easing_decelerated = 2131886910;
    public static final int material_motion_easing_emphasized = 2131886911;
    public static final int material_motion_easing_linear = 2131886912;
    public static final int material_motion_easing_standard = 2131886913;
    public static final int material_slider_range_end = 2131886914;
    public static final int material_slider_range_start = 2131886915;
    public static final int material_timepicker_am = 2131886916;
    public static final int material_timepicker_clock_mode_description = 2131886917;
    public static final int material_timepicker_hour = 2131886918;
    public static final int material_timepicker_minute = 2131886919;
    public static final int material_timepicker_pm = 2131886920;
    public static final int material_timepicker_select_time = 2131886921;
    public static final int material_timepicker_text_input_mode_description = 2131886922;
    /**
     * The mtrl_ entries also have no gaps, 2131886946 through 2131886980, 35 values; the
     * mtrl_picker_ names take 2131886950 onward.
     */
    public static final int mtrl_badge_numberless_content_description = 2131886946;
    public static final int mtrl_chip_close_icon_content_description = 2131886947;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131886948;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131886949;
    public static final int mtrl_picker_a11y_next_month = 2131886950;
    public static final int mtrl_picker_a11y_prev_month = 2131886951;
    public static final int mtrl_picker_announce_current_selection = 2131886952;
    public static final int mtrl_picker_cancel = 2131886953;
    public static final int mtrl_picker_confirm = 2131886954;
    public static final int mtrl_picker_date_header_selected = 2131886955;
    public static final int mtrl_picker_date_header_title = 2131886956;
    public static final int mtrl_picker_date_header_unselected = 2131886957;
    public static final int mtrl_picker_day_of_week_column_header = 2131886958;
    public static final int mtrl_picker_invalid_format = 2131886959;
    public static final int mtrl_picker_invalid_format_example = 2131886960;
    public static final int mtrl_picker_invalid_format_use = 2131886961;
    public static final int mtrl_picker_invalid_range = 2131886962;
    public static final int mtrl_picker_navigate_to_year_description = 2131886963;
    public static final int mtrl_picker_out_of_range = 2131886964;
    public static final int mtrl_picker_range_header_only_end_selected = 2131886965;
    public static final int mtrl_picker_range_header_only_start_selected = 2131886966;
    public static final int mtrl_picker_range_header_selected = 2131886967;
    public static final int mtrl_picker_range_header_title = 2131886968;
    public static final int mtrl_picker_range_header_unselected = 2131886969;
    public static final int mtrl_picker_save = 2131886970;
    public static final int mtrl_picker_text_input_date_hint = 2131886971;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131886972;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131886973;
    public static final int mtrl_picker_text_input_day_abbr = 2131886974;
    public static final int mtrl_picker_text_input_month_abbr = 2131886975;
    public static final int mtrl_picker_text_input_year_abbr = 2131886976;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131886977;
    public static final int mtrl_picker_toggle_to_day_selection = 2131886978;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131886979;
    public static final int mtrl_picker_toggle_to_year_selection = 2131886980;
    /**
     * page_load_fail at 2131887000 begins a higher range, and the next value jumps again to
     * 2131887011.
     */
    public static final int page_load_fail = 2131887000;
    public static final int password_toggle_content_description = 2131887011;
    /**
     * The path_password_ ids run consecutively from 2131887012 to 2131887015, right after
     * password_toggle_content_description.
     */
    public static final int path_password_eye = 2131887012;
    public static final int path_password_eye_mask_strike_through = 2131887013;
    public static final int path_password_eye_mask_visible = 2131887014;
    public static final int path_password_strike_through = 2131887015;
    /**
     * These phoneme_ string ids, 2131887036 to 2131887041, share a prefix with the constants in
     * PhonemeIds but not their range. That range stays between 2131820552 and 2131820556, so the
     * two classes are not interchangeable.
     */
    public static final int phoneme_back = 2131887036;
    public static final int phoneme_guide_complete_learning = 2131887037;
    public static final int phoneme_guide_key_points_title = 2131887038;
    public static final int phoneme_lesson_status = 2131887039;
    public static final int phoneme_module_name = 2131887040;
    public static final int phoneme_play = 2131887041;
    /**
     * The last three ids are spaced widely, at 2131887338, 2131887353 and 2131887496, and the list
     * ends at its largest value, keeping the rising order.
     */
    public static final int refresh = 2131887338;
    public static final int search_menu_title = 2131887353;
    public static final int status_bar_notification_info_overflow = 2131887496;
}
