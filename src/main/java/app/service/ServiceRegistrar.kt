/*
 * Registers a new empty LegacyService implementation with the given service registry.
 */
package app.service

import legacy.LegacyService
import registry.ServiceRegistry

@Deprecated("")
class ServiceRegistrar {
    fun register(service: ServiceRegistry) {
        service.register(LegacyService::class.java, EmptyServiceImpl())
    }
}
