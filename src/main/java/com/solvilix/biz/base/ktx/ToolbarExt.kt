package com.solvilix.biz.base.ktx

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes

/**
 * Folds a bar away (a video page's toolbar while the video plays).
 */
fun View.collapse() {
    visibility = View.GONE
}

/**
 * Shows the bar when expanded, folds it away otherwise.
 */
fun View.setExpanded(expanded: Boolean) {
    visibility = if (expanded) View.VISIBLE else View.GONE
}

/**
 * The drawable of a resource for the context's theme.
 */
fun drawableOf(context: Context, @DrawableRes resId: Int): Drawable? = getDrawableCompat(context, resId)

/**
 * Saves the picture to the album; one of the callbacks follows.
 */
fun Bitmap.saveBitmap(context: Context, success: () -> Unit, failure: (Throwable) -> Unit) {
    saveBitmapToAlbum(this, context, success, failure)
}

/**
 * Opens the screen of the intent from the given activity.
 */
fun startActivityFrom(intent: Intent, from: Activity) {
    from.startActivity(intent)
}
