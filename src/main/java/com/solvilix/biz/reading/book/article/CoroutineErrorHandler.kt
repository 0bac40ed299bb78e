/*
 * Coroutine exception handler bound to a WebViewHolder that shows the biz_reading_param_error
 * toast and reports a finished share with code 1 and an empty string.
 */
package com.solvilix.biz.reading.book.article

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

import res.Strings

import toast.ToastHelper

class CoroutineErrorHandler(key: CoroutineExceptionHandler.Key,
                            private val holder: WebViewHolder
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The exception is not logged or inspected, so every failure gets the same toast and
        // result.
        ToastHelper.show(holder.getString(Strings.biz_reading_param_error))
        holder.postShareFinished(1, "")
    }

}
