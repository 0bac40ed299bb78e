/*
 * List row carrying a single count, with its view type handed to ListItem.
 */
package news.bean;

import recycler.ListItem;

public class CountHolder extends ListItem {
  public int count;
  public CountHolder(int type) {
    super(type);
  }
}
