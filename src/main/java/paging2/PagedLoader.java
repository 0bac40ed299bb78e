/*
 * Drives page-by-page list loading. Subclasses build the request for a page number, say whether a
 * result has more pages, and receive each result. loadMore fetches the next page, while
 * restartLoad and refresh start over from page 1. Both paths share the page counter, the
 * refreshing and exhausted flags, and one subscription list. Requests run on the io scheduler and
 * results arrive on the main thread, where the state is updated.
 */
package paging2;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;

import errors.ErrorHandler;

import recycler.LoadMoreListener;
import recycler.LoadMoreView;

import rx.Observable;
import rx.internal.util.SubscriptionList;
import rx.schedulers.Schedulers;

import app.schedule.MainThreadSchedulers;

public abstract class PagedLoader<T> implements LoadMoreListener {

    /**
     * Next page to request. It starts at 1 and advances only after a successful response.
     */
    private int page = 1;
    /**
     * True while a restart is in flight; loadMore returns at once during that time.
     */
    private boolean refreshing = false;
    private boolean exhausted = false;
    private SubscriptionList subscription;

    @Override
    public void loadMore(final LoadMoreView view) {
        if (refreshing) {
            return;
        }
        // Once exhausted, loadMore makes no request and shows the no-more state and calls
        // onAllLoaded again.
        if (exhausted) {
            view.showNoMore();
            onAllLoaded();
            return;
        }
        if (subscription == null) {
            subscription = new SubscriptionList();
        }
        view.start();
        subscription.add(createRequest(page)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new SBRespHandler<T>() {
                    @Override
                    public void onSuccess(T articlePage) {
                        page++;
                        // The no-more state is not shown here. The next loadMore call shows it
                        // after seeing exhausted.
                        exhausted = !PagedLoader.this.hasMorePages(articlePage);
                        view.finish();
                        onPageLoaded(articlePage);
                    }

                    @Override
                    public void onFailure(RespException error) {
                        // An error that isDataError404 reports ends paging like a final page
                        // rather than showing an error. The page counter does not advance.
                        if (isDataError404(error)) {
                            view.showNoMore();
                            onAllLoaded();
                        } else {
                            view.showError();
                            ErrorHandler.handle(error);
                        }
                    }
                })
        );
    }

    protected void onAllLoaded() {

    }

    @Override
    public void refresh(LoadMoreView view) {
        restartLoad(view);
    }

    @Override
    public void restartLoad(final LoadMoreView view) {
        page = 1;
        refreshing = true;
        exhausted = false;
        // The old list is unsubscribed, which cancels any loadMore still in flight. It is then
        // replaced, because an RxJava SubscriptionList that has been unsubscribed unsubscribes
        // anything added to it later.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        subscription = new SubscriptionList();
        view.start();
        subscription.add(createRequest(page)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new SBRespHandler<T>() {
                    @Override
                    public void onSuccess(T articlePage) {
                        page++;
                        exhausted = !PagedLoader.this.hasMorePages(articlePage);
                        view.finish();
                        onRefreshed(articlePage);
                        // Unlike loadMore, a refresh that returns the last page shows the no-more
                        // state at once.
                        if (exhausted) {
                            view.showNoMore();
                            onAllLoaded();
                        }
                        refreshing = false;
                    }

                    @Override
                    public void onFailure(RespException error) {
                        if (isDataError404(error)) {
                            view.showNoMore();
                            onAllLoaded();
                        } else {
                            view.showError();
                            ErrorHandler.handle(error);
                        }
                        refreshing = false;
                    }
                })
        );
    }

    protected abstract void onRefreshed(T data);

    protected abstract void onPageLoaded(T data);

    protected abstract boolean hasMorePages(T data);

    protected abstract Observable<T> createRequest(int page);

    /**
     * Clears refreshing and cancels pending requests but keeps page and exhausted, so the next
     * loadMore continues where paging stopped.
     */
    public void cancelLoading() {
        refreshing = false;
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
