package com.solvilix.biz.common.cview.loading;

/**
 * State of the load-more row at the end of a list.
 */
public interface LoadMoreIndicator {

    void showLoading();

    /** The page loaded; more may follow. */
    void showFinished();

    void showError();

    /** Every page has loaded. */
    void showNoMore();
}
