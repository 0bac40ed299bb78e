package com.solvilix.bizframework.service

/**
 * The answer of a module service.
 */
interface ServiceCallback {
    fun onSuccess(result: Any)

    fun onFailure(error: Any)
}
