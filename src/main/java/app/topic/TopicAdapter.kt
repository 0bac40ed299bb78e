/*
 * Shows topics as rows with a name over a background image and reports taps through the base
 * adapter's click listener. onBindViewHolder hands off to TopicViewHolder.bind. Because
 * TopicViewHolder is an inner class, it reads the item, context and listener from the adapter.
 */
package app.topic

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.news.R
import com.solvilix.news.common.model.TopicsBean
import com.solvilix.news.databinding.ItemTopicSegmentBinding
import com.solvilix.news.misc.image.ImageLoader
import recycler.BaseListAdapter

class TopicAdapter(context: Context) : BaseListAdapter<TopicAdapter.TopicViewHolder, BaseListAdapter.ItemClickListener,
        TopicsBean>(context) {

    override fun onBindViewHolder(holder: TopicViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateItemViewHolder(layoutInflater: LayoutInflater, viewGroup: ViewGroup, viewType: Int): TopicViewHolder {
        val binding = ItemTopicSegmentBinding.inflate(layoutInflater, viewGroup, false)
        return TopicViewHolder(binding)
    }

    inner class TopicViewHolder(private val binding: ItemTopicSegmentBinding) :
            BaseListAdapter.BaseViewHolder<ItemClickListener>(binding.root) {

        fun bind(position: Int) {
            // A position with no item leaves the row as it was.
            val topic = getItem(position) ?: return
            binding.tvTopicName.text = topic.name
            // A null or empty URL loads the default drawable, center-cropped. Otherwise the URL
            // loads blurred, with the default drawable as placeholder.
            if (topic.background_url.isNullOrEmpty()){
                ImageLoader(getContext()).loadResource(R.drawable.bg_topic_default).applyCenterCrop().into(binding.ivTopicBg)
            }else{
                ImageLoader(getContext()).loadUrl(topic.background_url).blur(40,1).placeholder(R.drawable.bg_topic_default).into(binding.ivTopicBg)
            }
            // The listener is replaced on every bind and captures the position at bind time. When
            // no click listener is set, the tap is only tracked.
            binding.root.setOnClickListener {
                getItemClickListener()?.onItemClick(position)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

}
