package outline

import com.solvilix.biz.post.graduate.common.api.model.SkillCourseVideoData
import com.solvilix.biz.post.graduate.course.components.outline.VModelOutline

/**
 * The outline entries of a video course as the outline rows show them.
 */
object OutlineHelper {

    fun buildOutlines(data: SkillCourseVideoData): List<VModelOutline> =
        data.outline.map { VModelOutline(content = it.outlineContent, title = it.title) }
}
