/*
 * Each call to registerServices registers a new DefaultService in the given registry under the
 * ServiceApi class key.
 */
package service

import api.ServiceApi
import registry.ServiceRegistry

internal class ServiceRegistrar {
    fun registerServices(service: ServiceRegistry) {
        service.register(ServiceApi::class.java, DefaultService())
    }
}
