package com.solvilix.biz.common.cview.loading;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import app.schedule.MainThreadSchedulers;
import biz.BizExceptionHandler;

/**
 * Pages a list of R responses (each holding items of type T) page by page from 1: refresh loads the
 * first page and hands it to onRefresh, loadMore the next one to onLoadMore, until the items loaded
 * reach the total the last response gave. The caller holds the requests through addSubscription.
 */
public abstract class PagedLoadingListener<R, T> implements LoadingListener {

    private int pageIndex = 1;
    private int loaded = 0;
    private int total = 0;
    private boolean loading;
    private int generation = 0;

    public abstract int getTotal(R res);

    public abstract int getCount(R res);

    public abstract boolean shouldIgnore(T data);

    public abstract String getItemId(T data);

    public abstract void addSubscription(Subscription subscription);

    public abstract Observable<R> createRequest(int pageIndex);

    public abstract void onLoadMore(R res);

    public abstract void onRefresh(R res);

    @Override
    public void refresh(final RefreshIndicator indicator) {
        generation++;
        pageIndex = 1;
        loaded = 0;
        total = 0;
        loading = true;
        indicator.showLoading();
        request(true, indicator::showFinished, indicator::showError, data -> {
            onRefresh(data);
            if (loaded >= total) {
                indicator.showNoMore();
            }
        });
    }

    @Override
    public void loadMore(final LoadMoreIndicator indicator) {
        if (loading) {
            return;
        }
        if (loaded >= total) {
            indicator.showNoMore();
            return;
        }
        loading = true;
        indicator.showLoading();
        request(false, indicator::showFinished, indicator::showError, this::onLoadMore);
    }

    /** Requests the page at pageIndex; a first page replaces the count loaded, a later one adds to it. */
    private void request(final boolean first, final Runnable finished, final Runnable error, final Action1<R> then) {
        final int requestGeneration = generation;
        addSubscription(createRequest(pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new SBRespHandler<R>() {
                    @Override
                    public void onSuccess(R data) {
                        if (requestGeneration != generation) {
                            return;
                        }
                        loading = false;
                        pageIndex++;
                        total = getTotal(data);
                        loaded = (first ? 0 : loaded) + getCount(data);
                        finished.run();
                        then.call(data);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        if (requestGeneration != generation) {
                            return;
                        }
                        loading = false;
                        error.run();
                        BizExceptionHandler.handle(e);
                    }
                }));
    }

    @Override
    public void onLoadFinished(DisplayState state) {
        state.show();
    }
}
