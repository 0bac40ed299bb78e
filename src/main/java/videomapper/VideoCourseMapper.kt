package videomapper

import com.solvilix.biz.exam.plan.common.api.model.VideoCourseListWrapper
import com.solvilix.biz.exam.plan.paper.video.components.videoanalysis.VModelVideoAnalysis

/**
 * Video analysis rows of a course list; the last row is marked.
 */
object VideoCourseMapper {

    @JvmStatic
    fun map(wrapper: VideoCourseListWrapper): List<VModelVideoAnalysis> =
        wrapper.objects.mapIndexed { index, course ->
            VModelVideoAnalysis(course.coverImageUrls, course.title, course.id, index == wrapper.objects.size - 1)
        }
}
