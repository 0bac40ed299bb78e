package res;

import com.solvilix.news.R;

/**
 * Holder for named reading layout constants; it has no state and no behaviour. Each field is the app's R
 * layout of the same name, so it stays a compile-time constant.
 */
public final class ReadingResourceIds {
  private ReadingResourceIds() {}

  public static final int biz_reading_layout_texas_book_figure = R.layout.biz_reading_layout_texas_book_figure;
  public static final int biz_reading_layout_texas_book_figure_land = R.layout.biz_reading_layout_texas_book_figure_land;
  public static final int biz_reading_layout_texas_book_markdown = R.layout.biz_reading_layout_texas_book_markdown;
  public static final int biz_reading_layout_texas_ellipsis = R.layout.biz_reading_layout_texas_ellipsis;
  public static final int biz_reading_layout_texas_foot = R.layout.biz_reading_layout_texas_foot;
  public static final int biz_reading_layout_texas_long_difficult_sentence_news = R.layout.biz_reading_layout_texas_long_difficult_sentence_news;
  public static final int biz_reading_layout_texas_long_difficult_sentence_news_item = R.layout.biz_reading_layout_texas_long_difficult_sentence_news_item;
}
