/*
 * Builds the row views for a topic detail list by overriding BaseAdapter's createRenderer, which
 * maps each integer view type to a renderer with its own layout. Views come from the inflater and
 * parent passed in and are never attached to the parent here. The adapter's listener type is
 * TopicRendererListener, which handles item clicks as well as topic link clicks.
 */
package app.reading.topic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.solvilix.news.R;
import com.solvilix.news.databinding.ItemTopicDetailHearderBinding;
import com.solvilix.news.databinding.ItemTopicDetailPromotionBinding;
import com.solvilix.news.reading.topic.renderer.PromotionViewHolder;
import com.solvilix.news.reading.topic.renderer.TipViewHolder;
import com.solvilix.news.reading.topic.renderer.TitleViewHolder;
import com.solvilix.news.reading.topic.renderer.TopicBookRenderer;
import com.solvilix.news.reading.topic.renderer.TopicCoverRenderer;
import com.solvilix.news.reading.topic.renderer.TopicDetailHeaderRenderer;

import recycler.BaseAdapter;
import recycler.BaseListAdapter;
import recycler.BaseViewHolder;
import recycler.ListItem;

public class TopicRendererAdapter extends BaseAdapter<TopicRendererAdapter.TopicRendererListener> {

    public TopicRendererAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseViewHolder<? extends ListItem, ? extends BaseListAdapter.ItemClickListener>
    createRenderer(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        // Types 1 and 4 wrap generated view binding classes, while the other types inflate a
        // layout and pass the bare View. Only types 1 to 6 are accepted; any other value throws
        // IllegalArgumentException naming the type.
        switch (viewType) {
            case 1:
                ItemTopicDetailHearderBinding binding = ItemTopicDetailHearderBinding.inflate(inflater, parent, false);
                return new TopicDetailHeaderRenderer(binding);
            case 2:
                View view = inflater.inflate(R.layout.item_topic_detail_group_line, parent, false);
                return new TitleViewHolder(view);
            case 3:
                View coverView = inflater.inflate(R.layout.item_topic_detail_intro_img, parent, false);
                return new TopicCoverRenderer(coverView);
            case 4:
                ItemTopicDetailPromotionBinding promotionBinding = ItemTopicDetailPromotionBinding.inflate(inflater, parent, false);
                return new PromotionViewHolder(promotionBinding);
            case 5:
                View topicView = inflater.inflate(R.layout.item_topic_detail_topic_book, parent, false);
                return new TopicBookRenderer(topicView);
            case 6:
                View tipView = inflater.inflate(R.layout.item_topic_detail_tip, parent, false);
                return new TipViewHolder(tipView);
            default:
                throw new IllegalArgumentException("unknown type:" + viewType);
        }
    }

    /**
     * Extends the base item click listener, so one listener covers both generic item clicks and
     * topic links.
     */
    public interface TopicRendererListener extends BaseListAdapter.ItemClickListener {

        /**
         * The link URL must not be null, per the annotation.
         */
        void onTopicLinkClick(@NonNull String linkUrl);

    }
}
