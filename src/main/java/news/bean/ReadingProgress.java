/*
 * List row carrying one reading count, with its view type handed to ListItem.
 */
package news.bean;

import recycler.ListItem;

public class ReadingProgress extends ListItem {
  public int count;
  public ReadingProgress(int type) {
    super(type);
  }
}
