package livecourse

import android.content.Context
import android.content.Intent

/**
 * Service of the live-course module: the intent of a plan's live-course list.
 */
interface LiveCourseService {

    fun createLiveIntent(context: Context, planId: String): Intent
}
