package livecourse

import android.content.Context
import android.content.Intent

/**
 * Service of the live-course module: the intents of a plan's live-course list, a live room and a
 * recorded live.
 */
interface LiveCourseService {

    fun createLiveIntent(context: Context, planId: String): Intent

    fun createLiveRoomIntent(context: Context, planId: String, roomInfo: String): Intent

    fun createRecordLiveIntent(context: Context, planId: String, roomInfo: String): Intent
}
