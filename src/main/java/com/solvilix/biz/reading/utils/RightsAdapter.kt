/*
 * Shows user rights as icon-and-label rows, dimming those not highlighted. Items come from the
 * base list adapter; each row inflates one layout whose icon and text views the view holder looks
 * up once at creation.
 */
package com.solvilix.biz.reading.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.reading.res.R
import recycler.BaseListAdapter

/**
 * The Any type argument is passed to both the base adapter and the view holder base class.
 */
internal class RightsAdapter(context: Context) :
    BaseListAdapter<RightsAdapter.RightsViewHolder, Any, UserRightsData>(context) {

    /**
     * Binds icon and label from resource ids of the item at this position.
     */
    override fun onBindViewHolder(holder: RightsViewHolder, position: Int) {
        getItem(position)?.let {
            holder.icon.setImageResource(it.iconRes)
            holder.name.setText(it.textRes)

            // Only a highlight of exactly true gives full opacity; false and null both show the
            // row at 25%.
            holder.itemView.alpha = if (it.highlight == true) 1f else 0.25f
        }
    }

    /**
     * Inflates without attaching, leaving the parent to the list.
     */
    override fun onCreateItemViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): RightsViewHolder {
        return RightsViewHolder(
            inflater.inflate(
                R.layout.biz_reading_user_rights_layout_dialog_item,
                parent,
                false
            )
        )
    }

    /**
     * Views are looked up once here and reused on each bind.
     */
    class RightsViewHolder(view: View) : BaseListAdapter.BaseViewHolder<Any>(view) {
        val icon: ImageView = findView(R.id.rights_iv_icon)
        val name: TextView = findView(R.id.rights_tv_name)
    }
}
