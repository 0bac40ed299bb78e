package notify

import android.content.Context
import app.init2.AppInitializer
import com.avos.avoscloud.AVOSCloud

/**
 * In-app notification start hook; appName and iconRes brand the notifications.
 */
class AppNotifyInitializer(
    private val flavor: String,
    private val appName: String,
    private val iconRes: Int
) : AppInitializer {

    override fun init(context: Context) {
        AVOSCloud.initialize(context, "YOUR_LEANCLOUD_APP_ID", "YOUR_LEANCLOUD_APP_KEY")
    }
}
