package app.picker;

import android.graphics.PointF;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.solvilix.biz.reading.cview.picker.RecyclerPickerView;

/**
 * Snaps the item nearest the picker's centre to that centre. The first item's top padding and the
 * last item's bottom padding, added by PickerItemDecoration, are left out of each item's size, so
 * those items centre on their content.
 */
public class PickerSnapHelper extends SnapHelper {

    // Orientation helpers are created lazily.
    @Nullable
    private OrientationHelper verticalHelper;
    @Nullable
    private OrientationHelper horizontalHelper;

    /**
     * Set in b(); every offset helper below reads it, so b must run with a RecyclerPickerView
     * first.
     */
    private RecyclerPickerView picker;

    /**
     * Calculates the average distance per view in pixels between the views with minimum and maximum position in the
     * given LayoutManager with the specified orientation.
     */
    private float getItemSpacing(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        // Returns 1.0f for every degenerate case, so callers never divide by zero.
        final int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return 1.0f;
        }

        View minView = null;
        View maxView = null;
        int minPosition = Integer.MAX_VALUE;
        int maxPosition = Integer.MIN_VALUE;
        for (int i = 0; i < childCount; i++) {
            final View child = layoutManager.getChildAt(i);
            final int pos = layoutManager.getPosition(child);
            if (pos == RecyclerView.NO_POSITION) {
                continue;
            }
            if (pos < minPosition) {
                minPosition = pos;
                minView = child;
            }
            if (pos > maxPosition) {
                maxPosition = pos;
                maxView = child;
            }
        }
        if (minView == null || maxView == null) {
            return 1.0f;
        }
        final int start = Math.min(getStartOffset(minView, helper), getStartOffset(maxView, helper));
        final int end = Math.max(getEndOffset(helper, minView), getEndOffset(helper, maxView));
        final int distance = end - start;
        if (distance == 0) {
            return 1.0f;
        }
        // Example: positions 3 to 7 spanning 500 px give 500 / 5 = 100 px per item.
        return (1.0f * distance) / ((maxPosition - minPosition) + 1);
    }

    /**
     * Calculates the distance to the center of the given view.
     *
     * @param layoutManager The RecyclerView.LayoutManager associated with the attached
     *                      RecyclerView.
     * @param targetView    The child view whose center should match the center of the
     *                      RecyclerView.
     * @param helper        The OrientationHelper that is created from the LayoutManager.
     * @return The distance that targetView is in pixels away from the center line of the
     * RecyclerView.
     */
    private int distanceToCenter(@NonNull RecyclerView.LayoutManager layoutManager,
                                 @NonNull View targetView, OrientationHelper helper) {
        // Same centre formula as findCenterView, so the chosen view and its snap distance agree.
        final int childCenter = getStartOffset(targetView, helper) + (getPaddingSize(targetView, helper) / 2);
        final int containerCenter;
        // The container centre depends on clipToPadding; keep this branch identical to the one in
        // findCenterView.
        if (layoutManager.getClipToPadding()) {
            containerCenter = helper.getStartAfterPadding() + (helper.getTotalSpace() / 2);
        } else {
            containerCenter = helper.getEnd() / 2;
        }
        // Positive when the child's centre lies past the container centre.
        return childCenter - containerCenter;
    }

    /**
     * Estimates a number of views that should be scrolled while scrolling over the given distance.
     *
     * @param layoutManager The RecyclerView.LayoutManager associated with the attached RecyclerView.
     * @param helper        The OrientationHelper that is created from the LayoutManager.
     * @param velocityX     The horizontal velocity from a fling.
     * @param velocityY     The vertical velocity from a fling.
     * @return The number of views that should be scrolled over.
     */
    private int calculateScrollDistance(RecyclerView.LayoutManager layoutManager, OrientationHelper helper, int velocityX, int velocityY) {
        final float avgSize;
        // Callers pass one velocity as zero; the component of larger magnitude is used.
        int distance[] = calculateScrollDistance(velocityX, velocityY);
        int deltaJumps;

        avgSize = getItemSpacing(layoutManager, helper);
        if (avgSize > 0) {
            deltaJumps = (Math.abs(distance[0]) > Math.abs(distance[1]) ? distance[0] : distance[1]);
            // Rounds to whole items: 450 px at 100 px per item gives 4.5, which rounds to 5.
            return Math.round(deltaJumps / avgSize);
        }
        // A non-positive spacing yields no jump.
        return 0;
    }

    /**
     * Estimates a position of the child view that may be considered the center one in terms of the
     * given LayoutManager.
     *
     * @param layoutManager The RecyclerView.LayoutManager associated with the attached
     *                      RecyclerView.
     * @param helper        The OrientationHelper that is created from the LayoutManager.
     * @return The child view that is currently closest to the center of this parent.
     */
    @Nullable
    private View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        // Returns null when the layout has no children.
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }
        View closestChild = null;
        final int containerCenter;
        if (layoutManager.getClipToPadding()) {
            containerCenter = helper.getStartAfterPadding() + (helper.getTotalSpace() / 2);
        } else {
            containerCenter = helper.getEnd() / 2;
        }
        int absClosest = Integer.MAX_VALUE;

        for (int i = 0; i < childCount; i++) {
            final View child = layoutManager.getChildAt(i);
            int childCenter = getStartOffset(child, helper) + (getPaddingSize(child, helper) / 2);
            int absDistance = Math.abs(childCenter - containerCenter);
            // The strict comparison keeps the earliest child when two are equally close.
            if (absDistance < absClosest) {
                absClosest = absDistance;
                closestChild = child;
            }
        }
        return closestChild;
    }

    private int getEndOffset(OrientationHelper helper, View child) {
        int adapterPosition = picker.getChildAdapterPosition(child);
        // Padding per line is height divided by visible lines: 500 / 5 = 100, times 2 padding
        // lines gives 200 px. Zero visible lines throws ArithmeticException. Must match
        // PickerItemDecoration.
        int bottomPaddingHeight = picker.getMeasuredHeight() / picker.getVisibleLines();
        // Assumes an adapter is set; the last adapter position marks the item with bottom padding.
        int pickerBottomIndex = picker.getAdapter().getItemCount() - 1;
        if (adapterPosition == pickerBottomIndex) {
            // if it is the last one, exclude the bottom padding
            return helper.getDecoratedEnd(child) - bottomPaddingHeight * picker.getPaddingLines();
        } else {
            return helper.getDecoratedEnd(child);
        }
    }

    private int getPaddingSize(@NonNull View child, OrientationHelper helper) {
        int adapterPosition = picker.getChildAdapterPosition(child);
        int bottomPaddingHeight = picker.getMeasuredHeight() / picker.getVisibleLines();
        // A single item, which is both first and last, only loses the top padding because this
        // branch wins, as in the decoration.
        if (adapterPosition == 0) {
            // if it is the first one, exclude the top padding
            return helper.getDecoratedMeasurement(child) - bottomPaddingHeight * picker.getPaddingLines();
        } else if (adapterPosition == picker.getAdapter().getItemCount() - 1) {
            // if it is the last one, exclude the bottom padding
            return helper.getDecoratedMeasurement(child) - bottomPaddingHeight * picker.getPaddingLines();
        } else {
            return helper.getDecoratedMeasurement(child);
        }

    }

    private int getStartOffset(@NonNull View child, OrientationHelper helper) {
        int adapterPosition = picker.getChildAdapterPosition(child);
        int topPaddingHeight = picker.getMeasuredHeight() / picker.getVisibleLines();
        // Moves the first item's start past its top padding.
        if (adapterPosition == 0) {
            // if it is the first one, skip the top padding
            return helper.getDecoratedStart(child) + topPaddingHeight * picker.getPaddingLines();
        } else {
            return helper.getDecoratedStart(child);
        }
    }

    @NonNull
    private OrientationHelper getVerticalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        // Created once and cached; it is never rebuilt, even if a different layout manager is
        // passed later.
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return verticalHelper;
    }

    @NonNull
    private OrientationHelper getHorizontalHelper(
            @NonNull RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        super.attachToRecyclerView(recyclerView);
        // The cast throws ClassCastException unless the view is a RecyclerPickerView; a null view
        // leaves picker null.
        picker = (RecyclerPickerView) recyclerView;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // out[0] is the horizontal distance and out[1] the vertical; an axis that cannot scroll
        // gets 0.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToCenter(layoutManager, targetView,
                    getVerticalHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToCenter(layoutManager, targetView,
                    getHorizontalHelper(layoutManager));
        } else {
            out[1] = 0;
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // Vertical scrolling takes precedence when both axes can scroll.
        if (layoutManager.canScrollVertically()) {
            return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
        } else if (layoutManager.canScrollHorizontally()) {
            return findCenterView(layoutManager, getVerticalHelper(layoutManager));
        }
        return null;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int itemCount;
        View currentView;
        int currentPosition;
        PointF vectorForEnd;
        int vDeltaJump, hDeltaJump;

        // Needs a ScrollVectorProvider to learn which way the end of the list lies.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return RecyclerView.NO_POSITION;
        }
        itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION;
        }

        currentView = findSnapView(layoutManager);
        if (currentView == null) {
            return RecyclerView.NO_POSITION;
        }
        currentPosition = layoutManager.getPosition(currentView);
        if (currentPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }

        RecyclerView.SmoothScroller.ScrollVectorProvider vectorProvider =
                (RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager;
        // A negative component means the last item lies in the negative direction, so the jump
        // sign is flipped below.
        vectorForEnd = vectorProvider.computeScrollVectorForPosition(itemCount - 1);
        if (vectorForEnd == null) {
            return RecyclerView.NO_POSITION;
        }
        hDeltaJump = 0;
        vDeltaJump = 0;
        if (layoutManager.canScrollHorizontally()) {
            hDeltaJump = calculateScrollDistance(layoutManager, getVerticalHelper(layoutManager), velocityX, 0);
            if (vectorForEnd.x < 0) {
                hDeltaJump = -hDeltaJump;
            }
        }
        if (layoutManager.canScrollVertically()) {
            vDeltaJump = calculateScrollDistance(layoutManager, getHorizontalHelper(layoutManager), 0, velocityY);
            if (vectorForEnd.y < 0) {
                vDeltaJump = -vDeltaJump;
            }
        }
        // On a vertically scrollable layout, the vertical jump replaces any horizontal one.
        if (layoutManager.canScrollVertically()) {
            hDeltaJump = vDeltaJump;
        }
        // A fling too short for a whole item yields NO_POSITION.
        if (hDeltaJump == 0) {
            return RecyclerView.NO_POSITION;
        }
        // Clamped into [0, itemCount - 1]: current 3 plus a jump of 5 with 6 items gives 8,
        // clamped to 5.
        int targetPos = currentPosition + hDeltaJump;
        if (targetPos < 0) {
            targetPos = 0;
        }
        if (targetPos >= itemCount) {
            targetPos = itemCount - 1;
        }
        return targetPos;
    }
}
