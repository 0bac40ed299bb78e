/*
 * Builds and drives one exercise page. It inflates the page layout, wraps the training frame in a
 * ComponentHollowAnswer, and passes that component's answer and audio events to callbacks
 * collected by ListenerBuilder. An answered flag gates the next button: a reported answer sets it
 * and resetAnswerState clears it. bindQuestionPage fills the page from an ExercisePage, parks the
 * two guide overlays off to the right once layout has measured them, and triggers the first-use
 * guide. configureListener should run before the component reports an answer, because the answer
 * handler reads mListener directly.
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
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.solvilix.biz.base.ktx.applyButtonStyle
import com.solvilix.biz.base.ktx.inflate
import com.solvilix.biz.base.ktx.setOnClick
import com.solvilix.biz.base.ktx.visibleIf
import com.solvilix.biz.base.ktx.showIf
import com.solvilix.biz.base.ktx.showView
import com.solvilix.biz.base.ktx.showGuide
import com.solvilix.biz.base.ktx.getDrawableCompat
import com.solvilix.biz.base.ktx.dpToPx
import com.solvilix.biz.base.media.audio.player.AudioData
import com.solvilix.biz.pg.daily.paper.writing.components.hollow.ComponentHollowAnswer
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.ExercisePage

import dailypaper.R

import dialog.HollowAnswerGuideDialog
import mapper.HollowAnswerMapper
import guide.GuideHelper
import account.AccountHelper

import org.jetbrains.anko.bottomPadding

class ExercisePageHolder(parent: ViewGroup) {

    /**
     * Collects the page callbacks. The holder can read the public properties, but they can only be
     * assigned through the set functions. An instance is the receiver of the lambda passed to
     * configureListener.
     */
    inner class ListenerBuilder {
        /**
         * 点击下一步回调
         */
        var nextAction: (() -> Unit)? = null
            private set

        /**
         * 点击检查按钮回调
         */
        var checkAction: ((pageId: String, checkedIds: String) -> Unit)? = null
            private set

        /**
         * 点击选项回调
         */
        private var clickAction: ((optionView: View, optionId: String) -> Unit)? = null

        /**
         * 点击音频回调
         */
        var audioAction: ((audioView: ImageView, audioData: AudioData) -> Unit)? = null
            private set

        fun setOnCheckAction(action: (pageId: String, checkedIds: String) -> Unit) {
            checkAction = action
        }

        fun setOnClickNext(action: () -> Unit) {
            nextAction = action
        }

        fun setOnAudioAction(action: (audioView: ImageView, audioData: AudioData) -> Unit) {
            audioAction = action
        }

        fun setOnClickOption(action: (optionView: View, optionId: String) -> Unit) {
            clickAction = action
        }
    }

    /**
     * Inflated once in the constructor from parent, and every findViewById lookup in this class
     * searches this root.
     */
    private val mViewRoot: View = parent.inflate(R.layout.biz_pg_daily_paper_layout_page_exercise)

    private lateinit var mComponentHollowAnswer: ComponentHollowAnswer

    private var pageId: String = ""
    /**
     * True once the component has reported an answer for the current page. It gates the next
     * button and suppresses the hint-check guide.
     */
    private var answered = false

    private lateinit var mListener: ListenerBuilder

    /**
     * Main-looper handler used only for the 5000 ms pause before the loop guide slides back out.
     * It is created on first use.
     */
    private val mUIHandler by lazy { Handler(Looper.getMainLooper()) }

    val view: View get() = mViewRoot

    /**
     * initViews must run before initEvents, because initEvents registers listeners on
     * mComponentHollowAnswer, which initViews creates.
     */
    init {
        initViews()
        initEvents()
    }

    /**
     * Pops the right-answer image in by animating scale and alpha to 1 over 250 ms. 750 ms after
     * the animation ends it snaps back to zero scale and alpha, so it stays hidden until the next
     * call.
     */
    private fun showRightHintImage(drawable: Drawable) {
        mViewRoot.findViewById<ImageView>(R.id.question_iv_right_hint).run {
            setImageDrawable(drawable)
        }
        mViewRoot.findViewById<ImageView>(R.id.question_iv_right_hint).run {
            setImageDrawable(drawable)
            animate()
                .scaleX(1f)
                .scaleY(1f)
                .alpha(1f)
                .setDuration(250)
                .setInterpolator(AccelerateInterpolator())
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {}

                    override fun onAnimationCancel(animation: Animator?) {}

                    override fun onAnimationStart(animation: Animator?) {}

                    override fun onAnimationEnd(animation: Animator?) {
                        mViewRoot.postDelayed({
                            mViewRoot.findViewById<ImageView>(R.id.question_iv_right_hint).run {
                                scaleX = 0f
                                scaleY = 0f
                                alpha = 0f
                            }
                        }, 750)
                    }
                })
                .start()
        }
    }

    /**
     * Shows the auto-fill button only when the current account is staff. A click fills the correct
     * answers into the component, provided the component has been created.
     */
    private fun handleStaffAutoFill() {
        // 仅内部员工可见：自动填写答案
        mViewRoot.findViewById<Button>(R.id.question_btn_auto_fill_next).run {
            visibleIf(AccountHelper.getUser(mViewRoot.context).isStaff)
            setOnClickListener {
                if (this@ExercisePageHolder::mComponentHollowAnswer.isInitialized) {
                    mComponentHollowAnswer.fillRightAnswers()
                }
            }
        }
    }

    /**
     * Slides the loop guide right by its own measured width while alpha stays 1, returning it to
     * the parked offset set in bindQuestionPage. With a width of 300 px it ends at translationX
     * 300.
     */
    private fun animateLoopGuide() {
        mViewRoot.findViewById<FrameLayout>(R.id.question_hint_loop_guide).animate()
            .alpha(1f)
            .translationX(mViewRoot.findViewById<FrameLayout>(R.id.question_hint_loop_guide).measuredWidth.toFloat())
            .setDuration(1000)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()
    }

    private fun initEvents() {
        mComponentHollowAnswer.setListenerBuilder {
            // A non-blank id string counts as having wrong answers, so the sentence hint is shown
            // and no right image appears. A blank string shows the right-answer image. Either way
            // the page becomes answered and checkAction receives the page id and the string
            // unchanged.
            onAnswer { checkedAnswerIds ->
                answered = true
                val hasWrongAnswers = checkedAnswerIds.isNotBlank()
                renderRightHint(hasWrongAnswers)
                mViewRoot.findViewById<TextView>(R.id.question_tv_sentence_hint).showIf(hasWrongAnswers)
                mListener.checkAction?.invoke(pageId, checkedAnswerIds)
            }
            // The hint-check guide is shown only for a wrong tip that arrives before the page has
            // been answered.
            onTip { isWrong ->
                if (!answered && isWrong) {
                    renderHintCheckGuide()
                }
            }
            // 音频点击回调
            onAudio { audioView: ImageView, audioData: AudioData ->
                if (this@ExercisePageHolder::mListener.isInitialized) {
                    mListener.audioAction?.invoke(audioView, audioData)
                }
            }
        }
        mViewRoot.findViewById<Button>(R.id.question_btn_next).run {
            setOnClick {
                // Advances only after an answer and when listeners have been configured. Otherwise
                // a short toast says the question is not finished.
                if (answered && this@ExercisePageHolder::mListener.isInitialized) {
                    mListener.nextAction?.invoke()
                } else {
                    Toast.makeText(mViewRoot.context, "您的题目未作答完毕~", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Styles the next button, then creates the answer component inside the training frame, which
     * initEvents depends on.
     */
    private fun initViews() {
        mViewRoot.findViewById<Button>(R.id.question_btn_next).applyButtonStyle()
        mComponentHollowAnswer = ComponentHollowAnswer(
            mViewRoot.context,
            mViewRoot.findViewById<FrameLayout>(R.id.question_training_layout),
            true
        )
    }

    /**
     * Only the all-correct case, where hasWrongAnswers is false, shows the image. Wrong answers
     * leave it hidden.
     */
    private fun renderRightHint(hasWrongAnswers: Boolean) {
        if (!hasWrongAnswers) {
            showRightHintImage(mViewRoot.context.getDrawableCompat(R.drawable.biz_pg_daily_paper_icon_question_first_right_hint)!!)
        }
    }

    /**
     * Passes a key built from the context and "hollow_answer_guide" to showGuide, whose block
     * opens the guide dialog.
     */
    private fun renderFirstGuide() {
        mViewRoot.context.showGuide(GuideHelper.guideKey(mViewRoot.context, "hollow_answer_guide")) {
            HollowAnswerGuideDialog(mViewRoot.context).show()
        }
    }

    /**
     * In the showGuide block for the hint-check key, makes the loop guide visible and slides it
     * from its parked offset to translationX 0 over 1000 ms. 5000 ms after that slide ends,
     * animateLoopGuide moves it back out.
     */
    private fun renderHintCheckGuide() {
        mViewRoot.context.showGuide(GuideHelper.guideKey(mViewRoot.context, "hint_check_guide")) {
            mViewRoot.findViewById<FrameLayout>(R.id.question_hint_loop_guide).showView()
            mViewRoot.findViewById<FrameLayout>(R.id.question_hint_loop_guide)
                .animate()
                .alpha(1f)
                .translationX(0f)
                .setDuration(1000)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        mUIHandler.postDelayed({
                            animateLoopGuide()
                        }, 5000)
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                    }

                    override fun onAnimationStart(animation: Animator?) {
                    }
                })
                .start()
        }
    }

    fun bindQuestionPage(questionPage: ExercisePage) {
        mViewRoot.findViewById<Button>(R.id.question_btn_next).run {
            // The last page labels the button as finishing, and every other page as next sentence.
            text = if (questionPage.isLast) "完成" else "下一句"
        }
        mComponentHollowAnswer.bindViewModel(
            HollowAnswerMapper.toViewModel(questionPage)
        )
        // Posted so it runs after layout, when measuredWidth is known. Both guides are parked one
        // width to the right and made transparent, which serves as the start point for
        // renderHintCheckGuide and the end point for animateLoopGuide.
        mViewRoot.post {
            mViewRoot.findViewById<FrameLayout>(R.id.question_hint_loop_guide)
                .translationX =
                mViewRoot.findViewById<FrameLayout>(R.id.question_hint_loop_guide).measuredWidth.toFloat()
            mViewRoot.findViewById<FrameLayout>(R.id.question_hint_loop_guide).alpha = 0f
            mViewRoot.findViewById<FrameLayout>(R.id.question_hint_wrong_guide)
                .translationX =
                mViewRoot.findViewById<FrameLayout>(R.id.question_hint_wrong_guide).measuredWidth.toFloat()
            mViewRoot.findViewById<FrameLayout>(R.id.question_hint_wrong_guide).alpha = 0f
        }
        renderFirstGuide()
        handleStaffAutoFill()
    }

    /**
     * Replaces any earlier listener set with a fresh ListenerBuilder configured by the given
     * lambda.
     */
    fun configureListener(
        listenerBuilder: ListenerBuilder.() -> Unit
    ) {
        mListener = ListenerBuilder().apply(listenerBuilder)
    }

    /**
     * Posted so it applies after the current layout pass. It sets a 20 dp bottom padding,
     * converted to pixels, on question_layout.
     */
    fun applyDefaultLayoutPadding() {
        mViewRoot.post {
            mViewRoot.findViewById<LinearLayout>(R.id.question_layout).bottomPadding = (
                dpToPx(mViewRoot.context, 20f)
            )
        }
    }

    /**
     * Refreshes the answer component at once, then sets the given bottom padding in pixels on
     * question_layout after layout.
     */
    fun applyLayoutPadding(paddingPx: Int) {
        mComponentHollowAnswer.refresh()
        mViewRoot.post {
            mViewRoot.findViewById<LinearLayout>(R.id.question_layout).bottomPadding = (
                paddingPx
            )
        }
    }

    /**
     * Clears the component's answers and the answered flag, so next is blocked again until a new
     * answer arrives. bindQuestionPage does not reset the flag by itself.
     */
    fun resetAnswerState(){
        mComponentHollowAnswer.resetAnswers()
        answered = false
    }

}
