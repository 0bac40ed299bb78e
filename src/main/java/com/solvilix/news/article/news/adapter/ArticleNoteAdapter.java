package com.solvilix.news.article.news.adapter;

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
 * Rows of an article paragraph's notes: avatar, name, content and the vote count. With no notes
 * the list shows one row that asks for a note. A long-pressed row stays selected until
 * clearSelection.
 */
public class ArticleNoteAdapter extends BaseListAdapter<RecyclerView.ViewHolder, ArticleNoteAdapter.Listener, ArticleNoteAdapter.NoteItem> {

    private static final int TYPE_NOTE = 0;
    private static final int TYPE_ADD = 1;

    private final ImageLoader imageLoader;
    private View selectedView;

    public ArticleNoteAdapter(Context context) {
        super(context);
        imageLoader = new ImageLoader(context);
    }

    @Override
    public int getItemCount() {
        return getItems().isEmpty() ? 1 : getItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItems().isEmpty() ? TYPE_ADD : TYPE_NOTE;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADD) {
            View view = inflater.inflate(R.layout.item_article_note_add, parent, false);
            view.setOnClickListener(v -> {
                if (getListener() != null) {
                    getListener().onAddNoteClick();
                }
            });
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return new NoteHolder(inflater.inflate(R.layout.item_article_note, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NoteItem item = getItem(position);
        if (item == null || !(holder instanceof NoteHolder)) {
            return;
        }
        NoteHolder noteHolder = (NoteHolder) holder;
        imageLoader.loadUrl(item.avatar).applyCircleCrop().into(noteHolder.avatarView);
        noteHolder.nameView.setText(item.nickname);
        noteHolder.contentView.setText(item.content);
        noteHolder.voteView.setText(item.numVoteUp > 0 ? String.valueOf(item.numVoteUp) : "");
        noteHolder.voteView.setSelected(item.isVotedUp);
    }

    /**
     * Unselects the row long-pressed last, once its menu has closed.
     */
    public void clearSelection() {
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

    public interface Listener {
        void onVoteClick(int position);

        void onAddNoteClick();

        void onItemLongClick(int position);
    }

    class NoteHolder extends RecyclerView.ViewHolder {
        final ImageView avatarView;
        final TextView nameView;
        final TextView contentView;
        final TextView voteView;

        NoteHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.article_note_avatar);
            nameView = itemView.findViewById(R.id.article_note_nickname);
            contentView = itemView.findViewById(R.id.article_note_content);
            voteView = itemView.findViewById(R.id.article_note_vote);
            voteView.setOnClickListener(v -> {
                if (getListener() != null) {
                    getListener().onVoteClick(getLayoutPosition());
                }
            });
            itemView.setOnLongClickListener(v -> {
                if (getListener() != null) {
                    v.setSelected(true);
                    selectedView = v;
                    getListener().onItemLongClick(getLayoutPosition());
                }
                return true;
            });
        }
    }
}
