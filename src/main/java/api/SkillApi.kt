/*
 * Wraps one Retrofit call for a skill-course training, built from SBClient's getInstance client.
 * The call is subscribed on the IO scheduler and observed on the main thread. get creates the
 * single instance under a lock and reuses it afterwards.
 */
package api

import android.content.Context
import com.solvilix.base.http.SBClient
import com.solvilix.biz.post.graduate.common.api.model.SkillTrain
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Postgraduate skill course calls: a training of a course with its parts. Results arrive on the
 * main thread.
 */
class SkillApi private constructor(private val api: Api) {

    interface Api {
        /**
         * Retrofit fills the two path segments and the study_plan_id query from the arguments by
         * their annotations. The trailing slash is part of the requested path.
         */
        @GET("postgraduate/skill_courses/{course_id}/trains/{train_id}/")
        fun fetchTrain(
            @Path("course_id") courseId: String,
            @Path("train_id") trainId: String,
            @Query("study_plan_id") planId: String
        ): Observable<SkillTrain>
    }

    /**
     * The arguments are all Strings in the order courseId, trainId, planId, so swapping two of
     * them builds a different URL without any error here.
     */
    fun fetchTrain(courseId: String, trainId: String, planId: String): Observable<SkillTrain> =
        api.fetchTrain(courseId, trainId, planId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    companion object {
        private var sInstance: SkillApi? = null

        @JvmStatic
        @Synchronized
        fun get(context: Context): SkillApi {
            // Runs under the companion's lock, so only the first call creates the Retrofit proxy
            // and every later call returns it.
            return sInstance ?: SkillApi(
                SBClient.getInstance(context).client.create(Api::class.java)
            ).also { sInstance = it }
        }
    }
}
