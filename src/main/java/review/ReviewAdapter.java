/*
 * Binds a RecyclerView list of ArticleReview items, each shown with the item_review layout.
 * onBindViewHolder fills in the avatar, nickname, membership crown, study time, expandable content
 * and vote count. ReviewHolder forwards avatar, nickname, vote, long-press and "more" clicks to
 * the ReviewActionListener set through setListener. reviewedIds keeps each review's expanded state
 * across recycling: the holder's ExpandableTextView callbacks update the set by review id, and
 * bind reads it back.
 */
package review;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.android.BaseRecyclerAdapter;
import com.solvilix.biz.common.glide.GlideRequestHelper;
import com.solvilix.news.R;
import com.solvilix.news.common.model.ArticleReview;
import com.solvilix.news.common.model.UserInfo;
import com.solvilix.ui.cview.ExpandableTextView;

import java.util.HashSet;
import java.util.Set;

import app.ext.CountFormatter;
import app.reading.ui.ReadTimeFormatter;

public class ReviewAdapter extends BaseRecyclerAdapter<ReviewAdapter.ReviewHolder, BaseRecyclerAdapter.Listener, ArticleReview> {

    public interface ReviewActionListener {
        void onUserClick(String userId);

        void onVoteClick(int adapterPosition);

        void onReportClick(View itemView, String reportUrl);

        void onItemLongClick(View view, int position);
    }

    private RequestManager imageRequests;
    private LayoutInflater inflater;
    private Context context;
    /**
     * May stay null; every call site checks it before use, so clicks are then ignored apart from
     * tracking.
     */
    private ReviewActionListener listener;
    // ids of reviews whose content is currently expanded
    private Set<String> reviewedIds = new HashSet<>();

    public ReviewAdapter(Activity activity) {
        super(activity);
        this.context = activity;
        this.inflater = LayoutInflater.from(activity);
        // Glide request manager tied to the activity's lifecycle; it is shared by all rows for
        // avatar loads and clears.
        this.imageRequests = Glide.with(activity);
    }

    @Override
    public void onBindViewHolder(ReviewHolder holder, final int position) {
        final ArticleReview review = getItem(position);
        // A null item returns early, which leaves the recycled holder showing whatever it was last
        // bound to.
        if (review == null) {
            return;
        }
        // The else branch resets every user-related view and clears any pending Glide load, so a
        // recycled row never shows a previous user's avatar, background or crown.
        if (review.userInfo != null) {
            GlideRequestHelper.with(imageRequests)
                    .placeholder(R.drawable.icon_avatar)
                    .into(holder.avatarView)
                    .url(review.userInfo.avatar)
                    .circle()
                    .start();
            holder.nicknameView.setText(review.userInfo.nickname);
            // Resource id 0 removes the background for non-members.
            holder.avatarView.setBackgroundResource(review.userInfo.isBigmember ? R.drawable.bg_shape_big_membership_avatar : 0);
            holder.crownView.setVisibility(review.userInfo.isBigmember ? View.VISIBLE : View.GONE);
        } else {
            imageRequests.clear(holder.avatarView);
            holder.avatarView.setImageResource(R.drawable.icon_avatar);
            holder.nicknameView.setText("");
            holder.avatarView.setBackgroundResource(0);
            holder.crownView.setVisibility(View.GONE);
        }
        holder.usedTimeView.setText(String.format("学习时长：%s", ReadTimeFormatter.formatMinutesAndSeconds(review.usedTime)));

        // The second argument restores the expanded state by review id, because the view itself is
        // reused for other reviews.
        holder.contentView.setContent(review.content, reviewedIds.contains(review.id));

        int voteUpCount = review.numVoteUp;
        // Counts of zero or below show empty text instead of "0"; positive counts go through
        // CountFormatter.
        holder.voteView.setText(voteUpCount > 0 ? CountFormatter.formatCount(voteUpCount) : "");
        holder.voteView.setSelected(review.isVotedUp);

        // Set on every bind so the listener captures this review and reports its own reportUrl.
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReportClick(v, review.reportUrl);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });
    }

    @Override
    public ReviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReviewHolder(inflater.inflate(R.layout.item_review, parent, false));
    }

    public void setListener(ReviewActionListener listener) {
        this.listener = listener;
    }

    /**
     * Non-static, so it can reach the adapter's listener, reviewedIds and getItem.
     */
    class ReviewHolder extends BaseRecyclerAdapter.Holder implements View.OnClickListener,
            ExpandableTextView.Callback, View.OnLongClickListener {

        private ImageView avatarView;
        private TextView nicknameView;
        private TextView usedTimeView;
        private ExpandableTextView contentView;
        private TextView voteView;
        private View moreView;
        private final View crownView;

        public ReviewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.id_iv_avatar);
            nicknameView = itemView.findViewById(R.id.id_tv_nickname);
            usedTimeView = itemView.findViewById(R.id.id_tv_used_time);
            contentView = itemView.findViewById(R.id.id_tv_content);
            voteView = itemView.findViewById(R.id.id_tv_vote);
            moreView = itemView.findViewById(R.id.id_iv_more);
            crownView = itemView.findViewById(R.id.iv_crown);

            avatarView.setOnClickListener(this);
            nicknameView.setOnClickListener(this);
            itemView.findViewById(R.id.id_tv_vote).setOnClickListener(this);

            // Content longer than four lines is collapsed, with the two labels for toggling; the
            // callbacks below record the toggle.
            contentView.setMaxLineCount(4);
            contentView.setCollapseLabel("收起");
            contentView.setExpandLabel("展开");
            contentView.setCallback(this);

            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onContentCollapsed() {
            // Resolves the review from the holder's current position when the callback fires, then
            // removes that review's id so later binds show it collapsed.
            reviewedIds.remove(ReviewAdapter.this.getItem(getItemPosition()).id);
        }

        @Override
        public void onContentExpanded() {
            reviewedIds.add(ReviewAdapter.this.getItem(getItemPosition()).id);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            int id = view.getId();
            // Avatar and nickname both lead to the user callback and the vote view leads to the
            // vote callback; any other view only gets tracked.
            if (id != R.id.id_iv_avatar && id != R.id.id_tv_nickname) {
                if (id == R.id.id_tv_vote && listener != null) {
                    listener.onVoteClick(getItemPosition());
                }
            } else {
                ArticleReview review = ReviewAdapter.this.getItem(getItemPosition());
                UserInfo userInfo = review.userInfo;
                // Skips the callback when the review has no user or no user id; the id is passed
                // as a string.
                if (userInfo != null && userInfo.id != null && listener != null) {
                    listener.onUserClick(String.valueOf(review.userInfo.id));
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onItemLongClick(v, getItemPosition());
            }
            // Always returns true, consuming the long press even when no listener is set.
            return true;
        }
    }
}
