package paging;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.HttpRespException;
import com.solvilix.base.http.exception.RespException;

import recycler.LoadMoreListener;
import recycler.LoadingIndicator;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

import app.schedule.MainThreadSchedulers;

/**
 * Page-based loader for a load-more list. Page numbers start at 1 and go up by one after each
 * successful page. refresh asks for page 1 and hands it to onRefresh; loadMore asks for the next
 * page and hands it to onLoadMore. A page for which isEmpty answers true ends the list.
 */
public abstract class PagedLoader<T> implements LoadMoreListener {

    private int page = 1;
    private boolean loading;
    private boolean exhausted;
    private Subscription subscription;

    protected abstract Observable<T> requestPage(int page);

    protected abstract void onRefresh(T data);

    protected abstract void onLoadMore(T data);

    protected abstract boolean isEmpty(T data);

    @Override
    public void refresh(final LoadingIndicator indicator) {
        // A refresh drops the page in flight, so an old page cannot land after the reset.
        cancel();
        page = 1;
        exhausted = false;
        load(indicator, true);
    }

    @Override
    public void loadMore(final LoadingIndicator indicator) {
        if (loading) {
            return;
        }
        if (exhausted) {
            indicator.showNoMore();
            return;
        }
        load(indicator, false);
    }

    private void load(final LoadingIndicator indicator, final boolean first) {
        loading = true;
        indicator.start();
        subscription = requestPage(page)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new SBRespHandler<T>() {
                    @Override
                    public void onSuccess(T data) {
                        loading = false;
                        // Advance only on success, so a failed page is asked for again.
                        page++;
                        exhausted = isEmpty(data);
                        if (first) {
                            onRefresh(data);
                        } else {
                            onLoadMore(data);
                        }
                        if (exhausted) {
                            indicator.showNoMore();
                        } else {
                            indicator.finish();
                        }
                    }

                    @Override
                    public void onFailure(RespException error) {
                        loading = false;
                        // A 404 means there is no more data, not an error.
                        if (error instanceof HttpRespException && ((HttpRespException) error).getHttpCode() == 404) {
                            exhausted = true;
                            indicator.showNoMore();
                        } else {
                            indicator.showError();
                        }
                    }
                });
    }

    private void cancel() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        loading = false;
    }

    /**
     * Drops the page in flight; called when the screen goes away.
     */
    public void release() {
        cancel();
    }
}
