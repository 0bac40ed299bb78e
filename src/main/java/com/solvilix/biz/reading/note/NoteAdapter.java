/*
 * Binds note items into list rows and forwards row actions to an OnNoteActionListener.
 * onBindViewHolder fills each recycled row from a NoteItem and shows the edit control or the more
 * control depending on whether the note's user id matches the current user's. The inner view
 * holder wires clicks, long clicks and expand/collapse callbacks once per row, then looks the item
 * up again by layout position when they fire. Expanded content is remembered by note id in a set
 * that binding and the holders share, so a row that scrolls away and is rebound keeps its expanded
 * state. setAdmin changes which audit status shows the pending tip on the user's own notes.
 */
package com.solvilix.biz.reading.note;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.reading.R;
import com.solvilix.biz.reading.image.ImageLoader;
import com.solvilix.ui.cview.ExpandableTextView;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

import recycler.BaseListAdapter;

public class NoteAdapter
    extends BaseListAdapter<NoteAdapter.NoteViewHolder, BaseListAdapter.ItemClickListener, NoteAdapter.NoteItem> {

    /**
     * Loads each row's avatar with a placeholder and a circle crop.
     */
    private final ImageLoader imageLoader;
    /**
     * Bottom margin, in pixels, given to the content view when the row has no topic tag, so the
     * content keeps a gap above the footer.
     */
    private final int avatarMargin;

    /**
     * Changes the audit rule in onBindViewHolder; set it before binding, since rows already bound
     * are not redrawn by setAdmin.
     */
    private boolean isAdmin = false;

    /**
     * Receives every row action; each call site checks it for null, so an adapter with no listener
     * simply ignores taps.
     */
    private OnNoteActionListener listener;
    /**
     * Last row view that was long-pressed with a listener set; clearSelection unselects it.
     */
    private View selectedView;
    /**
     * Note ids whose content the user expanded. Keying by id rather than position keeps the state
     * right when rows shift; adding an id twice has no effect.
     */
    private Set<String> expandedIds = new HashSet<>();

    public NoteAdapter(Context context) {
        super(context);
        imageLoader = new ImageLoader(context);
        avatarMargin = context.getResources().getDimensionPixelSize(common.R.dimen.margin7);
    }

    /**
     * Empties the list and redraws everything; a null item list is left as is.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void clearAll() {
        if (getItems() == null) {
            return;
        }
        getItems().clear();
        notifyDataSetChanged();
    }

    public void clearSelection() {
        if (selectedView != null) {
            selectedView.setSelected(false);
        }
    }

    /**
     * Every visibility, margin and text set here has a value for both outcomes, because holders
     * are reused and would otherwise keep the previous row's state.
     */
    @Override
    public void onBindViewHolder(@NotNull NoteViewHolder holder, int position) {
        // A position with no item leaves the row showing whatever it was last bound to.
        final NoteItem item = getItem(position);
        if (item == null) {
            return;
        }

        // avatar
        imageLoader.loadUrl(item.avatarUrl)
            .placeholder(R.drawable.biz_reading_icon_avatar)
            .circleCrop()
            .into(holder.avatarView);

        holder.nameView.setText(item.userName);

        // content
        holder.contentView.setContent(item.content, expandedIds.contains(item.noteId));

        // The quote block is hidden for both null and "" quote text.
        if (TextUtils.isEmpty(item.quoteText)) {
            holder.quoteContainer.setVisibility(View.GONE);
        } else {
            holder.quoteContainer.setVisibility(View.VISIBLE);
            holder.quoteView.setText(item.quoteText);
        }

        // The "#" text is formatted even when topicName is empty or null, but the view is then
        // hidden, so that text is never shown.
        holder.selectedTagView.setText(String.format("#%s", item.topicName));
        // With no tag the content takes the avatar margin; with a tag the margin is reset to 0 so
        // a recycled row doesn't keep the gap.
        if (TextUtils.isEmpty(item.topicName)) {
            holder.selectedTagView.setVisibility(View.GONE);
            ((ViewGroup.MarginLayoutParams) holder.contentView.getLayoutParams()).bottomMargin = avatarMargin;
        } else {
            holder.selectedTagView.setVisibility(View.VISIBLE);
            ((ViewGroup.MarginLayoutParams) holder.contentView.getLayoutParams()).bottomMargin = 0;
        }

        // Passing 0 removes the member background from a recycled avatar.
        holder.avatarView.setBackgroundResource(item.isMember ? R.drawable.biz_reading_bg_shape_big_membership_avatar : 0);
        holder.crownView.setVisibility(item.isMember ? View.VISIBLE : View.GONE);

        // like
        if (item.voteCount > 0) {
            // A positive count is shown as its digits, e.g. 3 gives "3"; 0 or below shows no
            // number, leaving only the heart icon.
            holder.voteView.setText(String.valueOf(item.voteCount));
        } else {
            holder.voteView.setText("");
        }
        // The heart drawable sits on the right of the text and is red when liked, gray otherwise.
        holder.voteView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
            item.isLiked ? R.drawable.biz_reading_icon_red_heart : R.drawable.biz_reading_icon_gray_heart, 0);
        holder.voteView.setTextColor(ContextCompat.getColor(context,
            item.isLiked ? R.color.biz_reading_color_e55_red_832_red : common.R.color.color_base_text5));

        // edit
        if (TextUtils.equals(item.userId, UserHelper.getUserIdString(context))) {
            // Own note: shows edit and the gap, hides more. TextUtils.equals treats two nulls as
            // equal and a single null as unequal.
            holder.editView.setVisibility(View.VISIBLE);
            holder.moreView.setVisibility(View.GONE);
            holder.gapView.setVisibility(View.VISIBLE);

            // the in-audit tip is only shown on the user's own notes
            boolean pendingAudit = (item.auditStatus == 4 ||
                                    (isAdmin ? item.auditStatus == 2 : item.auditStatus == 1));
            // Status 4 shows the tip for everyone. Otherwise admins see it for status 2 and other
            // users for status 1; for example an admin's own note with status 1 shows no tip.
            holder.ugcTipView.setVisibility(pendingAudit ? View.VISIBLE : View.GONE);
        } else {
            // Someone else's note: more replaces edit, and the audit tip is always hidden.
            holder.editView.setVisibility(View.GONE);
            holder.moreView.setVisibility(View.VISIBLE);
            holder.gapView.setVisibility(View.GONE);
            holder.ugcTipView.setVisibility(View.GONE);
        }

        // Set again on every bind so the click sends the target id of the item bound now, not a
        // position looked up later.
        holder.moreView.setOnClickListener(new View.OnClickListener(){
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMoreClick(v, item.moreTargetId);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected NoteViewHolder onCreateViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the list attaches the row itself.
        return new NoteViewHolder(inflater.inflate(R.layout.biz_reading_item_reading_note, parent, false));
    }

    /**
     * Only affects rows bound after the call.
     */
    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public void setOnNoteActionListener(OnNoteActionListener listener) {
        this.listener = listener;
    }

    /**
     * Plain data for one row. tagId and tagName go to onTagClick, while topicName is what the row
     * displays.
     */
    public static class NoteItem {
        public String noteId;
        public String avatarUrl;
        public String userId;
        public String userName;
        public String content;
        public int voteCount;
        public boolean isLiked;

        // tag
        public String tagId;
        public String tagName;
        public String topicName;

        public String quoteText;
        public boolean isMember;
        public String moreTargetId;
        public int auditStatus;
    }

    /**
     * Callbacks that take a position expect the listener to read its own data at that index; the
     * others receive values copied from the NoteItem.
     */
    public interface OnNoteActionListener {
        void onEditClick(int position);
        void onVoteClick(int position);

        void onAvatarClick(String userId);
        void onTagClick(String tagId, String tagName);
        void onMoreClick(View anchor, String targetId);
        void onItemLongClick(int position);
    }

    /**
     * A non-static inner class, so it can reach the adapter's getItem, listener, expandedIds and
     * selectedView.
     */
    class NoteViewHolder
        extends BaseListAdapter.BaseViewHolder<BaseListAdapter.ItemClickListener>
        implements View.OnClickListener, ExpandableTextView.Callback, View.OnLongClickListener {
        private ImageView avatarView;
        private TextView nameView;
        private ExpandableTextView contentView;
        private TextView voteView;
        private View editView;
        private View quoteContainer;
        private TextView quoteView;
        private final TextView selectedTagView;
        private final View gapView;
        private View moreView;
        private final View crownView;
        private final View ugcTipView;

        /**
         * Listeners are attached once here rather than in onBindViewHolder; they resolve the
         * current item through getLayoutPosition when they fire.
         */
        NoteViewHolder(View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(R.id.reading_note_user_avatar);
            nameView = itemView.findViewById(R.id.reading_note_user_name);
            contentView = itemView.findViewById(R.id.reading_note_content);
            selectedTagView = itemView.findViewById(R.id.reading_note_selected_tag);
            voteView = itemView.findViewById(R.id.reading_note_num_vote);
            editView = itemView.findViewById(R.id.reading_note_edit);
            quoteContainer = itemView.findViewById(R.id.reading_note_quote_container);
            quoteView = itemView.findViewById(R.id.reading_note_quote);
            moreView = itemView.findViewById(R.id.reading_note_more);
            gapView = itemView.findViewById(R.id.reading_note_gap);
            crownView = itemView.findViewById(R.id.iv_crown);
            ugcTipView = itemView.findViewById(R.id.reading_note_ugc_in_audit_tip);

            voteView.setOnClickListener(this);
            editView.setOnClickListener(this);
            avatarView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            // Expand and collapse events come back through onExpand and onCollapse, which update
            // expandedIds.
            contentView.setCallback(this);
            selectedTagView.setOnClickListener(this);

            // The labels the expandable text shows for its collapse and expand actions.
            contentView.setCollapseLabel("收起");
            contentView.setExpandLabel("展开");
        }

        @Override
        public void onCollapse() {
            // Drops the id so that the next bind of this note shows it collapsed.
            NoteItem item = getItem(getLayoutPosition());
            if (item != null) {
                expandedIds.remove(item.noteId);
            }
        }

        @Override
        public void onExpand() {
            // Records the id so that setContent in onBindViewHolder shows this note expanded after
            // rebinding.
            NoteItem item = getItem(getLayoutPosition());
            if (item != null) {
                expandedIds.add(item.noteId);
            }
        }

        /**
         * Dispatches by view identity. Every path reports the click to the analytics helper
         * exactly once, which is why the early returns call it before leaving.
         */
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            if (view == voteView) {
                if (listener != null) {
                    listener.onVoteClick(getLayoutPosition());
                }
            } else if (view == editView) {
                if (listener != null) {
                    listener.onEditClick(getLayoutPosition());
                }
            } else if (view == avatarView) {
                // Avatar and tag clicks need the item's fields, so a missing item ends the handler
                // here.
                NoteItem item = getItem(getLayoutPosition());
                if (item == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (listener != null) {
                    // String.valueOf turns a null userId into the text "null".
                    listener.onAvatarClick(String.valueOf(item.userId));
                }
            } else if (view == selectedTagView) {
                NoteItem item = getItem(getLayoutPosition());
                if (item == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (listener != null) {
                    listener.onTagClick(item.tagId, item.tagName);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        /**
         * Returning true consumes the long press, so no click is delivered after it.
         */
        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onItemLongClick(getLayoutPosition());
                // Highlights the pressed row and remembers it for clearSelection; without a
                // listener the row is not highlighted.
                v.setSelected(true);
                selectedView = v;
            }
            return true;
        }
    }
}
