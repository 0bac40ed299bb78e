package tracking

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * Reports a video played from an exam-plan link: the plan, whether 80% was reached and how many
 * seconds the video was open.
 */
object VideoTracker {

    @JvmStatic
    fun trackVideoPlay(planId: String, isFinished: Boolean, duration: Double) {
        SensorsDataAPI.sharedInstance().track(
            "tp_video_play",
            JSONObject().put("plan_id", planId).put("is_finished", isFinished).put("view_duration", duration)
        )
    }
}
