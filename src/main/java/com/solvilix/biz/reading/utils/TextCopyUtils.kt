/*
 * Shows a short toast-style message centered on screen. On Android 11 and later, it adds a
 * toast-like view to the hosting activity's decor view and removes it after two seconds. On older
 * versions, or when no usable activity window exists, it uses a system Toast instead. The
 * in-window view reuses the platform toast layout and theme when these can be looked up by name,
 * and otherwise builds a styled TextView.
 */
package com.solvilix.biz.reading.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import kotlin.jvm.JvmStatic

object TextCopyUtils {

    private fun createToastView(context: Context, text: String): View {
        val themed = themeContext(context)

        // 优先使用系统 Toast 的布局（transient_notification），文案写入 android:id/message。
        val layoutId = themed.resources.getIdentifier(
            "transient_notification",
            "layout",
            "android"
        )
        if (layoutId != 0) {
            try {
                val inflater = LayoutInflater.from(themed)
                val root = inflater.inflate(layoutId, null)
                root.findViewById<TextView>(android.R.id.message)?.text = text
                return root
            } catch (e: Exception) {
                // 加载失败时走兜底
            }
        }

        // In this fallback view, padding is given in dp and converted to pixels. At density 3.0 it
        // comes to 48 px horizontal and 30 px vertical.
        val tv = TextView(themed)
        tv.text = text
        val appearance = themed.resources.getIdentifier(
            "TextAppearance.Toast",
            "style",
            "android"
        )
        if (appearance != 0) {
            tv.setTextAppearance(appearance)
        } else {
            tv.textSize = 14f
        }
        tv.gravity = Gravity.CENTER
        tv.setBackgroundResource(android.R.drawable.toast_frame)
        val d = tv.resources.displayMetrics.density
        val padH = (16 * d).toInt()
        val padV = (10 * d).toInt()
        tv.setPadding(padH, padV, padH, padV)
        return tv
    }

    private fun themeContext(context: Context): Context {
        val themeRes = context.resources.getIdentifier("Theme.Toast", "style", "android")
        return if (themeRes != 0) {
            // The themed context is built on the application context, not the passed one, so the
            // activity theme does not style the view.
            ContextThemeWrapper(context.applicationContext, themeRes)
        } else {
            context.applicationContext
        }
    }

    private fun findActivity(context: Context): Activity? {
        var c: Context? = context
        // Activity is itself a ContextWrapper, so the loop unwraps base contexts until it finds an
        // Activity or a context that is not a wrapper.
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    @JvmStatic
    fun show(context: Context, text: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            showInActivity(context, text)
        } else {
            Toast.makeText(context.applicationContext, text, Toast.LENGTH_SHORT).apply {
                setGravity(Gravity.CENTER, 0, 0)
                show()
            }
        }
    }

    private fun showInActivity(context: Context, text: String) {
        val activity = findActivity(context)
        // These fallback toasts keep the default gravity, unlike the centered toast on the older
        // path.
        if (activity == null || activity.isFinishing) {
            Toast.makeText(context.applicationContext, text, Toast.LENGTH_SHORT).show()
            return
        }
        val decor = activity.window?.decorView as? ViewGroup
        if (decor == null) {
            Toast.makeText(context.applicationContext, text, Toast.LENGTH_SHORT).show()
            return
        }
        val toastView = createToastView(context, text)
        decor.addView(
            toastView,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        )
        toastView.postDelayed({ removeToast(toastView, decor) }, 2000L)
    }

    private fun removeToast(toastView: View, decor: ViewGroup) {
        // Removes the view only if it is still a child of this decor, so a view that is already
        // detached is left alone.
        if (toastView.parent === decor) {
            decor.removeView(toastView)
        }
    }
}
