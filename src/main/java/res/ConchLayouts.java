/*
 * Gives int fields for layout resources, each copied from the generated R layout class. The class
 * has no state and no instances.
 */
package res;

import com.solvilix.news.R;

/**
 * Holder for named layout constants of the course screens; each field is the app's R layout of the same name.
 */
public final class ConchLayouts {
  private ConchLayouts() {}

  /**
   * Values are layout resource ids, not views; a caller still has to inflate them.
   */
  public static final int conch_activity_part_article = R.layout.conch_activity_part_article;
  public static final int conch_activity_part_challenge_result = R.layout.conch_activity_part_challenge_result;
  public static final int conch_activity_skill_detail = R.layout.conch_activity_skill_detail;
  public static final int conch_view_home_course_card = R.layout.conch_view_home_course_card;
  public static final int conch_view_home_page = R.layout.conch_view_home_page;
  public static final int conch_view_skill_detail_audio = R.layout.conch_view_skill_detail_audio;
  public static final int conch_view_skill_detail_image = R.layout.conch_view_skill_detail_image;
  public static final int conch_view_skill_detail_load_more = R.layout.conch_view_skill_detail_load_more;
  public static final int conch_view_skill_detail_text = R.layout.conch_view_skill_detail_text;
  public static final int conch_view_skill_detail_title = R.layout.conch_view_skill_detail_title;
  public static final int conch_view_skill_detail_video = R.layout.conch_view_skill_detail_video;
  /**
   * This field breaks the alphabetical order of the ones above it, so check the whole list before
   * adding a layout that may already be here.
   */
  public static final int conch_activity_task_home = R.layout.conch_activity_task_home;
}
