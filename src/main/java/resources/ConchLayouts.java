package resources;

import com.solvilix.news.R;

/**
 * Holder for named layout constants of the course screens; each field is the app's R layout of the same name.
 */
public final class ConchLayouts {
  private ConchLayouts() {}

  public static final int conch_activity_part_article_understand = R.layout.conch_activity_part_article_understand;
  public static final int conch_dialog_image_preview = R.layout.conch_dialog_image_preview;
  public static final int conch_view_article_analysis = R.layout.conch_view_article_analysis;
  public static final int conch_view_skill_list_item = R.layout.conch_view_skill_list_item;
  public static final int conch_view_skill_page = R.layout.conch_view_skill_page;
}
