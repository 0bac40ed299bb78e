/*
 * A vertical linear layout manager for a picker list. Whenever a child is laid out or the list
 * scrolls, it measures how far each child's centre sits from the list's centre. It turns that
 * distance into a scale and an alpha and hands them to the child's view holder. It then reports
 * the adapter position covering the centre to a listener, but only when that position changes. The
 * helpers dereference `recyclerView`, which is set only in `onAttachedToWindow`, so layout and
 * scrolling must come after attachment. The list height is treated as five rows.
 */
package com.solvilix.biz.quote.widget.pickerview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import viewholder.WordsPickerItemViewHolder;

public class WordsPickerViewLayoutManager extends LinearLayoutManager {

    private final float alphaMin = 0.1f;
    /**
     * Smallest scale a far-off row reaches. It is also the fraction of half the height beyond
     * which rows stop fading and shrinking.
     */
    private final float scaleMin = 0.9f;
    /**
     * Starts at -1, so the first centred position found always differs and is reported.
     */
    private int selectedPosition = -1;
    private OrientationHelper orientationHelper;
    private RecyclerView recyclerView;
    private OnPositionSelectedListener positionListener;

    public WordsPickerViewLayoutManager(Context context) {
        super(context);
        orientationHelper = OrientationHelper.createVerticalHelper(this);
    }

    /**
     * Distance d from the list centre to the child's adjusted centre, capped at eclipse = 0.9 ×
     * half-height, maps linearly to alpha = 1 - d/eclipse. Example: height 500 gives centre 250
     * and eclipse 225, and a child centred at 350 has d = 100, so alpha ≈ 0.556. At the cap, alpha
     * is 0.
     */
    private float computeAlpha(View view) {
        float center = getHeight() / 2F;
        float eclipse = scaleMin * center;
        float alpha = Math.min(eclipse, Math.abs(center - (getAdjustedTop(view) + getAdjustedBottom(view)) / 2f));
        return 1 - (alpha - 0) * 1 / (eclipse - 0);
    }

    /**
     * Same capped distance, mapped from scale 1 down to `scaleMin`. With the numbers above, 1 -
     * 100 × 0.1 / 225 ≈ 0.956.
     */
    private float computeScale(View view) {
        float center = getHeight() / 2F;
        float eclipse = scaleMin * center;
        float scale = Math.min(eclipse, Math.abs(center - (getAdjustedTop(view) + getAdjustedBottom(view)) / 2f));
        return 1 - (scale - 0) * (1 - scaleMin) / (eclipse - 0);
    }

    /**
     * If no child covers the centre, the previous selection is kept and no callback fires.
     */
    private void notifySelectedChanged() {
        int centerPosition = findCenterPosition();
        if (centerPosition == -1) {
            return;
        }
        if (centerPosition != selectedPosition) {
            selectedPosition = centerPosition;

            if (positionListener != null) {
                positionListener.onSelected(centerPosition);
            }
        }
    }

    /**
     * The last item's bottom is raised by two fifths of the list height before its centre is
     * measured. For example, height 500 gives padding 100, so a bottom at 700 counts as 500.
     * `getAdjustedTop` does the same downward for the first item.
     */
    private int getAdjustedBottom(View child) {
        int position = recyclerView.getChildAdapterPosition(child);
        int padding = recyclerView.getMeasuredHeight() / 5;
        if (position == getItemCount() - 1) {
            return super.getDecoratedBottom(child) - padding * 2;
        } else {
            return super.getDecoratedBottom(child);
        }
    }

    private int getAdjustedTop(View child) {
        int position = recyclerView.getChildAdapterPosition(child);
        int padding = recyclerView.getMeasuredHeight() / 5;
        if (position == 0) {
            return super.getDecoratedTop(child) + padding * 2;
        } else {
            return super.getDecoratedTop(child);
        }
    }

    private void applyTransform(View child, float scale, float alpha) {
        // Every child's holder must be a `WordsPickerItemViewHolder`; any other type throws
        // `ClassCastException`.
        WordsPickerItemViewHolder childViewHolder = (WordsPickerItemViewHolder) recyclerView.getChildViewHolder(child);
        childViewHolder.setProgress(scale, alpha);
    }

    /**
     * Uses unadjusted decorated bounds, with the start inclusive and the end exclusive. A pixel on
     * the boundary between two rows therefore belongs to the lower row.
     */
    public int findCenterPosition() {
        int center = getHeight() / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childStart = orientationHelper.getDecoratedStart(child);
            int childEnd = orientationHelper.getDecoratedEnd(child);

            // Return the first view that includes the
            // center coordinate of this RecyclerView
            if (childStart <= center && center < childEnd) {
                return recyclerView.getChildAdapterPosition(child);
            }
        }

        return -1;
    }

    /**
     * Assumes each row is one fifth of the height. Example: height 500 with position 3 centred and
     * a target of 5 scrolls by (5 - 3) × 100 = 200 px.
     */
    public void alignToPosition(int position) {
        int height = recyclerView.getMeasuredHeight() / 5;
        int scrollY = (position - findCenterPosition()) * height;
        this.recyclerView.scrollBy(0, scrollY);
    }

    public void setPositionListener(OnPositionSelectedListener positionListener) {
        this.positionListener = positionListener;
    }

    @Override
    public void layoutDecoratedWithMargins(View child, int left, int top, int right, int bottom) {
        // After the base class places the child, its transform and the selection are refreshed, so
        // rows look right before any scroll happens.
        super.layoutDecoratedWithMargins(child, left, top, right, bottom);
        applyTransform(child, computeScale(child), computeAlpha(child));
        notifySelectedChanged();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrollAmount = 0;
        if (getOrientation() == VERTICAL) {
            scrollAmount = super.scrollVerticallyBy(dy, recycler, state);
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                applyTransform(view, computeScale(view), computeAlpha(view));
            }
            notifySelectedChanged();
        }

        return scrollAmount;
    }

    public interface OnPositionSelectedListener {
        void onSelected(int position);
    }
}
