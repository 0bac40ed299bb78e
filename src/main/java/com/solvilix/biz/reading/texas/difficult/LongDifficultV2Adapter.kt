/*
 * Builds list rows for long difficult sentences, inflating each row once per position and keeping
 * its binding in a per-position array instead of reusing the convert view. In news mode, getView
 * goes through createNewsItemView. That method first turns the bean's tokens into text attributes
 * with buildSentenceTokens, which also moves a type 0 tip into the bean's title and content. Only
 * then does initMemberView wire up the tip cards, answer toggling, tip animations and word
 * touches. Otherwise a trial row that reports a pay click is shown. Touched word indexes live in a
 * companion map keyed by sentence id, so they survive row rebuilds and are shared across adapter
 * instances, and row events reach the host through AdapterListener.
 */
package com.solvilix.biz.reading.texas.difficult

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.solvilix.biz.reading.databinding.BizReadingLayoutTexasLongDifficultSentenceNewsItemV2Binding
import com.solvilix.biz.reading.databinding.BizReadingLayoutTexasLongDifficultSentenceTrialNewsItemV2Binding
import com.solvilix.biz.reading.model.api.DiversionConfig
import com.solvilix.biz.reading.model.api.LongDifficultSentenceItemBean
import com.solvilix.biz.reading.model.api.LongDifficultSentenceTipItemBean
import com.solvilix.biz.web.handler.DefaultWebViewListener
import helper.DrawableHelper
import tracker.EventTracker
import res.ResDimen
import res.ResDrawable
import res.ResLayout
import res.ResString

/**
 * isNewsMode picks one row layout for every position; the beans in mDatas are changed in place by
 * buildSentenceTokens and bindExpandToggle.
 */
class LongDifficultV2Adapter(
    val context: Context,
    private val isNewsMode: Boolean,
    val mDatas: List<LongDifficultSentenceItemBean>,
    private var primaryDiversionConfig: DiversionConfig?,
    private var secondaryDiversionConfig: DiversionConfig?,
) : BaseAdapter() {
    /**
     * Callbacks from rows to the host, each called through a nullable listener, so with no
     * listener set the row still updates itself but reports nothing.
     */
    interface AdapterListener {
        fun onAnswerModeChanged(answerOpened: Boolean)
        fun onBreakAndAnswerLocated(breakAndAnswerX: Float, breakAndAnswerY: Float, x: Float, y: Float)
        fun onExpand()
        fun onPayClick(payClickFromTop: Boolean)
        fun onSentenceTouched(text: String, selected: Boolean)
        /**
         * tipTag is the zero-based card slot: 0 when tips are opened, then 1 and 2 as the next
         * card is revealed.
         */
        fun onTipShown(tipTag: Int)
    }

    private var listener: LongDifficultV2Adapter.AdapterListener? = null

    /**
     * One slot per position, sized from mDatas.size on first access; a filled slot means that
     * row's views and listeners already exist.
     */
    private val memberBindings: Array<BizReadingLayoutTexasLongDifficultSentenceNewsItemV2Binding?> by lazy {
        arrayOfNulls(mDatas.size)
    }

    private val trialBindings: Array<BizReadingLayoutTexasLongDifficultSentenceTrialNewsItemV2Binding?> by lazy {
        arrayOfNulls(mDatas.size)
    }

    /**
     * Bottom margin given to a row while its tips are open, except on the last row.
     */
    private val marginBottomHeight by lazy {
        context.resources.getDimension(ResDimen.margin10).toInt()
    }

    fun setAdapterListener(listener: LongDifficultV2Adapter.AdapterListener?) {
        this.listener = listener
    }

    private fun initMemberView(
        binding: BizReadingLayoutTexasLongDifficultSentenceNewsItemV2Binding,
        bean: LongDifficultSentenceItemBean,
        position: Int
    ) {
        // Restores the delimiter indexes the user touched earlier for this sentence, so a rebuilt
        // row shows the same selections; rows without a sentence id start empty.
        val sentenceId = mDatas[position].sentenceId
        if (sentenceId != null) {
            touchIndexCache[sentenceId]?.let {
                binding.longDifficultViewBreakAndAnswer.touchDelimiterIndexs.addAll(it)
            }
        }
        val isLast = position == mDatas.size - 1
        if (bean.tipTitle != null) {
            binding.tvTipTitle.text = bean.tipTitle
        }
        if (bean.tipContent != null) {
            binding.tvTipContent.text = bean.tipContent
        }

        binding.tvTranslate.text = bean.sentenceTranslationDecryption
        val tokens = bean.tokens

        // 高亮类型为 1 的词下标
        val nIndexs by lazy {
            // For highlight types [1, 2, 1, 3] this yields [0, 2], pIndexs yields [1] and cIndexs
            // [3]; being lazy, the scans run only when a tip location icon is first clicked.
            ArrayList<Int>().apply {
                for (index in 0 until tokens.size) {
                    if (tokens[index].highlightType == 1) {
                        add(index)
                    }
                }
            }
        }
        // 高亮类型为 2 的词下标
        val pIndexs by lazy {
            ArrayList<Int>().apply {
                for (index in 0 until tokens.size) {
                    if (tokens[index].highlightType == 2) {
                        add(index)
                    }
                }
            }
        }
        // 高亮类型为 3 的词下标
        val cIndexs by lazy {
            ArrayList<Int>().apply {
                for (index in 0 until tokens.size) {
                    if (tokens[index].highlightType == 3) {
                        add(index)
                    }
                }
            }
        }

        // Counts displayed tips of nonzero type; the first three fill the cards in order, and
        // later ones stay in tips with no card. Example: displayed tips of types 1 and 3 fill card
        // one labelled 1 and card two labelled 2, leaving totalTipSize at 2.
        var totalTipSize = 0
        val tips = ArrayList<LongDifficultSentenceTipItemBean>()
        for (tip in bean.tips) {
            // Type 0 tips are left out because buildSentenceTokens already moved their text into
            // tipTitle and tipContent.
            if (tip.isDisplay && tip.tipType != 0) {
                tips.add(tip)
                // 填充氧气提示内容
                when (totalTipSize) {
                    0 -> {
                        binding.cardTipOne.cardTvTipIndex.text = (totalTipSize + 1).toString()
                        binding.cardTipOne.cardTvTipTitle.text = tip.title
                        binding.cardTipOne.cardTvTipContent.text = tip.content
                    }
                    1 -> {
                        binding.cardTipTwo.cardTvTipIndex.text = (totalTipSize + 1).toString()
                        binding.cardTipTwo.cardTvTipTitle.text = tip.title
                        binding.cardTipTwo.cardTvTipContent.text = tip.content
                    }
                    2 -> {
                        binding.cardTipThree.cardTvTipIndex.text = (totalTipSize + 1).toString()
                        binding.cardTipThree.cardTvTipTitle.text = tip.title
                        binding.cardTipThree.cardTvTipContent.text = tip.content
                    }
                }
                totalTipSize++
            }
        }
        // Captured once and shared by both tip branches below; the cast requires the root's layout
        // params to be margin params.
        val llPracticeParams = binding.root.layoutParams as ViewGroup.MarginLayoutParams
        // 氧气按钮
        binding.tvTip.setOnClickListener {
            // Bounds are set by hand because setCompoundDrawables draws a drawable only with the
            // bounds it already has.
            val showTipHeight = context.resources.getDimension(ResDimen.width12).toInt()
            // Opening shows card one and the next button only; cards two and three were hidden by
            // the last close or by the layout.
            if (binding.groupTip.visibility == View.GONE) {
                binding.groupTip.visibility = View.VISIBLE
                binding.cardTipOne.root.visibility = View.VISIBLE
                binding.tvNextTip.visibility = View.VISIBLE
                binding.tvTip.text = context.getString(ResString.biz_reading_short_article_hide_tip)
                val drawable = DrawableHelper.getDrawable(context, ResDrawable.biz_reading_icon_tips_off)
                drawable.setBounds(0, 0, showTipHeight, showTipHeight)
                binding.tvTip.setCompoundDrawables(drawable, null, null, null)
                // 当前只有1条贴士
                if (totalTipSize == 1) {
                    binding.tvNextTip.visibility = View.GONE
                }
                listener?.onTipShown(0)
                // The last row keeps a zero bottom margin; other rows get marginBottomHeight while
                // tips are open.
                if (isLast) {
                    return@setOnClickListener
                }

                llPracticeParams.bottomMargin = marginBottomHeight
                binding.root.layoutParams = llPracticeParams
            } else {
                // Closing hides all three cards, so reopening starts again from card one.
                binding.groupTip.visibility = View.GONE
                binding.cardTipOne.root.visibility = View.GONE
                binding.cardTipTwo.root.visibility = View.GONE
                binding.cardTipThree.root.visibility = View.GONE
                binding.tvNextTip.visibility = View.GONE
                binding.tvTip.text = context.getString(ResString.biz_reading_short_article_show_tip)
                val drawable = DrawableHelper.getDrawable(context, ResDrawable.biz_reading_icon_tips)
                drawable.setBounds(0, 0, showTipHeight, showTipHeight)
                binding.tvTip.setCompoundDrawables(drawable, null, null, null)
                llPracticeParams.bottomMargin = 0
                binding.root.layoutParams = llPracticeParams
            }
        }
        // 下一个氧气
        binding.tvNextTip.setOnClickListener {
            // Reveals card two, then card three, reporting each slot; with exactly two tips the
            // button hides after card two.
            if (binding.cardTipTwo.root.visibility == View.GONE) {
                binding.cardTipTwo.root.visibility = View.VISIBLE
                listener?.onTipShown(1)
                if (totalTipSize == 2) {
                    binding.tvNextTip.visibility = View.GONE
                }
            } else if (binding.cardTipThree.root.visibility == View.GONE) {
                binding.cardTipThree.root.visibility = View.VISIBLE
                binding.tvNextTip.visibility = View.GONE
                listener?.onTipShown(2)
            }
        }
        // 答案按钮
        binding.tvAnswer.setOnClickListener {
            val showTipHeight = context.resources.getDimension(ResDimen.width12).toInt()
            // Flips the sentence view's answer mode and reads the new state back, so the label,
            // icon, translation and title tag follow the view rather than a separate flag.
            binding.longDifficultViewBreakAndAnswer.setAnswerMode(!binding.longDifficultViewBreakAndAnswer.isAnswerMode())
            val showAnswer = binding.longDifficultViewBreakAndAnswer.isAnswerMode()
            if (showAnswer) {
                binding.tvAnswer.text = context.getString(ResString.biz_reading_short_article_hide_answer)
                val drawable = DrawableHelper.getDrawable(context, ResDrawable.biz_reading_icon_eye_off)
                drawable.setBounds(0, 0, showTipHeight, showTipHeight)
                binding.tvAnswer.setCompoundDrawables(drawable, null, null, null)
                binding.longDifficultViewBreakAndAnswer.showAnswer()
                // The translation is shown only when it has text.
                binding.tvTranslate.visibility = if (TextUtils.isEmpty(binding.tvTranslate.text)) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                binding.tvTitleTag.visibility = View.GONE
            } else {
                binding.tvAnswer.text = context.getString(ResString.biz_reading_short_article_show_answer)
                val drawable = DrawableHelper.getDrawable(context, ResDrawable.biz_reading_icon_eye_on)
                drawable.setBounds(0, 0, showTipHeight, showTipHeight)
                binding.tvAnswer.setCompoundDrawables(drawable, null, null, null)
                binding.tvTranslate.visibility = View.GONE
                binding.tvTitleTag.visibility = View.VISIBLE
            }
            // Reports the state after the flip: true means the answer was just opened.
            listener?.onAnswerModeChanged(binding.longDifficultViewBreakAndAnswer.isAnswerMode())
        }
        // 贴士点击
        binding.tvTipTitle.setOnClickListener { openWebPage() }
        // 贴士标志点击
        binding.cardTipOne.cardIvTipLocation.setOnClickListener {
            // Each card's location icon animates tokens for the tip in the same slot the loop
            // above filled.
            playTipAnimation(0, tips, binding, nIndexs, pIndexs, cIndexs)
        }
        binding.cardTipTwo.cardIvTipLocation.setOnClickListener {
            playTipAnimation(1, tips, binding, nIndexs, pIndexs, cIndexs)
        }
        binding.cardTipThree.cardIvTipLocation.setOnClickListener {
            playTipAnimation(2, tips, binding, nIndexs, pIndexs, cIndexs)
        }
        // 点词高亮
        binding.longDifficultViewBreakAndAnswer.setCusTomeTouchListener(object : BayLongDifficultSentenceView.OnCustomTouchListener {
            override fun onTouch(
                textItemAttribute: BayLongDifficultSentenceView.TextItemAttribute,
                selected: Boolean,
                index: Int
            ) {
                listener?.onSentenceTouched(textItemAttribute.text, selected)
                // 更新缓存中的 selected index
                mDatas[position].sentenceId?.let { sentenceId ->
                    val indexes = touchIndexCache[sentenceId] ?: ArrayList<Int>()
                    // Keeps the shared cache in step with the view: add on select, remove that
                    // index value on deselect; storing the list back creates the entry on the
                    // first touch.
                    if (selected) {
                        indexes.add(index)
                    } else {
                        indexes.remove(index)
                    }
                    touchIndexCache[sentenceId] = indexes
                }
            }
        })
    }

    private fun playTipAnimation(
        tipIndex: Int,
        tips: List<LongDifficultSentenceTipItemBean>,
        binding: BizReadingLayoutTexasLongDifficultSentenceNewsItemV2Binding,
        nIndexs: List<Int>,
        pIndexs: List<Int>,
        cIndexs: List<Int>
    ) {
        // Ignores slots with no tip behind them, for example card three when only two tips are
        // displayed.
        if (tipIndex >= 0 && tips.size > tipIndex) {
            val location = IntArray(2)
            binding.longDifficultViewBreakAndAnswer.getLocationOnScreen(location)
            // Reports the view's position in its parent followed by its on-screen position, before
            // any animation starts.
            listener?.onBreakAndAnswerLocated(binding.longDifficultViewBreakAndAnswer.x, binding.longDifficultViewBreakAndAnswer.y, location[0].toFloat(), location[1].toFloat())
            // Tip type picks the token list with the matching highlight type; any other type
            // reports the location but plays nothing.
            when (tips[tipIndex].tipType) {
                1 -> {
                    binding.longDifficultViewBreakAndAnswer.setCurrentAnimatorIndexsAndPlayAnimation(nIndexs)
                }
                2 -> {
                    binding.longDifficultViewBreakAndAnswer.setCurrentAnimatorIndexsAndPlayAnimation(pIndexs)
                }
                3 -> {
                    binding.longDifficultViewBreakAndAnswer.setCurrentAnimatorIndexsAndPlayAnimation(cIndexs)
                }
            }
        }
    }

    /**
     * Clears the view's previous items first, so repeated calls for a reused binding do not stack
     * tokens; besides building spans, it rewrites the bean.
     */
    private fun buildSentenceTokens(view: BayLongDifficultSentenceView, i: Int): List<BayLongDifficultSentenceView.TextItemAttribute> {
        val spans = arrayListOf<BayLongDifficultSentenceView.TextItemAttribute>()
        val bean = mDatas[i]
        view.clearTextItems()
        bean.tokens.forEach {
            // 生成attr对象
            val attr = view.createTextItemAttribute().apply {
                text = it.text
                splitType = it.splitType
                sentenceIndex = i
                isPunc = it.isPunc
                isStem = it.isStem
            }
            spans += attr
        }
        // 类型为 0 的贴士移到句子的标题和内容上
        var removeTipIndex = -1
        // If several tips have type 0, the last one sets the title and content and only that one
        // is removed. With a single type 0 tip, later calls find none and leave title and content
        // unchanged.
        bean.tips.forEachIndexed { index, tip ->
            if (tip.tipType == 0) {
                mDatas[i].tipContent = tip.content
                mDatas[i].tipTitle = tip.title
                removeTipIndex = index
            }
        }
        if (removeTipIndex != -1) {
            mDatas[i].tips.removeAt(removeTipIndex)
        }
        return spans
    }

    /**
     * 长难句新闻模式
     */
    private fun createNewsItemView(i: Int, view: View?, viewGroup: ViewGroup?): View {
        // Guards the per-position binding arrays and mDatas against positions past the list.
        if (i >= mDatas.size) {
            throw RuntimeException("Position out of data size！")
        }
        // The convert view is ignored; the row for a position is always its own cached binding.
        var binding = memberBindings[i]
        if (binding == null) {
            binding =
                BizReadingLayoutTexasLongDifficultSentenceNewsItemV2Binding.inflate(LayoutInflater.from(context), viewGroup, false)
            memberBindings[i] = binding
            // Must run before initMemberView, which reads the tipTitle and tipContent this call
            // fills from the type 0 tip.
            val spans = buildSentenceTokens(binding.longDifficultViewBreakAndAnswer, i)
            initMemberView(binding, mDatas[i], i)
            binding.longDifficultViewBreakAndAnswer.setDatas(spans)
        } else {
            // On reuse only the token spans are rebuilt; the tip cards and listeners from the
            // first bind stay in place.
            binding.longDifficultViewBreakAndAnswer.setDatas(buildSentenceTokens(binding.longDifficultViewBreakAndAnswer, i))
        }
        // Applied on every getView, since bean.expand can change after the row was built.
        bindExpandToggle(binding, mDatas[i])
        return binding.root
    }

    /**
     * Expansion is one way: the click marks the bean expanded, notifies the host and rebinds,
     * which clears the listener, shows the detail and hides the toggle.
     */
    private fun bindExpandToggle(
        binding: BizReadingLayoutTexasLongDifficultSentenceNewsItemV2Binding,
        bean: LongDifficultSentenceItemBean
    ) { if (bean.expand) {
        binding.toggle.setOnClickListener(null)
        binding.containerDetail.visibility = View.VISIBLE
        binding.toggle.visibility = View.GONE
    } else {
        binding.toggle.setOnClickListener {
            bean.expand = true
            listener?.onExpand()
            bindExpandToggle(binding, bean)
        }
        binding.containerDetail.visibility = View.GONE
        binding.toggle.visibility = View.VISIBLE
    }
    }

    /**
     * 长难句未付费样式
     */
    private fun createTrialItemView(i: Int, view: View?, viewGroup: ViewGroup?): View {
        if (i >= mDatas.size) {
            throw RuntimeException("Position out of data size！")
        }
        // Trial rows are cached per position too, and their click tracking is attached only when
        // the row is first inflated.
        var binding = trialBindings[i]
        if (binding == null) {
            binding =
                BizReadingLayoutTexasLongDifficultSentenceTrialNewsItemV2Binding.inflate(LayoutInflater.from(context), viewGroup, false)
            trialBindings[i] = binding
            // 未购买用户的监听点击事件
            binding.root.setOnClickListener {
                EventTracker.getInstance()
                    .event("RDnews_NewsContent_Click")
                    .put("action_term", "点击付费")
                    .send()
                // Passes false for payClickFromTop because the click came from a row.
                listener?.onPayClick(false)
            }
        }
        return binding.root
    }

    /**
     * 打开web页
     */
    private fun openWebPage() {
        // Opens a fixed web page with a title-less layout and the default web view listener.
        val intent: Intent = WebIntentBuilder(context)
            .setWebViewListener(DefaultWebViewListener::class.java)
            .setUrl("https://web.app.example/op/articles/pc/einge?is_hide_share_btn=true")
            .setContentView(ResLayout.biz_reading_news_layout_no_title_web_view)
            .setNoTitle(true)
            .build()
        context.startActivity(intent)
    }

    override fun getCount(): Int {
        return mDatas.size
    }

    override fun getItem(position: Int): LongDifficultSentenceItemBean {
        return mDatas[position]
    }

    /**
     * Ids equal positions, so they carry no identity beyond the index.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Two types are declared, but a given adapter returns the same type for every row, chosen by
     * isNewsMode.
     */
    override fun getViewTypeCount(): Int {
        return 2
    }

    override fun getItemViewType(position: Int): Int {
        return if (isNewsMode) 0 else 1
    }

    override fun getView(position: Int, view: View?, viewGroup: ViewGroup?): View? {
        return if (isNewsMode) {
            createNewsItemView(position, view, viewGroup)
        } else {
            createTrialItemView(position, view, viewGroup)
        }
    }

    /**
     * Lives for the process and is shared by all adapter instances; the shown code only adds and
     * removes indexes inside each entry's list.
     */
    companion object {
        // sentenceID -> sentence.touchIndexes()
        private val touchIndexCache = HashMap<String, MutableList<Int>>()
    }
}
