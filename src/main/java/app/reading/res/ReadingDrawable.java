/*
 * Holds a fixed table of named int constants and nothing else: there is no changing state and no
 * method to call. Most fields take their value from a literal on their own line, which makes them
 * compile-time constants that javac copies into every class that reads them. The rest are declared
 * blank and get their value once, in the static block at the end. Reading one of those blank
 * finals from another class triggers initialization of this class if it has not yet run, and that
 * initialization is what sets them. The values mostly rise by one in declaration order, and the
 * blank finals fill gaps that the literal values leave.
 */
package app.reading.res;

/**
 * Final, with only a private constructor and no instance fields, so it is never subclassed and is
 * used only through its static int fields. None of those fields changes after class
 * initialization.
 */
public final class ReadingDrawable {
  /**
   * Initialized from a literal, so this is a constant variable: javac writes 2131231339 straight
   * into any class that reads it, and a changed value here reaches those classes only after they
   * are recompiled. Every field below with a literal on its own line behaves the same way.
   */
  public static final int biz_reading_add_selector = 2131231339;

  /**
   * 2131231340 is exactly one above the previous field, and that step of one runs through most of
   * the table. Blank finals set in the static block fill slots in it, as the next field shows.
   */
  public static final int biz_reading_anim_detail_word_audio = 2131231340;

  /**
   * Blank final, so it gets its value, 2131231341, from the static block and fills the slot
   * between 2131231340 above and 2131231342 below. Because it is not a constant expression, it
   * cannot be a switch case label or an annotation element value, and each read from another class
   * goes through this class at run time.
   */
  public static final int biz_reading_article_long_difficult_tag;

  public static final int biz_reading_article_long_difficult_tip_card_bg_shape_round_ffffff_8 = 2131231342;

  public static final int biz_reading_bg_article_report_more_item = 2131231343;

  public static final int biz_reading_bg_audio_bar_gradient = 2131231344;

  /**
   * Set to 2131231345 in the static block, between the literal 2131231344 above and 2131231346
   * below. Since callers fetch it at run time rather than inlining it, changing that assignment
   * takes effect in them without recompiling them.
   */
  public static final int biz_reading_bg_audio_bar_pill;

  public static final int biz_reading_bg_audio_bar_play = 2131231346;

  public static final int biz_reading_bg_audio_bar_trial = 2131231347;

  public static final int biz_reading_bg_bilingual_action_btn = 2131231348;

  public static final int biz_reading_bg_bilingual_ai_features = 2131231349;

  /**
   * Another blank final, receiving 2131231350 in the static block. Reading it from elsewhere first
   * triggers this class's initialization if that has not happened yet, which a read of a literal
   * field never does.
   */
  public static final int biz_reading_bg_catalog;

  public static final int biz_reading_bg_display_mode_check = 2131231351;

  /**
   * Takes 2131231352 in the static block, one above 2131231351 and one below 2131231353, which
   * keeps the sequence unbroken across its two literal neighbours.
   */
  public static final int biz_reading_bg_half_bottom_corner_12dp;

  public static final int biz_reading_bg_header_book_lock = 2131231353;

  public static final int biz_reading_bg_header_book_membership = 2131231354;

  public static final int biz_reading_bg_input_inside = 2131231355;

  public static final int biz_reading_bg_note_input = 2131231356;

  public static final int biz_reading_bg_note_tag_cover = 2131231357;

  public static final int biz_reading_bg_peruse_tag = 2131231358;

  public static final int biz_reading_bg_reading_note = 2131231359;

  public static final int biz_reading_bg_reading_settings_panel = 2131231360;

  public static final int biz_reading_bg_reading_settings_tag = 2131231361;

  public static final int biz_reading_bg_reading_settings_tag_beta = 2131231362;

  public static final int biz_reading_bg_sentence_breakdown_card = 2131231363;

  public static final int biz_reading_bg_sentence_breakdown_panel = 2131231364;

  public static final int biz_reading_bg_settings_dash_circle = 2131231365;

  public static final int biz_reading_bg_settings_grabber = 2131231366;

  public static final int biz_reading_bg_settings_level_row = 2131231367;

  public static final int biz_reading_bg_shadow_top = 2131231368;

  /**
   * Literal constants like this one can be used in constant expressions elsewhere, for example as
   * an annotation value. A class that uses it that way keeps its own copy of 2131231369.
   */
  public static final int biz_reading_bg_shape_95d054_corner_23dp = 2131231369;

  public static final int biz_reading_bg_shape_b8b8b8_corner_23dp = 2131231370;

  /**
   * Gets 2131231371 in the static block, filling the slot between 2131231370 and 2131231372.
   */
  public static final int biz_reading_bg_shape_big_membership_avatar;

  public static final int biz_reading_bg_shape_book_membership = 2131231372;

  public static final int biz_reading_bg_shape_bottom_corner_12_gradient_ffffff_to_00ffffff = 2131231373;

  public static final int biz_reading_bg_shape_bottom_window = 2131231374;

  public static final int biz_reading_bg_shape_bottom_window_2 = 2131231375;

  public static final int biz_reading_bg_shape_circle_stroke_222222_8p = 2131231376;

  public static final int biz_reading_bg_shape_circle_stroke_535353 = 2131231377;

  public static final int biz_reading_bg_shape_circle_white = 2131231378;

  public static final int biz_reading_bg_shape_collect_sentence = 2131231379;

  public static final int biz_reading_bg_shape_collect_sentence_qr = 2131231380;

  public static final int biz_reading_bg_shape_fff9ef_80p_corner_8 = 2131231381;

  public static final int biz_reading_bg_shape_gradient_vertical_c2bcff_24p_to_ffffff_corner_8dp = 2131231382;

  public static final int biz_reading_bg_shape_gradient_vertical_f5f6f8_0p_to_f5f6f8 = 2131231383;

  public static final int biz_reading_bg_shape_gradient_vertical_fcf8e8_0p_to_fcf8e8 = 2131231384;

  public static final int biz_reading_bg_shape_gradient_vertical_fffaf2_0p_to_fffaf2 = 2131231385;

  public static final int biz_reading_bg_shape_membership_btn = 2131231386;

  /**
   * This field and the next are both blank finals and take the consecutive values 2131231387 and
   * 2131231388 in the static block. Together they bridge 2131231386 above and 2131231389 below.
   */
  public static final int biz_reading_bg_shape_menu_notebook_num;

  public static final int biz_reading_bg_shape_placeholder;

  public static final int biz_reading_bg_shape_round3_928bd7_44p_stroke = 2131231389;

  public static final int biz_reading_bg_shape_round_222222_6p_corner_20 = 2131231390;

  public static final int biz_reading_bg_shape_round_28bea0_20 = 2131231391;

  public static final int biz_reading_bg_shape_round_333333_12 = 2131231392;

  public static final int biz_reading_bg_shape_round_333333_8 = 2131231393;

  public static final int biz_reading_bg_shape_round_82cb32_3 = 2131231394;

  /**
   * Assigned 2131231395 in the static block, between 2131231394 and 2131231396.
   */
  public static final int biz_reading_bg_shape_round_82cb32_corner_16;

  public static final int biz_reading_bg_shape_round_95d054_22 = 2131231396;

  public static final int biz_reading_bg_shape_round_95d054_stroke_22 = 2131231397;

  public static final int biz_reading_bg_shape_round_d2cdfc_18p_b7b3db_17p_corner_5 = 2131231398;

  public static final int biz_reading_bg_shape_round_dbb069_4 = 2131231399;

  /**
   * First of three blank finals in a row. The static block gives them 2131231400, 2131231401 and
   * 2131231402, so the run goes on from 2131231399 above to 2131231403 below.
   */
  public static final int biz_reading_bg_shape_round_e3e5e7_2;

  public static final int biz_reading_bg_shape_round_e3e5e7_stroke_14;

  public static final int biz_reading_bg_shape_round_e3e5e7_stroke_16;

  public static final int biz_reading_bg_shape_round_edf6e6_12 = 2131231403;

  public static final int biz_reading_bg_shape_round_f0f0f0_12 = 2131231404;

  public static final int biz_reading_bg_shape_round_f5f5f5_2 = 2131231405;

  public static final int biz_reading_bg_shape_round_f5f6f8_12 = 2131231406;

  public static final int biz_reading_bg_shape_round_f5f6f8_24 = 2131231407;

  public static final int biz_reading_bg_shape_round_f5f6f8_8 = 2131231408;

  public static final int biz_reading_bg_shape_round_f5f6f8_corner_7;

  public static final int biz_reading_bg_shape_round_f5f6f8_top_12 = 2131231410;

  public static final int biz_reading_bg_shape_round_f9f9f9_8 = 2131231411;

  public static final int biz_reading_bg_shape_round_fdfdfd_10 = 2131231412;

  /**
   * Assigned 2131231413 in the static block rather than here, so unlike its literal neighbours its
   * value is fixed only once the class has initialized.
   */
  public static final int biz_reading_bg_shape_round_fff9ef_10;

  public static final int biz_reading_bg_shape_round_ffffff_10 = 2131231415;

  public static final int biz_reading_bg_shape_round_ffffff_12 = 2131231416;

  public static final int biz_reading_bg_shape_round_ffffff_12p_corner_10 = 2131231417;

  public static final int biz_reading_bg_shape_round_ffffff_12p_corner_12 = 2131231418;

  /**
   * Four consecutive blank finals start here and receive 2131231419 through 2131231422 in the
   * static block, between the literal 2131231418 above and 2131231423 after them.
   */
  public static final int biz_reading_bg_shape_round_ffffff_12p_corner_7;

  public static final int biz_reading_bg_shape_round_ffffff_40p_corner_10;

  public static final int biz_reading_bg_shape_round_ffffff_40p_corner_7;

  public static final int biz_reading_bg_shape_round_ffffff_8;

  public static final int biz_reading_bg_shape_round_ffffff_corner_12 = 2131231423;

  public static final int biz_reading_bg_shape_round_ffffff_corner_20 = 2131231424;

  public static final int biz_reading_bg_shape_round_ffffff_top_12 = 2131231425;

  public static final int biz_reading_bg_shape_round_ffffff_top_16 = 2131231426;

  /**
   * Set to 2131231427 in the static block, between 2131231426 and 2131231428.
   */
  public static final int biz_reading_bg_shape_round_ffffff_top_8;

  public static final int biz_reading_bg_shape_round_green_20 = 2131231428;

  public static final int biz_reading_bg_shape_round_white_8 = 2131231429;

  public static final int biz_reading_bg_shape_translate_trial_label = 2131231430;

  public static final int biz_reading_bg_share_sentence_book_cover = 2131231431;

  public static final int biz_reading_bg_share_sentence_book_detail_prefix = 2131231432;

  public static final int biz_reading_bg_share_sentence_bottom_banner = 2131231433;

  public static final int biz_reading_bg_smart_translate = 2131231434;

  public static final int biz_reading_bg_speed = 2131231435;

  public static final int biz_reading_bg_sticker_btn = 2131231436;

  public static final int biz_reading_bg_stroke_222222_34p_corner_3 = 2131231437;

  public static final int biz_reading_bg_theme_btn_with_shadow = 2131231438;

  public static final int biz_reading_bg_trial_ended_header = 2131231439;

  public static final int biz_reading_bg_trial_reading = 2131231440;

  public static final int biz_reading_bg_ugc_in_audit_tip = 2131231441;

  public static final int biz_reading_bg_ws_drag = 2131231442;

  public static final int biz_reading_bg_ws_drag_pack_up = 2131231443;

  public static final int biz_reading_bg_ws_land = 2131231444;

  public static final int biz_reading_bg_ws_land_dot = 2131231445;

  public static final int biz_reading_bg_ws_land_shadow = 2131231446;

  public static final int biz_reading_bg_ws_search_inner = 2131231447;

  public static final int biz_reading_bg_ws_shadow = 2131231448;

  public static final int biz_reading_book_title_divider = 2131231449;

  /**
   * This and the next field are blank finals given 2131231450 and 2131231451 in the static block,
   * directly after the literal 2131231449.
   */
  public static final int biz_reading_btn_bilingual_purchase;

  public static final int biz_reading_btn_membership_purchase;

  public static final int biz_reading_common_input_cursor = 2131231452;

  /**
   * Assigned 2131231453 in the static block, while its neighbours 2131231452 above and 2131231454
   * below are literals.
   */
  public static final int biz_reading_divider_recycler_view_eee;

  public static final int biz_reading_divider_translate_action_spacing = 2131231454;

  public static final int biz_reading_guide_confirm = 2131231455;

  /**
   * Set to 2131231456 in the static block, between 2131231455 and 2131231457.
   */
  public static final int biz_reading_guide_exam;

  public static final int biz_reading_guide_note = 2131231457;

  public static final int biz_reading_guide_peruse_tab = 2131231458;

  public static final int biz_reading_guide_review = 2131231459;

  /**
   * Set to 2131231460 in the static block, between 2131231459 and 2131231461.
   */
  public static final int biz_reading_guide_root;

  public static final int biz_reading_guide_search = 2131231461;

  public static final int biz_reading_guide_sticker = 2131231462;

  public static final int biz_reading_guide_word_filter = 2131231463;

  public static final int biz_reading_ic_sentence_breakdown_arrow = 2131231464;

  public static final int biz_reading_icon_add = 2131231465;

  public static final int biz_reading_icon_added = 2131231466;

  public static final int biz_reading_icon_ai_explain = 2131231467;

  public static final int biz_reading_icon_ai_explain_close = 2131231468;

  public static final int biz_reading_icon_ai_explain_open = 2131231469;

  public static final int biz_reading_icon_align_justify_unchecked = 2131231470;

  public static final int biz_reading_icon_align_left_unchecked = 2131231471;

  public static final int biz_reading_icon_article_arrow_right = 2131231472;

  /**
   * Three blank finals, given 2131231473, 2131231474 and 2131231475 in the static block, sit
   * between the literal 2131231472 above and the literal 2131231476 that follows them.
   */
  public static final int biz_reading_icon_article_book_interpretation;

  public static final int biz_reading_icon_article_catelog;

  public static final int biz_reading_icon_article_hand_book;

  public static final int biz_reading_icon_article_land = 2131231476;

  /**
   * From here five blank finals take 2131231477 to 2131231481 in the static block. They continue
   * straight on from the literal 2131231476 above and end just before the literal 2131231482.
   */
  public static final int biz_reading_icon_article_land_pad;

  public static final int biz_reading_icon_article_listening_unchecked;

  public static final int biz_reading_icon_article_night_mode;

  public static final int biz_reading_icon_article_note_flag;

  public static final int biz_reading_icon_article_note_flag_gray;

  public static final int biz_reading_icon_article_note_flag_inactive = 2131231482;

  public static final int biz_reading_icon_article_note_flag_normal = 2131231483;

  public static final int biz_reading_icon_article_note_flag_selected = 2131231484;

  public static final int biz_reading_icon_article_note_tag_delete = 2131231485;

  public static final int biz_reading_icon_article_notebook;

  public static final int biz_reading_icon_article_setting_large = 2131231487;

  public static final int biz_reading_icon_article_setting_small = 2131231488;

  public static final int biz_reading_icon_article_share = 2131231489;

  public static final int biz_reading_icon_article_textsize;

  public static final int biz_reading_icon_article_word_filter = 2131231491;

  public static final int biz_reading_icon_audio_bar_arrow = 2131231492;

  /**
   * The fields from here to the literal 2131231502 alternate between the two kinds. This one gets
   * 2131231493 in the static block, and the next is the literal 2131231494. Two blank finals then
   * take 2131231495 and 2131231496, the literal 2131231497 follows, and four blank finals take
   * 2131231498 to 2131231501.
   */
  public static final int biz_reading_icon_audio_bar_back5;

  public static final int biz_reading_icon_audio_bar_close = 2131231494;

  public static final int biz_reading_icon_audio_bar_fwd5;

  public static final int biz_reading_icon_audio_bar_loading;

  public static final int biz_reading_icon_audio_bar_lock = 2131231497;

  public static final int biz_reading_icon_audio_bar_next;

  public static final int biz_reading_icon_audio_bar_pause;

  public static final int biz_reading_icon_audio_bar_play;

  public static final int biz_reading_icon_audio_bar_prev;

  public static final int biz_reading_icon_audio_bar_switch = 2131231502;

  public static final int biz_reading_icon_audio_bar_thumb = 2131231503;

  /**
   * Assigned 2131231504 in the static block, between 2131231503 and 2131231505.
   */
  public static final int biz_reading_icon_avatar;

  public static final int biz_reading_icon_bilingual_ai_logo = 2131231505;

  /**
   * This and the next two fields are blank finals set to 2131231506, 2131231507 and 2131231508.
   * After two literals, 2131231509 and 2131231510, three more blank finals take 2131231511 to
   * 2131231513.
   */
  public static final int biz_reading_icon_bilingual_all_book;

  public static final int biz_reading_icon_bilingual_cancel_highlight;

  public static final int biz_reading_icon_bilingual_cancel_highlight_v2;

  public static final int biz_reading_icon_bilingual_copy = 2131231509;

  public static final int biz_reading_icon_bilingual_copy_v2 = 2131231510;

  public static final int biz_reading_icon_bilingual_en_book;

  public static final int biz_reading_icon_bilingual_highlight;

  public static final int biz_reading_icon_bilingual_highlight_v2;

  public static final int biz_reading_icon_bilingual_important_words = 2131231514;

  public static final int biz_reading_icon_bilingual_note = 2131231515;

  public static final int biz_reading_icon_bilingual_note_boxed = 2131231516;

  public static final int biz_reading_icon_bilingual_play = 2131231517;

  public static final int biz_reading_icon_bilingual_play_v2 = 2131231518;

  public static final int biz_reading_icon_bilingual_sentence_structure = 2131231519;

  public static final int biz_reading_icon_bilingual_share = 2131231520;

  public static final int biz_reading_icon_bilingual_share_v2 = 2131231521;

  public static final int biz_reading_icon_bilingual_sticker = 2131231522;

  public static final int biz_reading_icon_bilingual_translate = 2131231523;

  public static final int biz_reading_icon_bilingual_viewpoint_analysis = 2131231524;

  /**
   * Set to 2131231525 in the static block, between 2131231524 and 2131231526.
   */
  public static final int biz_reading_icon_bilingual_white_arrow;

  public static final int biz_reading_icon_book_catalog_arrow = 2131231526;

  public static final int biz_reading_icon_book_detail_catalog_item_finished = 2131231527;

  public static final int biz_reading_icon_book_detail_catalog_total_time = 2131231528;

  public static final int biz_reading_icon_catalog_fold = 2131231529;

  public static final int biz_reading_icon_change = 2131231530;

  public static final int biz_reading_icon_channel_qq = 2131231531;

  public static final int biz_reading_icon_channel_wechat_friend = 2131231532;

  public static final int biz_reading_icon_channel_wechat_moments = 2131231533;

  public static final int biz_reading_icon_channel_weibo = 2131231534;

  public static final int biz_reading_icon_channel_xhs = 2131231535;

  public static final int biz_reading_icon_content_report = 2131231536;

  /**
   * This and the next two fields hold 2131231537, 2131231538 and 2131231539. Being literal
   * constants, all three can appear together as case labels in one switch.
   */
  public static final int biz_reading_icon_detail_word_audio_0 = 2131231537;

  public static final int biz_reading_icon_detail_word_audio_1 = 2131231538;

  public static final int biz_reading_icon_detail_word_audio_2 = 2131231539;

  public static final int biz_reading_icon_dictionary_example = 2131231540;

  public static final int biz_reading_icon_display_mode_check = 2131231541;

  public static final int biz_reading_icon_display_mode_day = 2131231542;

  public static final int biz_reading_icon_display_mode_night = 2131231543;

  public static final int biz_reading_icon_display_mode_skin = 2131231544;

  public static final int biz_reading_icon_expand_arrow_down = 2131231545;

  /**
   * This and the next field take 2131231546 and 2131231547 in the static block, between the
   * literals 2131231545 and 2131231548.
   */
  public static final int biz_reading_icon_eye_off;

  public static final int biz_reading_icon_eye_on;

  public static final int biz_reading_icon_forbid_dialog_ring = 2131231548;

  /**
   * Five blank finals from here get 2131231549 through 2131231553, between the literals 2131231548
   * and 2131231554.
   */
  public static final int biz_reading_icon_gray_heart;

  public static final int biz_reading_icon_hook_green;

  public static final int biz_reading_icon_hot_marked_dark;

  public static final int biz_reading_icon_hot_marked_gray;

  public static final int biz_reading_icon_hot_marked_light;

  public static final int biz_reading_icon_locked_book = 2131231554;

  public static final int biz_reading_icon_membership_card = 2131231555;

  public static final int biz_reading_icon_membership_crown = 2131231556;

  public static final int biz_reading_icon_membership_dark = 2131231557;

  public static final int biz_reading_icon_membership_lock_yellow = 2131231558;

  /**
   * The longest run of blank finals starts here: eight fields get 2131231559 through 2131231566 in
   * the static block. They sit between the literal 2131231558 above and 2131231567 after them.
   */
  public static final int biz_reading_icon_membership_right_audio;

  public static final int biz_reading_icon_membership_right_bilingual;

  public static final int biz_reading_icon_membership_right_books;

  public static final int biz_reading_icon_membership_right_collins;

  public static final int biz_reading_icon_membership_right_dict;

  public static final int biz_reading_icon_membership_right_expression;

  public static final int biz_reading_icon_membership_right_perusal;

  public static final int biz_reading_icon_membership_right_root;

  public static final int biz_reading_icon_more_setting = 2131231567;

  public static final int biz_reading_icon_news = 2131231568;

  public static final int biz_reading_icon_note_drag_bar = 2131231569;

  public static final int biz_reading_icon_open_membership_continue_read = 2131231570;

  public static final int biz_reading_icon_open_read_membership = 2131231571;

  public static final int biz_reading_icon_peruse_add_vocab = 2131231572;

  public static final int biz_reading_icon_peruse_audio_1 = 2131231573;

  public static final int biz_reading_icon_peruse_audio_2 = 2131231574;

  public static final int biz_reading_icon_peruse_audio_3 = 2131231575;

  public static final int biz_reading_icon_peruse_collapse = 2131231576;

  public static final int biz_reading_icon_peruse_expand = 2131231577;

  public static final int biz_reading_icon_peruse_in_vocab = 2131231578;

  public static final int biz_reading_icon_peruse_purchase_arrow = 2131231579;

  public static final int biz_reading_icon_plan_arrow = 2131231580;

  public static final int biz_reading_icon_preview_new_word_close = 2131231581;

  public static final int biz_reading_icon_preview_new_word_selected = 2131231582;

  public static final int biz_reading_icon_preview_new_word_unselected = 2131231583;

  public static final int biz_reading_icon_read_bead = 2131231584;

  /**
   * Gets 2131231585 in the static block, between 2131231584 and 2131231586.
   */
  public static final int biz_reading_icon_read_bead_black;

  public static final int biz_reading_icon_real_example_sentence = 2131231586;

  public static final int biz_reading_icon_real_example_sentence_grade = 2131231587;

  /**
   * Gets 2131231588 in the static block, between 2131231587 and 2131231589.
   */
  public static final int biz_reading_icon_red_heart;

  public static final int biz_reading_icon_remove = 2131231589;

  public static final int biz_reading_icon_review_edit = 2131231590;

  /**
   * Gets 2131231591 in the static block, between 2131231590 and 2131231592.
   */
  public static final int biz_reading_icon_root_audio;

  public static final int biz_reading_icon_save = 2131231592;

  public static final int biz_reading_icon_scenes = 2131231593;

  public static final int biz_reading_icon_sticker_hard = 2131231594;

  public static final int biz_reading_icon_texas_peruse_audio = 2131231595;

  /**
   * Four blank finals, given 2131231596 to 2131231599, run between the literals 2131231595 and
   * 2131231600.
   */
  public static final int biz_reading_icon_the_rings_all_book;

  public static final int biz_reading_icon_the_rings_en_book;

  public static final int biz_reading_icon_tips;

  public static final int biz_reading_icon_tips_off;

  public static final int biz_reading_icon_trial_arrow = 2131231600;

  public static final int biz_reading_icon_trial_ended = 2131231601;

  public static final int biz_reading_icon_trial_ended_close = 2131231602;

  public static final int biz_reading_icon_ugc_in_audit_tip_time = 2131231603;

  public static final int biz_reading_icon_wisdom_root = 2131231604;

  /**
   * Assigned 2131231605 in the static block, between 2131231604 and 2131231606.
   */
  public static final int biz_reading_icon_words_record_arrow;

  public static final int biz_reading_icon_ws_add_word = 2131231606;

  /**
   * This field and the two after it take 2131231607, 2131231608 and 2131231609 in the static
   * block. That keeps the literal 2131231606 above and 2131231610 below in one rising sequence.
   */
  public static final int biz_reading_icon_ws_arrow;

  public static final int biz_reading_icon_ws_arrow_right;

  public static final int biz_reading_icon_ws_audio_01;

  public static final int biz_reading_icon_ws_audio_02 = 2131231610;

  public static final int biz_reading_icon_ws_audio_03 = 2131231611;

  public static final int biz_reading_icon_ws_check = 2131231612;

  public static final int biz_reading_icon_ws_collins_mark = 2131231613;

  public static final int biz_reading_icon_ws_drag_pull = 2131231614;

  public static final int biz_reading_icon_ws_issue = 2131231615;

  /**
   * Assigned 2131231616 in the static block, between 2131231615 and 2131231617.
   */
  public static final int biz_reading_icon_ws_lock_dark;

  public static final int biz_reading_icon_ws_pull_down = 2131231617;

  public static final int biz_reading_icon_ws_pull_up = 2131231618;

  public static final int biz_reading_icon_ws_search = 2131231619;

  public static final int biz_reading_icon_ws_setting = 2131231620;

  public static final int biz_reading_icon_ws_trial = 2131231621;

  public static final int biz_reading_img_book_share_qrcode = 2131231622;

  public static final int biz_reading_img_forbid_dialog_left = 2131231623;

  public static final int biz_reading_img_forbid_dialog_right = 2131231624;

  public static final int biz_reading_img_guide_preview_new_words = 2131231625;

  public static final int biz_reading_img_preview_top_bg = 2131231626;

  public static final int biz_reading_img_read_vip = 2131231627;

  public static final int biz_reading_img_rights = 2131231628;

  public static final int biz_reading_img_tag_new_user_once = 2131231629;

  public static final int biz_reading_land_feedback1 = 2131231630;

  public static final int biz_reading_land_feedback2 = 2131231631;

  public static final int biz_reading_land_feedback3 = 2131231632;

  public static final int biz_reading_layer_audio_bar_progress = 2131231633;

  public static final int biz_reading_linear_gradient_e5ffffff_ffffff = 2131231634;

  public static final int biz_reading_long_difficult_card_lock = 2131231635;

  public static final int biz_reading_long_difficult_card_lock2 = 2131231636;

  public static final int biz_reading_long_difficult_card_tip_bg = 2131231637;

  public static final int biz_reading_long_difficult_sentence_card_arrow_right = 2131231638;

  public static final int biz_reading_long_difficult_sentence_card_arrow_right2 = 2131231639;

  public static final int biz_reading_long_difficult_sentence_card_location = 2131231640;

  public static final int biz_reading_long_difficulty_action_bar_background = 2131231641;

  public static final int biz_reading_long_difficulty_action_bar_background2 = 2131231642;

  public static final int biz_reading_long_difficulty_action_bar_background_line = 2131231643;

  /**
   * Three blank finals take 2131231644, 2131231645 and 2131231646, between the literals 2131231643
   * and 2131231647.
   */
  public static final int biz_reading_news_note_sticker;

  public static final int biz_reading_peruse_detail;

  public static final int biz_reading_picker_divider;

  public static final int biz_reading_popwindow_bg_bubble = 2131231647;

  public static final int biz_reading_root_icon_vocab_add = 2131231648;

  public static final int biz_reading_root_icon_vocab_added = 2131231649;

  public static final int biz_reading_selector_article_and_book_finish_reading_bg = 2131231650;

  public static final int biz_reading_selector_article_and_book_peruse_add_btn = 2131231651;

  public static final int biz_reading_selector_article_catalog_fold = 2131231652;

  public static final int biz_reading_selector_bg_note_item = 2131231653;

  public static final int biz_reading_selector_bg_translate_tab = 2131231654;

  /**
   * Assigned 2131231655 in the static block, between 2131231654 and 2131231656.
   */
  public static final int biz_reading_selector_bg_ws_peruse_tab;

  public static final int biz_reading_selector_bg_ws_tab = 2131231656;

  /**
   * Assigned 2131231657 in the static block, between 2131231656 and 2131231658.
   */
  public static final int biz_reading_selector_bg_ws_tab_v2;

  public static final int biz_reading_selector_btn_word_searching = 2131231658;

  public static final int biz_reading_selector_corner_23_95d054_b8b8b8 = 2131231659;

  public static final int biz_reading_selector_preview_new_word = 2131231660;

  public static final int biz_reading_selector_root_add_vocab = 2131231661;

  public static final int biz_reading_selector_translate_sticker = 2131231662;

  public static final int biz_reading_selector_ws_pull_down_and_up = 2131231663;

  public static final int biz_reading_share_sentence_logo = 2131231664;

  public static final int biz_reading_share_sentence_quotation = 2131231665;

  public static final int biz_reading_short_article_icon_back = 2131231666;

  public static final int biz_reading_tag_member_try_using = 2131231667;

  /**
   * Five blank finals from here take 2131231668 through 2131231672, between the literal 2131231667
   * above and 2131231673 after them.
   */
  public static final int biz_reading_tag_member_using;

  public static final int biz_reading_tag_one_day_to_go;

  public static final int biz_reading_tag_three_day_to_go;

  public static final int biz_reading_tag_today_to_go;

  public static final int biz_reading_tag_two_day_to_go;

  public static final int biz_reading_vocabulary_tip_left = 2131231673;

  public static final int biz_reading_wisdom_root_bg = 2131231674;

  /**
   * Set to 2131231675, the last value the static block assigns. The literal fields after it,
   * 2131231676 and 2131231677, finish the one-step run.
   */
  public static final int biz_reading_ws_audio;

  public static final int biz_reading_ws_bg_important_root = 2131231676;

  public static final int biz_reading_ws_top_bar_bg_selector = 2131231677;

  /**
   * Breaks the one-step pattern: 2131232315 is 638 above the 2131231677 before it, so the values
   * in this class do not form one unbroken range. It is also the only field whose name lacks the
   * biz_reading_ prefix.
   */
  public static final int icon_audio_explanation = 2131232315;

  static {
    // Runs once, during class initialization, before any blank final above can be read from
    // outside. Java requires each blank final to be assigned exactly once here, so leaving one out
    // or setting it twice fails to compile.
    biz_reading_article_long_difficult_tag = 2131231341;
    biz_reading_bg_audio_bar_pill = 2131231345;
    biz_reading_bg_catalog = 2131231350;
    biz_reading_bg_half_bottom_corner_12dp = 2131231352;
    biz_reading_bg_shape_big_membership_avatar = 2131231371;
    biz_reading_bg_shape_menu_notebook_num = 2131231387;
    biz_reading_bg_shape_placeholder = 2131231388;
    biz_reading_bg_shape_round_82cb32_corner_16 = 2131231395;
    biz_reading_bg_shape_round_e3e5e7_2 = 2131231400;
    biz_reading_bg_shape_round_e3e5e7_stroke_14 = 2131231401;
    biz_reading_bg_shape_round_e3e5e7_stroke_16 = 2131231402;
    biz_reading_bg_shape_round_f5f6f8_corner_7 = 2131231409;
    biz_reading_bg_shape_round_fff9ef_10 = 2131231413;
    biz_reading_bg_shape_round_ffffff_12p_corner_7 = 2131231419;
    biz_reading_bg_shape_round_ffffff_40p_corner_10 = 2131231420;
    biz_reading_bg_shape_round_ffffff_40p_corner_7 = 2131231421;
    biz_reading_bg_shape_round_ffffff_8 = 2131231422;
    biz_reading_bg_shape_round_ffffff_top_8 = 2131231427;
    // The statements follow field declaration order. Since each sets its own field from a literal
    // and reads nothing, reordering them would not change any value.
    biz_reading_btn_bilingual_purchase = 2131231450;
    biz_reading_btn_membership_purchase = 2131231451;
    biz_reading_divider_recycler_view_eee = 2131231453;
    biz_reading_guide_exam = 2131231456;
    biz_reading_guide_root = 2131231460;
    biz_reading_icon_article_book_interpretation = 2131231473;
    biz_reading_icon_article_catelog = 2131231474;
    biz_reading_icon_article_hand_book = 2131231475;
    biz_reading_icon_article_land_pad = 2131231477;
    biz_reading_icon_article_listening_unchecked = 2131231478;
    biz_reading_icon_article_night_mode = 2131231479;
    biz_reading_icon_article_note_flag = 2131231480;
    biz_reading_icon_article_note_flag_gray = 2131231481;
    biz_reading_icon_article_notebook = 2131231486;
    biz_reading_icon_article_textsize = 2131231490;
    biz_reading_icon_audio_bar_back5 = 2131231493;
    biz_reading_icon_audio_bar_fwd5 = 2131231495;
    biz_reading_icon_audio_bar_loading = 2131231496;
    biz_reading_icon_audio_bar_next = 2131231498;
    biz_reading_icon_audio_bar_pause = 2131231499;
    biz_reading_icon_audio_bar_play = 2131231500;
    biz_reading_icon_audio_bar_prev = 2131231501;
    biz_reading_icon_avatar = 2131231504;
    biz_reading_icon_bilingual_all_book = 2131231506;
    biz_reading_icon_bilingual_cancel_highlight = 2131231507;
    biz_reading_icon_bilingual_cancel_highlight_v2 = 2131231508;
    biz_reading_icon_bilingual_en_book = 2131231511;
    biz_reading_icon_bilingual_highlight = 2131231512;
    biz_reading_icon_bilingual_highlight_v2 = 2131231513;
    biz_reading_icon_bilingual_white_arrow = 2131231525;
    biz_reading_icon_eye_off = 2131231546;
    biz_reading_icon_eye_on = 2131231547;
    biz_reading_icon_gray_heart = 2131231549;
    biz_reading_icon_hook_green = 2131231550;
    biz_reading_icon_hot_marked_dark = 2131231551;
    biz_reading_icon_hot_marked_gray = 2131231552;
    biz_reading_icon_hot_marked_light = 2131231553;
    // These eight statements give the consecutive values 2131231559 to 2131231566. Any new blank
    // final field added above needs its own assignment somewhere in this block.
    biz_reading_icon_membership_right_audio = 2131231559;
    biz_reading_icon_membership_right_bilingual = 2131231560;
    biz_reading_icon_membership_right_books = 2131231561;
    biz_reading_icon_membership_right_collins = 2131231562;
    biz_reading_icon_membership_right_dict = 2131231563;
    biz_reading_icon_membership_right_expression = 2131231564;
    biz_reading_icon_membership_right_perusal = 2131231565;
    biz_reading_icon_membership_right_root = 2131231566;
    biz_reading_icon_read_bead_black = 2131231585;
    biz_reading_icon_red_heart = 2131231588;
    biz_reading_icon_root_audio = 2131231591;
    biz_reading_icon_the_rings_all_book = 2131231596;
    biz_reading_icon_the_rings_en_book = 2131231597;
    biz_reading_icon_tips = 2131231598;
    biz_reading_icon_tips_off = 2131231599;
    biz_reading_icon_words_record_arrow = 2131231605;
    biz_reading_icon_ws_arrow = 2131231607;
    biz_reading_icon_ws_arrow_right = 2131231608;
    biz_reading_icon_ws_audio_01 = 2131231609;
    biz_reading_icon_ws_lock_dark = 2131231616;
    biz_reading_news_note_sticker = 2131231644;
    biz_reading_peruse_detail = 2131231645;
    biz_reading_picker_divider = 2131231646;
    biz_reading_selector_bg_ws_peruse_tab = 2131231655;
    biz_reading_selector_bg_ws_tab_v2 = 2131231657;
    biz_reading_tag_member_using = 2131231668;
    biz_reading_tag_one_day_to_go = 2131231669;
    biz_reading_tag_three_day_to_go = 2131231670;
    biz_reading_tag_today_to_go = 2131231671;
    biz_reading_tag_two_day_to_go = 2131231672;
    // Last assignment. Only code running while this class is still initializing could see the
    // default 0 in a field this block has not yet reached.
    biz_reading_ws_audio = 2131231675;
  }

  /**
   * Private and empty, so no other class can construct an instance with new. With no instance
   * fields, an instance would hold nothing anyway.
   */
  private ReadingDrawable() {
  }
}
