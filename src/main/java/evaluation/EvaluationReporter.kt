package evaluation

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.solvilix.biz.course.sdk.model.VModelEvaluation

/**
 * Sends a given rating: its event with the rating's fields (grade and comment among them).
 */
object EvaluationReporter {

    fun submit(evaluation: VModelEvaluation) {
        SensorsDataAPI.sharedInstance().track(evaluation.eventName, evaluation.jsonObject)
    }
}
