/*
 * Lays out picker rows vertically and restyles each row by its distance from the view's vertical
 * centre, then reports which row sits at the centre. After every child layout and every vertical
 * scroll, it works out an alpha and a scale per visible child and pushes them to the child's view
 * holder through OffsetCallback. A row's extent is measured without the extra padding lines that
 * the first and last items carry. The current centre position is cached in selectedPosition, and
 * the listener hears only about changes. Both the parent RecyclerPickerView and the view holders
 * are cast directly, so they must be those types.
 */
package com.solvilix.biz.reading.cview.picker;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.picker.OffsetCallback;

public class PickerViewLayoutManager extends LinearLayoutManager {

        public interface OnPositionSelectedListener {

            void onPositionSelected(int position);
        }


    private final float minScale = 0.1f;
    /**
     * Used as the fraction of half the height over which scale and alpha fade, and as the lowest
     * alpha a row can have.
     */
    private final float maxScale = 0.9f;

    /**
     * The last centre position reported; starting at NO_POSITION makes the first real centre row
     * count as a change.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    private OnPositionSelectedListener listener;
    /**
     * Captured in onAttachedToWindow; the transform and padding helpers need it.
     */
    private RecyclerView recyclerView;
    private OrientationHelper orientationHelper;

    public PickerViewLayoutManager(Context context) {
        super(context);
        orientationHelper = OrientationHelper.createVerticalHelper(this);
    }

    /**
     * Styling happens as each child is placed, so the rows look right before any scroll; the
     * selection check runs once per placed child.
     */
    @Override
    public void layoutDecoratedWithMargins(View child, int left, int top, int right, int bottom) {
        super.layoutDecoratedWithMargins(child, left, top, right, bottom);
        float alpha = computeAlpha(child);
        float scale = computeScale(child);
        applyTransform(child, alpha, scale);
        notifySelectionChanged();
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // In horizontal orientation no scroll is consumed and no styling is applied.
        if (getOrientation() == LinearLayoutManager.VERTICAL) {
            int delta = super.scrollVerticallyBy(dy, recycler, state);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                float alpha = computeAlpha(child);
                float scale = computeScale(child);
                applyTransform(child, alpha, scale);
            }
            notifySelectionChanged();
            return delta;
        }
        return 0;
    }

    /**
     *
     * @param view the view which show text.
     */
    private float computeScale(View view) {
        // Scale falls linearly from 1 at the centre to 0 at maxScale times half the height, then
        // stays at 0; with height 500, d1 is 225, and a row centred at 350 (d = 100) gets 1 -
        // 100/225 ≈ 0.56.
        float midpoint = getHeight() / 2.0f;
        float d0 = 0.0f;
        float d1 = midpoint * maxScale;

        float s0 = 1.0f;
        float s1 = 0.0f;

        float childMidPoint =
                (getDecoratedBottomWithPadding(view) + getDecoratedTopWithPadding(view)) / 2.0f;
        float d = Math.min(d1, Math.abs(midpoint - childMidPoint));
        return s0 + (s1 - s0) * (d - d0) / (d1 - d0);
    }

    /**
     *
     * @param view the view which show text.
     */
    private float computeAlpha(View view) {
        // Same distance curve as computeScale, but it ends at maxScale instead of 0; for the row
        // 100 px off centre in a 500 px view, alpha is 1 - 0.1 × 100/225 ≈ 0.96, and rows beyond
        // 225 px keep 0.9.
        float midpoint = getHeight() / 2.0f;
        float d0 = 0.0f;
        float d1 = midpoint * maxScale;

        float s0 = 1.0f;
        float s1 = maxScale;

        float childMidPoint =
                (getDecoratedBottomWithPadding(view) + getDecoratedTopWithPadding(view)) / 2.0f;
        float d = Math.min(d1, Math.abs(midpoint - childMidPoint));
        return s0 + (s1 - s0) * (d - d0) / (d1 - d0);
    }

    private int getDecoratedBottomWithPadding(View child) {
        RecyclerPickerView recyclerView = (RecyclerPickerView)this.recyclerView;
        int adapterPosition = recyclerView.getChildAdapterPosition(child);
        // Item height is the whole measured height divided by the visible lines; with 500 px and 5
        // lines, each row is 100 px and paddingLines is 2, so 200 px is trimmed here.
        int itemHeight = recyclerView.getMeasuredHeight() / recyclerView.getVisibleLines();
        if (adapterPosition == getItemCount() - 1) {
            // if the child view is the last view, its decorated bottom includes
            // the padding lines, so subtract their height to get the bottom
            // of the last item itself.
            return super.getDecoratedBottom(child) - itemHeight * recyclerView.getPaddingLines();
        }
        return super.getDecoratedBottom(child);
    }

    private int getDecoratedTopWithPadding(View child) {
        RecyclerPickerView recyclerView = (RecyclerPickerView)this.recyclerView;
        int adapterPosition = recyclerView.getChildAdapterPosition(child);
        int itemHeight = recyclerView.getMeasuredHeight() / recyclerView.getVisibleLines();
        if (adapterPosition == 0) {
            // if the child view is the first view, its decorated top includes
            // the padding lines, so add their height to get the top of the
            // first item itself.
            return super.getDecoratedTop(child) + itemHeight * recyclerView.getPaddingLines();
        }
        return super.getDecoratedTop(child);
    }

    /**
     *
     * @param child the child view which show text.
     * @param alpha call by {@link #computeAlpha(View)}
     * @param scale scale call by {@link #computeScale(View)}
     */
    private void applyTransform(final View child, final float alpha, final float scale) {
        // Every view holder the adapter creates must implement OffsetCallback, or this cast
        // throws.
        OffsetCallback offsetCallback = (OffsetCallback) recyclerView.getChildViewHolder(child);
        offsetCallback.onOffsetChanged(alpha, scale);
    }

    /**
     * @return The AdapterPosition of the child that spans the vertical center,
     * or {@link RecyclerView#NO_POSITION} if there is none
     */
    public int findCenterPosition() {
        // Uses a half-open range, so a row whose end sits exactly at the centre does not match and
        // the row below it does.
        int center = getHeight() / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childStart = orientationHelper.getDecoratedStart(child);
            int childEnd = orientationHelper.getDecoratedEnd(child);
            if (childStart <= center && center < childEnd) {
                return recyclerView.getChildAdapterPosition(child);
            }
        }
        return RecyclerView.NO_POSITION;
    }

    public void selectPosition(int position) {
        RecyclerPickerView recyclerView = (RecyclerPickerView)this.recyclerView;
        int itemHeight = recyclerView.getMeasuredHeight() / recyclerView.getVisibleLines();
        // Scrolls by whole rows from the current centre; with the centre at 3, a target of 5 and
        // 100 px rows, it scrolls 200 px down.
        recyclerView.scrollBy(0, (position - findCenterPosition()) * itemHeight);
    }

    private void notifySelectionChanged() {
        int position = findCenterPosition();
        // Also fires when the centre changes to NO_POSITION, for example when no child spans the
        // middle.
        if (position != selectedPosition) {
            selectedPosition = position;
            if (listener != null) listener.onPositionSelected(position);
        }
    }

    public void setOnPositionSelectedListener(OnPositionSelectedListener listener) {
        this.listener = listener;
    }

}
