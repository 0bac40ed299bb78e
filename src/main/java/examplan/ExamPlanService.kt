package examplan

import android.content.Context

/**
 * Service of the exam-plan module: opens the exam-plan links it knows (canHandleUrl first, then
 * handleUrl).
 */
interface ExamPlanService {

    fun canHandleUrl(url: String): Boolean

    fun handleUrl(context: Context, url: String): Boolean
}
