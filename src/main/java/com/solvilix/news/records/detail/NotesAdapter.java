/*
 * Shows the user's notes on one article in a list of fixed rows. updateItems swaps in a new set of
 * NoteItem entries and redraws every row. Each bind writes the paragraph as HTML, the note text,
 * the vote count and a pressed or plain vote icon, and hides the more text. A tap on edit passes
 * that row's paraId to whichever listener is set at tap time.
 */
package com.solvilix.news.records.detail;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.news.R;

import org.apache.commons.lang.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's notes on one article: the paragraph, the note and its votes. The edit button goes to
 * the listener with the note's paragraph id.
 */
public class NotesAdapter extends RecyclerView.Adapter<NotesAdapter.ViewHolder> {

    /**
     * Used only to get the inflater for new rows.
     */
    private final Context context;
    /**
     * The adapter's own list: updateItems copies entries into it, but the NoteItem objects are
     * shared with the caller.
     */
    private final List<NoteItem> items = new ArrayList<>();
    /**
     * May stay null; edit taps are then ignored.
     */
    private NoteActionListener listener;

    public NotesAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces all rows at once, so every visible row rebinds even when only one entry changed.
     */
    public void updateItems(List<NoteItem> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setNoteActionListener(NoteActionListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_record_detail_note, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NoteItem item = items.get(position);
        // trim turns null into null and defaultString turns that into "", so a missing paragraph
        // shows empty text instead of passing null to the HTML parser. Whitespace at both ends is
        // removed before parsing.
        holder.tvArticle.setText(Html.fromHtml(StringUtils.defaultString(StringUtils.trim(item.paraContent))));
        holder.tvContent.setText(item.content);
        holder.tvVoteNum.setText(String.valueOf(item.voteCount));
        holder.ivVote.setImageResource(item.voted ? R.drawable.icon_praise_press : R.drawable.icon_praise);
        // The more text is hidden on every row, whatever the layout's default is.
        holder.tvMore.setVisibility(View.GONE);
        // The listener field is read when the tap happens, so a listener set after binding still
        // gets it. The lambda keeps the item from this bind, so the paraId sent is that row's
        // paraId.
        holder.editView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onEditNote(item.paraId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds each view once when the row is inflated, so binds do no lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvArticle;
        final TextView tvContent;
        final TextView tvMore;
        final TextView tvVoteNum;
        final ImageView ivVote;
        final View editView;

        ViewHolder(View itemView) {
            super(itemView);
            tvArticle = itemView.findViewById(R.id.record_detail_note_article);
            tvContent = itemView.findViewById(R.id.record_detail_user_content);
            tvMore = itemView.findViewById(R.id.record_detail_note_more);
            tvVoteNum = itemView.findViewById(R.id.reading_note_num_vote);
            ivVote = itemView.findViewById(R.id.reading_note_vote_image);
            editView = itemView.findViewById(R.id.record_detail_user_content_edit);
        }
    }

    /**
     * One of the user's notes, with the paragraph it is written on.
     */
    public static class NoteItem {
        /**
         * noteId identifies the note; paraId identifies the paragraph it is on and is what an edit
         * tap reports.
         */
        public String noteId;
        public String paraId;
        public String paraContent;
        public String content;
        /**
         * Shown as the vote number; voted picks the pressed or plain icon.
         */
        public int voteCount;
        public boolean voted;
    }

    public interface NoteActionListener {
        void onEditNote(String paraId);

        void onDeleteNote(int position);
    }
}
