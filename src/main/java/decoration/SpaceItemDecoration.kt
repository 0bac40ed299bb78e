package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * [spaceWidth] between two items of a list, [leftPadding] before its first item and [rightPadding]
 * after its last one, along the scroll direction; [crossPadding] on both sides across it.
 */
class SpaceItemDecoration @JvmOverloads constructor(
    private val spaceWidth: Int,
    private val leftPadding: Int = 0,
    private val rightPadding: Int = 0,
    private val crossPadding: Int = 0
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
        val before = if (line == 0) leftPadding else spaceWidth
        val after = if (line == lastLine) rightPadding else 0
        if ((layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL) {
            outRect.set(before, crossPadding, after, crossPadding)
        } else {
            outRect.set(crossPadding, before, crossPadding, after)
        }
    }
}
