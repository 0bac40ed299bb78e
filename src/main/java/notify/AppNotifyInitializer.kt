package notify

import app.init2.AppInitializer

/**
 * In-app notification start hook; appName and iconRes brand the notifications.
 */
class AppNotifyInitializer(
    private val flavor: String,
    private val appName: String,
    private val iconRes: Int
) : AppInitializer
