package com.solvilix.core.appupdate

import app.init2.AppInitializer

/**
 * App update start hook; the update check itself runs from the settings screen.
 */
class AppUpdateInitializer(
    private val flavor: String,
    private val appName: String,
    private val iconRes: Int
) : AppInitializer
