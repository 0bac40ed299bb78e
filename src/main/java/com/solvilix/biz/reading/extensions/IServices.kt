package com.solvilix.biz.reading.extensions

import com.solvilix.base.android.AppHolder
import com.solvilix.lib.webview.x5.ScoreLevelCalculator
import practice.PracticeRepository

/**
 * Both services are built on first access and reused after that. x5Service reads
 * AppHolder.getApp() at that moment.
 */
private object IServices {
  val systemService by lazy {
    PracticeRepository()
  }

  val x5Service by lazy {
    ScoreLevelCalculator(
      AppHolder.getApp()
    )
  }

}

fun getSystemService() = IServices.systemService

fun getX5Service() = IServices.x5Service
