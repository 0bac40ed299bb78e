/*
 * Shows a non-cancelable dialog with a given icon, title, styled description and button label, and
 * reports button taps and back presses to its Listener. The dialog never dismisses itself, so the
 * listener decides when to close it.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import words.R

class SettingTaskDialog(
    context: Context,
    title: String,
    des: Spanned,
    btnText: String,
    headIcon: Drawable,
    private val mListener: Listener,
) : Dialog(context, R.style.SolvilixBase_Dialog_NoTitle) {

    init {
        setContentView(R.layout.biz_tp_words_cet_learn_setting_task_dialog)
        setCancelable(false)

        findViewById<ImageView>(R.id.task_dialog_iv_head_icon).setImageDrawable(headIcon)
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_content).text = des
        findViewById<Button>(R.id.bt_go_setting).text = btnText
        findViewById<Button>(R.id.bt_go_setting).setOnClickListener {
            mListener.onConfirm()
        }
    }

    /**
     * With setCancelable(false), the default back handling leaves the dialog open, so the listener
     * only gets a signal to act on.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        mListener.onBackPressed()
    }

    interface Listener {
        fun onConfirm()
        fun onBackPressed()
    }

}
