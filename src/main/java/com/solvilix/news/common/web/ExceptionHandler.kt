/*
 * A coroutine exception handler, carried in a coroutine context, that turns any uncaught failure
 * into a param_error toast and a call to finishShare(1, "").
 */
package com.solvilix.news.common.web

import com.solvilix.news.R
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ExceptionHandler(private val activity: NewsNativeBaseActivity) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    /**
     * The exception itself is neither shown nor logged; only the generic message reaches the user.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        activity.showToast(activity.getString(R.string.param_error))
        activity.finishShare(1, "")
    }

}
