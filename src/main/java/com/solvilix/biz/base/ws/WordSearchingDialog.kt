package com.solvilix.biz.base.ws

import android.app.Activity
import com.solvilix.biz.reading.ws.WordSearchDialog
import wordcard.WordCardConfig
import wswindow.BaseWsDialog

/**
 * The word lookup window of the exam-plan web pages: a [WordSearchDialog] that searches the word a
 * page hands over and tells the page when the user closes it.
 */
class WordSearchingDialog(activity: Activity, private val source: Int) {

    private val dialog = WordSearchDialog(activity, WordCardConfig().apply { isPortrait = true })

    private var callbacks: Callbacks? = null

    init {
        dialog.addWindowCallback(object : BaseWsDialog.WindowCallback {
            override fun onDismissed(dialog: BaseWsDialog<*>?) {
                callbacks?.quitAction?.invoke()
            }
        })
    }

    fun setCallbacks(builder: Callbacks.() -> Unit) {
        callbacks = Callbacks().also(builder)
    }

    fun isOpen(): Boolean = dialog.isShowing

    fun close() {
        dialog.dismiss()
    }

    /** The page's source code goes with the search as its business type; 0 takes the constructor's. */
    fun searchWord(word: String, source: Int) {
        dialog.show(WordSearchDialog.SearchParams().apply {
            this.word = word
            businessType = if (source != 0) source else this@WordSearchingDialog.source
        })
    }

    class Callbacks {
        var quitAction: (() -> Unit)? = null

        fun onQuit(action: () -> Unit) {
            quitAction = action
        }
    }
}
