/*
 * Holds named int constants that code elsewhere passes around instead of bare numbers, one field
 * per text entry, in a class that cannot be instantiated or extended. Two kinds of field sit side
 * by side. Some get their value in the declaration and are compile-time constants. The rest are
 * blank finals that receive their value only in the static initializer at the end. The kind
 * matters to callers: a declared value is copied into each caller when that caller is compiled,
 * while a blank final is read from this class at run time, after its initializer has run.
 */
package app.reading.res;

/**
 * 描述： 资源id管理
 */
public final class ReadingStringIds {

    /**
     * Blank final with no value here, so the compiler requires exactly one assignment in the
     * static initializer. It gets 2131886345 there, and a caller reading it makes this class
     * initialize first.
     */
    public final static int biz_reading_label_app;

    public final static int biz_reading_share_bitmap_generate_to_file_fail;

    /**
     * Has its value in the declaration, so it is a compile-time constant. A caller using it gets
     * 2131886297 written into its own class file, and changing the number here reaches that caller
     * only after it is recompiled.
     */
    public final static int biz_reading_add_to_notebook = 2131886297;
    /**
     * Unlike its neighbour above, this is not a compile-time constant, so it cannot serve as a
     * switch case label or an annotation element value. It can still be passed anywhere an int is
     * expected.
     */
    public final static int biz_reading_already_add_to_notebook;
    public final static int biz_reading_cancel = 2131886315;
    public final static int biz_reading_confirm = 2131886320;
    public final static int biz_reading_book_catalog_amount;

    /**
     * "static final" and "final static" mean the same thing in Java; the modifier order varies
     * through this class without any effect.
     */
    public static final int biz_reading_ws_important_root = 2131886459;
    public final static int biz_reading_hint_write_note_with_tag = 2131886340;
    public final static int biz_reading_hint_write_note_for_cn = 2131886339;
    public final static int biz_reading_hint_write_note = 2131886338;
    public final static int biz_reading_send = 2131886376;
    public final static int biz_reading_translate_bilingual = 2131886432;
    public final static int biz_reading_translate_mt = 2131886440;
    public final static int biz_reading_ws_memory_is_update = 2131886460;
    public final static int biz_reading_ws_empty_not_find_content = 2131886454;
    public final static int biz_reading_ws_root = 2131886461;
    public final static int biz_reading_ws_from_ai = 2131886457;
    public final static int biz_reading_ws_example = 2131886456;
    public final static int biz_reading_ws_collins = 2131886453;
    public final static int biz_reading_ws_important;
    public final static int biz_reading_translate_btn_mark;
    public final static int biz_reading_translate_btn_delete_mark;
    public final static int biz_reading_reading_page;
    /**
     * Despite the plural in its name this is a single int, declared and used like the other fields
     * here.
     */
    public final static int biz_reading_new_words_manage_page_remove_new_words_ids = 2131886357;


    public final static int biz_reading_rights_of_membership = 2131886373;
    public final static int biz_reading_scenes = 2131886375;
    public final static int biz_reading_change_mode = 2131886316;
    public final static int biz_reading_font = 2131886333;
    public final static int biz_reading_report_error = 2131886372;
    public final static int biz_reading_purchase_single = 2131886365;
    public final static int biz_reading_peruse = 2131886362;
    public final static int biz_reading_ws_search_inner_hint = 2131886465;
    public final static int biz_reading_ws_root_due_time = 2131886463;
    public final static int biz_reading_ws_root_due_time_today = 2131886464;

    /**
     * The private constructor, together with the final class, leaves the static fields as the only
     * use; no code outside this class can create an instance.
     */
    private ReadingStringIds() {
    }

    /**
     * These three are filled in by the static initializer. Where a blank final is declared does
     * not matter, because reading a field from another class first runs class initialization,
     * which assigns them.
     */
    public final static int biz_reading_confirm_close;
    public final static int biz_reading_confirm_close_feature;
    public final static int biz_reading_close_can_not_reverse;

    public final static int biz_reading_try_use_is_finish = 2131886448;

    public final static int biz_reading_purchase_bilingual_single = 2131886364;

    public final static int biz_reading_not_recommend = 2131886358;

    public static final int biz_reading_ws_root_analysis = 2131886462;

    public static final int biz_reading_roots_and_affixes = 2131886374;

    public static final int biz_reading_trail_read = 2131886430;

    public static final int biz_reading_translate_sticker_cancel = 2131886441;

    public static final int biz_reading_translate_sticker_label = 2131886442;

    public static final int biz_reading_translate_sticker_title = 2131886443;

    /**
     * Two more blank finals. Adding a field of this kind without a matching assignment in the
     * static initializer, or assigning it twice, is a compile error rather than a silent zero.
     */
    public static final int biz_reading_article_error_tip;

    public static final int biz_reading_article_unlock_chapter;

    public final static int biz_reading_ugc_permission_protocol;

    public final static int biz_reading_ugc_permission_reason_seven = 2131886451;

    public static final int biz_reading_speaking_of_card;
    public final static int biz_reading_vocabulary_notebook;

    /**
     * The translate tab, purchase and trial ids all carry their values here, so they can appear in
     * switch labels alongside the other translate constants declared inline.
     */
    public final static int biz_reading_translate_tab_bilingual = 2131886444;

    public final static int biz_reading_translate_tab_mt = 2131886445;

    public final static int biz_reading_translate_tip_purchase = 2131886446;

    public final static int biz_reading_translate_trial = 2131886447;
    public final static int biz_reading_ugc_audit = 2131886449;
    /**
     * The two data-exception entries are separate constants with adjacent values, 2131886324 and
     * 2131886325, both set in the static initializer; which one a caller gets depends only on
     * which field it names.
     */
    public final static int biz_reading_data_exception;
    public final static int biz_reading_data_exception_2;
    public final static int biz_reading_permission_desc_storage;
    public final static int biz_reading_finish_reading;
    public final static int biz_reading_finish_reading_again;
    public final static int biz_reading_check_after_reading = 2131886318;
    public final static int biz_reading_param_error;
    public final static int biz_reading_expand_all;
    public final static int biz_reading_pack_up;

    public final static int biz_reading_dictionary_set = 2131886326;
    public final static int biz_reading_ws_empty_sorry_not_find = 2131886455;
    public final static int biz_reading_translate_btn_copy = 2131886433;
    public final static int biz_reading_translate_btn_note = 2131886436;
    public final static int biz_reading_translate_btn_translate = 2131886439;
    public final static int biz_reading_translate_btn_play = 2131886437;
    public final static int biz_reading_translate_btn_share = 2131886438;
    public final static int biz_reading_let_me_think;
    public final static int biz_reading_me_forget;

    /**
     * The three display-mode and three alignment constants are all compile-time constants, so they
     * are usable as case labels when code branches on one of these values.
     */
    public final static int biz_reading_display_mode_day = 2131886327;
    public final static int biz_reading_display_mode_night = 2131886328;
    public final static int biz_reading_display_mode_skin = 2131886329;
    public final static int biz_reading_align_left = 2131886299;
    public final static int biz_reading_align_justify = 2131886298;
    public final static int biz_reading_align_style = 2131886300;
    /**
     * The four font-face fields are blank finals. The static initializer assigns them in name
     * order, giving quicksand 2131886334, roboto 2131886335, roboto_slab 2131886336 and
     * source_serif_pro 2131886337, which differs from the declaration order here.
     */
    public final static int biz_reading_font_face_roboto_slab;
    public final static int biz_reading_font_face_quicksand;
    public final static int biz_reading_font_face_source_serif_pro;
    public final static int biz_reading_font_face_roboto;

    /**
     * This group mixes both kinds. biz_reading_membership_right_audio_info is fixed here at
     * 2131886349, while biz_reading_membership_right_audio, one lower at 2131886348, comes from
     * the static initializer, so only the former is inlined into callers.
     */
    public static final int biz_reading_active_membership = 2131886296;
    public static final int biz_reading_membership_right_root;
    public static final int biz_reading_membership_right_dict;
    public static final int biz_reading_membership_right_collins;
    public static final int biz_reading_membership_right_expression;
    public static final int biz_reading_membership_right_audio;
    public static final int biz_reading_membership_right_perusal;
    public static final int biz_reading_membership_right_books;
    public static final int biz_reading_membership_right_news_bilingual;
    public static final int biz_reading_membership_right_audio_info = 2131886349;
    public static final int biz_reading_audio_bar_label_bilingual;
    public static final int biz_reading_audio_bar_label_raw;
    public static final int biz_reading_audio_bar_speed_default = 2131886308;
    public static final int biz_reading_audio_bar_trial_action = 2131886309;
    public static final int biz_reading_audio_bar_trial_prefix = 2131886310;
    public static final int biz_reading_audio_bar_trial_suffix = 2131886311;
    public static final int biz_reading_audio_bar_vip_hint = 2131886312;
    public static final int biz_reading_read_audio_window_interpretation;
    public static final int biz_reading_read_audio_window_source_audio;
    public static final int biz_reading_peruse_tip_purchase;

    /**
     * Blank final, set to 2131886303 in the static initializer, just after
     * biz_reading_already_add_to_notebook and biz_reading_already_learn in value.
     */
    public static final int biz_reading_already_remove_from_notebook;

    /**
     * Four blank finals whose values, 2131886341 to 2131886344, follow one another in the static
     * initializer.
     */
    public final static int biz_reading_is_added;
    public final static int biz_reading_is_already_add_word;
    public final static int biz_reading_is_already_delete_word;
    public final static int biz_reading_is_re_added;

    public final static int biz_reading_share_handbook_page_title = 2131886389;

    public final static int biz_reading_share_handbook_page_accompany_you_to_see_world_in_english = 2131886378;

    public final static int biz_reading_translate_ai_hint = 2131886431;

    public final static int biz_reading_real_example_sentence = 2131886369;

    /**
     * The share-handbook fields below are a mix. share_fail_colon at 2131886386 is fixed in its
     * declaration, while share_cancel, success, share_now and the picture and copy results are
     * assigned in the static initializer.
     */
    public final static int biz_reading_share_handbook_page_share_cancel;

    public final static int biz_reading_share_handbook_page_success;

    public final static int biz_reading_share_handbook_page_copy_handbook_text_success;

    public final static int biz_reading_share_handbook_page_save_picture_fail;

    public final static int biz_reading_share_handbook_page_save_picture_success;

    public final static int biz_reading_share_handbook_page_share_fail_colon = 2131886386;

    public final static int biz_reading_share_handbook_page_share_now;

    /**
     * The short-article block interleaves both kinds of field. The hide and show entries and the
     * two purchase entries are among its blank finals, so changing one of their values means
     * editing the static initializer, not the declaration.
     */
    public final static int biz_reading_short_article_page_collect_success = 2131886425;
    public final static int biz_reading_short_article_original_text = 2131886423;
    public final static int biz_reading_short_article_succinct = 2131886428;
    public final static int biz_reading_short_article_answer_and_translate = 2131886390;
    public final static int biz_reading_short_article_breakdown_empty = 2131886391;
    public final static int biz_reading_short_article_breakdown_hide_annotation;
    public final static int biz_reading_short_article_breakdown_hide_answer;
    public final static int biz_reading_short_article_breakdown_method_aside_desc = 2131886394;
    public final static int biz_reading_short_article_breakdown_method_aside_name = 2131886395;
    public final static int biz_reading_short_article_breakdown_method_aside_note = 2131886396;
    public final static int biz_reading_short_article_breakdown_method_identity_desc = 2131886397;
    public final static int biz_reading_short_article_breakdown_method_identity_name = 2131886398;
    public final static int biz_reading_short_article_breakdown_method_identity_note = 2131886399;
    public final static int biz_reading_short_article_breakdown_method_patch_name = 2131886400;
    public final static int biz_reading_short_article_breakdown_method_patch_num = 2131886401;
    public final static int biz_reading_short_article_breakdown_method_state_desc = 2131886402;
    public final static int biz_reading_short_article_breakdown_method_state_name = 2131886403;
    public final static int biz_reading_short_article_breakdown_method_state_note = 2131886404;
    public final static int biz_reading_short_article_breakdown_method_stem_content = 2131886405;
    public final static int biz_reading_short_article_breakdown_method_stem_name = 2131886406;
    public final static int biz_reading_short_article_breakdown_method_stem_num = 2131886407;
    public final static int biz_reading_short_article_breakdown_method_stem_tip = 2131886408;
    public final static int biz_reading_short_article_breakdown_method_title_bold = 2131886409;
    public final static int biz_reading_short_article_breakdown_method_title_rest = 2131886410;
    public final static int biz_reading_short_article_breakdown_show_annotation;
    public final static int biz_reading_short_article_breakdown_show_answer;
    public final static int biz_reading_short_article_breakdown_stem = 2131886413;
    public final static int biz_reading_short_article_breakdown_title = 2131886414;
    public final static int biz_reading_short_article_hide_answer;
    public final static int biz_reading_short_article_hide_tip;
    public final static int biz_reading_short_article_long_difficult_card_tip_card_bottom_btn_message = 2131886417;
    public final static int biz_reading_short_article_long_difficult_card_tip_card_tip_content = 2131886418;
    public final static int biz_reading_short_article_long_difficult_card_tip_card_top_slogan = 2131886419;
    public final static int biz_reading_short_article_long_difficult_card_tip_purchase1;
    public final static int biz_reading_short_article_long_difficult_card_tip_purchase2;
    public final static int biz_reading_short_article_long_difficult_card_top_tip = 2131886422;
    public final static int biz_reading_short_article_page_aleady_save_to_my_notebook_and_divide;
    public final static int biz_reading_short_article_show_answer;
    public final static int biz_reading_short_article_show_tip;

    /**
     * A compile-time constant at 2131886313. Its sibling biz_reading_book_catalog_amount, one
     * higher at 2131886314, is a blank final, so only this one is inlined into callers.
     */
    public final static int biz_reading_book_catalog = 2131886313;

    public final static int biz_reading_change_mode_tip = 2131886317;

    public final static int biz_reading_already_learn;

    public final static int biz_reading_remove_from_notebook;

    public final static int biz_reading_remove = 2131886370;

    public final static int biz_reading_share_handbook_page_screen_shot_fail;

    public final static int biz_reading_share_handbook_page_clip_photo_fail;

    public final static int biz_reading_share_handbook_page_share_fail;

    /**
     * Last blank final declared; its value, 2131886323, is assigned in the static initializer with
     * the others.
     */
    public final static int biz_reading_copy_text_cannot_empty;

    static {
        // Runs once when the class is initialized, which the first run-time read of any blank
        // final here triggers. Reading an inline constant does not trigger it, since that value is
        // already in the caller. Each blank final declared above is assigned exactly once, which
        // the compiler checks. The statements run in ascending order of value, which matches
        // alphabetical order of the field names.
        biz_reading_already_add_to_notebook = 2131886301;
        biz_reading_already_learn = 2131886302;
        biz_reading_already_remove_from_notebook = 2131886303;
        biz_reading_article_error_tip = 2131886304;
        biz_reading_article_unlock_chapter = 2131886305;
        biz_reading_audio_bar_label_bilingual = 2131886306;
        biz_reading_audio_bar_label_raw = 2131886307;
        biz_reading_book_catalog_amount = 2131886314;
        biz_reading_close_can_not_reverse = 2131886319;
        biz_reading_confirm_close = 2131886321;
        biz_reading_confirm_close_feature = 2131886322;
        biz_reading_copy_text_cannot_empty = 2131886323;
        biz_reading_data_exception = 2131886324;
        biz_reading_data_exception_2 = 2131886325;
        biz_reading_expand_all = 2131886330;
        biz_reading_finish_reading = 2131886331;
        biz_reading_finish_reading_again = 2131886332;
        biz_reading_font_face_quicksand = 2131886334;
        biz_reading_font_face_roboto = 2131886335;
        biz_reading_font_face_roboto_slab = 2131886336;
        biz_reading_font_face_source_serif_pro = 2131886337;
        biz_reading_is_added = 2131886341;
        biz_reading_is_already_add_word = 2131886342;
        biz_reading_is_already_delete_word = 2131886343;
        biz_reading_is_re_added = 2131886344;
        biz_reading_label_app = 2131886345;
        biz_reading_let_me_think = 2131886346;
        biz_reading_me_forget = 2131886347;
        biz_reading_membership_right_audio = 2131886348;
        biz_reading_membership_right_books = 2131886350;
        biz_reading_membership_right_collins = 2131886351;
        biz_reading_membership_right_dict = 2131886352;
        biz_reading_membership_right_expression = 2131886353;
        biz_reading_membership_right_news_bilingual = 2131886354;
        biz_reading_membership_right_perusal = 2131886355;
        biz_reading_membership_right_root = 2131886356;
        biz_reading_pack_up = 2131886359;
        biz_reading_param_error = 2131886360;
        biz_reading_permission_desc_storage = 2131886361;
        biz_reading_peruse_tip_purchase = 2131886363;
        biz_reading_read_audio_window_interpretation = 2131886366;
        biz_reading_read_audio_window_source_audio = 2131886367;
        biz_reading_reading_page = 2131886368;
        biz_reading_remove_from_notebook = 2131886371;
        biz_reading_share_bitmap_generate_to_file_fail = 2131886377;
        biz_reading_share_handbook_page_clip_photo_fail = 2131886379;
        biz_reading_share_handbook_page_copy_handbook_text_success = 2131886380;
        biz_reading_share_handbook_page_save_picture_fail = 2131886381;
        biz_reading_share_handbook_page_save_picture_success = 2131886382;
        biz_reading_share_handbook_page_screen_shot_fail = 2131886383;
        biz_reading_share_handbook_page_share_cancel = 2131886384;
        biz_reading_share_handbook_page_share_fail = 2131886385;
        biz_reading_share_handbook_page_share_now = 2131886387;
        biz_reading_share_handbook_page_success = 2131886388;
        biz_reading_short_article_breakdown_hide_annotation = 2131886392;
        biz_reading_short_article_breakdown_hide_answer = 2131886393;
        biz_reading_short_article_breakdown_show_annotation = 2131886411;
        biz_reading_short_article_breakdown_show_answer = 2131886412;
        biz_reading_short_article_hide_answer = 2131886415;
        biz_reading_short_article_hide_tip = 2131886416;
        biz_reading_short_article_long_difficult_card_tip_purchase1 = 2131886420;
        biz_reading_short_article_long_difficult_card_tip_purchase2 = 2131886421;
        biz_reading_short_article_page_aleady_save_to_my_notebook_and_divide = 2131886424;
        biz_reading_short_article_show_answer = 2131886426;
        biz_reading_short_article_show_tip = 2131886427;
        biz_reading_speaking_of_card = 2131886429;
        biz_reading_translate_btn_delete_mark = 2131886434;
        biz_reading_translate_btn_mark = 2131886435;
        biz_reading_ugc_permission_protocol = 2131886450;
        biz_reading_vocabulary_notebook = 2131886452;
        // The last assignment; once it completes, every blank final declared above holds its
        // value.
        biz_reading_ws_important = 2131886458;
    }

}
