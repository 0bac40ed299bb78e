/*
 * Draws a divider between the items of a RecyclerView. getItemOffsets reserves the drawable's
 * intrinsic height (vertical list) or width (horizontal list) after an item, and onDraw paints the
 * drawable into that gap for each attached child. Both skip the last adapter item and children
 * without an adapter position, so the space and the drawing stay in step. When the drawable is
 * null, no space is reserved and nothing is drawn.
 */
package decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A divider [drawable] after every item of a list but the last, across the scroll direction
 * ([orientation] as in RecyclerView: 0 horizontal, 1 vertical). [insetStart] and [insetEnd] keep
 * it off the list's two edges (left/right in a vertical list, top/bottom in a horizontal one).
 * Until setDrawable is called the theme's listDivider is drawn.
 */
class DividerDecoration @JvmOverloads constructor(
    context: Context,
    private val orientation: Int = RecyclerView.VERTICAL,
    private val insetStart: Int = 0,
    private val insetEnd: Int = 0
) : RecyclerView.ItemDecoration() {

    /**
     * The styled attributes are recycled as soon as the drawable is read. A theme without
     * listDivider leaves drawable null.
     */
    private var drawable: Drawable? = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider)).let {
        val divider = it.getDrawable(0)
        it.recycle()
        divider
    }

    fun setDrawable(drawable: Drawable) {
        // Offsets are computed during layout, so a drawable of another size changes the gaps only
        // when the list lays out again, while onDraw uses it at once.
        this.drawable = drawable
    }

    private fun isLast(view: View, parent: RecyclerView, state: RecyclerView.State): Boolean {
        // Compares with state.itemCount, so with 10 items no divider follows position 9.
        return parent.getChildAdapterPosition(view) == state.itemCount - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val divider = drawable
        if (divider == null || parent.getChildAdapterPosition(view) == RecyclerView.NO_POSITION || isLast(view, parent, state)) {
            outRect.set(0, 0, 0, 0)
            return
        }
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, divider.intrinsicHeight)
        } else {
            outRect.set(0, 0, divider.intrinsicWidth, 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = drawable ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) == RecyclerView.NO_POSITION || isLast(child, parent, state)) {
                continue
            }
            val params = child.layoutParams as RecyclerView.LayoutParams
            if (orientation == RecyclerView.VERTICAL) {
                // Starts below the child's bottom margin and adds its translationY, so the line
                // moves with an item that is being animated.
                val top = child.bottom + params.bottomMargin + Math.round(child.translationY)
                // Runs between the list's padding, narrowed by insetStart on the left and insetEnd
                // on the right. A 360 px list with 16 px padding and insets of 8 draws from 24 to
                // 336.
                divider.setBounds(parent.paddingLeft + insetStart, top, parent.width - parent.paddingRight - insetEnd, top + divider.intrinsicHeight)
            } else {
                val left = child.right + params.rightMargin + Math.round(child.translationX)
                divider.setBounds(left, parent.paddingTop + insetStart, left + divider.intrinsicWidth, parent.height - parent.paddingBottom - insetEnd)
            }
            divider.draw(c)
        }
    }
}
