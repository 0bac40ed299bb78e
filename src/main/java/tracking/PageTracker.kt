package tracking

import android.app.Activity
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * Reports a page view: the screen's class and title.
 */
object PageTracker {

    @JvmStatic
    fun trackPage(activity: Activity) {
        SensorsDataAPI.sharedInstance().track(
            "\$AppViewScreen",
            JSONObject().put("\$screen_name", activity.javaClass.name).put("\$title", activity.title?.toString() ?: "")
        )
    }
}
