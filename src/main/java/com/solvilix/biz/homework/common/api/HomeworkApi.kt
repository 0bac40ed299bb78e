/*
 * Wraps the homework task request so that results arrive on the main thread. A single instance is
 * kept in the companion and built on first use from the client's Retrofit setup. Callers get tasks
 * of one kind as an Observable.
 */
package com.solvilix.biz.homework.common.api

import android.content.Context
import com.solvilix.base.http.SBClient
import com.solvilix.biz.homework.common.api.model.HomeworkTask
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Homework calls: the user's tasks of one kind. Results arrive on the main thread.
 */
class HomeworkApi private constructor(private val api: Api) {

    interface Api {
        @GET("api/homework/tasks/")
        fun fetchTasks(@Query("type") type: String): Observable<List<HomeworkTask>>
    }

    /**
     * The request runs on the io scheduler and its results are delivered on the Android main
     * thread, so subscribers can touch views.
     */
    fun fetchTasks(type: String): Observable<List<HomeworkTask>> =
        api.fetchTasks(type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    companion object {
        private var sInstance: HomeworkApi? = null

        @JvmStatic
        @Synchronized
        fun get(context: Context): HomeworkApi {
            return sInstance ?: HomeworkApi(
                SBClient.getInstance(context).client.create(Api::class.java)
            ).also { sInstance = it }
        }
    }
}
