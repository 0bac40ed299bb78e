/*
 * Adds empty space above the first item and below the last item of a picker view. Each gap equals
 * the picker's padding lines times the height of one line.
 */
package app.picker;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.reading.cview.picker.RecyclerPickerView;

public class PickerItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!(parent instanceof RecyclerPickerView)) {
            throw new IllegalArgumentException("This item decoration only support pick view!");
        }
        RecyclerPickerView picker = (RecyclerPickerView) parent;
        int adapterPosition = parent.getChildAdapterPosition(view);
        // One line's height is the measured height divided by the visible line count. For example,
        // 300 px with 5 visible lines gives 60 px, so 2 padding lines give 120 px.
        int bottomPaddingHeight = parent.getMeasuredHeight() / picker.getVisibleLines();
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With a single item, only the top padding applies, because the first check wins.
        if (adapterPosition == 0) {
            // if it is the first one, set top padding
            outRect.set(0, bottomPaddingHeight * picker.getPaddingLines(), 0, 0);
        } else if (adapterPosition == adapter.getItemCount() - 1) {
            // if it is the last one, set bottom padding
            outRect.set(0, 0, 0, bottomPaddingHeight * picker.getPaddingLines());
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
