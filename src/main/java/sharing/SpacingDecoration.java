/*
 * Item decoration that adds equal left, right and bottom space around every item, and top space
 * only to the item at layout position 0.
 */
package sharing;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class SpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingDecoration(int space) {
        this.spacing = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = this.spacing;
        outRect.right = this.spacing;
        outRect.bottom = this.spacing;
        // In a multi-column grid, only the first cell gets top space, not the rest of its row.
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = this.spacing;
        } else {
            outRect.top = 0;
        }
    }
}
