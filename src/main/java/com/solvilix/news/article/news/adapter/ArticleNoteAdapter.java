/*
 * Specializes the shared note row adapter for article paragraphs: it maps the base class's add and
 * vote hooks to this Listener. It adds a long press that marks the row and reports its position.
 * The mark stays until clearSelection(), so the row can stay highlighted while a menu for it is
 * open.
 */
package com.solvilix.news.article.news.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.news.article.adapter.NoteRowsAdapter;

/**
 * Rows of an article paragraph's notes. A long-pressed row stays selected until clearSelection.
 */
public class ArticleNoteAdapter extends NoteRowsAdapter<ArticleNoteAdapter.Listener> {

    public ArticleNoteAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindRowGesture(View row, RecyclerView.ViewHolder holder) {
        // Does nothing without a listener but still returns true, so the long press is consumed
        // and does not become a click.
        row.setOnLongClickListener(v -> {
            if (getListener() != null) {
                // Marks the row before notifying, so it is already highlighted when the listener
                // opens its menu.
                selectRow(v);
                // getLayoutPosition() gives the row's position as currently laid out.
                getListener().onItemLongClick(holder.getLayoutPosition());
            }
            return true;
        });
    }

    @Override
    protected void notifyAdd(Listener listener) {
        listener.onAddNoteClick();
    }

    @Override
    protected void notifyVote(Listener listener, int position) {
        listener.onVoteClick(position);
    }

    /**
     * Unselects the row long-pressed last, once its menu has closed.
     */
    public void clearSelection() {
        unselectRow();
    }

    public interface Listener {
        void onVoteClick(int position);

        void onAddNoteClick();

        void onItemLongClick(int position);
    }
}
