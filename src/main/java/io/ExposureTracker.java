package io;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

/**
 * Watches the items of a RecyclerView as it scrolls and lays out. An item counts as exposed once
 * the visible part of its height reaches the visible ratio (0.5 by default). With once set, each
 * position reports its exposure a single time; otherwise it reports again each time it comes
 * back after leaving.
 */
public class ExposureTracker {

    private final boolean once;
    private final Set<Integer> exposed = new HashSet<>();
    private final Set<Integer> reported = new HashSet<>();
    private final Rect rect = new Rect();
    private float visibleRatio = 0.5f;

    public ExposureTracker() {
        this(false);
    }

    public ExposureTracker(boolean once) {
        this.once = once;
    }

    public void setVisibleRatio(float visibleRatio) {
        this.visibleRatio = visibleRatio;
    }

    public void attach(@NonNull final RecyclerView recyclerView, @NonNull final ExposureListener listener) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                check(rv, listener);
            }
        });
        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                check(recyclerView, listener);
            }
        });
    }

    private void check(RecyclerView recyclerView, ExposureListener listener) {
        Set<Integer> nowExposed = new HashSet<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || child.getHeight() <= 0) {
                continue;
            }
            if (child.getLocalVisibleRect(rect)
                    && rect.height() >= child.getHeight() * visibleRatio) {
                nowExposed.add(position);
            }
        }
        for (Integer position : nowExposed) {
            if (!exposed.contains(position) && (!once || reported.add(position))) {
                listener.onExposure(true, position);
            }
        }
        for (Integer position : exposed) {
            if (!nowExposed.contains(position) && !once) {
                listener.onExposure(false, position);
            }
        }
        exposed.clear();
        exposed.addAll(nowExposed);
    }
}
