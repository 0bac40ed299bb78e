/*
 * Gathers 139 int constants into one namespace, each named biz_reading_ followed by a kind word
 * such as activity, dialog, item or layout and then a descriptor. The names run in alphabetical
 * order and the values climb by exactly one per line, from 2131558671 at the top to 2131558809 at
 * the bottom, so name order and value order match throughout. Each is a compile-time constant, so
 * the Java compiler copies the literal into every class that reads it, and changing a value only
 * reaches callers once they are recompiled.
 */
package app.reading.res;

/**
 * Declared final so no subclass can extend this namespace; the class carries only static data and
 * no behaviour.
 */
public final class ReadingResourceIds2 {
    /**
     * The private constructor means no instance can exist, so callers reach each value through the
     * class name, as in ReadingResourceIds2.biz_reading_dialog_confirm.
     */
    private ReadingResourceIds2() {}

    /**
     * First and lowest value of the block; each later line adds one, so a constant equals
     * 2131558671 plus its distance from here, e.g. biz_reading_dialog_article_report, four lines
     * down, is 2131558675.
     */
    public static final int biz_reading_activity_dict_article = 2131558671;
    public static final int biz_reading_activity_land_book = 2131558672;
    public static final int biz_reading_activity_root_detail = 2131558673;
    public static final int biz_reading_card_real_example_sentence = 2131558674;
    /**
     * The dialog_ names take sixteen consecutive values, 2131558675 through 2131558690, sorted
     * alphabetically like every other group.
     */
    public static final int biz_reading_dialog_article_report = 2131558675;
    public static final int biz_reading_dialog_ask_close_follow_system = 2131558676;
    public static final int biz_reading_dialog_book_membership = 2131558677;
    public static final int biz_reading_dialog_book_membership_for_free = 2131558678;
    public static final int biz_reading_dialog_book_share_sentence = 2131558679;
    public static final int biz_reading_dialog_confirm = 2131558680;
    public static final int biz_reading_dialog_forbid_ugc = 2131558681;
    public static final int biz_reading_dialog_land_ws = 2131558682;
    public static final int biz_reading_dialog_preview_new_words = 2131558683;
    public static final int biz_reading_dialog_purchase_book = 2131558684;
    public static final int biz_reading_dialog_reading_guide = 2131558685;
    public static final int biz_reading_dialog_save_album = 2131558686;
    public static final int biz_reading_dialog_sticker_guide = 2131558687;
    public static final int biz_reading_dialog_trial_ended = 2131558688;
    public static final int biz_reading_dialog_vip_trial = 2131558689;
    public static final int biz_reading_dialog_ws_guide = 2131558690;
    /**
     * A lone name between the dialog and fragment groups; its place comes from alphabetical order,
     * not from its kind, which keeps the value sequence unbroken.
     */
    public static final int biz_reading_feedback_segment = 2131558691;
    /**
     * The fragment_ names fill six values, 2131558692 through 2131558697.
     */
    public static final int biz_reading_fragment_ai_explain_dialog = 2131558692;
    public static final int biz_reading_fragment_ai_feature_dialog = 2131558693;
    public static final int biz_reading_fragment_floating_entry_dialog = 2131558694;
    public static final int biz_reading_fragment_person_card_dialog = 2131558695;
    public static final int biz_reading_fragment_preview_item = 2131558696;
    public static final int biz_reading_fragment_reading_note = 2131558697;
    /**
     * The item_ names fill seventeen values, 2131558698 through 2131558714.
     */
    public static final int biz_reading_item_article_note_tag = 2131558698;
    public static final int biz_reading_item_catalog_first = 2131558699;
    public static final int biz_reading_item_catalog_second = 2131558700;
    public static final int biz_reading_item_catalog_simple = 2131558701;
    public static final int biz_reading_item_catalog_single_line = 2131558702;
    public static final int biz_reading_item_catalog_third = 2131558703;
    /**
     * A suffix such as _v2 makes a separate constant with its own value; here finish_v2 stands
     * without an unsuffixed finish name in the list.
     */
    public static final int biz_reading_item_finish_v2 = 2131558704;
    public static final int biz_reading_item_level_picker = 2131558705;
    public static final int biz_reading_item_news_peruse_tab = 2131558706;
    public static final int biz_reading_item_peruse_switch = 2131558707;
    public static final int biz_reading_item_preview_new_word = 2131558708;
    public static final int biz_reading_item_reading_note = 2131558709;
    public static final int biz_reading_item_real_example_sentence_explain = 2131558710;
    public static final int biz_reading_item_translate_sticker = 2131558711;
    public static final int biz_reading_item_ugc_in_audit_tip = 2131558712;
    public static final int biz_reading_item_webview = 2131558713;
    public static final int biz_reading_item_ws_tab = 2131558714;
    /**
     * The layout_ names form the largest run, 87 constants from 2131558715 to 2131558801.
     */
    public static final int biz_reading_layout_article_peruse = 2131558715;
    public static final int biz_reading_layout_article_user_input = 2131558716;
    public static final int biz_reading_layout_audio_bar = 2131558717;
    public static final int biz_reading_layout_audio_speed_select_popup_window = 2131558718;
    public static final int biz_reading_layout_audio_type_select_popup_window = 2131558719;
    public static final int biz_reading_layout_book_article_catalog = 2131558720;
    public static final int biz_reading_layout_book_collect_sentence_share_dialog = 2131558721;
    public static final int biz_reading_layout_book_floating_bar = 2131558722;
    public static final int biz_reading_layout_book_texas_vocabulary_tip_count = 2131558723;
    public static final int biz_reading_layout_core_words = 2131558724;
    public static final int biz_reading_layout_dict_article_bottom = 2131558725;
    public static final int biz_reading_layout_dict_article_trial_reading = 2131558726;
    public static final int biz_reading_layout_land_underline_bar = 2131558727;
    public static final int biz_reading_layout_long_difficult_tip_item = 2131558728;
    public static final int biz_reading_layout_long_difficulty_sentence_dialog = 2131558729;
    public static final int biz_reading_layout_purchase_book = 2131558730;
    public static final int biz_reading_layout_puruse_dialog = 2131558731;
    public static final int biz_reading_layout_puruse_ws_page = 2131558732;
    public static final int biz_reading_layout_sentence_breakdown_card_item = 2131558733;
    public static final int biz_reading_layout_sentence_breakdown_method = 2131558734;
    /**
     * The layout_texas_ names occupy 27 values, 2131558735 through 2131558761.
     */
    public static final int biz_reading_layout_texas_bilingual = 2131558735;
    public static final int biz_reading_layout_texas_bilingual_trial = 2131558736;
    public static final int biz_reading_layout_texas_book_figure = 2131558737;
    public static final int biz_reading_layout_texas_book_figure_land = 2131558738;
    public static final int biz_reading_layout_texas_book_markdown = 2131558739;
    public static final int biz_reading_layout_texas_ellipsis = 2131558740;
    public static final int biz_reading_layout_texas_foot = 2131558741;
    /**
     * Seven long_difficult_sentence names follow, and the trial ones sort after the news ones
     * because at this position t comes after n.
     */
    public static final int biz_reading_layout_texas_long_difficult_sentence_news = 2131558742;
    public static final int biz_reading_layout_texas_long_difficult_sentence_news_item = 2131558743;
    public static final int biz_reading_layout_texas_long_difficult_sentence_news_item_v2 = 2131558744;
    public static final int biz_reading_layout_texas_long_difficult_sentence_news_item_v3 = 2131558745;
    public static final int biz_reading_layout_texas_long_difficult_sentence_trial_news_item = 2131558746;
    public static final int biz_reading_layout_texas_long_difficult_sentence_trial_news_item_v2 = 2131558747;
    public static final int biz_reading_layout_texas_long_difficult_sentence_trial_news_item_v3 = 2131558748;
    public static final int biz_reading_layout_texas_normal_item = 2131558749;
    public static final int biz_reading_layout_texas_peruse = 2131558750;
    public static final int biz_reading_layout_texas_peruse_guide = 2131558751;
    public static final int biz_reading_layout_texas_peruse_guide_v2 = 2131558752;
    public static final int biz_reading_layout_texas_peruse_item = 2131558753;
    public static final int biz_reading_layout_texas_peruse_item_v2 = 2131558754;
    public static final int biz_reading_layout_texas_peruse_item_v3 = 2131558755;
    /**
     * Four purchase_item variants hold 2131558756 to 2131558759; adding a _v5 here while keeping
     * the one-per-line pattern would mean shifting every later value up by one.
     */
    public static final int biz_reading_layout_texas_peruse_purchase_item = 2131558756;
    public static final int biz_reading_layout_texas_peruse_purchase_item_v2 = 2131558757;
    public static final int biz_reading_layout_texas_peruse_purchase_item_v3 = 2131558758;
    public static final int biz_reading_layout_texas_peruse_purchase_item_v4 = 2131558759;
    public static final int biz_reading_layout_texas_peruse_v2 = 2131558760;
    public static final int biz_reading_layout_texas_title_cn = 2131558761;
    public static final int biz_reading_layout_toolbar_book_reading = 2131558762;
    public static final int biz_reading_layout_widget_popup_smart_translate = 2131558763;
    public static final int biz_reading_layout_widget_popup_smart_translate_v2 = 2131558764;
    public static final int biz_reading_layout_window_display_mode = 2131558765;
    public static final int biz_reading_layout_window_read_render_style = 2131558766;
    public static final int biz_reading_layout_window_reading_settings = 2131558767;
    public static final int biz_reading_layout_window_vocab_level_picker = 2131558768;
    /**
     * The word_detail_ names take five values, 2131558769 through 2131558773, with each _item name
     * directly after its base name.
     */
    public static final int biz_reading_layout_word_detail_defn = 2131558769;
    public static final int biz_reading_layout_word_detail_example = 2131558770;
    public static final int biz_reading_layout_word_detail_example_item = 2131558771;
    public static final int biz_reading_layout_word_detail_note = 2131558772;
    public static final int biz_reading_layout_word_detail_note_item = 2131558773;
    /**
     * The ws_ names run from here to the end of the layout_ group, 28 values from 2131558774 to
     * 2131558801.
     */
    public static final int biz_reading_layout_ws_important_root = 2131558774;
    public static final int biz_reading_layout_ws_item_collins = 2131558775;
    public static final int biz_reading_layout_ws_item_special_detail_image = 2131558776;
    public static final int biz_reading_layout_ws_item_special_detail_text = 2131558777;
    /**
     * Eighteen ws_news_ names sit inside that run, 2131558778 through 2131558795.
     */
    public static final int biz_reading_layout_ws_news_actionbar = 2131558778;
    public static final int biz_reading_layout_ws_news_collins_label = 2131558779;
    public static final int biz_reading_layout_ws_news_error = 2131558780;
    public static final int biz_reading_layout_ws_news_example_panel = 2131558781;
    public static final int biz_reading_layout_ws_news_example_view = 2131558782;
    public static final int biz_reading_layout_ws_news_scenes_card = 2131558783;
    public static final int biz_reading_layout_ws_news_scenes_view = 2131558784;
    public static final int biz_reading_layout_ws_news_special_word = 2131558785;
    public static final int biz_reading_layout_ws_news_word_panel = 2131558786;
    public static final int biz_reading_layout_ws_news_word_panel_collins = 2131558787;
    public static final int biz_reading_layout_ws_news_word_panel_info = 2131558788;
    public static final int biz_reading_layout_ws_news_word_panel_issue = 2131558789;
    public static final int biz_reading_layout_ws_news_word_panel_normal = 2131558790;
    public static final int biz_reading_layout_ws_news_word_panel_search = 2131558791;
    public static final int biz_reading_layout_ws_news_word_panel_v2 = 2131558792;
    public static final int biz_reading_layout_ws_news_word_record = 2131558793;
    public static final int biz_reading_layout_ws_news_word_root = 2131558794;
    public static final int biz_reading_layout_ws_news_word_searching = 2131558795;
    public static final int biz_reading_layout_ws_root_panel_item = 2131558796;
    /**
     * Five ws_vp_item_ names close the layout_ group, 2131558797 to 2131558801, with old_api_v2
     * right after old_api.
     */
    public static final int biz_reading_layout_ws_vp_item_ai = 2131558797;
    public static final int biz_reading_layout_ws_vp_item_not_found = 2131558798;
    public static final int biz_reading_layout_ws_vp_item_old_api = 2131558799;
    public static final int biz_reading_layout_ws_vp_item_old_api_v2 = 2131558800;
    public static final int biz_reading_layout_ws_vp_item_special = 2131558801;
    /**
     * The remaining names share no single kind word, yet they still follow alphabetical order:
     * long_difficulty, news_layout, paragraph, popwindow, real_example, root_detail, user_rights.
     */
    public static final int biz_reading_long_difficulty_dialog_actionbar = 2131558802;
    public static final int biz_reading_news_layout_no_title_web_view = 2131558803;
    public static final int biz_reading_paragraph_view_segment = 2131558804;
    public static final int biz_reading_popwindow_word_record = 2131558805;
    public static final int biz_reading_real_example_sentence_explain_container = 2131558806;
    public static final int biz_reading_root_detail_page_layout_header = 2131558807;
    public static final int biz_reading_root_detail_page_layout_vocab = 2131558808;
    /**
     * Last and highest value, 2131558809; a constant appended after it in name order would take
     * 2131558810 to continue the sequence.
     */
    public static final int biz_reading_user_rights_layout_dialog_item = 2131558809;
}
