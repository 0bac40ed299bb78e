/*
 * Builds the coupon list rows by mapping each view type constant to a layout and holder: a
 * separator line, a coupon entry or an empty placeholder. Any unknown type throws
 * IllegalArgumentException, so items must use one of the three constants. Row actions reach the
 * host through CouponActionListener, which identifies the row by adapter position.
 */
package com.solvilix.news.reading.coupon

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.solvilix.news.R
import couponholder.CouponAvailableViewHolder
import couponholder.CouponEmptyViewHolder
import couponholder.CouponListViewHolder
import recycler.BaseAdapter
import recycler.BaseListAdapter
import recycler.BaseViewHolder
import recycler.ListItem

class CouponListAdapter(context: Context) : BaseAdapter<CouponListAdapter.CouponActionListener>(context) {

    companion object {
        const val ITEM_TYPE_UN_AVAILABLE_LINE = 1
        const val ITEM_TYPE_COUPON_ITEM = 2
        const val ITEM_TYPE_EMPTY_ITEM = 3
    }

    override fun createViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseViewHolder<out ListItem, out BaseListAdapter.ItemClickListener> {
        return when (viewType) {
            ITEM_TYPE_UN_AVAILABLE_LINE -> layoutInflater.inflate(R.layout.item_coupon_available_line, parent, false).let { CouponAvailableViewHolder(it) }
            ITEM_TYPE_EMPTY_ITEM -> layoutInflater.inflate(R.layout.item_coupon_list_empty, parent, false).let { CouponEmptyViewHolder(it) }
            ITEM_TYPE_COUPON_ITEM -> layoutInflater.inflate(R.layout.item_coupon_list, parent, false).let { CouponListViewHolder(it) }
            else -> throw IllegalArgumentException("Unknown type: $viewType")
        }
    }

    /**
     * Both callbacks receive the adapter position. One covers the coupon's action control and the
     * other a tap on the whole entry.
     */
    interface CouponActionListener : BaseListAdapter.ItemClickListener {

        fun onCouponActionClick(position: Int)

        fun onCouponItemClick(position: Int)
    }
}
