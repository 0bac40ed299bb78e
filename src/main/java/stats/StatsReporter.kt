package stats

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * Reports the time spent in a writing training's loop round and on its summary, in seconds, with
 * the training's field and whether it is a small article and has an article ("0" if so).
 */
object StatsReporter {

    @JvmStatic
    fun reportDuration(field: String, isSmallArticle: String, hasArticle: String, loopSeconds: Long, summarySeconds: Long) {
        SensorsDataAPI.sharedInstance().track(
            "pg_daily_paper_training_duration",
            JSONObject().put("field", field).put("is_small_article", isSmallArticle)
                .put("has_article", hasArticle).put("loop_duration", loopSeconds)
                .put("summary_duration", summarySeconds)
        )
    }
}
