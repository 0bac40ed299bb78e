/*
 * Lazily builds one shared client for the CET word glossary API. It exposes two calls: adding or
 * removing a word from the glossary, and querying a word's favorite state. Both return the API's
 * Observables unchanged, so subscribing and choosing threads are left to the caller.
 */
package app.cet

import android.content.Context
import apiservice.BaseService
import com.google.gson.JsonElement
import com.solvilix.base.http.SBClient
import com.solvilix.biz.base.ws.api.cet.CetWordGlossaryApi
import com.solvilix.biz.base.ws.api.cet.model.CetWsFavoriteResp
import com.solvilix.biz.base.ws.api.cet.model.CetWsGlossaryParam
import rx.Observable

class CetWordGlossaryManager private constructor(private val cetWsApi: CetWordGlossaryApi) :
    BaseService() {

    companion object {

        private var instance: CetWordGlossaryManager? = null

        /**
         * Synchronized so that concurrent first calls create only one instance. The context is
         * used only on the first call; contexts passed later are ignored.
         */
        @JvmStatic
        @Synchronized
        fun obtain(context: Context): CetWordGlossaryManager {
            if (instance == null) {
                val api = SBClient
                    .getInstanceV3(context)
                    .client
                    .create(CetWordGlossaryApi::class.java);
                instance = CetWordGlossaryManager(api)
            }
            return instance!!
        }
    }

    fun updateWordGlossary(
        param: CetWsGlossaryParam,
        add: Boolean
    ): Observable<JsonElement?> {
        // A true add calls the create endpoint and false calls the delete endpoint, both with the
        // same param.
        return (if (add) cetWsApi.createWordGlossary(param) else cetWsApi.deleteWordGlossary(param))
    }

    fun getWordFavorite(vocabId: String): Observable<CetWsFavoriteResp> {
        return cetWsApi.queryWordFavorite(vocabId)
    }
}
