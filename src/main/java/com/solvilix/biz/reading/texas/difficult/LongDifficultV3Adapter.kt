/*
 * Builds one view per long-sentence item for a list, using either a member layout with translation
 * and breakdown cards or a trial layout with covers and purchase buttons, picked once by
 * memberMode. Each position's binding is inflated a single time and cached in an array sized to
 * the data, and convertView is not used. Listeners and the starting collapsed state are set only
 * on that first inflation, but the sentence spans are rebuilt on every getView call. The tip and
 * answer toggles are mutually exclusive: opening one closes the other. Answer toggles and purchase
 * taps are reported through OnItemActionListener.
 */
package com.solvilix.biz.reading.texas.difficult

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.reading.res.ReadingDrawable
import app.reading.res.ReadingStringIds
import app.resources2.DimenIds
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.biz.reading.databinding.BizReadingLayoutSentenceBreakdownCardItemBinding
import com.solvilix.biz.reading.databinding.BizReadingLayoutTexasLongDifficultSentenceNewsItemV3Binding
import com.solvilix.biz.reading.databinding.BizReadingLayoutTexasLongDifficultSentenceTrialNewsItemV3Binding
import com.solvilix.biz.reading.model.api.DiversionConfig
import com.solvilix.biz.reading.model.api.LongDifficultSentenceItemBean
import com.solvilix.biz.reading.model.api.SentenceBreakdownBean
import reading.breakdown.ReadingBreakdownLabels
import util2.requireDrawable

/**
 * datas is treated as fixed in size, since both binding caches take their length from datas.size
 * when first touched; tipDiversion and answerDiversion only supply purchase button text.
 */
class LongDifficultV3Adapter(
    private val context: Context,
    private val memberMode: Boolean,
    private val datas: List<LongDifficultSentenceItemBean>,
    private var tipDiversion: DiversionConfig?,
    private var answerDiversion: DiversionConfig?
) : BaseAdapter() {

    /**
     * onAnswerVisibilityChanged receives the state after an answer-button toggle;
     * onPurchaseClicked gets false from the tip-side purchase button and true from the answer-side
     * one.
     */
    interface OnItemActionListener {
        fun onAnswerVisibilityChanged(visible: Boolean)
        fun onPurchaseClicked(isAnswer: Boolean)
    }

    private var itemActionListener: OnItemActionListener? = null
    /**
     * Holds one slot per position, filled on that position's first getView and kept for the
     * adapter's lifetime; because both arrays are lazy, only the one matching memberMode is ever
     * allocated.
     */
    private val commonBindings by lazy {
        arrayOfNulls<BizReadingLayoutTexasLongDifficultSentenceTrialNewsItemV3Binding>(datas.size)
    }
    private val memberBindings by lazy {
        arrayOfNulls<BizReadingLayoutTexasLongDifficultSentenceNewsItemV3Binding>(datas.size)
    }

    override fun getCount(): Int {
        return datas.size
    }

    /**
     * Returns a new placeholder object, not the bean; the beans are reachable through getDatas.
     */
    override fun getItem(position: Int): Any {
        return Any()
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Two types are declared, but memberMode is fixed per adapter, so every position reports the
     * same type: 1 for member, 0 for trial.
     */
    override fun getViewTypeCount(): Int = 2

    override fun getItemViewType(position: Int): Int {
        return if (memberMode) 1 else 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        return if (memberMode) {
            bindMemberView(position, convertView, parent)
        } else {
            bindCommonView(position, convertView, parent)
        }
    }

    fun getDatas(): List<LongDifficultSentenceItemBean> {
        return datas
    }

    fun setListener(listener: OnItemActionListener?) {
        this.itemActionListener = listener
    }

    private fun bindMemberView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Positions past the list would index past the cache arrays, so they fail here with an
        // explicit exception.
        if (position >= datas.size) {
            throw RuntimeException("Position out of data size！")
        }

        // On a cache miss the layout is inflated with attachToRoot false so the list does the
        // attaching, and it is bound only once, so click listeners and toggle state survive later
        // getView calls for the same position.
        var bindGroup = memberBindings[position]
        if (bindGroup == null) {
            bindGroup = BizReadingLayoutTexasLongDifficultSentenceNewsItemV3Binding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
            memberBindings[position] = bindGroup
            bindMemberItem(bindGroup, datas[position], position)
        }
        // This runs on cache hits too; buildSentenceSpans recycles the view's word items first, so
        // repeated calls replace the spans instead of adding to them.
        datas[position].breakdown?.let { breakdown ->
            bindGroup.longDifficultViewBreakAndAnswer.setDatas(
                buildSentenceSpans(bindGroup.longDifficultViewBreakAndAnswer, breakdown)
            )
        }

        return bindGroup.root
    }

    private fun bindCommonView(position: Int, convertView: View?, parent: ViewGroup?): View {
        if (position >= datas.size) {
            throw RuntimeException("Position out of data size！")
        }

        var bindGroup = commonBindings[position]
        if (bindGroup == null) {
            bindGroup =
                BizReadingLayoutTexasLongDifficultSentenceTrialNewsItemV3Binding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
            commonBindings[position] = bindGroup
            bindGroup.longDifficultViewBreakAndAnswer.setBoldEnable(true)
            bindCommonItem(bindGroup, datas[position], position)
        }

        datas[position].breakdown?.let { breakdown ->
            bindGroup.longDifficultViewBreakAndAnswer.setDatas(
                buildSentenceSpans(bindGroup.longDifficultViewBreakAndAnswer, breakdown)
            )
        }

        return bindGroup.root
    }

    private fun bindMemberItem(
        item: BizReadingLayoutTexasLongDifficultSentenceNewsItemV3Binding,
        bean: LongDifficultSentenceItemBean,
        position: Int
    ) {
        // Clears any custom touch handler on the sentence view before the item is set up.
        item.longDifficultViewBreakAndAnswer.cusTomeTouchListener = null
        val breakdown = bean.breakdown
        // Without a breakdown everything is hidden, and both states are still reset so the tip and
        // answer containers are GONE as well.
        if (breakdown == null) {
            item.tvTitleTag.visibility = View.GONE
            item.longDifficultViewBreakAndAnswer.visibility = View.GONE
            item.tvTranslate.visibility = View.GONE
            item.tvTip.visibility = View.GONE
            item.tvAnswer.visibility = View.GONE
            applyMemberTipState(item, false)
            applyMemberAnswerState(item, false)
            return
        }
        item.tvTitleTag.visibility = View.VISIBLE
        item.longDifficultViewBreakAndAnswer.visibility = View.VISIBLE
        item.tvTip.visibility = View.VISIBLE
        item.tvAnswer.visibility = View.VISIBLE
        item.longDifficultViewBreakAndAnswer.setBoldEnable(true)
        // The text must be set before applyMemberAnswerState runs, because that method shows
        // tvTranslate only when the answer is open and this text is non-empty.
        item.tvTranslate.text = breakdown.sentenceTranslationDecryption
        fillBreakdownCards(item.containerBreakdownCards, breakdown)

        // Every item starts collapsed: answer mode off, tip closed, answer closed.
        item.longDifficultViewBreakAndAnswer.isAnswerMode = false
        applyMemberTipState(item, false)
        applyMemberAnswerState(item, false)

        // The tip's open state is read back from containerMethod's visibility. Opening the tip
        // forces answer mode off, so with the answer open a tap closes the answer and shows the
        // tip. Closing the answer this way does not call onAnswerVisibilityChanged.
        item.tvTip.setOnClickListener {
            val nextVisible = item.containerMethod.root.visibility != View.VISIBLE
            if (nextVisible) {
                item.longDifficultViewBreakAndAnswer.isAnswerMode = false
                applyMemberAnswerState(item, false)
            }
            applyMemberTipState(item, nextVisible)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // isAnswerMode on the sentence view is the answer's source of truth: a tap flips it,
        // closes the tip when opening, and tells the listener the new state.
        item.tvAnswer.setOnClickListener {
            val nextVisible = !item.longDifficultViewBreakAndAnswer.isAnswerMode
            item.longDifficultViewBreakAndAnswer.isAnswerMode = nextVisible
            if (nextVisible) {
                applyMemberTipState(item, false)
            }
            applyMemberAnswerState(item, nextVisible)
            itemActionListener?.onAnswerVisibilityChanged(nextVisible)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Same flow as bindMemberItem for the trial layout, but opening the answer here shows trial
     * covers and purchase buttons and never fills a translation.
     */
    private fun bindCommonItem(
        item: BizReadingLayoutTexasLongDifficultSentenceTrialNewsItemV3Binding,
        bean: LongDifficultSentenceItemBean,
        position: Int
    ) {
        item.longDifficultViewBreakAndAnswer.cusTomeTouchListener = null
        val breakdown = bean.breakdown
        if (breakdown == null) {
            item.tvTitleTag.visibility = View.GONE
            item.longDifficultViewBreakAndAnswer.visibility = View.GONE
            item.tvTip.visibility = View.GONE
            item.tvAnswer.visibility = View.GONE
            applyCommonTipState(item, false)
            applyCommonAnswerState(item, false)
            return
        }
        item.tvTitleTag.visibility = View.VISIBLE
        item.longDifficultViewBreakAndAnswer.setBoldEnable(true)
        item.longDifficultViewBreakAndAnswer.isAnswerMode = false
        applyCommonTipState(item, false)
        applyCommonAnswerState(item, false)

        // Mirrors the member tip toggle, using applyCommonAnswerState to close the trial answer.
        item.tvTip.setOnClickListener {
            val nextVisible = item.containerMethod.root.visibility != View.VISIBLE
            if (nextVisible) {
                item.longDifficultViewBreakAndAnswer.isAnswerMode = false
                applyCommonAnswerState(item, false)
            }
            applyCommonTipState(item, nextVisible)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Mirrors the member answer toggle; the listener still receives the new answer state.
        item.tvAnswer.setOnClickListener {
            val nextVisible = !item.longDifficultViewBreakAndAnswer.isAnswerMode
            item.longDifficultViewBreakAndAnswer.isAnswerMode = nextVisible
            if (nextVisible) {
                applyCommonTipState(item, false)
            }
            applyCommonAnswerState(item, nextVisible)
            itemActionListener?.onAnswerVisibilityChanged(nextVisible)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        fillBreakdownCards(item.containerBreakdownCards, breakdown)

        // The diversion text is used only when buttonMsg is non-null and non-empty; a null config,
        // a null message or "" all fall back to the string resource.
        val hasTipDiversionMsg = (tipDiversion?.buttonMsg?.isNotEmpty() == true)
        item.tvMembershipPurchaseTip.text = if (hasTipDiversionMsg) {
            tipDiversion?.buttonMsg
        } else {
            context.getText(ReadingStringIds.biz_reading_short_article_long_difficult_card_tip_purchase1)
        }
        // The tip-side purchase button reports isAnswer false.
        item.btnMembershipPurchaseTip.setOnClickListener {
            itemActionListener?.onPurchaseClicked(false)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        val hasAnswerDiversionMsg = (answerDiversion?.buttonMsg?.isNotEmpty() == true)
        item.tvMembershipPurchaseAnswer.text = if (hasAnswerDiversionMsg) {
            answerDiversion?.buttonMsg
        } else {
            context.getText(ReadingStringIds.biz_reading_short_article_long_difficult_card_tip_purchase2)
        }
        // The answer-side purchase button reports isAnswer true.
        item.btnMembershipPurchaseAnswer.setOnClickListener {
            itemActionListener?.onPurchaseClicked(true)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun fillBreakdownCards(
        container: LinearLayout,
        breakdown: SentenceBreakdownBean,
    ) {
        // Clears earlier cards so filling the same container again does not stack duplicates.
        container.removeAllViews()
        val cards = SentenceBreakdownParser.buildCards(breakdown)
        // The margin7 dimension becomes the top margin of every card after the first, so three
        // cards get two gaps.
        val spacing = context.resources.getDimension(DimenIds.margin7).toInt()
        cards.forEachIndexed { index, card ->
            val cardItem = BizReadingLayoutSentenceBreakdownCardItemBinding.inflate(
                LayoutInflater.from(context),
                container,
                false,
            )
            cardItem.cardTvLabel.text = card.label
            cardItem.cardTvLabel.setTextColor(ContextCompat.getColor(context, card.labelColorRes))
            cardItem.cardTvFragment.text = card.fragment
            cardItem.cardTvExplanation.text = card.explanation
            // Cards with an empty explanation show only their label and fragment.
            cardItem.cardTvExplanation.visibility =
                if (card.explanation.isEmpty()) View.GONE else View.VISIBLE
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            if (index > 0) {
                params.topMargin = spacing
            }
            container.addView(cardItem.root, params)
        }
    }

    private fun applyMemberAnswerState(
        item: BizReadingLayoutTexasLongDifficultSentenceNewsItemV3Binding,
        answerVisible: Boolean
    ) {
        // One flag drives the cards, the arrow, the translation, the button label and its icon
        // together.
        item.containerBreakdownCards.visibility = if (answerVisible) View.VISIBLE else View.GONE
        item.ivAnswerArrow.visibility = if (answerVisible) View.VISIBLE else View.GONE
        item.tvTranslate.visibility =
            if (answerVisible && !android.text.TextUtils.isEmpty(item.tvTranslate.text)) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // setCompoundDrawables uses each drawable's existing bounds, so the icon is sized to a
        // width12 square first; without setBounds it would draw at zero size.
        val px = context.resources.getDimension(DimenIds.width12).toInt()
        item.tvAnswer.text =
            if (answerVisible) context.getString(ReadingStringIds.biz_reading_short_article_breakdown_hide_answer) else context.getString(
                ReadingStringIds.biz_reading_short_article_breakdown_show_answer
            )
        val icon = context.requireDrawable(if (answerVisible) {
                ReadingDrawable.biz_reading_icon_eye_off
            } else {
                ReadingDrawable.biz_reading_icon_eye_on
            }
        ).apply {
            setBounds(0, 0, px, px)
        }
        item.tvAnswer.setCompoundDrawables(icon, null, null, null)
    }

    private fun applyMemberTipState(
        item: BizReadingLayoutTexasLongDifficultSentenceNewsItemV3Binding,
        tipVisible: Boolean
    ) {
        // This visibility is the tip state that both tip click handlers read, so this method is
        // what records whether the tip is open.
        item.containerMethod.root.visibility = if (tipVisible) View.VISIBLE else View.GONE
        item.ivMethodArrow.visibility = if (tipVisible) View.VISIBLE else View.GONE
        val px = context.resources.getDimension(DimenIds.width12).toInt()
        item.tvTip.text = if (tipVisible) {
            context.getString(ReadingStringIds.biz_reading_short_article_breakdown_hide_annotation)
        } else {
            context.getString(ReadingStringIds.biz_reading_short_article_breakdown_show_annotation)
        }
        val icon = context.requireDrawable(
            if (tipVisible) {
                ReadingDrawable.biz_reading_icon_tips_off
            } else {
                ReadingDrawable.biz_reading_icon_tips
            }
        ).apply { setBounds(0, 0, px, px) }
        item.tvTip.setCompoundDrawables(icon, null, null, null)
    }

    /**
     * Trial twin of applyMemberTipState: toggles the method container, its arrow, and the tip
     * button's label and icon.
     */
    private fun applyCommonTipState(
        item: BizReadingLayoutTexasLongDifficultSentenceTrialNewsItemV3Binding,
        tipVisible: Boolean
    ) {
        item.ivMethodArrow.visibility = if (tipVisible) View.VISIBLE else View.GONE
        item.containerMethod.root.visibility = if (tipVisible) View.VISIBLE else View.GONE
        val px = context.resources.getDimension(DimenIds.width12).toInt()
        item.tvTip.text = if (tipVisible) {
            context.getString(ReadingStringIds.biz_reading_short_article_breakdown_hide_annotation)
        } else {
            context.getString(ReadingStringIds.biz_reading_short_article_breakdown_show_annotation)
        }
        val icon = context.requireDrawable(
            if (tipVisible) {
                ReadingDrawable.biz_reading_icon_tips_off
            } else {
                ReadingDrawable.biz_reading_icon_tips
            }
        ).apply { setBounds(0, 0, px, px) }
        item.tvTip.setCompoundDrawables(icon, null, null, null)
    }

    private fun applyCommonAnswerState(
        item: BizReadingLayoutTexasLongDifficultSentenceTrialNewsItemV3Binding,
        answerVisible: Boolean
    ) {
        // Answer-open state here means trial mode on the sentence view plus both covers and both
        // purchase buttons. The tip-side purchase button follows this answer flag, not the tip
        // flag.
        item.longDifficultViewBreakAndAnswer.isTrialMode = answerVisible
        item.coverSentenceTrial.visibility = if (answerVisible) View.VISIBLE else View.GONE
        item.btnMembershipPurchaseTip.visibility = if (answerVisible) View.VISIBLE else View.GONE
        item.ivAnswerArrow.visibility = if (answerVisible) View.VISIBLE else View.GONE
        item.containerBreakdownCards.visibility = if (answerVisible) View.VISIBLE else View.GONE
        item.coverPanelTrial.visibility = if (answerVisible) View.VISIBLE else View.GONE
        item.btnMembershipPurchaseAnswer.visibility = if (answerVisible) View.VISIBLE else View.GONE

        val px = context.resources.getDimension(DimenIds.width12).toInt()
        item.tvAnswer.text = if (answerVisible) {
            context.getString(ReadingStringIds.biz_reading_short_article_breakdown_hide_answer)
        } else {
            context.getString(ReadingStringIds.biz_reading_short_article_breakdown_show_answer)
        }
        val icon = context.requireDrawable(
            if (answerVisible) ReadingDrawable.biz_reading_icon_eye_off else ReadingDrawable.biz_reading_icon_eye_on
        ).apply { setBounds(0, 0, px, px) }
        item.tvAnswer.setCompoundDrawables(icon, null, null, null)
    }

    private fun buildSentenceSpans(
        view: BayLongDifficultSentenceView,
        breakdown: SentenceBreakdownBean
    ): List<BayLongDifficultSentenceView.WordItem> {
        // Word items come from the view's own pool, so they are all returned with
        // recycleAllWordItems before new ones are obtained.
        val spans = mutableListOf<BayLongDifficultSentenceView.WordItem>()
        view.recycleAllWordItems()
        SentenceBreakdownParser.buildSegments(breakdown).forEach { segment ->
            val words = segment.text.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
            // Both colors depend only on the segment's group, so they are resolved once per
            // segment and shared by its words.
            val backgroundColor = ContextCompat.getColor(
                context,
                ReadingBreakdownLabels.getHighlightColor(segment.group)
            )
            val typeColor = ContextCompat.getColor(
                context,
                ReadingBreakdownLabels.getTypeColor(segment.group)
            )
            words.forEachIndexed { index, word ->
                val wordItem = view.obtainWordItem()
                wordItem.text = word
                wordItem.isStem = segment.isStem
                // Marks tokens made only of non-letter, non-digit characters, such as "," or "—";
                // "don't" is not marked.
                wordItem.isMarked = isPunctuationOnly(word)
                wordItem.backgroundColor = backgroundColor
                wordItem.textColorOverride = typeColor
                // Only a segment's first word carries a delimiter and a hint; every following word
                // gets 0 and null.
                if (index == 0) {
                    if (!segment.isStem) {
                        wordItem.delimiterType =
                            mapDifficultyColorLevel(segment.tag)
                    } else {
                        // A stem segment gets 0 at the start of the sentence and 9 after earlier words
                        wordItem.delimiterType =
                            if (spans.isEmpty()) 0
                            else 9
                    }
                    wordItem.hint = segment.label
                } else {
                    wordItem.delimiterType = 0
                    wordItem.hint = null
                }
                spans.add(wordItem)
            }
        }
        return spans
    }

    private fun isPunctuationOnly(text: String): Boolean {
        // An empty string counts as not punctuation; the caller already filters empty tokens.
        if (text.isEmpty()) return false
        for (char in text) {
            if (char.isLetterOrDigit()) return false
        }
        return true
    }

    /**
     * Passes tags 1 to 8 through, maps 9 to 8, 10 to 4, 11 to 2, and everything else (0,
     * negatives, 12 and up) to 1. The result is always between 1 and 8, so a non-stem segment
     * start never gets the 0 or 9 that stem starts use.
     */
    private fun mapDifficultyColorLevel(tag: Int): Int {
        return when {
            tag in 1..8 -> tag
            tag == 9 -> 8
            tag == 10 -> 4
            tag == 11 -> 2
            else -> 1
        }
    }

}
