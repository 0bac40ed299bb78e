/*
 * Shows two purchase dialogs: an explanation dialog built from a layout, and an alert whose OK
 * button and back key both run a dismiss callback supplied by the caller. Each click goes through
 * a private helper that does its action first and then reports the click to the Sensors Data
 * auto-track helper.
 */
package com.solvilix.news.reading.puchase2

import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.news.R
import com.solvilix.news.misc.cview.EasyDialog
import app.ext.dimenToPixelSize

class PurchaseDialogs {

    companion object {

        fun showExplanationDialog(context: Context) {
            val dialog = EasyDialog.EasyDialogBuilder(context)
                .setLayout(R.layout.dialog_book_purchase_coins_explanation)
                .setWidth(context.dimenToPixelSize(R.dimen.width144))
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .build()
            dialog.setClickListener(R.id.confirm_button) { v -> dismissDialogOnClick(dialog, v) }
            // Skips showing while the activity is finishing, so that no dialog window is attached
            // to an activity being torn down. Any other context is shown without this check.
            if (context is AppCompatActivity) {
                if (!context.isFinishing)
                    dialog.show()
            } else {
                dialog.show()
            }
        }

        fun showConfirmDialog(context: Context, message: String?, dismiss: () -> Unit) {
            // The AlertDialog closes itself on OK. The dismiss callback lets the caller react, for
            // example by closing the purchase screen.
            AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton(android.R.string.ok) { dialog, which -> onPositiveClick(dismiss, dialog, which) }
                .setOnKeyListener { dialog, keyCode, event -> onBackKeyDismiss(dismiss, dialog, keyCode, event) }
                .show()
        }

        private fun dismissDialogOnClick(dialog: EasyDialog, v: View?) {
            dialog.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        private fun onPositiveClick(dismiss: () -> Unit, dialog: DialogInterface, which: Int) {
            dismiss()
            SensorsDataAutoTrackHelper.trackDialog(dialog, which)
        }

        /**
         * Returns false, so the event is not consumed and the dialog still handles the back key
         * itself. The callback runs in addition to that default handling.
         */
        private fun onBackKeyDismiss(dismiss: () -> Unit, dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss()
            }
            return false
        }
    }

}
