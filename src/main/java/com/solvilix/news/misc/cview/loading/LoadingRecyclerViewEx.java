package com.solvilix.news.misc.cview.loading;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvilix.ui.cview.rv.LoadingRecyclerView;

/**
 * The app's loading list: a LoadingRecyclerView whose refresh spinner the screen may also show or
 * hide itself, while it loads a page on its own.
 */
public class LoadingRecyclerViewEx extends LoadingRecyclerView {

    public LoadingRecyclerViewEx(@NonNull Context context) {
        super(context);
    }

    public LoadingRecyclerViewEx(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingRecyclerViewEx(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRefreshing(boolean refreshing) {
        // The first child is the pull-to-refresh holding the list.
        ((SwipeRefreshLayout) getChildAt(0)).setRefreshing(refreshing);
    }
}
