/*
 * Wraps a WordSearchDialog built once for a source article and relays its events to an optional
 * SimpleDialogListener made by setListener. A window close fires confirmAction, and attribute
 * changes are dropped. Cancel, search and lookup from the word-search listener map to
 * cancelAction, searchAction and lookupAction, with the word id and word passed on unchanged.
 * showWord resets the article id before each search, so one instance can serve more than one
 * article.
 */
package com.solvilix.biz.base.ws

import android.app.Activity
import com.solvilix.biz.ws.window.WindowAttribute
import wsdialog.BaseWsDialog

/**
 * 对 [WordSearchDialog] 简单的封装
 */
class SimpleWordSearchingDialog(activity: Activity, sourceArticleId: Int) {

    interface Callback

    private var listener: SimpleDialogListener? = null

    private var dialog: WordSearchDialog? = null

    init {
        initDialog(activity, sourceArticleId)
    }

    private fun initDialog(activity: Activity, sourceArticleId: Int) {
        dialog = WordSearchDialog(
            activity,
            sourceArticleId
        ).apply {
            setWindowCallback(object : BaseWsDialog.WindowCallback {
                override fun onClose(source: BaseWsDialog<*>?) {
                    listener?.confirmAction?.invoke()
                }

                override fun onAttributeChanged(
                    source: BaseWsDialog<*>?,
                    attribute: WindowAttribute?
                ) {
                    // ignore
                }
            })
            setWordSearchListener(object : WordSearchDialog.WordSearchListener {
                override fun onCancel() {
                    listener?.cancelAction?.invoke()
                }

                override fun onSearch(
                    wordId: String,
                    word: String
                ) {
                    listener?.searchAction?.invoke(wordId, word)
                }

                override fun onLookup(
                    wordId: String,
                    word: String
                ) {
                    listener?.lookupAction?.invoke(wordId, word)
                }
            })
        }
    }

    fun dismissDialog() {
        dialog?.dismiss()
    }

    fun isShowing(): Boolean {
        // Reports false when no dialog exists.
        return dialog?.isShowing() ?: false
    }

    fun showWord(
        word: String,
        sourceArticleId: Int
    ) {
        dialog?.apply {
            // Set before searchWord so that the search runs with this call's article id rather
            // than the one given at construction.
            setSourceArticleId(sourceArticleId)
            searchWord(word)
        }
    }

    fun setListener(listenerBuilder: SimpleDialogListener.() -> Unit) {
        // Replaces any earlier listener; the builder runs on a fresh instance before that instance
        // is stored, so the relays never see it half-configured.
        listener = SimpleDialogListener().also(listenerBuilder)
    }

    inner class SimpleDialogListener {
        var confirmAction: (() -> Unit)? = null
        var cancelAction: (() -> Unit)? = null

        var searchAction: ((String, String) -> Unit)? = null
        var lookupAction: ((String, String) -> Unit)? = null
    }

}
