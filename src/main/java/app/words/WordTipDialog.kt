/*
 * Shows a non-cancelable tip dialog with a markdown-styled title and one button that runs a
 * caller-supplied settings action. Callers set the tip and button text through setContent and
 * register actions through configure's builder. The click listener reads callbacks only when
 * tapped, so configure works before or after the dialog is shown.
 */
package app.words

import android.app.Dialog
import android.content.Context
import android.text.Spanned
import android.widget.Button
import android.widget.TextView
import com.solvilix.biz.base.ktx.compatMarkdown
import com.solvilix.news.R

class WordTipDialog(
        context: Context
) : Dialog(context, R.style.SolvilixBase_Dialog_NoTitle) {
    init {
        setContentView(R.layout.biz_tp_words_pg_dialog_words_tip)
        setCancelable(false)
        findViewById<TextView>(R.id.pg_word_tip_tv_title).compatMarkdown()
        findViewById<Button>(R.id.pg_word_tip_btn_go_setting).setOnClickListener {
            callbacks.let { it?.goSettingAction }?.invoke()
        }
    }

    fun setContent(tip: Spanned, btnText: String) {
        findViewById<TextView>(R.id.pg_word_tip_tv_dialog_tip).apply {
            text = tip
        }
        findViewById<Button>(R.id.pg_word_tip_btn_go_setting).apply {
            text = btnText
        }
    }

    private var callbacks: Callbacks? = null
    fun configure(listenerBuilder: Callbacks.() -> Unit) {
        // Each call replaces all earlier actions with a fresh Callbacks, so both actions must be
        // set in the same builder.
        Callbacks().apply(listenerBuilder).also { callbacks = it }
    }

    override fun onBackPressed() {
        // Because setCancelable(false) was called in init, super.onBackPressed does not dismiss
        // the dialog, so backAction runs while the dialog stays open.
        callbacks.let { it?.backAction }?.invoke()
        super.onBackPressed()
    }

    inner class Callbacks {
        var goSettingAction: (() -> Unit)? = null
            private set
        var backAction: (() -> Unit)? = null
            private set

        fun onGoSetting(action: () -> Unit) {
            goSettingAction = action
        }

        fun onBack(action: () -> Unit) {
            backAction = action
        }
    }

}
