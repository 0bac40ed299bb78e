/*
 * Keeps one dialog per activity. getInstance returns the cached instance or makes one, and
 * registers lifecycle callbacks once that drop an activity's entry when it is destroyed. The
 * dialog shows its content at the bottom of the window.
 */
package com.solvilix.biz.exam.plan.common.cview.pretty.dialog

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.solvilix.biz.exam.plan.common.cview.pretty.dialog.animator.DefaultAnimator
import com.solvilix.biz.exam.plan.common.cview.pretty.dialog.animator.PrettyAnimator
import java.util.WeakHashMap

/**
 * The popup card at the bottom of an exam plan screen; one per activity.
 */
class PrettyDialog private constructor(activity: Activity) {

    private val dialog = Dialog(activity)
    private var animator: PrettyAnimator = DefaultAnimator()

    fun setContentView(view: View): PrettyDialog {
        (view.parent as? ViewGroup)?.removeView(view)
        dialog.setContentView(view)
        dialog.window?.setGravity(Gravity.BOTTOM)
        return this
    }

    fun setShowAnimator(animator: PrettyAnimator): PrettyDialog {
        this.animator = animator
        return this
    }

    fun show() {
        dialog.show()
    }

    fun dismiss() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    companion object {
        /**
         * Keys are held weakly, and destroyed activities are also removed explicitly, so an
         * activity's entry goes when it is destroyed.
         */
        private val dialogs = WeakHashMap<Activity, PrettyDialog>()
        private var destroyCallbacksRegistered = false

        @JvmStatic
        fun getInstance(activity: Activity): PrettyDialog {
            // The callbacks go on the first caller's application, which serves every activity of
            // the app.
            if (!destroyCallbacksRegistered) {
                activity.application.registerActivityLifecycleCallbacks(DestroyCallbacks)
                destroyCallbacksRegistered = true
            }
            return dialogs.getOrPut(activity) { PrettyDialog(activity) }
        }

        private object DestroyCallbacks : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                dialogs.remove(activity)
            }
        }
    }
}
