/*
 * Renders a book's purchasable services as cells with an icon and a name. For each Product
 * wrapping a BookService, the purchase status and membership pick a column, and the service
 * content type picks a row among seven three-entry drawable arrays. The cell shows that icon and
 * the service name. The section holder sets membership before handing over data, because binding
 * reads it.
 */
package com.solvilix.news.reading.detail2.renderer

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.solvilix.biz.reading.model.biz.BookService
import com.solvilix.news.R
import com.solvilix.news.common.readingmodel.biz.Product
import recycler.BaseListAdapter

class BookServiceAdapter(context: Context) :
    BaseListAdapter<BookServiceAdapter.ServiceViewHolder, BaseListAdapter.ItemClickListener, Product<BookService>>(
        context
    ) {

    /**
     * Whether membership applies to the icon choice. It is read during binding, so it must be set
     * before setData for new rows to reflect it.
     */
    var membership = false
    /**
     * Chooses a bold or normal typeface for service names; it is true unless changed.
     */
    var bold: Boolean = true

    override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
        val product = this.getItem(position) ?: return
        // This cast assumes every product's goods is a BookService; anything else throws
        // ClassCastException.
        val service = product.goods as BookService
        // 0: bought, 1: free for members, 2: not purchased
        val iconId = when (product.status) {
            2 -> 0
            else -> {
                if (membership && product.freeForMembership) {
                    1
                } else {
                    2
                }
            }
        }

        // Content types 0 through 6 each have their own icon array, and any other type falls back
        // to the official translation icons.
        val idArray = when (service.contentType) {
            0 -> themeSkinIcons
            1 -> distinctiveDictionaryIcons
            2 -> officialTranslationIcons
            3 -> originalAudioIcons
            4 -> audioExplanationIcons
            5 -> peruseIcons
            6 -> difficultyIcons
            else -> officialTranslationIcons
        }

        // Every array holds exactly three entries, so each iconId the when above can produce is in
        // range.
        holder.iconView.setImageResource(idArray[iconId])
        holder.nameView.text = service.name
        holder.nameView.setTypeface(null, if (bold) Typeface.BOLD else Typeface.NORMAL)
    }

    override fun onCreateItemViewHolder(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup,
        i: Int
    ): ServiceViewHolder {
        val view = layoutInflater
            .inflate(R.layout.item_book_detail_service2_item, viewGroup, false)
        return ServiceViewHolder(
            view
        )
    }

    class ServiceViewHolder(itemView: View) :
        BaseListAdapter.ItemViewHolder<BaseListAdapter.ItemClickListener?>(itemView) {
        val iconView: ImageView = findViewById(R.id.iv_book_detail_service_icon)
        val nameView: TextView = findViewById(R.id.tv_book_detail_service_name)
    }

    /**
     * Each array is ordered bought, free, unpurchased, matching the index chosen in
     * onBindViewHolder.
     */
    private val officialTranslationIcons = arrayOf(
        R.drawable.icon_book_detail_service_official_translation_bought,
        R.drawable.icon_book_detail_service_official_translation_free,
        R.drawable.icon_book_detail_service_official_translation_unpurchased
    )
    private val originalAudioIcons = arrayOf(
        R.drawable.icon_book_detail_service_original_audio_bought,
        R.drawable.icon_book_detail_service_original_audio_free,
        R.drawable.icon_book_detail_service_original_audio_unpurchased
    )
    private val distinctiveDictionaryIcons = arrayOf(
        R.drawable.icon_book_detail_service_distinctive_dictionary_bought,
        R.drawable.icon_book_detail_service_distinctive_dictionary_free,
        R.drawable.icon_book_detail_service_distinctive_dictionary_unpurchased
    )
    private val themeSkinIcons = arrayOf(
        R.drawable.icon_book_detail_service_theme_skin_bought,
        R.drawable.icon_book_detail_service_theme_skin_free,
        R.drawable.icon_book_detail_service_theme_skin_unpurchased
    )
    private val audioExplanationIcons = arrayOf(
        R.drawable.icon_book_detail_service_audio_explanation_bought,
        R.drawable.icon_book_detail_service_audio_explanation_free,
        R.drawable.icon_book_detail_service_audio_explanation_unpurchased
    )
    private val peruseIcons = arrayOf(
        R.drawable.icon_book_detail_service_peruse_bought,
        R.drawable.icon_book_detail_service_peruse_free,
        R.drawable.icon_book_detail_service_peruse_unpurchased
    )
    private val difficultyIcons = arrayOf(
        R.drawable.icon_book_detail_service_difficulty_bought,
        R.drawable.icon_book_detail_service_difficulty_free,
        R.drawable.icon_book_detail_service_difficulty_unpurchased
    )

}
