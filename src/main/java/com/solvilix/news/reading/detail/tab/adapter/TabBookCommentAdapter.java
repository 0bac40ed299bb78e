/*
 * Shows a list of book comments in a RecyclerView. onCreateItemViewHolder inflates a comment row,
 * and the holder binds its views through ButterKnife. onBindViewHolder fills that row from the
 * BookComment at the position: the avatar loads as a circle through the holder's own Glide request
 * manager, and the comment text is set up to collapse. The base adapter receives an empty-state
 * layout id.
 */
package com.solvilix.news.reading.detail.tab.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.solvilix.base.android.BaseRecyclerAdapter;
import com.solvilix.biz.common.glide.GlideRequestHelper;
import com.solvilix.news.R;
import com.solvilix.news.common.readingmodel.biz.BookComment;
import com.solvilix.ui.cview.ExpandableTextView;

public class TabBookCommentAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder, BaseRecyclerAdapter.OnItemClickListener, BookComment> {

    private Context context;
    private LayoutInflater inflater;

    public TabBookCommentAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Holders that are not a BookCommentViewHolder are left untouched, so any other row type
     * reaching this method binds nothing.
     */
    public void bindBookComment(BaseViewHolder holder, int position) {
        if (holder instanceof BookCommentViewHolder) {
            BookCommentViewHolder viewHolder = (BookCommentViewHolder) holder;
            BookComment bookComment = getItem(position);
            GlideRequestHelper.with(viewHolder.requestManager)
                    .into(viewHolder.ivAvatar)
                    .url(bookComment.avatarUrl)
                    .circle()
                    .start();
            // The comment collapses after four lines. Colours are read from resources on every
            // bind: one for the body, and one shared by the collapse and expand labels.
            viewHolder.etvComment.setMaxLineCount(4);
            viewHolder.etvComment.setContent(bookComment.content, false);
            viewHolder.etvComment.setTextColor(context.getResources().getColor(R.color.color_base_text2));
            viewHolder.etvComment.setCollapseLabelColor(context.getResources().getColor(R.color.color_base_text5));
            viewHolder.etvComment.setExpandLabelColor(context.getResources().getColor(R.color.color_base_text5));
            // The labels are the Chinese words for collapse and expand.
            viewHolder.etvComment.setCollapseLabel("收起");
            viewHolder.etvComment.setExpandLabel("展开");
            viewHolder.tvUsername.setText(bookComment.nickname);
            viewHolder.tvDate.setText(bookComment.commentDate);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes every holder reaching this method is a BaseViewHolder; any other holder
        // type would throw ClassCastException here.
        bindBookComment((BaseViewHolder) holder, position);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BookCommentViewHolder(inflater.inflate(R.layout.item_book_comment, parent, false));
    }

    @Override
    protected int getEmptyLayoutId() {
        return R.layout.layout_empty_comment;
    }

    public class BookCommentViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_username)
        TextView tvUsername;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.etv_comment)
        ExpandableTextView etvComment;

        private RequestManager requestManager;

        public BookCommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Glide.with(itemView) ties image requests to the lifecycle of whatever hosts the
            // row's view. Keeping one manager per holder lets every later bind reuse it.
            requestManager = Glide.with(itemView);
        }
    }

}
