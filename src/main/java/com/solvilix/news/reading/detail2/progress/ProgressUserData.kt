/*
 * Item for one user row: the user to show, plus a flag for top-corner rounding that only
 * OtherHeaderRenderer reads.
 */
package com.solvilix.news.reading.detail2.progress

import com.solvilix.news.common.model.ReadingInProcessUser
import recycler.ListItem

class ProgressUserData(viewType: Int) : ListItem(viewType) {
    var user: ReadingInProcessUser? = null
    var isTopRounded: Boolean = false
}
