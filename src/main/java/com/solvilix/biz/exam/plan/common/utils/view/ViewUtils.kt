package com.solvilix.biz.exam.plan.common.utils.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.solvilix.biz.base.ktx.loadTypeface
import com.solvilix.biz.base.ktx.load as loadUrl

/**
 * View helpers of the exam plan pages.
 */
object ViewUtils {
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setHidden(view: View, hidden: Boolean) {
        view.visibility = if (hidden) View.GONE else View.VISIBLE
    }
}

fun View.setVisible(visible: Boolean) = ViewUtils.setVisible(this, visible)

/** The exam plan's title font. */
fun TextView.applyFont() {
    typeface = loadTypeface(context, "NotoSansHans-Medium.otf")
}

/** Inflates a layout for parent without adding it. */
fun inflate(parent: ViewGroup, layoutRes: Int): View = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)

/** Loads the first of urls (or url). */
fun ImageView.load(url: String? = null, urls: List<String>? = null) = loadUrl(url ?: urls?.firstOrNull())
