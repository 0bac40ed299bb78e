package com.solvilix.news.home.reading.tab

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.news.home.reading.tab.recommend.renderers.CheckinRenderer

/**
 * 自定义 item 动画
 */
class FadeSlideItemAnimator : DefaultItemAnimator() {
    /**
     * Checkin rows return false and skip this animation entirely; their removal is reported
     * finished at once.
     */
    override fun animateRemove(holder: RecyclerView.ViewHolder?): Boolean {
        if (holder is CheckinRenderer) {
            dispatchRemoveFinished(holder)
            return false
        }
        // The row's layout height shrinks from its current height to 0 over one second,
        // accelerating as it goes. When it ends the row gets its own layout height back, so the
        // holder is recycled at full size, and only then dispatchRemoveFinished(holder) runs.
        if (holder != null) {
            //记录该 ViewHolder 的高度
            val viewHeight = holder.itemView.height
            val layoutHeight = holder.itemView.layoutParams.height
            //定一个属性动画，让该 ItemView 和高度缓慢变低至 0
            val heightAnimator =
                ValueAnimator.ofInt(viewHeight, 0)
            heightAnimator.setDuration(1000)
            heightAnimator.setInterpolator(AccelerateInterpolator())
            heightAnimator.addUpdateListener { animation ->
                updateHeight(
                    holder.itemView,
                    animation
                )
            }
            heightAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    holder.itemView.layoutParams = holder.itemView.layoutParams.also { it.height = layoutHeight }
                    dispatchRemoveFinished(holder)
                }

            })
            heightAnimator.start()
        }
        return true
    }

    /**
     * The height is written back through layoutParams so that each frame triggers a new layout.
     */
    private fun updateHeight(item: View, animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        val params: ViewGroup.LayoutParams = item.getLayoutParams()
        params.height = value
        item.layoutParams = params
    }

    override fun animateAdd(holder: RecyclerView.ViewHolder?): Boolean {
        if (holder is CheckinRenderer) {
            dispatchAddFinished(holder)
            return false
        }
        if (holder != null) {
            val itemView = holder.itemView
            // translationY starts and ends at 0, so only alpha moves. The row fades in from 0 to 1
            // over one second while decelerating.
            itemView.alpha = 0f
            itemView.translationY = 0f
            itemView.animate().alpha(1f).translationY(0f).setDuration(1000)
                .setInterpolator(DecelerateInterpolator())
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animator: Animator) {
                        dispatchAddFinished(holder)
                    }
                }).start()
        }
        return true
    }

    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder?,
        newHolder: RecyclerView.ViewHolder?,
        fromLeft: Int,
        fromTop: Int,
        toLeft: Int,
        toTop: Int,
    ): Boolean {
        // No custom change animation runs when either the old or the new holder is a checkin row;
        // the change is reported finished at once for each holder, so both are let go.
        if (oldHolder is CheckinRenderer || newHolder is CheckinRenderer) {
            if (oldHolder != null) dispatchChangeFinished(oldHolder, true)
            if (newHolder != null && newHolder !== oldHolder) dispatchChangeFinished(newHolder, false)
            return false
        }
        return super.animateChange(oldHolder, newHolder, fromLeft, fromTop, toLeft, toTop)
    }

}
