/*
 * Shows a voice message as its duration and plays it on tap. Its public ViewGroup constructor, the
 * one LiveMessageAdapter calls, builds a plain TextView and hands it to MessageHolder as the body.
 * On bind, a tap asks LivePlayer to play item.content and then tells the listener.
 */
package com.solvilix.biz.live.adapter.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.solvilix.biz.live.adapter.LiveMessageAdapter;
import com.solvilix.biz.live.adapter.model.MessageItem;
import com.solvilix.biz.live.player.LivePlayer;

/** A voice message showing its length; a tap plays it, stopping any other. */
public class AudioMessageHolder extends MessageHolder {

    private final TextView audioView;

    public AudioMessageHolder(ViewGroup parent) {
        this(parent, new TextView(parent.getContext()));
    }

    private AudioMessageHolder(ViewGroup parent, TextView body) {
        super(parent, body);
        audioView = body;
    }

    @Override
    protected void bindBody(MessageItem item, @Nullable LiveMessageAdapter.OnMessageClickListener listener) {
        // The duration in seconds is followed by a double quote, so 12 shows as 12".
        audioView.setText(item.durationSec + "\"");
        audioView.setOnClickListener(v -> {
            LivePlayer.get(v.getContext()).play(item.content);
            // With no listener set, the audio still plays.
            if (listener != null) {
                listener.onMessageClick();
            }
        });
    }
}
