/*
 * Base of every live-room message row. The constructor builds a vertical LinearLayout as the
 * RecyclerView item, with the sender's name above a body view that the subclass supplies. bind
 * fills the shared parts, then hands the item and the click listener to the subclass's bindBody.
 * Own messages are aligned to the end and the others' to the start.
 */
package com.solvilix.biz.live.adapter.holder;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.live.adapter.LiveMessageAdapter;
import com.solvilix.biz.live.adapter.model.MessageItem;

/**
 * A message row: the sender's name above the message body; the user's own messages sit on the right.
 */
public abstract class MessageHolder extends RecyclerView.ViewHolder {

    protected final TextView senderView;
    protected final LinearLayout row;

    /**
     * The body must be created before this call, because it is added to the row here, below
     * senderView.
     */
    protected MessageHolder(ViewGroup parent, View body) {
        super(new LinearLayout(parent.getContext()));
        row = (LinearLayout) itemView;
        row.setOrientation(LinearLayout.VERTICAL);
        // The item's root needs RecyclerView.LayoutParams: full width, and height taken from its
        // content.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        senderView = new TextView(parent.getContext());
        row.addView(senderView);
        row.addView(body);
    }

    public void bind(MessageItem item, @Nullable LiveMessageAdapter.OnMessageClickListener listener) {
        senderView.setText(item.senderName);
        // isMine() is true for even view types, so an own message is pushed to the END side.
        row.setGravity(item.isMine() ? Gravity.END : Gravity.START);
        bindBody(item, listener);
    }

    /**
     * Called last in bind, after the sender and the alignment are set; it must also reset any
     * listener left over from the row's previous item.
     */
    protected abstract void bindBody(MessageItem item, @Nullable LiveMessageAdapter.OnMessageClickListener listener);
}
