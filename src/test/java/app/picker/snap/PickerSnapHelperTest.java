/*
 * Builds a picker as the remind dialog does: the layout manager is set, the picker is attached to
 * the activity at 200×500, and a decoration, ten 100px rows and a snap helper are added. After a
 * manual layout, it checks which row findSnapView picks and the offset that
 * calculateDistanceToFinalSnap returns. The same check runs again after a 130px scroll.
 */
package app.picker.snap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.news.misc.cview.picker.PickerViewLayoutManager;
import com.solvilix.news.misc.cview.picker.RecyclerPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A time picker as the remind dialog builds it: the row nearest the centre line is snapped to it. */
@RunWith(RobolectricTestRunner.class)
public class PickerSnapHelperTest {

    @Test
    public void snapsTheNearestRowOntoTheCentreLine() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerPickerView picker = new RecyclerPickerView(activity);
        PickerViewLayoutManager manager = new PickerViewLayoutManager(activity);
        picker.setLayoutManager(manager);
        // The layout manager reads its picker once attached to a window.
        activity.setContentView(picker, new ViewGroup.LayoutParams(200, 500));
        picker.addItemDecoration(new PickerItemDecoration());
        picker.setAdapter(new RowAdapter(10, 100));
        PickerSnapHelper snapHelper = new PickerSnapHelper();
        snapHelper.attachToRecyclerView(picker);
        layout(picker);

        // Five visible lines of 100px: the first row starts on the centre line.
        View snap = snapHelper.findSnapView(manager);
        // At rest, row 0 is the snap view and needs no movement, so both offsets are 0.
        assertEquals(0, picker.getChildAdapterPosition(snap));
        assertArrayEquals(new int[]{0, 0}, snapHelper.calculateDistanceToFinalSnap(manager, snap));

        // 130px further down, the second row is 30px above the centre and is pulled back to it.
        picker.scrollBy(0, 130);
        // Row 0 began at 200px; after the scroll, row 1 sits at 200 + 100 - 130 = 170px, which is
        // 30px short of the 200px centre line.
        layout(picker);
        snap = snapHelper.findSnapView(manager);
        assertEquals(1, picker.getChildAdapterPosition(snap));
        // The result is {dx, dy}, and only the vertical entry is non-zero for this list.
        assertArrayEquals(new int[]{0, -30}, snapHelper.calculateDistanceToFinalSnap(manager, snap));
    }

    /**
     * Measures at exactly 200×500 and lays out again, so rows are placed at their current scroll
     * position before findSnapView reads them.
     */
    private static void layout(RecyclerView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 500);
    }

    /**
     * The holder receives offset callbacks from the picker and applies only the alpha; the scale
     * argument is ignored.
     */
    private static class RowHolder extends RecyclerView.ViewHolder implements PickerOffsetListener {
        RowHolder(View view) {
            super(view);
        }

        @Override
        public void onOffsetChanged(float alpha, float scale) {
            itemView.setAlpha(alpha);
        }
    }

    /**
     * Serves a fixed number of TextView rows, each matching the parent's width at a fixed height
     * and labelled with its position.
     */
    private static class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int count;
        private final int height;

        RowAdapter(int count, int height) {
            this.count = count;
            this.height = height;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            return new RowHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(String.valueOf(position));
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
