package course

import com.solvilix.biz.post.graduate.common.api.model.NextPartInfo
import com.solvilix.biz.post.graduate.common.api.model.SkillCourseVideoData
import com.solvilix.biz.post.graduate.course.components.dialog.VModelNextPart

/**
 * Rules of a postgraduate video course: when it may be finished, and whether a part follows it.
 */
object CourseUtils {

    /** The status of a course already studied to its end. */
    private const val STATUS_FINISHED = 2

    fun isFinishable(data: SkillCourseVideoData): Boolean = data.status == STATUS_FINISHED

    fun isNextPartMissing(nextPart: NextPartInfo?): Boolean = nextPart == null || nextPart.jumpUrl.isBlank()

    fun toDialogData(nextPart: NextPartInfo?): VModelNextPart = VModelNextPart(nextPart?.jumpUrl ?: "")
}
