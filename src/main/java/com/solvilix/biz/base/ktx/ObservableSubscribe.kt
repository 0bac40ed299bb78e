package com.solvilix.biz.base.ktx

import android.content.Context
import app.ext.bindUntilDestroy
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Unsubscribes the chain when the activity is destroyed.
 */
fun <T> Observable<T>.bindToLifecycle(activity: Context): Observable<T> = bindUntilDestroy(activity)

/**
 * Runs the request off the main thread and hands its result or error to the main thread.
 */
fun <T> Observable<T>.subscribeBy(onNext: (T) -> Unit, onError: (Throwable) -> Unit): Subscription =
    subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ onNext(it) }, { onError(it) })

/**
 * subscribeBy with the result and error callbacks named onSuccess and onFailure.
 */
fun <T> Observable<T>.subscribeWith(onSuccess: (T) -> Unit, onFailure: (Throwable) -> Unit): Subscription =
    subscribeBy(onSuccess, onFailure)

/**
 * bindToLifecycle under the name the paper screens use.
 */
fun <T> Observable<T>.bindToActivity(activity: Context): Observable<T> = bindToLifecycle(activity)

/**
 * Subscribes with a result and an error callback.
 */
fun <T> Observable<T>.subscribe(onNext: (T) -> Unit, onError: (Throwable) -> Unit): Subscription =
    subscribe({ onNext(it) }, { onError(it) })

/**
 * subscribeBy for a request given as an argument; without onError an error is dropped.
 */
@JvmName("subscribeRequest")
fun <T> subscribe(observable: Observable<T>, onNext: (T) -> Unit, onError: ((Throwable) -> Unit)?): Subscription =
    observable.subscribeBy(onNext, { onError?.invoke(it) })

/**
 * subscribeBy whose error callback may be left out: an error then goes nowhere instead of
 * crashing the app. onNext comes last so a trailing block is the result callback.
 */
fun <T> Observable<T>.subscribeSafely(onError: (Throwable) -> Unit = {}, onNext: (T) -> Unit): Subscription =
    subscribeBy(onNext, onError)

/**
 * subscribeSafely for a request given as an argument; the error reaches onError as a RespException.
 */
@JvmName("subscribeSafelyRequest")
fun <T> subscribeSafely(observable: Observable<T>, onNext: (T) -> Unit, onError: (com.solvilix.base.http.exception.RespException?) -> Unit = {}): Subscription =
    observable.subscribeSafely({ onError(it as? com.solvilix.base.http.exception.RespException ?: com.solvilix.base.http.exception.RespException(it)) }, onNext)
