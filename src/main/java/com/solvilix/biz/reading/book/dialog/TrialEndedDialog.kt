/*
 * Shows a full-screen, undimmed, bottom-aligned dialog that reports the user's choice through
 * Callback. Each of the three click handlers dismisses first and then calls onResult, passing true
 * only for the open-membership button. The binding reads contentView, so it can only be built
 * after the EasyDialog constructor has set up the layout.
 */
package com.solvilix.biz.reading.book.dialog

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import app.reading.res.ReadingResourceIds2
import com.solvilix.biz.reading.cview.EasyDialog
import com.solvilix.biz.reading.databinding.BizReadingDialogTrialEndedBinding

class TrialEndedDialog(
    activity: Activity,
    private val callback: TrialEndedDialog.Callback
) : EasyDialog(
    EasyDialog.Builder(activity)
        // UI
        .setLayout(ReadingResourceIds2.biz_reading_dialog_trial_ended)
        .setGravity(Gravity.BOTTOM)
        .setDimAmount(0F)
        .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        // action
        .setCancelable(true)
        .setCanceledOnTouchOutside(true)
) {

    interface Callback {
        fun onResult(result: Boolean)
    }

    companion object {
        fun show(activity: Activity, callback: TrialEndedDialog.Callback) {
            TrialEndedDialog(activity, callback).show()
        }
    }

    private val binding = BizReadingDialogTrialEndedBinding.bind(contentView)

    init {
        // The root fills the screen, so a tap on the root that no child handles closes the dialog
        // with false, the same as the close button.
        binding.root.setOnClickListener {
            dismiss()
            callback.onResult(false)
        }
        binding.ivClose.setOnClickListener {
            dismiss()
            callback.onResult(false)
        }
        binding.ivOpenMembership.setOnClickListener {
            dismiss()
            callback.onResult(true)
        }
    }
}
