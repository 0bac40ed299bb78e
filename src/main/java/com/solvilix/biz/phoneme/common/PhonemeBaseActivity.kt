/*
 * Base activity for practice screens. It pins the font scale to 1, sends back presses to the
 * overview screen and tells StudyTimer whenever a page pauses. The back callback is added in
 * onCreate and asks handleBackToOverview, which subclasses may override; when that returns false,
 * the default back behaviour runs.
 */
package com.solvilix.biz.phoneme.common

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.phoneme.overview.OverviewActivity
import db.StudyTimer

/**
 * 所有「专项练习」相关 Activity 的基类。
 * - 在非音标特训页面按返回键时，统一回到音标特训首页。
 */
open class PhonemeBaseActivity : BizActivity() {

    /**
     * A copy of the configuration with fontScale set to 1 is used, so text size ignores the system
     * setting; a device scale of 1.3 still gives 1.0 here. A null base is passed on unchanged.
     */
    override fun attachBaseContext(newBase: Context?) {
        if (newBase == null) {
            super.attachBaseContext(newBase)
            return
        }
        val config = newBase.resources.configuration
        val fontScale = config.fontScale
        if (fontScale != 1f) {
            val newConfig = Configuration(config)
            newConfig.fontScale = 1f
            val newContext = newBase.createConfigurationContext(newConfig)
            super.attachBaseContext(newContext)
        } else {
            super.attachBaseContext(newBase)
        }
    }

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!handleBackToOverview()) {
                // Disabling this callback before dispatching again lets the press reach the next
                // callback or the default handling, instead of looping back into this one. It is
                // re-enabled afterwards for later presses.
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        }
    }

    /**
     * 子类可覆盖：返回 true 表示已处理（例如已跳转到音标特训首页），不再执行默认返回。
     */
    protected open fun handleBackToOverview(): Boolean {
        if (this is OverviewActivity) return false
        navigateToOverview()
        return true
    }

    fun navigateToOverview() {
        val intent = Intent(this, OverviewActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP reuses an existing OverviewActivity in the task and removes
        // the activities above it rather than stacking a new copy. finish() then also closes this
        // activity.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onPause() {
        super.onPause()
        StudyTimer.onPagePause()
    }
}
