/*
 * Binds one topic entry to a list row: the topic cover and title, a background color, up to three
 * book covers, the book count, the description and the first promotion label. The topic is read
 * from the product's goods. Binding stops early when the product is missing or the goods are null.
 * Images load through a Glide request manager that is created once per holder and reused on every
 * bind, so repeated binds share its lifecycle.
 */
package com.solvilix.news.reading.topic.renderer

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.solvilix.biz.common.glide.GlideRequestHelper
import com.solvilix.news.R
import com.solvilix.news.common.readingmodel.biz.Topic
import com.solvilix.news.databinding.ItemTopicListPageBinding
import com.solvilix.ui.cview.rv.ext.BindRenderer
import app.reading.model.TopicItem
import app.recycler.BindingViewHolder
import app.recycler.DecoratedItem
import java.util.Locale

class GroupTopicRenderer(private val binding: ItemTopicListPageBinding) :
    BindingViewHolder<ItemTopicListPageBinding, GroupTopicRenderer.RendererData>(binding) {

    /**
     * Created once from the holder's context, so every image this row loads is tied to that
     * context's lifecycle.
     */
    private var requestManager: RequestManager = Glide.with(context)

    override fun onBind(data: RendererData) {

        val topicProductModel = data.topicProductModel
        val product = topicProductModel.product ?: return
        // The cast is to a nullable Topic, so only null goods reach the early return; non-null
        // goods of another type throw ClassCastException.
        val topic = product.goods as Topic? ?: return

        GlideRequestHelper.with(requestManager)
            .load(binding.ivTopicCover)
            .url(topic.coverImgUrls)
            .into()
        binding.tvTopicName.text = topic.title

        binding.root.setOnClickListener { v: View? ->
            listener?.onItemClick(layoutPosition)
        }

        try {
            // The item's title is used as the color string; Color.parseColor throws
            // IllegalArgumentException on a malformed or unknown value, which selects the fallback
            // color below.
            binding.layoutContainer.setBackgroundColor(Color.parseColor(topicProductModel.title))
        } catch (e: Exception) {
            binding.layoutContainer.setBackgroundColor(
                ContextCompat.getColor(context, R.color.color_6f7476)
            )
            e.printStackTrace()
        }

        val books = topic.bookList
        binding.tvTopicBookNum.text = String.format(Locale.US, "共%d本", topic.bookNum)
        // Indices 0 to 2 map onto the three fixed cover views. With two books, for example, covers
        // one and two are shown and the third is hidden. Both branches set visibility, so a
        // recycled row never keeps covers from an earlier topic.
        for (i in 0..2) {
            val ivBookCover: ImageView =
                when (i) {
                    0 -> binding.ivBookCoverFirst
                    1 -> binding.ivBookCoverSecond
                    else -> binding.ivBookCoverThird
                }
            if (books.size <= i) {
                ivBookCover.visibility = View.GONE
            } else {
                ivBookCover.visibility = View.VISIBLE
                val book = books[i]
                GlideRequestHelper.with(requestManager)
                    .load(ivBookCover)
                    .url(book.coverUrls)
                    .into()
            }
        }
        binding.tvDesc.text = topic.desc
        val hasPromotion = product.promotionList.isNotEmpty()
        // Visibility is set on every bind so that a reused row without promotions hides the label;
        // only the first promotion's title is shown.
        binding.tvPromo.visibility = if (hasPromotion) View.VISIBLE else View.GONE
        if (hasPromotion) {
            val promotion = product.promotionList[0]
            binding.tvPromo.text = promotion.title
        }
    }

    @BindRenderer(GroupTopicRenderer::class)
    data class RendererData(val topicProductModel: TopicItem) : DecoratedItem()

}
