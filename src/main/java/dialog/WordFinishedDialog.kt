/*
 * Shows a full-screen, non-cancelable dialog that plays a one-shot completion animation on its
 * icon and closes itself one second after the animation ends. onCreate must set the layout before
 * the window is resized and the animation starts, since the icon is looked up from that layout. A
 * main-looper handler carries the delayed dismiss.
 */
package dialog

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.WindowManager
import android.widget.ImageView

import com.solvilix.tools.lottie.BayLottie

import words.R

class WordFinishedDialog(context: Context) : Dialog(context, R.style.SolvilixBase_Dialog_NoTitle) {

    private val handler = Handler(Looper.getMainLooper())

    /**
     * 开始动画
     */
    private fun start() {
        showFinishAnimation()
    }

    /**
     * 显示完成动画
     */
    private fun showFinishAnimation() {
        findViewById<ImageView>(R.id.word_finished_icon).let {
            // The icon is shrunk to 32% of its laid-out size before the animation is built on it.
            it.scaleX = 0.32f
            it.scaleY = 0.32f
            val animator = BayLottie.Builder(it).setAnimationPath(
                "biz_exam_plan/lottie/words/finish_icon.json"
            )
                .setLoop(false)
                .build()
            animator.addListener(object : BayLottie.Listener {
                override fun onAnimationUpdate(animation: ValueAnimator?) {

                }

                override fun onAnimationStart() {
                    Log.d("loadLottieAnim", "AnimationStart")
                }

                override fun onAnimationEnd() {
                    Log.d("loadLottieAnim", "onAnimationEnd")
                    // Dismiss is posted to the main looper 1000 ms after the animation ends; since
                    // the dialog is not cancelable, this is its only way to close.
                    handler.postDelayed({
                        dismiss()
                    }, 1000)
                }

            })
            animator.start()
        }
    }

    private fun setFullscreenWindow() {
        val window = window ?: return
        val attributes = WindowManager.LayoutParams().apply {
            // A transparent background plus MATCH_PARENT width and height, applied over a copy of
            // the current attributes, make the dialog cover the whole screen.
            window.setBackgroundDrawable(ColorDrawable(0))
            copyFrom(window.attributes)
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
        }
        window.attributes = attributes
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawable(null)
        setCancelable(false)
        setContentView(R.layout.biz_tp_words_layout_dialog_word_finished_view)
        setFullscreenWindow()
        start()
    }
}
