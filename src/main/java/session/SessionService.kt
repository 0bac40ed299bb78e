/*
 * Keeps one lazily created SessionService that wraps a SessionApi built from the V3 SBClient. It
 * exposes a suspend call that fetches the current Session.
 */
package session

import android.content.Context
import com.solvilix.base.http.SBClient
import com.solvilix.core.debug.api.Session
import com.solvilix.core.debug.api.SessionApi

class SessionService private constructor(
    private val api: SessionApi
) {
    suspend fun fetchSession(): Session {
        return api.fetchSession()
    }

    companion object {
        @Volatile
        private var instance: SessionService? = null

        fun getService(
            context: Context
        ): SessionService {
            // Double-checked locking: once the instance is set, the volatile read skips the lock.
            // The second read inside synchronized stops two racing threads from both creating a
            // service.
            var cacheService = instance
            if (cacheService == null) {
                synchronized(this) {
                    cacheService = instance
                    if (cacheService == null) {
                        val client = SBClient.getInstanceV3(context)
                        val api = client.client.create(SessionApi::class.java)
                        cacheService = SessionService(api)
                        instance = cacheService
                    }
                }
            }
            return cacheService!!
        }
    }
}
