package com.solvilix.core.splash

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.init2.AppInitializer
import ui.overlay.OverlayStateProvider

/**
 * What the splash shows and where it goes. build() gives the initializer that hands this config to
 * SplashActivity when the boot loader runs it.
 */
class SplashConfig(
    val navigator: (Destination, SplashActivity) -> Intent,
    val overlays: List<OverlayStateProvider>,
    val initializer: (Activity) -> Unit = {},
    val abnormalStartChecker: (Activity) -> Intent? = { null }
) {

    fun build(): AppInitializer = object : AppInitializer {
        override fun init(context: Context) {
            SplashActivity.config = this@SplashConfig
        }
    }
}
