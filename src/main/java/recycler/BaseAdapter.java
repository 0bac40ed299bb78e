package recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Adapter of ListItem rows of several view types: the view type of a row is its item type, and the
 * holder made for it gets the adapter's listener of type L.
 * A subclass makes its holders in one of the create hooks.
 */
public abstract class BaseAdapter<L> extends RecyclerView.Adapter<BaseViewHolder<ListItem, L>> {

    protected final Context context;
    private final LayoutInflater layoutInflater;
    private final List<ListItem> items = new ArrayList<>();
    private L listener;

    public BaseAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return context;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public BaseViewHolder<ListItem, L> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder<ListItem, L> holder =
                (BaseViewHolder<ListItem, L>) createRenderer(layoutInflater, parent, viewType);
        holder.setListener(listener);
        // A row tap goes to a listener whose only callback is the row tap (MultiTypeAdapter's); a
        // listener with callbacks of its own is called by the holders of the rows meant for it.
        if (listener != null && Arrays.asList(listener.getClass().getInterfaces()).contains(BaseListAdapter.ItemClickListener.class)) {
            BaseListAdapter.bindRowClick(holder, listener);
        }
        return holder;
    }

    protected BaseViewHolder<? extends ListItem, ?> createRenderer(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        return (BaseViewHolder<? extends ListItem, ?>) createItemViewHolder(inflater, parent, viewType);
    }

    protected ItemViewHolder<? extends ListItem, ?> createItemViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        return createViewHolder(inflater, parent, viewType);
    }

    protected BaseViewHolder<? extends ListItem, ?> createViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(inflater, parent, viewType);
    }

    protected BaseViewHolder<? extends ListItem, ?> onCreateItemViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        return onCreateViewHolder(inflater, parent, viewType);
    }

    protected BaseViewHolder<? extends ListItem, ?> onCreateViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        return createHolder(inflater, parent, viewType);
    }

    protected BaseViewHolder<? extends ListItem, ?> createHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        return createItemHolder(inflater, parent, viewType);
    }

    protected BaseViewHolder<? extends ListItem, ?> createItemHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        throw new IllegalStateException("no view holder for view type " + viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<ListItem, L> holder, int position) {
        holder.setListener(listener);
        holder.bind(getItem(position));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<ListItem, L> holder, int position, @NonNull List<Object> payloads) {
        holder.setListener(listener);
        holder.bindWithPayloads(getItem(position), payloads);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The item at the position, or null when the position is outside the list.
     */
    @Nullable
    public ListItem getItem(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    public List<ListItem> getItems() {
        return items;
    }

    public List<ListItem> getItemList() {
        return items;
    }

    public List<ListItem> getData() {
        return items;
    }

    public void setItems(List<ListItem> newItems) {
        newItems = newItems != null ? new ArrayList<>(newItems) : null;
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public void setData(List<ListItem> newItems) {
        setItems(newItems);
    }

    public void submitList(@Nullable List<ListItem> newList) {
        setItems(newList);
    }

    public void addItems(List<ListItem> newItems) {
        if (newItems == null || newItems.isEmpty()) {
            return;
        }
        int start = items.size();
        items.addAll(newItems);
        notifyItemRangeInserted(start, newItems.size());
    }

    public void addData(List<ListItem> newItems) {
        addItems(newItems);
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public void setItemClickListener(L listener) {
        setListener(listener);
    }

    public void setCallback(L listener) {
        setListener(listener);
    }

    public L getListener() {
        return listener;
    }

    /**
     * Told the adapter position of a clicked row.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
