package com.solvilix.biz.common.cview.loading;

/**
 * Loads the pages of a LoadingRecyclerView: refresh for the first page, loadMore when the end of
 * the list comes into view. onLoadFinished receives what the list shows after a load.
 */
public interface LoadingListener {

    void refresh(RefreshIndicator indicator);

    void loadMore(LoadMoreIndicator indicator);

    void onLoadFinished(DisplayState state);
}
