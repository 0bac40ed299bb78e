/*
 * Lays out a list of words as wrapped lines of text, lets the user tap words to toggle a delimiter
 * mark before them, and in answer mode draws coloured bands, hint tips and delimiters derived from
 * the data instead. Callers build WordItem objects, optionally taken from obtainWordItem's pool,
 * and pass them to setDatas, which returns the old items to the pool and derives the answer
 * delimiters. onMeasure and onDraw then walk the same words with the same spacing rules, and
 * onDraw stores each word's rectangle, which findWordIndex searches when a tap ends.
 * delimiterIndexs refers to either the tapped list or the answer list, as isAnswerMode chooses. A
 * blink animation drives drawAnimatorColor through an ObjectAnimator and recolours the indexes
 * given to setCurrentAnimatorIndexs for four runs.
 */
package com.solvilix.biz.reading.texas.difficult

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.TypeEvaluator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.solvilix.biz.common.utils.FontUtils
import app.reading.res.Styleables
import kotlin.reflect.KProperty

/**
 * 可选词组件    --做长难句
 */
class BayLongDifficultSentenceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    /**
     * defStyleAttr is not forwarded; this overload builds the view exactly as the two-argument
     * form does.
     */
    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : this(context, attributeSet)

    companion object {
        // 默认短语
        private var defaultWords: ArrayList<String> = DifficultStyles.clauseNames
    }

    /**
     * Words in display order; their list positions are the values stored in every index list
     * below, so those lists only make sense for the current data.
     */
    private val words: MutableList<WordItem> = mutableListOf()

    // 回收装置
    private var recycledWordHead: WordItem? = null
    /**
     * Length of the free list headed by recycledWordHead; both are changed only inside
     * synchronized(this).
     */
    private var recycledWordCount: Int = 0
    /**
     * Pool cap: items recycled while 200 are already pooled are dropped rather than linked.
     */
    private val canonRecycledWordCount = 200

    // 触摸标记的Index
    val touchDelimiterIndexs: MutableList<Int> by lazy { mutableListOf<Int>() }

    // 答案标记的index
    private val answerDelimiterIndexs: MutableList<Int> by lazy { mutableListOf<Int>() }

    // 普通模式下==点击的，   答案模式下===答案
    private var delimiterIndexs: MutableList<Int> = touchDelimiterIndexs

    // 当前可以动画的indexs
    private val currentAnimatorIndexs: MutableList<Int> by lazy { mutableListOf<Int>() }

    // 通过答案的indexs
    private val highlightIndexs: MutableList<Int> by lazy { mutableListOf<Int>() }

    // 是否加数答案模式，
    private var answerMode: Boolean = false

    /**********代码配置属性*********/
    private var typeface: Typeface = Typeface.DEFAULT
    /**
     * Setting this recomputes contentLineHeight and contentFontMetrics at the new size; both stay
     * zero until it runs, which readAttributes does from init.
     */
    private var drawContentTextSize: Float = DifficultStyles.bodyTextSize
        set(size) {
            field = size
            // 让textPaint也设置size，
            val oldSize = textPaint.textSize
            // The paint size is swapped only to read metrics and is restored afterwards, so the
            // paint keeps whatever size it had.
            textPaint.textSize = drawContentTextSize
            val fm = textPaint.fontMetrics
            // Line height is bottom minus top, e.g. a top of -30 and a bottom of 8 give 38 px.
            contentLineHeight = (fm.bottom - fm.top).toInt()
            textPaint.getFontMetrics(contentFontMetrics)
            textPaint.setTextSize(oldSize)
            // 更改size需要重新分行
            this.requestLayout()
            this.invalidate()
        }
    /**
     * Redraws on every change because this colour is read in both modes.
     */
    private var drawContentTextColor: Int by InvalidatingColorDelegate(DifficultStyles.bodyTextColor)

    /**
     * The non-stem and band colours are read only while answer mode is on, so ColorDelegate
     * redraws only then.
     */
    private var drawNotStemTextColor: Int by ColorDelegate(DifficultStyles.bodyTextColor)
    private var drawStemBackGround: Int by ColorDelegate(DifficultStyles.highlightBgColor)
    private var drawNotStemBackGround: Int by ColorDelegate(DifficultStyles.dividerColor)
    /**
     * Same metric capture as the content size; tipLineHeight is added to every line, but only in
     * answer mode, to leave room for tips above the text.
     */
    private var drawTipTextSize: Float = DifficultStyles.noteTextSize
        set(size) {
            field = size
            // 让textPaint也设置size，取高度
            val oldSize = textPaint.textSize
            textPaint.textSize = drawTipTextSize
            val fm = textPaint.fontMetrics
            tipLineHeight = (fm.bottom - fm.top).toInt()
            textPaint.getFontMetrics(tipFontMetrics)
            textPaint.setTextSize(oldSize)

            // 更改size需要重新分行
            this.requestLayout()
            this.invalidate()
        }
    private var drawTipTextNotStemColor: Int by ColorDelegate(DifficultStyles.noteTextColor)
    private var drawTipTextStemColor: Int by ColorDelegate(DifficultStyles.noteTextColor)

    /**
     * One line's text height without spacing, filled by the drawContentTextSize setter.
     */
    private var contentLineHeight: Int = 0
    private var tipLineHeight: Int = 0 // tip高度，用来计算分行
    /**
     * Drawn just before each word whose index is in delimiterIndexs; its width is always measured
     * at the content text size.
     */
    private var decollatorText: String = "/" // 分割点
    private var drawDelimiterColor: Int by InvalidatingColorDelegate(DifficultStyles.underlineColor)
    /**
     * End colour of the blink animation and the text colour of words in highlightIndexs.
     */
    private var locationColor: Int = DifficultStyles.dotColor //点击时候颜色
    /**
     * Written by the animator through its setter name, so this property's name and public setter
     * must match the string passed to ObjectAnimator. Its start value is the delegate's default,
     * because readAttributes runs later in init.
     */
    var drawAnimatorColor: Int = drawContentTextColor//动画颜色
        set(drawAnimatorColor) {
            field = drawAnimatorColor
            invalidate()
        }
    //每个字的间隔
    private var wordsSpace: Float by FloatDelegate(DifficultStyles.marginSmall)

    // 出现标点之后应该加上间隔，
    private var puncSpace: Float by FloatDelegate(0f)

    // 行间距间隔
    private var linesSpace: Float by FloatDelegate(DifficultStyles.marginLarge)

    // 每个字之间的间隔
    private var charSpace: Float by FloatDelegate(0f)
    private val screenWidth: Int by lazy { context.resources.displayMetrics.widthPixels }
    private val screenHeight: Int by lazy { context.resources.displayMetrics.heightPixels }

    /**********代码配置属性*********/
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        // drawContentTextColor still holds its default here; onDraw sets colour and size before
        // each draw call, so later changes need no update on the paint.
        color = drawContentTextColor
        textSize = drawContentTextSize
        // The typeface field is DEFAULT at this point; setTextTypeface replaces it on the paint
        // later.
        this.typeface = this@BayLongDifficultSentenceView.typeface
    }
    // 试读模式
    var isTrialMode: Boolean by TrialModeDelegate(false)
    // 允许词组点击的标识
    private var touchEnabled = true
    /**********高亮属性*********/
    // 正在播放动画添加到队列的颜色

    private val locationWordsAnimator: ObjectAnimator by lazy {
        // The start and end colours are read once, when the animator is first used, so later
        // changes to locationColor or the content colour do not reach it.
        ObjectAnimator.ofObject(this, "drawAnimatorColor", HsvColorEvaluator(), drawContentTextColor, locationColor)
            .apply {
                // One run takes 250 ms; with the 300 ms pauses a whole sequence of four runs lasts
                // about 1.9 s.
                duration = 250
                addListener(object : AnimatorListenerAdapter() {
                    // Also called when a reverse() run finishes, so count advances once per run in
                    // either direction.
                    override fun onAnimationEnd(animation: Animator) {
                        // Trace: the end of run 1 sets count 1 and reverses, run 2 sets 2 and
                        // plays forward, run 3 sets 3 and reverses, and the end of run 4 resets
                        // the state with the text back at the start colour.
                        if (count == 3) {
                            count = 0
                            // Clearing locating lets setCurrentAnimatorIndexs and
                            // startLocationAnimation act again.
                            locating = false
                            // Emptying the list hands these words back to the normal colour rules
                            // in onDraw.
                            currentAnimatorIndexs.clear()
                        } else {
                            count++
                            postDelayed({
                                // 偶数次正向播放，奇数次反向播放
                                if (count % 2 == 0) {
                                    this@apply.start()
                                } else {
                                    this@apply.reverse()
                                }
                            }, 300)
                        }
                    }
                })
            }
    }

    /**
     * Reused band rectangle; in answer mode its left edge is kept across words while a band is
     * open, and its right edge is set when the band is filled.
     */
    private val rectFBackGround: RectF by lazy {
        RectF()
    }
    var cusTomeTouchListener: OnWordClickListener? = null
    /**
     * True for the whole blink sequence, from start until the fourth run ends.
     */
    private var locating: Boolean = false
    /**
     * Phase counter of the blink sequence, from 0 to 3; it is public and writable, so outside
     * writes change how many runs remain.
     */
    var count: Int = 0

    /**
     * Filled by the text size setters; onDraw uses top and bottom to place baselines, word
     * rectangles and tips.
     */
    private val contentFontMetrics = Paint.FontMetrics()
    private val tipFontMetrics = Paint.FontMetrics()

    /**
     * Switches which index list measuring and drawing use, and turns tapping off in answer mode;
     * the tapped list is kept, so leaving answer mode shows the earlier taps again.
     */
    var isAnswerMode: Boolean
        get() = answerMode
        set(value) {
            this.answerMode = value
            // 完全做切换 已经设定 Indexs
            delimiterIndexs = if (value) answerDelimiterIndexs else touchDelimiterIndexs
            // 作答状态不允许点击
            touchEnabled = !value
            this.requestLayout()
            this.invalidate()
        }

    /**
     * A delimiter goes before each word whose delimiterType is non-zero and differs from the
     * previous word's. E.g. types [0, 2, 2, 0, 3] give indexes 1 and 4; index 0 never gets one.
     */
    private fun updateAnswerDelimiterIndexs() {
        answerDelimiterIndexs.clear()
        for (index in 1 until words.size) {
            // 上一个和下一个都是0就不加吧，逗号
            if (words[index].delimiterType != words[index - 1].delimiterType && words[index].delimiterType != 0) {
                answerDelimiterIndexs.add(index)
            }
        }
    }

    /**
     * Must stay after textPaint and the font metrics fields: initializers and init blocks run in
     * declaration order, and the setters called by readAttributes use them.
     */
    init {
        readAttributes(context, attrs)
    }

    /**
     * Measures in two passes: a width pass chosen by the width mode, which may stop after the
     * first line, then a wrapping pass from where it stopped that counts lines for the height.
     * split is a cursor into the sorted delimiterIndexs shared by both passes.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (words.isEmpty()) {
            return
        }

        var width = 0f
        var height = 0
        // Sorted in place because the split cursor only moves forward, while taps add indexes in
        // any order.
        delimiterIndexs.sort()
        textPaint.textSize = drawContentTextSize
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val decollatorWidth = textPaint.measureText(decollatorText)

        // 第一行放下的词数
        var wordIndex = 0
        var split = 0
        // Tip height per line, only in answer mode.
        val tipHeight = if (answerMode) tipLineHeight else 0
        when (widthMode) {
            // Adds word widths until the line passes the limit; if it never does, the view is as
            // wide as that single line.
            MeasureSpec.AT_MOST -> {
                // 控件大小可变但是有最大值
                var lineWidth = 0f
                var isFull = false
                for (word in words) {
                    // spacingFor gives no gap to the first word because lineWidth is still 0.
                    lineWidth += textPaint.measureText(word.text) + spacingFor(word, lineWidth)
                    var isDraw = false
                    // A delimiter before this word adds one word gap plus the delimiter's width.
                    if (split < delimiterIndexs.size && delimiterIndexs[split] == wordIndex) {
                        split++
                        lineWidth += wordsSpace + decollatorWidth
                        isDraw = true
                    }

                    if (lineWidth > widthSize.toFloat()) {
                        if (isDraw) {
                            // The overflowing word's delimiter is handed back so the wrapping pass
                            // counts it on the new line.
                            split -= 1
                        }
                        // Counts only the filled first line; the line begun by the overflowing
                        // word is added further down.
                        height = contentLineHeight + ceilToInt(linesSpace) + tipHeight
                        isFull = true
                        // The overflowing word starts the second line, so the second pass begins at it.
                        wordIndex--
                        break
                    }

                    wordIndex++
                }
                width = if (isFull) widthSize.toFloat() else lineWidth
            }
            // Every word on one line plus one delimiter per index; wordIndex ends at words.size,
            // so the wrapping pass has nothing left to do.
            MeasureSpec.UNSPECIFIED -> {
                // 控件可以有自己任意大的大小，那么控件将尽可能大。
                for (word in words) {
                    width += textPaint.measureText(word.text) + spacingFor(word, width)
                    wordIndex++
                }
                for (delimiter in delimiterIndexs) {
                    width += wordsSpace + decollatorWidth
                }
            }
            MeasureSpec.EXACTLY -> {
                // 控件大小已经被定死了
                width = widthSize.toFloat()
                // Becomes 0 below, so the wrapping pass lays out every word from the start.
                wordIndex = -1
            }
            else -> {
            }
        }

        // Truncates, e.g. 310.7 becomes 310.
        val measuredWidth = width.toInt()
        var lineCount: Int
        // Width is zero only when the given or measured width is zero; then no lines are counted.
        if (width == 0f) {
            lineCount = 0
        } else {
            // Counts the line the wrapping pass starts on.
            height += contentLineHeight + ceilToInt(linesSpace) + tipHeight
            lineCount = 1
        }
        wordIndex++ //从第一行之后开始
        when (heightMode) {
            MeasureSpec.UNSPECIFIED, MeasureSpec.AT_MOST -> {
                var lineWidth = 0f
                for (index in wordIndex until words.size) {
                    val word = words[index]

                    // Same spacing rule as onDraw, with no gap for a word at the start of a line.
                    val wordWidth = textPaint.measureText(word.text) + spacingFor(word, lineWidth)
                    var decollatorW = 0f
                    if (split < delimiterIndexs.size && delimiterIndexs[split] == index) {
                        decollatorW = wordsSpace + decollatorWidth
                        split++
                    }
                    val totalWidth = wordWidth + decollatorW
                    lineWidth += totalWidth

                    // The word that overflows starts the next line.
                    if (lineWidth > measuredWidth) {
                        // 超过了，换行
                        lineWidth = totalWidth - wordsSpace
                        // Each new line adds text height, rounded-up line spacing and tip height,
                        // e.g. 38 px text, 10.5 px spacing and no tip add 49 px.
                        height += contentLineHeight + ceilToInt(linesSpace) + tipHeight

                        // Stops at the parent's limit and takes that limit as the height.
                        if (heightMode == MeasureSpec.AT_MOST && height > heightSize) {
                            setMeasuredDimension(measuredWidth, heightSize)
                            return
                        }

                        lineCount++
                        if (isTrialMode && lineCount >= 3) {
                            //大于两行就不让填入
                            heightSize = height - contentLineHeight / 2
                            // In trial mode the third line is cut in half: three 50 px lines with
                            // 40 px text give 150 - 20 = 130 px.
                            setMeasuredDimension(measuredWidth, heightSize)
                            return
                        }
                    }
                }
                heightSize = height
            }
            // The given height is kept; onDraw stops laying out lines once a baseline is below it.
            MeasureSpec.EXACTLY -> {
                // 控件大小已经被定死了，我们控制在内绘制
            }
            else -> {
                heightSize = height
            }
        }

        setMeasuredDimension(measuredWidth, heightSize)
    }

    /**
     * Lays the words out again at the actual width and draws, in one left-to-right pass, each
     * delimiter, answer band, word and tip, storing each word's rectangle for findWordIndex.
     */
    override fun onDraw(canvas: Canvas) {
        if (words.isEmpty()) return
        delimiterIndexs.sort() // index从小到大排序
        textPaint.textSize = drawContentTextSize
        val decollatorWidth = textPaint.measureText(decollatorText)

        var x = 0f
        // Answer mode reserves tip height above every line.
        val addDecollatorTint = if (answerMode) tipLineHeight.toFloat() else 0f // 是否知否改为答案模式，如果是，增加高度
        // First baseline, e.g. a top of -30, tip height 20 and line spacing 10 put it at 30 + 20 +
        // 5 = 55.
        var y = (-contentFontMetrics.top) + addDecollatorTint + linesSpace / 2 // 控制绘制线单位
        // Cursor into the sorted delimiterIndexs, like split in onMeasure.
        var delimiterIndex = 0
        // True when the current word wrapped, so the band logic can close a band on the previous
        // line.
        var lastDrawWord = false //是否换行画
        // True while no band is open for the current run.
        var isPainted = true // 是否绘制
        val viewW = width
        val viewH = height

        var wordIndex = 0
        // Set once a stem word with delimiter type 0 or 9 starts a hint; nothing clears it during
        // the pass, so later such words draw no hint.
        var hintsDrawing = false
        // Part of a hint that did not fit on its word's line, drawn above the next word.
        var oldTipString: String? = null
        var drawTipIndex = 0

        for (word in words) {
            var wordW = 0f
            var decollatorHelpW = 0f
            var hasDecollator = false

            // Reset for every word because drawing a tip leaves the paint at tip size.
            textPaint.textSize = drawContentTextSize
            // 控制分离符号，第几个，绘制在第几个之前，默认0
            wordW = textPaint.measureText(word.text)
            // The delimiter's width is reserved first so a word and its delimiter always wrap
            // together.
            if (delimiterIndex < delimiterIndexs.size && delimiterIndexs[delimiterIndex] == wordIndex) {
                // x方向增加分隔符需要的宽度
                decollatorHelpW = decollatorWidth + wordsSpace
                hasDecollator = true
                delimiterIndex++
            }

            // 够不够画
            if ((wordW + decollatorHelpW + x) > viewW) {
                // Checks the current baseline before moving down, so the line that crosses the
                // bottom edge is still laid out.
                if (y > viewH) {
                    // 内容超出了 草稿范围，不绘制
                    // Undrawn words get rects below any tap, so tops stay in order.
                    for (i in wordIndex until words.size) {
                        words[i].rectF.set(0f, Float.MAX_VALUE, 0f, Float.MAX_VALUE)
                    }
                    break
                }
                // y方向定位，开始画
                y += contentLineHeight + linesSpace + addDecollatorTint
                // Resetting x drops the gap already added after the previous word.
                x = 0f
                lastDrawWord = true
            }

            // 开始绘制
            if (hasDecollator) {
                textPaint.color = drawDelimiterColor
                //下划线分割符
                textPaint.textSize = drawContentTextSize
                canvas.drawText(decollatorText, x, y, textPaint)
                x += wordsSpace + decollatorWidth
            }

            // The rectangle spans the font's top to bottom around the baseline, so all words on
            // one line share one top, which findWordIndex relies on.
            word.rectF.set(x, contentFontMetrics.top + y, x + wordW, contentFontMetrics.bottom + y)
            /**************************给答案添加背景色**************************/
            var realX: Float //真实显示  背景长度
            // Words with their own background colour get a plain fill of that colour.
            if (answerMode && word.backgroundColor != 0) {
                val rect = word.rectF
                textPaint.color = word.backgroundColor
                // 是否需要计算 最后下一个词的 x坐标
                realX = if (wordIndex == words.size - 1 // 是否最后一项
                    || words[wordIndex + 1].backgroundColor != word.backgroundColor // 当前标识和下一个不一样
                    || words[wordIndex + 1].delimiterType != 0 // 下一个是分割符
                ) {
                    rect.right
                } else {
                    // Stretches the fill one word gap so it joins the next word when both share
                    // the colour and the next has no delimiter type.
                    rect.right + wordsSpace
                }

                rectFBackGround.set(rect.left, rect.top, realX, rect.bottom)
                canvas.drawRect(rectFBackGround, textPaint)
                lastDrawWord = false
            } else if (answerMode) {
                // 开始绘制不需要跳过，
                val rect = word.rectF
                // 画背景
                if (lastDrawWord
                    && words[wordIndex].delimiterType == 0
                    && words[wordIndex].isStem == words[wordIndex - 1].isStem
                    && !isPainted
                ) {
                    // A band that runs past a wrap is filled up to the previous word's right end
                    // on the old line and reopened at this word.
                    rectFBackGround.right = words[wordIndex - 1].rectF.right
                    textPaint.color = if (words[wordIndex].isStem) drawStemBackGround else drawNotStemBackGround
                    canvas.drawRect(rectFBackGround, textPaint)
                    rectFBackGround.set(rect.left, rect.top, rect.right, rect.bottom)
                } else if (wordIndex == 0
                    || (words[wordIndex].delimiterType != 0
                            || words[wordIndex].isStem != words[wordIndex - 1].isStem)
                    || isPainted
                    ) {
                    // A new run starts here. A marked word opens no band, so the next word
                    // restarts the run, except a non-stem marked word with a delimiter type
                    // followed in the same run, which opens the band itself.
                    isPainted =
                            (words[wordIndex].isMarked
                                    && (words[wordIndex].isStem
                                    || words[wordIndex].delimiterType == 0
                                    || wordIndex == words.size - 1
                                    || words[wordIndex].isStem != words[wordIndex + 1].isStem
                                    || words[wordIndex + 1].delimiterType != 0))
                    rectFBackGround.set(rect.left, rect.top, rect.right, rect.bottom)
                }

                // A run ends at the last word, before a word with a delimiter type, or where
                // isStem changes; an open band is filled then.
                if ((wordIndex == words.size - 1
                            || words[wordIndex + 1].delimiterType != 0
                            || words[wordIndex].isStem != words[wordIndex + 1].isStem)
                    && !isPainted
                    ) {
                    var markedToWrap: Int = wordIndex
                    // Stem bands stop before trailing marked words, e.g. stem words "is", "here",
                    // "." end at "here"; if every word back to index 0 is marked, nothing is
                    // filled.
                    if (words[wordIndex].isStem) {
                        //倒着查找，跳过末尾的标点
                        while (markedToWrap >= 0 && words[markedToWrap].isMarked) {
                            markedToWrap--
                        }
                    }
                    if (markedToWrap >= 0) {
                        rectFBackGround.right = words[markedToWrap].rectF.right
                        textPaint.color = if (words[wordIndex].isStem) drawStemBackGround else drawNotStemBackGround
                        canvas.drawRect(rectFBackGround, textPaint)
                    }
                }
                lastDrawWord = false
            }
            /**************************给答案添加背景色**************************/
            // 对字体的颜色进行设置
            if (currentAnimatorIndexs.contains(wordIndex)) {
                // Text colour priority: blinking indexes, then highlight indexes, then the mode's
                // normal colour.
                textPaint.color = drawAnimatorColor
                canvas.drawText(word.text, x, y, textPaint)
            } else if (highlightIndexs.contains(wordIndex)) {
                textPaint.color = locationColor
                canvas.drawText(word.text, x, y, textPaint)
            } else {
                textPaint.color = if (answerMode && !word.isStem) drawNotStemTextColor else drawContentTextColor
                canvas.drawText(word.text, x, y, textPaint)
            }


            //准备文本提示 =================================================start
            val isStemWordComing =
                answerMode
                        && ((words[wordIndex].delimiterType != 0 && words[wordIndex].delimiterType != 9)
                        || wordIndex == 0 || !words[wordIndex - 1].isStem) // 上一个不是主干

            // A tip is drawn when a leftover is pending, or when a hint starts here: on a word
            // with a delimiter type other than 0 or 9, or on a stem word while hintsDrawing is
            // false. isStemWordComing needs answer mode and a word that has such a type, is first,
            // or follows a non-stem word.
            if (oldTipString != null || (isStemWordComing && words[wordIndex].hint != null
                        && ((words[wordIndex].delimiterType != 0 && words[wordIndex].delimiterType != 9)
                        || (words[wordIndex].isStem && !hintsDrawing)))
            ) {
                if ((words[wordIndex].delimiterType == 0 || words[wordIndex].delimiterType == 9)
                    && oldTipString == null && words[wordIndex].isStem
                    ) {
                    hintsDrawing = true
                }
                textPaint.textSize = drawTipTextSize
                var tip: String
                var restTip: String?

                if (oldTipString != null) {
                    // The leftover belongs to the previous word, whose data picks its colour; it
                    // is drawn whole, without breaking again.
                    drawTipIndex = wordIndex - 1
                    tip = oldTipString
                    restTip = null
                } else {
                    tip = words[wordIndex].hint!!
                    // breakText counts the characters that fit between x and the right edge, e.g.
                    // a 10-character hint with room for 6 draws 6 here and keeps 4 for the next
                    // word.
                    val size =
                        textPaint.breakText(tip, true, viewW * 1f - x, floatArrayOf(0f))
                    restTip = if (size != tip.length) {
                        // 当前换行不下，需要保留留着下次画
                        tip.substring(size, tip.length)
                    } else {
                        null
                    }
                    tip = tip.substring(0, size)
                    drawTipIndex = wordIndex
                }
                // The word's own override wins when non-zero; otherwise non-stem words and words
                // with a delimiter type other than 0 or 9 use the non-stem tip colour, and the
                // rest the stem tip colour.
                textPaint.color =
                   if (words[drawTipIndex].textColorOverride != 0) words[drawTipIndex].textColorOverride
                    else if (!words[drawTipIndex].isStem
                        || (words[drawTipIndex].delimiterType != 0 && words[drawTipIndex].delimiterType != 9)
                        ) drawTipTextNotStemColor
                    else drawTipTextStemColor

                // Places the baseline so the tip's bottom touches the top of the word's text box.
                canvas.drawText(
                     tip,
                     x,
                contentFontMetrics.top + y - tipFontMetrics.bottom, textPaint
                )
                oldTipString = restTip
            }
            // The gap after a word is decided by the following word; the last word adds none.
            x += wordW + (if (wordIndex == words.size - 1) 0f else spacingAfter(
                words[wordIndex + 1]
            ))
            wordIndex++
        }
    }


    /**
     * Passes a non-zero offset only so the start-of-line rule in spacingFor does not apply.
     */
    private fun spacingAfter(word: WordItem): Float {
        return spacingFor(word, 2f)
    }

    /**
     * No gap at a line start or for a word containing an apostrophe; otherwise puncSpace for
     * marked words and wordsSpace for the rest.
     */
    private fun spacingFor(word: WordItem, lineOffset: Float): Float {
        if (lineOffset == 0f || word.text.contains("'")) return 0f
        return if (word.isMarked) puncSpace else wordsSpace
    }

    /**
     * Toggles the tapped word's index in touchDelimiterIndexs when a touch ends on that word;
     * movement between down and up is not checked.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!touchEnabled || words.isEmpty()) return false
        when (event.actionMasked) {
            // Returning true claims the gesture so that ACTION_UP is delivered.
            MotionEvent.ACTION_DOWN -> {
                return true
            }
            MotionEvent.ACTION_UP -> {
                val wordIndex = findWordIndex(event.x, event.y, words)
                if (wordIndex >= 0) {
                    // Marked words consume the tap but never take a delimiter.
                    if (words[wordIndex].isMarked) {
                        return true
                    }
                    // isAdd is true when the index was added and false when it was removed.
                    val isAdd: Boolean = if (touchDelimiterIndexs.contains(wordIndex)) {
                        touchDelimiterIndexs.remove(wordIndex)
                        false
                    } else {
                        touchDelimiterIndexs.add(wordIndex)
                        true
                    }
                    cusTomeTouchListener?.onWordClick(words[wordIndex], isAdd, wordIndex)
                    // Measures again because a delimiter changes line widths and may move line
                    // breaks.
                    this.requestLayout()
                    this.invalidate()
                    return true
                } else {
                    return false
                }
            }
            else -> {
                return false
            }
        }
    }

    /**
     * Does nothing while a sequence runs, so repeated calls never stack animations.
     */
    private fun startLocationAnimation() {
        if (locating) return
        locating = true
        locationWordsAnimator.start()
    }


    /**
     * Needs word tops in non-decreasing list order, as onDraw sets them. Example: on one line word
     * 5 spans x 0 to 50 and word 6 spans 60 to 120; a tap at x 90 returns 6, while a tap at x 55
     * walks to word 5 and returns -1, since 50 < 55.
     */
    private fun findWordIndex(eventX: Float, eventY: Float, source: List<WordItem>): Int {
        // 先二分法找到 最近的Y值，再遍历查找  eventX 的坐标，如果找到就返回，找不到就返回 -1
        // 分行，最近 Y值，在垂直范围内，找到在水平范围内点击的位置  返回 index。
        var yIndex: Int = -1
        // 高度前面已经计算了，看看🐶Y在什么范围内
        var max = source.size - 1
        var min = 0

        while (min <= max) {
            val mid = (min + max) / 2
            if (source[mid].rectF.top > eventY) {
                max = mid - 1
            } else {
                min = mid + 1
            }
        }
        // max ends at the last index whose top is at or above the tap, or -1 when the tap is above
        // every word.
        yIndex = max
        // A tap below that word's line, e.g. in the gap between lines, hits nothing.
        if (yIndex < 0 || source[yIndex].rectF.bottom < eventY) {
            return -1
        } else {
            // 垂直范围合理，找水平范围合理的
            val temp = source[yIndex]
            // Walks left until a word starts at or before the tap or index 0 is reached.
            while (!(source[yIndex].rectF.left <= eventX || yIndex <= 0)) {
                // A smaller bottom means the walk left the tap's line, so the tap is left of that
                // line's first word.
                if (source[yIndex].rectF.bottom < temp.rectF.bottom) {
                    return -1
                }
                yIndex--// 换行之后 跳到顶部
            }

            // A tap right of the found word, e.g. in the gap after it, hits nothing.
            if (source[yIndex].rectF.right < eventX) {
                return -1
            } else {
                return yIndex
            }
        }
    }

    /**
     * Every assignment here goes through a property setter, so each brings its layout or redraw
     * side effects.
     */
    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val a: TypedArray =
            context.obtainStyledAttributes(attrs, Styleables.BayLongDifficultSentenceView)
        drawContentTextSize = a.getDimension(
            Styleables.BayLongDifficultSentenceView_contentTextSize,
            DifficultStyles.bodyTextSize
        )
        drawContentTextColor = a.getColor(
            Styleables.BayLongDifficultSentenceView_contentTextColor,
            DifficultStyles.bodyTextColor
        )
        // Defaults to the content colour read just above, so that read must come first.
        drawNotStemTextColor =
            a.getColor(Styleables.BayLongDifficultSentenceView_contentNotStemTextColor, drawContentTextColor)

        drawStemBackGround = a.getColor(
            Styleables.BayLongDifficultSentenceView_contentStemBackGround,
            DifficultStyles.highlightBgColor
        )
        drawNotStemBackGround = a.getColor(
            Styleables.BayLongDifficultSentenceView_contentNotStemBackGround,
            DifficultStyles.dividerColor
        )

        drawTipTextSize = a.getDimension(Styleables.BayLongDifficultSentenceView_tipTextSize, DifficultStyles.noteTextSize)
        drawTipTextNotStemColor =
            a.getColor(
                Styleables.BayLongDifficultSentenceView_tipTextNotStemColor,
                DifficultStyles.noteTextColor
            )
        drawTipTextStemColor = a.getColor(
            Styleables.BayLongDifficultSentenceView_tipTextStemColor,
            DifficultStyles.highlightColor
        )

        // Sets the index list and touch state before any data arrives.
        isAnswerMode = a.getBoolean(Styleables.BayLongDifficultSentenceView_isDrawTipText, false)
        decollatorText = a.getString(Styleables.BayLongDifficultSentenceView_decollatorText) ?: "/"
        drawDelimiterColor = a.getColor(
            Styleables.BayLongDifficultSentenceView_decollatorColor,
            DifficultStyles.underlineColor
        )
        locationColor = a.getColor(Styleables.BayLongDifficultSentenceView_locationColor, DifficultStyles.dotColor)
        wordsSpace = a.getDimension(Styleables.BayLongDifficultSentenceView_wordsSpace, DifficultStyles.marginSmall)
        linesSpace = a.getDimension(Styleables.BayLongDifficultSentenceView_linesSpace, DifficultStyles.marginLarge)
        charSpace = a.getDimension(Styleables.BayLongDifficultSentenceView_charSpace, 0f)
        isTrialMode = a.getBoolean(Styleables.BayLongDifficultSentenceView_isTrailRead, false)

        // An asset typeface, when given, replaces the one created from fontFamily; exceptions are
        // swallowed, and the finally block applies whichever typeface was set last.
        var customTypeface: Typeface? = null
        try {
            try {
                a.getString(Styleables.BayLongDifficultSentenceView_fontFamily)?.let {
                    customTypeface = Typeface.create(it, Typeface.NORMAL)
                }
                customTypeface?.let { setTextTypeface(it) }
            } catch (e: Exception) {
            }

            a.getString(Styleables.BayLongDifficultSentenceView_assetTypeFace)?.let {
                customTypeface = FontUtils.getTypefaceFromAsset(this.context, it)
            }
        } catch (e: Exception) {
        } finally {
            customTypeface?.let { setTextTypeface(it) }
        }
        a.recycle()
    }

    /**
     * Does not redraw; the change shows on the next draw.
     */
    fun clearHighlightIndexs() {
        highlightIndexs.clear()
    }

    /**
     * Neither redraws nor measures again.
     */
    fun setBoldEnable(bold: Boolean) {
        textPaint.setFakeBoldText(bold)
    }

    /**
     * Rounds up: 12.3 gives 13, 12.0 gives 12 and -1.5 gives -1.
     */
    fun ceilToInt(af: Float): Int {
        val i = af.toInt()
        return if (af > i) {
            i + 1
        } else {
            i
        }
    }

    /**
     * 高亮当前的index列表
     */
    fun setCurrentAnimatorIndexs(currentIndex: List<Int>) {
        // Ignored while a blink sequence runs; otherwise replaces the list without redrawing.
        if (locating) return
        currentAnimatorIndexs.clear()
        currentAnimatorIndexs.addAll(currentIndex)
        for (integer in currentAnimatorIndexs) {
            val highlightIndexs1 = highlightIndexs
            highlightIndexs1.contains(integer)
        }
    }

    fun setCurrentAnimatorIndexsAndPlayAnimation(currentIndex: List<Int>) {
        setCurrentAnimatorIndexs(currentIndex)
        startLocationAnimation()
    }

    /**
     * Keeps the field and the paint in step; no layout or redraw is requested.
     */
    private fun setTextTypeface(typeface: Typeface) {
        this.typeface = typeface
        textPaint.typeface = typeface
    }

    /**
     * The current items are reset and pooled before the new ones are added, so passing back the
     * list's own items would add blanked words. Tapped delimiter indexes are left as they are.
     */
    fun setDatas(datas: List<WordItem>) {
        recycleAllWordItems()
        words.addAll(datas)
        updateAnswerDelimiterIndexs()

        requestLayout()
        invalidate()
    }

    /**
     * Pops the free-list head under the lock, or allocates when the pool is empty.
     */
    fun obtainWordItem(): WordItem {
        synchronized(this) {
            if (recycledWordHead != null) {
                val result: WordItem = recycledWordHead!!
                recycledWordHead = result.next
                result.next = null
                recycledWordCount--
                return result
            }
            return WordItem()
        }
    }

    fun recycleAllWordItems() {
        for (word in words) {
            recycleWordItem(word)
        }
        words.clear()
    }

    /**
     * The reset runs outside the lock; the item is linked only while the pool holds fewer than
     * 200.
     */
    private fun recycleWordItem(word: WordItem) {
        word.reset()
        synchronized(this) {
            if (recycledWordCount < canonRecycledWordCount) {
                word.next = recycledWordHead
                recycledWordHead = word
                recycledWordCount++
            }
        }
    }

    /**
     * Each set measures again, because trial mode caps the height at two and a half lines.
     */
    inner class TrialModeDelegate(private var value: Boolean) {

        operator fun getValue(thisRef: BayLongDifficultSentenceView, property: KProperty<*>): Boolean {
            return value
        }

        operator fun setValue(thisRef: BayLongDifficultSentenceView, property: KProperty<*>, value: Boolean) {
            this.value = value
            requestLayout()
            invalidate()
        }
    }

    private inner class InvalidatingColorDelegate(private var value: Int) {

        operator fun getValue(thisRef: BayLongDifficultSentenceView, property: KProperty<*>): Int {
            return value
        }

        operator fun setValue(thisRef: BayLongDifficultSentenceView, property: KProperty<*>, value: Int) {
            this.value = value
            invalidate()
        }
    }

    /**
     * Redraws only in answer mode, the only mode that reads these colours.
     */
    private inner class ColorDelegate(private var colorValue: Int) {

        operator fun getValue(thisRef: BayLongDifficultSentenceView, property: KProperty<*>): Int {
            return colorValue
        }

        operator fun setValue(thisRef: BayLongDifficultSentenceView, property: KProperty<*>, value: Int) {
            this.colorValue = value
            if (isAnswerMode) {
                invalidate()
            }
        }
    }

    /**
     * Spacing values move line breaks, so each set measures and redraws.
     */
    inner class FloatDelegate(private var floatValue: Float) {

        operator fun getValue(thisRef: BayLongDifficultSentenceView, property: KProperty<*>): Float {
            return floatValue
        }

        operator fun setValue(thisRef: BayLongDifficultSentenceView, property: KProperty<*>, value: Float) {
            this.floatValue = value
            requestLayout()
            invalidate()
        }
    }

    /**
     * 在 HSV 空间中做颜色过渡
     */
    private inner class HsvColorEvaluator : TypeEvaluator<Int> {
        /**
         * Scratch arrays reused on every call.
         */
        private val startHsv = floatArrayOf(0f, 0f, 0f)
        private val endHsv = floatArrayOf(0f, 0f, 0f)
        private val resultHsv = floatArrayOf(0f, 0f, 0f)

        /**
         * Interpolates hue along the shorter way round the colour wheel, and saturation, value and
         * alpha linearly.
         */
        fun evaluateColor(fraction: Float, startValue: Int, endValue: Int): Int {
            Color.colorToHSV(startValue, startHsv)
            Color.colorToHSV(endValue, endHsv)

            // E.g. a start hue of 350 and an end of 10 differ by -340, so the end becomes 370 and
            // fraction 0.25 gives 355 instead of sweeping back through 180.
            if (endHsv[0] - startHsv[0] > 180) {
                endHsv[0] = endHsv[0] - 360
            } else if (endHsv[0] - startHsv[0] < -180) {
                endHsv[0] = endHsv[0] + 360
            }

            resultHsv[0] = startHsv[0] + (endHsv[0] - startHsv[0]) * fraction

            // Wraps the hue back into the 0 to 360 range.
            if (resultHsv[0] > 360) {
                resultHsv[0] = resultHsv[0] - 360
            } else if (resultHsv[0] < 0) {
                resultHsv[0] = resultHsv[0] + 360
            }

            resultHsv[1] = startHsv[1] + (endHsv[1] - startHsv[1]) * fraction
            resultHsv[2] = startHsv[2] + (endHsv[2] - startHsv[2]) * fraction

            // Alpha is the top byte, read unsigned through ushr.
            val alpha = (startValue ushr 24) + (((endValue ushr 24) - (startValue ushr 24)) * fraction).toInt()

            return Color.HSVToColor(alpha, resultHsv)
        }

        override fun evaluate(fraction: Float, startValue: Int, endValue: Int): Int {
            return evaluateColor(fraction, startValue, endValue)
        }
    }

    /**
     * One word's data plus the rectangle onDraw gives it and its link in the view's free list.
     */
    class WordItem {
        // recycle
        var next: WordItem? = null

        var text: String
        /**
         * Reset to -1; the view itself never reads it.
         */
        var index: Int
        /**
         * Rewritten by onDraw on every pass.
         */
        val rectF: RectF
        var isStem = false
        /**
         * Marked words cannot be tapped and take puncSpace as their gap.
         */
        var isMarked = false
        /**
         * 0 means none; non-zero values create answer delimiters and end bands, and 9 counts like
         * 0 when choosing tips.
         */
        var delimiterType: Int = 0
        var hint: String? = null
        /**
         * 0 means no own fill.
         */
        var backgroundColor = 0
        /**
         * 0 means no tip colour override.
         */
        var textColorOverride: Int = 0

        init {
            text = ""
            index = -1
            rectF = RectF()
        }

        /**
         * Restores every field to its initial value so a pooled item carries nothing over; next is
         * left to the pool code.
         */
        fun reset() {
            text = ""
            index = -1
            rectF.set(0f, 0f, 0f, 0f)
            isStem = false
            isMarked = false
            delimiterType = 0
            hint = null
            backgroundColor = 0
            textColorOverride = 0
        }
    }

    /**
     * isAdd tells whether the tapped word's delimiter was just added or removed.
     */
    interface OnWordClickListener {
        // index 是非标记位的当前点击的index
        fun onWordClick(item: WordItem, isAdd: Boolean, index: Int)
    }
}
