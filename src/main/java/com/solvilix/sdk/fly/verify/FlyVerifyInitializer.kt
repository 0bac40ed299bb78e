package com.solvilix.sdk.fly.verify

import app.init2.AppInitializer

/**
 * One-key verification start hook; the verification service is a plain stand-in.
 */
class FlyVerifyInitializer(
    private val appKey: String
) : AppInitializer
