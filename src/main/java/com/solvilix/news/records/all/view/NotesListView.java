package com.solvilix.news.records.all.view;

import com.solvilix.biz.common.cview.loading.LoadingListener;
import com.solvilix.news.records.all.RecordItem;

import java.util.List;

/**
 * A page of the records screen listing the user's note records.
 */
public interface NotesListView {

    void setRecords(List<RecordItem> list);

    void setLoadingListener(LoadingListener listener);

    void finishLoading();
}
