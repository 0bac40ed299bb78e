package video

import android.content.Context
import com.solvilix.base.http.SBClient
import com.solvilix.biz.base.tpfoundation.api.model.VideoKeyPoints
import com.solvilix.biz.base.tpfoundation.api.model.VideoTags
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

/**
 * Holds the video calls: a video's key points with its current play address, and a video's chapter
 * tags by its name.
 */
class VideoApiHolder {

    interface VideoApi {
        @GET("tpfoundation/videos/{video_id}/key_points/")
        fun getVideoKeyPoints(@Path("video_id") videoId: String): Observable<VideoKeyPoints>

        @GET("tpfoundation/videos/tags/")
        fun getVideoTags(@Query("private") isPrivate: Boolean, @Query("video_name") videoName: String): Observable<VideoTags>
    }

    object VideoApiProvider {
        private var sApi: VideoApi? = null

        @JvmStatic
        @Synchronized
        fun getApi(context: Context): VideoApi {
            return sApi ?: SBClient.getInstance(context).client.create(VideoApi::class.java)
                .also { sApi = it }
        }
    }
}
