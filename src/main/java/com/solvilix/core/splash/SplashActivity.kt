package com.solvilix.core.splash

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.privacy.PrivacyManager
import com.solvilix.biz.common.UserHelper
import kotlinx.coroutines.launch
import ui.overlay.ActivityContextImpl
import ui.overlay.ActivityEventListener
import ui.overlay.OverlayState

/**
 * Launcher screen. It sends an abnormal start (such as a pending hot load) elsewhere, shows the
 * privacy notice on the first run (declining it closes the app), runs the config's initializer,
 * shows each overlay whose state is Content one after another, then opens the screen the
 * navigator gives for the destination and finishes.
 */
open class SplashActivity : AppCompatActivity() {

    private var overlayContainer: FrameLayout? = null
    private var currentOverlay: Any? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val config = config
        if (config == null) {
            finish()
            return
        }
        val abnormalIntent = config.abnormalStartChecker(this)
        if (abnormalIntent != null) {
            startActivity(abnormalIntent)
            finish()
            return
        }
        // The first run shows the privacy notice; the config's steps run once it is accepted.
        PrivacyManager.showPrivacyNoticeIfNeeded(this, object : PrivacyManager.PrivacyNoticeCallback {
            override fun onShown() {}
            override fun onSkip() = start(config)
            override fun onContinue() = start(config)
            override fun onAgree() = finish()
        })
    }

    private fun start(config: SplashConfig) {
        config.initializer(this)
        val container = FrameLayout(this)
        overlayContainer = container
        setContentView(container, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        lifecycleScope.launch {
            val host = ActivityContextImpl(this@SplashActivity)
            for (overlay in config.overlays) {
                val state = overlay.resolveState(host)
                if (state is OverlayState.Content) {
                    currentOverlay = overlay
                    state.show(container)
                    currentOverlay = null
                    container.removeAllViews()
                }
            }
            navigate(config)
        }
    }

    private fun navigate(config: SplashConfig) {
        val destination = if (UserHelper.isLoggedIn(this)) Destination.Main else Destination.Login
        startActivity(config.navigator(destination, this))
        finish()
    }

    override fun onResume() {
        super.onResume()
        (currentOverlay as? ActivityEventListener)?.onReady()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        (currentOverlay as? ActivityEventListener)?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val listener = currentOverlay as? ActivityEventListener
        return listener?.onKeyDown(keyCode, event) == true || super.onKeyDown(keyCode, event)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val listener = currentOverlay as? ActivityEventListener
        if (listener?.onBackPressed() != true) {
            super.onBackPressed()
        }
    }

    companion object {
        /**
         * Set by the initializer that SplashConfig.build() returns.
         */
        @JvmStatic
        var config: SplashConfig? = null
    }
}
