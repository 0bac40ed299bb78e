/*
 * Renders reading tabs from a layout whose root is cast to TextView, so that layout must have a
 * TextView root. Binding copies the name and selected state from the tab.
 */
package app.reading.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solvilix.news.R
import com.solvilix.ui.cview.tl.TabAdapter

class ReadingTabItem(
  context: Context
) : TabAdapter<TabAdapter.Tab>(context) {

  override fun createView(layoutInflater: LayoutInflater, viewGroup: ViewGroup): View {
    return layoutInflater.inflate(R.layout.item_reading_book_tab, viewGroup, false)
  }

  override fun bindView(rootView: View, item: TabAdapter.Tab?) {
    // A null tab is skipped and the view keeps what it already shows.
    item ?: return
    (rootView as TextView).apply {
      text = item.getName()
      isSelected = item.isSelected()
    }
  }

}
