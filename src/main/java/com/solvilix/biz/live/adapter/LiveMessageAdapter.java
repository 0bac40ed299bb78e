/*
 * Holds the live room's messages in the order they were added and creates holders by reflection.
 * register maps a view type to a MessageHolder subclass, and onCreateViewHolder calls that class's
 * public ViewGroup constructor. Every view type an item can carry must be registered before the
 * item is shown. The listener is passed to each holder on every bind.
 */
package com.solvilix.biz.live.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.live.adapter.holder.MessageHolder;
import com.solvilix.biz.live.adapter.model.MessageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The live room's message list: each view type shows in the holder class registered for it; a tap
 * on a message goes to the listener.
 */
public class LiveMessageAdapter extends RecyclerView.Adapter<MessageHolder> {

    /**
     * Maps a view type to its holder class; registering the same type again replaces the earlier
     * class.
     */
    private final SparseArray<Class<? extends MessageHolder>> holders = new SparseArray<>();
    private final List<MessageItem> items = new ArrayList<>();
    private OnMessageClickListener listener;

    public void register(int viewType, Class<? extends MessageHolder> holderClass) {
        holders.put(viewType, holderClass);
    }

    public void setListener(OnMessageClickListener listener) {
        this.listener = listener;
    }

    public void addItems(List<MessageItem> newItems) {
        // start is the old size, so adding 3 items to a list of 5 reports an insertion at
        // positions 5 through 7.
        int start = items.size();
        items.addAll(newItems);
        notifyItemRangeInserted(start, newItems.size());
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    @NonNull
    @Override
    public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Class<? extends MessageHolder> holderClass = holders.get(viewType);
        // An unregistered view type throws here at once instead of handing RecyclerView a null
        // holder.
        if (holderClass == null) {
            throw new IllegalStateException("no holder registered for view type " + viewType);
        }
        try {
            // getConstructor finds only public constructors, so the holder class needs a public
            // one taking exactly one ViewGroup. Any other shape throws, and that exception is
            // wrapped below.
            return holderClass.getConstructor(ViewGroup.class).newInstance(parent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't make " + holderClass.getName(), e);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
        // listener may still be null here; each holder handles that itself.
        holder.bind(items.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnMessageClickListener {
        /** A message without text was tapped. */
        void onMessageClick();

        /** A text message was tapped; message is its text. */
        void onMessageClick(String message);
    }
}
