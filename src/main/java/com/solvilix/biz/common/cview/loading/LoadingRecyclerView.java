package com.solvilix.biz.common.cview.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import recycler.LoadMoreListener;
import recycler.LoadMoreView;

/**
 * A pull-to-refresh list with a load-more row, driven by a LoadingListener. The list shows
 * itself again through the DisplayState handed to onLoadFinished.
 */
public class LoadingRecyclerView extends com.solvilix.ui.cview.rv.LoadingRecyclerView
        implements RefreshIndicator, LoadMoreIndicator {

    private LoadingListener loadingListener;

    public LoadingRecyclerView(@NonNull Context context) {
        super(context);
    }

    public LoadingRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(LoadingListener listener) {
        this.loadingListener = listener;
        setListener(new LoadMoreListener() {
            @Override
            public void refresh(LoadMoreView view) {
                loadingListener.refresh(LoadingRecyclerView.this);
            }

            @Override
            public void loadMore(LoadMoreView view) {
                loadingListener.loadMore(LoadingRecyclerView.this);
            }
        });
    }

    public void performRefresh() {
        startLoading();
    }

    public void hideLoading() {
        finish();
    }

    @Override
    public void showLoading() {
        start();
    }

    @Override
    public void showFinished() {
        finish();
        if (loadingListener != null) {
            loadingListener.onLoadFinished(() -> getView().setVisibility(View.VISIBLE));
        }
    }
}
