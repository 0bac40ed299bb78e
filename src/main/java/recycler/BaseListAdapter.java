package recycler;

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
 * List adapter over items of type T, with one item click listener of type L handed to its holders.
 * A subclass creates its holders in one of the create hooks and binds them in onBindViewHolder.
 */
public abstract class BaseListAdapter<VH extends RecyclerView.ViewHolder, L, T> extends RecyclerView.Adapter<VH> {

    protected final Context context;
    private final LayoutInflater layoutInflater;
    private final List<T> items = new ArrayList<>();
    private L itemClickListener;

    public BaseListAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return context;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VH holder = createViewHolder(layoutInflater, parent, viewType);
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder<L>) holder).setListener(itemClickListener);
        }
        bindRowClick(holder, itemClickListener);
        return holder;
    }

    /**
     * A row tap goes to an ItemClickListener unless the holder handles the row's click itself.
     */
    static void bindRowClick(RecyclerView.ViewHolder holder, Object listener) {
        if (listener instanceof ItemClickListener && !holder.itemView.hasOnClickListeners()) {
            final ItemClickListener rowListener = (ItemClickListener) listener;
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getBindingAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    rowListener.onItemClick(pos);
                }
            });
        }
    }

    protected VH createViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        return onCreateViewHolder(inflater, parent, viewType);
    }

    protected VH onCreateViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(inflater, parent, viewType);
    }

    protected VH onCreateItemViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        return onCreateItemHolder(inflater, parent, viewType);
    }

    protected VH onCreateItemHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(inflater, parent, viewType);
    }

    protected VH createItemViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        throw new IllegalStateException("no view holder for view type " + viewType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The item at the position, or null when the position is outside the list.
     */
    @Nullable
    public T getItem(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    public List<T> getItems() {
        return items;
    }

    public List<T> getData() {
        return items;
    }

    public void setItems(List<T> newItems) {
        newItems = newItems != null ? new ArrayList<>(newItems) : null;
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public void setData(List<T> newItems) {
        setItems(newItems);
    }

    public void replaceItems(List<T> newItems) {
        setItems(newItems);
    }

    public void addItems(List<T> newItems) {
        if (newItems == null || newItems.isEmpty()) {
            return;
        }
        int start = items.size();
        items.addAll(newItems);
        notifyItemRangeInserted(start, newItems.size());
    }

    public void appendItems(List<T> newItems) {
        addItems(newItems);
    }

    public void addData(List<T> newItems) {
        addItems(newItems);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setItemClickListener(L listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemClickListener(L listener) {
        setItemClickListener(listener);
    }

    public void setListener(L listener) {
        setItemClickListener(listener);
    }

    public L getItemClickListener() {
        return itemClickListener;
    }

    public L getListener() {
        return itemClickListener;
    }

    /**
     * Told the adapter position of a clicked row.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Holder that keeps the adapter's item click listener.
     */
    public static class BaseViewHolder<L> extends RecyclerView.ViewHolder {

        private L listener;

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public Context getContext() {
            return itemView.getContext();
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V findView(int id) {
            return (V) itemView.findViewById(id);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V findViewById(int id) {
            return (V) itemView.findViewById(id);
        }

        public void setListener(L listener) {
            this.listener = listener;
        }

        public L getListener() {
            return listener;
        }
    }

    public static class ItemViewHolder<L> extends BaseViewHolder<L> {

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
