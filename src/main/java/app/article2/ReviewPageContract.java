/*
 * Route contract taking review page data and returning no result.
 */
package app.article2;

import com.solvilix.biz.reading.model.biz.ReviewPageData;
import com.solvilix.tools.mvp.Route;

public interface ReviewPageContract extends Route<ReviewPageData, Void> {
}
