/*
 * Renders each DeskTab as a tab cell for the TabAdapter base: createView inflates
 * item_desk_inner_tab_v2, and bindView fills that view with the tab's label and selection styling.
 */
package app.desk2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import tabs.DeskTab
import com.solvilix.news.R
import com.solvilix.ui.cview.tl.TabAdapter

class DeskInnerTabHolder(private val context: Context) : TabAdapter<DeskTab>(context) {

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        // Passing false for attachToRoot lets the parent supply layout parameters without adding
        // the view to it.
        return inflater.inflate(R.layout.item_desk_inner_tab_v2, parent, false)
    }

    override fun bindView(view: View, item: DeskTab) {
        // The layout's root view must be a TextView, or this cast throws ClassCastException.
        val textView = view as TextView
        // Label is the text, a space, then the count. For example, text "Tab" with count 2 shows
        // "Tab 2".
        textView.text = item.text.toString() + " " + item.count
        // Color and background are set on both branches each bind, so a view going from a selected
        // tab to an unselected one loses the selected styling.
        textView.setTextColor(
            if (item.isSelected)
                ContextCompat.getColor(context, R.color.color_657986)
            else ContextCompat.getColor(context, R.color.color_cc657986)
        )
        // Unselected tabs get a null background.
        textView.background = if (item.isSelected)
            ContextCompat.getDrawable(context, R.drawable.bg_news_tab_selected)
        else null
    }
}
