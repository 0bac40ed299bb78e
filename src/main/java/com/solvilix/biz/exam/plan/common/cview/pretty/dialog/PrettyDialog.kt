package com.solvilix.biz.exam.plan.common.cview.pretty.dialog

import android.app.Activity
import android.app.Dialog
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
        private val dialogs = WeakHashMap<Activity, PrettyDialog>()

        @JvmStatic
        fun getInstance(activity: Activity): PrettyDialog = dialogs.getOrPut(activity) { PrettyDialog(activity) }
    }
}
