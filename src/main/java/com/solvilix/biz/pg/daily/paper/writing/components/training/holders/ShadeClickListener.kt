/*
 * Wires a click on one sentence row: the row's shade view is hidden, its word-selection view is
 * shown, and the click is then reported to the analytics helper.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.training.holders

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.biz.base.ktx.hide
import com.solvilix.biz.base.ktx.show
import com.solvilix.biz.ws.WordSelectionView
import fd.R

// Reveals the English sentence hidden behind its shade.
internal class ShadeClickListener(val row: View) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        row.findViewById<View>(R.id.item_thinking_tv_en_shade).hide()
        row.findViewById<WordSelectionView>(R.id.item_thinking_tv_en).show()
        // The clicked view, not the row, goes to the tracker, after the visibility swap.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
