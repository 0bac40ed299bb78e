/*
 * Shows a bottom-anchored prompt, which cannot be cancelled, after a trial ends, with title and
 * body chosen by isTrialFinished. It forwards close, abandon and open-VIP taps to an optional
 * TrialOverListener. The binding is inflated before the EasyDialog is built around its root, and
 * init then fills the views and wires the three buttons. Only close dismisses the dialog itself;
 * abandon and open-VIP leave that to the listener. With a null listener, those two buttons only
 * record the click. Every tap goes to SensorsDataAutoTrackHelper after the callback.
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
import com.solvilix.news.databinding.DialogWordsTransferTrialOverDueOrFinishBinding
import com.solvilix.ui.cview.EasyDialog
import app.text.CustomTypefaceSpan

class TrialOverDialog(
    private val mActivity: Activity,
    private val listener: TrialOverListener?,
    private val isTrialFinished: Boolean
) {

    private val binding =
        DialogWordsTransferTrialOverDueOrFinishBinding.inflate(mActivity.layoutInflater)

    private val dialog = EasyDialog.Builder(mActivity)
        .setView(binding.root)
        .setGravity(Gravity.BOTTOM)
        .setDimAmount(0.2f)
        .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        .setCancelable(false)
        .setCanceledOnTouchOutside(false)
        .build()

    init {
        binding.run {
            // Activity.getText returns the styled CharSequence of the chosen string resource.
            tvTitle.text =
                mActivity.getText(
                    if (isTrialFinished) R.string.short_article_words_transfer_trial_is_finish
                    else R.string.short_article_words_transfer_trial_is_over_due
                )
            // A finished trial gets a plain two-line string, and the other case gets a text with
            // one bold span; tvContent accepts either as a CharSequence.
            tvContent.text = if (isTrialFinished) {
                "觉得效果还不错？\n加入畅读会员持续为你推送"
            } else {
                DefinitionBuilder("根据你在阅读中")
                    .append("添加的生词")
                    .setSpan(CustomTypefaceSpan(Typeface.create("sans-serif", Typeface.BOLD)))
                    .append("，\n为你智能推荐生词覆盖率高的文章，\n全新情境巩固，词汇记得更牢！")
                    .build()
            }


            ivClose.setOnClickListener { onCloseClick(it) }
            btnAbandon.setOnClickListener { onAbandonClick(it) }
            btnOpenVip.setOnClickListener { onOpenVipClick(it) }
        }
    }

    @SensorsDataInstrumented
    private fun onCloseClick(v: View) {
        dialog.dismiss()
        // Dismissal happens before the callback, so the dialog closes even when listener is null.
        listener?.onClose(this)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun onAbandonClick(v: View) {
        // Nothing here dismisses, so the dialog stays open unless the listener closes it.
        listener?.onAbandon(this)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun onOpenVipClick(v: View) {
        listener?.onOpenVip(this)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    fun dismiss() = dialog.dismiss()

    fun show() = dialog.show()

    interface TrialOverListener {
        fun onClose(dialog: TrialOverDialog)

        // The default body lets implementers skip onOpenVip. DefaultTrialOverListener does not
        // override it, so with that listener open-VIP taps leave the dialog open.
        fun onOpenVip(dialog: TrialOverDialog) = Unit

        fun onAbandon(dialog: TrialOverDialog)
    }

    /**
     * Both required callbacks just dismiss. The class is open so callers can subclass it and
     * handle open-VIP.
     */
    open class DefaultTrialOverListener : TrialOverListener {
        override fun onClose(dialog: TrialOverDialog) {
            dialog.dismiss()
        }

        override fun onAbandon(dialog: TrialOverDialog) {
            dialog.dismiss()
        }
    }
}
