/*
 * Wraps a PgWsDialog built once in the constructor and relays its cancel, dismiss, confirm and
 * state-change events to an optional DialogListener made by setListener. Each relay reads the
 * listener only when its event fires, so setListener can be called at any time, and events fired
 * before it are dropped. showWord and showSentence differ only in the flag given to PgWsCommon and
 * in the extra sentence id and article date.
 */
package com.solvilix.biz.base.ws

import android.app.Activity
import com.solvilix.biz.base.ws.api.pg.model.PgWsCommon
import com.solvilix.biz.base.ws.api.pg.model.PgWsParam

/**
 * 对 [PgWsDialog] 简单的封装
 */
class PgWordSearchingDialog(activity: Activity) {

    /**
     * Each setListener call replaces this whole; while it is null, every relayed event is ignored.
     */
    private var listener: DialogListener? = null

    private var dialog: PgWsDialog? = null

    init {
        initDialog(activity)
    }

    private fun initDialog(activity: Activity) {
        dialog = PgWsDialog(activity).apply {
            setListener {
                onCancel { listener?.cancelAction?.invoke() }
                onDismiss { listener?.dismissAction?.invoke() }
                onConfirm { listener?.confirmAction?.invoke() }
                onStateChange { isShowing -> (listener?.stateChangeAction?.invoke(isShowing)) }
            }
        }
    }

    fun dismissDialog() {
        dialog?.dismiss()
    }

    fun isShowing(): Boolean {
        return dialog?.isShowing() ?: false
    }

    fun showWord(
        resourceId: String,
        sourceArticleId: Int,
        wordContent: String,
        sentence: String
    ) {
        // Passes false here, whereas showSentence passes true along with sentenceId and
        // sourceArticleDate.
        dialog?.show(PgWsCommon(
            false,
            PgWsParam("", "", wordContent, resourceId, sourceArticleId, sentence)
        ))
    }

    fun showSentence(
        resourceId: String,
        sourceArticleId: Int,
        wordContent: String,
        sentence: String,
        sentenceId: String,
        sourceArticleDate: Long
    ) {
        dialog?.show(PgWsCommon(
            true,
            PgWsParam("", "", wordContent, resourceId, sourceArticleId, sentence, sentenceId, sourceArticleDate)
        ))
    }

    fun setListener(listenerBuilder: DialogListener.() -> Unit) {
        listener = DialogListener().also(listenerBuilder)
    }

    inner class DialogListener {
        var confirmAction: (() -> Unit)? = null
        var cancelAction: (() -> Unit)? = null
        var dismissAction: (() -> Unit)? = null
        var stateChangeAction: ((Boolean) -> Unit)? = null
    }

}
