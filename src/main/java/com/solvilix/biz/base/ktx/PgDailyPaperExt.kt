package com.solvilix.biz.base.ktx

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import rx.Observable
import rx.Subscription

private const val CACHE_PREFS = "biz_base_cache"

/** The text kept on this device under the key, or "" when there is none. */
fun getCache(context: Context, key: String): String =
    context.getSharedPreferences(CACHE_PREFS, Context.MODE_PRIVATE).getString(key, "") ?: ""

/** Keeps the text on this device under the key. */
fun putCache(context: Context, key: String, value: String) =
    context.getSharedPreferences(CACHE_PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply()

/** Sends the request and ignores its result and its error. */
fun <T> Observable<T>.subscribeQuietly(): Subscription = subscribeBy({}, {})

fun Context.color(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

fun Context.getCompatColor(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

fun Context.getCompatDrawable(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(this, id)

/** The style of a sentence's Chinese text. */
fun TextView.applyCnTextStyle() = TextStyleKtx.applyContentStyle(this)

/** The style of a sentence's English text, whose words can be selected. */
fun TextView.applyEnTextStyle() = applyWordSelectionStyle()
