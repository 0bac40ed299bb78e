/*
 * Three consecutive int ids, 2131165271 to 2131165273, read statically from a final class that
 * can't be instantiated.
 */
package app.reading.res;

public final class ReadingDimenIds {
  public static final int biz_reading_audio_bar_floating_gap = 2131165271;
  public static final int biz_reading_audio_bar_height = 2131165272;
  public static final int biz_reading_audio_bar_trial_header_height = 2131165273;

  private ReadingDimenIds() {
  }
}
