/*
 * Review tab page: shows the user's own review with its vote count, or an empty view. Edit, add
 * and vote taps are posted as bus events rather than handled here. It is driven from outside
 * through showReview, showEmpty and openWriteReview. The content layout starts hidden and becomes
 * visible only once showReview receives non-blank content.
 */
package com.solvilix.news.records.detail.view.impl;

import android.app.Activity;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvilix.biz.common.mvp.BaseMvpView;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.news.R;
import com.solvilix.news.records.detail.ReviewModel;
import com.solvilix.news.records.detail.event.AddNoteEvent;
import com.solvilix.news.records.detail.event.ReviewEditEvent;
import com.solvilix.news.records.detail.event.VoteEvent;
import com.solvilix.news.records.detail.view.RecordReviewView;
import com.solvilix.news.review.news.activity.WriteGalvoVioActivity;

import org.apache.commons.lang.StringUtils;

public class DetailReviewViewImpl extends BaseMvpView implements RecordReviewView {

    @BindView(R.id.record_detail_user_content_tag)
    TextView mTvTag;
    @BindView(R.id.record_detail_user_content)
    TextView mTvContent;
    @BindView(R.id.reading_note_num_vote)
    TextView mTvNumVote;
    @BindView(R.id.reading_note_vote_image)
    ImageView mIvVote;
    @BindView(R.id.record_detail_user_content_layout)
    View mLayoutUserContent;
    @BindView(R.id.records_detail_review_empty)
    View mViewEmpty;

    private View rootView;

    public DetailReviewViewImpl(Activity context) {
        super(context);
        // Inflated with a null parent; the pager attaches the root later.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_record_detail_review, null);
        ButterKnife.bind(this, rootView);

        // 不显示这个label
        mTvTag.setVisibility(View.GONE);
        // Stays hidden until showReview has content; the empty view keeps its layout visibility
        // until showReview or showEmpty sets it.
        mLayoutUserContent.setVisibility(View.GONE);
    }

    @OnClick(R.id.record_detail_user_content_edit)
    public void edit(View view) {
        EventBusUtils.post(new ReviewEditEvent());
    }

    /**
     * Posts the same AddNoteEvent as the notes page's add button and the detail header, so one
     * subscriber handles all three.
     */
    @OnClick(R.id.records_detail_review_add)
    public void clickAdd(View view) {
        EventBusUtils.post(new AddNoteEvent());
    }

    @OnClick(R.id.reading_note_vote_image)
    public void vote(View view) {
        EventBusUtils.post(new VoteEvent());
    }

    @Override
    public void showReview(ReviewModel model) {
        // A null model or blank content returns without changing any view, so content shown
        // earlier stays; showEmpty must be called on its own.
        if (model == null || StringUtils.isBlank(model.content)) {
            return;
        }
        // voted picks the pressed icon and orange text; otherwise the plain icon and green text
        // are used.
        if (model.voted) {
            mIvVote.setImageResource(R.drawable.icon_praise_press);
            mTvNumVote.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_f83_orange));
        } else {
            mIvVote.setImageResource(R.drawable.icon_praise);
            int color = ContextCompat.getColor(getActivity(), R.color.color_298_green_186_green);
            mTvNumVote.setTextColor(color);
        }
        mTvContent.setText(model.content);
        // The count is formatted with %d in the default locale, e.g. 12 shows as "12".
        mTvNumVote.setText(String.format("%d", model.voteCount));
        mViewEmpty.setVisibility(View.GONE);
        mLayoutUserContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        mViewEmpty.setVisibility(View.VISIBLE);
        mLayoutUserContent.setVisibility(View.GONE);
    }

    @Override
    public void openWriteReview(WriteGalvoVioActivity.ReviewArgs arg) {
        getActivity().startActivity(WriteGalvoVioActivity.createIntent(getActivity(), arg));
    }

    public View getRootView() {
        return rootView;
    }
}
