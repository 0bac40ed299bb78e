/*
 * Runs service registrars against the shared Router instance, then looks the bound implementations
 * up through several registry entry points. The first test expects Router, ServiceManager and
 * ServiceLocator all to hand back the very same instance. The second runs two registrars in turn
 * and checks which implementation each contract resolves to.
 */
package service;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import api.ServiceApi;
import router.Router;

import org.junit.Test;

/**
 * Module wiring: a registrar puts its implementation into the app's registry, where every name of
 * the registry finds it.
 */
public class ServiceRegistrarTest {

    @Test
    public void registeredServiceIsFoundByEveryLocator() {
        new ServiceRegistrar().registerServices(Router.getInstance());
        ServiceApi service = Router.getInstance().getService(ServiceApi.class);
        assertTrue(service instanceof DefaultService);
        // assertSame, not assertEquals: each lookup must return the identical object.
        assertSame(service, ServiceManager.getInstance().getService(ServiceApi.class));
        assertSame(service, com.solvilix.bay.lib.service.ServiceLocator.getInstance().get(ServiceApi.class));
        assertNotNull(Router.instance.get(ServiceApi.class));
    }

    @Test
    public void legacyRegistrarsBindTheirContracts() {
        new legacy.ServiceRegistrar().register(Router.getInstance());
        new app.service.ServiceRegistrar().register(Router.getInstance());
        assertTrue(Router.get().getService(contract.ServiceContract.class) instanceof legacy.LegacyServiceImpl);
        assertTrue(Router.get().getService(legacy.LegacyService.class) instanceof app.service.EmptyServiceImpl);
    }
}
