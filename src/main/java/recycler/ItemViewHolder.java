package recycler;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Holder for one ListItem row; the adapter hands it the row item and its listener.
 */
public class ItemViewHolder<T extends ListItem, L> extends RecyclerView.ViewHolder {

    private L listener;

    public ItemViewHolder(@NonNull View itemView) {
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

    public L getCallback() {
        return listener;
    }

    /**
     * Number of rows in the adapter this holder is bound to, 0 when it is bound to none.
     */
    public int getItemCount() {
        RecyclerView.Adapter<?> adapter = getBindingAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    public int getAdapterItemCount() {
        return getItemCount();
    }

    /**
     * Binds with the payloads of a partial change; a holder that does not use payloads rebinds.
     */
    public void bindWithPayloads(T item, List<Object> payloads) {
        bind(item);
    }

    public void bind(T item) {
        onBind(item);
    }

    protected void onBind(T item) {
        bindData(item);
    }

    public void bindData(T item) {
        render(item);
    }

    public void render(T item) {
    }
}
