package readingpresenter;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.news.common.model.StatsRes;

import app.schedule.MainThreadSchedulers;
import base.BasePresenter;
import errors.ErrorHandler;
import news.progress.ProgressEventListener;
import news.progress.ProgressPresenter;
import readingmodel.ReadingProgressModel;
import rx.schedulers.Schedulers;
import stats.StatsView;

/**
 * Reading counterpart of the news progress presenter: loads the reading stats into the stats view
 * and reloads them when the view asks.
 */
public class ReadingProgressPresenterImpl extends BasePresenter<ReadingProgressModel, StatsView> implements ProgressPresenter {
    private StatsView statsView;

    @Override protected void attachView() {
        statsView = findView(StatsView.class);
        statsView.setEventListener(new ProgressEventListener() {
            @Override public void onRefresh() {
                fetchProgress();
            }
        });
    }

    @Override protected void detachView() {
        statsView = null;
    }

    @Override public void refresh() {
        fetchProgress();
    }

    /**
     * The view is checked at every step because detachView may clear it before the response
     * arrives.
     */
    private void fetchProgress() {
        if (statsView != null) {
            statsView.showLoading();
        }

        addSubscription(getModel().fetchReadingProgress().subscribeOn(Schedulers.io()).observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new SBRespHandler<StatsRes>() {
                    @Override public void onSuccess(StatsRes statsRes) {
                        if (statsRes != null && statsView != null) {
                            statsView.hideLoading();
                            statsView.showStats(statsRes);
                        }
                    }

                    @Override public void onFailure(RespException error) {
                        // Errors the shared handler does not show itself are shown here.
                        if (!ErrorHandler.handle(error) && statsView != null) {
                            statsView.showToast(error.getMessage());
                        }
                        if (statsView != null) {
                            statsView.showFailure();
                        }
                    }
                }));
    }
}
