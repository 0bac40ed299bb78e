/*
 * Singleton function object that returns a new default-configured Gson on each call.
 */
package com.solvilix.news.common.web

import kotlin.jvm.functions.Function0
import com.google.gson.Gson

object GsonFactory : Function0<Gson> {
    override fun invoke(): Gson {
        return Gson()
    }
}
