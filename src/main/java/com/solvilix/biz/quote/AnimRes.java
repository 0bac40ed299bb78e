/*
 * Holds int resource identifiers for animations as public static final fields that other code
 * reads by name, in a class that cannot be instantiated. Most fields are initialized inline with
 * constant values, while two are blank finals assigned in the static initializer.
 */
package com.solvilix.biz.quote;

public final class AnimRes {
  public static final int abc_fade_in = 2130771968;

  public static final int abc_fade_out = 2130771969;

  public static final int abc_grow_fade_in_from_bottom = 2130771970;

  public static final int abc_popup_enter = 2130771971;

  public static final int abc_popup_exit = 2130771972;

  public static final int abc_shrink_fade_out_from_bottom = 2130771973;

  public static final int abc_slide_in_bottom = 2130771974;

  public static final int abc_slide_in_top = 2130771975;

  public static final int abc_slide_out_bottom = 2130771976;

  public static final int abc_slide_out_top = 2130771977;

  public static final int abc_tooltip_enter = 2130771978;

  public static final int abc_tooltip_exit = 2130771979;

  public static final int anim_indicator_wrapper_rotate = 2130771980;

  public static final int biz_anim_bottom_down = 2130771981;

  public static final int biz_anim_bottom_up = 2130771982;

  public static final int biz_anim_solvilix_share_dialog_enter = 2130771983;

  public static final int biz_anim_solvilix_share_dialog_exit = 2130771984;

  /**
   * Declared without an initializer, so it is not a compile-time constant: callers read it from
   * this class at run time instead of having the value inlined, and it is set once in the static
   * block below.
   */
  public static final int biz_quote_translate_header_from_bottom_to_top;

  /**
   * Blank final like the field above, assigned in the same static block; each of the two must be
   * assigned exactly once there or the class does not compile.
   */
  public static final int biz_quote_translate_header_from_top_to_bottom;

  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771995;

  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771996;

  public static final int btn_checkbox_to_checked_icon_null_animation = 2130771997;

  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771998;

  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771999;

  public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130772000;

  public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130772001;

  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130772002;

  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130772003;

  public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130772004;

  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130772005;

  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130772006;

  public static final int design_bottom_sheet_slide_in = 2130772009;

  public static final int design_bottom_sheet_slide_out = 2130772010;

  public static final int design_snackbar_in = 2130772011;

  public static final int design_snackbar_out = 2130772012;

  public static final int fragment_fast_out_extra_slow_in = 2130772015;

  public static final int mtrl_bottom_sheet_slide_in = 2130772016;

  public static final int mtrl_bottom_sheet_slide_out = 2130772017;

  public static final int mtrl_card_lowers_interpolator = 2130772018;

  public static final int tools_media_anim_indicator_wrapper_rotate = 2130772024;

  static {
    // Runs once during class initialization, which completes before other classes read these two
    // fields.
    biz_quote_translate_header_from_bottom_to_top = 2130771985;
    biz_quote_translate_header_from_top_to_bottom = 2130771986;
  }

  /**
   * Private and empty so the class serves only as a holder of static constants.
   */
  private AnimRes() {
  }
}
