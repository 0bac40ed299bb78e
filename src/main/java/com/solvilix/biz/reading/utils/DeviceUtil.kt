/*
 * Classifies the device by manufacturer, model and screen size using Build fields and display
 * metrics. isPadDevice combines three independent checks: the configuration's screen-size bucket,
 * a small list of known pad model names, and the physical diagonal computed from pixel counts and
 * dpi.
 */
package com.solvilix.biz.reading.utils

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowManager
import logging.Logger
import java.util.Locale
import kotlin.math.pow
import kotlin.math.sqrt

object DeviceUtil {

    /**
     * Falls back to "unknown" when the manufacturer field is null or empty, so callers can run
     * substring checks without null handling.
     */
    private fun getManufacturerLower(): String {
        val manufacturer = Build.MANUFACTURER
        return if (manufacturer != null && manufacturer.isNotEmpty()) {
            manufacturer.lowercase(Locale.getDefault())
        } else {
            "unknown"
        }
    }

    /**
     * Width and height in inches are pixels divided by dpi; the diagonal follows from Pythagoras.
     * Example: 1200x1920 at 240 dpi gives 5 and 8 inches, a diagonal of about 9.43, so it counts
     * as a tablet.
     */
    @Suppress("DEPRECATION")
    private fun isTablet(context: Context): Boolean {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)
        val x = (metrics.widthPixels / metrics.xdpi).toDouble().pow(2.0)
        val y = (metrics.heightPixels / metrics.ydpi).toDouble().pow(2.0)
        val screenInches = sqrt(x + y) // 屏幕尺寸
        //屏幕对角线不小于7英寸则认为是pad
        return screenInches >= 7.0
    }

    /**
     * Treats any model containing "MI PAD", or exactly "MRX-W09", as a pad regardless of screen
     * metrics.
     */
    private fun isSpecialPadModel(): Boolean {
        val model = Build.MODEL ?: return false
        Logger.log("Device", "device model:$model")
        return if (model.contains("MI PAD"))
            true
        else
            TextUtils.equals(model, "MRX-W09")
    }

    fun isRockchipOrHanvon(): Boolean {
        val manufacturer = Build.MANUFACTURER.lowercase(Locale.getDefault())
        return manufacturer.contains("rockchip") || manufacturer.contains("hanvon")
    }

    /**
     * Matches substrings of the lowercased manufacturer name.
     */
    fun isHuaweiDevice(): Boolean {
        val manufacturer = getManufacturerLower()
        return manufacturer.contains("HUAWEI") || manufacturer.contains("OCE")
            || manufacturer.contains("huawei") || manufacturer.contains("honor")
    }

    /**
     * Any one check is enough; the configuration check passes for the LARGE and XLARGE size
     * buckets.
     */
    fun isPadDevice(context: Context): Boolean {
        val large = ((context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE)
        return large || isSpecialPadModel() || isTablet(context)
    }
}
