/*
 * Shows a text message as the body of a message row: the text goes into a TextView, and a tap
 * passes that text to the click listener when one is set.
 */
package com.solvilix.biz.live.adapter.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.solvilix.biz.live.adapter.LiveMessageAdapter;
import com.solvilix.biz.live.adapter.model.MessageItem;

/** A text message; a tap hands its text to the listener. */
public class TextMessageHolder extends MessageHolder {

    private final TextView textView;

    public TextMessageHolder(ViewGroup parent) {
        this(parent, new TextView(parent.getContext()));
    }

    /**
     * Takes the body view, so that one TextView instance is both handed to super and kept in
     * textView.
     */
    private TextMessageHolder(ViewGroup parent, TextView body) {
        super(parent, body);
        textView = body;
    }

    @Override
    protected void bindBody(MessageItem item, @Nullable LiveMessageAdapter.OnMessageClickListener listener) {
        textView.setText(item.content);
        // A new listener is set on each bind, so a recycled row never reports the text of its
        // previous item.
        textView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMessageClick(item.content);
            }
        });
    }
}
