/*
 * Renders a topic group on the recommend page: a header with title, description and total label,
 * above a horizontal list of topics from TopicListAdapter. bind stores the item's title for
 * tracking, fills the header and list, and installs a total-label listener that calls
 * onWordGroupToggled with the group id, title and the item's expanded flag. A topic tap passes the
 * product id, title and banner images to onWordsSelected, then tracks the click.
 */
package com.solvilix.news.home.reading.tab.recommend.renderers;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.news.R;
import com.solvilix.news.common.readingmodel.biz.Product;
import com.solvilix.news.common.readingmodel.biz.Topic;

import java.util.List;

import app.news.ui.TopicListAdapter;
import decoration.SpaceItemDecoration;
import app.reading.home.ReadingHomeAdapter;
import recycler.BaseListAdapter;
import recycler.BaseViewHolder;
import recycler.ListItem;
import app.reading.model.TopicItem;
import tracking.TrackHelper;

/**
 * 首页推荐页，话题
 */
public class TopicListRenderer extends BaseViewHolder<TopicListRenderer.TopicListItem, ReadingHomeAdapter.ReadingHomeView> {
    private final TopicListAdapter topicAdapter;
    private TextView titleView;
    private TextView descView;
    private TextView totalView;
    /**
     * Pixel size of margin4, used as the bottom margin when the bound item's hasBottomMargin is
     * set.
     */
    private final int itemBottomMargin;
    /**
     * Title of the most recently bound group, read by the topic click handler as the tracking
     * source. It stays null until bind has run.
     */
    private String sourceTitle;

    public TopicListRenderer(View view) {
        super(view);
        titleView = (TextView) findView(R.id.tv_title);
        descView = (TextView) findView(R.id.tv_desc);
        totalView = (TextView) findView(R.id.tv_total);
        itemBottomMargin = getContext().getResources().getDimensionPixelSize(R.dimen.margin4);
        RecyclerView topicList = (RecyclerView) findView(R.id.rv_topic_list);
        topicList.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        // Two items are prefetched when the outer list brings this nested horizontal list into
        // view.
        llm.setInitialPrefetchItemCount(2);
        topicList.setLayoutManager(llm);
        int leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.margin8);
        int rightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.margin7);
        // Vertical spacing reuses the margin7 value used for the right side.
        int verticalMargin = rightMargin;
        topicList.addItemDecoration(
                new SpaceItemDecoration(leftMargin, rightMargin, verticalMargin)
        );
        topicAdapter = new TopicListAdapter(getContext());
        topicList.setAdapter(topicAdapter);
        topicAdapter.setOnItemClickListener(new BaseListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ReadingHomeAdapter.ReadingHomeView listener = getListener();
                if (listener != null) {
                    // The adapter entry is cast to TopicItem and product.goods to Topic, so the
                    // list must hold TopicItem entries whose goods are Topic; a null entry ends
                    // the click without tracking.
                    TopicItem topicItem = (TopicItem) topicAdapter.getItem(position);
                    if (topicItem == null) {
                        return;
                    }
                    Product product = topicItem.product;
                    Topic topic = (Topic) product.goods;
                    listener.onWordsSelected(product.productId, topic.title, topic.bannerImgUrls);
                    TrackHelper.getInstance().trackBundleClick(topic.id, topic.title,
                            topicItem.product.freeForMembership, sourceTitle, "推荐");
                }
            }
        });
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void bind(TopicListItem item) {
        if (item == null) {
            return;
        }
        sourceTitle = item.title;
        titleView.setText(item.title);
        descView.setText(item.desc);
        // The total is written as a plain integer after the fixed prefix, e.g. 24 gives 全部24.
        totalView.setText(String.format("全部%d", item.total));
        topicAdapter.setData(item.topics);
        String groupId = item.groupId;
        String itemTitle = item.title;
        totalView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                ReadingHomeAdapter.ReadingHomeView listener = getListener();
                if (listener != null) {
                    // item.expanded is read when the tap happens, because the listener holds the
                    // item itself; groupId and itemTitle are the values captured at bind.
                    listener.onWordGroupToggled(groupId, itemTitle, item.expanded);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Layout params can be null before attachment; the cast relies on the parent providing
        // MarginLayoutParams.
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        if (lp != null) {
            ((ViewGroup.MarginLayoutParams) lp).bottomMargin = (item.hasBottomMargin ? itemBottomMargin : 0);
        }
    }

    public static class TopicListItem extends ListItem {
        public int total;
        public String title;
        public String desc;
        public String groupId;
        public String extra;
        public List<TopicItem> topics;
        public boolean hasBottomMargin;
        public boolean expanded;

        protected TopicListItem() {
            super(0);
        }
    }
}
