/*
 * Every entry point here, the nested object's included, ends in getPhonemeApiService. That
 * function creates a PhonemeApiService from the V3 client of the application context. Nothing
 * caches the result, so each call asks the client again.
 */
package api

import android.content.Context
import com.solvilix.base.http.SBClient
import com.solvilix.biz.phoneme.api.PhonemeApiService

/** Builds the phoneme course's API service on the app's client. */
object ApiServiceFactory {

    fun getPhonemeApiService(context: Context): PhonemeApiService =
        SBClient.getInstanceV3(context.applicationContext).client.create(PhonemeApiService::class.java)

    fun create(context: Context): PhonemeApiService = getPhonemeApiService(context)

    fun get(context: Context): PhonemeApiService = getPhonemeApiService(context)

    fun provide(context: Context): PhonemeApiService = getPhonemeApiService(context)

    object PhonemeApiProviderInstance {
        fun create(context: Context): PhonemeApiService = getPhonemeApiService(context)

        fun provide(context: Context): PhonemeApiService = getPhonemeApiService(context)
    }
}
