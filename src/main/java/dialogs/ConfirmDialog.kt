package dialogs

import android.app.Activity
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.solvilix.news.databinding.DialogConfirmBinding
import com.solvilix.news.misc.cview.EasyDialog

/**
 * A message with a cancel button (left) and a confirm button (right), the layout dialog_confirm.
 * The buttons only report to the listener; the listener dismisses the dialog. It can't be cancelled
 * by back or an outside tap, so one of the two buttons always decides.
 */
class ConfirmDialog(activity: Activity, config: Config, private val listener: Listener?) {

    private val binding = DialogConfirmBinding.inflate(activity.layoutInflater)

    private val dialog: EasyDialog = EasyDialog.Builder(activity)
        .setContentView(binding.root)
        .setWidthRatio(0.8f)
        .setCancelable(false)
        .setCanceledOnTouchOutside(false)
        .build()

    init {
        binding.tvContent.text = config.message
        binding.tvContent.setTextColor(ContextCompat.getColor(activity, config.messageColor))
        binding.btnLeft.text = config.cancelText
        binding.btnLeft.setTextColor(ContextCompat.getColor(activity, config.cancelColor))
        binding.btnLeft.setOnClickListener { listener?.onCancel(this) }
        binding.btnRight.text = config.confirmText
        binding.btnRight.setTextColor(ContextCompat.getColor(activity, config.confirmColor))
        binding.btnRight.setOnClickListener { listener?.onConfirm(this) }
    }

    fun show() {
        dialog.show()
    }

    fun dismiss() {
        dialog.dismiss()
    }

    class Config(
        val message: String,
        @ColorRes val messageColor: Int,
        val cancelText: String,
        @ColorRes val cancelColor: Int,
        val confirmText: String,
        @ColorRes val confirmColor: Int
    )

    interface Listener {
        fun onConfirm(dialog: ConfirmDialog)

        fun onCancel(dialog: ConfirmDialog)
    }
}
