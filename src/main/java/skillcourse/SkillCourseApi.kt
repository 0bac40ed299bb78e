package skillcourse

import android.content.Context
import com.solvilix.base.http.SBClient
import com.solvilix.biz.post.graduate.common.api.model.SkillCourseVideoData
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

/**
 * Postgraduate skill course calls: a course's video with its current play address.
 */
interface SkillCourseApi {

    @GET("postgraduate/skill_courses/{course_id}/video/")
    fun fetchCourseVideo(
        @Path("course_id") courseId: String,
        @Query("study_plan_id") studyPlanId: String
    ): Observable<SkillCourseVideoData>

    companion object {
        @JvmStatic
        fun create(context: Context): SkillCourseApi =
            SBClient.getInstance(context).client.create(SkillCourseApi::class.java)
    }
}
