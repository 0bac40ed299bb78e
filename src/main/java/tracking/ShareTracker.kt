package tracking

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONException
import org.json.JSONObject

/**
 * Reports a tap on the postgraduate check-in share page: the button, the picture shared and the
 * plan.
 */
object ShareTracker {

    @JvmStatic
    fun track(action: String, picNo: String, planId: String) {
        try {
            val properties = JSONObject()
            properties.put("action", action)
            properties.put("pic_no", picNo)
            properties.put("plan_id", planId)
            SensorsDataAPI.sharedInstance().track("pg_checkin_share_click", properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
