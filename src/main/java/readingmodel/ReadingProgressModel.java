package readingmodel;

import com.solvilix.news.common.model.StatsRes;
import com.solvilix.tools.mvp.model.IMvpModel;

import rx.Observable;

/**
 * Data of the reading progress page: the user's daily and accumulated reading stats.
 */
public interface ReadingProgressModel extends IMvpModel {

    Observable<StatsRes> fetchReadingProgress();
}
