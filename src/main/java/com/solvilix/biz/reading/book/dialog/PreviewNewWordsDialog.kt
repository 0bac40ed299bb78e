/*
 * Bottom dialog that lists preview words, lets the user toggle each one, and keeps the commit
 * button's count and enabled state in step with those toggles. PreviewData supplies the starting
 * count, an optional label, the word items and flags for the guide image and the don't-show-again
 * button. WordAdapter draws each WordItem, and its click callback flips that item's selected flag
 * in place. Commit, close and don't-show-again taps go to the Listener. A label tap is only
 * reported to ReadingTracker.
 */
package com.solvilix.biz.reading.book.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.biz.reading.cview.EasyDialog
import com.solvilix.biz.reading.databinding.BizReadingDialogPreviewNewWordsBinding
import com.solvilix.biz.reading.databinding.BizReadingItemPreviewNewWordBinding
import com.solvilix.biz.reading.extensions.Dimensions
import recycler.BaseListAdapter
import res.R
import reading.tracking.ReadingTracker
import kotlin.jvm.JvmOverloads

class PreviewNewWordsDialog(
    mActivity: Activity, private val data: PreviewData, private var listener: Listener?
) : EasyDialog(
    EasyDialog.Builder(mActivity)
        .setLayout(R.layout.biz_reading_dialog_preview_new_words)
        .setGravity(Gravity.BOTTOM)
        .setDimAmount(0f)
        .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        .setCancelable(false)
        .setCanceledOnTouchOutside(false)
) {
    private val activity = mActivity

    private val binding: BizReadingDialogPreviewNewWordsBinding = BizReadingDialogPreviewNewWordsBinding.bind(contentView)

    /**
     * Starts from data.wordCount rather than from counting selected items, and each toggle adds or
     * subtracts one: 12 plus one selecting tap gives 13, and tapping the same word again gives 12.
     */
    private var wordCount: Int = data.wordCount

    /**
     * Created on first access, which is the layout setup in the first init block.
     */
    private val adapter: WordAdapter by lazy {
        WordAdapter(activity).apply {
            setOnItemClickListener { position ->
                items[position].apply {
                    selected = !selected
                    wordCount += if (selected) 1 else -1
                    binding.btnCommit.text = "在文中一键高亮(${wordCount})"
                    binding.btnCommit.isEnabled = wordCount != 0
                }.also {
                    // Rebinds just this row so its selected state is redrawn.
                    notifyItemChanged(position, position.toString())
                }
            }
        }
    }

    /**
     * The two init blocks run in declaration order: this one sets up the views, and the later one
     * registers the listener.
     */
    init {
        binding.apply {
            btnCommit.setOnClickListener(this@PreviewNewWordsDialog::onCommitClick)
            ivClose.setOnClickListener(this@PreviewNewWordsDialog::onCloseClick)
            tvLabel.root.setOnClickListener(this@PreviewNewWordsDialog::onLabelClick)
            rvContent.layoutManager = LinearLayoutManager(mActivity)
            rvContent.adapter = adapter
            adapter.setItems(data.datas)
            // 20dp is turned into pixels and used only as space below the last row.
            rvContent.addItemDecoration(WordSpacingDecoration(Dimensions.toPx(Dimensions.dp(20))))
            // The tip always shows the original data.wordCount, so toggles do not change it.
            tvTip.text = "本文覆盖 ${data.wordCount} 词"
            btnCommit.text = "在文中一键高亮(${wordCount})"
            tvLabel.root.apply {
                // A null or empty label hides the tag view and clears its text.
                val text = data.label ?: ""
                visibility = if(text.isNotEmpty()) View.VISIBLE else View.GONE
                this.text = if(text.isNotEmpty()) data.label else null
            }
            ivGuide.isVisible = data.showGuide
            btnNotShowDialog.isVisible = data.showDontShow
            btnNotShowDialog.setOnClickListener(this@PreviewNewWordsDialog::onNotShowClick)
        }
    }

    /**
     * Adds bottom spacing under the last item only, so the list ends with a gap.
     */
    private class WordSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // A negative spacing leaves the offsets as the superclass set them.
            if (spacing < 0) return
            // With 5 items, position 4 gets the spacing and positions 0 to 3 get 0.
            outRect.bottom = if (parent.getChildLayoutPosition(view) == state.itemCount - 1) spacing else 0
        }
    }

    private fun onCommitClick(view: View?) {
        listener?.onCommit(this, data)
    }

    private fun onCloseClick(view: View?) {
        listener?.onClose(this, data)
    }

    private fun onLabelClick(view: View?) {
        // Reports the label text as shown in the view, under a fixed dialog name.
        ReadingTracker.getInstance().reportWordListTagClick(
            "生词预习弹窗",
            binding.tvLabel.root.text.toString()
        )
    }

    private fun onNotShowClick(view: View?) {
        listener?.onDontShowAgain(this)
    }

    init {
        // Hands the same listener to EasyDialog so its show and dismiss callbacks can reach it,
        // even when it is null.
        setListener(listener)
    }

    /**
     * wordCount is not checked against the selected flags in datas.
     */
    class PreviewData @JvmOverloads constructor(
        val wordCount: Int,
        val label: String?,
        val datas: List<WordItem>,
        val showGuide: Boolean,
        val showDontShow: Boolean
    )

    /**
     * selected is mutable because the dialog flips it on each tap.
     */
    class WordItem(val word: String, val vocabId: String, var selected: Boolean)

    interface Listener : EasyDialog.ShowDismissListener {
        fun onCommit(dialog: PreviewNewWordsDialog, data: PreviewData)

        fun onClose(dialog: PreviewNewWordsDialog, data: PreviewData)

        fun onDontShowAgain(dialog: PreviewNewWordsDialog)
    }

    /**
     * Makes onDontShowAgain and onDismiss no-ops, so subclasses still implement onCommit, onClose
     * and onShow.
     */
    abstract class ListenerAdapter : Listener {
        override fun onDontShowAgain(dialog: PreviewNewWordsDialog) {}

        override fun onDismiss() {}
    }

    private class WordAdapter(context: Context) :
        BaseListAdapter<WordViewHolder, BaseListAdapter.ItemClickListener, WordItem>(context) {
        override fun onBindViewHolder(holder: WordViewHolder, position: Int) {
            // When getItem returns null, the holder keeps whatever it showed before.
            getItem(position)?.apply {
                // Shows the item's selected flag through the row view's selected state.
                holder.binding.root.isSelected = selected
                holder.binding.root.text = word
            }
        }

        override fun onCreateItemViewHolder(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
        ): WordViewHolder {
            return WordViewHolder(
                BizReadingItemPreviewNewWordBinding.inflate(layoutInflater, parent, false)
            )
        }
    }

    private class WordViewHolder(val binding: BizReadingItemPreviewNewWordBinding) :
        BaseListAdapter.BaseViewHolder<BaseListAdapter.ItemClickListener>(binding.root)
}
