/*
 * Shows a list of ItemData of several classes. Each registered ItemManager is created by
 * reflection, linked back to this adapter and given a view type equal to its index in registration
 * order. getItemViewType picks the manager for a row's data class, that manager creates the
 * holder, and the holder binds the data itself. Managers reach the adapter's context and the
 * single callback from setCallback through their protected getters.
 */
package com.solvilix.news.home.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items of several kinds: each registered ItemManager makes and binds the rows of its
 * data class; every manager can hand the rows' taps to the one callback of type C.
 */
public class MultiTypeAdapter<C> extends RecyclerView.Adapter<MultiTypeAdapter.ItemViewHolder> {

    private final Context context;
    /**
     * A manager's position in this list is the view type that getItemViewType returns and
     * onCreateViewHolder reads back.
     */
    private final List<ItemManager> managers = new ArrayList<>();
    private final List<ItemData> data = new ArrayList<>();
    private C callback;

    public MultiTypeAdapter(Context context) {
        this.context = context;
    }

    /**
     * The manager class needs a public constructor without arguments.
     */
    public void register(Class<? extends ItemManager> managerClass) {
        try {
            ItemManager manager = managerClass.getConstructor().newInstance();
            // Linking the manager back lets getContext, getInflater and getCallback read this
            // adapter's fields.
            manager.adapter = this;
            managers.add(manager);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + managerClass.getName(), e);
        }
    }

    public void setCallback(C callback) {
        this.callback = callback;
    }

    public void setData(List<ItemData> dataList) {
        data.clear();
        data.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Class<?> dataClass = data.get(position).getClass();
        for (int i = 0; i < managers.size(); i++) {
            // Classes are compared exactly, so data of a subclass of a manager's data class
            // matches no manager. If two managers declare the same class, the first one registered
            // wins.
            if (managers.get(i).getDataClass() == dataClass) {
                return i;
            }
        }
        throw new IllegalStateException("no manager registered for " + dataClass.getName());
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the manager index produced by getItemViewType.
        return managers.get(viewType).createViewHolder(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // This is a raw call, so the holder that a manager creates must accept that manager's data
        // class; a mismatch surfaces as a ClassCastException during binding.
        holder.bind(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public abstract static class ItemData {
    }

    public abstract static class ItemManager {
        private MultiTypeAdapter<?> adapter;

        public abstract ItemViewHolder createViewHolder(@NonNull ViewGroup parent);

        @NonNull
        public abstract Class<? extends ItemData> getDataClass();

        protected Context getContext() {
            return adapter.context;
        }

        protected LayoutInflater getInflater() {
            return LayoutInflater.from(adapter.context);
        }

        /**
         * The callback is returned untyped because managers don't know C, so a manager casts it to
         * the type it expects. It is null until setCallback is called.
         */
        protected Object getCallback() {
            return adapter.callback;
        }
    }

    public abstract static class ItemViewHolder<T extends ItemData> extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        protected abstract void bind(T data);
    }
}
