package com.solvilix.biz.base.ktx

import android.content.Context
import android.text.style.TypefaceSpan
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.reading.res.FontResourceIds

/**
 * The colour of a resource for the context's theme.
 */
@ColorInt
fun color(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)

/**
 * The numbers font of the course screens as a span.
 */
fun typefaceSpan(context: Context): TypefaceSpan =
    TypefaceSpan(ResourcesCompat.getFont(context, FontResourceIds.din_alternate_bold)!!)

/**
 * Loads the url into the view; a null or blank url clears it.
 */
fun ImageView.loadImage(url: String?) {
    ImageKtx.loadImage(this, url)
}
