package report

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * Reports that the replay of an ended broadcast was opened from a plan's live list.
 */
object ReplayTracker {

    @JvmStatic
    fun trackOpen(id: String, planId: String) {
        SensorsDataAPI.sharedInstance().track("tp_live_replay_open", JSONObject().put("plan_id", planId).put("resource_id", id))
    }
}
