package com.solvilix.bizframework.service

/**
 * A request a module serves to other screens.
 */
interface BizService {
    fun request(params: Any?, callback: ServiceCallback)
}
