/*
 * Startup hooks with empty defaults, so implementers override only the stages they need.
 */
package app.init2

import android.content.Context
import androidx.annotation.WorkerThread

interface AppInitializer {

  fun init(context: Context) {}

  fun initWhenPrivacyAccepted(context: Context) {}

  @WorkerThread
  fun initWhenOAIDReady(context: Context, oaid: String?) {}
}
