/*
 * Initializes the AppForegroundObserver singleton with the Application, then adds each given
 * foreground listener to it. The one-argument constructor wraps a single listener in a list.
 */
package app.lifecycle

import android.app.Application
import android.content.Context

class AppInitializer(
    private val listeners: List<AppForegroundObserver.ForegroundListener>
) : app.init2.AppInitializer {

    constructor(listener: AppForegroundObserver.ForegroundListener) : this(listOf(listener))


    override fun init(context: Context) {
        AppForegroundObserver.getInstance().init(context.applicationContext as Application)

        for (listener in listeners) {
            AppForegroundObserver.getInstance().addListener(listener)
        }
    }

}
