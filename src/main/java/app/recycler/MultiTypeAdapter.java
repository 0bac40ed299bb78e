/*
 * Displays DecoratedItem subclasses, each class mapped to its own view type and to a renderer
 * named by its BindRenderer annotation. getItemViewType registers a class when first seen, and
 * onCreateItemViewHolder later uses that registration to build the renderer by reflection, so a
 * type must pass through getItemViewType before a holder is created for it, the order RecyclerView
 * uses. Both bind paths hand the adapter to the item before binding, and attaching installs one
 * SpacingDecoration that detaching removes.
 */
package app.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.ui.cview.rv.ext.BindRenderer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.collection.SparseArrayCompat;

import recycler.BaseAdapter;
import recycler.BaseListAdapter;
import recycler.BaseViewHolder;
import recycler.ListItem;

public final class MultiTypeAdapter extends BaseAdapter<BaseListAdapter.ItemClickListener> {

    private final SparseArrayCompat<Class<? extends BindingViewHolder<?, ?>>> rendererTypes
            = new SparseArrayCompat<>();
    private final Map<Class<?>, Integer> itemTypes = new HashMap<>();

    public MultiTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public long getItemId(int position) {
        // Every item must be a DecoratedItem; the id comes from its construction counter, so it
        // stays with the object as it moves position.
        DecoratedItem item = (DecoratedItem) getItem(position);
        return item.getItemId();
    }

    // Each item class gets its own view type; its renderer comes from the BindRenderer annotation.
    @SuppressWarnings("unchecked")
    @Override
    public int getItemViewType(int position) {
        Class<?> itemClass = getItems().get(position).getClass();
        Integer type = itemTypes.get(itemClass);
        if (type == null) {
            // Types are numbered in order of first sight: with an empty map the first class gets 0
            // and a second class gets 1.
            type = itemTypes.size();
            itemTypes.put(itemClass, type);
            BindRenderer bindRenderer = itemClass.getAnnotation(BindRenderer.class);
            if (bindRenderer != null) {
                Class<? extends BindingViewHolder<?, ?>> rendererClass = bindRenderer.value();
                if (rendererClass != null) {
                    rendererTypes.put(type, rendererClass);
                } else {
                    throw new RuntimeException("renderer class not found, please " +
                            "check BindRenderer annotation, class: " + itemClass.getName());
                }
            } else {
                throw new RuntimeException("BindRenderer annotation not found, " +
                        "class: " + itemClass.getName());
            }

        }
        return type;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        boolean added = false;
        // Scanning first keeps a RecyclerView that is attached again from ending up with two
        // spacing decorations.
        for (int i = 0; i < recyclerView.getItemDecorationCount(); ++i) {
            RecyclerView.ItemDecoration decoration = recyclerView.getItemDecorationAt(i);
            if (decoration instanceof SpacingDecoration) {
                added = true;
                break;
            }
        }
        if (!added) {
            recyclerView.addItemDecoration(new SpacingDecoration());
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        for (int i = 0; i < recyclerView.getItemDecorationCount(); ++i) {
            RecyclerView.ItemDecoration decoration = recyclerView.getItemDecorationAt(i);
            if (decoration instanceof SpacingDecoration) {
                recyclerView.removeItemDecoration(decoration);
                // Stopping after the first match avoids walking indices that shifted when the
                // decoration was removed.
                break;
            }
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        DecoratedItem item = (DecoratedItem) getItem(position);
        if (item != null) {
            item.bindAdapter(this);
        }
        super.onBindViewHolder(holder, position);
    }

    // The renderer's first type argument is its view binding class, inflated through its static inflate method.
    @SuppressWarnings("unchecked")
    @Override
    protected BaseViewHolder<? extends ListItem, ? extends BaseListAdapter.ItemClickListener> onCreateItemViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        Class<? extends BindingViewHolder<?, ?>> rendererClass = rendererTypes.get(viewType);
        if (rendererClass != null) {
            // The cast only works when the renderer directly extends BindingViewHolder with
            // concrete type arguments, and a failure here is a ClassCastException outside the try.
            Class<?> bindingClass = (Class<?>) ((ParameterizedType) rendererClass.getGenericSuperclass())
                    .getActualTypeArguments()[0];
            try {
                // inflate must be a public static method taking (LayoutInflater, ViewGroup,
                // boolean), invoked with a null target; false leaves attaching the view to
                // RecyclerView.
                Method inflate = bindingClass.getMethod("inflate",
                        LayoutInflater.class,
                        ViewGroup.class,
                        boolean.class
                );
                // getConstructor finds only a public constructor whose single parameter is exactly
                // the binding class.
                Constructor<? extends BindingViewHolder<?, ?>> rendererConstructor =
                        ((Class<? extends BindingViewHolder<?, ?>>) rendererClass)
                        .getConstructor(bindingClass);
                return rendererConstructor.newInstance(inflate.invoke(null, inflater, parent, false));
            } catch (Throwable e) {
                throw new RuntimeException("binding class " + bindingClass.getName() +
                        " not found inflate method", e);
            }
        }
        throw new RuntimeException("type " + viewType + " not registered");
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<ListItem, BaseListAdapter.ItemClickListener> holder, int position, List<Object> payloads) {
        DecoratedItem item = (DecoratedItem) getItem(position);
        if (item != null) {
            item.bindAdapter(this);
        }
        // Calls bindWithPayloads on the holder itself instead of the superclass, after linking the
        // item as in the other bind path.
        holder.bindWithPayloads(getItem(position), payloads);
    }

    public void refreshItems() {
        int itemCount = getItemCount();
        if (itemCount == 0) {
            return;
        }
        // Marks every current row changed with no payload, so each is rebound in full; an empty
        // list returns early without notifying.
        notifyItemRangeChanged(0, itemCount);
    }
}
