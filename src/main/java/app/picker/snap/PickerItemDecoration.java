/*
 * Adds empty space above the first item and below the last item of a RecyclerPickerView, each
 * paddingLines rows tall, so the end items can reach the middle rows. PickerSnapHelper subtracts
 * the same space when it measures.
 */
package app.picker.snap;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.news.misc.cview.picker.RecyclerPickerView;

/**
 * item offets drawer
 */
public class PickerItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        if (parent instanceof RecyclerPickerView) {

            RecyclerPickerView picker = (RecyclerPickerView) parent;
            int pos = parent.getChildAdapterPosition(view);
            int height = parent.getMeasuredHeight();
            // Row height is the measured height divided by the visible lines, truncated. For
            // example, 500 px and 5 lines give 100, so 2 padding lines put 200 px above the first
            // item and place it in the third row. Zero visible lines throws ArithmeticException.
            int itemHeight = height / picker.getVisibleLines();
            RecyclerView.Adapter adapter = parent.getAdapter();

            if (pos == 0) {
                outRect.set(0, picker.getPaddingLines() * itemHeight, 0, 0);
            } else if (pos == adapter.getItemCount() - 1) {
                outRect.set(0, 0, 0, picker.getPaddingLines() * itemHeight);
            } else {
                outRect.set(0, 0, 0, 0);
            }

        } else {
            throw new IllegalArgumentException("This item decoration only support pick view!");
        }

    }

}
