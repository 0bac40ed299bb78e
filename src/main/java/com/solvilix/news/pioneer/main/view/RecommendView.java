/*
 * The recommendation list screen: it shows a whole item list, pages snippets through the given
 * listener and restarts paging on refresh.
 */
package com.solvilix.news.pioneer.main.view;

import com.solvilix.biz.common.cview.loading.PagedLoadingListener;
import com.solvilix.news.common.model.UgcSnippet;
import com.solvilix.news.common.model.UgcSnippetPage;
import com.solvilix.news.home.main.adapter.MultiTypeAdapter;

import java.util.List;

public interface RecommendView {

    void setData(List<MultiTypeAdapter.ItemData> dataList);

    /**
     * Loads the first page of snippets again.
     */
    void refresh();

    void setListener(PagedLoadingListener<UgcSnippetPage, UgcSnippet> listener);
}
