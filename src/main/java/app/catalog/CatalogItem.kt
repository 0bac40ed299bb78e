/*
 * Mutable row model for the catalog list, holding tree nesting, selection and text, plus
 * visibility flags that all start as true. CatalogAdapter fills catalog for each item and its
 * children.
 */
package app.catalog

import reading.style.CatalogTheme
import recycler.ListItem

class CatalogItem(viewType: Int) : ListItem(viewType) {

    @JvmField
    var level: Int = 0
    @JvmField
    var expanded: Boolean = false
    @JvmField
    var checked: Boolean = false
    @JvmField
    var hasChildren: Boolean = false
    /**
     * Null means no nested rows; CatalogAdapter walks this list recursively.
     */
    @JvmField
    var children: MutableList<CatalogItem>? = null
    @JvmField
    var loaded: Boolean = false
    @JvmField
    var selectable: Boolean = false

    @JvmField
    var catalog: CatalogTheme? = null

    @JvmField
    var title: String? = ""
    @JvmField
    var subtitle: String? = ""
    @JvmField
    var description: String? = ""

    @JvmField
    var visibleTitle: Boolean = true
    @JvmField
    var visibleSubtitle: Boolean = true
    @JvmField
    var visibleDescription: Boolean = true
    @JvmField
    var visibleChildren: Boolean = true
    @JvmField
    var visibleDivider: Boolean = true
}
