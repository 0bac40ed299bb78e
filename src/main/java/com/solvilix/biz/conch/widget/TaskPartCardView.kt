/*
 * Builds a horizontal card in code, then fills it from a CoursePart on each bind, paints a rounded
 * background and sets whether it can be clicked. Cards are meant to be stacked, so the first
 * rounds its top corners and the last its bottom ones. The status passed to bind sets the label,
 * the background colour and the enabled state together.
 */
package com.solvilix.biz.conch.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.solvilix.biz.conch.common.CoursePart

/**
 * One part's card on the task page: logo, heading and name, and its status (done, in progress,
 * not started). Only a part that is not locked behind an unfinished one can be opened.
 */
class TaskPartCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * Each status carries the label shown at the card's right end.
     */
    enum class Status(val label: String) { COMPLETED("已完成"), IN_PROGRESS("进行中"), NOT_STARTED("未开始") }

    private val logo = ImageView(context)
    private val title = TextView(context)
    private val name = TextView(context)
    private val statusView = TextView(context)

    /**
     * Can be read from outside but is changed only by bind.
     */
    var status: Status = Status.NOT_STARTED
        private set

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val dp = resources.displayMetrics.density
        // Padding is 16dp at the sides and 12dp at the top and bottom, which is 48 and 36 pixels
        // at density 3.
        setPadding((16 * dp).toInt(), (12 * dp).toInt(), (16 * dp).toInt(), (12 * dp).toInt())
        addView(logo, LayoutParams((40 * dp).toInt(), (40 * dp).toInt()))
        val texts = LinearLayout(context).apply { orientation = VERTICAL }
        texts.setPadding((12 * dp).toInt(), 0, 0, 0)
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        texts.addView(title)
        texts.addView(name)
        // Zero width with weight 1 lets the text column take all the space between the logo and
        // the status, which pushes the status to the right edge.
        addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(statusView)
    }

    /** The first and last card round their outer corners; a click runs only when the part is open. */
    fun bind(status: Status, meta: CoursePart, isFirst: Boolean, isLast: Boolean, onClick: () -> Unit) {
        this.status = status
        logo.setImageResource(meta.logoRes)
        title.text = meta.title
        name.text = meta.name
        statusView.text = status.label
        val radius = 12 * resources.displayMetrics.density
        background = GradientDrawable().apply {
            setColor(if (status == Status.NOT_STARTED) Color.parseColor("#F2F2F2") else meta.endColor)
            // The eight values are x and y radii for the top-left, top-right, bottom-right and
            // bottom-left corners. So isFirst rounds the top pair, isLast rounds the bottom pair,
            // and a lone card with both rounds all four. At density 2 each radius is 24 pixels.
            cornerRadii = floatArrayOf(
                if (isFirst) radius else 0f, if (isFirst) radius else 0f,
                if (isFirst) radius else 0f, if (isFirst) radius else 0f,
                if (isLast) radius else 0f, if (isLast) radius else 0f,
                if (isLast) radius else 0f, if (isLast) radius else 0f,
            )
        }
        // A not-started card is disabled and painted in a fixed colour. The listener checks
        // isEnabled again, so a click on that card runs nothing.
        isEnabled = status != Status.NOT_STARTED
        setOnClickListener { if (isEnabled) onClick() }
    }
}
