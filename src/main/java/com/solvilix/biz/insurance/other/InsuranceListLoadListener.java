/*
 * Tracks which indicator, refresh or load-more, belongs to the load in flight. refresh and
 * loadMore each keep their own indicator and clear the other before asking the activity for a
 * page. InsuranceListSubscriber then reads isRefreshing and calls onLoadFinished(boolean) or
 * onLoadFailed, which report to whichever indicator is kept. A new request replaces the earlier
 * indicator, so only the latest request's indicator is updated.
 */
package com.solvilix.biz.insurance.other;

import com.solvilix.biz.common.cview.loading.DisplayState;
import com.solvilix.biz.common.cview.loading.LoadMoreIndicator;
import com.solvilix.biz.common.cview.loading.LoadingListener;
import com.solvilix.biz.common.cview.loading.RefreshIndicator;

/**
 * Loads the insurance list page by page: a refresh starts again at page 1, loading more asks for
 * the next page. The indicator of the running load shows its progress.
 */
class InsuranceListLoadListener implements LoadingListener {

    private final InsuranceListActivity activity;
    private RefreshIndicator refreshIndicator;
    private LoadMoreIndicator loadMoreIndicator;

    InsuranceListLoadListener(InsuranceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void refresh(RefreshIndicator indicator) {
        refreshIndicator = indicator;
        loadMoreIndicator = null;
        activity.loadPage(1, this);
    }

    @Override
    public void loadMore(LoadMoreIndicator indicator) {
        refreshIndicator = null;
        loadMoreIndicator = indicator;
        // Asks for page + 1, but activity.page only moves forward when that page arrives, so after
        // a failed load the next loadMore asks for the same page.
        activity.loadPage(activity.page + 1, this);
    }

    /**
     * Implements the interface's callback by showing the given state; the boolean overload below
     * is the one the subscriber calls.
     */
    @Override
    public void onLoadFinished(DisplayState state) {
        state.show();
    }

    /**
     * With neither indicator kept, this does nothing.
     */
    void onLoadStart() {
        if (refreshIndicator != null) {
            refreshIndicator.showLoading();
        } else if (loadMoreIndicator != null) {
            loadMoreIndicator.showLoading();
        }
    }

    boolean isRefreshing() {
        return refreshIndicator != null;
    }

    /**
     * hasMore is false when the subscriber got a page shorter than PAGE_SIZE, and the kept
     * indicator then shows its no-more state.
     */
    void onLoadFinished(boolean hasMore) {
        if (refreshIndicator != null) {
            if (hasMore) {
                refreshIndicator.showFinished();
            } else {
                refreshIndicator.showNoMore();
            }
        } else if (loadMoreIndicator != null) {
            if (hasMore) {
                loadMoreIndicator.showFinished();
            } else {
                loadMoreIndicator.showNoMore();
            }
        }
    }

    void onLoadFailed() {
        if (refreshIndicator != null) {
            refreshIndicator.showError();
        } else if (loadMoreIndicator != null) {
            loadMoreIndicator.showError();
        }
    }
}
