/*
 * Builds one card that shows a header and a list of explanation groups, each group holding
 * sentence items with optional source and audio, behind an expand/collapse toggle. bind fills the
 * header and then rebuilds the groups. Every rebuild first returns all shown container and item
 * bindings to pools and empties their layouts, then takes bindings back from the pools, inflating
 * only when a pool is empty. The expanded flag decides whether only the first group or all groups
 * are built. Audio icons carry their item as the view tag, and one shared click listener reads it
 * and forwards the URL to the registered listener.
 */
package com.solvilix.biz.reading.ws.view

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.res.ResourcesCompat
import com.solvilix.biz.reading.databinding.BizReadingCardRealExampleSentenceBinding
import com.solvilix.biz.reading.databinding.BizReadingItemRealExampleSentenceExplainBinding
import com.solvilix.biz.reading.databinding.BizReadingRealExampleSentenceExplainContainerBinding
import com.solvilix.biz.reading.extensions.CustomTypefaceSpan
import com.solvilix.biz.reading.utils.ReadingDrawableUtil
import com.solvilix.biz.reading.utils.VocabHtmlUtil
import designtoken.DesignTokenToken
import app.reading.res.ReadingDrawable
import app.reading.res.ReadingResourceIds
import app.reading.res.ReadingStringIds

class CardRealExampleSentence(mContext: Context) {

    val context = mContext

    private val inflater = LayoutInflater.from(mContext)
    /**
     * Inflated lazily, on the first read of view or the first bind.
     */
    private val cardBinding by lazy { BizReadingCardRealExampleSentenceBinding.inflate(inflater) }
    /**
     * The start margin is also used as the top margin of each group container.
     */
    private val marginStart = mContext.resources.getDimensionPixelSize(DesignTokenToken.margin10)
    private val marginEnd = mContext.resources.getDimensionPixelSize(DesignTokenToken.margin9)

    // Recycled container bindings and the ones currently shown
    private val containerPool = ArrayList<BizReadingRealExampleSentenceExplainContainerBinding>(10)
    /**
     * Holds every container handed out since the last recycleViews; recycleViews moves these back
     * into the pool.
     */
    private val usedContainers = mutableListOf<BizReadingRealExampleSentenceExplainContainerBinding>()

    // Recycled item bindings and the ones currently shown
    private val itemPool = ArrayList<BizReadingItemRealExampleSentenceExplainBinding>(20)
    private val usedItems = mutableListOf<BizReadingItemRealExampleSentenceExplainBinding>()

    private var listener: OnAudioClickListener? = null

    /**
     * Card-level state that persists across bind calls, so binding new data keeps the current
     * expansion until collapse resets it.
     */
    private var expanded = false

    private val gradeTipColor by lazy {
        ResourcesCompat.getColor(context.resources, ReadingResourceIds.biz_reading_color_726acc_75p, null)
    }


    val view: View
        get() = cardBinding.root

    /**
     * Takes the oldest pooled container, or inflates one when the pool is empty, and records it as
     * used. Layout params and margins are set only on inflation; pooled bindings keep the ones
     * they were created with.
     */
    private fun obtainContainerBinding(): BizReadingRealExampleSentenceExplainContainerBinding {
        val binding = if (containerPool.isEmpty()) {
            BizReadingRealExampleSentenceExplainContainerBinding.inflate(inflater).apply {
                root.layoutParams = LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                    LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = this@CardRealExampleSentence.marginStart
                    marginStart = this@CardRealExampleSentence.marginStart
                    marginEnd = this@CardRealExampleSentence.marginEnd
                }
            }
        } else {
            // Taking from index 0 makes the pool first-in-first-out; the remaining elements shift
            // down by one.
            containerPool.removeAt(0)
        }
        usedContainers.add(binding)
        return binding
    }

    /**
     * Works like obtainContainerBinding, but item rows get no margins.
     */
    private fun obtainItemBinding(): BizReadingItemRealExampleSentenceExplainBinding {
        val binding = if (itemPool.isEmpty()) {
            BizReadingItemRealExampleSentenceExplainBinding.inflate(inflater).apply {
                root.layoutParams = LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                    LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                )
            }
        } else {
            itemPool.removeAt(0)
        }
        usedItems.add(binding)
        return binding
    }

    /**
     * Items are pooled while still attached to their containers. Clearing each container then
     * detaches them, and clearing llContent detaches the containers. This must run before any
     * binding is obtained again, because adding a view that still has a parent throws
     * IllegalStateException.
     */
    private fun recycleViews() {
        for (itemBinding in usedItems) {
            itemPool.add(itemBinding)
        }
        usedItems.clear()

        for (containerBinding in usedContainers) {
            containerPool.add(containerBinding)
            containerBinding.llExplainContainer.removeAllViews()
        }
        usedContainers.clear()

        cardBinding.llContent.removeAllViews()
    }

    fun bind(data: ExampleData) {
        bindHeader(data)
        bindExplainGroups(data.mExplainDatas)
    }

    private fun bindHeader(data: ExampleData) {
        cardBinding.tvTitle.text = data.mTitle

        if (data.tagText.isNullOrEmpty()) {
            cardBinding.tvTag.root.visibility = View.GONE
        } else {
            cardBinding.tvTag.root.visibility = View.VISIBLE
            cardBinding.tvTag.root.text = data.tagText
        }

        // Only null hides the tip; an empty string still shows it, with a zero-length highlighted
        // span.
        if (data.tipText != null) {
            cardBinding.groupTip.visibility = View.VISIBLE
            cardBinding.tvTipRight.text = SpannedString(SpannableStringBuilder().apply {
                append("根据你阅读档案的考试目标，已为你展示 ")
                // The span covers exactly the inserted tipText. With a 10-character prefix and a
                // 4-character tipText, colour and bold apply to the range [10, 14).
                val spanStart = length
                append(data.tipText)
                val spanEnd = length
                setSpan(
                    ForegroundColorSpan(gradeTipColor),
                    spanStart,
                    spanEnd,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    CustomTypefaceSpan(Typeface.DEFAULT_BOLD),
                    spanStart,
                    spanEnd,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                append(" 高频考义+历年真题例句")
            })
        } else {
            cardBinding.groupTip.visibility = View.GONE
        }

        cardBinding.tvMore.apply {
            // The toggle is hidden when there are zero groups or one group, because the collapsed
            // view already shows everything.
            visibility = if (data.mExplainDatas.size <= 1) View.GONE else View.VISIBLE
            // Only the activated state is synced here; the toggle text changes in the click
            // handler and in collapse.
            isActivated = expanded
            // Each bind replaces this listener, so a click always rebuilds from the most recently
            // bound data.
            setOnClickListener { tvMore ->
                expanded = !expanded
                isActivated = expanded
                setText(
                    if (isActivated) ReadingStringIds.biz_reading_pack_up else ReadingStringIds.biz_reading_expand_all
                )
                // Only the groups are rebuilt on toggle; the header stays as it is.
                bindExplainGroups(data.mExplainDatas)
            }
        }
    }

    /**
     * For three groups, the collapsed state builds one container and the expanded state builds
     * three. Pooled bindings are reused between the two states.
     */
    private fun bindExplainGroups(explainGroups: List<ExplainGroup>) {
        recycleViews()
        explainGroups.forEachIndexed { index, group ->
            // Collapsed state shows only the first group
            if (!expanded && index > 0) {
                return@forEachIndexed
            }
            val containerBinding = obtainContainerBinding()
            bindGroup(containerBinding, group)
            cardBinding.llContent.addView(containerBinding.root)
        }
    }

    private fun bindGroup(
        binding: BizReadingRealExampleSentenceExplainContainerBinding,
        group: ExplainGroup
    ) {
        binding.tvTitle.text = group.mPosExplain
        binding.tvLabel.text = group.mLabel
        binding.ivGrade.mCurrentGrade = group.grade
        // Tracks the final item so its divider can be hidden after the loop.
        var lastItemBinding: BizReadingItemRealExampleSentenceExplainBinding? = null
        group.mItemExplainDatas.forEach { item ->
            val itemBinding = obtainItemBinding().also {
                binding.llExplainContainer.addView(it.root)
            }
            bindItem(item, itemBinding)
            // A pooled item may have been the last row before and still have its divider hidden,
            // so each row is reset to visible first.
            itemBinding.viewLine.visibility = View.VISIBLE
            lastItemBinding = itemBinding
        }
        // No divider below the last item
        lastItemBinding?.viewLine?.visibility = View.GONE
    }

    private fun bindItem(item: ItemExplainData, itemBinding: BizReadingItemRealExampleSentenceExplainBinding) {
        bindText(item.english, itemBinding.tvExplainEn)
        bindText(item.chinese, itemBinding.tvExplainCn)
        if (item.source.isNullOrEmpty()) {
            itemBinding.tvExplainSource.visibility = View.GONE
        } else {
            itemBinding.tvExplainSource.visibility = View.VISIBLE
            itemBinding.tvExplainSource.text = "来源 |《${item.source}》"
        }

        if (item.audioUrl.isNullOrEmpty()) {
            // Clearing the tag keeps a recycled icon from holding an earlier item. The icon is
            // also hidden, so its listener is not reached from the screen.
            itemBinding.ivAudio.setTag(null)
            itemBinding.ivAudio.visibility = View.GONE
        } else {
            itemBinding.ivAudio.visibility = View.VISIBLE
            // Every icon shares one listener instance and is told apart only by its tag.
            itemBinding.ivAudio.setOnClickListener(audioClickListener)
            itemBinding.ivAudio.tag = item
        }
    }

    private fun bindText(content: String?, textView: TextView) {
        if (content.isNullOrEmpty()) {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
            textView.text = VocabHtmlUtil.fromVocabHtml(content)
        }
    }

    /**
     * The tag is set only when audioUrl is non-empty. Clicks are forwarded only when a listener
     * has been registered through setListener.
     */
    private val audioClickListener = View.OnClickListener { view ->
        val data = view.tag
        if (data is ItemExplainData && data.audioUrl != null) {
            listener?.onAudioClick(view, data.audioUrl)
        }
    }

    /**
     * Resets the flag and the toggle but does not rebuild the groups. The visible group list
     * follows the collapsed state only from the next bind.
     */
    fun collapse() {
        expanded = false
        cardBinding.tvMore.apply {
            isActivated = false
            setText(ReadingStringIds.biz_reading_expand_all)
        }
    }

    fun setListener(listener: OnAudioClickListener?) {
        this.listener = listener
    }

    /**
     * Records whether a panel drawable replaced the default card background.
     */
    private var hasPanelBackground = false

    /**
     * A null panel restores the default rounded white shape only if a panel had been applied;
     * otherwise the current background is left alone. A non-null panel gets the same radius on all
     * four corners.
     */
    fun setPanelBackground(panel: PanelBackground?) {
        if (panel == null) {
            if (hasPanelBackground) {
                hasPanelBackground = false
                cardBinding.root.setBackgroundResource(ReadingDrawable.biz_reading_bg_shape_round_ffffff_8)
            }
        } else {
            hasPanelBackground = true
            val radius = context.resources.getDimension(DesignTokenToken.width4)
            cardBinding.root.background =
                ReadingDrawableUtil.getRoundDrawable(
                    "key_example_panel",
                    panel.background,
                    radius,
                    radius,
                    radius,
                    radius
                )
        }
    }

    interface OnAudioClickListener {
        fun onAudioClick(view: View, audioUrl: String)
    }

    class ExampleData @JvmOverloads constructor(
        private val mVocaId: String,
        val tagText: String?,
        val tipText: String?,
        val mExplainDatas: List<ExplainGroup>,
        val mTitle: String = "直击真题"
    )

    /**
     * grade is assigned to the grade view's mCurrentGrade, and mLabel defaults to a fixed label.
     */
    class ExplainGroup @JvmOverloads constructor(
        val mPosExplain: String,
        val grade: Int,
        val mItemExplainDatas: List<ItemExplainData>,
        val mLabel: String = "考频"
    )

    /**
     * Instances serve as the audio icon tag, which audioClickListener reads back to obtain
     * audioUrl.
     */
    class ItemExplainData(
        private val id: String,
        val english: String?,
        val chinese: String?,
        val source: String?,
        val audioUrl: String?
    )

    /**
     * The nullable drawable is passed unchanged to ReadingDrawableUtil.getRoundDrawable.
     */
    class PanelBackground(
        val background: Drawable?
    )
}
