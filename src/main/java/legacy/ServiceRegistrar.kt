/*
 * Registers a new LegacyServiceImpl in a ServiceRegistry under the ServiceContract class key.
 */
package legacy

import contract.ServiceContract
import registry.ServiceRegistry

@Deprecated("")
class ServiceRegistrar {
    fun register(service: ServiceRegistry) {
        service.register(ServiceContract::class.java, LegacyServiceImpl())
    }
}
