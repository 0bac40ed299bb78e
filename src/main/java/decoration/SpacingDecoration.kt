package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * [space] between two items of a list, [start] before its first item and [end]
 * after its last one, along the scroll direction; [cross] on both sides across it.
 */
open class SpacingDecoration @JvmOverloads constructor(
    private val space: Int,
    private val start: Int = 0,
    private val end: Int = 0,
    private val cross: Int = 0
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val layoutManager = parent.layoutManager
        val spans = (layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val line = position / spans
        val lastLine = (state.itemCount - 1) / spans
        val before = if (line == 0) start else space
        val after = if (line == lastLine) end else 0
        if ((layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL) {
            outRect.set(before, cross, after, cross)
        } else {
            outRect.set(cross, before, cross, after)
        }
    }
}
