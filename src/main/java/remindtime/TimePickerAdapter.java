/*
 * Feeds an array of strings to a picker RecyclerView, one TextView row per string. setItems swaps
 * the array and refreshes every row. A row click reports the holder's current layout position to
 * the registered listener. When the parent is a RecyclerPickerView, each row's height is the
 * parent's measured height divided by its visible lines. Holders implement PickerOffsetListener,
 * applying a given scale and alpha to their row.
 */
package remindtime;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.news.R;
import com.solvilix.news.misc.cview.picker.RecyclerPickerView;

import app.picker.snap.PickerOffsetListener;

public class TimePickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String[] items;
    private OnItemClickListener itemClickListener;

    @Override
    public int getItemCount() {
        // A null array is treated as empty.
        return items == null ? 0 : items.length;
    }

    public String getItem(int position) {
        // A null array or an out-of-range position gives an empty string instead of throwing. The
        // last valid position is length - 1.
        return items != null && position >= 0 && position <= items.length - 1 ? items[position] : "";
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setItems(String[] items) {
        // The array is kept by reference, so later edits to the caller's array show up on the next
        // bind.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // This guards against positions outside the current array. The cast below assumes every
        // holder came from onCreateViewHolder and that the row's root view is a TextView.
        if (items != null && position >= 0 && position <= items.length - 1) {
            TimePickerHolder timePickerHolder = (TimePickerHolder) holder;
            // A fresh lambda replaces the click listener on each bind. It captures the holder
            // rather than the position, so a recycled row reports where it is now.
            timePickerHolder.itemView.setOnClickListener(v -> onItemViewClick(timePickerHolder, v));
            ((TextView) timePickerHolder.itemView).setText(items[position]);
        }
    }

    @SensorsDataInstrumented
    private void onItemViewClick(TimePickerHolder timePickerHolder, View v) {
        if (itemClickListener != null) {
            // getLayoutPosition can return RecyclerView.NO_POSITION (-1) while layout is changing,
            // and that value is passed on unchanged.
            itemClickListener.onItemClick(timePickerHolder.getLayoutPosition());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View itemView = layoutInflater.inflate(R.layout.item_remind_time_picker, parent, false);
        holder = new TimePickerHolder(itemView);

        // Each row takes an equal share of the picker's height
        if (parent instanceof RecyclerPickerView) {
            RecyclerPickerView recyclerPickerView = (RecyclerPickerView) parent;
            // For example, a measured height of 300 px with 5 visible lines gives 60 px rows, and
            // integer division drops any remainder. This is only correct if the parent has already
            // been measured.
            holder.itemView.getLayoutParams().height =
                    parent.getMeasuredHeight() / recyclerPickerView.getVisibleLines();
        }

        return holder;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    static class TimePickerHolder extends RecyclerView.ViewHolder implements PickerOffsetListener {

        public TimePickerHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void onOffsetChanged(float scale, float alpha) {
            // The same factor is applied on both axes, so the row's text keeps its proportions
            // while shrinking.
            itemView.setScaleX(scale);
            itemView.setScaleY(scale);
            itemView.setAlpha(alpha);
        }
    }
}
