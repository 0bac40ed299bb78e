package livecourse

import android.content.Context
import android.content.Intent

/**
 * Service of the live-course module: the intent of a plan's live-course list, of a live room and of
 * a recorded live, the last two from the room's data (JSON) as a web page hands it over.
 */
interface LiveCourseService {

    fun createLiveIntent(context: Context, planId: String): Intent

    fun createLiveRoomIntent(context: Context, planId: String, roomInfo: String): Intent

    fun createRecordLiveIntent(context: Context, planId: String, roomInfo: String): Intent
}
