/*
 * Connects the base adapter's hooks to NoteActionListener. A tap on a note row selects the row and
 * then reports onNoteClick. A tap on the add row reports onAddClick, and a tap on a vote view
 * reports onVoteClick with its position.
 */
package com.solvilix.news.article.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Rows of the paragraph notes. A tapped row stays selected until onMenuDismissed.
 */
public class NoteAdapter extends NoteRowsAdapter<NoteAdapter.NoteActionListener> {

    public NoteAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindRowGesture(View row, RecyclerView.ViewHolder holder) {
        // The row is selected only when a listener is set. The position is the row's layout
        // position at the time of the tap, not the position it was bound at.
        row.setOnClickListener(v -> {
            if (getListener() != null) {
                selectRow(v);
                getListener().onNoteClick(holder.getLayoutPosition());
            }
        });
    }

    @Override
    protected void notifyAdd(NoteActionListener listener) {
        listener.onAddClick();
    }

    @Override
    protected void notifyVote(NoteActionListener listener, int position) {
        listener.onVoteClick(position);
    }

    /**
     * Unselects the row tapped last, once its menu has closed.
     */
    public void onMenuDismissed() {
        unselectRow();
    }

    /**
     * Positions are layout positions taken from the holders when they are tapped.
     */
    public interface NoteActionListener {
        void onVoteClick(int position);

        void onAddClick();

        void onNoteClick(int position);
    }
}
