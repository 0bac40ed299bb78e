/*
 * Abstract item source for a wheel picker. Subclasses give the item count, the text at each index,
 * a label, lookup by item text, and optional min and max bounds.
 */
package com.solvilix.news.setting.notification.view

abstract class WheelPickerAdapter {

    private var picker: WheelPicker? = null

    fun setPicker(picker: WheelPicker?) {
        this.picker = picker
    }

    abstract fun getMinValue(): Int?

    abstract fun getMaxValue(): Int?

    abstract fun indexOfItem(item: String): Int

    abstract fun getItemCount(): Int
    abstract fun getLabel(): String
    abstract fun getItemText(index: Int): String

}
