/*
 * Adapts a list of NoteItem into rows. An empty list shows one add row in place of the notes.
 * Click listeners are set once, when each holder is created. They read the holder's position at
 * click time and hand the event to the subclass hooks notifyAdd and notifyVote, while
 * bindRowGesture lets the subclass attach the row's own gesture. selectRow and unselectRow keep
 * track of the one row that was selected last.
 */
package com.solvilix.news.article.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.news.R;
import com.solvilix.news.misc.image.ImageLoader;

import recycler.BaseListAdapter;

/**
 * Rows of a paragraph's notes: avatar, name, content and the vote count. With no notes the list
 * shows one row that asks for a note. The row a subclass selects on its gesture stays selected until
 * unselectRow.
 */
public abstract class NoteRowsAdapter<L> extends BaseListAdapter<RecyclerView.ViewHolder, L, NoteRowsAdapter.NoteItem> {

    private static final int TYPE_NOTE = 0;
    private static final int TYPE_ADD = 1;

    private final ImageLoader imageLoader;
    private View selectedView;

    protected NoteRowsAdapter(Context context) {
        super(context);
        imageLoader = new ImageLoader(context);
    }

    @Override
    public int getItemCount() {
        // For example, no notes give one row, and three notes give three rows. The add row never
        // appears next to notes.
        return getItems().isEmpty() ? 1 : getItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has the same type: all rows are add rows when the list is empty, and all are
        // note rows otherwise.
        return getItems().isEmpty() ? TYPE_ADD : TYPE_NOTE;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADD) {
            View view = inflater.inflate(R.layout.item_article_note_add, parent, false);
            // The add row is never bound with data, so its click is wired here, once.
            view.setOnClickListener(v -> {
                if (getListener() != null) {
                    notifyAdd(getListener());
                }
            });
            return new RecyclerView.ViewHolder(view) {
            };
        }
        NoteHolder holder = new NoteHolder(inflater.inflate(R.layout.item_article_note, parent, false));
        // Holders are recycled, so the vote position is read from the holder at the moment of the
        // click rather than captured when it is created.
        holder.voteView.setOnClickListener(v -> {
            if (getListener() != null) {
                notifyVote(getListener(), holder.getLayoutPosition());
            }
        });
        // This is called once for each note holder, not on each bind.
        bindRowGesture(holder.itemView, holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NoteItem item = getItem(position);
        // This returns early when getItem gives null, or when the holder is not a note holder,
        // which is the case for the add row.
        if (item == null || !(holder instanceof NoteHolder)) {
            return;
        }
        NoteHolder noteHolder = (NoteHolder) holder;
        imageLoader.loadUrl(item.avatar).applyCircleCrop().into(noteHolder.avatarView);
        noteHolder.nameView.setText(item.nickname);
        noteHolder.contentView.setText(item.content);
        // A vote count of zero or less shows empty text rather than "0".
        noteHolder.voteView.setText(item.numVoteUp > 0 ? String.valueOf(item.numVoteUp) : "");
        // The selected state changes how the vote view looks when the current user has voted the
        // note up.
        noteHolder.voteView.setSelected(item.isVotedUp);
    }

    /**
     * Hooks the row's own gesture, which selects the row and hands its position to the listener.
     */
    protected abstract void bindRowGesture(View row, RecyclerView.ViewHolder holder);

    protected abstract void notifyAdd(L listener);

    protected abstract void notifyVote(L listener, int position);

    /**
     * Only one row is remembered at a time. Selecting another row replaces the stored reference.
     */
    protected final void selectRow(View row) {
        row.setSelected(true);
        selectedView = row;
    }

    /**
     * Unselects the row selected last.
     */
    protected final void unselectRow() {
        // selectedView is still null until some row has been selected.
        if (selectedView != null) {
            selectedView.setSelected(false);
        }
    }

    public static class NoteItem {
        public String id;
        public String avatar;
        public String nickname;
        public String content;
        public int numVoteUp;
        public boolean isVotedUp;
        public String userId;
        public int userIdInt;
    }

    static class NoteHolder extends RecyclerView.ViewHolder {
        final ImageView avatarView;
        final TextView nameView;
        final TextView contentView;
        final TextView voteView;

        /**
         * findViewById returns null for an id that is not in the inflated layout.
         */
        NoteHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.article_note_avatar);
            nameView = itemView.findViewById(R.id.article_note_nickname);
            contentView = itemView.findViewById(R.id.article_note_content);
            voteView = itemView.findViewById(R.id.article_note_vote);
        }
    }
}
