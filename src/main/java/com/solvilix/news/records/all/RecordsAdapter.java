package com.solvilix.news.records.all;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.news.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the notes and reviews lists: title, date and the text of the record. A tap goes to
 * the listener.
 */
public class RecordsAdapter extends RecyclerView.Adapter<RecordsAdapter.ViewHolder> {

    private final Context context;
    private final List<RecordItem> data = new ArrayList<>();
    private RecordsAdapterListener listener;

    public RecordsAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<RecordItem> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void setListener(RecordsAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_records_record, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RecordItem item = data.get(position);
        holder.tvTitle.setText(item.titleEn);
        holder.tvDate.setText(item.date);
        if (item.type == RecordItem.TYPE_NOTE) {
            holder.tvContent.setText(String.format("%d条笔记：%s", item.noteCount, item.content));
        } else {
            holder.tvContent.setText(item.content);
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvDate;
        final TextView tvContent;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.records_item_title);
            tvDate = itemView.findViewById(R.id.records_item_date);
            tvContent = itemView.findViewById(R.id.records_item_content);
        }
    }

    public interface RecordsAdapterListener {
        void onItemClick(RecordItem data);

        void onItemDelete(int id);
    }
}
