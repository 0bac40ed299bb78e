/*
 * Shows a popup menu anchored to the given view. A click on any item runs the same callback, then
 * records the click with Sensors tracking. Returning true marks the click as handled.
 */
package com.solvilix.biz.reading.utils

import android.view.View
import android.widget.PopupMenu
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.biz.reading.R

class ReportMenuHelper {
    companion object {
        @JvmStatic
        fun showReportMenu(view: View, callback: () -> Unit) {
            val menu = PopupMenu(view.context, view)
            menu.menuInflater.inflate(R.menu.biz_reading_menu_report, menu.menu)
            menu.setOnMenuItemClickListener { item ->
                callback()
                SensorsDataAutoTrackHelper.trackMenuItem(item)
                true
            }
            menu.show()
        }
    }
}
