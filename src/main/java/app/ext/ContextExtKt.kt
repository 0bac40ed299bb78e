/*
 * Context extensions that turn dimension resources into pixel values and read boolean settings
 * through SharedPrefsHelper.
 */
package app.ext

import android.content.Context
import androidx.annotation.DimenRes
import tinting.SharedPrefsHelper

/**
 * Returns the dimension as whole pixels; dimenToFloat keeps the unrounded float value.
 */
fun Context.dimenToPixelSize(@DimenRes id: Int): Int {
    return resources.getDimensionPixelSize(id)
}

fun Context.dimenToFloat(@DimenRes id: Int): Float {
    return resources.getDimension(id)
}

fun Context.readBooleanSetting(key: String, defaultValue: Boolean): Boolean {
    return SharedPrefsHelper.getBoolean(this, key, defaultValue)
}

fun Context.readBooleanCompat(key: String, defaultValue: Boolean): Boolean {
    return SharedPrefsHelper.getBooleanCompat(this, key, defaultValue)
}
