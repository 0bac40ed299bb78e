package storage

import android.content.Context
import app.init2.AppInitializer
import app.storage.StorageStatsChecker

/**
 * Collects the app's storage stats once privacy is accepted; the checker itself decides, by its
 * experiment switch and last check date, whether today's collection runs.
 */
class StorageInitializer : AppInitializer {

    override fun initWhenPrivacyAccepted(context: Context) {
        StorageStatsChecker.startCheck(context, false)
    }
}
