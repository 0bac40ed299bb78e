/*
 * Deprecated module that registers a new ServiceFactory under the LegacyService type.
 */
package app.service2

import registry.ServiceRegistry
import service.LegacyService

@Deprecated("")
class ServiceModule {
    fun register(service: ServiceRegistry) {
        service.register(LegacyService::class.java, ServiceFactory())
    }
}
