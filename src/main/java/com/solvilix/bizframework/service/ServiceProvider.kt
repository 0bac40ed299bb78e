package com.solvilix.bizframework.service

import android.content.Context

/**
 * The services of a module, by name (for example "BIZ_SERVICE_GET_LEARN_STATUS").
 */
interface ServiceProvider {
    fun getService(context: Context, name: String): BizService?
}
