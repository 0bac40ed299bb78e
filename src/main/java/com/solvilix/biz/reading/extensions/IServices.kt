@file:JvmName("ServicesKt")

package com.solvilix.biz.reading.extensions

import com.solvilix.base.android.AppHolder
import app.webview.WebViewDelegate
import com.solvilix.lib.webview.x5.X5WebService
import webconfig.WebViewConfig

/**
 * Both services are built on first access and reused after that. x5Service reads
 * AppHolder.getApp() at that moment.
 */
private object IServices {
  val systemService by lazy {
    WebViewConfig()
  }

  val x5Service by lazy {
    X5WebService(
      AppHolder.getApp()
    )
  }

}

fun getSystemService() = IServices.systemService

fun getX5Service() = IServices.x5Service

/**
 * A fresh system web service, for a screen whose views must not take the app's service.
 */
fun createWebViewDelegate(): WebViewDelegate = WebViewConfig()
