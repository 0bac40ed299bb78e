/*
 * Holds one sticker tab's content: the sticker (null for the tab without one), its underline count
 * and the marked sentences. The count's text becomes the tab's base title. equals and hashCode
 * compare only these three fields and ignore state kept in TabAdapter.Tab, so two tabs that differ
 * only in selection compare equal.
 */
package com.solvilix.news.reading.detail2.renderer

import com.solvilix.biz.reading.model.api.Sticker
import com.solvilix.news.common.readingmodel.api.MarkedSentenceWithUser
import com.solvilix.ui.cview.tl.TabAdapter

class StickerTabData(
    val sticker: Sticker?,
    val underlineCount: Int,
    val markedSentences: List<MarkedSentenceWithUser>?
) : TabAdapter.Tab(underlineCount.toString()) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StickerTabData) return false

        if (sticker != other.sticker) return false
        if (underlineCount != other.underlineCount) return false
        if (markedSentences != other.markedSentences) return false
        return true
    }

    override fun hashCode(): Int {
        var result = sticker?.hashCode() ?: 0
        result = 31 * result + underlineCount.hashCode()
        result = 31 * result + (markedSentences?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BookDetailStickerTabData(sticker=$sticker, underlineCount=$underlineCount, markedSentences=$markedSentences)"
    }
}
