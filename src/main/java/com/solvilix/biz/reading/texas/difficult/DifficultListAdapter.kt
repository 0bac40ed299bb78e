/*
 * An adapter that shows no rows: the count is zero, items are null, each id is its position, and
 * getView returns the recycled view unchanged.
 */
package com.solvilix.biz.reading.texas.difficult

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

class DifficultListAdapter : BaseAdapter() {

    override fun getCount(): Int = 0

    override fun getItem(position: Int): Any? = null

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? = convertView
}
