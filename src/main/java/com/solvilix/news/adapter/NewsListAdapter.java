/*
 * Binds article snippets to news list rows: title, summary, a level and word-count line, a
 * finished mark and an optional thumbnail. Data arrives through setNewsData, which refreshes the
 * view. getCount reports zero until then, so getView, which reads the list directly, is only
 * reached once a list is set. One typeface loaded from the app's assets in the constructor is
 * applied to every text field. setHolderData does all per-row binding on a holder cached in the
 * row's tag.
 */
package com.solvilix.news.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.solvilix.news.R;
import com.solvilix.news.model.ArticleSnippet;

import java.util.List;

public class NewsListAdapter extends BaseAdapter {

    private LayoutInflater inflator;
    private Typeface typeFace;
    private Context context;
    private List<ArticleSnippet> mListData;

    /**
     * Cached child views of one row, plus the id of the article that row currently shows.
     */
    public static class ViewHolder {
        public SmartImageView ivNewsImage;
        public TextView tvNewsTitle, tvNewsSummary, tvExtraInfo;
        public ImageView ivReadFinished;
        public int articleId;
    }

    public NewsListAdapter(Context context) {
        this.context = context;
        this.inflator = LayoutInflater.from(context);
        // Loading the font here, once per adapter, avoids reading the asset file for every row.
        typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/NotoSans-Regular.ttf");
    }

    public void setNewsData(List<ArticleSnippet> listData) {
        this.mListData = listData;
        this.notifyDataSetChanged();
    }

    @Override public int getCount() {
        return mListData != null ? mListData.size() : 0;
    }

    @Override public ArticleSnippet getItem(int pos) {
        return mListData != null ? mListData.get(pos) : null;
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(final int position, View convertView, ViewGroup parent) {
        // If we get a non-empty thumbnail URL from backend, set it and process image loading
        boolean hasImage = !mListData.get(position).thumbnail_small.equals("");
        ViewHolder holder;
        // New rows are inflated and their views looked up once; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflator.inflate(R.layout.item_news, null);
            holder.ivNewsImage = (SmartImageView) convertView.findViewById(R.id.ivNewsImage);
            holder.tvNewsTitle = (TextView) convertView.findViewById(R.id.tvNewsTitle);
            holder.tvNewsSummary = (TextView) convertView.findViewById(R.id.tvNewsSummary);
            holder.ivReadFinished = (ImageView) convertView.findViewById(R.id.ivFinished);
            holder.tvExtraInfo = (TextView) convertView.findViewById(R.id.tvExtraInfo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setHolderData(position, holder, hasImage);
        return convertView;
    }

    private void setHolderData(int position, ViewHolder holder, boolean hasImage) {
        holder.tvNewsTitle.setText(mListData.get(position).title_en);
        holder.tvNewsTitle.setTypeface(typeFace);
        holder.tvNewsSummary.setText(mListData.get(position).summary);
        holder.tvNewsSummary.setTypeface(typeFace);

        // The info line is built as level label plus grade, a bar, then word-count label plus
        // length. With grade 3 and length 450 it reads the level label, 3, " | ", the word-count
        // label and ": 450".
        String level = context.getResources().getString(R.string.item_level);
        String grade = mListData.get(position).grade_info;
        String wordcount = context.getResources().getString(R.string.wb_wordcount);
        wordcount += ": " + mListData.get(position).length;
        String extraInfo = level + grade + " | " + wordcount;
        holder.tvExtraInfo.setText(extraInfo);
        holder.tvExtraInfo.setTypeface(typeFace);
        // The article id is kept on the holder, which stays reachable from the row view through
        // its tag.
        holder.articleId = mListData.get(position).id;
        boolean isFinished = mListData.get(position).is_finished;
        // Each branch sets visibility explicitly because a recycled row may have shown the mark
        // for another article.
        if (isFinished) {
            Drawable img = context.getResources().getDrawable(R.drawable.ic_success);
            holder.ivReadFinished.setImageDrawable(img);
            holder.ivReadFinished.setVisibility(View.VISIBLE);
        } else {
            holder.ivReadFinished.setVisibility(View.GONE);
        }
        // With no thumbnail the image view is set to GONE rather than left empty, so it takes no
        // space in the row layout.
        if (hasImage) {
            holder.ivNewsImage.setVisibility(View.VISIBLE);
            holder.ivNewsImage.setImageUrl(mListData.get(position).thumbnail_small);
        } else {
            holder.ivNewsImage.setVisibility(View.GONE);
        }
    }

}
