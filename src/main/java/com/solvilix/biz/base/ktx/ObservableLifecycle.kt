package com.solvilix.biz.base.ktx

import android.content.Context
import app.ext.bindUntilDestroy
import rx.Observable

/**
 * Unsubscribes the chain when the activity is destroyed (app.ext.bindUntilDestroy).
 */
fun <T> Observable<T>.bindLifecycle(activity: Context): Observable<T> = bindUntilDestroy(activity)

/** bindLifecycle for a request given as an argument. */
@JvmName("bindLifecycleRequest")
fun <T> bindLifecycle(observable: Observable<T>, activity: Context): Observable<T> = observable.bindLifecycle(activity)
