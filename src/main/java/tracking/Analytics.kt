package tracking

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * Sends an exam-plan event with the plan it happened in.
 */
object Analytics {

    @JvmStatic
    fun trackEvent(event: String, planId: String) {
        SensorsDataAPI.sharedInstance().track(event, JSONObject().put("plan_id", planId))
    }
}
