/*
 * Creates the notification channels at start, all with one importance set by silent.
 */
package notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import app.init2.AppInitializer

/**
 * Creates the app's notification channels (Android 8.0 and later). defaultChannelId, when set,
 * names the channel used for notifications that give none.
 */
class NotificationInitializer(
    private val appName: String,
    private val silent: Boolean,
    private val defaultChannelId: String?,
    private val channels: List<NotificationConfig.Channel>
) : AppInitializer {

    override fun init(context: Context) {
        // Channels exist only from API 26 on, so older devices skip this.
        if (Build.VERSION.SDK_INT < 26) {
            return
        }
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // silent gives low importance instead of the default.
        val importance = if (silent) NotificationManager.IMPORTANCE_LOW else NotificationManager.IMPORTANCE_DEFAULT
        // The default channel uses defaultChannelId or, when that is null, the package name, and
        // it is named after the app.
        manager.createNotificationChannel(NotificationChannel(defaultChannelId ?: context.packageName, appName, importance))
        for (channel in channels) {
            manager.createNotificationChannel(NotificationChannel(channel.id, channel.name, importance))
        }
    }
}
