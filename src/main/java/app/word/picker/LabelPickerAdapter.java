/*
 * A RecyclerView adapter for a picker of Label names. It keeps its own copy of the list, binds
 * each row's text and click, and splits the picker's height among its visible lines. A click
 * reports the holder's layout position to the PositionClickListener and then to the SensorsData
 * click tracker. Each view holder scales and fades itself when it receives picker offset changes.
 */
package app.word.picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.reading.model.biz.Label;
import com.solvilix.news.R;
import com.solvilix.news.misc.cview.picker.RecyclerPickerView;

import app.picker.PositionClickListener;
import app.picker.snap.PickerOffsetListener;

import java.util.ArrayList;
import java.util.List;

public class LabelPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Label> labels = new ArrayList<>();
    private PositionClickListener clickListener;
    
    /**
     * An out-of-range index, including a negative one, returns null instead of throwing.
     */
    public Label getLabel(int index){
        if(index >= 0 && index < labels.size()){
            return labels.get(index);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    public void setLabels(List<Label> labels) {
        // The labels are copied into the adapter's own list, so later changes to the caller's list
        // are not seen. Null leaves the adapter empty. notifyDataSetChanged then rebinds every
        // row.
        this.labels.clear();
        if (labels != null) {
            this.labels.addAll(labels);
        }
        notifyDataSetChanged();
    }

    public void setClickListener(PositionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null Label skips binding, so a recycled holder keeps its previous text and click
        // listener.
        final Label label = labels.get(position);
        if (label != null) {
            LabelViewHolder labelViewHolder = (LabelViewHolder) holder;
            // The position is read when the click happens, not at bind time, so it stays current
            // after rows move.
            labelViewHolder.itemView.setOnClickListener(view -> onItemClick(labelViewHolder, view));
            ((TextView) labelViewHolder.itemView).setText(label.name);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_word_filter_picker, parent, false);
        RecyclerView.ViewHolder viewHolder = new LabelViewHolder(view);
        if (parent instanceof RecyclerPickerView) {
            RecyclerPickerView pickerView = (RecyclerPickerView) parent;
            // Integer division, for example 500 px over 3 lines gives 166 px rows. The measured
            // height is read when the holder is created, so it is 0 if the picker has not been
            // measured yet.
            viewHolder.itemView.getLayoutParams().height = parent.getMeasuredHeight() / pickerView.getVisibleLines();
        }
        return viewHolder;
    }

    static class LabelViewHolder extends RecyclerView.ViewHolder implements PickerOffsetListener {

        public LabelViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void onOffsetChanged(float scale, float alpha) {
            itemView.setScaleX(scale);
            itemView.setScaleY(scale);
            itemView.setAlpha(alpha);
        }
    }

    @SensorsDataInstrumented
    private void onItemClick(LabelViewHolder labelViewHolder, View view) {
        if (clickListener != null) {
            clickListener.onPositionClick(labelViewHolder.getLayoutPosition());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
