package com.solvilix.biz.base.download

import com.solvilix.base.http.Model

/**
 * JSON of the download extra data, through the app's Model gson.
 */
object JsonUtil {

    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T = Model.fromJson(json, clazz)

    @JvmStatic
    fun toJson(obj: Any?): String = Model.toJson(obj)
}
