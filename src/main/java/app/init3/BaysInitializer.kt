/*
 * Passes the context to Bays4Handler.init, as an app.init2.AppInitializer step.
 */
package app.init3

import android.content.Context
import com.solvilix.bays4.Bays4Handler

/**
 * Bays4 初始化
 */
class BaysInitializer : app.init2.AppInitializer {
    override fun init(context: Context) {
        Bays4Handler.init(context)
    }
}
