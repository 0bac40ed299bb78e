package report

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * Reports the time spent on a daily writing exercise: its training pages and its summary, in
 * seconds, and whether it was the first attempt and the first view of the summary ("0" if so).
 */
object ReportTracker {

    @JvmStatic
    fun report(sessionId: String, isFirstExercise: String, isFirstViewExercise: String, trainSeconds: Long, reviewSeconds: Long) {
        SensorsDataAPI.sharedInstance().track(
            "pg_daily_paper_writing_duration",
            JSONObject().put("session_id", sessionId).put("is_first_exercise", isFirstExercise)
                .put("is_first_view_exercise", isFirstViewExercise).put("train_duration", trainSeconds)
                .put("review_duration", reviewSeconds)
        )
    }
}
