package sensors

import android.content.Context
import app.analytics.SensorsTracker
import app.analytics.Tracker
import app.init2.AppInitializer
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

/**
 * Starts analytics once privacy is accepted; the flavor turns on SDK logging for "qa".
 */
class SensorsInitializer(
    private val flavor: String,
    private val serverUrl: String,
    private val project: String
) : AppInitializer {

    override fun initWhenPrivacyAccepted(context: Context) {
        SensorsDataAPI.startWithConfigOptions(
            context,
            SAConfigOptions(serverUrl).enableLog("qa" == flavor)
        )
        // Tracker.getDefault() (the business trackers' events) goes to the registered SensorsTracker.
        Tracker.register(SensorsTracker.Builder(context, serverUrl, flavor, project).setEnableLog("qa" == flavor).build())
    }
}
