/*
 * Binds one catalog row that has no fold control. It shows a finished marker, the title and a
 * formatted length, dims the row when visibleTitle is false, and forwards title taps to the
 * adapter listener. It then lets CatalogStyler override colors and alpha from the item's theme, so
 * the styler's values win over those set earlier in bind.
 */
package app.catalog2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.catalog.CatalogAdapter
import app.catalog.CatalogItem
import app.reading.res.ViewIds
import com.solvilix.biz.reading.utils.NumberUnitFormatter
import com.solvilix.biz.reading.utils.VisibilityUtil
import recycler.BaseViewHolder

class CatalogFinishedViewHolder(itemView: View) : BaseViewHolder<CatalogItem, CatalogAdapter.ItemListener>(itemView) {

    private val itemRoot: View = findViewById(ViewIds.layout_item_root)
    private val finishedIcon: ImageView = findViewById(ViewIds.iv_catalog_finished)
    private val titleView: TextView = findViewById(ViewIds.tv_catalog_title)
    private val lengthView: TextView = findViewById(ViewIds.tv_catalog_length)

    override fun bind(data: CatalogItem) {
        // Passes View.INVISIBLE here, unlike the length view below, which uses the helper's
        // default.
        VisibilityUtil.setVisible(finishedIcon, data.visibleSubtitle && data.checked, View.INVISIBLE)
        VisibilityUtil.setVisible(lengthView, data.visibleDescription && data.level > 0)
        titleView.text = data.description
        // Both parts returned by splitNumberUnit are indexed below, so it must return at least two
        // entries for any level string. The single suffix character appended afterwards depends on
        // visibleChildren.
        val strings = NumberUnitFormatter.splitNumberUnit(data.level.toString())
        lengthView.text = if (data.visibleChildren) {
            StringBuilder().append(strings[0]).append(strings[1]).append(35789.toChar()).toString()
        } else {
            StringBuilder().append(strings[0]).append(strings[1]).append(23383.toChar()).toString()
        }
        itemRoot.isSelected = data.expanded
        // Half alpha marks rows whose visibleTitle is false. CatalogStyler reapplies alpha
        // afterwards, and can raise it to 1 when the theme defines locked colors.
        titleView.alpha = if (data.visibleTitle) 1f else 0.5f
        lengthView.alpha = if (data.visibleTitle) 1f else 0.5f
        finishedIcon.alpha = if (data.visibleTitle) 1f else 0.5f
        // The listener is read when the tap happens, not at bind time, so the current listener of
        // the holder receives the selection.
        titleView.setOnClickListener {
            listener?.onSelect(data.title, data.subtitle, data.visibleTitle)
        }
        val context = itemRoot.context
        CatalogStyler.bind(context, itemRoot, titleView, lengthView, finishedIcon, null, data)
    }
}
