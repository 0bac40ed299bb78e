/*
 * Shows the activity's insurances list without copying it, one text row per insurance with the
 * exam name and date joined by two spaces. Taps go to the InsuranceListCallback given to
 * setListener, and a tap before one is set does nothing.
 */
package com.solvilix.biz.insurance.other;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.common.model.Insurance;

/**
 * The user's insurances, one row each (exam and its date); a tapped row goes to the listener.
 */
class InsuranceListAdapter extends RecyclerView.Adapter<InsuranceListAdapter.Holder> {

    private final InsuranceListActivity activity;
    private InsuranceListCallback listener;

    InsuranceListAdapter(InsuranceListActivity activity) {
        this.activity = activity;
    }

    void setListener(InsuranceListCallback listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder((TextView) LayoutInflater.from(activity)
                .inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Insurance insurance = activity.insurances.get(position);
        // String concatenation turns a null examDate into the text "null".
        holder.text.setText(insurance.examName + "  " + insurance.examDate);
        // The handler captures this row's insurance but reads listener at tap time, so a listener
        // set after binding still takes effect.
        holder.text.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(insurance);
            }
        });
    }

    @Override
    public int getItemCount() {
        return activity.insurances.size();
    }

    /**
     * The row's TextView is both the holder's whole item view and the view whose text is set.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
