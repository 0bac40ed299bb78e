/*
 * Fills the topic detail header: a collapsible description and, for one product status, a price
 * block with selling price, struck-through original price, promotion label and coin-deduction
 * note. The init block sets the expand and collapse labels and the price typeface once. Each
 * render then only assigns content and toggles visibility. Each render's data carries a Product of
 * Topic that must be set before render runs.
 */
package com.solvilix.news.reading.topic.renderer

import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.View
import com.solvilix.biz.common.utils.FontUtils
import com.solvilix.news.common.readingmodel.biz.Product
import com.solvilix.news.common.readingmodel.biz.Promotion
import com.solvilix.news.common.readingmodel.biz.Topic
import com.solvilix.news.databinding.ItemTopicDetailHearderBinding
import recycler.BaseViewHolder
import recycler.ListItem
import app.reading.topic.TopicRendererAdapter

class TopicDetailHeaderRenderer(binding: ItemTopicDetailHearderBinding) :
    BaseViewHolder<TopicDetailHeaderRenderer.TopicDetailHeaderData, TopicRendererAdapter.TopicRendererListener>(
        binding.root
    ) {

    private val binding: ItemTopicDetailHearderBinding

    init {
        this.binding = binding
        binding.idTvDesc.apply {
            setCollapseLabel("收起")
            setExpandLabel("展开")
        }
        val robotoTypeface = FontUtils.getFont(context, "Roboto-Bold.otf")
        binding.tvSellingPrice.setTypeface(robotoTypeface)
    }

    override fun render(data: TopicDetailHeaderData) {

        val product = data.topicProduct
        val topic = product.goods
        // Goods may be null; the safe call then passes a null description.
        binding.idTvDesc.setContent(topic?.desc, false)

        val status = product.status
        // Price details are only shown for status 1
        if (status == 1) {
            // String.format here uses the default locale and %s, so the price prints exactly as
            // its own string form.
            binding.tvSellingPrice.text = String.format("¥%s", product.promoPrice)
            // The struck-through original price and the promotion tag appear only when at least
            // one promotion exists; a null list counts as empty. Both views are hidden otherwise,
            // so recycled headers are reset.
            if (!product.promotionList.isNullOrEmpty()) {
                binding.tvOriginalPrice.visibility = View.VISIBLE
                binding.tvLabelSpecialOffer.visibility = View.VISIBLE
                val priceText = "原价 ¥" + product.price
                val spannable = SpannableString(priceText)
                spannable.setSpan(
                    StrikethroughSpan(),
                    0, priceText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.tvOriginalPrice.text = spannable
                val promotion: Promotion = product.promotionList[0]
                binding.tvLabelSpecialOffer.text = promotion.title
            } else {
                binding.tvOriginalPrice.visibility = View.GONE
                binding.tvLabelSpecialOffer.visibility = View.GONE
            }
            // The coin note is shown only when coins are allowed and the deduction is above zero;
            // a deduction of 0 hides it.
            binding.tvLabelSpecialOfferInfo.visibility =
                if (product.allowCoins && product.coinsDeduction > 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            // The text is assigned even when the note is hidden, which has no visible effect.
            binding.tvLabelSpecialOfferInfo.text =
                String.format("贝壳最高抵扣¥%s", product.coinsDeduction)
            binding.layoutPrice.visibility = View.VISIBLE
            binding.dividerTopicPriceInfo.visibility = View.VISIBLE
        } else {
            binding.layoutPrice.visibility = View.GONE
            binding.dividerTopicPriceInfo.visibility = View.GONE
        }
    }

    open class TopicDetailHeaderData(ord: Int) : ListItem(ord) {
        /**
         * lateinit, so it must be assigned before render or the access throws.
         */
        lateinit var topicProduct: Product<Topic>
    }
}
