/*
 * Binds TextData rows to plain TextViews in a list that shows the text without editing. Each bind
 * copies the row's current text, so the shown text changes only when the row is rebound.
 */
package com.solvilix.tools.rteditor.editor;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.tools.rteditor.model.TextData;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Shows a text row as it is, without editing.
 */
class ReadOnlyDelegate extends ItemViewBinder<TextData, ReadOnlyDelegate.TextHolder> {

    @NonNull
    @Override
    protected TextHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Takes the parent's context, so the row follows the list's theme, and spans the list's
        // width like the other row types.
        TextView textView = new TextView(parent.getContext());
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TextHolder(textView);
    }

    @Override
    protected void onBindViewHolder(@NonNull TextHolder holder, @NonNull TextData item) {
        holder.textView.setText(item.getText());
    }

    static class TextHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        TextHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }
}
