/*
 * Gives grid items horizontal offsets so that outer columns get a fixed edge margin and inner gaps
 * equal the spacing, plus a bottom gap under each item. Header rows get no offsets. It only
 * applies under a GridLayoutManager.
 */
package plan;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid 通用分割线，支持左右端间距与 header
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * 左右间距
     */
    private int spacing;

    /**
     * 下边间距
     */
    private int bottomSpacing;

    /**
     * Header 数量
     */
    private int headerCount;

    /**
     * 左右端的间距
     */
    private final int edgeSpacing;

    public GridSpacingDecoration(int spacing, int bottomSpacing, int edgeSpacing, int headerCount) {
        this.spacing = spacing;
        this.bottomSpacing = bottomSpacing;
        this.headerCount = headerCount;
        this.edgeSpacing = edgeSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
            @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        //非 GridLayoutManager 不处理
        if (!(layoutManager instanceof GridLayoutManager)) {
            // Other layout managers keep the zero offsets set by the base call above.
            return;
        }
        GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
        int lineItemCount = gridLayoutManager.getSpanCount();
        int viewPosition = parent.getChildLayoutPosition(view);
        //排除header
        if (viewPosition < headerCount) {
            outRect.top = outRect.left = outRect.bottom = outRect.right = 0;
        } else {
            viewPosition -= headerCount;
            // Each item's left plus right offset totals this value, so all columns keep an equal
            // width; e.g. 3 spans, spacing 10 and edge 20 give (20 + 40) / 3 = 20, using integer
            // division.
            int spacingInPixel = (spacing * (lineItemCount - 1) + edgeSpacing * 2) / lineItemCount;
            // The column comes from position modulo span count, which matches the real column only
            // when each non-header item occupies one span; with one span, every item counts as the
            // right edge.
            boolean rightEdge = (viewPosition % lineItemCount == lineItemCount - 1);
            boolean leftEdge = viewPosition % lineItemCount == 0;

            if (rightEdge) {
                outRect.right = edgeSpacing;
                outRect.left = spacingInPixel - edgeSpacing;
            } else if (leftEdge) {
                outRect.left = edgeSpacing;
                outRect.right = spacingInPixel - edgeSpacing;
            } else {
                int column = viewPosition % lineItemCount;
                // Each inner column shifts its left offset so that neighbouring gaps sum to
                // spacing; in the example column 1 gets 10/10 and the edge columns get 20/0 and
                // 0/20, which gives 10 px gaps.
                outRect.left = edgeSpacing + column * (spacing - spacingInPixel);
                outRect.right = spacingInPixel - outRect.left;
            }
            outRect.bottom = bottomSpacing;
            outRect.top = 0;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

}
