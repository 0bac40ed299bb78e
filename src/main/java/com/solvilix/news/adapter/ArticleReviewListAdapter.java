/*
 * Feeds a list view with article reviews, each row showing the reviewer's avatar, nickname,
 * reading time, text and vote count. The list is swapped in through setReviewList, which also
 * refreshes the view; until then the adapter reports zero rows. Avatar taps are handled here by
 * opening the reviewer's profile. Vote taps are passed as a row position to the Callback given at
 * construction.
 */
package com.solvilix.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilix.community.activity.UserProfileActivity;
import com.solvilix.news.R;
import com.solvilix.news.model.ArticleReview;
import com.solvilix.news.model.Author;
import com.solvilix.widget.RoundImageView;

import java.util.List;

public class ArticleReviewListAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;
    private List<ArticleReview> mReviewList;
    private LayoutInflater mInflater;
    /**
     * Receives vote taps; the adapter changes no vote state itself, so a row's icon and count
     * change only when its data is rebound.
     */
    private Callback mCallback;

    public ArticleReviewListAdapter(Context context, Callback callback) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mCallback = callback;
    }

    public void setReviewList(List<ArticleReview> reviewList) {
        mReviewList = reviewList;
        this.notifyDataSetChanged();
    }

    @Override public int getCount() {
        return mReviewList != null ? mReviewList.size() : 0;
    }

    @Override public ArticleReview getItem(int pos) {
        return mReviewList != null ? mReviewList.get(pos) : null;
    }

    @Override public long getItemId(int position) {
        return 0;
    }

    @Override public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are inflated once and their child views cached in a ViewHolder on the tag, so
        // recycled rows skip the findViewById calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_article_review, null);
            viewHolder.avatar = (RoundImageView) convertView.findViewById(R.id.avatar);
            viewHolder.nickname = (TextView) convertView.findViewById(R.id.nickname);
            viewHolder.timeCost = (TextView) convertView.findViewById(R.id.time_cost);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder.numVote = (TextView) convertView.findViewById(R.id.num_vote);
            viewHolder.voteImage = (ImageView) convertView.findViewById(R.id.vote_image);
            convertView.setTag(viewHolder);
        }
        viewHolder = (ViewHolder) convertView.getTag();
        if (getItem(position) != null) {
            ArticleReview review = getItem(position);
            viewHolder.avatar.setImageUrl(review.user.avatar);
            // The Author is stored on the avatar view so onClick can open the profile without
            // knowing which row was tapped.
            viewHolder.avatar.setTag(review.user);
            viewHolder.avatar.setOnClickListener(this);
            viewHolder.nickname.setText(review.user.nickname);
            viewHolder.timeCost.setText(getReviewCostTime(review.usedTime));
            viewHolder.content.setText(review.review);
            // A zero or negative count shows blank text rather than 0.
            if (review.numVote > 0) {
                viewHolder.numVote.setText(review.numVote + "");
            } else {
                viewHolder.numVote.setText("");
            }
            // Both branches set the icon and the text colour because a recycled row may still
            // carry the other vote state.
            if (review.isVoted) {
                viewHolder.voteImage.setImageResource(R.drawable.icon_praise_press);
                viewHolder.numVote
                        .setTextColor(mContext.getResources().getColor(R.color.sn_vote_up_text));
            } else {
                viewHolder.voteImage.setImageResource(R.drawable.icon_praise);
                viewHolder.numVote
                        .setTextColor(mContext.getResources().getColor(R.color.common_green));
            }
            // The position is read back from the tag at click time, so the callback gets the row
            // this view was last bound to.
            viewHolder.voteImage.setTag(position);
            viewHolder.voteImage.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    mCallback.voteReview((Integer) v.getTag());
                }
            });
        }
        return convertView;
    }

    /**
     * Only the avatar views are given this listener, and the tag read here is the Author stored on
     * them in getView.
     */
    @Override public void onClick(View v) {
        if (v.getId() == R.id.avatar) {
            Author user = (Author) v.getTag();
            Intent intent =
                    UserProfileActivity.createIntent(mContext, user.avatar, user.nickname,
                            user.username, user.id);
            mContext.startActivity(intent);
        }
    }

    /**
     * Formats a count of seconds as the label followed by minutes and seconds. For example, 125
     * gives minute 2 and second 5, so the text ends in 2分5秒. Zero or negative time yields an empty
     * string, so the row shows no reading time.
     */
    private String getReviewCostTime(long usedTime) {
        String costTime = "阅读时间：";
        if (usedTime <= 0L) {
            costTime = "";
        } else {
            int minute = (int) (usedTime / 60);
            int second = (int) (usedTime % 60);
            costTime += minute + "分";
            costTime += second + "秒";
        }
        return costTime;
    }

    private class ViewHolder {
        public RoundImageView avatar;
        public TextView nickname;
        public TextView timeCost;
        public TextView content;
        public TextView numVote;
        public ImageView voteImage;
    }

    public interface Callback {
        public void voteReview(int position);
    }

}
