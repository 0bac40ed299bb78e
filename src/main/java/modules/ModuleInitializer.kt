package modules

import android.content.Context
import app.init2.AppInitializer
import biz.BizService
import com.solvilix.news.boot.ImplRegistry
import locator.ServiceLocator

/**
 * Registers the business modules' service; with wrap set, ImplRegistry then replaces the
 * registration with its delegating wrapper.
 */
class ModuleInitializer(
    private val service: BizService,
    private val wrap: Boolean
) : AppInitializer {

    override fun init(context: Context) {
        ServiceLocator.getInstance().register(BizService::class.java, service)
        if (wrap) {
            ImplRegistry.register()
        }
    }
}
