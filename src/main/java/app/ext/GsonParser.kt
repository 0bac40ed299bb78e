/*
 * Parses JSON into a caller-given type, matching lower_case_with_underscores keys to camelCase
 * fields.
 */
package app.ext

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import java.lang.reflect.Type

object GsonParser {
    /**
     * A new Gson instance is built on each call.
     */
    fun <T> fromJson2(str: String?, type: Type): T {
        return GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create()
            .fromJson<T>(str, type)
    }
}
