package com.solvilix.biz.common.cview.loading;

/**
 * State of a list while its first page loads.
 */
public interface RefreshIndicator {

    void showLoading();

    /** The page loaded; more may follow. */
    void showFinished();

    void showError();

    /** Every page has loaded. */
    void showNoMore();
}
