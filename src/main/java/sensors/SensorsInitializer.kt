package sensors

import android.content.Context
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
    }
}
