/*
 * Shows a bottom dialog whose wheel picker lists the given levels and reports the one the user
 * confirms. The layout manager reports the centered position into selectedIndex, and row taps ask
 * the layout manager to select the tapped position. Confirm looks up that index in levels, sets
 * confirmed, dismisses and calls onConfirm. onDismiss calls onCancel unless confirmed was set
 * first. Each row's height comes from the picker's measured height split by visibleLines, and each
 * row's scale and alpha follow the offsets the picker reports.
 */
package com.solvilix.biz.reading.book.dialog

import android.app.Activity
import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.picker.OffsetCallback
import app.picker.PickerItemDecoration
import app.picker.PickerSnapHelper
import app.picker.PositionClickListener
import app.reading.res.ReadingDrawable
import app.reading.res.ReadingLayoutIds
import app.reading.res.ReadingStyleIds
import app.resources2.DimenIds
import com.solvilix.biz.reading.cview.EasyDialog
import com.solvilix.biz.reading.cview.picker.PickerViewLayoutManager
import com.solvilix.biz.reading.cview.picker.RecyclerPickerView
import com.solvilix.biz.reading.databinding.BizReadingLayoutWindowVocabLevelPickerBinding
import com.solvilix.biz.reading.model.api.MatchedLevelsRes.LevelInfo

/**
 * LevelPickerDialog — slide-up dialog that lets the user pick a vocab level.
 *
 * Confirm hands the level under the center hook to [onConfirm]; any other
 * dismissal calls [onCancel].
 *
 * Dialog layout: `biz_reading_layout_window_vocab_level_picker.xml`.
 */
class LevelPickerDialog(
    activity: Activity,
    private val levels: List<LevelInfo>,
    /**
     * Id of the level to start on, or null. When it is null, unknown or the
     * first level, the wheel starts on the first level.
     */
    selectedId: String?,
    private val onConfirm: (LevelInfo) -> Unit,
    private val onCancel: () -> Unit,
) : EasyDialog(
    EasyDialog.Builder(activity)
        .setLayout(ReadingLayoutIds.biz_reading_layout_window_vocab_level_picker)
        .setGravity(Gravity.BOTTOM)
        .setDimAmount(0.4f)
        .setWidth(WindowManager.LayoutParams.MATCH_PARENT)
        .setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
        .setCancelable(true)
        .setCanceledOnTouchOutside(true)
) {

    private val binding = BizReadingLayoutWindowVocabLevelPickerBinding.bind(contentView)
    private val layoutManager = PickerViewLayoutManager(activity)
    private val adapter = LevelAdapter()

    /** Index of the level under the center hook (= the row we'd commit on confirm). */
    private var selectedIndex = 0

    /** Set by the confirm button so onDismiss doesn't double-fire onCancel. */
    private var confirmed = false

    init {
        setWindowAnimationStyle(ReadingStyleIds.DisplayModePanelAnimation)

        // -- picker chrome -----------------------------------------------------------------
        binding.rvLevelPicker.apply {
            // The adapter also reads this value to size every row to one fifth of the picker's
            // measured height.
            visibleLines = 5
            setLineDrawable(
                ContextCompat.getDrawable(context, ReadingDrawable.biz_reading_picker_divider),
                resources.getDimensionPixelSize(DimenIds.width96)
            )
            setCenterIndicator(
                ContextCompat.getDrawable(context, ReadingDrawable.biz_reading_icon_hook_green),
                resources.getDimensionPixelSize(DimenIds.width15)
            )
            layoutManager = this@LevelPickerDialog.layoutManager
            addItemDecoration(PickerItemDecoration())
            PickerSnapHelper().attachToRecyclerView(this)
            adapter = this@LevelPickerDialog.adapter
        }

        // Negative positions are not levels; keep the last valid index.
        layoutManager.setOnPositionSelectedListener { pos ->
            if (pos >= 0) selectedIndex = pos
        }
        // A tap does not write selectedIndex itself; it only asks the layout manager to select
        // that position.
        adapter.itemClickListener = PositionClickListener { pos -> layoutManager.selectPosition(pos) }

        adapter.setLevels(levels)
        // indexOfFirst gives -1 when no id matches, and takeIf turns both -1 and 0 into the
        // fallback 0. Example: a match at index 3 starts the wheel on 3, while no match or a match
        // at 0 starts it on 0.
        val initialIndex = levels.indexOfFirst { it.id == selectedId }.takeIf { it > 0 } ?: 0
        if (initialIndex > 0) {
            selectedIndex = initialIndex
            // selectedIndex is set at once so confirm works even before the deferred selection
            // runs; the scroll itself is posted so it runs after construction rather than inside
            // it.
            binding.rvLevelPicker.post { layoutManager.selectPosition(initialIndex) }
        }

        binding.tvLevelPickerConfirm.setOnClickListener {
            // Nothing to confirm when the index is out of range.
            val selectedLevel = levels.getOrNull(selectedIndex) ?: return@setOnClickListener
            // The flag is set before dismiss() so that onDismiss, whenever it runs, sees it and
            // skips onCancel. The flag is never cleared.
            confirmed = true
            dismiss()
            onConfirm(selectedLevel)
        }
    }

    /**
     * Back presses, outside taps and any other dismissal that does not pass through confirm all
     * end here and call onCancel.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!confirmed) {
            onCancel()
        }
    }

    // --- RecyclerView plumbing ------------------------------------------------------------

    private class LevelAdapter : RecyclerView.Adapter<LevelAdapter.LevelViewHolder>() {

        var itemClickListener: PositionClickListener? = null

        private val levelList = ArrayList<LevelInfo>()

        /**
         * The adapter copies the levels into its own list and redraws every row.
         */
        fun setLevels(levels: List<LevelInfo>) {
            levelList.clear()
            levelList.addAll(levels)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = levelList.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LevelViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(
                ReadingLayoutIds.biz_reading_item_level_picker, parent, false
            )
            val vh = LevelViewHolder(v)
            if (parent is RecyclerPickerView) {
                // Example: a picker measured at 500px with visibleLines 5 gives 100px rows.
                vh.itemView.layoutParams.height = parent.measuredHeight / parent.visibleLines
            }
            return vh
        }

        override fun onBindViewHolder(holder: LevelViewHolder, position: Int) {
            (holder.itemView as TextView).text = levelList[position].name
            // layoutPosition is read at click time, so the reported index is the row's current
            // position rather than the position it was bound at.
            holder.itemView.setOnClickListener {
                itemClickListener?.onPositionClick(holder.layoutPosition)
            }
        }

        class LevelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), OffsetCallback {
            /**
             * The picker passes a scale and an alpha for this row's offset from center. The scale
             * is applied to both axes so the row's text shrinks evenly.
             */
            override fun onOffsetChanged(scale: Float, alpha: Float) {
                itemView.scaleX = scale
                itemView.scaleY = scale
                itemView.alpha = alpha
            }
        }
    }
}
