/*
 * Renders a review row with avatar, nickname, study time, collapsible content, vote count, an edit
 * button and an audit tip shown for some statuses. Edit taps send the item and its content to
 * onCommentAction, vote taps send the current layout position and item to onCommentVote, and
 * avatar or nickname taps send the user id to onUserClick. Expansion state is kept in a static set
 * keyed by review id, separate from the one ReviewViewHolder keeps. UgcReviewItem copies fields
 * from an ArticleReview together with a position supplied by the caller.
 */
package news.review2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.news.R;
import com.solvilix.news.common.model.ArticleReview;
import com.solvilix.news.common.model.UserInfo;
import com.solvilix.news.misc.image.ImageLoader;
import com.solvilix.ui.cview.ExpandableTextView;

import java.util.HashSet;
import java.util.Set;

import app.ext.CountFormatter;
import app.reading.ui.ReadTimeFormatter;
import recycler.BaseViewHolder;
import recycler.ListItem;
import review.ReviewMultiTypeAdapter;

public class UgcReviewViewHolder extends BaseViewHolder<UgcReviewViewHolder.UgcReviewItem, ReviewMultiTypeAdapter.ReviewListener> {
    private final View auditTipView;
    private final View crownView;
    private ImageView avatarView;
    private TextView nicknameView;
    private TextView usedTimeView;
    private ExpandableTextView contentView;
    private TextView voteView;
    private View editView;
    private final ImageLoader imageLoader;

    //缓存展开的评论ID
    private static final Set<String> expandedIds = new HashSet<>();


    /**
     * expandedIds is shared by all holders, so expansion is remembered whichever holder binds a
     * review.
     */
    public UgcReviewViewHolder(View view, ImageLoader imageLoader) {
        super(view);
        this.imageLoader = imageLoader;
        avatarView = view.findViewById(R.id.id_iv_avatar);
        nicknameView = view.findViewById(R.id.id_tv_nickname);
        usedTimeView = view.findViewById(R.id.id_tv_used_time);
        contentView = view.findViewById(R.id.id_tv_content);
        voteView = view.findViewById(R.id.id_tv_vote);
        editView = view.findViewById(R.id.id_iv_edit);
        crownView = findView(R.id.iv_crown);
        // The audit tip is looked up once here and shown or hidden in bind.
        auditTipView = view.findViewById(R.id.layout_ugc_in_audit_tip);
    }


    @Override public void bind(UgcReviewItem item) {
        imageLoader.loadUrl(item.avatarUrl).placeholder(R.drawable.icon_avatar).applyCircleCrop().into(avatarView);
        nicknameView.setText(item.nickname);
        usedTimeView.setText(String.format("学习时长：%s", ReadTimeFormatter.formatMinutesAndSecondsLong(item.usedTime)));
        final String reviewId = item.id;
        // Restores expansion from the shared set; a review id never expanded starts collapsed.
        contentView.setContent(item.content, expandedIds.contains(reviewId));
        crownView.setVisibility(item.isBigMember ? View.VISIBLE : View.GONE);
        // Resource 0 clears the member background a recycled holder may still have.
        avatarView.setBackgroundResource(item.isBigMember ? R.drawable.bg_shape_big_membership_avatar : 0);
        // Captured at bind time, so the edit handler passes the content that was shown even if
        // item.content is reassigned later.
        final String content = item.content;

        // A count of zero or less shows empty text; selected state marks whether the user already
        // voted.
        voteView.setText(item.voteUp > 0 ? CountFormatter.formatCount(item.voteUp) : "");
        voteView.setSelected(item.voted);
        // Status 1 or 4 shows the tip and any other value hides it, so a recycled row never keeps
        // a stale tip.
        boolean showAuditTip = item.status == 4 || item.status == 1;
        auditTipView.setVisibility(showAuditTip ? View.VISIBLE : View.GONE);
        final String userId = item.userId;

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override @SensorsDataInstrumented public void onClick(View v) {
                ReviewMultiTypeAdapter.ReviewListener listener = getListener();
                if (listener != null) {
                    listener.onUserClick(userId);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        nicknameView.setOnClickListener(new View.OnClickListener() {
            @Override @SensorsDataInstrumented public void onClick(View v) {
                ReviewMultiTypeAdapter.ReviewListener listener = getListener();
                if (listener != null) {
                    listener.onUserClick(userId);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        editView.setOnClickListener(new View.OnClickListener() {
            @Override @SensorsDataInstrumented public void onClick(View v) {
                ReviewMultiTypeAdapter.ReviewListener listener = getListener();
                if (listener != null) {
                    // Passes the whole item together with the content string captured at bind.
                    listener.onCommentAction(item, content);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        voteView.setOnClickListener(new View.OnClickListener() {
            @Override @SensorsDataInstrumented public void onClick(View v) {
                ReviewMultiTypeAdapter.ReviewListener listener = getListener();
                if (listener != null) {
                    // The position is read at tap time, so it matches where the row currently sits
                    // in the list.
                    listener.onCommentVote(getLayoutPosition(), item);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The user's toggles add or remove this review's id, and the next bind of the same id
        // reads it back.
        contentView.setCallback(new ExpandableTextView.ExpandCallback() {
            @Override public void onCollapse() {
                //当前需要展示折叠的文字
                expandedIds.remove(reviewId);
            }

            @Override public void onExpand() {
                //当前需要展示展开的文字,记录文字id
                expandedIds.add(reviewId);
            }
        });
    }


    /**
     * Built from an ArticleReview whose userInfo must be non-null; position is stored from the
     * caller but bind never reads it.
     */
    public static class UgcReviewItem extends ListItem {
        public String avatarUrl; //头像
        public String nickname; //昵称
        public long usedTime; //学习时长
        public String content; //评论
        public String id;
        public int voteUp;
        public boolean voted;
        public String userId;
        public int position;
        public boolean isBigMember;
        /**
         * Raw status code from the review; bind only tests it against 1 and 4.
         */
        public int status;

        public UgcReviewItem(int viewType, @NonNull ArticleReview articleReview, int position) {
            super(viewType);
            UserInfo user = articleReview.userInfo;
            this.avatarUrl = user.avatar;
            this.nickname = user.nickname;
            this.usedTime = articleReview.usedTime;
            this.content = articleReview.content;
            this.id = articleReview.id;
            this.voteUp = articleReview.numVoteUp;
            this.voted = articleReview.isVotedUp;
            this.userId = articleReview.userId;
            this.position = position;
            this.isBigMember = user.isBigmember;
            this.status = articleReview.status;
        }
    }
}
