package com.solvilix.biz.exam.plan.common.util.format

import android.content.Context
import app.ext.bindUntilDestroy
import errors.ErrorHandler
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/** Ends the stream when the activity is destroyed. */
fun <T> Observable<T>.bindToLifecycle(activity: Context): Observable<T> = bindUntilDestroy(activity)

/** Loads on the io thread and hands each item to onNext on the main thread; errors go to the app's handler. */
fun <T> subscribe(observable: Observable<T>, onNext: (T) -> Unit): Subscription =
    observable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ onNext(it) }, { ErrorHandler.handle(it) })
