package res;

import com.solvilix.news.R;

/**
 * Holder for named drawable constants of the reading screens; it has no state and no behaviour.
 * Each field is the app's R drawable of the same name, so it stays a compile-time constant.
 */
public final class Drawables {
  private Drawables() {}

  public static final int biz_reading_icon_audio_window_next = R.drawable.biz_reading_icon_audio_window_next;
  public static final int biz_reading_icon_audio_window_next_interpret = R.drawable.biz_reading_icon_audio_window_next_interpret;
  public static final int biz_reading_icon_audio_window_play = R.drawable.biz_reading_icon_audio_window_play;
  public static final int biz_reading_icon_audio_window_previous = R.drawable.biz_reading_icon_audio_window_previous;
  public static final int biz_reading_icon_audio_window_previous_interpret = R.drawable.biz_reading_icon_audio_window_previous_interpret;
}
