/*
 * Shows a view or hides it with GONE or a given visibility; a null view is ignored.
 */
package com.solvilix.biz.reading.utils

import android.view.View

object VisibilityUtil {
    fun setVisible(target: View?, visible: Boolean = true, hiddenVisibility: Int = View.GONE) {
        target?.let { it.visibility = if (visible) View.VISIBLE else hiddenVisibility }
    }
}
