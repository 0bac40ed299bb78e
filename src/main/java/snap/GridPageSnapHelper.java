package snap;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pages a horizontal grid: a fling or drag settles on the first item of a page, a page being
 * spanCount items (one column of the grid).
 */
public class GridPageSnapHelper extends PagerSnapHelper {

    private int spanCount = 1;

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int target = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        if (target == RecyclerView.NO_POSITION) {
            return target;
        }
        return target - target % spanCount;
    }
}
