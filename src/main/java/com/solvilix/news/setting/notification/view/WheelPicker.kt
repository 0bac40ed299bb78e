package com.solvilix.news.setting.notification.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.NumberPicker

/**
 * A wheel of the items its WheelPickerAdapter supplies; the selection is read as an index or as
 * the item's text.
 */
class WheelPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NumberPicker(context, attrs) {

    private var adapter: WheelPickerAdapter? = null

    init {
        descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    }

    fun setAdapter(adapter: WheelPickerAdapter) {
        this.adapter = adapter
        adapter.setPicker(this)
        val count = adapter.getItemCount()
        // The displayed values are cleared first, so a shorter list never meets a larger range.
        displayedValues = null
        minValue = 0
        maxValue = maxOf(count - 1, 0)
        displayedValues = Array(count) { adapter.getItemText(it) }
    }

    val currentItemIndex: Int
        get() = value

    fun getCurrentItem(): String = adapter?.getItemText(value) ?: value.toString()

    fun setSelectedIndex(index: Int) {
        value = index.coerceIn(minValue, maxValue)
    }
}
