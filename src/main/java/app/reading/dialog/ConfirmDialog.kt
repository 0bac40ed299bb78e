/*
 * Builds a full-width, full-height, bottom-gravity confirmation dialog with no dim and cancelling
 * turned off. It is filled from a ConfirmConfig with a title, optional content and two buttons.
 * Button clicks go to a ConfirmListener that receives the dialog. The click handlers don't dismiss
 * it, so the listener decides whether to close it.
 */
package app.reading.dialog

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import app.reading.res.ReadingResourceIds2
import com.solvilix.biz.reading.cview.EasyDialog
import com.solvilix.biz.reading.databinding.BizReadingDialogConfirmBinding

class ConfirmDialog(
    private val mActivity: Activity,
    private val mConfig: ConfirmConfig,
    private var listener: ConfirmListener?
) : EasyDialog(
    EasyDialog.Builder(mActivity)
        .setLayout(ReadingResourceIds2.biz_reading_dialog_confirm)
        .setGravity(Gravity.BOTTOM)
        .setDimAmount(0f)
        .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        .setCancelable(false)
        .setCanceledOnTouchOutside(false)
) {

    /**
     * contentView comes from EasyDialog, which has finished constructing before this initializer
     * runs, so the layout is already there to bind.
     */
    private val binding = BizReadingDialogConfirmBinding.bind(contentView)

    init {
        binding.apply {
            tvTitle.apply {
                text = mConfig.title
                // Every color field is a color resource id, resolved here with no theme.
                setTextColor(
                    ResourcesCompat.getColor(mActivity.resources, mConfig.titleColor, null)
                )
            }

            tvContent.apply {
                // Null or empty content hides the content view.
                isVisible = !mConfig.content.isNullOrEmpty()
                text = mConfig.content
                setTextColor(
                    ResourcesCompat.getColor(mActivity.resources, mConfig.contentColor, null)
                )
            }

            btnLeft.apply {
                text = mConfig.leftBtnText
                setTextColor(ResourcesCompat.getColor(mActivity.resources, mConfig.leftColor, null))
                setOnClickListener {
                    // listener is nullable, so with no listener the buttons do nothing.
                    listener?.onLeftClick(this@ConfirmDialog)
                }
            }

            btnRight.apply {
                text = mConfig.rightBtnText
                setTextColor(ResourcesCompat.getColor(mActivity.resources, mConfig.rightColor, null))
                setOnClickListener {
                    listener?.onRightClick(this@ConfirmDialog)
                }
            }
        }
    }


    class ConfirmConfig @JvmOverloads constructor(
        val title: String,
        @ColorRes val titleColor: Int,
        val content: String?,
        @ColorRes val contentColor: Int,
        val leftBtnText: String,
        @ColorRes val leftColor: Int,
        val rightBtnText: String,
        @ColorRes val rightColor: Int
    )


    /**
     * Adds the two button callbacks to EasyDialog's show and dismiss callbacks.
     */
    interface ConfirmListener : EasyDialog.ShowDismissListener {
        fun onLeftClick(dialog: ConfirmDialog)
        fun onRightClick(dialog: ConfirmDialog)
    }


    /**
     * Supplies empty onShow and onDismiss, so subclasses only write the two click methods.
     */
    abstract class SimpleConfirmListener : ConfirmListener {
        override fun onShow() {}
        override fun onDismiss() {}
    }


}
