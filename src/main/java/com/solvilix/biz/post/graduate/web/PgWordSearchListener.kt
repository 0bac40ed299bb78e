/*
 * Lets a web page open and close a native word-lookup dialog through two custom-scheme URL
 * prefixes, and reports the user's choice in that dialog back to the page by running JavaScript.
 * The dialog is built in onCreate, and onUrlLoading then fills it from the URL's query parameters.
 * A back-press listener registered in the constructor closes the dialog while it is showing.
 * checkNativeCall and onUrlLoading test the same two prefixes.
 */
package com.solvilix.biz.post.graduate.web

import android.app.Activity
import android.net.Uri
import android.os.Bundle

import androidx.annotation.Keep

import com.solvilix.biz.base.ws.PgWordSearchingDialog
import com.solvilix.biz.web.handler.WebViewListenerAdapter

import app.base.activity.ActivityHost
import app.webview.WebViewWrapper

@Keep
class PgWordSearchListener(host: ActivityHost) : WebViewListenerAdapter(host) {

    private val mActivity: Activity = mWebViewHost.activity
    /**
     * Assigned only in onCreate, so onUrlLoading must not run before onCreate. The back handler
     * checks isInitialized because a back press can arrive before the dialog exists.
     */
    internal lateinit var mPgWordSearchingDialog: PgWordSearchingDialog

    init {
        host.addListener(object : ActivityHost.ActivityEventListener {
            override fun onBackPressed(): Boolean {
            // Returning false leaves the back event unconsumed, so other handling goes ahead.
            if (!this@PgWordSearchListener::mPgWordSearchingDialog.isInitialized) {
                return false
            }
            // While the dialog is visible, back closes it and returns true to consume the event.
            if (mPgWordSearchingDialog.isShowing()) {
                mPgWordSearchingDialog.dismissDialog()
                return true
            }
            return false
            }
        })
    }

    override fun checkNativeCall(url: String?): Boolean {
        url ?: return false
        // This is a plain prefix test, so query strings after the path still match.
        return url.startsWith(REGEX_PG_WS_OPEN) || url.startsWith(REGEX_PG_WS_CLOSE)
    }

    override fun onCreate(webView: WebViewWrapper?, bundle: Bundle?) {
        super.onCreate(webView, bundle)
        // Every callback answers the page by evaluating script in the WebView given here. If
        // webView is null, the callbacks run no script.
        mPgWordSearchingDialog = PgWordSearchingDialog(mActivity).apply {
            setListener {
                dismissAction = {
                    webView?.evaluateJs("quitSearch()")
                }
                // Confirm reports 1 and cancel reports 0 through the same page function.
                confirmAction = {
                    webView?.evaluateJs("window.tp.vocabCollected(1)")
                }
                cancelAction = {
                    webView?.evaluateJs("window.tp.vocabCollected(0)")
                }
            }
        }
    }

    override fun onUrlLoading(url: String?): Boolean {
        url ?: return false
        return when {
            url.startsWith(REGEX_PG_WS_OPEN) -> {
                val uri = Uri.parse(url)
                // Missing parameters fall back to "" or 0 instead of failing. A non-numeric
                // resource_type or unique_key also becomes 0; for example, unique_key=abc gives
                // speaker 0L.
                val word = uri.getQueryParameter("word_content") ?: ""
                val wordId = uri.getQueryParameter("resource_id") ?: ""
                val resourceType = uri.getQueryParameter("resource_type")?.toIntOrNull() ?: 0
                val sentence = uri.getQueryParameter("sentence") ?: ""
                val cardType = uri.getQueryParameter("type") ?: ""
                val sentenceId = uri.getQueryParameter("sentence_id") ?: ""
                val speaker = uri.getQueryParameter("unique_key")?.toLongOrNull() ?: 0L

                // Only type=partner shows the sentence card with sentenceId and speaker. Any other
                // value, or none, shows the word card, which is not given those two values.
                if (cardType == "partner") {
                    mPgWordSearchingDialog.showSentence(wordId, resourceType, word, sentence, sentenceId, speaker)
                } else {
                    mPgWordSearchingDialog.showWord(wordId, resourceType, word, sentence)
                }

                // Returning true marks the URL as consumed, so it is not loaded as a page.
                true
            }
            url.startsWith(REGEX_PG_WS_CLOSE) -> {
                mPgWordSearchingDialog.dismissDialog()
                true
            }
            else -> false
        }
    }

    companion object {
        private const val REGEX_PG_WS_OPEN = "solvilix.native.app://postgraduate/word/search/open"
        private const val REGEX_PG_WS_CLOSE = "solvilix.native.app://postgraduate/word/search/close"
    }
}
