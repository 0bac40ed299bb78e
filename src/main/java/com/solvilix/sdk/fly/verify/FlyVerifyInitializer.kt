package com.solvilix.sdk.fly.verify

import android.content.Context
import app.init2.AppInitializer

/**
 * One-key verification start hook: starts FlyVerifyService under the app's name (the carrier SDK
 * behind it is a plain stand-in that never verifies).
 */
class FlyVerifyInitializer(
    private val appKey: String
) : AppInitializer {

    override fun init(context: Context) {
        FlyVerifyService.init(context, appKey)
    }
}
