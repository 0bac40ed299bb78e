/*
 * Base holder for MultiTypeAdapter renderers: the binding's root becomes the item view, and the
 * final bind forwards to onBind, so subclasses implement only onBind and need a public constructor
 * taking their binding.
 */
package app.recycler;

import androidx.annotation.NonNull;

import recycler.BaseListAdapter;
import recycler.BaseViewHolder;

public abstract class BindingViewHolder<V extends androidx.viewbinding.ViewBinding, D extends DecoratedItem> extends BaseViewHolder<D, BaseListAdapter.ItemClickListener> {

    protected final V binding;

    public BindingViewHolder(@NonNull V binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @Override
    public final void bind(D item) {
        onBind(item);
    }

    protected abstract void onBind(@NonNull D item);
}
