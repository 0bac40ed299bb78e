/*
 * Renders one article review row: avatar, nickname, study time, collapsible content, vote count
 * and a more button, with crown and avatar background for big members. Taps on the avatar or
 * nickname, the vote count and the more button, and a long press on the row, go to the adapter's
 * ReviewListener with the user id, position and item, or report URL. A static set of review ids
 * records which reviews are expanded, so that state outlives recycling and rebinding. ReviewItem
 * copies what bind needs from an ArticleReview.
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

public class ReviewViewHolder extends BaseViewHolder<ReviewViewHolder.ReviewItem, ReviewMultiTypeAdapter.ReviewListener> {
    private final View crownView;
    private ImageView avatarView;
    private TextView nicknameView;
    private TextView usedTimeView;
    private ExpandableTextView contentView;
    private TextView voteView;
    private View moreView;
    private final ImageLoader imageLoader;
    //缓存展开的评论ID
    private static final Set<String> expandedIds = new HashSet<>();

    public ReviewViewHolder(View view, ImageLoader imageLoader) {
        super(view);
        this.imageLoader = imageLoader;
        avatarView = view.findViewById(R.id.id_iv_avatar);
        nicknameView = view.findViewById(R.id.id_tv_nickname);
        usedTimeView = view.findViewById(R.id.id_tv_used_time);
        contentView = view.findViewById(R.id.id_tv_content);
        voteView = view.findViewById(R.id.id_tv_vote);
        moreView = view.findViewById(R.id.id_iv_more);
        crownView = findView(R.id.iv_crown);

        // Content starts limited to four lines, with Chinese labels for the collapse and expand
        // toggles.
        contentView.setMaxLineCount(4);
        contentView.setCollapseLabel("收起");
        contentView.setExpandLabel("展开");
    }


    @Override public void bind(ReviewItem item) {
        imageLoader.loadUrl(item.avatar).placeholder(R.drawable.icon_avatar).applyCircleCrop().into(avatarView);
        nicknameView.setText(item.nickname);
        // Prefixes the minutes-and-seconds text with a fixed Chinese label meaning study time.
        usedTimeView.setText(String.format("学习时长：%s", ReadTimeFormatter.formatMinutesAndSecondsLong(item.usedTime)));
        crownView.setVisibility(item.isBigMember ? View.VISIBLE : View.GONE);
        // Resource 0 removes any member background left on a recycled holder by an earlier
        // big-member review.
        avatarView.setBackgroundResource(item.isBigMember ? R.drawable.bg_shape_big_membership_avatar : 0);
        final String reviewId = item.id;
        // Expanded state is read from expandedIds, so a review expanded earlier is shown expanded
        // again after scrolling back.
        contentView.setContent(item.content, expandedIds.contains(reviewId));

        // A count of zero or less shows empty text instead of a number; selected state reflects
        // whether the user has already voted.
        voteView.setText(item.voteUp > 0 ? CountFormatter.formatCount(item.voteUp) : "");
        voteView.setSelected(item.voted);
        // Copied into a final local so the click handlers pass the bound review's user id.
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

        voteView.setOnClickListener(new View.OnClickListener() {
            @Override @SensorsDataInstrumented public void onClick(View v) {
                ReviewMultiTypeAdapter.ReviewListener listener = getListener();
                if (listener != null) {
                    // getLayoutPosition is read when the tap happens, so it gives the row's
                    // position at that moment rather than at bind time.
                    listener.onItemAction(getLayoutPosition(), item);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        final String reportUrl = item.reportUrl;
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override @SensorsDataInstrumented public void onClick(View v) {

                ReviewMultiTypeAdapter.ReviewListener listener = getListener();
                if (listener != null) {
                    listener.onReportClick(v, reportUrl);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Returning true consumes the long press even when no listener is set.
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View v) {
                ReviewMultiTypeAdapter.ReviewListener listener = getListener();
                if (listener != null) {
                    listener.onItemLongClick(v, item);
                }
                return true;
            }
        });

        // Toggling by the user updates expandedIds, which the next bind of this review id reads
        // back.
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
     * Built from an ArticleReview; the constructor dereferences articleReview.userInfo, so that
     * must be non-null.
     */
    public static class ReviewItem extends ListItem {

        public String avatar;
        public String nickname;
        public long usedTime;
        public String content;
        public String id;
        public String reportUrl;
        public int voteUp;
        public boolean voted;
        public String userId;
        public boolean isBigMember;

        public ReviewItem(int viewType, @NonNull ArticleReview articleReview) {
            super(viewType);
            UserInfo user = articleReview.userInfo;
            this.avatar = user.avatar;
            this.nickname = user.nickname;
            this.usedTime = articleReview.usedTime;
            this.content = articleReview.content;
            this.id = articleReview.id;
            this.voteUp = articleReview.numVoteUp;
            this.voted = articleReview.isVotedUp;
            this.userId = articleReview.userId;
            this.reportUrl = articleReview.reportUrl;
            this.isBigMember = user.isBigmember;
        }
    }
}
