package res;

import com.solvilix.news.R;

/**
 * Holder for named view id constants of the reading screens; it has no state and no behaviour.
 * Each field is the app's R id of the same name, so it stays a compile-time constant.
 */
public final class Ids {
  private Ids() {}

  public static final int dict_article_audio_window = R.id.dict_article_audio_window;
  public static final int iv_audio_window_close = R.id.iv_audio_window_close;
  public static final int iv_audio_window_next = R.id.iv_audio_window_next;
  public static final int iv_audio_window_play = R.id.iv_audio_window_play;
  public static final int iv_audio_window_previous = R.id.iv_audio_window_previous;
  public static final int ll_audio_window_bubble = R.id.ll_audio_window_bubble;
  public static final int tv_audio_window_label = R.id.tv_audio_window_label;
  public static final int tv_audio_window_speed = R.id.tv_audio_window_speed;
  public static final int tv_audio_window_trail = R.id.tv_audio_window_trail;
}
