/*
 * Loads reading-progress stats from the model and pushes them to the attached StatsView.
 * attachView looks up the view and installs a listener whose onRefresh, like refresh, runs
 * fetchProgress. The fetch subscribes on the io scheduler, delivers on the main thread, and is
 * registered through addSubscription. Because detachView nulls the shared statsView field, each
 * step that touches the view checks it first.
 */
package news.progress;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.news.common.model.StatsRes;

import app.schedule.MainThreadSchedulers;
import newsmodel.NewsProgressModel;
import rx.schedulers.Schedulers;
import stats.StatsView;
import errors.ErrorHandler;
import base.BasePresenter;

public class ProgressPresenterImpl extends BasePresenter<NewsProgressModel, StatsView> implements ProgressPresenter {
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

    private void fetchProgress() {
        if (statsView != null) {
            statsView.showLoading();
        }

        addSubscription(getModel().fetchNewsProgress().subscribeOn(Schedulers.io()).observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new SBRespHandler<StatsRes>() {
                    @Override public void onSuccess(StatsRes statsRes) {
                        // With a null result neither hideLoading nor showStats runs.
                        if (statsRes != null && statsView != null) {
                            statsView.hideLoading();
                            statsView.showStats(statsRes);
                        }
                    }

                    @Override public void onFailure(RespException error) {
                        // The toast appears only when ErrorHandler.handle returns false, but
                        // showFailure runs whatever handle returned.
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
