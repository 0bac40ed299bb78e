/*
 * Counts pages and drives a LoadingIndicator for paged lists. Unlike a server-driven next page,
 * the page index here simply advances by one after each accepted success. refresh and reload reset
 * all counters and raise a generation number, and a callback whose captured generation differs
 * from the current one returns early. The loading flag blocks overlapping loadMore calls.
 * Subclasses create the request for a page, count items, parse the remote total, keep the
 * Subscription and handle the results.
 */
package paging;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.HttpRespException;
import com.solvilix.base.http.exception.RespException;

import recycler.LoadMoreListener;
import recycler.LoadingIndicator;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

import biz.BizExceptionHandler;

import app.schedule.MainThreadSchedulers;

/**
 * For paging presenters, helps to automatically count
 * pages and control loading or error state of the loader.
 *
 * @param <T> Data type.
 */
public abstract class PagingPresenter<T> implements LoadMoreListener {

    /**
     * Page 1 is fetched first. A successful refresh moves it to 2, and each successful loadMore
     * adds 1.
     */
    private int pageIndex = 1;
    private int total = 0;
    /**
     * With total and loaded both 0, loadMore before a successful refresh sees 0 >= 0 and reports
     * no more without a request.
     */
    private int loaded = 0;
    private boolean loading;
    /**
     * Changed only by refresh, so a refresh invalidates a loadMore still in flight, but a loadMore
     * never invalidates a refresh.
     */
    private int generation;

    @Override
    public void loadMore(final LoadingIndicator loader) {
        // Skips the call while any request is outstanding.
        if (loading) return;
        if (loaded >= total) {
            loader.showNoMore();
            onNoMoreData();
            return;
        }
        final int requestGeneration = generation;
        loader.start();
        loading = true;
        subscribe(createRequest(pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new SBRespHandler<T>() {
                    @Override
                    public void onFailure(RespException error) {
                        if (requestGeneration != generation) return;
                        if (isDataError404(error)) {
                            loader.showNoMore();
                            onNoMoreData();
                        } else {
                            loader.showError();
                            BizExceptionHandler.handle(error);
                        }
                        loading = false;
                    }

                    @Override
                    public void onSuccess(T data) {
                        if (requestGeneration != generation) return;
                        // The index advances only on success, so after a failure the next loadMore
                        // asks for the same page again.
                        pageIndex += 1;
                        // loaded accumulates without an end check here. The next loadMore call
                        // detects loaded >= total and shows no more.
                        loaded += countItems(data);
                        loader.finish();
                        onPageLoaded(data);
                        loading = false;
                    }
                }));
    }

    /**
     * Behaves as a full refresh, including the counter reset and the generation bump.
     */
    @Override
    public void reload(LoadingIndicator loader) {
        refresh(loader);
    }

    @Override
    public void refresh(final LoadingIndicator loader) {
        // Nothing checks loading here, so a refresh always starts and supersedes whatever was in
        // flight.
        pageIndex = 1;
        generation += 1;
        total = 0;
        loaded = 0;
        loading = true;
        final int requestGeneration = generation;
        loader.start();
        subscribe(createRequest(pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new SBRespHandler<T>() {
                    @Override
                    public void onFailure(RespException error) {
                        if (requestGeneration != generation) return;
                        if (isDataError404(error)) {
                            loader.showNoMore();
                            onNoMoreData();
                        } else {
                            loader.showError();
                            BizExceptionHandler.handle(error);
                        }
                        loading = false;
                    }

                    @Override
                    public void onSuccess(T data) {
                        if (requestGeneration != generation) return;
                        pageIndex += 1;
                        total = parseTotal(data);
                        // loaded restarts from this page's count. With total 8 and a first page of
                        // 8, showNoMore follows at once.
                        loaded = countItems(data);
                        loader.finish();
                        onRefreshed(data);
                        if (loaded >= total) {
                            loader.showNoMore();
                            onNoMoreData();
                        }
                        loading = false;
                    }
                }));
    }

    /**
     * 加载页持有这个订阅
     *
     * @param request 订阅 {@link #createRequest(int)} 所创建的 Observable 后得到的 Subscription
     */
    public abstract void subscribe(Subscription request);

    /**
     * 创建一个加载下一页的 Observable
     *
     * @param pageIndex 下一页的页码
     */
    public abstract Observable<T> createRequest(int pageIndex);

    /**
     * 给定一次请求的结果，返回其中包含的条目数
     */
    public abstract int countItems(T data);

    /**
     * 给定一次请求的结果，返回其中包含的远端总条目数
     */
    public abstract int parseTotal(T data);

    /** 当某一页数据加载后回调, 不会在刷新后回调 */
    public abstract void onPageLoaded(T data);

    /** 当刷新数据后回调 */
    public abstract void onRefreshed(T data);

    /** 当没有更多数据时回调 */
    public void onNoMoreData() {
    }

    /**
     * Only HTTP 404 is treated as the end of the data; any other failure shows an error and goes
     * to the exception handler.
     */
    private static boolean isDataError404(RespException error) {
        return error instanceof HttpRespException && ((HttpRespException) error).getHttpCode() == 404;
    }
}
