/*
 * Snaps a RecyclerPickerView so that the item nearest the middle of the visible area comes to rest
 * centred. Measurements go through getChildStartOffset, getEndOffset and getPaddedChildSize, which
 * strip the rows PickerItemDecoration adds before the first item and after the last. This lets
 * those items centre on their content rather than on their padded bounds. A fling becomes a jump
 * of whole items: SnapHelper's estimated fling distance is divided by the average item size. The
 * offset methods read picker, so attachToRecyclerView must first receive a RecyclerPickerView.
 */
package app.picker.snap;

import android.graphics.PointF;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.solvilix.news.misc.cview.picker.RecyclerPickerView;

/**
 * Picker snap helper
 */
public class PickerSnapHelper extends SnapHelper {

    /**
     * Set only in attachToRecyclerView. While it is null, the offset methods throw
     * NullPointerException.
     */
    private RecyclerPickerView picker;

    /**
     * Created lazily and cached per layout manager by getVerticalHelper and getHorizontalHelper;
     * read them through those methods.
     */
    @Nullable
    private OrientationHelper verticalHelper;

    @Nullable
    private OrientationHelper horizontalHelper;

    /**
     * Gives the signed distance from the child's content centre to the parent's centre, positive
     * when the child lies past it. The parent centre is the middle of the padded area when the
     * layout clips to padding, and half the end otherwise. Example: in a 500 px picker with 100 px
     * rows and 2 padding lines, the first item is decorated at 0 with size 300. Its start is 0 +
     * 200 and its size is 300 - 200 = 100, so its centre is 250, and 250 - 250 gives 0: it is
     * already centred.
     */
    private int computeDistanceToCenter(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View view,
                                        @NonNull OrientationHelper helper) {
        return getChildStartOffset(view, helper) + getPaddedChildSize(view, helper) / 2
                - (layoutManager.getClipToPadding() ?
                helper.getStartAfterPadding() + helper.getTotalSpace() / 2 : helper.getEnd() / 2);
    }

    /**
     * Gives the start of the child's content. The first item's decorated start is moved forward by
     * the decoration's leading space; other items use it unchanged. Row height uses the same
     * formula as PickerItemDecoration, so the two agree.
     */
    private int getChildStartOffset(@NonNull View view, @NonNull OrientationHelper helper) {

        int position = picker.getChildAdapterPosition(view);
        int itemHeight = picker.getMeasuredHeight() / picker.getVisibleLines();

        if (position == 0) {
            return helper.getDecoratedStart(view) + itemHeight * picker.getPaddingLines();
        } else {
            return helper.getDecoratedStart(view);
        }

    }

    /**
     * Gives the end of the child's content: the last item's decorated end is moved back by the
     * decoration's trailing space. Only computeAverageItemSize calls it.
     */
    private int getEndOffset(@NonNull OrientationHelper helper, @NonNull View view) {

        int position = picker.getChildAdapterPosition(view);
        int itemHeight = picker.getMeasuredHeight() / picker.getVisibleLines();

        if (position == picker.getAdapter().getItemCount() - 1) {
            return helper.getDecoratedEnd(view) - itemHeight * picker.getPaddingLines();
        } else {
            return helper.getDecoratedEnd(view);
        }

    }

    /**
     * Gives the content size: the first and last items carry decoration space, so for them the
     * decorated measurement loses that padding.
     */
    private int getPaddedChildSize(@NonNull View view, @NonNull OrientationHelper helper) {

        int position = picker.getChildAdapterPosition(view);
        int itemHeight = picker.getMeasuredHeight() / picker.getVisibleLines();

        if (position == 0) {
            return helper.getDecoratedMeasurement(view) - itemHeight * picker.getPaddingLines();
        } else if (position == picker.getAdapter().getItemCount() - 1) {
            return helper.getDecoratedMeasurement(view) - itemHeight * picker.getPaddingLines();
        } else {
            return helper.getDecoratedMeasurement(view);
        }

    }

    /**
     * Returns {x, y} scroll distances that centre targetView, with zero on any axis the layout
     * manager cannot scroll.
     */
    @Override
    public int[] calculateDistanceToFinalSnap(
            @NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = computeDistanceToCenter(layoutManager, targetView, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            out[1] = computeDistanceToCenter(layoutManager, targetView, getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }
        return out;
    }

    /**
     * Scans the attached children for the smallest absolute distance between content centre and
     * parent centre, measured as in computeDistanceToCenter. The strict comparison keeps the
     * earlier child on a tie. Returns null when there are no children.
     */
    @Nullable
    private View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }

        View closestChild = null;
        final int center;
        if (layoutManager.getClipToPadding()) {
            center = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
        } else {
            center = helper.getEnd() / 2;
        }
        int absClosest = Integer.MAX_VALUE;

        for (int i = 0; i < childCount; i++) {
            final View child = layoutManager.getChildAt(i);
            int childCenter = getChildStartOffset(child, helper) + getPaddedChildSize(child, helper) / 2;
            int absDistance = Math.abs(childCenter - center);

            /** if child center is closer than previous closest, set it as closest  **/
            if (absDistance < absClosest) {
                absClosest = absDistance;
                closestChild = child;
            }
        }
        return closestChild;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // Vertical is checked first, so a layout manager that scrolls both ways is measured
        // vertically.
        if (layoutManager.canScrollVertically()) {
            return findCenterView(layoutManager, getVerticalHelper(layoutManager));
        } else if (layoutManager.canScrollHorizontally()) {
            return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
        }
        return null;
    }

    /**
     * Turns a fling into an adapter position. It returns NO_POSITION, so SnapHelper does not take
     * over the fling, in these cases: the layout manager is not a ScrollVectorProvider, the
     * adapter is empty, there is no snap view, or the jump is zero items.
     */
    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return RecyclerView.NO_POSITION;
        }

        final int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION;
        }

        final View snapView = findSnapView(layoutManager);
        if (snapView == null) {
            return RecyclerView.NO_POSITION;
        }

        final int snapPosition = layoutManager.getPosition(snapView);
        if (snapPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }

        final RecyclerView.SmoothScroller.ScrollVectorProvider vectorProvider =
                (RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager;
        // The vector toward the last item is negative on an axis when positions run toward lower
        // coordinates, as in a reversed layout, and the jump sign is then flipped to match.
        final PointF vectorForEnd = vectorProvider.computeScrollVectorForPosition(itemCount - 1);
        if (vectorForEnd == null) {
            return RecyclerView.NO_POSITION;
        }

        int deltaJump = 0;
        if (layoutManager.canScrollHorizontally()) {
            deltaJump = computeScrollDistance(layoutManager, getHorizontalHelper(layoutManager),
                    velocityX, 0);
            if (vectorForEnd.x < 0) {
                deltaJump = -deltaJump;
            }
        }

        if (layoutManager.canScrollVertically()) {
            deltaJump = computeScrollDistance(layoutManager, getVerticalHelper(layoutManager),
                    0, velocityY);
            if (vectorForEnd.y < 0) {
                deltaJump = -deltaJump;
            }
        }

        if (deltaJump == 0) {
            return RecyclerView.NO_POSITION;
        }

        // Example: a snap view at position 3 with a jump of -5 gives -2, which is clamped to 0. A
        // jump past the end is clamped to itemCount - 1.
        int targetPos = snapPosition + deltaJump;
        if (targetPos < 0) {
            targetPos = 0;
        }
        if (targetPos >= itemCount) {
            targetPos = itemCount - 1;
        }
        return targetPos;
    }

    /**
     * Converts the estimated fling distance into whole items. The larger-magnitude component is
     * divided by the average item size and rounded, so 450 px over 100 px items gives
     * Math.round(4.5) = 5. A non-positive average gives 0.
     */
    private int computeScrollDistance(RecyclerView.LayoutManager layoutManager, OrientationHelper helper, int velocityX,
                                      int velocityY) {

        int[] distances = calculateScrollDistance(velocityX, velocityY);
        float averageItemSize = computeAverageItemSize(layoutManager, helper);

        if (averageItemSize <= 0) {
            return 0;
        }

        float distance = Math.abs(distances[0]) > Math.abs(distances[1]) ? distances[0] : distances[1];
        return Math.round(distance / averageItemSize);
    }

    /**
     * Gives the average content size of the attached items. The span runs from the start of the
     * lowest-position child to the end of the highest, with padding stripped, and is divided by
     * the number of positions it covers. Example: positions 0 to 4 with content from 200 to 700
     * give 500 / 5 = 100. Returns 1 when no child has a position or the span is zero.
     */
    private float computeAverageItemSize(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {

        int childCount = layoutManager.getChildCount();

        if (childCount == 0) {
            return 1.f;
        }

        View minPosView = null;
        View maxPosView = null;

        int minPos = Integer.MAX_VALUE;
        int maxPos = Integer.MIN_VALUE;

        for (int i = 0; i < childCount; i++) {

            View child = layoutManager.getChildAt(i);
            int position = layoutManager.getPosition(child);

            // Children without a position are left out of the span.
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if (position < minPos) {
                minPos = position;
                minPosView = child;
            }
            if (position > maxPos) {
                maxPos = position;
                maxPosView = child;
            }
        }

        if (minPosView == null || maxPosView == null) {
            return 1F;
        }

        int childStart = Math.min(getChildStartOffset(minPosView, helper),
                getChildStartOffset(maxPosView, helper));
        int childEnd = Math.max(getEndOffset(helper, minPosView),
                getEndOffset(helper, maxPosView));

        int totalSpace = childEnd - childStart;

        if (totalSpace == 0) {
            return 1F;
        }

        return 1.f * totalSpace / (maxPos - minPos + 1);
    }

    @NonNull
    private OrientationHelper getVerticalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        // Created on first use and reused while the layout manager stays the same.
        if (verticalHelper == null || verticalHelper.getLayoutManager() != layoutManager) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }

    @NonNull
    private OrientationHelper getHorizontalHelper(
            @NonNull RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null || horizontalHelper.getLayoutManager() != layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        // The cast throws for any other RecyclerView type. Passing null leaves picker null. The
        // picker is set before super so an immediate snap during attach can read it.
        picker = (RecyclerPickerView) recyclerView;
        super.attachToRecyclerView(recyclerView);
    }

}
