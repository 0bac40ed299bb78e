package com.solvilix.news.misc.cview.loading;

import app.schedule.MainThreadSchedulers;
import biz.BizExceptionHandler;
import recycler.LoadMoreListener;
import recycler.LoadingIndicator;
import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Loads the pages of a list by page number, the first page being 1: refresh asks load(1), each
 * loadMore the next page while fewer items than the result's total have come. The screen keeps
 * the subscriptions through addSubscription.
 */
public abstract class LoadingCallback<T> implements LoadMoreListener {

    private int page = 1;
    private int loaded;
    private int total;

    @Override
    public void refresh(final LoadingIndicator indicator) {
        indicator.start();
        addSubscription(load(1)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(result -> {
                    page = 1;
                    loaded = getCount(result);
                    total = getTotal(result);
                    indicator.finish();
                    onRefreshed(result);
                    if (loaded >= total) indicator.showNoMore();
                }, error -> {
                    indicator.showError();
                    BizExceptionHandler.handle(error);
                }));
    }

    @Override
    public void loadMore(final LoadingIndicator indicator) {
        if (loaded >= total) {
            indicator.showNoMore();
            return;
        }
        indicator.start();
        addSubscription(load(page + 1)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(result -> {
                    page++;
                    loaded += getCount(result);
                    total = getTotal(result);
                    indicator.finish();
                    onLoadedMore(result);
                    if (loaded >= total) indicator.showNoMore();
                }, error -> {
                    indicator.showError();
                    BizExceptionHandler.handle(error);
                }));
    }

    public abstract void addSubscription(Subscription subscription);

    /** The page of the given number, 1 for the first. */
    public abstract Observable<T> load(int offset);

    public abstract void onRefreshed(T result);

    public abstract void onLoadedMore(T result);

    /** Items in this page's result. */
    public abstract int getCount(T result);

    /** Items in all pages, as the result gives it. */
    public abstract int getTotal(T result);
}
