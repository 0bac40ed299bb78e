/*
 * List row holding vocabulary words together with a keyword, an offset, a total and a flag for
 * whether more remain.
 */
package news.bean;

import com.solvilix.api.vocabularybook.model.VocabularyInfo;

import java.util.List;

import recycler.ListItem;

public class VocabularyList2 extends ListItem {
  public int total;
  public String keyword;
  public int offset;
  public boolean hasMore;
  public List<VocabularyInfo> words;
  public VocabularyList2(int type) {
    super(type);
  }
}
