/*
 * Puts a RecyclerView with a vertical LinearLayoutManager inside a SwipeRefreshLayout and lays a
 * footer TextView over the bottom edge of the frame. A pull or startLoading calls refresh, which
 * marks a refresh in flight and hands this view to the listener's refresh. Scrolling down at the
 * end of the list calls loadMore, which hands it to the listener's loadMore. The listener then
 * moves the state through start, finish, showError and showNoMore, which set the state field, stop
 * the spinner and show or hide the footer. The state and the refreshing flag together decide
 * whether another page may be asked for.
 */
package com.solvilix.ui.cview.rv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import recycler.LoadMoreListener;
import recycler.LoadMoreView;

/**
 * A RecyclerView under a pull-to-refresh, with a load-more row at its foot. The first page and
 * each pull go to the listener's refresh; reaching the end of the list goes to its loadMore. This
 * view is the LoadMoreView the listener reports to.
 */
public class LoadingRecyclerView extends FrameLayout implements LoadMoreView {

    /**
     * Paging states: IDLE and ERROR let loadMore through, LOADING and NO_MORE stop it, and only
     * ERROR makes a footer tap retry.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_ERROR = 2;
    private static final int STATE_NO_MORE = 3;

    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final TextView footerView;
    private LoadMoreListener listener;
    private int state = STATE_IDLE;
    /**
     * True from refresh until finish, showError or showNoMore; while it is set, loadMore does
     * nothing and start shows no footer.
     */
    private boolean refreshing;

    public LoadingRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public LoadingRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        refreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        // 12 dp in pixels; at density 2.0 the padding is 24 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        footerView.setPadding(padding, padding, padding, padding);
        footerView.setVisibility(View.GONE);
        // A failed page is asked for again by a tap on the row.
        footerView.setOnClickListener(v -> {
            if (state == STATE_ERROR) {
                loadMore();
            }
        });
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        refreshLayout.setOnRefreshListener(this::refresh);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // dy > 0 is a downward scroll, and canScrollVertically(1) being false means the
                // list is at its end. This fires on every such scroll event, so the guards in
                // loadMore are what stop repeated requests.
                if (dy > 0 && !rv.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    public RecyclerView getView() {
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return recyclerView.getAdapter();
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public void setListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    public void setColorSchemeResourcesImpl(int... colorResIds) {
        refreshLayout.setColorSchemeResources(colorResIds);
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshLayout.setEnabled(enabled);
    }

    /**
     * Loads the first page with the refresh spinner showing.
     */
    public void startLoading() {
        refreshLayout.setRefreshing(true);
        refresh();
    }

    public void loadFirstPage() {
        startLoading();
    }

    /**
     * Asks the listener for the first page again; the list keeps its items until it answers.
     */
    public void refresh() {
        // With no listener nothing would end the refresh, so the spinner that startLoading turned
        // on is stopped here.
        if (listener == null) {
            refreshLayout.setRefreshing(false);
            return;
        }
        refreshing = true;
        // Clears ERROR and NO_MORE so that paging can start again after the new first page.
        state = STATE_IDLE;
        listener.refresh((LoadMoreView) this);
    }

    public void reload() {
        startLoading();
    }

    /**
     * Forgets the end of the list and any failure, so the next scroll may load again.
     */
    public void reset() {
        state = STATE_IDLE;
        refreshing = false;
        refreshLayout.setRefreshing(false);
        footerView.setVisibility(View.GONE);
    }

    public void finishLoading() {
        finish();
    }

    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    private void loadMore() {
        // loadMore does not change the state itself; it becomes LOADING only when the listener
        // calls start.
        if (listener == null || refreshing || state == STATE_LOADING || state == STATE_NO_MORE) {
            return;
        }
        listener.loadMore((LoadMoreView) this);
    }

    @Override
    public void start() {
        state = STATE_LOADING;
        // During a refresh the spinner already shows progress, so the footer stays hidden.
        if (!refreshing) {
            showFooter("加载中…");
        }
    }

    @Override
    public void finish() {
        state = STATE_IDLE;
        endRefresh();
        footerView.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        // The footer stays visible in this state so that a tap on it can retry the page.
        state = STATE_ERROR;
        endRefresh();
        showFooter("加载失败，点击重试");
    }

    @Override
    public void showNoMore() {
        // NO_MORE stops further loads until refresh or reset puts the state back to IDLE.
        state = STATE_NO_MORE;
        endRefresh();
        footerView.setVisibility(View.GONE);
    }

    private void endRefresh() {
        refreshing = false;
        refreshLayout.setRefreshing(false);
    }

    private void showFooter(String text) {
        footerView.setText(text);
        footerView.setVisibility(View.VISIBLE);
    }
}
