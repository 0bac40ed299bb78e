package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing along a list's scroll direction: [start] before the first item, [space] between two
 * items and [end] after the last one. In a grid the items of one row (or column) share the offset.
 */
class SpacingItemDecoration @JvmOverloads constructor(
    private val space: Int,
    private val start: Int = space,
    private val end: Int = space
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val count = state.itemCount
        val layoutManager = parent.layoutManager
        val spans = (layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val line = position / spans
        val lastLine = (count - 1) / spans
        val before = if (line == 0) start else space
        val after = if (line == lastLine) end else 0
        val horizontal = (layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
        if (horizontal) {
            outRect.left = before
            outRect.right = after
        } else {
            outRect.top = before
            outRect.bottom = after
        }
    }
}
