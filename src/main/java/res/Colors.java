package res;

import com.solvilix.news.R;

/**
 * Holder for named colour constants of the reading screens; it has no state and no behaviour.
 * Each field is the app's R color of the same name, so it stays a compile-time constant.
 */
public final class Colors {
  private Colors() {}

  public static final int biz_reading_color_212121_24p = R.color.biz_reading_color_212121_24p;
  public static final int biz_reading_color_212121_84p = R.color.biz_reading_color_212121_84p;
  public static final int biz_reading_color_base_theme = R.color.biz_reading_color_base_theme;
  public static final int color_fff_white_222222_white = R.color.color_fff_white_222222_white;
}
