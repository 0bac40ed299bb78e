package res;

import com.solvilix.news.R;

/**
 * Holder for named layout constants of the reading screens; it has no state and no behaviour.
 * Each field is the app's R layout of the same name, so it stays a compile-time constant.
 */
public final class Layouts {
  private Layouts() {}

  public static final int biz_reading_layout_book_audio_panel = R.layout.biz_reading_layout_book_audio_panel;
  public static final int biz_reading_layout_book_land_ad = R.layout.biz_reading_layout_book_land_ad;
}
