/*
 * Exposes twenty-three R.id values under matching static names so screen code can find its views
 * through one holder. There is no state, and the private constructor prevents instances.
 */
package resources;

import com.solvilix.news.R;

/**
 * Holder for named id constants of the course screens; each field is the app's R id of the same name.
 */
public final class ConchIds {
  private ConchIds() {}

  public static final int analysis_container = R.id.analysis_container;
  /**
   * The image_preview ids have different names and so are distinct R.id values: root, container
   * and image are separate views, not aliases.
   */
  public static final int image_preview_container = R.id.image_preview_container;
  public static final int image_preview_root = R.id.image_preview_root;
  public static final int iv_cover = R.id.iv_cover;
  public static final int iv_done = R.id.iv_done;
  public static final int iv_image_preview = R.id.iv_image_preview;
  public static final int key_sentences_container = R.id.key_sentences_container;
  public static final int nav_bar = R.id.nav_bar;
  public static final int next_audio_bar = R.id.next_audio_bar;
  /**
   * option_correct and option_wrong are separate ids, so each answer choice can be looked up on
   * its own.
   */
  public static final int option_correct = R.id.option_correct;
  public static final int option_wrong = R.id.option_wrong;
  public static final int progress_bar = R.id.progress_bar;
  public static final int progress_text = R.id.progress_text;
  public static final int single_choice = R.id.single_choice;
  public static final int skill_recycler = R.id.skill_recycler;
  /**
   * skill_tab_0 and skill_tab_1 each come with an indicator id and a text id, so both tabs follow
   * the same three-id pattern.
   */
  public static final int skill_tab_0 = R.id.skill_tab_0;
  public static final int skill_tab_0_indicator = R.id.skill_tab_0_indicator;
  public static final int skill_tab_0_text = R.id.skill_tab_0_text;
  public static final int skill_tab_1 = R.id.skill_tab_1;
  public static final int skill_tab_1_indicator = R.id.skill_tab_1_indicator;
  public static final int skill_tab_1_text = R.id.skill_tab_1_text;
  public static final int tv_stem = R.id.tv_stem;
  public static final int tv_title = R.id.tv_title;
}
