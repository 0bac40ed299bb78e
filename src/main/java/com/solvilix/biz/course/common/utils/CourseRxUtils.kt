package com.solvilix.biz.course.common.utils

import android.content.Context
import com.solvilix.biz.base.ktx.bindToLifecycle
import com.solvilix.biz.base.ktx.subscribeBy
import rx.Observable
import rx.Subscription

/**
 * Requests of the course screens: tied to the screen's life, run off the main thread, answered on
 * it.
 */
object CourseRxUtils {

    @JvmStatic
    fun <T> bindActivity(observable: Observable<T>, activity: Context): Observable<T> = observable.bindToLifecycle(activity)

    @JvmStatic
    fun <T> subscribe(observable: Observable<T>, onNext: (T) -> Unit, onError: (Throwable) -> Unit): Subscription =
        observable.subscribeBy(onNext, onError)
}
