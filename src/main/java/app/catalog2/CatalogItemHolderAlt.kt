/*
 * Binds a CatalogItem into a catalog row through four views resolved once when the holder is
 * built. Each bind sets icon and length visibility, title and length text, the selected state and
 * a full or half alpha, then passes everything to CatalogStyler. Tapping the title sends title,
 * subtitle and visibleTitle to the holder's listener and records the click with Sensors Analytics.
 */
package app.catalog2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.catalog.CatalogAdapter
import app.catalog.CatalogItem
import app.reading.res.ViewIds
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.biz.reading.utils.NumberUnitFormatter
import com.solvilix.biz.reading.utils.VisibilityUtil
import recycler.BaseViewHolder

class CatalogItemHolderAlt(itemView: View) : BaseViewHolder<CatalogItem, CatalogAdapter.ItemListener>(itemView) {

    private val rootView: View = findViewById(ViewIds.layout_item_root)
    private val finishedIcon = findViewById(ViewIds.iv_catalog_finished) as ImageView
    private val titleView = findViewById(ViewIds.tv_catalog_title) as TextView
    private val lengthView = findViewById(ViewIds.tv_catalog_length) as TextView

    @SensorsDataInstrumented
    private fun onItemClick(holder: CatalogItemHolderAlt, data: CatalogItem, view: View) {
        (holder.getListener())?.onSelect(data.title, data.subtitle, data.visibleTitle)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun bind(data: CatalogItem) {
        // The icon is requested only for visibleSubtitle && checked. Its fallback visibility is
        // View.GONE when visibleSubtitle is false, else View.INVISIBLE.
        VisibilityUtil.setVisible(finishedIcon, data.visibleSubtitle && data.checked, if (data.visibleSubtitle) View.INVISIBLE else View.GONE)
        // Level 0 or negative keeps the label hidden even though its text is computed.
        VisibilityUtil.setVisible(lengthView, data.visibleDescription && data.level > 0)
        titleView.text = data.description
        val length = NumberUnitFormatter.splitNumberUnit(data.level.toString())
        lengthView.text = if (data.visibleChildren) length[0] + length[1] + '词' else length[0] + length[1] + '字'
        rootView.setSelected(data.expanded)
        titleView.alpha = if (data.visibleTitle) 1f else .5f
        lengthView.alpha = if (data.visibleTitle) 1f else .5f
        finishedIcon.alpha = if (data.visibleTitle) 1f else .5f
        // The listener is rebuilt per bind, so the click always carries the item currently bound.
        titleView.setOnClickListener {
            onItemClick(this@CatalogItemHolderAlt, data, it)
        }
        // CatalogStyler is called after all assignments, so what it sets on the same views takes
        // precedence.
        CatalogStyler.bind(rootView.context, rootView, titleView, lengthView, finishedIcon, null, data)
    }
}
