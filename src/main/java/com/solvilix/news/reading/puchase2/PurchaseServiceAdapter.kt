/*
 * Lists purchasable book services and lets the user toggle the ones not already owned, keeping the
 * chosen products in a map keyed by goods id. onBindViewHolder draws each row's icon, name, price
 * and status from that map, then attaches a click listener that calls onItemClick. onItemClick
 * flips the row's map entry, rebinds that one row and calls the SelectionListener. The host can
 * then read selectedTotal, which sums the prices of the chosen products.
 */
package com.solvilix.news.reading.puchase2

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import app.font.FontLoader

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.biz.reading.model.biz.BookService
import com.solvilix.news.R
import com.solvilix.news.common.readingmodel.biz.Product

import recycler.BaseListAdapter

class PurchaseServiceAdapter(
    context: Context
): BaseListAdapter<PurchaseServiceAdapter.ViewHolder, PurchaseServiceAdapter.SelectionListener, Product<BookService>>(context) {

    /**
     * Called after each accepted click, once the map already holds the new selection.
     */
    interface SelectionListener : BaseListAdapter.ItemClickListener {
        fun onSelectionChanged()
    }

    /**
     * Looks up the four row views once per holder, so rebinding only sets their content.
     */
    class ViewHolder(itemView: View) : BaseListAdapter.BaseViewHolder<SelectionListener>(itemView) {
        val iconView: ImageView = findViewById(R.id.iv_purchase_service)
        val nameView: TextView = findViewById(R.id.tv_purchase_service_name)
        val priceView: TextView = findViewById(R.id.tv_purchase_service_price)
        val statusView: ImageView = findViewById(R.id.iv_purchase_status)
    }

    /**
     * Loaded once per adapter and reused on every bind, not reloaded for each row.
     */
    private val regularTypeface: Typeface = FontLoader.loadFont(context, R.font.inter_regular)
    private val mediumTypeface: Typeface = FontLoader.loadFont(context, R.font.inter_medium)

    /**
     * Shared selection state, keyed by goods.id. Rows are only added or removed here by clicks on
     * items that are not owned.
     */
    val selectedProducts: HashMap<String, Product<BookService>> = HashMap()

    /**
     * Sums Product.price over the selected entries and skips negative prices, e.g. 12.0 and -1.0
     * give 12.0. An empty map gives 0.0.
     */
    val selectedTotal: Double
        get() {
            if (selectedProducts.isEmpty()) {
                return 0.0
            } else {
                var total = 0.0
                for ((_, product) in selectedProducts) {
                    if (product.price >= 0.0) {
                        total += product.price
                    }
                }
                return total
            }
        }

    private fun onItemClick(
        goods: BookService,
        productId: String?,
        product: Product<BookService>,
        index: Int,
        view: View
    ) {
        // Owned services cannot be selected; the click is only tracked.
        if (goods.alreadyOwned) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        if (selectedProducts.containsKey(productId)) {
            selectedProducts.remove(productId)
        } else {
            selectedProducts[productId!!] = product
        }
        // Rebinds only the clicked row so its status icon and typefaces match the map; index is
        // the position captured when the row was bound.
        notifyItemChanged(index)
        getListener()?.onSelectionChanged()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun createViewHolder(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val itemView = layoutInflater.inflate(
            R.layout.item_book_purchase_service,
            viewGroup,
            false
        )
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, index: Int) {
        val product = getItem(index) ?: return
        val goods = product.goods
        // Values 2 and any unlisted value fall through to the else drawable.
        holder.iconView.setImageResource(when (goods.contentType) {
            0 -> R.drawable.icon_book_purchase_theme_skin
            1 -> R.drawable.icon_book_purchase_distinctive_dictionary
            3 -> R.drawable.icon_book_purchase_original_audio
            4 -> R.drawable.icon_book_purchase_audio_explanation
            5 -> R.drawable.icon_book_purchase_word_peruse
            6 -> R.drawable.icon_book_purchase_long_difficulty
            else -> R.drawable.icon_book_purchase_official_translation
        })
        holder.nameView.text = goods.name
        // A positive price gets two decimals, e.g. 6.5 shows "¥6.50"; zero or a negative price
        // shows "免费".
        holder.priceView.text = if (goods.price > 0.0) {
            String.format("¥%.2f", goods.price)
        } else {
            "免费"
        }

        val productId = goods.id
        // The owned check runs first, so an owned service always shows the owned icon. Every
        // branch resets isSelected and typefaces because recycled holders keep earlier state.
        when {
            goods.alreadyOwned -> {
                holder.itemView.isSelected = false
                holder.nameView.typeface = regularTypeface
                holder.priceView.typeface = regularTypeface
                holder.statusView.setImageResource(
                    R.drawable.icon_book_purchase_already_owned
                )
            }
            selectedProducts.containsKey(productId) -> {
                holder.itemView.isSelected = true
                holder.nameView.typeface = mediumTypeface
                holder.priceView.typeface = mediumTypeface
                holder.statusView.setImageResource(R.drawable.icon_book_purchase_selected)
            }
            else -> {
                holder.itemView.isSelected = false
                holder.nameView.typeface = regularTypeface
                holder.priceView.typeface = regularTypeface
                holder.statusView.setImageResource(R.drawable.icon_book_purchase_unselected)
            }
        }

        // Replaced on every bind, so the click always uses this bind's product and index.
        holder.itemView.setOnClickListener {
            onItemClick(goods, productId, product, index, it)
        }
    }
}
