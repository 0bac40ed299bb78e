package com.solvilix.news.home.main.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are drawn by delegates: each registered delegate draws the items of
 * its own item class, and the listener L is handed to every delegate when it binds a row.
 */
public class DelegateAdapter<L> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** A row of the list; the delegate registered for its class draws it. */
    public interface Item {
    }

    /** Draws the rows of one item class. A delegate has a no-argument constructor. */
    public abstract static class Delegate<T extends Item, L> {

        private final Class<T> itemClass;

        protected Delegate(Class<T> itemClass) {
            this.itemClass = itemClass;
        }

        public abstract RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent);

        public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, T item, L listener);
    }

    private final Context context;
    private final List<Delegate<Item, L>> delegates = new ArrayList<>();
    private final List<Item> data = new ArrayList<>();
    private L listener;

    public DelegateAdapter(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public void registerDelegate(Class<? extends Delegate> delegateClass) {
        try {
            delegates.add(delegateClass.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(delegateClass.getName() + " needs a public no-argument constructor", e);
        }
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public void setData(List<Item> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Item item = data.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).itemClass.isInstance(item)) {
                return i;
            }
        }
        throw new IllegalStateException("no delegate for " + item.getClass().getName());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return delegates.get(viewType).onCreateViewHolder(context, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        delegates.get(holder.getItemViewType()).onBindViewHolder(holder, data.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
