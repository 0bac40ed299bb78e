/*
 * Binds BlockData rows of a multitype RecyclerView list to plain TextViews. A holder is made once
 * per recycled view, and each bind only puts the block's content into the holder's TextView.
 */
package com.solvilix.tools.rteditor.editor;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.tools.rteditor.model.BlockData;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Shows a block row as a whole, set apart from the text rows by its background.
 */
class BlockDelegate extends ItemViewBinder<BlockData, BlockDelegate.BlockHolder> {
    private final Context context;

    BlockDelegate(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    protected BlockHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Uses the context given at construction, not the parent's, so the row's theme comes from
        // that context.
        TextView textView = new TextView(context);
        textView.setBackgroundColor(Color.LTGRAY);
        // RecyclerView.LayoutParams are used because the view is added straight to the list; the
        // row spans the list's width and grows with its text.
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BlockHolder(textView);
    }

    @Override
    protected void onBindViewHolder(@NonNull BlockHolder holder, @NonNull BlockData item) {
        holder.textView.setText(item.getContent());
    }

    static class BlockHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        BlockHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }
}
