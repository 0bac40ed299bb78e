/*
 * Gives int fields for view ids, each copied from the generated R id class. The class keeps no
 * state and has no instances.
 */
package res;

import com.solvilix.news.R;

/**
 * Holder for named id constants of the course screens; each field is the app's R id of the same name.
 */
public final class ConchIds {
  private ConchIds() {}

  /**
   * An id is only a lookup key: findViewById on a view whose layout lacks it returns null, so a
   * field here does not promise that the view exists in any given layout.
   */
  public static final int audio_bar = R.id.audio_bar;
  public static final int btn_back = R.id.btn_back;
  public static final int btn_checkin = R.id.btn_checkin;
  public static final int btn_done = R.id.btn_done;
  public static final int btn_play = R.id.btn_play;
  public static final int btn_retry = R.id.btn_retry;
  public static final int floating_title = R.id.floating_title;
  public static final int home_inner = R.id.home_inner;
  public static final int iv_avatar = R.id.iv_avatar;
  public static final int iv_bg = R.id.iv_bg;
  public static final int iv_image = R.id.iv_image;
  public static final int iv_level_bg = R.id.iv_level_bg;
  public static final int iv_load_more = R.id.iv_load_more;
  public static final int iv_load_more_tips = R.id.iv_load_more_tips;
  public static final int iv_video_cover = R.id.iv_video_cover;
  public static final int ll_home_courses = R.id.ll_home_courses;
  public static final int load_more_container = R.id.load_more_container;
  public static final int loading_progress = R.id.loading_progress;
  public static final int nav_bar = R.id.nav_bar;
  public static final int question_wrapper = R.id.question_wrapper;
  public static final int seek_bar = R.id.seek_bar;
  public static final int skill_detail_recycler = R.id.skill_detail_recycler;
  public static final int tv_count_good = R.id.tv_count_good;
  public static final int tv_count_great = R.id.tv_count_great;
  public static final int tv_count_perfect = R.id.tv_count_perfect;
  public static final int tv_duration = R.id.tv_duration;
  public static final int tv_home_loading = R.id.tv_home_loading;
  public static final int tv_slogan = R.id.tv_slogan;
  public static final int tv_title = R.id.tv_title;
  /**
   * From here on the fields are no longer in alphabetical order, so an id missing from the sorted
   * run above may still be declared below.
   */
  public static final int today_card = R.id.today_card;
  public static final int tv_today_day = R.id.tv_today_day;
  public static final int tv_today_title = R.id.tv_today_title;
  public static final int iv_today_status = R.id.iv_today_status;
  public static final int tv_today_status = R.id.tv_today_status;
  public static final int challenge_card = R.id.challenge_card;
  public static final int tv_challenge_name = R.id.tv_challenge_name;
  public static final int tv_challenge_tip = R.id.tv_challenge_tip;
  public static final int iv_challenge_icon = R.id.iv_challenge_icon;
  public static final int iv_challenge_new = R.id.iv_challenge_new;
  public static final int item_material = R.id.item_material;
  public static final int iv_material_lock = R.id.iv_material_lock;
  public static final int item_relisten = R.id.item_relisten;
  /**
   * A new field compiles only after its id is declared in a resource, because the value comes from
   * R.
   */
  public static final int iv_relisten_lock = R.id.iv_relisten_lock;
}
