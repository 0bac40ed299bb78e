package ne

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * Reports the CET word task's finish page: shown, and its review button tapped.
 */
object CetWordsTracker {

    @JvmStatic
    fun trackPageShow(planId: String) {
        SensorsDataAPI.sharedInstance().track("tp_cet_words_finish_show", JSONObject().put("plan_id", planId))
    }

    @JvmStatic
    fun trackReviewClick(planId: String) {
        SensorsDataAPI.sharedInstance().track("tp_cet_words_review_click", JSONObject().put("plan_id", planId))
    }
}
