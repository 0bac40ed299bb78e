/*
 * Adapter for the grid of progress thumbnails: each item is a Data holding a chart type and its
 * points, and binding picks the color and name for that type. Items come from BaseRecyclerAdapter
 * through setData and getItem. Clicks are reported by position through its OnItemClickListener,
 * which MyProgressActivity maps back to its own list. Each view holder makes its tile square once,
 * after its first layout.
 */
package com.solvilix.news.myprogress;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.base.android.BaseRecyclerAdapter;
import com.solvilix.base.http.Model;
import com.solvilix.news.R;

import java.util.List;

public class NewsProgressAdapter extends BaseRecyclerAdapter<NewsProgressAdapter.ThumbnailViewHolder, BaseRecyclerAdapter.OnItemClickListener, NewsProgressAdapter.Data> {

    public NewsProgressAdapter(Context context) {
        super(context);
    }

    @Override
    public NewsProgressAdapter.ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_news_progress_thumbnail, parent, false);
        return new ThumbnailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NewsProgressAdapter.ThumbnailViewHolder viewHolder, int position) {
        // A null item leaves the holder showing what it was last bound to.
        Data data = getItem(position);
        if (data == null) {
            return;
        }
        viewHolder.chartView.setData(data.dataList);
        // The colors match the ones MyProgressActivity passes to the detail screen for the same
        // type.
        switch (data.chartType) {
            case 16:
                viewHolder.chartView.setColor(ContextCompat.getColor(context, R.color.color_fc4_orange));
                viewHolder.nameView.setText("文章数 >");
                break;
            case 32:
                viewHolder.chartView.setColor(ContextCompat.getColor(context, R.color.color_ea9_orange));
                viewHolder.nameView.setText("近期阅读速度 >");
                break;
            case 48:
                viewHolder.chartView.setColor(ContextCompat.getColor(context, R.color.color_ad9_green));
                viewHolder.nameView.setText("单词量 >");
                break;
            case 64:
                viewHolder.chartView.setColor(ContextCompat.getColor(context, R.color.color_8cd_blue));
                viewHolder.nameView.setText("激活单词量 >");
                break;
        }
    }

    /**
     * Extends Model like the detail screen's Data; dataList is handed on unchanged to that screen
     * when the tile is tapped.
     */
    public static class Data extends Model {
        // 16: 文章数, 32: 阅读速度, 48: 单词量, 64: 激活单词量
        public int chartType;
        public List<ProgressChartView.ChartPoint> dataList;
    }

    public class ThumbnailViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        private View thumbnailRoot;
        private TextView nameView;
        private ProgressChartView chartView;

        public ThumbnailViewHolder(View itemView) {
            super(itemView);
            thumbnailRoot = itemView.findViewById(R.id.thumbnail_root);
            nameView = (TextView) itemView.findViewById(R.id.thumbnail_name);
            chartView = (ProgressChartView) itemView.findViewById(R.id.thumbnail_chart);

            // Hidden until resized so the tile is not drawn at its unsquared height; the posted
            // work runs after the view is laid out, when a measured width exists. Because this is
            // in the constructor, it happens once per holder, not on each rebind.
            thumbnailRoot.setVisibility(View.INVISIBLE);
            thumbnailRoot.post(new Runnable() {
                @Override
                public void run() {
                    //测量完成后将高度设为宽度,使缩略图为正方形
                    ViewGroup.LayoutParams layoutParams = thumbnailRoot.getLayoutParams();
                    layoutParams.height = thumbnailRoot.getMeasuredWidth();
                    thumbnailRoot.setLayoutParams(layoutParams);
                    thumbnailRoot.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
