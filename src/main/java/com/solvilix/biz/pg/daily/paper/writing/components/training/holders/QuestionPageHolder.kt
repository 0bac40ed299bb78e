/*
 * Drives one question page of a training flow. It inflates the page layout, puts a
 * ComponentHollowAnswer in the training area, and passes that component's answer, tip and audio
 * events out through a ListenerBuilder. The holder is constructed once and then bound per
 * question, and reset clears the answers and the answered flag between uses. A checked answer
 * marks the page answered, may flash a right-answer icon, restyles the next button and can reveal
 * the sentence hint. The next button only calls onNextClick once the page is answered. Each bind
 * parks the two hint guides off to the right, fully transparent.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.training.holders

import android.animation.Animator
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.solvilix.biz.base.ktx.applyTextStyle
import com.solvilix.biz.base.ktx.dpToPx
import com.solvilix.biz.base.ktx.getDrawableCompat
import com.solvilix.biz.base.ktx.inflate
import com.solvilix.biz.base.ktx.setOnClick
import com.solvilix.biz.base.ktx.setVisible
import com.solvilix.biz.base.ktx.show
import com.solvilix.biz.base.ktx.showGuide
import com.solvilix.biz.base.ktx.visibleIf
import com.solvilix.biz.base.media.audio.player.AudioData
import com.solvilix.biz.pg.daily.paper.writing.components.hollow.ComponentHollowAnswer
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.QuestionPage

import dailypaper.R

import guide.GuideHelper
import mapper.toViewModel
import dialog.HollowAnswerGuideDialog
import account.AccountHelper

import org.jetbrains.anko.bottomPadding

/**
 * Each getter calls findViewById on every access and keeps no cached reference.
 */
private val View.question_tv_sentence_cn: TextView get() = findViewById(R.id.question_tv_sentence_cn)
private val View.question_hint_loop_guide: View get() = findViewById(R.id.question_hint_loop_guide)
private val View.question_hint_wrong_guide: View get() = findViewById(R.id.question_hint_wrong_guide)
private val View.question_layout: ViewGroup get() = findViewById(R.id.question_layout)
private val View.question_iv_right_hint: ImageView get() = findViewById(R.id.question_iv_right_hint)
private val View.question_btn_auto_fill_next: View get() = findViewById(R.id.question_btn_auto_fill_next)
private val View.question_tv_sentence_hint: TextView get() = findViewById(R.id.question_tv_sentence_hint)
private val View.question_btn_next: TextView get() = findViewById(R.id.question_btn_next)
private val View.question_training_layout: ViewGroup get() = findViewById(R.id.question_training_layout)

class QuestionPageHolder(parent: ViewGroup) {
    private val viewRoot: View = parent.inflate(R.layout.biz_pg_daily_paper_layout_page_question)
    // Assigned in initViews during init, so initEvents can attach listeners to it right after.
    private lateinit var mComponentHollowAnswer: ComponentHollowAnswer
    // Set only by configureListener; the audio and next-button handlers check isInitialized before
    // reading it.
    private lateinit var mListener: ListenerBuilder
    // Copied from bind's enabled flag; decides whether the sentence hint may appear after a check.
    private var hintEnabled: Boolean = false
    // Becomes true when the component reports an answer and false again in reset; it gates the
    // next button and the tip guide.
    private var answered = false
    private var trainingNodeId: String = ""
    // Created on first use, on the main looper, to delay the loop guide's slide-out.
    private val uiHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    // Order matters: initEvents reads mComponentHollowAnswer, and that lateinit field would throw
    // if initViews had not run first.
    init {
        initViews()
        initEvents()
    }

    fun getView(): View {
        return viewRoot
    }

    fun bind(questionPage: QuestionPage, enabled: Boolean) {
        hintEnabled = enabled
        trainingNodeId = questionPage.trainingNodeId
        viewRoot.question_tv_sentence_cn.text = questionPage.sentenceCn
        mComponentHollowAnswer.bindViewModel(questionPage.toViewModel())
        // Posted so it runs after layout, when measuredWidth is known; a guide 300 px wide gets
        // translationX 300, pushing it one full width to the right while alpha 0 hides it.
        viewRoot.post {
            viewRoot.question_hint_loop_guide.translationX = viewRoot.question_hint_loop_guide.measuredWidth.toFloat()
            viewRoot.question_hint_loop_guide.alpha = 0f
            viewRoot.question_hint_wrong_guide.translationX = viewRoot.question_hint_wrong_guide.measuredWidth.toFloat()
            viewRoot.question_hint_wrong_guide.alpha = 0f
        }
        // Both run on every bind, so the guide check repeats and the auto-fill click listener is
        // replaced each time.
        renderFirstGuide()
        handleStaffAutoFill()
    }

    fun configureListener(listenerBuilder: ListenerBuilder.() -> Unit) {
        mListener = ListenerBuilder().also(listenerBuilder)
    }

    fun applyLayoutPadding() {
        viewRoot.post {
            // 20 dp converted to pixels and applied after the next layout pass.
            viewRoot.question_layout.bottomPadding = viewRoot.context.dpToPx(20f)
        }
    }

    fun setLayoutPadding(padding: Int) {
        // The component refreshes at once, while the padding change waits for the posted runnable.
        mComponentHollowAnswer.refresh()
        viewRoot.post {
            viewRoot.question_layout.bottomPadding = padding
        }
    }

    // Leaves trainingNodeId, the listener and the guide positions as they were.
    fun reset() {
        mComponentHollowAnswer.resetAnswers()
        answered = false
    }

    // Shows the first-try right hint when no wrong answers were checked
    private fun onAnswerResult(hasWrongAnswers: Boolean) {
        if (!hasWrongAnswers) {
            showRightHint(viewRoot.context.getDrawableCompat(R.drawable.biz_pg_daily_paper_icon_question_first_right_hint))
        }
    }

    // Inside the showGuide callback, the loop guide fades in and slides from its parked offset to
    // 0 over 1000 ms. After it ends, a 5000 ms delay passes before animateLoopGuideInternal slides
    // it out, so it stays fully shown for about five seconds.
    private fun renderHintCheckGuide() {
        viewRoot.context.showGuide(GuideHelper.getGuideText(viewRoot.context, "hint_check_guide")) {
            viewRoot.question_hint_loop_guide.show()
            viewRoot.question_hint_loop_guide.animate().alpha(1f).translationX(0f)
                .setDuration(1000)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) { }
                    override fun onAnimationEnd(animation: Animator?) {
                        uiHandler.postDelayed({
                            animateLoopGuideInternal()
                        }, 5000)
                    }
                    override fun onAnimationCancel(animation: Animator?) { }
                    override fun onAnimationStart(animation: Animator?) { }
                }).start()
        }
    }

    // Grows to full scale and opacity over 250 ms, then 750 ms later snaps back to scale 0 and
    // alpha 0 with no animation. The icon is therefore seen for about one second and starts from
    // zero the next time.
    private fun showRightHint(drawable: Drawable?) {
        viewRoot.question_iv_right_hint.setImageDrawable(drawable)
        viewRoot.question_iv_right_hint.setImageDrawable(drawable)
        viewRoot.question_iv_right_hint.animate().scaleX(1f).scaleY(1f).alpha(1f)
            .setDuration(250)
            .setInterpolator(AccelerateInterpolator())
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) { }
                override fun onAnimationEnd(animation: Animator?) {
                    viewRoot.postDelayed({
                        viewRoot.question_iv_right_hint.scaleX = 0f
                        viewRoot.question_iv_right_hint.scaleY = 0f
                        viewRoot.question_iv_right_hint.alpha = 0f
                    }, 750)
                }
                override fun onAnimationCancel(animation: Animator?) { }
                override fun onAnimationStart(animation: Animator?) { }
            }).start()
    }

    private fun renderFirstGuide() {
        // The hollow-answer dialog opens only through the showGuide callback for this guide key.
        viewRoot.context.showGuide(GuideHelper.getGuideText(viewRoot.context, "hollow_answer_guide")) {
            HollowAnswerGuideDialog(viewRoot.context).show()
        }
    }

    private fun handleStaffAutoFill() {
        // The auto-fill button is visible only when the current user's isStaff is true.
        viewRoot.question_btn_auto_fill_next.setVisible(AccountHelper.getUser(this.viewRoot.context).isStaff)
        viewRoot.question_btn_auto_fill_next.setOnClickListener {
            // Guarded so that a click before the component exists does nothing.
            if (::mComponentHollowAnswer.isInitialized) {
                mComponentHollowAnswer.fillRightAnswers()
            }
        }
    }

    // Reverses the intro animation, reading measuredWidth at call time so the guide returns to its
    // parked offset.
    private fun animateLoopGuideInternal() {
        viewRoot.question_hint_loop_guide.animate()
            .alpha(0f)
            .translationX(viewRoot.question_hint_loop_guide.measuredWidth.toFloat())
            .setDuration(1000)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()
    }

    private fun initEvents() {
        mComponentHollowAnswer.setListenerBuilder {
            // A non-blank checkAnswerIds is passed as hasWrongAnswers; a blank one triggers the
            // first-try right hint.
            this.onAnswer { checkAnswerIds ->
                answered = true
                onAnswerResult(checkAnswerIds.isNotBlank())
                viewRoot.question_btn_next.background = viewRoot.context.getDrawableCompat(R.drawable.biz_pg_daily_paper_bg_btn)
                // The hint appears only when hints are enabled and some answer ids were reported.
                viewRoot.question_tv_sentence_hint.visibleIf(hintEnabled && checkAnswerIds.isNotBlank())
                mListener.onAnswerChecked?.invoke(trainingNodeId, checkAnswerIds)
            }
            // The tip guide plays only while the page is unanswered and the component reports the
            // tip as shown.
            this.onTip { isShow ->
                if (!answered && isShow) {
                    renderHintCheckGuide()
                }
            }
            this.onAudio { imageView, audioData ->
                if (::mListener.isInitialized) {
                    mListener.onAudioPlay?.invoke(imageView, audioData)
                }
            }
        }
        // Forwards to onNextClick only when answered and a listener exists; otherwise it shows a
        // short toast.
        viewRoot.question_btn_next.setOnClick {
            if (answered && ::mListener.isInitialized) {
                mListener.onNextClick?.invoke()
            } else {
                Toast.makeText(viewRoot.context, "您的题目未作答完毕~", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun initViews() {
        viewRoot.question_tv_sentence_cn.applyTextStyle()
        viewRoot.question_btn_next.applyTextStyle()
        mComponentHollowAnswer = ComponentHollowAnswer(viewRoot.context, viewRoot.question_training_layout, true)
    }

    // Callbacks have public getters and private setters, so they can be set only through the doOn
    // methods. configureListener builds a new instance on each call, so any callback not set again
    // becomes null.
    inner class ListenerBuilder {
        var onNextClick: (() -> Unit)? = null
            private set
        var onAnswerChecked: ((trainingNodeId: String, result: String) -> Unit)? = null
            private set
        private var onViewClick: ((targetView: View, feedback: String) -> Unit)? = null
        var onAudioPlay: ((ImageView, AudioData) -> Unit)? = null
            private set

        /**
         * Receives the training node id taken from the last bind and the answer-id string from the
         * check.
         */
        fun doOnAnswerChecked(action: (trainingNodeId: String, result: String) -> Unit) {
            onAnswerChecked = action
        }

        /**
         * Called from the next button only after the page is answered.
         */
        fun doOnNextClick(action: () -> Unit) {
            onNextClick = action
        }

        /**
         * Receives the image view and audio data from the component's audio event.
         */
        fun doOnAudioPlay(action: (ImageView, AudioData) -> Unit) {
            onAudioPlay = action
        }

        /**
         * Stored in the private onViewClick field.
         */
        fun doOnViewClick(action: (targetView: View, feedback: String) -> Unit) {
            onViewClick = action
        }
    }
}
