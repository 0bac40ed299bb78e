/*
 * Runs paged loading for a LoadingListener. refresh resets the counters and fetches the first
 * page, and loadMore continues with the next page index taken from the previous response. A
 * generation counter, raised only by refresh, makes callbacks from older requests return early.
 * The loading flag stops loadMore from overlapping another request. Subclasses build each request,
 * parse a response's count, total and next page, keep the Subscription, and receive the results.
 */
package paging;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.HttpRespException;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.cview.loading.DisplayState;
import com.solvilix.biz.common.cview.loading.LoadMoreIndicator;
import com.solvilix.biz.common.cview.loading.LoadingListener;
import com.solvilix.biz.common.cview.loading.RefreshIndicator;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

import biz.BizExceptionHandler;

import app.schedule.MainThreadSchedulers;

public abstract class LoadingPagingPresenter<T> implements LoadingListener {

    /**
     * Starts at 1. After every accepted success it is replaced by parseNextPage, not incremented
     * locally.
     */
    private int pageIndex = 1;
    /**
     * total and loaded both start at 0, so loadMore before a successful refresh sees 0 >= 0 and
     * reports no more without issuing a request.
     */
    private int total = 0;
    private int loaded = 0;
    private boolean loading;
    /**
     * A refresh bumps this from, say, 3 to 4. A loadMore response still in flight captured 3, sees
     * the mismatch and is ignored.
     */
    private int generation;

    @Override
    public void refresh(final RefreshIndicator loader) {
        pageIndex = 1;
        generation += 1;
        total = 0;
        loaded = 0;
        loading = true;
        final int requestGeneration = generation;
        loader.showLoading();
        subscribe(createRequest(pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new SBRespHandler<T>() {
                    @Override
                    public void onFailure(RespException error) {
                        if (requestGeneration != generation) return;
                        // A 404 means the data ran out, so it is shown as "no more" rather than as
                        // an error.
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
                        pageIndex = parseNextPage(data);
                        total = parseTotal(data);
                        // loaded is replaced rather than added to, because a refresh starts
                        // counting again. For example, a first page of 10 with total 25 leaves
                        // more to load; a first page of 25 or more triggers showNoMore
                        // immediately.
                        loaded = countItems(data);
                        loader.showFinished();
                        onRefreshed(data);
                        if (loaded >= total) {
                            loader.showNoMore();
                            onNoMoreData();
                        }
                        loading = false;
                    }
                }));
    }

    @Override
    public void loadMore(final LoadMoreIndicator loader) {
        // Any request still in flight, refresh or loadMore, blocks this call.
        if (loading) return;
        if (loaded >= total) {
            loader.showNoMore();
            onNoMoreData();
            return;
        }
        final int requestGeneration = generation;
        loading = true;
        loader.showLoading();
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
                        pageIndex = parseNextPage(data);
                        total = parseTotal(data);
                        // loaded accumulates here and no end check follows. With total 25 and
                        // loaded 20, a page of 5 makes 25, and the next loadMore reports no more
                        // without a request.
                        loaded += countItems(data);
                        loader.showFinished();
                        onPageLoaded(data);
                        loading = false;
                    }
                }));
    }

    @Override
    public void onLoadFinished(DisplayState state) {
        state.show();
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

    /**
     * 给定一次请求的结果，返回其中包含的下一页的页面索引
     */
    public abstract int parseNextPage(T data);

    /** 当某一页数据加载后回调, 不会在刷新后回调 */
    public abstract void onPageLoaded(T data);

    /** 当刷新数据后回调 */
    public abstract void onRefreshed(T data);

    /** 当没有更多数据时回调 */
    public void onNoMoreData() {
    }

    /**
     * The total from the last accepted response, or 0 before any.
     */
    public int getTotal() {
        return total;
    }


    /**
     * Leaves total and generation unchanged, so loadMore still stops at once unless total exceeds
     * the restored loaded count.
     */
    public void setPaging(int pageIndex, int loaded) {
        this.pageIndex = pageIndex;
        this.loaded = loaded;
    }

    /**
     * Only an HttpRespException carrying HTTP 404 counts; any other error is shown as an error.
     */
    private static boolean isDataError404(RespException error) {
        return error instanceof HttpRespException && ((HttpRespException) error).getHttpCode() == 404;
    }
}
