package com.solvilix.biz.base.ktx

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

/**
 * Text styles, visibility changes, image loading and resource look-ups of the word plan rows.
 */
fun TextView.applyContentStyle() = TextStyleKtx.applyContentStyle(this)

/** Titles are bold. */
fun TextView.applyTitleStyle() = TextStyleKtx.applyLabelStyle(this)

/** Descriptions are body text in a lighter weight of the text colour. */
fun TextView.applyDescriptionStyle() {
    TextStyleKtx.applyContentStyle(this)
    alpha = 0.7f
}

/**
 * The typeface of an asset font under fonts/; the default typeface when the app does not ship it.
 */
fun loadTypeface(context: Context, fontName: String): Typeface {
    return try {
        Typeface.createFromAsset(context.assets, "fonts/$fontName")
    } catch (e: RuntimeException) {
        Typeface.DEFAULT
    }
}

/** Shows the view with a short fade in, or takes it out of the layout. */
fun View.visibilityAni(visible: Boolean) {
    if (visible) {
        if (visibility != View.VISIBLE) {
            alpha = 0f
            visibility = View.VISIBLE
            animate().alpha(1f).setDuration(200L).start()
        }
    } else {
        animate().cancel()
        visibility = View.GONE
    }
}

/** The state before a reveal: the view is shown. */
fun View.visibilityBefore() {
    visibility = View.VISIBLE
}

/** The state after a reveal: the view is hidden but keeps its place. */
fun View.visibilityAfter() {
    visibility = View.INVISIBLE
}

fun ImageView.load(url: String?) = ImageKtx.loadImage(this, url)

object ResourceColors {
    @JvmStatic
    fun getColor(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)

    @JvmStatic
    fun getDrawable(context: Context, @DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(context, id)
}

object ViewGroups {
    @JvmStatic
    fun inflate(parent: ViewGroup, @LayoutRes layoutId: Int): View = parent.inflateLayout(layoutId)
}
