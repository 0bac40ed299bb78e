/*
 * Shows a list of DetailNote rows in a RecyclerView, each with HTML article text, the user's note,
 * a vote count with an icon, and edit and more controls. setNotes replaces the data,
 * onBindViewHolder fills a holder, and bindExpandState picks how the article is truncated from
 * three position-keyed maps. Holder clicks either change that state or report vote and edit to the
 * NoteActionListener. Because the maps are keyed by adapter position and never cleared, a state
 * recorded for one position carries over to any note later bound there.
 */
package com.solvilix.news.records.detail;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.news.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class DetailNoteAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<DetailNote> notes = new ArrayList<>();


    /**
     * A position sits in at most one of these two maps: setNoteExpanded adds it to one and removes
     * it from the other.
     */
    private Map<Integer, Boolean> expandedNotes = new HashMap<>();
    private Map<Integer, Boolean> collapsedNotes = new HashMap<>();
    // Tracks whether a note was already processed to apply the collapsed logic.
    private Map<Integer, Boolean> initializedPositions = new HashMap<>();

    private NoteActionListener actionListener;

    /**
     * Copies the entries into the adapter's own list and redraws every row; the position maps keep
     * their contents.
     */
    public void setNotes(List<DetailNote> notes) {
        this.notes.clear();
        this.notes.addAll(notes);
        notifyDataSetChanged();
    }

    public DetailNoteAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_record_detail_note, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        DetailNote note = notes.get(position);
        // A null entry skips all binding, so the row keeps whatever a recycled holder last showed.
        if (note != null) {
            // Cached on the holder so the click handlers can report the position and note id
            // without reading the list.
            vh.position = position;
            vh.noteId = note.id;
            //note lead text
            vh.tvArticle.setTypeface(FontUtils.getTypeface(context, "NotoSans-Regular.ttf"));
            vh.tvArticle.setText(Html.fromHtml(StringUtils.trim(note.article)));

            vh.tvVoteNum.setText(String.format("%d", note.voteNum));
            // A voted note gets the pressed icon with an orange count, otherwise the plain icon
            // with a green count.
            if (note.voted) {
                vh.ivVote.setImageResource(R.drawable.icon_praise_press);
                vh.tvVoteNum.setTextColor(context.getResources().getColor(R.color.color_f83_orange));
            } else {
                vh.ivVote.setImageResource(R.drawable.icon_praise);
                vh.tvVoteNum.setTextColor(context.getResources().getColor(R.color.color_298_green_186_green));
            }
            Object[] params = new Object[]{position, vh.tvArticle};
            vh.tvMore.setTag(params);
            bindExpandState(vh.tvArticle, vh.tvMore, position);
            vh.tvNoteContent.setText(note.content);
        }


    }

    /**
     * true limits the text to three lines ending in an ellipsis and shows the more view; false
     * lifts the line limit and removes the more view from layout.
     */
    private void applyCollapsed(TextView textView, View moreView, boolean isCollapsed) {
        if (isCollapsed) {
            textView.setMaxLines(3);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            moreView.setVisibility(View.VISIBLE);
        } else {
            textView.setMaxLines(Integer.MAX_VALUE);
            textView.setEllipsize(null);
            moreView.setVisibility(View.GONE);
        }
    }

    /**
     * Passing true applies the three-line truncated layout with the more view shown and records
     * the position in expandedNotes. Passing false shows every line, hides the more view and
     * records the position in collapsedNotes.
     */
    final void setNoteExpanded(TextView textView, View moreView, int position, boolean expanded) {
        applyCollapsed(textView, moreView, expanded);
        if (expanded) {
            if (!expandedNotes.containsKey(position)) {
                expandedNotes.put(position, true);
            }
            collapsedNotes.remove(position);

        } else {
            if (!collapsedNotes.containsKey(position)) {
                collapsedNotes.put(position, true);
            }
            expandedNotes.remove(position);
        }
    }

    private void bindExpandState(final TextView textView, final View moreView, final int position) {
        // A recorded state wins. With none, only the first bind of a position shows the full text
        // and queues a LineCountChecker on the text view's message queue, so later binds of that
        // position without a recorded state change nothing here.
        if (expandedNotes.containsKey(position)) {
            setNoteExpanded(textView, moreView, position, true);
        } else if (collapsedNotes.containsKey(position)) {
            setNoteExpanded(textView, moreView, position, false);
        } else {
            if (!initializedPositions.containsKey(position)) {
                applyCollapsed(textView, moreView, false);
                textView.post(new LineCountChecker(this, textView, moreView, position));
                initializedPositions.put(position, true);
            }
        }
    }

    @Override
    public int getItemCount() {
        return notes == null ? 0 : notes.size();
    }

    /**
     * Holds the row's views plus the position and note id that onBindViewHolder caches for the
     * click handlers.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private long noteId;
        private int position;
        @Bind(R.id.record_detail_note_article)
        TextView tvArticle;
        @Bind(R.id.record_detail_user_content)
        TextView tvNoteContent;
        @Bind(R.id.record_detail_note_more)
        TextView tvMore;
        @Bind(R.id.reading_note_num_vote)
        TextView tvVoteNum;
        @Bind(R.id.reading_note_vote_image)
        ImageView ivVote;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.record_detail_note_more)
        public void more(View view) {
            // Tapping more calls setNoteExpanded with false, which shows the whole article, hides
            // this view and files the position under collapsedNotes.
            setNoteExpanded(tvArticle, view, position, false);
        }

        @OnClick(R.id.reading_note_vote_image)
        public void vote(View view) {
            // Without a listener the tap is ignored; vote reports the cached position, while edit
            // reports the note id.
            if (null != actionListener) {
                actionListener.onVote(position);
            }
        }

        @OnClick(R.id.record_detail_user_content_edit)
        public void edit(View view) {
            if (null != actionListener) {
                actionListener.onEdit(noteId);
            }
        }
    }

    public interface NoteActionListener {
        void onVote(int postion);

        void onEdit(long id);
    }

    public void setActionListener(NoteActionListener actionListener) {
        this.actionListener = actionListener;
    }
}
