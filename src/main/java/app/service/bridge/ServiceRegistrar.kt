/*
 * Each call to registerService registers a new LegacyServiceImpl as the ServiceContract
 * implementation in the given registry.
 */
package app.service.bridge

import servicecontract.ServiceContract
import services.ServiceRegistry

@Deprecated("")
class ServiceRegistrar {
    fun registerService(service: ServiceRegistry) {
        service.register(ServiceContract::class.java, LegacyServiceImpl())
    }
}
