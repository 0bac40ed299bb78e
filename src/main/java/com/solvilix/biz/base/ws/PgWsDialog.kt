/*
 * Wraps one word-search dialog, built with a portrait card that shows the add button, definition
 * and examples, and relays its events to the Listener given to setListener. A window state change
 * reports true unless the new attribute is DISMISS. Closing the window calls dismissAction, adding
 * the word calls confirmAction and removing it calls cancelAction. show copies the page's word,
 * sentence, resource id and article id into the search parameters.
 */
package com.solvilix.biz.base.ws

import android.app.Activity
import android.widget.ImageView
import com.solvilix.biz.base.ws.api.pg.model.PgWsCommon
import com.solvilix.biz.reading.ws.WordSearchDialog
import com.solvilix.biz.reading.ws.model.VocabWrapper
import com.solvilix.biz.ws.window.WindowAttribute
import wordcard.WordCardConfig
import wswindow.BaseWsDialog

/**
 * The postgraduate word window: a [WordSearchDialog] card for the tapped word and its sentence.
 * Collecting the word confirms, removing it cancels; closing the window dismisses.
 */
class PgWsDialog(activity: Activity) {

    private val dialog = WordSearchDialog(activity, WordCardConfig().apply {
        isPortrait = true
        showAddButton = true
        showDefinition = true
        showExamples = true
    })

    private var listener: Listener? = null

    init {
        // The callbacks read the listener field when an event comes, so a listener set after
        // construction still hears them. Events that come before any listener is set are dropped.
        dialog.setWindowCallback(object : BaseWsDialog.WindowCallback {
            override fun onWindowStateChanged(dialog: BaseWsDialog<*>?, attribute: WindowAttribute?) {
                // A null attribute also reports true, because only DISMISS gives false.
                listener?.stateChangeAction?.invoke(attribute != WindowAttribute.DISMISS)
            }

            override fun onDismissed(dialog: BaseWsDialog<*>?) {
                listener?.dismissAction?.invoke()
            }
        })
        dialog.storeListener(object : WordSearchDialog.WordSearchListener {
            override fun onWordDeleted(vocabId: String?) {
                listener?.cancelAction?.invoke()
            }

            override fun onWordAdded(vocabId: String?, paragraphId: String?, annotation: com.solvilix.biz.reading.model.api.WordGroupInfo, wrapper: VocabWrapper?) {
                listener?.confirmAction?.invoke()
            }

            // Key points, the more button and audio taps are ignored here.
            override fun onKeyPointAdded(keyPoint: com.solvilix.biz.reading.model.api.ArticleKeyPoint?) {
            }

            override fun onMoreClick() {
            }

            override fun onAudioClick(audioView: ImageView?, audioName: String?, audioUrls: MutableList<String>?) {
            }
        })
    }

    fun setListener(builder: Listener.() -> Unit) {
        // Replaces the whole listener, so any action the new builder leaves unset becomes null.
        listener = Listener().also(builder)
    }

    fun isShowing(): Boolean = dialog.isShowing

    fun dismiss() {
        dialog.dismiss()
    }

    fun show(common: PgWsCommon) {
        val param = common.param
        dialog.show(WordSearchDialog.SearchParams().apply {
            word = param.wordContent
            sentence = param.sentence
            articleId = param.resourceId
            // The Int sourceArticleId is passed as the search's businessType.
            businessType = param.sourceArticleId
            // The sentence id is sent only for a search from a partner sentence card. Other
            // searches keep the parameters' default.
            if (common.isSentence) {
                sentenceId = param.sentenceId
            }
        })
    }

    class Listener {
        var confirmAction: (() -> Unit)? = null
        var cancelAction: (() -> Unit)? = null
        var dismissAction: (() -> Unit)? = null
        var stateChangeAction: ((Boolean) -> Unit)? = null

        fun onConfirm(action: () -> Unit) {
            confirmAction = action
        }

        fun onCancel(action: () -> Unit) {
            cancelAction = action
        }

        fun onDismiss(action: () -> Unit) {
            dismissAction = action
        }

        fun onStateChange(action: (Boolean) -> Unit) {
            stateChangeAction = action
        }
    }
}
