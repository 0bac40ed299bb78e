/*
 * Shows a list of strings one at a time, moving each line up out of the view and the next one up
 * into it on a repeating timer. Timing runs through posted ScrollRunnable ticks. Each tick starts
 * the exit animation. Its end listener advances currentIndex and starts the enter animation, whose
 * end listener posts the next tick. The animating flag keeps the two animations from overlapping.
 * Attach, detach and setMarqueeText cancel both animators and drop any pending tick before they
 * reset the view.
 */
package com.solvilix.news.misc.cview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.AppCompatTextView
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 向上滚动的跑马灯 TextView
 *
 * 动画为 [enterAnimator] 与 [exitAnimator] 均为 上下位移 与 透明度变化
 *
 */
class UpMarqueeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    companion object {
        private const val ANIMATION_DURATION = 200L //动画时长
        private const val DEFAULT_INTERVAL = 3000L //默认切换间隔
    }

    /**
     * Set only by onDetachedFromWindow, so onAttachedToWindow restores the text only after a real
     * detach and not on the first attach.
     */
    private var detached = false

    var currentIndex = 0
        private set

    /**
     * Index captured at detach and shown again on reattach.
     */
    private var savedIndex = 0

    private var exitAnimator: AnimatorSet? = null
    private var enterAnimator: AnimatorSet? = null
    /**
     * True from the start of either animation until its end. ScrollRunnable, playExit, playEnter
     * and setAutoScroll check it so two cycles never run at once. Every path that cancels the
     * animators sets it back to false.
     */
    private var animating = false

    var interval = DEFAULT_INTERVAL
        set(value) {
            // Changing the interval restarts the countdown at once, so the new value applies to
            // the next switch instead of after the pending one.
            field = value
            //Runnable 重新计时
            if (autoScroll && texts.isNotEmpty()) {
                removeCallbacks(scrollRunnable)
                postDelayed(scrollRunnable, value)
            }
        }
    private val texts = CopyOnWriteArrayList<String>() //待切换的文本

    private var autoScroll = true //是否自动滚动

    fun setAutoScroll(autoScroll: Boolean) {
        this.autoScroll = autoScroll
        // Scheduling needs more than one text and an attached view. Otherwise any pending tick is
        // dropped. If an animation is running, the enter end listener posts the next tick itself.
        if (autoScroll && texts.size > 1 && isAttachedToWindow) {
            //自动轮播
            if (!animating) {
                removeCallbacks(scrollRunnable)
                postDelayed(scrollRunnable, interval)
            }
        } else {
            removeCallbacks(scrollRunnable)
        }
    }

    private val scrollRunnable = ScrollRunnable()

    private inner class ScrollRunnable : Runnable {
        override fun run() {
            if (autoScroll && !animating) {
                if (texts.size > 1) {
                    playExit()
                } else {
                    // With a single text nothing is animated, but the tick keeps rescheduling
                    // itself every interval.
                    postDelayed(this, interval)
                }
            } else {
                removeCallbacks(this)
            }
        }
    }

    init {
        // 首次布局完成后显示第一条文本并开始计时
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed first so the first text is shown and the timer started only once, after
                // the first layout pass.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (texts.isNotEmpty()) {
                    setShowText(0)
                    postDelayed(scrollRunnable, interval)
                }
            }
        })
    }

    /**
     * 待设置文本与[TextView]等高保证显示区域为空
     */
    private fun buildEnterAnimator() {
        if (enterAnimator != null) {
            //已经构造
            return
        }
        // Slides in from one view height below. For example, with a height of 60 the text moves
        // from translationY 60 to 0 while alpha goes from 0 to 1 over 200 ms. The height is
        // captured when the animator is built and reused until setMarqueeText clears the cached
        // animators.
        val transAnimator = ObjectAnimator.ofFloat(this, "translationY", height.toFloat(), 0f)
        transAnimator.duration = ANIMATION_DURATION
        transAnimator.interpolator = AccelerateDecelerateInterpolator()
        val fadeAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)
        fadeAnimator.duration = ANIMATION_DURATION
        fadeAnimator.interpolator = AccelerateDecelerateInterpolator()
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(transAnimator, fadeAnimator)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animating = false
                //真正播放结束
                if (autoScroll && texts.size > 1) {
                    // The next switch is counted from the end of the enter animation, so the text
                    // stays fully visible for the whole interval.
                    postDelayed(scrollRunnable, interval)
                }
            }

            override fun onAnimationStart(animation: Animator) {
                animating = true
            }
        })
        enterAnimator = animatorSet
    }

    /**
     * 原文本上移出屏幕
     */
    private fun buildExitAnimator() {
        if (exitAnimator != null) {
            return
        }
        // Captured once and reused in the end listener, so the enter animation starts exactly
        // where the exit distance was measured.
        val distance = height.toFloat()
        val transAnimator = ObjectAnimator.ofFloat(this, "translationY", 0f, -distance)
        transAnimator.duration = ANIMATION_DURATION
        transAnimator.interpolator = DecelerateInterpolator(1.5f)
        val fadeAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)
        fadeAnimator.duration = ANIMATION_DURATION
        fadeAnimator.interpolator = DecelerateInterpolator(1.5f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(transAnimator, fadeAnimator)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                animating = true
            }

            override fun onAnimationEnd(animation: Animator) {
                // This must be cleared before playEnter runs below, or playEnter would return
                // early and the cycle would stop.
                animating = false
                // 原来文本位移结束即可进行下一次文本循环
                currentIndex = (currentIndex + 1) % texts.size
                setShowText(currentIndex)
                // Moves the view below and hides it before the enter animation starts, so the new
                // text never flashes at its resting position.
                translationY = distance
                alpha = 0f
                //新文本开始向上移进屏幕
                playEnter()
            }
        })
        exitAnimator = animatorSet
    }

    private fun playEnter() {
        if (animating) {
            //不可以重叠播放
            return
        }
        if (enterAnimator == null) {
            buildEnterAnimator()
        }
        enterAnimator?.start()
    }

    private fun playExit() {
        if (animating) {
            return
        }
        if (exitAnimator == null) {
            buildExitAnimator()
        }
        exitAnimator?.start()
    }

    /**
     * 设置显示 [texts] [index] 位置的文本
     */
    private fun setShowText(index: Int) {
        if (texts.isEmpty()) {
            text = null
        } else {
            var i = index
            // An index out of range falls back to the first text. For example, index 5 with 3
            // texts shows index 0.
            if (i < 0 || i >= texts.size) {
                i = 0
            }
            currentIndex = i
            text = texts[i]
        }
    }

    /**
     * 当 View/Window 相关生命周期变化时 调整滚动行为
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reattaching after a detach restores the saved line fully visible, because the detach may
        // have cancelled the animation partway through.
        if (detached && texts.isNotEmpty()) {
            setShowText(savedIndex)
            translationY = 0f
            alpha = 1f
            if (autoScroll) {
                postDelayed(scrollRunnable, interval)
            }
        }
        detached = false
    }

    override fun onDetachedFromWindow() {
        detached = true
        savedIndex = currentIndex
        // Cancelling an AnimatorSet also calls onAnimationEnd. That can advance the index, start
        // the enter animation or post a tick, so savedIndex is read before this. The tick is
        // removed only after both animators are cancelled.
        exitAnimator?.cancel()
        enterAnimator?.cancel()
        removeCallbacks(scrollRunnable)
        animating = false
        super.onDetachedFromWindow()
    }

    /**
     * 设置文本
     */
    fun setMarqueeText(list: List<String>?) {
        //停止动画
        exitAnimator?.cancel()
        enterAnimator?.cancel()
        //停止滚动
        removeCallbacks(scrollRunnable)
        animating = false
        //文本列表
        texts.clear()
        // A null or empty list leaves texts empty and schedules nothing.
        if (list.isNullOrEmpty()) {
            text = ""
        } else {
            texts.addAll(list)
            //重置文本及文本状态
            currentIndex = 0
            setShowText(0)
            translationY = 0f
            alpha = 1f
            //重置动画
            exitAnimator = null
            enterAnimator = null
            //启动动画
            if (autoScroll && texts.size > 1 && isAttachedToWindow) {
                postDelayed(scrollRunnable, interval)
            }
        }
    }
}
