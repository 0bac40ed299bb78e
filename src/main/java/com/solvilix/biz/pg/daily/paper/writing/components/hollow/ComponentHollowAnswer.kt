/*
 * Renders a fill-in-the-blank exercise. bindViewModel stores the checked blank indexes and turns
 * the model's spans into number, audio, text and blank views inside a flex layout. Each editable
 * blank is an EditText paired with its span and registered with HollowAnswerManager, which moves
 * focus between blanks and reports completion. Typing colours a blank by whether the input appears
 * in the right answer and fills in the punctuation that follows. A tip button shows the focused
 * blank's answer in a popup and marks that blank as wrong. Callbacks from setListenerBuilder
 * receive the tip event, the audio and the wrong indexes.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.hollow

import account.AccountHelper
import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.Layout
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.solvilix.biz.base.ktx.dpToPx
import com.solvilix.biz.base.ktx.getColorRes
import com.solvilix.biz.base.ktx.getDrawableRes
import com.solvilix.biz.base.ktx.hide
import com.solvilix.biz.base.ktx.inflate
import com.solvilix.biz.base.ktx.setupView
import com.solvilix.biz.base.ktx.show
import com.solvilix.biz.base.ktx.showView
import com.solvilix.biz.base.media.audio.player.AudioData
import com.solvilix.biz.pg.daily.paper.writing.components.hollow.model.HollowAnswerSpan
import com.solvilix.biz.pg.daily.paper.writing.components.hollow.model.HollowAudioSpan
import com.solvilix.biz.pg.daily.paper.writing.components.hollow.model.HollowNumberSpan
import com.solvilix.biz.pg.daily.paper.writing.components.hollow.model.HollowTextSpan
import com.solvilix.biz.pg.daily.paper.writing.components.hollow.model.ISpan
import component.BaseComponent
import keyboard.KeyboardHelper
import org.jetbrains.anko.rightPadding
import res.R
import java.util.Locale

class ComponentHollowAnswer(
    context: Context,
    parent: ViewGroup,
    attachToParent: Boolean
) : BaseComponent<VModelHollowAnswer>(
    context,
    parent,
    root = inflate(parent, R.layout.biz_pg_daily_paper_component_hollow_answer),
    attachToParent = attachToParent
) {

    private var tipShown: Boolean = false
    /**
     * Set only when an audio span is rendered, and replaced by each later one, so they hold the
     * last audio span's view and data; the completion callback checks isInitialized before using
     * them.
     */
    private lateinit var audioSpanView: ImageView
    private lateinit var audioData: AudioData

    private lateinit var tipText: TextView
    private lateinit var popupTip: PopupWindow
    /**
     * Stays uninitialized until setListenerBuilder is called, and every use checks isInitialized,
     * so events before that are dropped rather than thrown.
     */
    private lateinit var listener: ListenerBuilder
    /**
     * Indexes of blanks whose tip was shown; a set, so showing the same tip twice counts once.
     */
    private val wrongIndexes = HashSet<Int>()
    private val hollowAnswerManager = HollowAnswerManager().apply {
        setListener {
            onComplete {
                // On completion the tip button is hidden, the last audio is handed to the audio
                // callback, and the wrong indexes are reported, e.g. {5, 2} becomes "2,5" and an
                // empty set becomes "".
                mViewRoot.findViewById<ImageView>(R.id.hollow_answer_tip_btn).hide()
                if (::audioSpanView.isInitialized && ::audioData.isInitialized && ::listener.isInitialized) {
                    listener.onAudioAction?.invoke(audioSpanView, audioData)
                }
                if (::listener.isInitialized) {
                    val wrongIndexText = wrongIndexes.sorted().joinToString(",")
                    listener.onAnswerAction?.invoke(wrongIndexText)
                }
            }
            // Any focus move closes an open tip; popupTip is assigned in onViewCreated, so this
            // relies on that having run first.
            onFocusChanged { _, _ ->
                popupTip.dismiss()
            }
        }
    }

    /**
     * Empty means every blank is editable; otherwise only blanks whose index is listed stay
     * editable, and the rest show their answer as plain text.
     */
    private var checkedIds: List<Int> = emptyList()
    // 拦截空白字符输入
    private val inputFilter: InputFilter = InputFilter { source, start, end, _, _, _ ->
        for (i in start until end) {
            // A single whitespace character anywhere in the inserted chunk drops the whole chunk,
            // so pasting "ab c" inserts nothing and only moves focus to the next blank.
            if (Character.isWhitespace(source[i])) {
                hollowAnswerManager.focusNext()
                return@InputFilter ""
            }
        }
        // Null tells the framework to accept the inserted text unchanged.
        return@InputFilter null
    }

    /**
     * Parallel lists in render order: answerViews[i] is the view for answerSpans[i], and
     * fillRightAnswers relies on that pairing.
     */
    private val answerViews = ArrayList<View>()
    private val answerSpans = ArrayList<HollowAnswerSpan>()

    private fun createNumberView(layout: ViewGroup, span: HollowNumberSpan): View {
        val view: View =
            inflate(layout, R.layout.biz_pg_daily_paper_layout_item_hollow_number)
        // Span indexes are zero-based, so index 0 is shown as "1.".
        view.findViewById<TextView>(R.id.hollow_number_tv).text = "${span.index + 1}."
        return view
    }

    private fun createTextView(layout: ViewGroup): View {
        val view: View =
            inflate(layout, R.layout.biz_pg_daily_paper_layout_item_hollow_text)
        view.findViewById<TextView>(R.id.hollow_text_tv).setupView()
        return view
    }

    private fun createAudioView(layout: ViewGroup): View {
        val view: View = inflate(layout, R.layout.biz_pg_daily_paper_layout_item_hollow_audio)
        return view
    }

    /**
     * Only ASCII letters count, so an accented letter such as 'é' is treated as punctuation by the
     * auto-fill loop.
     */
    private fun isLetter(char: Char): Boolean {
        return ('a' <= char && char <= 'z') || ('A' <= char && char <= 'Z')
    }

    /**
     * Builds one editable blank: whitespace moves focus, each edit recolours the field and copies
     * the text into span.userAnswer, and afterTextChanged hands the EditText, span and watcher to
     * the manager.
     */
    private fun createAnswerView(layout: ViewGroup, span: HollowAnswerSpan): View {
        val view: View =
            inflate(layout, R.layout.biz_pg_daily_paper_layout_item_hollow_answer)
        val colorNotFocus = mContext.getColorRes(R.color.color_base_text2)
        val bgNotFocus = mContext.getDrawableRes(R.drawable.biz_pg_daily_paper_bg_edit_text_not_focus)
        val colorFail = mContext.getColorRes(R.color.biz_pg_daily_paper_color_fb6878)
        val bgFail = mContext.getDrawableRes(R.drawable.biz_pg_daily_paper_bg_edit_text_wrong)
        view.findViewById<TextView>(R.id.hollow_answer_tv_start_symbol).setupView()
        view.findViewById<TextView>(R.id.hollow_answer_tv_end_symbol).setupView()
        view.findViewById<EditText>(R.id.hollow_answer_edit).setupView()
        view.findViewById<EditText>(R.id.hollow_answer_edit).apply {
            filters = arrayOf(inputFilter)
            // Per-blank length before the latest edit, used to tell typing (growth) from deleting.
            var oldLength = 0
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    hollowAnswerManager.handleTextChanged(
                        view.findViewById<EditText>(R.id.hollow_answer_edit),
                        span,
                        this
                    )
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    // Recorded before every edit so onTextChanged can compare old and new lengths.
                    oldLength = s?.length ?: 0
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    if (s?.isNotEmpty() == true) {
                        // A match is any substring of the trimmed, lowercased answer, not only a
                        // prefix, so "LL" against "Hello" still counts as correct and stays in the
                        // normal colour.
                        if (span.rightAnswer.trim().lowercase(Locale.US)
                                .contains(s.toString().trim().lowercase(Locale.US))
                        ) {
                            // 自动补全答案中紧随其后的非字母字符
                            if (oldLength < s.toString().length && span.rightAnswer.length > s.toString().length) {
                                // Walks forward from the typed length while the answer has
                                // non-letter, non-space characters. For answer "don't", typing
                                // "don" fills in "don'" with the cursor at 4, then stops at 't'.
                                // Deleting back from "don'" to "don" does not re-fill because
                                // oldLength (4) is larger. setText uses the answer's own prefix
                                // and casing and re-enters this watcher.
                                var index = s.length
                                while (true) {
                                    if (index < span.rightAnswer.length && !isLetter(span.rightAnswer[index]) &&
                                        !Character.isWhitespace(span.rightAnswer[index])
                                    ) {
                                        view.findViewById<EditText>(R.id.hollow_answer_edit)
                                            .setText(span.rightAnswer.subSequence(0, index + 1))
                                        view.findViewById<EditText>(R.id.hollow_answer_edit)
                                            .setSelection(index + 1)
                                        index++
                                    } else {
                                        break
                                    }
                                }
                            }
                            view.findViewById<EditText>(R.id.hollow_answer_edit).setTextColor(
                                colorNotFocus
                            )
                            view.findViewById<EditText>(R.id.hollow_answer_edit).background =
                                bgNotFocus
                        } else {
                            view.findViewById<EditText>(R.id.hollow_answer_edit).setTextColor(colorFail)
                            view.findViewById<EditText>(R.id.hollow_answer_edit).background = bgFail
                        }
                    } else {
                        view.findViewById<EditText>(R.id.hollow_answer_edit).setTextColor(colorNotFocus)
                        view.findViewById<EditText>(R.id.hollow_answer_edit).background = bgNotFocus
                    }
                    // Read back from the field so the stored answer includes any auto-filled
                    // characters.
                    span.userAnswer = view.findViewById<EditText>(R.id.hollow_answer_edit).text.toString()
                }
            })
        }
        return view
    }

    /**
     * A locked blank shows its answer as bold text; it is not added to answerViews or the manager,
     * so fillRightAnswers and focus moves skip it.
     */
    private fun createRightAnswerView(layout: ViewGroup, span: HollowAnswerSpan): View {
        val view: View =
            inflate(layout, R.layout.biz_pg_daily_paper_layout_item_hollow_text)
        view.findViewById<TextView>(R.id.hollow_text_tv).setupView()
        view.findViewById<TextView>(R.id.hollow_text_tv).setTextColor(
            view.context.getColorRes(R.color.biz_pg_daily_paper_color_00aeb3)
        )
        view.findViewById<TextView>(R.id.hollow_text_tv).paint.isFakeBoldText = true
        view.findViewById<TextView>(R.id.hollow_text_tv).text = span.rightAnswer
        return view
    }

    /**
     * Rebuilds the stem from scratch: layout and both lists are cleared, but the manager's entries
     * are cleared only by resetAnswers.
     */
    private fun renderSpans(spans: List<ISpan>) {
        mViewRoot.findViewById<FlexboxLayout>(R.id.hollow_answer_layout_stem).removeAllViews()
        answerViews.clear()
        answerSpans.clear()

        var firstEditText: EditText? = null
        spans.forEach {
            when (it) {
                is HollowNumberSpan -> {
                    val view: View = createNumberView(
                        mViewRoot.findViewById<FlexboxLayout>(R.id.hollow_answer_layout_stem), it
                    )
                    mViewRoot.findViewById<FlexboxLayout>(R.id.hollow_answer_layout_stem).addView(view)
                }
                is HollowAudioSpan -> {

                    val view: View = createAudioView(
                        mViewRoot.findViewById<FlexboxLayout>(R.id.hollow_answer_layout_stem)
                    )
                    // Overwritten per audio span, so with several audio spans completion replays
                    // the last one, while each click plays its own span's audio.
                    audioData = it.audioData
                    audioSpanView = view.findViewById<ImageView>(R.id.hollow_iv_audio)
                    view.setOnClickListener { _ ->
                        if (::listener.isInitialized) {
                            listener.onAudioAction?.invoke(
                                view.findViewById<ImageView>(R.id.hollow_iv_audio),
                                it.audioData
                            )
                        }
                    }
                    mViewRoot.findViewById<FlexboxLayout>(R.id.hollow_answer_layout_stem).addView(view)
                }
                is HollowTextSpan -> {
                    val view: View = createTextView(
                        mViewRoot.findViewById<FlexboxLayout>(R.id.hollow_answer_layout_stem)
                    )
                    bindTextSpan(view, it)
                    mViewRoot.findViewById<FlexboxLayout>(R.id.hollow_answer_layout_stem).addView(view)
                }
                is HollowAnswerSpan -> {
                    val view: View
                    // Example: with checkedIds [2, 5], a blank with index 3 is shown as its answer
                    // and blanks 2 and 5 are editable.
                    if (checkedIds.isNotEmpty() && !checkedIds.contains(it.index)) {
                        view = createRightAnswerView(
                            mViewRoot.findViewById<FlexboxLayout>(R.id.hollow_answer_layout_stem), it
                        )
                    } else {
                        view = createAnswerView(
                            mViewRoot.findViewById<FlexboxLayout>(R.id.hollow_answer_layout_stem), it
                        )
                        configureAnswerView(view, it)
                        // Remembers only the first editable blank, which gets the keyboard
                        // listener and initial focus below.
                        if (firstEditText == null) {
                            firstEditText = view.findViewById<EditText>(R.id.hollow_answer_edit)
                        }
                        answerViews.add(view)
                        answerSpans.add(it)
                    }
                    mViewRoot.findViewById<FlexboxLayout>(R.id.hollow_answer_layout_stem).addView(view)
                }
            }
        }
        // 设置焦点获取监听
        firstEditText?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                KeyboardHelper.showKeyboard(v)
            }
        }
        // 首个索引默认获取焦点
        firstEditText?.requestFocus()
    }

    private fun configureAnswerView(view: View, span: HollowAnswerSpan) {
        hollowAnswerManager.addAnswer(view.findViewById<EditText>(R.id.hollow_answer_edit) to span)
        // Deferred so it runs after the view is added below; the field is sized to the answer's
        // rendered width plus 20%, e.g. 100px of text gives a 120px field.
        view.post {
            val paint = view.findViewById<EditText>(R.id.hollow_answer_edit).paint
            val width = Layout.getDesiredWidth(span.rightAnswer, 0, span.rightAnswer.length, paint)
            val params = view.findViewById<EditText>(R.id.hollow_answer_edit).layoutParams
            params.width = (width * 1.2f).toInt()
            view.findViewById<EditText>(R.id.hollow_answer_edit).layoutParams = params
        }
        // 设置前后符号
        if (span.startSymbol.isNotBlank()) {
            val startSymbolView = view.findViewById<TextView>(R.id.hollow_answer_tv_start_symbol)
            startSymbolView.show()
            startSymbolView.text = span.startSymbol
        } else {
            view.findViewById<TextView>(R.id.hollow_answer_tv_start_symbol).hide()
        }
        if (span.endSymbol.isNotBlank()) {
            val endSymbolView = view.findViewById<TextView>(R.id.hollow_answer_tv_end_symbol)
            endSymbolView.show()
            endSymbolView.text = span.endSymbol
            // Either the end symbol gets 6dp of right padding or, with no end symbol, the field
            // gets a 6dp right margin, so each blank is followed by the same gap.
            endSymbolView.rightPadding = mContext.dpToPx(6f)
        } else {
            view.findViewById<TextView>(R.id.hollow_answer_tv_end_symbol).hide()
            val layoutParams = view.findViewById<EditText>(R.id.hollow_answer_edit)
                .layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.rightMargin = mContext.dpToPx(6f)
            view.findViewById<EditText>(R.id.hollow_answer_edit).layoutParams = layoutParams
        }
    }

    private fun bindTextSpan(view: View, span: HollowTextSpan) {
        view.findViewById<TextView>(R.id.hollow_text_tv).text = span.text
    }

    /**
     * Must run before any focus change or tip click, since both use popupTip; the popup wraps its
     * content size.
     */
    override fun onViewCreated() {
        val popupTipView = inflate(
            mViewRoot as ViewGroup,
            R.layout.biz_pg_daily_paper_layout_writing_popup_tip
        )
        tipText = popupTipView.findViewById(R.id.popup_tip_text)
        popupTip = PopupWindow(
            popupTipView,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewEventTriggered() {
        mViewRoot.findViewById<ImageView>(R.id.hollow_answer_tip_btn).setOnClickListener {
            // The tip button toggles the popup open and closed.
            if (popupTip.isShowing) {
                popupTip.dismiss()
            } else {
                showAnswerTip()
            }
        }
    }

    /**
     * tipShown and the tip callback fire even when no blank has focus, in which case no popup
     * appears.
     */
    private fun showAnswerTip() {
        tipShown = true
        if (::listener.isInitialized) {
            listener.onTipAction?.invoke(true)
        }
        val entry = hollowAnswerManager.getFocusedEntry()
        entry?.let {
            val currentTipText = it.value.rightAnswer
            // Every tip records the blank as wrong. Only a tip for a different answer re-measures
            // the popup. Reopening the same tip reuses the previous measurement.
            wrongIndexes.add(it.value.index)
            if (currentTipText != tipText.text) {
                tipText.text = it.value.rightAnswer
                popupTip.contentView.measure(
                    View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED
                )
            }
            // Centers the popup over the blank: a 200px blank with a 120px popup gives x = 40.
            val xOffSet: Int = it.key.width / 2 - popupTip.contentView.measuredWidth / 2
            // showAsDropDown anchors at the blank's bottom, so moving up by the blank's height
            // plus the popup's height puts the popup just above it, e.g. 60 + 50 gives y = -110.
            val yOffSet: Int = -(it.key.height) - (popupTip.contentView.measuredHeight)
            popupTip.showAsDropDown(
                it.key,
                xOffSet,
                yOffSet,
                Gravity.START or Gravity.BOTTOM
            )
        }
    }

    fun fillRightAnswers() {
        // Only staff accounts get the answers filled in, and only when both parallel lists are
        // non-empty and the same size; each setText runs the blank's filter and watcher as typing
        // would.
        if (AccountHelper.getUser(mContext).isStaff) {
            if (answerSpans.isEmpty() || answerViews.isEmpty() || answerViews.size != answerSpans.size) {
                return
            }
            answerViews.forEachIndexed { index, view ->
                view.findViewById<EditText>(R.id.hollow_answer_edit)
                    .setText(answerSpans[index].rightAnswer)
            }
        }
    }

    /**
     * Forgets the manager's entries and the answer lists but leaves the views on screen.
     */
    fun resetAnswers() {
        hollowAnswerManager.clear()
        answerViews.clear()
        answerSpans.clear()
    }

    override fun bindViewModel(viewModel: VModelHollowAnswer) {
        // Must be set before renderSpans, which reads it to decide which blanks are editable.
        checkedIds = viewModel.checkedIds
        renderSpans(viewModel.spans)
        mViewRoot.findViewById<TextView>(R.id.question_tv_sentence_cn).showView()
        mViewRoot.findViewById<TextView>(R.id.question_tv_sentence_cn).text = viewModel.textCn
    }

    fun refresh() {
        hollowAnswerManager.refresh()
    }

    /**
     * Each call builds a new ListenerBuilder, replacing every callback set by an earlier call.
     */
    fun setListenerBuilder(listenerBuilder: ListenerBuilder.() -> Unit) {
        listener = ListenerBuilder().apply(listenerBuilder)
    }

    /**
     * The callback properties have private setters, so they can be set only through onAnswer,
     * onTip and onAudio inside the builder lambda.
     */
    inner class ListenerBuilder {
        var onAnswerAction: ((answer: String) -> Unit)? = null
            private set
        var onTipAction: ((isTipShow: Boolean) -> Unit)? = null
            private set
        var onAudioAction: ((imageView: ImageView, AudioData) -> Unit)? = null
            private set

        fun onAnswer(action: (answer: String) -> Unit) {
            onAnswerAction = action
        }

        fun onTip(action: (isTipShow: Boolean) -> Unit) {
            onTipAction = action
        }

        fun onAudio(action: (imageView: ImageView, AudioData) -> Unit) {
            onAudioAction = action
        }
    }
}
