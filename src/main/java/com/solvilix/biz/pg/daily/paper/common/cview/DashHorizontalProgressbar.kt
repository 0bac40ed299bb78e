package com.solvilix.biz.pg.daily.paper.common.cview

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View

/**
 * A customized horizontal progressbar.
 *
 */
class DashHorizontalProgressbar @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : View(context, attrs, defStyle) {

    /**
     * Shape type of the view
     *
     */
    enum class ShapeType {
        SHAPE_RECT,
        SHAPE_ROUND
    }

    // Indexes of the attributes that are actually set in the array.
    fun initAttrs(array: TypedArray): Sequence<Int> =
            (0 until array.indexCount).asSequence().map { array.getIndex(it) }
}
