package res;

import com.solvilix.news.R;

/**
 * Holder for named string constants of the reading screens; it has no state and no behaviour.
 * Each field is the app's R string of the same name, so it stays a compile-time constant.
 */
public final class Strings {
  private Strings() {}

  public static final int biz_reading_param_error = R.string.biz_reading_param_error;
  public static final int biz_reading_read_audio_window_interpretation = R.string.biz_reading_read_audio_window_interpretation;
  public static final int biz_reading_read_audio_window_source_audio = R.string.biz_reading_read_audio_window_source_audio;
}
