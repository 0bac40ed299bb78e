package skillcourse

import android.content.Context
import com.solvilix.base.http.SBClient
import com.google.gson.JsonElement
import com.solvilix.biz.post.graduate.common.api.model.NextPartInfo
import com.solvilix.biz.post.graduate.common.api.model.SkillCourseVideoData
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

/**
 * Postgraduate skill course calls: a course's video with its current play address, the part after
 * a resource of a plan's train, and marking a course's video as studied.
 */
interface SkillCourseApi {

    @GET("postgraduate/skill_courses/{course_id}/video/")
    fun fetchCourseVideo(
        @Path("course_id") courseId: String,
        @Query("study_plan_id") studyPlanId: String
    ): Observable<SkillCourseVideoData>

    @GET("postgraduate/next_part/")
    fun fetchNextPartInfo(
        @Query("jump_type") jumpType: Int,
        @Query("resource_id") resourceId: String,
        @Query("study_plan_id") planId: String,
        @Query("train_id") trainId: String
    ): Observable<NextPartInfo>

    @PUT("postgraduate/skill_courses/{course_id}/finish/")
    fun finishVideoCourse(
        @Path("course_id") courseId: String,
        @Query("study_plan_id") planId: String,
        @Query("train_id") trainId: String
    ): Observable<JsonElement>

    companion object {
        @JvmStatic
        fun create(context: Context): SkillCourseApi =
            SBClient.getInstance(context).client.create(SkillCourseApi::class.java)
    }
}
