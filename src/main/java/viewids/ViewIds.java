/*
 * Named int constants in a final class whose private constructor stops instantiation, so they are
 * read only as static fields such as ViewIds.title. Every field is a compile-time constant, so
 * callers get the value copied in when compiled and see a changed value only after recompiling.
 * Each value is distinct, and the values rise with the ASCII order of the field names, so
 * declaration order here is also numeric order.
 */
package viewids;

public final class ViewIds {
    /**
     * Names sort as text, not by number: _1 (2131361820) is followed by _10 (2131361821), and _2
     * (2131361831) comes only after _19 (2131361830), ending with _9 at 2131361850.
     */
    public static final int accessibility_action_clickable_span = 2131361818;
    public static final int accessibility_custom_action_0 = 2131361819;
    public static final int accessibility_custom_action_1 = 2131361820;
    public static final int accessibility_custom_action_10 = 2131361821;
    public static final int accessibility_custom_action_11 = 2131361822;
    public static final int accessibility_custom_action_12 = 2131361823;
    public static final int accessibility_custom_action_13 = 2131361824;
    public static final int accessibility_custom_action_14 = 2131361825;
    public static final int accessibility_custom_action_15 = 2131361826;
    public static final int accessibility_custom_action_16 = 2131361827;
    public static final int accessibility_custom_action_17 = 2131361828;
    public static final int accessibility_custom_action_18 = 2131361829;
    public static final int accessibility_custom_action_19 = 2131361830;
    public static final int accessibility_custom_action_2 = 2131361831;
    public static final int accessibility_custom_action_20 = 2131361832;
    public static final int accessibility_custom_action_21 = 2131361833;
    public static final int accessibility_custom_action_22 = 2131361834;
    public static final int accessibility_custom_action_23 = 2131361835;
    public static final int accessibility_custom_action_24 = 2131361836;
    public static final int accessibility_custom_action_25 = 2131361837;
    public static final int accessibility_custom_action_26 = 2131361838;
    public static final int accessibility_custom_action_27 = 2131361839;
    public static final int accessibility_custom_action_28 = 2131361840;
    public static final int accessibility_custom_action_29 = 2131361841;
    public static final int accessibility_custom_action_3 = 2131361842;
    public static final int accessibility_custom_action_30 = 2131361843;
    public static final int accessibility_custom_action_31 = 2131361844;
    public static final int accessibility_custom_action_4 = 2131361845;
    public static final int accessibility_custom_action_5 = 2131361846;
    public static final int accessibility_custom_action_6 = 2131361847;
    public static final int accessibility_custom_action_7 = 2131361848;
    public static final int accessibility_custom_action_8 = 2131361849;
    public static final int accessibility_custom_action_9 = 2131361850;
    /**
     * Values are not contiguous: action_bar is six above accessibility_custom_action_9, and
     * action_container at 2131361865 skips two numbers after action_bar_title at 2131361862.
     */
    public static final int action_bar = 2131361856;
    public static final int action_bar_activity_content = 2131361857;
    public static final int action_bar_container = 2131361858;
    public static final int action_bar_root = 2131361859;
    public static final int action_bar_spinner = 2131361860;
    public static final int action_bar_subtitle = 2131361861;
    public static final int action_bar_title = 2131361862;
    public static final int action_container = 2131361865;
    public static final int action_context_bar = 2131361866;
    public static final int action_divider = 2131361867;
    public static final int action_image = 2131361869;
    public static final int action_menu_divider = 2131361870;
    public static final int action_menu_presenter = 2131361871;
    public static final int action_mode_bar = 2131361872;
    public static final int action_mode_bar_stub = 2131361873;
    public static final int action_mode_close_button = 2131361874;
    public static final int action_text = 2131361875;
    /**
     * action_text sorts before actions because underscore (95) precedes lowercase s (115) in
     * ASCII, and the values keep that order.
     */
    public static final int actions = 2131361878;
    public static final int activity_chooser_view_content = 2131361879;
    public static final int add = 2131361882;
    public static final int alertTitle = 2131361887;

    public static final int async = 2131361956;

    public static final int blocking = 2131362139;

    public static final int buttonPanel = 2131362266;

    /**
     * checkbox precedes checked since b sorts before e; the two values differ by one.
     */
    public static final int checkbox = 2131362336;
    public static final int checked = 2131362337;

    public static final int chronometer = 2131362365;
    public static final int content = 2131362509;
    public static final int contentPanel = 2131362510;

    public static final int custom = 2131362547;
    public static final int customPanel = 2131362548;
    public static final int decor_content_parent = 2131362572;
    public static final int default_activity_button = 2131362573;

    public static final int dialog_button = 2131362594;

    public static final int edit_query = 2131362670;
    /**
     * expand_activities_button precedes expanded_menu because underscore sorts before lowercase e.
     */
    public static final int expand_activities_button = 2131362788;
    public static final int expanded_menu = 2131362789;

    public static final int forever = 2131362832;
    public static final int group_divider = 2131362854;

    public static final int home = 2131362890;
    public static final int icon = 2131362913;
    public static final int icon_group = 2131362915;
    public static final int image = 2131363061;

    public static final int info = 2131363088;
    public static final int italic = 2131363096;
    public static final int line1 = 2131363536;
    public static final int line3 = 2131363537;
    /**
     * Uppercase letters sort before underscore, so listMode (2131363539) precedes list_item
     * (2131363540).
     */
    public static final int listMode = 2131363539;
    public static final int list_item = 2131363540;

    public static final int markwon_drawables_scheduler = 2131363649;
    /**
     * A longer name sharing a prefix sorts after the shorter one, so this value sits between its
     * two neighbours.
     */
    public static final int markwon_drawables_scheduler_last_text_hashcode = 2131363650;
    public static final int markwon_tables_scheduler = 2131363651;

    public static final int message = 2131363705;
    public static final int multiply = 2131363753;

    public static final int none = 2131363784;
    public static final int normal = 2131363785;
    public static final int notification_background = 2131363797;
    public static final int notification_main_column = 2131363799;
    public static final int notification_main_column_container = 2131363800;

    public static final int off = 2131363809;
    public static final int on = 2131363812;
    public static final int parentPanel = 2131363839;

    public static final int progress_circular = 2131363915;
    public static final int progress_horizontal = 2131363920;

    public static final int radio = 2131363978;

    public static final int right_icon = 2131364038;
    public static final int right_side = 2131364039;

    public static final int screen = 2131364140;
    /**
     * Down precedes Up and View because D sorts before U and V.
     */
    public static final int scrollIndicatorDown = 2131364143;
    public static final int scrollIndicatorUp = 2131364144;
    public static final int scrollView = 2131364145;
    public static final int search_badge = 2131364150;
    public static final int search_bar = 2131364151;
    public static final int search_button = 2131364152;
    public static final int search_close_btn = 2131364153;

    public static final int search_edit_frame = 2131364156;
    public static final int search_go_btn = 2131364157;

    public static final int search_mag_icon = 2131364160;
    public static final int search_plate = 2131364161;

    public static final int search_src_text = 2131364169;
    public static final int search_voice_btn = 2131364171;
    public static final int select_dialog_listview = 2131364175;

    public static final int shortcut = 2131364248;
    public static final int spacer = 2131364301;

    public static final int split_action_bar = 2131364317;
    public static final int src_atop = 2131364322;
    public static final int src_in = 2131364323;
    public static final int src_over = 2131364324;

    public static final int submenuarrow = 2131364362;
    public static final int submit_area = 2131364364;

    /**
     * tabMode precedes the tag_ names since b sorts before g.
     */
    public static final int tabMode = 2131364392;

    public static final int tag_accessibility_actions = 2131364417;
    public static final int tag_accessibility_clickable_spans = 2131364418;
    public static final int tag_accessibility_heading = 2131364419;
    public static final int tag_accessibility_pane_title = 2131364420;
    public static final int tag_screen_reader_focusable = 2131364424;
    public static final int tag_transition_group = 2131364426;
    public static final int tag_unhandled_key_event_manager = 2131364427;
    public static final int tag_unhandled_key_listeners = 2131364428;
    public static final int text = 2131364438;
    public static final int text2 = 2131364439;

    public static final int textSpacerNoButtons = 2131364441;
    public static final int textSpacerNoTitle = 2131364442;

    public static final int time = 2131364463;
    public static final int title = 2131364470;
    /**
     * titleDividerNoCustom precedes title_template because uppercase D sorts before underscore.
     */
    public static final int titleDividerNoCustom = 2131364471;
    public static final int title_template = 2131364477;

    public static final int topPanel = 2131364525;

    /**
     * The largest jump is here: unchecked at 2131365228 is 703 above topPanel at 2131364525.
     */
    public static final int unchecked = 2131365228;

    public static final int uniform = 2131365229;

    public static final int up = 2131365231;

    /**
     * wrap_content holds the largest value, which is still below Integer.MAX_VALUE (2147483647),
     * so every constant fits as a positive int.
     */
    public static final int wrap_content = 2131365393;

    /**
     * Private and empty, so no instance can be created outside this class.
     */
    private ViewIds() {
    }
}
