/*
 * Keeps one lazily created MemoryService that wraps a MemoryApi built from the V3 SBClient. It
 * forwards memory-content requests for a point and plan to that API as Rx observables.
 */
package memory

import android.content.Context
import base.BaseService
import com.solvilix.base.http.SBClient
import com.solvilix.biz.base.ws.api.memory.MemoryApi
import com.solvilix.biz.base.ws.api.memory.MemoryContent
import rx.Observable

class MemoryService private constructor(
    private val api: MemoryApi,
) : BaseService() {
    fun fetchMemoryContent(pointId: String, planId: String): Observable<MemoryContent> {
        return api.getMemoryContent(pointId, planId)
    }

    companion object {
        private var instance: MemoryService? = null

        @Synchronized
        @JvmStatic
        fun getService(context: Context): MemoryService {
            var service = instance
            if (service == null) {
                val client = SBClient.getInstanceV3(context)
                val api = client.client.create(MemoryApi::class.java)
                service = MemoryService(api)
            }
            instance = service
            return instance as MemoryService
        }

    }
}
