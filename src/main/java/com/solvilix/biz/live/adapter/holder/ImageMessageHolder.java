/*
 * Shows an image message as the body of a message row: MessageHolder builds the row, and bindBody
 * loads the address in content into an ImageView through Glide and forwards taps to the listener.
 */
package com.solvilix.biz.live.adapter.holder;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.solvilix.biz.live.adapter.LiveMessageAdapter;
import com.solvilix.biz.live.adapter.model.MessageItem;

/** An image message, loaded from its address. */
public class ImageMessageHolder extends MessageHolder {

    private final ImageView imageView;

    /**
     * The ImageView is created here so that the same instance can go to super as the row's body
     * and also be kept as this holder's field.
     */
    public ImageMessageHolder(ViewGroup parent) {
        this(parent, new ImageView(parent.getContext()));
    }

    private ImageMessageHolder(ViewGroup parent, ImageView body) {
        super(parent, body);
        imageView = body;
        // Lets the view resize to the image's aspect ratio inside the wrap-content row.
        imageView.setAdjustViewBounds(true);
    }

    @Override
    protected void bindBody(MessageItem item, @Nullable LiveMessageAdapter.OnMessageClickListener listener) {
        imageView.setTag(item.content);
        // Glide.with(imageView) ties the request to the view, so rebinding a recycled holder
        // replaces the earlier load into the same view.
        Glide.with(imageView).load(item.content).into(imageView);
        // The listener is called with no arguments, so the tapped image's address is not passed
        // along.
        imageView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMessageClick();
            }
        });
    }
}
