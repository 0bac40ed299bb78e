/*
 * Renders one section of the membership page: a title, a description, a "全部N" count link and a
 * horizontal strip of topic cards. The constructor sets up the horizontal RecyclerView, its
 * adapter and the card click handler once per holder. bind copies a TopicSection into the views,
 * stores the section title and replaces the strip's items. Card clicks and count-link clicks go to
 * whatever listener getListener returns at click time. Card clicks are also reported to
 * TrackHelper together with the stored section title.
 */
package app.ralrevel;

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

import decoration.SpaceItemDecoration;
import recycler.BaseListAdapter;
import recycler.BaseViewHolder;
import recycler.ListItem;
import membership.page.MembershipPageAdapter;
import app.news.ui.TopicListAdapter;
import app.reading.model.TopicItem;
import tracking.TrackHelper;

public class TopicListViewHolder extends BaseViewHolder<TopicListViewHolder.TopicSection, MembershipPageAdapter.MembershipPageListener> {

    private TextView titleView;
    private TextView descView;
    private TextView totalView;

    private final TopicListAdapter listAdapter;

    /**
     * Assigned in bind and read by the card click handler, so a card click reports the title of
     * the section most recently bound to this holder.
     */
    private String title;
    /**
     * Bottom margin in pixels, read once here and applied in bind only to sections whose
     * hasBottomMargin is set.
     */
    private final int itemMargin;

    public TopicListViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) findView(R.id.tv_title);
        descView = (TextView) findView(com.arialyy.aria.R.id.tv_desc);
        totalView = (TextView) findView(R.id.tv_total);
        itemMargin = getContext().getResources().getDimensionPixelSize(com.arialyy.aria.R.dimen.margin4);
        RecyclerView recyclerView = (RecyclerView) findView(R.id.rv_topic_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        int spaceSmall = getContext().getResources().getDimensionPixelSize(com.arialyy.aria.R.dimen.margin7);
        int spaceLarge = getContext().getResources().getDimensionPixelSize(com.arialyy.aria.R.dimen.margin7);
        recyclerView.addItemDecoration(new SpaceItemDecoration(spaceSmall, spaceLarge, spaceLarge));
        listAdapter = new TopicListAdapter(getContext());
        recyclerView.setAdapter(listAdapter);
        // Registered only once, so the handler looks up the item by position at click time; it
        // therefore sees the items from the latest bind, not the ones present when the holder was
        // created.
        listAdapter.setItemClickListener(new BaseListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                MembershipPageAdapter.MembershipPageListener listener = getListener();
                // Returns before the tracking call, so a click made while no listener is attached
                // is not tracked either.
                if (listener == null) {
                    return;
                }
                TopicItem topicItem = listAdapter.getItem(position);
                if (topicItem == null) {
                    return;
                }
                final Product product = topicItem.product;
                // Assumes every card's product carries a Topic as goods; any other type throws
                // ClassCastException here.
                final Topic topic = (Topic) product.goods;
                listener.onTopicClick(product.productId, topic.title, topic.bannerImgUrls);
                TrackHelper.getInstance()
                        .trackBundleClick(topic.id, topic.title, topicItem.product.freeForMembership, title, "畅读会员专区");
            }
        });
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void bind(TopicSection item) {
        if (item == null) {
            return;
        }
        // Kept in a field because the constructor's click handler cannot capture per-bind values.
        title = item.title;
        titleView.setText(title);
        descView.setText(item.desc);
        // Formats with the default locale, which the lint suppression on this method allows; for
        // example, totalCount 12 gives "全部12".
        totalView.setText(String.format("全部%d", item.totalCount));
        listAdapter.setItems(item.topics);
        final String linkUrl = item.linkUrl;
        final String listName = item.title;
        // A new listener is set on each bind and replaces the previous one, so the "more" click
        // always carries this section's linkUrl and title.
        totalView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MembershipPageAdapter.MembershipPageListener listener = getListener();
                if (listener != null) {
                    listener.onMoreClick(linkUrl, listName);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // Layout params can be null before the row is attached; when present, the cast requires
        // the parent to supply MarginLayoutParams.
        if (layoutParams != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            // Explicitly reset to 0 when the flag is false, so a recycled holder does not keep the
            // margin from an earlier section.
            marginLayoutParams.bottomMargin = item.hasBottomMargin ? itemMargin : 0;
        }
    }

    /**
     * Row model for this holder. bind reads title, desc, totalCount, topics, linkUrl and
     * hasBottomMargin; the view type passed in selects this holder.
     */
    public static class TopicSection extends ListItem {

        public String title;
        public String desc;
        public String linkUrl;
        public int totalCount;
        public int startIndex;
        public int spacing;
        public List<TopicItem> topics;
        public String moreUrl;
        public boolean hasBottomMargin;

        public TopicSection(int viewType) {
            super(viewType);
        }
    }
}
