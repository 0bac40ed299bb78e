/*
 * Holds one tab's icon, title and optional badge views, with its selection and badge-visibility
 * flags. It also builds a lazy bounce animation that HomeBottomBar starts on selection and cancels
 * on destroy.
 */
package com.solvilix.news.home.bottombar

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView

class IconItem(val index: Int,
               val icon: LottieAnimationView,
               val title: TextView,
               val tag: TextView?,
               var isSelected: Boolean = false) {

    private val drawable: Drawable = icon.drawable

    var isVisible = true

    val animator: ValueAnimator by lazy {
        val item = this
        // Scale runs from 0 to 1, down to 0.5 and back to 1 over 300 ms. With three even segments,
        // each lasts about 100 ms.
        ValueAnimator.ofFloat(0f, 1f, 0.5f, 1f).apply {
            duration = 300L
            interpolator = LinearInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Float
                item.icon.scaleX = value
                item.icon.scaleY = value
            }
            addListener(object : AnimatorListenerAdapter() {
                // Both end and cancel reset the scale to 1, so an interrupted bounce never leaves
                // the icon shrunk.
                override fun onAnimationEnd(animation: Animator) {
                    item.icon.scaleX = 1f
                    item.icon.scaleY = 1f
                }

                override fun onAnimationCancel(animation: Animator) {
                    item.icon.scaleX = 1f
                    item.icon.scaleY = 1f
                }
            })
        }
    }

}
