package share

import app.init2.AppInitializer

/**
 * Share module start hook; the texts and logo are the share defaults.
 */
class ShareInitializer(
    private val appName: String,
    private val slogan: String,
    private val logoUrl: String
) : AppInitializer
