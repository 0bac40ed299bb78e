package courseroute

import android.content.Context
import android.content.Intent
import com.solvilix.biz.course.sdk.model.VModelGuidanceCourse

/**
 * Service of the course module: the intent of the player screen of a course.
 */
interface CourseRouteService {

    fun openCourse(context: Context, course: VModelGuidanceCourse): Intent
}
