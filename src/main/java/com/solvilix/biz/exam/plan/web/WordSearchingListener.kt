/*
 * Opens and closes a word lookup dialog from URLs that web pages load. Two URL forms are
 * recognised: the cet word search scheme with open or close commands, and a search words form
 * whose captured text is looked up. onCreate builds the dialog and wires its quit event back to
 * the page's quitSearch script, and a back press closes an open dialog.
 */
package com.solvilix.biz.exam.plan.web

import android.net.Uri
import android.os.Bundle
import com.solvilix.biz.base.ws.WordSearchingDialog
import com.solvilix.biz.web.handler.WebViewListenerAdapter
import app.base.activity.ActivityHost
import java.util.regex.Pattern
import app.webview.WebViewWrapper

class WordSearchingListener(host: ActivityHost) : WebViewListenerAdapter(host) {
    private lateinit var mWordSearchingDialog: WordSearchingDialog

    init {
        host.addListener(object : ActivityHost.ActivityEventListener {
            override fun onBackPressed(): Boolean {
                // The isInitialized check covers a back press that arrives before onCreate has
                // built the dialog; returning true consumes the press only when a dialog was
                // actually closed.
                return if (this@WordSearchingListener::mWordSearchingDialog.isInitialized && mWordSearchingDialog.isOpen()) {
                    mWordSearchingDialog.close()
                    true
                } else {
                    false
                }
            }
        })
    }

    /**
     * Claims a URL if it matches either of the two forms that onUrlLoading acts on.
     */
    override fun checkNativeCall(url: String?): Boolean {
        return url?.startsWith("solvilix.native.app://cet/word/search/") == true || searchPattern.matcher(url ?: "").find()
    }

    override fun onCreate(webView: WebViewWrapper?, savedInstanceState: Bundle?) {
        super.onCreate(webView, savedInstanceState)
        mWordSearchingDialog = WordSearchingDialog(mWebViewHost.activity, 0).apply {
            setCallbacks {
                onQuit {
                    webView?.evaluateJs("quitSearch()")
                }
            }
        }
    }

    override fun onUrlLoading(url: String?): Boolean {
        return if (url?.startsWith("solvilix.native.app://cet/word/search/") == true) {
            // 38 is the length of the prefix, so ".../search/open?word=x" gives "open?word=x".
            val path = url.substring(38)
            if (path.startsWith("open")) {
                val uri = Uri.parse(url)
                val word = uri.getQueryParameter("word").run {
                    this ?: ""
                }
                // A missing source falls back to 0, the same source that the other URL form always
                // passes.
                val source = uri.getQueryParameter("source")?.toInt() ?: 0
                // A blank or missing word opens nothing, but the URL is still consumed.
                if (word.isNotBlank()) {
                    mWordSearchingDialog.searchWord(word, source)
                }
            }
            if (path.startsWith("close")) {
                mWordSearchingDialog.close()
            }
            true
        } else {
            // For example, a URL ending in search/words/apple?onQuit=quitSearch captures apple as
            // group 1, which is then looked up with source 0.
            val matcher = searchPattern.matcher(url ?: "")
            if (matcher.find()) {
                mWordSearchingDialog.searchWord(matcher.group(1), 0)
                true
            } else {
                false
            }
        }
    }

    companion object {
        private val searchPattern = Pattern.compile("solvilix.native.app://search/words/(.*)\\?onQuit=quitSearch")
    }
}
