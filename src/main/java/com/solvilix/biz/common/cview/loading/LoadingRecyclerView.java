/*
 * Adapts the base LoadingRecyclerView to the LoadingListener interface. It turns the base's
 * refresh and load-more callbacks into calls that pass this view as the indicator. It also wraps
 * the list's adapter in a ConcatAdapter with fixed header and footer rows. The headers, content
 * and footers sit in three sub-adapters: addHeaderView and addFooterView rebuild the wrapper each
 * time, keeping the first non-Concat adapter as the content. After a page loads, showFinished
 * hands the listener a DisplayState that makes the inner view visible.
 */
package com.solvilix.biz.common.cview.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import recycler.LoadMoreListener;
import recycler.LoadMoreView;

/**
 * A pull-to-refresh list with a load-more row, driven by a LoadingListener. The list shows
 * itself again through the DisplayState handed to onLoadFinished.
 */
public class LoadingRecyclerView extends com.solvilix.ui.cview.rv.LoadingRecyclerView
        implements RefreshIndicator, LoadMoreIndicator {

    /**
     * Read by the forwarding listener at call time, so calling setListener again redirects later
     * loads.
     */
    private LoadingListener loadingListener;
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    /**
     * The unwrapped adapter, kept so later rebuilds put the same content between the headers and
     * footers.
     */
    private RecyclerView.Adapter<?> contentAdapter;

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
        // Bridges the base class's LoadMoreListener to the LoadingListener, passing this view as
        // both the refresh and the load-more indicator.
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

    /** Puts a fixed view above the rows of the adapter. */
    public void addHeaderView(View view) {
        headerViews.add(view);
        wrapContent();
    }

    /** Puts a fixed view below the rows of the adapter. */
    public void addFooterView(View view) {
        footerViews.add(view);
        wrapContent();
    }

    private void wrapContent() {
        // Once the adapter is already a ConcatAdapter built here, the saved content is reused;
        // otherwise a second header would wrap the earlier wrapper inside a new one.
        if (!(getAdapter() instanceof ConcatAdapter)) {
            contentAdapter = getAdapter();
        }
        // The whole wrapper is rebuilt on each add. For one header, adapter A and no footers it
        // holds, in order, the header row, A's rows, then an empty footer adapter.
        ConcatAdapter wrapped = new ConcatAdapter(new FixedViews(headerViews));
        if (contentAdapter != null) {
            wrapped.addAdapter(contentAdapter);
        }
        wrapped.addAdapter(new FixedViews(footerViews));
        // The wrapper is set on the inner view from getView, replacing whatever adapter it held.
        getView().setAdapter(wrapped);
    }

    /** Rows that are the given views, one each. */
    private static class FixedViews extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<View> views;

        FixedViews(List<View> views) {
            this.views = views;
        }

        @Override
        public int getItemViewType(int position) {
            // Each row gets a view type equal to its position, so onCreateViewHolder can find its
            // view by index. ConcatAdapter's default config keeps these types apart from those of
            // the other sub-adapters.
            return position;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The holder is the stored view itself; nothing is inflated.
            return new RecyclerView.ViewHolder(views.get(viewType)) {
            };
        }

        /**
         * Nothing to bind, since each row is a ready-made view.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return views.size();
        }
    }

    public void performRefresh() {
        // Starts a load through the base class's startLoading.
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
        // Ends the loading state before telling the listener, so its DisplayState runs with the
        // indicator already stopped.
        finish();
        if (loadingListener != null) {
            // Nothing is made visible until the listener calls show() on the state it receives.
            loadingListener.onLoadFinished(() -> getView().setVisibility(View.VISIBLE));
        }
    }
}
