package app.ext

import android.view.View

object ViewVisibilityHelper {
    /**
     * @param view view
     * @param visible show view
     * @param hiddenVisibility [View.GONE] or [View.INVISIBLE]
     */
    fun setViewVisibility(view: View?, visible: Boolean = true, hiddenVisibility: Int = View.GONE) {
        // A null view does nothing; hiddenVisibility is applied without checking it.
        if (view == null) {
            return
        }
        view.visibility = if (visible) View.VISIBLE else hiddenVisibility
    }
}
