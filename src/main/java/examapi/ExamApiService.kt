package examapi

import android.content.Context
import com.solvilix.base.http.SBClient
import com.solvilix.biz.exam.plan.common.api.model.VideoCourseDetail
import com.solvilix.biz.exam.plan.common.api.model.VideoCourseListWrapper
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

/**
 * Exam paper calls: the video analysis courses of a level and one course's detail.
 */
class ExamApiService private constructor(private val api: ExamApi) {

    interface ExamApi {
        @GET("preparation/exam/video_courses/")
        fun fetchVideoCourses(@Query("level") level: Int): Observable<VideoCourseListWrapper>

        @GET("preparation/exam/video_courses/{video_id}/")
        fun fetchVideoDetail(@Path("video_id") videoId: String): Observable<VideoCourseDetail>
    }

    fun fetchVideoCourses(level: Int): Observable<VideoCourseListWrapper> = api.fetchVideoCourses(level)

    fun fetchVideoDetail(videoId: String): Observable<VideoCourseDetail> = api.fetchVideoDetail(videoId)

    companion object {
        private var sInstance: ExamApiService? = null

        @JvmStatic
        @Synchronized
        fun instance(context: Context): ExamApiService {
            return sInstance ?: ExamApiService(
                SBClient.getInstance(context).client.create(ExamApi::class.java)
            ).also { sInstance = it }
        }
    }
}
