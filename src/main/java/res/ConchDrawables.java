/*
 * Gives int fields for drawable resources, each copied from the generated R drawable class. The
 * class holds no state and cannot be instantiated.
 */
package res;

import com.solvilix.news.R;

/**
 * Holder for named drawable constants of the course screens; each field is the app's R drawable of the same name.
 */
public final class ConchDrawables {
  /**
   * The private constructor leaves the class usable only through its static fields.
   */
  private ConchDrawables() {}

  /**
   * Each value is taken from R at build time, so renaming or removing a resource breaks
   * compilation on its line here rather than in the code that uses the field.
   */
  public static final int conch_bg_challenge_card = R.drawable.conch_bg_challenge_card;
  public static final int conch_bg_challenge_card_locked = R.drawable.conch_bg_challenge_card_locked;
  public static final int conch_bg_skill_card = R.drawable.conch_bg_skill_card;
  public static final int conch_home_home_level_2 = R.drawable.conch_home_home_level_2;
  public static final int conch_home_home_level_3 = R.drawable.conch_home_home_level_3;
  public static final int conch_home_home_level_4 = R.drawable.conch_home_home_level_4;
  public static final int conch_parts_icon_pause = R.drawable.conch_parts_icon_pause;
  public static final int conch_parts_icon_play = R.drawable.conch_parts_icon_play;
  public static final int conch_task_icon_challenge = R.drawable.conch_task_icon_challenge;
  public static final int conch_task_icon_challenge_lock = R.drawable.conch_task_icon_challenge_lock;
  /**
   * The fields numbered 0 to 5 are six separate ints with no array or lookup over them, so code
   * that picks one by number must do that mapping itself.
   */
  public static final int conch_task_icon_task_result_0 = R.drawable.conch_task_icon_task_result_0;
  public static final int conch_task_icon_task_result_1 = R.drawable.conch_task_icon_task_result_1;
  public static final int conch_task_icon_task_result_2 = R.drawable.conch_task_icon_task_result_2;
  public static final int conch_task_icon_task_result_3 = R.drawable.conch_task_icon_task_result_3;
  public static final int conch_task_icon_task_result_4 = R.drawable.conch_task_icon_task_result_4;
  public static final int conch_task_icon_task_result_5 = R.drawable.conch_task_icon_task_result_5;
  /**
   * This series has only 0 and 1; there is no field for any other number.
   */
  public static final int conch_task_task_done_0 = R.drawable.conch_task_task_done_0;
  public static final int conch_task_task_done_1 = R.drawable.conch_task_task_done_1;
  public static final int conch_task_task_result_0 = R.drawable.conch_task_task_result_0;
  public static final int conch_task_task_result_1 = R.drawable.conch_task_task_result_1;
  public static final int conch_task_task_result_2 = R.drawable.conch_task_task_result_2;
  public static final int conch_task_task_result_3 = R.drawable.conch_task_task_result_3;
  public static final int conch_task_task_result_4 = R.drawable.conch_task_task_result_4;
  public static final int conch_task_task_result_5 = R.drawable.conch_task_task_result_5;
}
