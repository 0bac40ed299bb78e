/*
 * Wraps a caller-supplied map so values are read back with an unchecked generic cast and written
 * with chainable put calls.
 */
package com.solvilix.biz.reading.utils

class ExtrasHolder(private val params: HashMap<String, Any?>) {

    /**
     * The cast is unchecked, so a wrong T only fails where the caller uses the value.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(key: String): T {
        val v = params[key]
        return v as T
    }

    fun put(key: String, value: Any?): ExtrasHolder {
        params[key] = value
        return this
    }
}
