package com.solvilix.biz.phoneme.widget

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AlphaAnimation
import androidx.appcompat.widget.AppCompatTextView

/** The big phoneme symbol at the top of a phoneme page; it fades in when its content is set. */
class AnimationTitle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    fun setContent(content: String) {
        text = content
        startAnimation(AlphaAnimation(0f, 1f).apply { duration = 500 })
    }
}
