/*
 * Offsets each row by the Rect its DecoratedItem carries, read through the MultiTypeAdapter the
 * RecyclerView must be using; rows being removed, a missing adapter or item and a null Rect leave
 * the offsets untouched.
 */
package app.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class SpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int adapterPosition = parent.getChildAdapterPosition(view);
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return;
        }
        MultiTypeAdapter adapter = (MultiTypeAdapter) parent.getAdapter();
        if (adapter == null) {
            return;
        }
        DecoratedItem item = (DecoratedItem) adapter.getItem(adapterPosition);
        if (item == null) {
            return;
        }
        Rect rect = item.getRect();
        if (rect == null) {
            return;
        }
        // Values are copied, so a Rect of (8, 4, 8, 0) yields 8 px left and right, 4 px above and
        // none below.
        outRect.set(rect.left, rect.top, rect.right, rect.bottom);
    }
}
