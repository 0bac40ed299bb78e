package component

import android.content.Context
import app.init2.AppInitializer
import router.Router

/**
 * Component start hook: registers the legacy components' services with the app's router.
 */
class ComponentInitializer : AppInitializer {

    override fun init(context: Context) {
        app.service.ServiceRegistrar().register(Router.getInstance())
        app.service.bridge.ServiceRegistrar().registerService(Router.getInstance())
        legacy.ServiceRegistrar().register(Router.getInstance())
        app.service2.ServiceModule().register(Router.getInstance())
    }
}
