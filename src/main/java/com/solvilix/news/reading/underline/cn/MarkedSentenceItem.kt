/*
 * List row model holding one marked sentence; holders skip binding while it is null.
 */
package com.solvilix.news.reading.underline.cn

import com.solvilix.news.common.readingmodel.api.MarkedSentenceWithUser
import recycler.ListItem

class MarkedSentenceItem(id: Int) : ListItem(id) {

    var sentence: MarkedSentenceWithUser? = null
}
