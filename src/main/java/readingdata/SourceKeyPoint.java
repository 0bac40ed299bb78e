/*
 * Plain holder pairing a Source with an ArticleKeyPoint; both fields start null.
 */
package readingdata;

import com.solvilix.api.vocabularybook.model.Source;
import com.solvilix.biz.reading.model.api.ArticleKeyPoint;

public class SourceKeyPoint {
  public Source source;
  public ArticleKeyPoint keyPoint;
}
