package com.solvilix.biz.web

import android.content.Context
import app.init2.AppInitializer
import android.app.Application
import android.os.Build
import android.webkit.WebView

/**
 * WebView setup: since Android 9 each process that uses WebView needs its own data directory, so processes other than the main one get a suffix.
 */
class WebInitializer : AppInitializer {

    override fun init(context: Context) {
        if (Build.VERSION.SDK_INT < 28) {
            return
        }
        val processName = Application.getProcessName()
        if (processName != null && processName != context.packageName) {
            WebView.setDataDirectorySuffix(processName.substringAfterLast(':'))
        }
    }
}
