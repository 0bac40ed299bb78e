/*
 * Shows a bottom-anchored prompt that back presses and outside taps cannot close, and reports
 * close and confirm taps to a FreeTrialListener. Its title and confirm text switch on newOnline.
 * The binding is inflated first and its root is handed to EasyDialog.Builder, so init edits the
 * same views the dialog shows. Close dismisses the dialog before the callback runs, while confirm
 * leaves dismissal to the listener. The default listener, DefaultFreeTrialListener, just
 * dismisses. Each tap is passed to SensorsDataAutoTrackHelper after the callback.
 */
package com.solvilix.news.article.news.dialog

import android.app.Activity
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.biz.common.utils.DefinitionBuilder
import com.solvilix.news.R
import com.solvilix.news.databinding.DialogWordsTransferFreeTrialBinding
import com.solvilix.ui.cview.EasyDialog
import app.text.CustomTypefaceSpan

class FreeTrialDialog @JvmOverloads constructor(
    mActivity: Activity,
    private val mCallBack: FreeTrialListener = DefaultFreeTrialListener(),
    private val newOnline: Boolean = false
) {

    private val binding = DialogWordsTransferFreeTrialBinding.inflate(mActivity.layoutInflater)

    /**
     * Since cancelling is disabled, the dialog closes only through dismiss(), the close button or
     * the listener.
     */
    private val dialog = EasyDialog.Builder(mActivity)
        .setView(binding.root)
        .setGravity(Gravity.BOTTOM)
        .setDimAmount(0.2f)
        .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        .setCancelable(false)
        .setCanceledOnTouchOutside(false)
        .build()

    private val resources = mActivity.resources

    init {
        val spannable = DefinitionBuilder("根据你在阅读中")
            .append("添加的生词")
            .setSpan(CustomTypefaceSpan(Typeface.create("sans-serif", Typeface.BOLD)))
            .append("，\n为你智能推荐生词覆盖率高的文章，\n全新情境巩固，词汇记得更牢！")
            .build()

        binding.run {
            tvContent.text = spannable
            ivClose.setOnClickListener { onCloseClick(it) }

            tvTitle.text = resources.getText(
                if (newOnline) R.string.short_article_words_transfer_new_online
                else R.string.short_article_words_transfer
            )
            btnConfirm.apply {
                // The receiver is qualified because inside apply on the button a plain resources
                // would resolve to the View's own getResources().
                text = this@FreeTrialDialog.resources.getText(
                    if (newOnline) R.string.short_article_words_transfer_start_experience
                    else R.string.short_article_words_transfer_start_free_trial
                )
                setOnClickListener { onConfirmClick(it) }
            }
        }
    }

    fun dismiss() = dialog.dismiss()
    fun show() = dialog.show()

    @SensorsDataInstrumented
    private fun onCloseClick(v: View) {
        dialog.dismiss()
        mCallBack.onAction(this)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun onConfirmClick(v: View) {
        // Unlike close, this does not dismiss, so a custom listener must dismiss the dialog itself
        // if it should close.
        mCallBack.onAction(this)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    interface FreeTrialListener {
        fun onAction(dialog: FreeTrialDialog)
    }

    /**
     * Being open, it can be subclassed to add work on confirm or close while keeping the
     * dismissal.
     */
    open class DefaultFreeTrialListener : FreeTrialListener {
        override fun onAction(dialog: FreeTrialDialog) {
            dialog.dismiss()
        }
    }
}
