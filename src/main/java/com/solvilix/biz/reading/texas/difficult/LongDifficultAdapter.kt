/*
 * A list adapter that renders one card per long sentence bean, using one of two layouts fixed by
 * isNewsMode for the whole adapter. Each position is inflated and bound only the first time it is
 * requested, and the binding is cached in a per-position array. Later getView calls return the
 * same root view and only rebuild the sentence view's word items. The bind methods wire tip
 * reveal, answer toggling, tip animations and purchase buttons, and report events through
 * OnTipActionListener. Word taps go into a companion-level map keyed by sentence id and are
 * replayed into the sentence view when a card is bound.
 */
package com.solvilix.biz.reading.texas.difficult

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.resources2.DimenIds
import com.solvilix.biz.reading.databinding.BizReadingLayoutTexasLongDifficultSentenceNewsItemBinding
import com.solvilix.biz.reading.databinding.BizReadingLayoutTexasLongDifficultSentenceTrialNewsItemBinding
import com.solvilix.biz.reading.model.api.DiversionConfig
import com.solvilix.biz.reading.model.api.LongDifficultSentenceItemBean
import com.solvilix.biz.reading.model.api.LongDifficultSentenceTipItemBean
import com.solvilix.biz.reading.texas.difficult.BayLongDifficultSentenceView.OnWordClickListener
import com.solvilix.biz.reading.texas.difficult.BayLongDifficultSentenceView.WordItem
import com.solvilix.biz.web.handler.DefaultWebViewListener
import kotlin.jvm.internal.Ref
import util2.requireDrawable
import app.reading.res.ReadingDrawable
import app.reading.res.ReadingResourceIds2
import app.reading.res.ReadingStringIds

/**
 * mDatas must keep its size after the first getView, because both binding caches are sized from
 * mDatas.size when first touched. The two diversion configs only supply the purchase button labels
 * in the trial layout.
 */
class LongDifficultAdapter(
    val context: Context,
    private val isNewsMode: Boolean,
    val mDatas: List<LongDifficultSentenceItemBean>,
    private var primaryDiversion:DiversionConfig?,
    private var secondaryDiversion:DiversionConfig?) : BaseAdapter() {

    /**
     * News-layout bindings indexed by adapter position; a null slot means that position has not
     * been inflated yet. Once filled, a slot is never cleared, so each position keeps its own view
     * for the adapter's lifetime.
     */
    private val memberBindings by lazy {
        Array<BizReadingLayoutTexasLongDifficultSentenceNewsItemBinding?>(mDatas.size) {
            null
        }
    }

    /**
     * Trial-layout counterpart of memberBindings, filled by getTrialView under the same
     * one-inflate-per-position rule.
     */
    private val commonBindings by lazy {
        Array<BizReadingLayoutTexasLongDifficultSentenceTrialNewsItemBinding?>(mDatas.size) {
            null
        }
    }

    /**
     * Every callback goes through a safe call, so events raised before setListener, or after it is
     * set to null, are dropped.
     */
    private var listener: OnTipActionListener? = null
    /**
     * Resolved from the dimension resource once and truncated to whole pixels. It is applied as
     * the bottom margin of every card except the last while its tips are shown.
     */
    private val marginBottomHeight:Int by lazy {
        context.resources.getDimension(DimenIds.margin10).toInt()
    }

    /**
     * onMembershipClick gets false from the first purchase button and true from the second.
     * onTipIndexChanged gets the index, 0 to 2, of the tip card just revealed.
     * onTipLocationChanged gets the sentence view's x and y within its parent, followed by its
     * on-screen position.
     */
    interface OnTipActionListener {
        fun onMembershipClick(isSecondary:Boolean)

        fun onAnswerModeChanged(isAnswerMode: Boolean)
        fun onTipLocationChanged(
            rectX: Float, rectY: Float,
            centerXInScreen: Float, centerYInScreen: Float)
        fun onTipIndexChanged(position: Int)
        fun onTextItemSelected(text:String, isSelected: Boolean)
    }

    override fun getCount(): Int {
        return mDatas.size
    }

    override fun getItem(position: Int): Any {
        return Any()
    }

    /**
     * The type depends only on isNewsMode, so every row in one adapter shares a type; a count of 2
     * covers both possible values.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isNewsMode) 1 else 0
    }

    override fun getViewTypeCount(): Int {
        return 2
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Both branches ignore convertView and hand back the cached root view for that position.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        return if (isNewsMode) {
            getNewsView(position, convertView, parent)
        } else {
            getTrialView(position, convertView, parent)
        }
    }


    /**
     * Runs once per position, right after inflation. All listeners set here capture this binding,
     * this bean's tips and this position.
     */
    private fun bindNewsItem(binding: BizReadingLayoutTexasLongDifficultSentenceNewsItemBinding,
                             bean: LongDifficultSentenceItemBean,
                             position: Int) {
        // Restores indexes the user tapped earlier for this sentence id, so a card bound again,
        // even in a new adapter, shows earlier selections.
        val answerIndexes =  mDatas[position].sentenceId?.let { answerIndexCache[it] }
        if (answerIndexes != null) {
            binding.longDifficultViewBreakAndAnswer.touchDelimiterIndexs.addAll(answerIndexes)
        }


        // Used by the tip toggle so the last card never gets the extra bottom margin.
        val isLast = position == mDatas.size - 1
        // The null checks keep the layout's default text when the bean carries no tip title or
        // content.
        if (bean.tipTitle != null) {
            binding.tvTipTitle.text = bean.tipTitle
        }
        if (bean.tipContent != null) {
            binding.tvTipContent.text = bean.tipContent
        }

        // 长难句翻译
        binding.tvTranslate.text = bean.sentenceTranslation
        // The three lazy lists below are computed only when a tip location icon is first tapped.
        // For example, highlight types [0, 1, 2, 1] give nIndexs [1, 3], pIndexs [2] and an empty
        // cIndexs.
        val tokens = bean.tokens
        // 按高亮类型收集的词索引，首次使用时计算
        val nIndexs by lazy {
            val list = arrayListOf<Int>()
            for (index in tokens.indices) {
                if (tokens[index].highlightType == 1) {
                    list.add(index)
                }
            }
            list
        }
        val pIndexs by lazy {
            val list = arrayListOf<Int>()
            for (index in tokens.indices) {
                if (tokens[index].highlightType == 2) {
                    list.add(index)
                }
            }
            list
        }
        val cIndexs by lazy {
            val list = arrayListOf<Int>()
            for (index in tokens.indices) {
                if (tokens[index].highlightType == 3) {
                    list.add(index)
                }
            }
            list
        }
        // 展示的提示卡片数量
        val totalTipSize = Ref.IntRef()

        // 提示卡片
        val displayTips = ArrayList<LongDifficultSentenceTipItemBean>()
        // Only displayed tips with a non-zero type qualify. The first three fill cards one to
        // three with a 1-based number, and a fourth or later one is counted and kept in
        // displayTips but has no card. With displayed tips of types [0, 1, 2], the type 0 tip is
        // skipped, card one shows the type 1 tip as "1", card two shows the type 2 tip as "2", and
        // the count ends at 2.
        bean.tips.forEach { item ->
            if (item.isDisplay && item.tipType != 0) {
                displayTips.add(item)
                when(totalTipSize.element) {
                    0 -> {
                        binding.cardTipOne.cardTvTipIndex.text = (totalTipSize.element + 1).toString()
                        binding.cardTipOne.cardTvTipTitle.text = item.title
                        binding.cardTipOne.cardTvTipContent.text = item.content
                    }
                    1 -> {
                        binding.cardTipTwo.cardTvTipIndex.text = (totalTipSize.element + 1).toString()
                        binding.cardTipTwo.cardTvTipTitle.text = item.title
                        binding.cardTipTwo.cardTvTipContent.text = item.content
                    }
                    2 -> {
                        binding.cardTipThree.cardTvTipIndex.text = (totalTipSize.element + 1).toString()
                        binding.cardTipThree.cardTvTipTitle.text = item.title
                        binding.cardTipThree.cardTvTipContent.text = item.content
                    }
                }
                totalTipSize.element++
            }
        }
        // Captured once at bind time. The cast requires the parent to have produced margin layout
        // params during inflation, or it throws.
        val params = binding.root.layoutParams as ViewGroup.MarginLayoutParams
        // groupTip's visibility is the toggle state. Showing reveals only card one and reports
        // index 0. The next-tip button is hidden straight away when exactly one tip is displayed.
        binding.tvTip.setOnClickListener {
            val imageSize = context.resources.getDimension(DimenIds.width12).toInt()
            if (binding.groupTip.visibility == View.GONE) {
                binding.groupTip.visibility = View.VISIBLE
                binding.cardTipOne.root.visibility = View.VISIBLE
                binding.tvNextTip.visibility = View.VISIBLE
                binding.tvTip.text = context.getString(ReadingStringIds.biz_reading_short_article_hide_tip)
                val drawable = context.requireDrawable(ReadingDrawable.biz_reading_icon_tips_off)
                drawable.setBounds(0,0,imageSize,imageSize)
                binding.tvTip.setCompoundDrawables(drawable,null,null,null)

                if (totalTipSize.element == 1) {
                    binding.tvNextTip.visibility = View.GONE
                }

                listener?.onTipIndexChanged(0)
                // Returning here leaves the last card's bottom margin untouched while tips are
                // shown.
                if (isLast) return@setOnClickListener
                params.bottomMargin = marginBottomHeight
                binding.root.layoutParams = params
            } else {
                // Hiding resets all three cards, so the next reveal starts again from card one.
                binding.groupTip.visibility = View.GONE
                binding.cardTipOne.root.visibility = View.GONE
                binding.cardTipTwo.root.visibility = View.GONE
                binding.cardTipThree.root.visibility = View.GONE
                binding.tvNextTip.visibility = View.GONE
                binding.tvTip.text = context.getString(ReadingStringIds.biz_reading_short_article_show_tip)
                val drawable = context.requireDrawable(ReadingDrawable.biz_reading_icon_tips)
                drawable.setBounds(0,0,imageSize,imageSize)
                binding.tvTip.setCompoundDrawables(drawable,null,null,null)
                params.bottomMargin = 0
                binding.root.layoutParams = params
            }
        }

        // Reveals the cards in order, two then three. The button disappears once the last existing
        // card shows: with two tips after card two, with three after card three.
        binding.tvNextTip.setOnClickListener {
            if (binding.cardTipTwo.root.visibility == View.GONE) {
                binding.cardTipTwo.root.visibility = View.VISIBLE
                listener?.onTipIndexChanged(1)
                if (totalTipSize.element == 2) {
                    binding.tvNextTip.visibility = View.GONE
                }
            } else if (binding.cardTipThree.root.visibility == View.GONE) {
                binding.cardTipThree.root.visibility = View.VISIBLE
                // 隐藏下一条提示按钮
                binding.tvNextTip.visibility = View.GONE
                listener?.onTipIndexChanged(2)
            }
        }

        // 切换揭晓/隐藏答案
        binding.tvAnswer.setOnClickListener {
            val imageSize = context.resources.getDimension(DimenIds.width12).toInt()
            binding.longDifficultViewBreakAndAnswer.isAnswerMode = !binding.longDifficultViewBreakAndAnswer.isAnswerMode
            if (binding.longDifficultViewBreakAndAnswer.isAnswerMode) {
                binding.tvAnswer.text = context.getString(ReadingStringIds.biz_reading_short_article_hide_answer)
                val drawable = context.requireDrawable(ReadingDrawable.biz_reading_icon_eye_off)
                drawable.setBounds(0,0,imageSize,imageSize)
                binding.tvAnswer.setCompoundDrawables(drawable,null,null,null)
                binding.longDifficultViewBreakAndAnswer.clearHighlightIndexs()
                binding.tvTranslate.visibility =
                    if (TextUtils.isEmpty(binding.tvTranslate.text)) View.GONE else View.VISIBLE
                binding.tvTitleTag.visibility = View.GONE
            } else {
                binding.tvAnswer.text = context.getString(ReadingStringIds.biz_reading_short_article_show_answer)
                val drawable = context.requireDrawable(ReadingDrawable.biz_reading_icon_eye_on)
                drawable.setBounds(0,0,imageSize,imageSize)
                binding.tvAnswer.setCompoundDrawables(drawable, null,null, null)
                binding.tvTranslate.visibility = View.GONE
                binding.tvTitleTag.visibility = View.VISIBLE
            }
            listener?.onAnswerModeChanged(binding.longDifficultViewBreakAndAnswer.isAnswerMode)
        }

        // 跳转外链
        binding.tvTipTitle.setOnClickListener { openWebPage() }

        // Each card's location icon plays the animation for the tip at the same index in
        // displayTips, which lines up with how the cards were filled.
        binding.cardTipOne.cardIvTipLocation.setOnClickListener {
            playTipAnimation(0, displayTips, binding, nIndexs, pIndexs, cIndexs)
        }
        binding.cardTipTwo.cardIvTipLocation.setOnClickListener {
            playTipAnimation(1, displayTips, binding, nIndexs, pIndexs, cIndexs)
        }
        binding.cardTipThree.cardIvTipLocation.setOnClickListener {
            playTipAnimation(2, displayTips, binding, nIndexs, pIndexs, cIndexs)
        }

        // Word taps are tagged with this card's position so recordTouchIndex can find the sentence
        // id.
        binding.longDifficultViewBreakAndAnswer.cusTomeTouchListener = (object : OnWordClickListener {
            override fun onWordClick(
                textItemAttribute: WordItem,
                isMarked: Boolean,
                index: Int
            ) {
               recordTouchIndex(textItemAttribute, isMarked, position, index)
            }
        })
    }

    /**
     * Notifies the listener first, then updates the shared cache only when the sentence has an id.
     * Marking appends the index, so repeated marks can store duplicates. Unmarking removes one
     * matching value, not the element at that position, because remove on a MutableList<Int> takes
     * an element.
     */
    private fun recordTouchIndex(
        textItemAttribute: WordItem,
        isMarked: Boolean,
        position: Int,
        index: Int
    ) {
        listener?.onTextItemSelected(textItemAttribute.text, isMarked)
        val id =  mDatas[position].sentenceId
        if (id != null) {
            var temp = answerIndexCache[id]
            if (temp == null) temp = arrayListOf()
            if (isMarked) {
                temp.add(index)
            } else {
                temp.remove(index)
            }
            answerIndexCache[id] = temp
        }
    }

    /**
     * Tip indexes outside displayTips are ignored. Otherwise the sentence view's position is
     * reported before the animation starts. tipType 1, 2 or 3 chooses which precomputed index list
     * is animated, and any other type reports the location but animates nothing.
     */
    private fun playTipAnimation(tipIndex: Int, tips: List<LongDifficultSentenceTipItemBean>,
                                 binding: BizReadingLayoutTexasLongDifficultSentenceNewsItemBinding,
                                 nIndexs: List<Int>, pIndexs: List<Int>, cIndexs: List<Int>) {
        if (tipIndex < 0 || tips.size <= tipIndex) return
        val location = IntArray(2)
        binding.longDifficultViewBreakAndAnswer.getLocationOnScreen(location)
        listener?.onTipLocationChanged(
            binding.longDifficultViewBreakAndAnswer.x,
            binding.longDifficultViewBreakAndAnswer.y,
            location[0].toFloat(), location[1].toFloat())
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


    /**
     * Called on every getView. It returns the view's previous word items to its pool before taking
     * new ones, so repeated calls reuse items instead of piling them up.
     */
    private fun buildTokenItems(view: BayLongDifficultSentenceView,
                                position: Int): List<WordItem> {
        val list = ArrayList<WordItem>()
        val bean = mDatas[position]
        view.recycleAllWordItems()
        bean.tokens.forEach { token ->
            val wordItem = view.obtainWordItem()
            wordItem.text = token.text
            wordItem.delimiterType = token.splitType
            // For split types 0 and 9 a stem token gets the fixed stem hint; every other token
            // shows its own splitTypeStr.
            if (token.splitType == 0 || token.splitType == 9) {
                if (token.isStem) {
                    wordItem.hint = "主干"
                } else {
                    wordItem.hint = token.splitTypeStr
                }
            } else {
                wordItem.hint = token.splitTypeStr
            }
            wordItem.index = position
            // Punctuation tokens start out marked.
            wordItem.isMarked = token.isPunc
            wordItem.isStem = token.isStem
            list.add(wordItem)
        }

        // Moves a type 0 tip out of the list into the bean's tipTitle and tipContent. If several
        // have type 0, the last one supplies the text, and only that one is removed. Once removed,
        // later calls find none and leave the fields as they are. tips must be mutable at runtime,
        // or the cast throws.
        var delTipIndex = -1
        mDatas[position].tips.forEachIndexed { i, item ->
            if (item.tipType == 0) {
                mDatas[position].tipContent = item.content
                mDatas[position].tipTitle = item.title
                delTipIndex = i
            }
        }
        if (delTipIndex != -1) {
            (mDatas[position].tips as MutableList).removeAt(delTipIndex)
        }
        return list
    }

    /**
     * Same flow as getNewsView with the trial layout: positions at or beyond the data size throw,
     * binding happens only on first inflation, and word items are rebuilt on every call.
     */
    private fun getTrialView(position: Int, convertView: View?, parent: ViewGroup?): View {
        if (position >= mDatas.size) {
            throw java.lang.RuntimeException("Position out of data size！")
        }
        var binding = commonBindings[position]
        if (binding == null) {
            binding = BizReadingLayoutTexasLongDifficultSentenceTrialNewsItemBinding.inflate(
                LayoutInflater.from(context), parent, false)
            commonBindings[position] = binding
            bindTrialItem(binding,
                mDatas[position], position)
        }
        val tempView = binding.longDifficultViewBreakAndAnswer
        tempView.setDatas(buildTokenItems(tempView, position))
        return  binding.root
    }
    /**
     * Trial cards have a single tip slot, filled by the first displayed tip with a non-zero type.
     */
    private fun bindTrialItem(binding: BizReadingLayoutTexasLongDifficultSentenceTrialNewsItemBinding,
                              bean: LongDifficultSentenceItemBean, position: Int) {
        val answerIndexes =  mDatas[position].sentenceId?.let { answerIndexCache[it] }
        if (answerIndexes != null) {
            binding.longDifficultViewBreakAndAnswer.touchDelimiterIndexs.addAll(answerIndexes)
        }

        val isLast = position == mDatas.size - 1
        if (bean.tipTitle != null) {
            binding.tvTipTitle.text = bean.tipTitle
        }
        if (bean.tipContent != null) {
            binding.tvTipContent.text = bean.tipContent
        }

        bean.tips.let { list ->
            for (item in list) {
                if (item.isDisplay
                    && item.tipType != 0) {
                    binding.tvTipOneTitle.text = item.title
                    binding.tvTipOneContent.text = item.content
                    break
                }
            }
        }


        // 提示
        binding.tvTip.setOnClickListener {
            // Unlike the news layout, the params are read on each click, so they reflect the
            // layout params the root has at that moment.
            val params = binding.root.layoutParams as ViewGroup.MarginLayoutParams
            val imageSize = context.resources.getDimension(DimenIds.width12).toInt()
            if (binding.groupTip.visibility == View.GONE) {
                binding.groupTip.visibility = View.VISIBLE
                binding.tvTip.text = context.getString(ReadingStringIds.biz_reading_short_article_hide_tip)
                val drawable = context.requireDrawable(ReadingDrawable.biz_reading_icon_tips_off)
                drawable.setBounds(0,0,imageSize,imageSize)
                binding.tvTip.setCompoundDrawables(drawable,null,null,null)
                listener?.onTipIndexChanged(0)
                if (isLast) return@setOnClickListener
                params.bottomMargin = marginBottomHeight
                binding.root.layoutParams = params
            } else {
                binding.groupTip.visibility = View.GONE
                binding.tvTip.text = context.getString(ReadingStringIds.biz_reading_short_article_show_tip)
                val drawable = context.requireDrawable(ReadingDrawable.biz_reading_icon_tips)
                drawable.setBounds(0,0,imageSize,imageSize)
                binding.tvTip.setCompoundDrawables(drawable,null,null,null)
                params.bottomMargin = 0
                binding.root.layoutParams = params
            }
        }

        // 切换查看答案
        binding.tvAnswer.setOnClickListener {
            val imageSize = context.resources.getDimension(DimenIds.width12).toInt()
            // In the trial layout, answer mode also shows the top reading group and turns on the
            // sentence view's trial mode; leaving answer mode turns both off.
            binding.longDifficultViewBreakAndAnswer.isAnswerMode = !binding.longDifficultViewBreakAndAnswer.isAnswerMode
            if (binding.longDifficultViewBreakAndAnswer.isAnswerMode) {
                binding.tvAnswer.text = context.getString(ReadingStringIds.biz_reading_short_article_hide_answer)
                val drawable = context.requireDrawable(ReadingDrawable.biz_reading_icon_eye_off)
                drawable.setBounds(0,0,imageSize,imageSize)
                binding.tvAnswer.setCompoundDrawables(drawable,null,null,null)
                binding.longDifficultViewBreakAndAnswer.clearHighlightIndexs()
                binding.groupTopRead.visibility = View.VISIBLE
                binding.longDifficultViewBreakAndAnswer.isTrialMode = true
                binding.tvTitleTag.visibility = View.GONE
            } else {
                binding.tvAnswer.text = context.getString(ReadingStringIds.biz_reading_short_article_show_answer)
                val drawable = context.requireDrawable(ReadingDrawable.biz_reading_icon_eye_on)
                drawable.setBounds(0,0,imageSize,imageSize)
                binding.tvAnswer.setCompoundDrawables(drawable, null,null, null)
                binding.groupTopRead.visibility = View.GONE
                binding.longDifficultViewBreakAndAnswer.isTrialMode = false
                binding.tvTitleTag.visibility = View.VISIBLE
            }
            listener?.onAnswerModeChanged(binding.longDifficultViewBreakAndAnswer.isAnswerMode)
        }

        // 跳转外链
        binding.tvTipTitle.setOnClickListener { openWebPage() }

        // 会员购买
        binding.tvMembershipPurchase1.text = if (primaryDiversion?.buttonMsg.isNullOrEmpty()) context.
            getText(ReadingStringIds.biz_reading_short_article_long_difficult_card_tip_purchase1)
            else primaryDiversion?.buttonMsg
        binding.btnMembershipPurchase1.setOnClickListener { listener?.onMembershipClick(false) }

        binding.tvMembershipPurchase2.text = if (secondaryDiversion?.buttonMsg.isNullOrEmpty()) context.
        getText(ReadingStringIds.biz_reading_short_article_long_difficult_card_tip_purchase2)
            else secondaryDiversion?.buttonMsg
        binding.btnMembershipPurchase2.setOnClickListener { listener?.onMembershipClick(true) }

        binding.longDifficultViewBreakAndAnswer.cusTomeTouchListener = (object : OnWordClickListener {
            override fun onWordClick(
                textItemAttribute: WordItem,
                isMarked: Boolean,
                index: Int
            ) {
                recordTouchIndex(textItemAttribute, isMarked, position, index)
            }
        })
    }

    /**
     * A position at or beyond the data size throws instead of returning a view.
     */
    private fun getNewsView(position: Int, convertView: View?, parent: ViewGroup?): View {
        if (position >= mDatas.size) {
            throw java.lang.RuntimeException("Position out of data size！")
        }
        var binding = memberBindings[position]
        if (binding == null) {
            binding = BizReadingLayoutTexasLongDifficultSentenceNewsItemBinding.inflate(LayoutInflater.from(context), parent, false)
            memberBindings[position] = binding
            bindNewsItem(binding, mDatas[position],position)
        }
        val tempView = binding.longDifficultViewBreakAndAnswer
        tempView.setDatas(buildTokenItems(tempView, position))
        return binding.root
    }

    /**
     * Tip titles in both layouts open the same fixed web page, which is launched with the
     * adapter's context.
     */
    private fun openWebPage() {
        val intent = WebPageIntentBuilder(context)
            .setHandler(DefaultWebViewListener::class.java)
            .setUrl("https://web.reading.example/op/articles/pc/einge?is_hide_share_btn=true")
            .setLayout(ReadingResourceIds2.biz_reading_news_layout_no_title_web_view)
            .setLoadFromTop(true)
            .build()
        context.startActivity(intent)
    }

    fun setListener(listener: OnTipActionListener?) {
        this.listener = listener
    }

    /**
     * Companion-level, so the map is shared by every adapter instance and outlives any one of
     * them. Entries are never removed, only emptied by unmarking.
     */
    companion object {
        // 按句子 id 记录用户点选的分隔符索引
        private val answerIndexCache = hashMapOf<String, MutableList<Int>>()
    }

}
