/*
 * Keeps one shared repository whose WordTrainingApi is created from the SBClient V3 client, and
 * forwards training fetches for a plan id to that API.
 */
package app.words.training

import android.content.Context
import com.solvilix.base.http.SBClient
import com.solvilix.biz.tp.words.common.api.pg.WordTrainingApi
import com.solvilix.biz.tp.words.common.api.pg.model.WordTraining
import rx.Observable
import service.BaseService

class WordTrainingRepository private constructor(private val api: WordTrainingApi) : BaseService() {

  /**
   * Returns the API's Observable as is; no threading or caching is added here.
   */
  fun fetchWordTraining(planId: String): Observable<WordTraining> {
    return api.fetchWordTraining(planId)
  }

  companion object {
    private var instance: WordTrainingRepository? = null

    @Synchronized
    fun obtain(context: Context): WordTrainingRepository {
      var current = instance
      if (current == null) {
        val api = SBClient.getInstanceV3(context).client.create(
            WordTrainingApi::class.java
        )
        current = WordTrainingRepository(api)
      }
      instance = current

      return instance as WordTrainingRepository
    }
  }

}
