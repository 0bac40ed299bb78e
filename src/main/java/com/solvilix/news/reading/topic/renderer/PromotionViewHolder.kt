/*
 * Shows a promotion card in the topic renderer list. The background image is loaded from the
 * promotion's URL list through a Glide request manager, and the title and description are copied
 * into text views.
 */
package com.solvilix.news.reading.topic.renderer

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.solvilix.biz.common.glide.GlideRequestHelper
import com.solvilix.news.common.readingmodel.biz.Promotion
import com.solvilix.news.databinding.ItemTopicDetailPromotionBinding
import recycler.BaseViewHolder
import recycler.ListItem
import app.reading.topic.TopicRendererAdapter

class PromotionViewHolder(
    private val binding: ItemTopicDetailPromotionBinding
) : BaseViewHolder<PromotionViewHolder.PromotionData, TopicRendererAdapter.TopicRendererListener>(binding.root) {

    /**
     * Created once per holder from its context and reused by every bind, so rebinding a recycled
     * holder does not build a new request manager.
     */
    private val glideManager: RequestManager = Glide.with(getContext())

    override fun bind(data: PromotionData) {
        // Starting a new request on the same target lets Glide replace whatever image an earlier
        // bind put there.
        GlideRequestHelper.with(glideManager)
            .target(binding.idIvPromoBg)
            .urls(data.promotion.bgUrls)
            .start()
        binding.idTvPromoTitle.text = data.promotion.title
        binding.idTvPromoDesc.text = data.promotion.desc
    }

    /**
     * The promotion field must be assigned before the item reaches bind. Reading an unassigned
     * lateinit property throws UninitializedPropertyAccessException.
     */
    open class PromotionData(id: Int) : ListItem(id) {
        lateinit var promotion: Promotion
    }

}
