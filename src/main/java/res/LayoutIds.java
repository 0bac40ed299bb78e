/*
 * Gives int fields for layout resources, each copied from the generated R layout class. The class
 * has no state and no instances, and every field except the last shares one name prefix.
 */
package res;

import com.solvilix.news.R;

/**
 * Holder for named layout constants; it has no state and no behaviour. Each field is the app's R
 * layout of the same name, so it stays a compile-time constant.
 */
public final class LayoutIds {
  /**
   * Without this private constructor Java would add a public one, letting callers create empty
   * instances.
   */
  private LayoutIds() {}

  /**
   * A layout resource id is an int naming a layout file, not an inflated view. Passing it where a
   * view id or drawable id is expected still compiles, since every resource id here is a plain
   * int.
   */
  public static final int biz_reading_activity_dict_article = R.layout.biz_reading_activity_dict_article;
  public static final int biz_reading_dialog_land_ws = R.layout.biz_reading_dialog_land_ws;
  public static final int biz_reading_dialog_preview_new_words = R.layout.biz_reading_dialog_preview_new_words;
  public static final int biz_reading_dialog_purchase_book = R.layout.biz_reading_dialog_purchase_book;
  public static final int biz_reading_dialog_reading_guide = R.layout.biz_reading_dialog_reading_guide;
  public static final int biz_reading_dialog_save_album = R.layout.biz_reading_dialog_save_album;
  public static final int biz_reading_dialog_sticker_guide = R.layout.biz_reading_dialog_sticker_guide;
  public static final int biz_reading_dialog_trial_ended = R.layout.biz_reading_dialog_trial_ended;
  public static final int biz_reading_fragment_reading_note = R.layout.biz_reading_fragment_reading_note;
  public static final int biz_reading_item_article_note_tag = R.layout.biz_reading_item_article_note_tag;
  /**
   * Each catalog item variant (first, second, simple, single_line, third) is its own layout;
   * nothing in this class chooses among them.
   */
  public static final int biz_reading_item_catalog_first = R.layout.biz_reading_item_catalog_first;
  public static final int biz_reading_item_catalog_second = R.layout.biz_reading_item_catalog_second;
  public static final int biz_reading_item_catalog_simple = R.layout.biz_reading_item_catalog_simple;
  public static final int biz_reading_item_catalog_single_line = R.layout.biz_reading_item_catalog_single_line;
  public static final int biz_reading_item_catalog_third = R.layout.biz_reading_item_catalog_third;
  public static final int biz_reading_layout_book_article_catalog = R.layout.biz_reading_layout_book_article_catalog;
  public static final int biz_reading_layout_book_collect_sentence_share_dialog = R.layout.biz_reading_layout_book_collect_sentence_share_dialog;
  public static final int biz_reading_layout_book_floating_bar = R.layout.biz_reading_layout_book_floating_bar;
  public static final int biz_reading_layout_book_texas_vocabulary_tip_count = R.layout.biz_reading_layout_book_texas_vocabulary_tip_count;
  public static final int biz_reading_layout_core_words = R.layout.biz_reading_layout_core_words;
  public static final int biz_reading_layout_dict_article_bottom = R.layout.biz_reading_layout_dict_article_bottom;
  public static final int biz_reading_layout_dict_article_trial_reading = R.layout.biz_reading_layout_dict_article_trial_reading;
  public static final int biz_reading_layout_land_underline_bar = R.layout.biz_reading_layout_land_underline_bar;
  /**
   * Suffixes such as v2 and v4 are part of the resource name, and no field exists for any other
   * suffix.
   */
  public static final int biz_reading_layout_texas_peruse_purchase_item_v4 = R.layout.biz_reading_layout_texas_peruse_purchase_item_v4;
  public static final int biz_reading_layout_texas_peruse_v2 = R.layout.biz_reading_layout_texas_peruse_v2;
  public static final int biz_reading_layout_texas_title_cn = R.layout.biz_reading_layout_texas_title_cn;
  public static final int biz_reading_layout_toolbar_book_reading = R.layout.biz_reading_layout_toolbar_book_reading;
  /**
   * This field sits outside the shared prefix yet lives in the same class, so the prefix is not a
   * rule a new field has to follow.
   */
  public static final int tools_media_biz_item_playback_control_view = R.layout.tools_media_biz_item_playback_control_view;
}
