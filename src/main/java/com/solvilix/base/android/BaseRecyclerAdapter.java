package com.solvilix.base.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of items of type T, shown in holders of type VH. A listener of type L set
 * with setOnItemClickListener that is an OnItemClickListener is told the position of a tapped row;
 * a subclass that sets its own click on the row view in onBindViewHolder replaces it. A subclass
 * that gives getEmptyLayoutId shows that layout as the one row of an empty list, and makes its
 * item rows in onCreateItemViewHolder.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder, L, T> extends RecyclerView.Adapter<VH> {
    protected final Context context;
    private final List<T> data = new ArrayList<>();
    private L listener;

    /** View type of the row an empty list shows. */
    private static final int TYPE_EMPTY = Integer.MIN_VALUE;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull final VH holder, int position, @NonNull List<Object> payloads) {
        if (listener instanceof OnItemClickListener) {
            final OnItemClickListener itemClickListener = (OnItemClickListener) listener;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return data.isEmpty() && getEmptyLayoutId() != 0 ? 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return data.isEmpty() && getEmptyLayoutId() != 0 ? TYPE_EMPTY : super.getItemViewType(position);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            return (VH) new BaseViewHolder(LayoutInflater.from(context).inflate(getEmptyLayoutId(), parent, false));
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    /**
     * Makes the holder of an item row; adapters that override onCreateViewHolder need not give it.
     */
    protected VH onCreateItemViewHolder(ViewGroup parent, int viewType) {
        throw new UnsupportedOperationException("onCreateItemViewHolder");
    }

    /**
     * The layout shown as the one row of an empty list; 0 (the default) shows no row.
     */
    protected int getEmptyLayoutId() {
        return 0;
    }

    /**
     * The item at the position, or null when the position is outside the list.
     */
    @Nullable
    public T getItem(int position) {
        if (position < 0 || position >= data.size()) {
            return null;
        }
        return data.get(position);
    }

    /**
     * The adapter's own list; a caller that changes it tells the adapter with a notify call.
     */
    public List<T> getData() {
        return data;
    }

    public void setData(List<T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setItems(List<T> items) {
        setData(items);
    }

    /**
     * Appends the items after the ones shown, e.g. the next page of a list; items added to an
     * empty list take the place of its empty row.
     */
    public void addItems(List<T> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        int start = data.size();
        boolean emptyRowShown = start == 0 && getEmptyLayoutId() != 0;
        data.addAll(items);
        if (emptyRowShown) {
            notifyItemRemoved(0);
        }
        notifyItemRangeInserted(start, items.size());
    }

    public void setOnItemClickListener(L listener) {
        this.listener = listener;
        notifyDataSetChanged();
    }

    /**
     * Listener type of an adapter whose rows report nothing to the base class.
     */
    public interface Listener {
    }

    /**
     * Told the position of a tapped row; onFooterClick is for adapters that show a footer row.
     */
    public interface OnItemClickListener extends Listener {
        void onItemClick(int position);

        default void onFooterClick() {
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class BaseViewHolder extends ViewHolder {
        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class Holder extends ViewHolder {
        public Holder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * The row's current position in the adapter, which follows the row as items move.
         */
        public int getItemPosition() {
            return getAdapterPosition();
        }
    }
}
