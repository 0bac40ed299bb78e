/*
 * List row for one article, holding id, display text, authors, book link, pin flag and colour; the
 * view type goes to ListItem, and a state of 0 counts as initial.
 */
package news.bean;

import com.solvilix.biz.reading.model.biz.Author;

import java.util.List;

import recycler.ListItem;

public class ArticleInfo extends ListItem {
  public String id;
  public String imageUrl;
  public String title;
  public String summary;
  public List<Author> authors;
  public int state;
  public String bookId;
  public boolean pinned;
  public String backgroundColor;

  public ArticleInfo(int type) {
    super(type);
  }

  public boolean isInitial() {
    return state == 0;
  }
}
