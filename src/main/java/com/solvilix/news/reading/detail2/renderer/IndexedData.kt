/*
 * Base list item that carries a mutable index, which starts at -1.
 */
package com.solvilix.news.reading.detail2.renderer

import recycler.ListItem

open class IndexedData(type: Int) : ListItem(type) {
    var index: Int = -1
}
