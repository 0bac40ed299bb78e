/*
 * Declares 243 int constants whose values climb by exactly one per field, from 2131099812 to
 * 2131100054, so no two names share a value. Each field is static, final and set from a literal,
 * which makes it a compile-time constant: javac copies the number into every class that reads it,
 * so a changed value here reaches those classes only after they are recompiled. Names fall into a
 * short anno_ group, a long color_ group and a closing set of mostly selector_ names.
 */
package app.reading.res;

/**
 * The fields are bare ints, so the compiler can't tell one of these ids from a font id, a
 * dimension id or any other int, and passing the wrong kind compiles without complaint. Because
 * they are constants, they can serve as switch case labels, and the gap-free run keeps such labels
 * distinct.
 */
public final class ReadingResourceIds {
  /**
   * First of 14 anno_ fields, 2131099812 through 2131099825. A field's value is 2131099812 plus
   * its zero-based position in this list: biz_reading_anno_selection is position 10, so 2131099812
   * + 10 = 2131099822.
   */
  public static final int biz_reading_anno_audio_wash = 2131099812;
  public static final int biz_reading_anno_bilingual_text = 2131099813;
  public static final int biz_reading_anno_consolidate_block = 2131099814;
  public static final int biz_reading_anno_drag_handle = 2131099815;
  public static final int biz_reading_anno_lecture_block = 2131099816;
  public static final int biz_reading_anno_long_sentence_line = 2131099817;
  public static final int biz_reading_anno_marked_sentence = 2131099818;
  public static final int biz_reading_anno_new_word_text = 2131099819;
  public static final int biz_reading_anno_note_para_wash = 2131099820;
  public static final int biz_reading_anno_playing_sentence_text = 2131099821;
  public static final int biz_reading_anno_selection = 2131099822;
  public static final int biz_reading_anno_vocab_dash = 2131099823;
  public static final int biz_reading_anno_word_selected_bg = 2131099824;
  public static final int biz_reading_anno_word_selected_text = 2131099825;
  /**
   * The color_ group runs from here, 2131099826, to the transparent field at 2131100040, which
   * makes 215 constants. It follows the character order of the names, so digit-led suffixes come
   * first, then the single upper-case-led suffix, then the lower-case ones.
   */
  public static final int biz_reading_color_000000 = 2131099826;
  public static final int biz_reading_color_000000_10p = 2131099827;
  public static final int biz_reading_color_000000_40p = 2131099828;
  public static final int biz_reading_color_000000_50p = 2131099829;
  public static final int biz_reading_color_000000_5p = 2131099830;
  public static final int biz_reading_color_000000_60p = 2131099831;
  public static final int biz_reading_color_000000_80p = 2131099832;
  public static final int biz_reading_color_000000_8p = 2131099833;
  public static final int biz_reading_color_007aff = 2131099834;
  public static final int biz_reading_color_030303 = 2131099835;
  public static final int biz_reading_color_1a000000_26FFFFFF = 2131099836;
  public static final int biz_reading_color_1a1a1a = 2131099837;
  public static final int biz_reading_color_212121 = 2131099838;
  public static final int biz_reading_color_212121_24p = 2131099839;
  public static final int biz_reading_color_212121_84p = 2131099840;
  public static final int biz_reading_color_212121_8p = 2131099841;
  /**
   * Fifteen 222222 fields, 2131099842 to 2131099856. Within them _6p (2131099851) falls after _64p
   * (2131099850), because the names compare character by character and not by the number they
   * contain.
   */
  public static final int biz_reading_color_222222 = 2131099842;
  public static final int biz_reading_color_222222_12p = 2131099843;
  public static final int biz_reading_color_222222_24p = 2131099844;
  public static final int biz_reading_color_222222_32p = 2131099845;
  public static final int biz_reading_color_222222_34p = 2131099846;
  public static final int biz_reading_color_222222_40p = 2131099847;
  public static final int biz_reading_color_222222_50p = 2131099848;
  public static final int biz_reading_color_222222_60p = 2131099849;
  public static final int biz_reading_color_222222_64p = 2131099850;
  public static final int biz_reading_color_222222_6p = 2131099851;
  public static final int biz_reading_color_222222_70p = 2131099852;
  public static final int biz_reading_color_222222_80p = 2131099853;
  public static final int biz_reading_color_222222_8p = 2131099854;
  public static final int biz_reading_color_222222_afafaf = 2131099855;
  public static final int biz_reading_color_222222_ffffff = 2131099856;
  public static final int biz_reading_color_2c364d = 2131099857;
  public static final int biz_reading_color_333333_50p = 2131099858;
  public static final int biz_reading_color_333333_CCFFFFFF = 2131099859;
  public static final int biz_reading_color_3b465c = 2131099860;
  public static final int biz_reading_color_3b7ce2 = 2131099861;
  public static final int biz_reading_color_3d3d3d = 2131099862;
  public static final int biz_reading_color_43a5fe = 2131099863;
  public static final int biz_reading_color_454545_AFAFAF = 2131099864;
  public static final int biz_reading_color_4a4a4a = 2131099865;
  public static final int biz_reading_color_4a90e2 = 2131099866;
  public static final int biz_reading_color_66000000_B3B3B3 = 2131099867;
  public static final int biz_reading_color_66222222_66ffffff = 2131099868;
  public static final int biz_reading_color_66F7E199_66B2A36F = 2131099869;
  public static final int biz_reading_color_6a6f75 = 2131099870;
  public static final int biz_reading_color_6cb85b = 2131099871;
  public static final int biz_reading_color_6cb85b_40p = 2131099872;
  public static final int biz_reading_color_726acc_75p = 2131099873;
  public static final int biz_reading_color_787880_16p_ffffff_16p = 2131099874;
  public static final int biz_reading_color_7bbc33_83af54 = 2131099875;
  public static final int biz_reading_color_7f85c344 = 2131099876;
  public static final int biz_reading_color_80000000_7a7a7a = 2131099877;
  public static final int biz_reading_color_801f1f1f_801f1f1f = 2131099878;
  public static final int biz_reading_color_818181 = 2131099879;
  public static final int biz_reading_color_82cb32 = 2131099880;
  public static final int biz_reading_color_838383 = 2131099881;
  public static final int biz_reading_color_86c227 = 2131099882;
  public static final int biz_reading_color_888888 = 2131099883;
  public static final int biz_reading_color_928bd7 = 2131099884;
  public static final int biz_reading_color_928bd7_44p = 2131099885;
  /**
   * This field and the next differ only in letter case. Java names are case-sensitive, so both
   * compile as separate constants, 2131099886 here and 2131099887 below, and using one in place of
   * the other yields a different id with no error.
   */
  public static final int biz_reading_color_92C94E_77AA26 = 2131099886;
  public static final int biz_reading_color_92c94e_77aa26 = 2131099887;
  public static final int biz_reading_color_95d054 = 2131099888;
  public static final int biz_reading_color_95d054_24p = 2131099889;
  public static final int biz_reading_color_95d054_60p = 2131099890;
  public static final int biz_reading_color_95d054_81b44a = 2131099891;
  public static final int biz_reading_color_95d054_8p = 2131099892;
  public static final int biz_reading_color_E9EAEB_4E4F4F = 2131099893;
  public static final int biz_reading_color_a7a7a6_989898 = 2131099894;
  public static final int biz_reading_color_aaaaaa_ffffff_28p = 2131099895;
  /**
   * Because the run has no gaps, a value v comes from this class exactly when 2131099812 <= v <=
   * 2131100054. This field, at 2131099896, is position 84 from the top.
   */
  public static final int biz_reading_color_article_background = 2131099896;
  public static final int biz_reading_color_article_caption = 2131099897;
  public static final int biz_reading_color_article_catalog_length = 2131099898;
  public static final int biz_reading_color_article_content = 2131099899;
  public static final int biz_reading_color_article_long_difficult_sentence_tipcard_backgroud = 2131099900;
  public static final int biz_reading_color_article_marked_underline_color = 2131099901;
  public static final int biz_reading_color_article_peruse_underline = 2131099902;
  public static final int biz_reading_color_article_title = 2131099903;
  public static final int biz_reading_color_article_title_cn = 2131099904;
  public static final int biz_reading_color_article_title_selected = 2131099905;
  public static final int biz_reading_color_article_vocabulary_tip_mark_color = 2131099906;
  /**
   * Eleven audio_bar_ fields, 2131099907 to 2131099917. The similarly named ids in
   * ReadingDimenIds, 2131165271 to 2131165273, lie outside this class's range, so the range check
   * above tells them apart.
   */
  public static final int biz_reading_color_audio_bar_accent = 2131099907;
  public static final int biz_reading_color_audio_bar_emphasis = 2131099908;
  public static final int biz_reading_color_audio_bar_gradient_start = 2131099909;
  public static final int biz_reading_color_audio_bar_hint = 2131099910;
  public static final int biz_reading_color_audio_bar_muted = 2131099911;
  public static final int biz_reading_color_audio_bar_placeholder = 2131099912;
  public static final int biz_reading_color_audio_bar_premium = 2131099913;
  public static final int biz_reading_color_audio_bar_premium_icon = 2131099914;
  public static final int biz_reading_color_audio_bar_track = 2131099915;
  public static final int biz_reading_color_audio_bar_trial_bg = 2131099916;
  public static final int biz_reading_color_audio_bar_trial_text = 2131099917;
  public static final int biz_reading_color_b8b8b8 = 2131099918;
  /**
   * Five base_ fields, 2131099919 to 2131099923, with base_theme_50p last because a longer name
   * sorts after its own prefix. Nothing in the values ties the four theme variants together, so
   * code that chooses among them has to name each one.
   */
  public static final int biz_reading_color_base_dark_theme = 2131099919;
  public static final int biz_reading_color_base_dim_theme = 2131099920;
  public static final int biz_reading_color_base_light_theme = 2131099921;
  public static final int biz_reading_color_base_theme = 2131099922;
  public static final int biz_reading_color_base_theme_50p = 2131099923;
  public static final int biz_reading_color_bce0aa_6cb85b66 = 2131099924;
  public static final int biz_reading_color_bfbfbf = 2131099925;
  /**
   * bilingual_trial_bg and bilingual_trial_text (2131099937, 2131099938) match audio_bar_trial_bg
   * and audio_bar_trial_text (2131099916, 2131099917) only in their suffixes, and the values
   * differ by 21.
   */
  public static final int biz_reading_color_bilingual_background = 2131099926;
  public static final int biz_reading_color_bilingual_btn_text = 2131099927;
  public static final int biz_reading_color_bilingual_finish_read_ffffff = 2131099928;
  public static final int biz_reading_color_bilingual_rect = 2131099929;
  public static final int biz_reading_color_bilingual_short_article_word_setting_222222_50p = 2131099930;
  public static final int biz_reading_color_bilingual_speed_222222 = 2131099931;
  public static final int biz_reading_color_bilingual_sticker_background = 2131099932;
  public static final int biz_reading_color_bilingual_sticker_cancel = 2131099933;
  public static final int biz_reading_color_bilingual_sticker_stroke = 2131099934;
  public static final int biz_reading_color_bilingual_text = 2131099935;
  public static final int biz_reading_color_bilingual_title = 2131099936;
  public static final int biz_reading_color_bilingual_trial_bg = 2131099937;
  public static final int biz_reading_color_bilingual_trial_text = 2131099938;
  /**
   * Eleven breakdown_ fields, 2131099939 to 2131099949. The highlight_ and type_ sets share the
   * suffixes aside, identity, state and stem, yet highlight_aside (2131099942) and type_aside
   * (2131099946) sit four apart, because names sort by the middle word first.
   */
  public static final int biz_reading_color_breakdown_card_bg = 2131099939;
  public static final int biz_reading_color_breakdown_explanation = 2131099940;
  public static final int biz_reading_color_breakdown_fragment = 2131099941;
  public static final int biz_reading_color_breakdown_highlight_aside = 2131099942;
  public static final int biz_reading_color_breakdown_highlight_identity = 2131099943;
  public static final int biz_reading_color_breakdown_highlight_state = 2131099944;
  public static final int biz_reading_color_breakdown_highlight_stem = 2131099945;
  public static final int biz_reading_color_breakdown_type_aside = 2131099946;
  public static final int biz_reading_color_breakdown_type_identity = 2131099947;
  public static final int biz_reading_color_breakdown_type_state = 2131099948;
  public static final int biz_reading_color_breakdown_type_stem = 2131099949;
  public static final int biz_reading_color_c2bcff_24p = 2131099950;
  public static final int biz_reading_color_c6eb89_20p = 2131099951;
  public static final int biz_reading_color_cacaca = 2131099952;
  public static final int biz_reading_color_ccd5d8 = 2131099953;
  public static final int biz_reading_color_character_hint = 2131099954;
  public static final int biz_reading_color_d2cdfc_18p_b7b3db_17p = 2131099955;
  public static final int biz_reading_color_d49845_c48a3a = 2131099956;
  public static final int biz_reading_color_d49845_d4984566 = 2131099957;
  public static final int biz_reading_color_dab06b_dab06b = 2131099958;
  public static final int biz_reading_color_dbb069 = 2131099959;
  public static final int biz_reading_color_dbb069_80p = 2131099960;
  public static final int biz_reading_color_dcdcdc_313131 = 2131099961;
  public static final int biz_reading_color_dddddd_323232 = 2131099962;
  public static final int biz_reading_color_dddddd_5d5d5d = 2131099963;
  /**
   * Six display_mode_ fields, 2131099964 to 2131099969, ordered day, night, skin, with icon just
   * before swatch inside each. For example, night_icon is 2131099966 and night_swatch is
   * 2131099967.
   */
  public static final int biz_reading_color_display_mode_day_icon = 2131099964;
  public static final int biz_reading_color_display_mode_day_swatch = 2131099965;
  public static final int biz_reading_color_display_mode_night_icon = 2131099966;
  public static final int biz_reading_color_display_mode_night_swatch = 2131099967;
  public static final int biz_reading_color_display_mode_skin_icon = 2131099968;
  public static final int biz_reading_color_display_mode_skin_swatch = 2131099969;
  public static final int biz_reading_color_drop_view_color = 2131099970;
  public static final int biz_reading_color_e0bc71 = 2131099971;
  public static final int biz_reading_color_e0e1e3 = 2131099972;
  public static final int biz_reading_color_e3bd88 = 2131099973;
  public static final int biz_reading_color_e3e5e7 = 2131099974;
  public static final int biz_reading_color_e3e5e7_60p = 2131099975;
  public static final int biz_reading_color_e55_red_832_red = 2131099976;
  public static final int biz_reading_color_e9ebed = 2131099977;
  public static final int biz_reading_color_eaba6a_9d7736 = 2131099978;
  public static final int biz_reading_color_eefac8_20p = 2131099979;
  public static final int biz_reading_color_eff1f4 = 2131099980;
  public static final int biz_reading_color_f1fade_1c2410 = 2131099981;
  public static final int biz_reading_color_f4cc94 = 2131099982;
  public static final int biz_reading_color_f5f6f8 = 2131099983;
  public static final int biz_reading_color_f5f6f8_0p = 2131099984;
  public static final int biz_reading_color_f5f6f8_f5f6f8_10p = 2131099985;
  public static final int biz_reading_color_f7f7f7 = 2131099986;
  public static final int biz_reading_color_f8e2c3 = 2131099987;
  public static final int biz_reading_color_f9f9f9 = 2131099988;
  public static final int biz_reading_color_fa8c16 = 2131099989;
  public static final int biz_reading_color_fae6c1 = 2131099990;
  public static final int biz_reading_color_fafafa_141414 = 2131099991;
  public static final int biz_reading_color_fbf1e0_4a4742 = 2131099992;
  public static final int biz_reading_color_fbf5ec_d498451a = 2131099993;
  /**
   * fcf8e8, fcf8e8_0p and fcf8e8_2e2812 take 2131099994 to 2131099996. A bare name sorts before
   * any longer name that extends it, the same rule that puts fffaf2_0p straight after fffaf2.
   */
  public static final int biz_reading_color_fcf8e8 = 2131099994;
  public static final int biz_reading_color_fcf8e8_0p = 2131099995;
  public static final int biz_reading_color_fcf8e8_2e2812 = 2131099996;
  public static final int biz_reading_color_fdfdfd_22222 = 2131099997;
  public static final int biz_reading_color_fe4c4c_db4444 = 2131099998;
  public static final int biz_reading_color_ff7083_dc6272 = 2131099999;
  /**
   * The run passes from 2131099999 to 2131100000 here. All values stay below Integer.MAX_VALUE,
   * 2147483647, and the last one, 2131100054, leaves 16383593 of headroom, so no constant in this
   * class overflows int.
   */
  public static final int biz_reading_color_ffa726 = 2131100000;
  public static final int biz_reading_color_ffa726_24p = 2131100001;
  public static final int biz_reading_color_ffdb9e_0p = 2131100002;
  public static final int biz_reading_color_ffdb9e_18p = 2131100003;
  public static final int biz_reading_color_ffdcba = 2131100004;
  public static final int biz_reading_color_fff7e6 = 2131100005;
  public static final int biz_reading_color_fffaf2 = 2131100006;
  public static final int biz_reading_color_fffaf2_0p = 2131100007;
  /**
   * Thirteen ffffff_ fields, 2131100008 to 2131100020. _1a1a1a (2131100012) lands between _12p and
   * _40p: after the shared '1', 'a' sorts above '2', while '1' itself sorts below '4'.
   */
  public static final int biz_reading_color_ffffff = 2131100008;
  public static final int biz_reading_color_ffffff_0p = 2131100009;
  public static final int biz_reading_color_ffffff_10p = 2131100010;
  public static final int biz_reading_color_ffffff_12p = 2131100011;
  public static final int biz_reading_color_ffffff_1a1a1a = 2131100012;
  public static final int biz_reading_color_ffffff_1f1f1f = 2131100013;
  public static final int biz_reading_color_ffffff_40p = 2131100014;
  public static final int biz_reading_color_ffffff_40p_ffffff_25p = 2131100015;
  public static final int biz_reading_color_ffffff_50p = 2131100016;
  public static final int biz_reading_color_ffffff_60p = 2131100017;
  public static final int biz_reading_color_ffffff_80p = 2131100018;
  public static final int biz_reading_color_ffffff_b4b4b4 = 2131100019;
  public static final int biz_reading_color_ffffff_e3e3e3 = 2131100020;
  /**
   * This is distinct from biz_reading_anno_marked_sentence (2131099818). Names that share words
   * elsewhere in this class still carry separate values, and each resolves only to its own id.
   */
  public static final int biz_reading_color_marked_sentence = 2131100021;
  public static final int biz_reading_color_note_quote_bar = 2131100022;
  public static final int biz_reading_color_picker_divider_e0e0e0 = 2131100023;
  /**
   * Fifteen settings_ fields, 2131100024 to 2131100038, in name order. The tag_beta_ pair comes
   * before tag_bg and tag_text because 'e' sorts before 'g' after the shared 'b'.
   */
  public static final int biz_reading_color_settings_chevron = 2131100024;
  public static final int biz_reading_color_settings_dash_circle_bg = 2131100025;
  public static final int biz_reading_color_settings_divider = 2131100026;
  public static final int biz_reading_color_settings_grabber = 2131100027;
  public static final int biz_reading_color_settings_hint = 2131100028;
  public static final int biz_reading_color_settings_level_row_bg = 2131100029;
  public static final int biz_reading_color_settings_muted = 2131100030;
  public static final int biz_reading_color_settings_sheet_title = 2131100031;
  /**
   * switch_off at 2131100032 and switch_on at 2131100033 are adjacent only because 'f' sorts
   * before 'n'. Treat them as two unrelated constants, not as a base and an offset.
   */
  public static final int biz_reading_color_settings_switch_off = 2131100032;
  public static final int biz_reading_color_settings_switch_on = 2131100033;
  public static final int biz_reading_color_settings_tag_beta_bg = 2131100034;
  public static final int biz_reading_color_settings_tag_beta_text = 2131100035;
  public static final int biz_reading_color_settings_tag_bg = 2131100036;
  public static final int biz_reading_color_settings_tag_text = 2131100037;
  public static final int biz_reading_color_settings_title = 2131100038;
  public static final int biz_reading_color_title_divider = 2131100039;
  /**
   * Last color_ field, 2131100040. The three names that follow lack the color_ prefix yet continue
   * the same run, 2131100041 to 2131100043.
   */
  public static final int biz_reading_color_transparent = 2131100040;
  public static final int biz_reading_e5ffffff_e51F1F1F = 2131100041;
  public static final int biz_reading_eeeeee_3deeeeee = 2131100042;
  public static final int biz_reading_ffffff_1F1F1F = 2131100043;
  /**
   * This sorts between the three prefix-less names and the selector_ block, since 'p' falls
   * between 'f' and 's', so it takes 2131100044 even though it ends in selector.
   */
  public static final int biz_reading_peruse_tag_color_selector = 2131100044;
  /**
   * Ten selector_ fields, 2131100045 to 2131100054. The two digit-led names come first, ahead of
   * the word-led ones.
   */
  public static final int biz_reading_selector_82cb32_222222 = 2131100045;
  public static final int biz_reading_selector_95d054_6cb85b = 2131100046;
  public static final int biz_reading_selector_article_aligin = 2131100047;
  public static final int biz_reading_selector_article_and_book_finish_reading_textcolor = 2131100048;
  public static final int biz_reading_selector_catalog = 2131100049;
  public static final int biz_reading_selector_translate_tab_text = 2131100050;
  public static final int biz_reading_selector_wordsearch_add_btn = 2131100051;
  public static final int biz_reading_selector_ws_tab_peruse_text = 2131100052;
  public static final int biz_reading_selector_ws_tab_text = 2131100053;
  /**
   * Highest value in the class: 2131100054 - 2131099812 + 1 = 243, which matches the field count,
   * as a gap-free run with no repeats requires.
   */
  public static final int biz_reading_selector_ws_tab_text_v2 = 2131100054;

  /**
   * The constructor is private and empty, so code outside this class can't create an instance, and
   * every field is read as ReadingResourceIds.name.
   */
  private ReadingResourceIds() {
  }
}
