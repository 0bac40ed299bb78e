/*
 * Keeps one lazily created WordTaskService over a WordTaskApi built from the V3 SBClient. It
 * forwards requests for a plan's task of the day as Rx observables.
 */
package wordtask

import android.content.Context
import base.BaseService
import com.solvilix.base.http.SBClient
import com.solvilix.biz.tp.words.common.api.cet.WordTaskApi
import com.solvilix.biz.tp.words.common.api.cet.model.WordTodayTask
import rx.Observable

class WordTaskService private constructor(
    private val api: WordTaskApi
) : BaseService() {
    fun fetchTodayTask(planId: String): Observable<WordTodayTask> {
        return api.fetchWordTodayTask(planId)
    }

    companion object {
        private var instance: WordTaskService? = null
        /**
         * The whole method is synchronized on the companion, so the context from the first call
         * builds the API and contexts from later calls are ignored.
         */
        @Synchronized
        fun getService(context: Context): WordTaskService {
            var service = instance
            if (service == null) {
                val client = SBClient.getInstanceV3(context)
                val dailyApi = client.client.create(WordTaskApi::class.java)
                service = WordTaskService(dailyApi)
            }
            instance = service
            return instance as WordTaskService
        }

    }
}
