package com.solvilix.news.common.web

import functions.Action
import com.google.gson.Gson

object GsonFactory : Action<Gson> {
    /**
     * A new Gson is built on every call. Nothing is cached.
     */
    override fun invoke(): Gson {
        return Gson()
    }
}
