/*
 * Reports a page view for each newly selected tab: position 0 uses the first title, and any other
 * position uses the second.
 */
package com.solvilix.news.records.main

import androidx.viewpager.widget.ViewPager
import tracking.TrackHelper

internal class PageSelectListener : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        val pageName = if (position == 0) "笔记" else "划线"
        TrackHelper.getInstance().trackMyNotesPv(pageName)
    }
}
