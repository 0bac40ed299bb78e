/*
 * Wraps two postgraduate writing calls, fetching an exercise and submitting it for a plan, in a
 * singleton built on SBClient.getInstance's client. The fetch returns its list inside Exercises,
 * and the submit reply stays untyped JSON.
 */
package api

import android.content.Context
import com.google.gson.JsonElement
import com.solvilix.base.http.Model
import com.solvilix.base.http.SBClient
import com.solvilix.biz.pg.daily.paper.common.api.model.WriteExercise
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import rx.Observable

/**
 * Postgraduate daily writing calls: a model essay's exercises, and handing the exercise in.
 */
class ApiProvider private constructor(private val api: Api) {

    /**
     * Response wrapper for the exercise fetch. It extends the shared Model type, and objects
     * defaults to an empty list when an instance is built without arguments.
     */
    data class Exercises(val objects: List<WriteExercise> = emptyList()) : Model()

    interface Api {
        @GET("postgraduate/camp/writing/exercises/{exercise_id}/")
        fun fetchWrt2Exercises(@Path("exercise_id") exerciseId: String): Observable<Exercises>

        @FormUrlEncoded
        @POST("postgraduate/camp/writing/exercises/{exercise_id}/submit/")
        fun submitWrt2Exercise(@Path("exercise_id") exerciseId: String, @Field("plan_id") planId: String): Observable<JsonElement>
    }

    fun fetchWrt2Exercises(exerciseId: String): Observable<Exercises> = api.fetchWrt2Exercises(exerciseId)

    fun submitWrt2Exercise(exerciseId: String, planId: String): Observable<JsonElement> = api.submitWrt2Exercise(exerciseId, planId)

    companion object {
        private var sInstance: ApiProvider? = null

        // Synchronized lazy creation, so only one instance is ever stored. The context passed
        // first decides the client.
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): ApiProvider {
            return sInstance ?: ApiProvider(
                SBClient.getInstance(context).client.create(Api::class.java)
            ).also { sInstance = it }
        }
    }
}
