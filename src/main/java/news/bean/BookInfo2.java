/*
 * List row with a book's title, subtitle, count and selection flag; its view type is handed to
 * ListItem.
 */
package news.bean;

import recycler.ListItem;

public class BookInfo2 extends ListItem {
  public String title;
  public String subtitle;
  public int count;
  public boolean selected;

  public BookInfo2(int type) {
    super(type);
  }
}
