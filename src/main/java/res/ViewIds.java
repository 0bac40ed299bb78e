package res;

import com.solvilix.news.R;

/**
 * Holder for named view id constants of the reading layouts; it has no state and no behaviour.
 * Each field is the app's R id of the same name, so it stays a compile-time constant.
 */
public final class ViewIds {
  private ViewIds() {}

  public static final int article_audio_player_content_switch = R.id.article_audio_player_content_switch;
  public static final int article_audio_player_content_switch_decor = R.id.article_audio_player_content_switch_decor;
  public static final int article_audio_player_content_switch_label = R.id.article_audio_player_content_switch_label;
  public static final int article_audio_player_next = R.id.article_audio_player_next;
  public static final int article_audio_player_play = R.id.article_audio_player_play;
  public static final int article_audio_player_prev = R.id.article_audio_player_prev;
  public static final int article_audio_player_progress = R.id.article_audio_player_progress;
  public static final int article_audio_player_speed = R.id.article_audio_player_speed;
  public static final int article_audio_window_close = R.id.article_audio_window_close;
  public static final int go_to_land_mode = R.id.go_to_land_mode;
  public static final int go_to_land_mode_close = R.id.go_to_land_mode_close;
}
