package com.solvilix.biz.web

import android.content.Context
import app.init2.AppInitializer
import android.app.Application
import android.os.Build
import android.webkit.WebView
import com.solvilix.biz.web.handler.DefaultWebViewListener
import com.solvilix.biz.web.handler.ThemeListener
import com.solvilix.biz.web.handler.WebViewInfoListener
import com.solvilix.biz.web.handler.audio.RecordWebListener
import com.solvilix.biz.web.handler.webrec.WebRecListener

/**
 * WebView setup: since Android 9 each process that uses WebView needs its own data directory, so processes other than the main one get a suffix.
 */
class WebInitializer : AppInitializer {

    override fun init(context: Context) {
        // The web module's page handlers join every DefaultWebViewListener page.
        DefaultWebViewListener.addGlobalWebViewListener(ThemeListener::class.java)
        DefaultWebViewListener.addGlobalWebViewListener(WebViewInfoListener::class.java)
        DefaultWebViewListener.addGlobalWebViewListener(WebRecListener::class.java)
        DefaultWebViewListener.addGlobalWebViewListener(RecordWebListener::class.java)
        if (Build.VERSION.SDK_INT < 28) {
            return
        }
        val processName = Application.getProcessName()
        if (processName != null && processName != context.packageName) {
            WebView.setDataDirectorySuffix(processName.substringAfterLast(':'))
        }
    }
}
