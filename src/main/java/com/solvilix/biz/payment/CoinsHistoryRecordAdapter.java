/*
 * Binds each transaction from the base adapter's list into a row inflated from the record layout.
 * addData grows the list page by page.
 */
package com.solvilix.biz.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solvilix.R;
import com.solvilix.base.android.BaseRecyclerAdapter;
import com.solvilix.biz.payment.api.model.CoinsTransactions;

import java.util.List;

/**
 * Rows of coins transactions: what it was for, when, and the coins it added or took.
 */
public class CoinsHistoryRecordAdapter extends BaseRecyclerAdapter<CoinsHistoryRecordAdapter.RecordViewHolder,
        BaseRecyclerAdapter.OnItemClickListener, CoinsTransactions.CoinsTransaction> {

    public CoinsHistoryRecordAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecordViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.biz_item_coins_history_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecordViewHolder holder, int position) {
        CoinsTransactions.CoinsTransaction transaction = getItem(position);
        // Positions with no item are skipped, so the holder keeps the texts it already has.
        if (transaction == null) {
            return;
        }
        holder.noteView.setText(transaction.note);
        // The time is shown to the minute, in year-month-day hour:minute order.
        holder.timeView.setText(transaction.getCreatedTime("yyyy-MM-dd HH:mm"));
        // Positive values get an explicit plus, so 50 shows as "+50"; zero shows "0", and
        // negatives keep their own minus, as in "-20".
        holder.valueView.setText(transaction.value > 0 ? "+" + transaction.value : String.valueOf(transaction.value));
    }

    /** Appends the next page of transactions. */
    public void addData(List<CoinsTransactions.CoinsTransaction> items) {
        // addItems from the base adapter does the appending; nothing already listed is cleared
        // here.
        addItems(items);
    }

    /**
     * Looks up the three text views once per inflated row, so binding needs no further lookups.
     */
    static class RecordViewHolder extends ViewHolder {

        final TextView noteView;
        final TextView timeView;
        final TextView valueView;

        RecordViewHolder(@NonNull View itemView) {
            super(itemView);
            noteView = itemView.findViewById(R.id.tv_coins_record_note);
            timeView = itemView.findViewById(R.id.tv_coins_record_time);
            valueView = itemView.findViewById(R.id.tv_coins_record_value);
        }
    }
}
