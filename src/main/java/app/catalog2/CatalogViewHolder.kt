/*
 * Binds a catalog row that may have children. It derives a fold flag from the children list, shows
 * the fold and finished icons, title and formatted length, and forwards title taps as selections
 * and fold taps as item clicks. It then hands styling to CatalogStyler. The fold flag is stored on
 * the item itself as visibleDivider, and the fold click handler reads it at tap time, which ties
 * that field to the click behavior.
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

class CatalogViewHolder(itemView: View) : BaseViewHolder<CatalogItem, CatalogAdapter.ItemListener>(itemView) {

    private val itemRoot: View = findViewById(ViewIds.layout_item_root)
    private val foldIcon: ImageView = findViewById(ViewIds.iv_catalog_fold)
    private val finishedIcon: ImageView = findViewById(ViewIds.iv_catalog_finished)
    private val titleView: TextView = findViewById(ViewIds.tv_catalog_title)
    private val lengthView: TextView = findViewById(ViewIds.tv_catalog_length)

    override fun bind(data: CatalogItem) {
        // 是否有子目录
        val hasChildren = !data.children.isNullOrEmpty()
        // Overwrites visibleDivider on the item on every bind, so any value set elsewhere is
        // replaced. Both a null list and an empty list count as no children.
        data.visibleDivider = hasChildren
        VisibilityUtil.setVisible(foldIcon, hasChildren, View.INVISIBLE)
        VisibilityUtil.setVisible(finishedIcon, data.visibleSubtitle && data.checked, View.INVISIBLE)
        VisibilityUtil.setVisible(lengthView, data.visibleDescription && data.level > 0)
        titleView.text = data.description
        // Both parts returned by splitNumberUnit are indexed below, so it must return at least two
        // entries. The appended suffix character is chosen by visibleChildren.
        val strings = NumberUnitFormatter.splitNumberUnit(data.level.toString())
        lengthView.text = if (data.visibleChildren) {
            StringBuilder().append(strings[0]).append(strings[1]).append(35789.toChar()).toString()
        } else {
            StringBuilder().append(strings[0]).append(strings[1]).append(23383.toChar()).toString()
        }
        // 是否展开子目录
        foldIcon.isSelected = data.hasChildren
        itemRoot.isSelected = data.expanded
        titleView.alpha = if (data.visibleTitle) 1f else 0.5f
        foldIcon.alpha = if (data.visibleTitle) 1f else 0.5f
        lengthView.alpha = if (data.visibleTitle) 1f else 0.5f
        finishedIcon.alpha = if (data.visibleTitle) 1f else 0.5f
        titleView.setOnClickListener {
            listener?.onSelect(data.title, data.subtitle, data.visibleTitle)
        }
        // Fold taps are reported only when the item has children. adapterPosition is read at tap
        // time, so it reflects the holder's position at that moment.
        foldIcon.setOnClickListener {
            if (data.visibleDivider) {
                listener?.onItemClick(data, adapterPosition)
            }
        }
        val context = itemRoot.context
        // Runs last so that theme colors and alpha replace the defaults set above.
        app.catalog2.CatalogStyler.bind(context, itemRoot, titleView, lengthView, finishedIcon, foldIcon, data)
    }
}
