package newsmodel;

import com.solvilix.news.common.model.StatsRes;
import com.solvilix.tools.mvp.model.IMvpModel;

import rx.Observable;

/**
 * Data of the news progress page: the user's daily and accumulated news stats.
 */
public interface NewsProgressModel extends IMvpModel {

    Observable<StatsRes> fetchNewsProgress();
}
