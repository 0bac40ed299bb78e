/*
 * Bottom, full-size dialog that asks the user to confirm switching between day and night mode. The
 * companion show() builds it with a listener that dismisses on cancel, or on confirm flips the
 * mode, turns off following the system setting, runs an optional callback and recreates the
 * activity. The dialog only forwards button taps to its listener, which decides what happens.
 */
package com.solvilix.biz.reading.book.dialog

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.solvilix.biz.common.utils.ThemeUtils
import com.solvilix.biz.reading.cview.EasyDialog
import com.solvilix.biz.reading.databinding.BizReadingDialogAskCloseFollowSystemBinding
import app.nightmode.NightMode
import res.R
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * The builder turns off cancel and outside-touch closing, so the shown listener closes the dialog
 * by calling dismiss().
 */
class AskCloseFollowSystemDialog(
    mActivity: Activity,
    private val dayMode: Boolean,
    private var listener: Listener?
) : EasyDialog(
    EasyDialog.Builder(mActivity)
        .setLayout(R.layout.biz_reading_dialog_ask_close_follow_system)
        .setGravity(Gravity.BOTTOM)
        .setDimAmount(0f)
        .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        .setCancelable(false)
        .setCanceledOnTouchOutside(false)
) {
    private val activity: Activity = mActivity
    private val binding = BizReadingDialogAskCloseFollowSystemBinding.bind(contentView).apply {
        // show() passes the current night-mode flag as dayMode, so in night mode the title offers
        // day mode, and in day mode it offers night mode.
        tvTitle.text = if (dayMode) "切换日间模式" else "切换夜间模式"
        btnConfirm.setOnClickListener(this@AskCloseFollowSystemDialog::onConfirmClick)
        btnCancel.setOnClickListener(this@AskCloseFollowSystemDialog::onCancelClick)
    }

    private fun onConfirmClick(view: View?) {
        listener?.onConfirm(this)
    }

    private fun onCancelClick(view: View?) {
        listener?.onCancel(this)
    }

    interface Listener : EasyDialog.ShowDismissListener {
        fun onConfirm(dialog: AskCloseFollowSystemDialog)

        fun onCancel(dialog: AskCloseFollowSystemDialog)
    }

    /**
     * Supplies empty onShow and onDismiss, so subclasses only implement onConfirm and onCancel.
     */
    abstract class ListenerAdapter : Listener {
        override fun onShow() {}

        override fun onDismiss() {}
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun show(
            activity: Activity,
            runnable: Runnable? = null
        ) {
            AskCloseFollowSystemDialog(activity, ThemeUtils.isNightMode(), object : ListenerAdapter() {
                override fun onConfirm(dialog: AskCloseFollowSystemDialog) {
                    // The dialog is dismissed before the mode changes and before the activity is
                    // recreated.
                    dialog.dismiss()

                    // 切换当前模式并关闭跟随系统
                    ThemeUtils.setNightMode(!ThemeUtils.isNightMode())
                    NightMode.setFollowSystem(false)
                    // The callback runs after the new mode is set and before recreate().
                    runnable?.run()
                    activity.recreate()
                }

                override fun onCancel(dialog: AskCloseFollowSystemDialog) {
                    dialog.dismiss()
                }
            }).show()
        }
    }
}
