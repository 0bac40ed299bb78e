/*
 * Forwards the exam paper calls to a Retrofit interface built from the shared client of SBClient,
 * and returns each endpoint's rx Observable as it is. The service is created on the first
 * instance() call and reused after that, so every caller shares one Retrofit proxy.
 */
package examapi

import android.content.Context
import com.solvilix.base.http.SBClient
import com.solvilix.biz.exam.plan.common.api.model.ListenSection
import com.solvilix.biz.exam.plan.common.api.model.PaperSectionWrapper
import com.solvilix.biz.exam.plan.common.api.model.VideoCourseDetail
import com.solvilix.biz.exam.plan.common.api.model.VideoCourseListWrapper
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

/**
 * Exam paper calls: the video analysis courses of a level, one course's detail, a paper's sections, one section.
 */
class ExamApiService private constructor(private val api: ExamApi) {

    interface ExamApi {
        /**
         * Each path is relative, so Retrofit resolves it against the base URL of SBClient's
         * client; level is sent as a query parameter.
         */
        @GET("preparation/exam/video_courses/")
        fun fetchVideoCourses(@Query("level") level: Int): Observable<VideoCourseListWrapper>

        /**
         * Retrofit URL-encodes videoId and puts it in place of {video_id}.
         */
        @GET("preparation/exam/video_courses/{video_id}/")
        fun fetchVideoDetail(@Path("video_id") videoId: String): Observable<VideoCourseDetail>

        @GET("preparation/exam/papers/{paper_id}/sections/")
        fun fetchPaperSections(@Path("paper_id") paperId: String): Observable<PaperSectionWrapper>

        @GET("preparation/exam/sections/{section_id}/")
        fun fetchSection(@Path("section_id") sectionId: String): Observable<ListenSection>
    }

    fun fetchVideoCourses(level: Int): Observable<VideoCourseListWrapper> = api.fetchVideoCourses(level)

    fun fetchVideoDetail(videoId: String): Observable<VideoCourseDetail> = api.fetchVideoDetail(videoId)

    fun fetchPaperSections(paperId: String): Observable<PaperSectionWrapper> = api.fetchPaperSections(paperId)

    fun fetchSection(sectionId: String): Observable<ListenSection> = api.fetchSection(sectionId)

    companion object {
        private var sInstance: ExamApiService? = null

        @JvmStatic
        @Synchronized
        fun instance(context: Context): ExamApiService {
            // Because the method is synchronized, concurrent first calls create only one service.
            // The context is read only when the service is first created, and later calls ignore
            // it.
            return sInstance ?: ExamApiService(
                SBClient.getInstance(context).client.create(ExamApi::class.java)
            ).also { sInstance = it }
        }
    }
}
