/*
 * Supplies per-tab spacing for a tab strip through the TabDecoration callbacks. getItemOffsets
 * picks left and right insets from the item's position, and onDraw draws nothing.
 */
package reading.booklist;

import android.graphics.Canvas;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.solvilix.ui.cview.tl.TabDecoration;

/**
 * 书籍分割线
 */
public class BookItemDecoration implements TabDecoration {

    private int leftSpacing;
    private int rightSpacing;
    private int topSpacing;
    private int spacing;

    public BookItemDecoration(int spacing) {
        this(spacing, 0, 0, 0);
    }

    public BookItemDecoration(int spacing, int topSpacing, int leftSpacing, int rightSpacing) {
        this.spacing = spacing;
        this.topSpacing = topSpacing;
        this.leftSpacing = leftSpacing;
        this.rightSpacing = rightSpacing;
    }

    @Override
    public void onDraw(Canvas c, Rect outRect, int itemIndex, int itemCount) {

    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, int itemIndex, int itemCount) {
        // A lone item gets both outer insets. Otherwise neighbours each give half of spacing, so
        // with spacing 10 and three items the first has right 5, the middle has 5 and 5, and the
        // last has left 5. That leaves a 10-pixel gap between tabs. Integer halving turns spacing
        // 7 into 3 per side. Top and bottom both use topSpacing.
        if (itemCount == 1) {
            outRect.set(leftSpacing, topSpacing, rightSpacing, topSpacing);
        } else {
            if (itemIndex == 0) {
                outRect.set(leftSpacing, topSpacing, spacing / 2, topSpacing);
            } else if (itemIndex == itemCount - 1) {
                outRect.set(spacing / 2, topSpacing, rightSpacing, topSpacing);
            } else {
                outRect.set(spacing / 2, topSpacing, spacing / 2, topSpacing);
            }
        }
    }
}
