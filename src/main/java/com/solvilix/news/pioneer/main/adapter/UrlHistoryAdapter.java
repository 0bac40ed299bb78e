/*
 * Binds a list of URL strings to rows. A tap on a row or on its remove button becomes a Listener
 * call carrying the URL or the position. The list and the listener are plain fields read at bind
 * or tap time, so the latest ones set are the ones used.
 */
package com.solvilix.news.pioneer.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.news.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the URL history: a tap opens the URL, the remove button takes the row out.
 */
public class UrlHistoryAdapter extends RecyclerView.Adapter<UrlHistoryAdapter.ViewHolder> {

    public interface Listener {
        void onUrlClick(String url);

        void onRemove(int position);
    }

    private final LayoutInflater inflater;
    /**
     * Starts empty, so getItemCount works before setData is called.
     */
    private List<String> data = new ArrayList<>();
    private Listener listener;

    public UrlHistoryAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<String> data) {
        // Keeps the caller's list itself rather than a copy, so the adapter sees changes the
        // caller makes to it.
        this.data = data;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_url_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.urlView.setText(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView urlView;

        ViewHolder(View itemView) {
            super(itemView);
            urlView = itemView.findViewById(R.id.id_tv_url);
            // The handlers are set once per holder and read the position at tap time, so a
            // recycled holder reports the row it currently shows.
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // NO_POSITION is skipped, for a row tapped while it is being removed; otherwise
                // the list would be indexed with -1.
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onUrlClick(data.get(position));
                }
            });
            itemView.findViewById(R.id.id_iv_remove).setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    // Only the position is passed; the adapter itself removes nothing, so the
                    // listener must change the list.
                    listener.onRemove(position);
                }
            });
        }
    }
}
