/*
 * Starts a new StartupTasks run on init; the context is not used.
 */
package startup

import android.content.Context
import app.init2.AppInitializer

class StartupInitializer: AppInitializer {
    override fun init(context: Context) {
        StartupTasks().start()
    }

}
